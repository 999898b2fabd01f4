/*
 * Carries a type string and a show flag, both of them mutable.
 */
package com.zalratec.vmnovel.data.entity

class RedDotFlagEvent(var type: String, var isShow: Boolean)
