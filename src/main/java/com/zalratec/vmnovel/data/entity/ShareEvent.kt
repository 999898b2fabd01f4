/*
 * Carries a platform name and a parameter string, both required and mutable.
 */
package com.zalratec.vmnovel.data.entity

class ShareEvent(var platName: String, var params: String)
