package com.zalratec.vmnovel.utils

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * 已购章节缓存的类型：书籍id -> 章节id列表
 */
open class CostChaptersType {
    fun getType(): Type = object : TypeToken<HashMap<String, List<String>>>() {}.type
}
