/*
 * Extends BaseBean with a nullable result holding one user's profile, whose fields start at zero,
 * empty strings or null rather than null by default.
 */
package com.zalratec.vmnovel.data.entity

class UserInfoResp : BaseBean() {

    var result: UserInfo? = null

    class UserInfo {
        var user_id: Long = 0
        var coin: Int = 0
        var vip_expire: String = ""
        var nickname: String = ""
        var is_vip: Int = 0//0：非vip 1：vip
        var gender: Int = 0
        var birthday: String? = null
        var account: String = ""
        var pic: String = ""
        var create_time: Int = 0
        /**
         * read_time is a Long while create_time and vip_timestamp are Int.
         */
        var read_time: Long = 0
        var channel: String = ""
        /**
         * Starts at 1, so push counts as on until set otherwise.
         */
        var is_push: Int = 1 //推送key 0 关闭 1 开启
        var vip_timestamp: Int = 0//到期时间
        var url: String? = null
    }

}
