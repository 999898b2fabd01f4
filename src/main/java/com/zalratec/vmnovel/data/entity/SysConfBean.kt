/*
 * Holds system configuration as mutable properties: non-null fields start with fixed defaults,
 * nullable URLs start as null, and the later ad counters are nullable Ints starting at 0.
 */
package com.zalratec.vmnovel.data.entity

class SysConfBean {
    var host_main: String? = null
    var host_static: String? = null
    var host_ads: String? = null
    var host_statistic: String? = null
    var app_pay_type: Int = 2
    var url_baiduai: String? = null
    var ads_chapter_count: Int = 15
    var share_url: String? = null
    var share_pic: String? = null
    var show_ad_time: Int = 0
    var skip_ad_time: Int = 0
    var ads_book_shelf_count: Int = 15
    var ads_read_time_video: Int = 7200
    /**
     * From here on the ad values are Int? starting at 0, so readers must handle both null and 0.
     */
    var ads_gift_time_video: Int? = 0
    var ads_gift_time_video_up: Int? = 0
    var ads_gift_chapter_video: Int? = 0
    var ads_gift_time_video_show: Int? = 0
    var ads_user_read_time: Int? = 0  // 用户首次阅读时间
    var ads_gift_time_diy_version:String? = null  //  打赏广告版本
    var ads_gift_time_diy_zip:String? =null   //   打赏广告包链接
    var app_interface_type: Int? = 0         // 分享样式
}
