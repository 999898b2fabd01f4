// Stand-in for blankj utilcode's GsonUtils (obfuscated z): JSON to and from objects with Gson.
package com.blankj.utilcode.util

import com.google.gson.Gson
import java.lang.reflect.Type

object z {
    private val gson = Gson()

    @JvmStatic
    fun a(obj: Any?): String = gson.toJson(obj)

    @JvmStatic
    fun <T> a(json: String, cls: Class<T>): T = gson.fromJson(json, cls)

    @JvmStatic
    fun <T> a(json: String, type: Type): T = gson.fromJson(json, type)
}
