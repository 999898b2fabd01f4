package com.zalratec.vmnovel.utils

/**
 * 广告来源
 */
enum class LogAdSource {
    CSJ
}
