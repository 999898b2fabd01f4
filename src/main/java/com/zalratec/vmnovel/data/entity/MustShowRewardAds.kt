/*
 * Carries a single mutable startOrEnd flag, which has no default.
 */
package com.zalratec.vmnovel.data.entity

class MustShowRewardAds(var startOrEnd: Boolean)
