/*
 * Declares no members, so it carries no data of its own.
 */
package com.zalratec.vmnovel.data.entity

class FreeTimeBean
