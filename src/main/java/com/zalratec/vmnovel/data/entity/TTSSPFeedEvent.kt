/*
 * Carries one mutable ad position string as an event object.
 */
package com.zalratec.vmnovel.data.entity

class TTSSPFeedEvent(var adPosition: String)
