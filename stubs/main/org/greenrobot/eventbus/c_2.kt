// Stand-in for EventBus's default-bus accessor (obfuscated c_2): posts on EventBus.getDefault().
package org.greenrobot.eventbus

class c_2 private constructor(private val bus: EventBus) {
    /** Posts [event] on the wrapped bus. */
    fun c(event: Any) {
        bus.post(event)
    }

    companion object {
        private val default by lazy { c_2(EventBus.getDefault()) }

        /** The wrapper of EventBus.getDefault(). */
        @JvmStatic
        fun e(): c_2 = default
    }
}
