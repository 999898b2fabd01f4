/*
 * BaseBean envelope for invite data: the user's own code and link, invite count, VIP days, the
 * bound code, the rule lines and an image.
 */
package com.zalratec.vmnovel.data.entity

class InviteCodeResp : BaseBean() {
    var result: ResultBean? = null

    class ResultBean {
        var code: String? = null //我的邀请码
        var url: String? = null
        var invite_num: Int = 0
        var get_vip_day: Int = 0 //-1 永久
        var invited_code: String? = null //已填写的邀请码
        var rule: List<String>? = null
        var img_base64: String? = null
    }
}
