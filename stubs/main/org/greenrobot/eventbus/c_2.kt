// Stand-in for EventBus's default-bus accessor (obfuscated c_2): posts on EventBus.getDefault().
package org.greenrobot.eventbus

class c_2 private constructor() {
    fun c(event: Any) {
        EventBus.getDefault().post(event)
    }

    companion object {
        private val default = c_2()

        /** The wrapper of EventBus.getDefault(). */
        @JvmStatic
        fun e(): c_2 = default
    }
}
