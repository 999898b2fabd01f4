/*
 * Declares an empty class whose type alone carries the signal.
 */
package com.zalratec.vmnovel.data.entity

class MustHideEvent
