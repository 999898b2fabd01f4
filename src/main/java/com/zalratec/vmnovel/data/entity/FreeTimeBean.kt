package com.zalratec.vmnovel.data.entity

class FreeTimeBean {
    var is_free: Int = 0
    var end_time: Long = 0
}
