package com.zalratec.vmnovel.data.entity

class UpgradeBean {
    var version_code: Int = 0
    var version_name: String? = null
    var url: String? = null
    var content: String? = null
    var is_force: Int = 0
}
