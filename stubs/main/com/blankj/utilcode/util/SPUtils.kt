// Stand-in for blankj utilcode's SPUtils: one SharedPreferences store per name ("spUtils" by default).
package com.blankj.utilcode.util

import android.content.Context
import android.content.SharedPreferences

class SPUtils private constructor(private val name: String) {
    private val sp: SharedPreferences
        get() = Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getInt(key: String, defaultValue: Int): Int = sp.getInt(key, defaultValue)
    fun getInt(key: String): Int = getInt(key, -1)
    fun getString(key: String, defaultValue: String): String = sp.getString(key, defaultValue) ?: defaultValue
    fun getString(key: String): String = getString(key, "")
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = sp.getBoolean(key, defaultValue)
    fun getLong(key: String, defaultValue: Long): Long = sp.getLong(key, defaultValue)

    fun put(key: String, value: String?) = sp.edit().putString(key, value).apply()
    fun put(key: String, value: Int) = sp.edit().putInt(key, value).apply()
    fun put(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()
    fun put(key: String, value: Long) = sp.edit().putLong(key, value).apply()
    fun remove(key: String) = sp.edit().remove(key).apply()

    companion object {
        private val instances = HashMap<String, SPUtils>()

        @JvmStatic
        fun getInstance(): SPUtils = getInstance("spUtils")

        // A blank name opens its own store under that blank name here, whereas blankj's SPUtils
        // maps a blank name to the default "spUtils" store.
        @JvmStatic
        @Synchronized
        fun getInstance(name: String): SPUtils = instances.getOrPut(name) { SPUtils(name) }
    }
}
