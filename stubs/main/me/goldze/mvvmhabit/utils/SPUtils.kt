// Stand-in for MVVMHabit's utils.SPUtils: boolean prefs in the "spUtils" store.
package me.goldze.mvvmhabit.utils

class SPUtils private constructor() {
    fun put(key: String, value: Boolean) = com.blankj.utilcode.util.SPUtils.getInstance().put(key, value)

    companion object {
        private val instance = SPUtils()

        @JvmStatic
        fun getInstance(): SPUtils = instance
    }
}
