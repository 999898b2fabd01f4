package com.zalratec.vmnovel.utils

/**
 * 广告类型
 */
enum class LogAdType {
    INFO
}
