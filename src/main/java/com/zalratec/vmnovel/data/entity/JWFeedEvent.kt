/*
 * Carries one ad position string, mutable after construction.
 */
package com.zalratec.vmnovel.data.entity

class JWFeedEvent(var adPosition: String)
