// Stand-in for MVVMHabit's utils.SPUtils: string, int and boolean prefs in the "spUtils" store.
package me.goldze.mvvmhabit.utils

class SPUtils private constructor() {
    private val sp = com.blankj.utilcode.util.SPUtils.getInstance()

    fun getString(key: String, defaultValue: String): String = sp.getString(key, defaultValue)
    fun getInt(key: String, defaultValue: Int): Int = sp.getInt(key, defaultValue)
    fun put(key: String, value: String) = sp.put(key, value)
    fun put(key: String, value: Int) = sp.put(key, value)
    fun put(key: String, value: Boolean) = sp.put(key, value)

    /** The string under [key], "" when missing. */
    fun getString(key: String): String = sp.getString(key)

    companion object {
        private val instance = SPUtils()

        @JvmStatic
        fun getInstance(): SPUtils = instance
    }
}
