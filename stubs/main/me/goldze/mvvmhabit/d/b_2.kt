// Stand-in for MVVMHabit's RxBus messenger (obfuscated d.b_2): posts an app-wide event on RxBus.
package me.goldze.mvvmhabit.d

import me.goldze.mvvmhabit.bus.RxBus

class b_2 private constructor() {
    /** Posts [event] on RxBus.getDefault(). */
    fun a(event: Any) {
        RxBus.getDefault().post(event)
    }

    companion object {
        private val instance = b_2()

        @JvmStatic
        fun d(): b_2 = instance
    }
}
