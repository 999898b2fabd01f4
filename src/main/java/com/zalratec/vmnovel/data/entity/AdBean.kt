/*
 * Plain mutable holder for one ad entry; each field has a non-null default, so unset values read
 * as empty strings or zero.
 */
package com.zalratec.vmnovel.data.entity

class AdBean {
    var tag_id: String = ""
    /**
     * Only field with a non-zero default, 2.
     */
    var video_type: Int = 2
    var sdk_id: Int = 0
    var x_args: String = ""
    var img_url: String = ""
    var jump_id: Int = 0
    var jump_url: String = ""
    var title: String = ""
    var content: String = ""
    var book_id: Int = 0
    var num: Int = 0
}
