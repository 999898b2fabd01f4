package com.zalratec.vmnovel.data.entity

class ChannelBean {
    var id: Int = 0
    var name: String? = null
    var weight: Int = 0
}
