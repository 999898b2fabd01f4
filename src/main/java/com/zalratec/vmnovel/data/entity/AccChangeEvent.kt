package com.zalratec.vmnovel.data.entity

/**
 * 账号信息变化，pic 为当前头像
 */
class AccChangeEvent(var pic: String)
