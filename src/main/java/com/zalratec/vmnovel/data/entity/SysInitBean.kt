/*
 * Groups the startup sections as nullable properties that all start as null, including the system
 * configuration in SysConfBean and the current user's info.
 */
package com.zalratec.vmnovel.data.entity

import java.util.HashMap

class SysInitBean {
    var baidu_ai: BDVoice? = null
    var hot_info: List<WordsResp.WordBean>? = null
    var free_time: FreeTimeBean? = null
    var nav_info: ChannelInfo? = null
    /**
     * Uses java.util.HashMap, so the String-to-AdBean table stays mutable.
     */
    var pos_info: HashMap<String, AdBean>? = null
    var sys_conf: SysConfBean? = null
    var open_status: List<OpenStatusBean>? = null
    var upgrade_info: UpgradeBean? = null
    var login_info: LoginBean? = null
    var user_info: UserInfoResp.UserInfo? = null
    var week_read_time: ReadtimeResp.ReadtimeBean? = null
}
