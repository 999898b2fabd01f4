// Stand-in for MVVMHabit's SPUtils (obfuscated e.i): string and int prefs in the "spUtils" store.
package me.goldze.mvvmhabit.e

import com.blankj.utilcode.util.SPUtils

class i private constructor() {
    private val sp = SPUtils.getInstance()

    fun a(key: String, defaultValue: String): String = sp.getString(key, defaultValue)
    fun a(key: String, defaultValue: Int): Int = sp.getInt(key, defaultValue)
    fun b(key: String, value: String) = sp.put(key, value)
    fun b(key: String, value: Int) = sp.put(key, value)

    /** The string under [key], "" when missing. */
    fun f(key: String): String = sp.getString(key)

    companion object {
        private val instance = i()

        @JvmStatic
        fun c(): i = instance
    }
}
