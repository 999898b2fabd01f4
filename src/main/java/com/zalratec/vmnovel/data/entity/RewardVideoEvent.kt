/*
 * Carries one startOrEnd flag that must be given at construction.
 */
package com.zalratec.vmnovel.data.entity

class RewardVideoEvent(var startOrEnd: Boolean)
