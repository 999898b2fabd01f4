/*
 * Carries a single mutable integer, itemType, set in its constructor.
 */
package com.zalratec.vmnovel.data.entity

class SrollUploadEvent(var itemType: Int)
