// Stand-in for blankj utilcode's SPUtils default instance (obfuscated o0): int prefs in the "spUtils" store.
package com.blankj.utilcode.util

class o0 private constructor() {
    private val sp = SPUtils.getInstance()

    fun a(key: String, defaultValue: Int): Int = sp.getInt(key, defaultValue)
    fun b(key: String, value: Int) = sp.put(key, value)

    companion object {
        private val instance = o0()

        @JvmStatic
        fun c(): o0 = instance
    }
}
