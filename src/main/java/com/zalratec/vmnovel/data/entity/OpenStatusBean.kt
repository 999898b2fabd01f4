/*
 * A module id and its open flag, both defaulting to 0.
 */
package com.zalratec.vmnovel.data.entity

class OpenStatusBean {
    var module_id: Int = 0
    var is_open: Int = 0 //1 开启
}
