/*
 * Ad slot codes live in a companion object as compile-time string constants, so they are read as
 * AdPostion.X without an instance.
 */
package com.zalratec.vmnovel.data.entity

class AdPostion {

    companion object {
        const val SPLASH = "1"//开屏
        const val SJ_BANNER = "2"//书架banner
        const val READ_CHAPTER_CENTER = "3" //阅读页中部广告
        const val READ_BOTTOM_BANNER = "4" //阅读页底部广告
        const val DG_RECOMMEND = "5"
        const val SJ_LIST = "12" //书架列表广告
        /**
         * Codes with a _1 or _2 suffix reuse a base code: 13, 14 and 19 each have a reward and a
         * full variant next to the bare code.
         */
        const val LISTEN_AD = "13"
        const val LISTEN_AD_REWARD = "13_1"
        const val LISTEN_AD_FULL = "13_2"
        const val CACHE_AD = "14"
        const val CACHE_AD_AD_REWARD = "14_1"
        const val CACHE_AD_AD_FULL = "14_2"
        const val BANNER_MINE = "8" //我的页面banner
        const val SUSPEND_BOOKRACK = "6" //书架悬浮
        const val SUSPEND_BOOKCITY = "7" //书城悬浮
        const val READ_CHAPTER_END = "9"
        const val READ_FREE_AD = "10"
        const val SEARCH_AD = "11" // 搜索广告
        const val SJ_ADD_VIDEO = "17"//添加书架
        const val SC_FEED = "15"//书城信息流
        const val VIDEO_CHAPTER_SHOW = "16"
        const val VIDEO_READ_FREE_ADD = "18"
        const val ADS_GIFT_TIME_VIDEO = "19" //视频领取时长
        const val ADS_GIFT_TIME_VIDEO_REWARD = "19_1" //视频领取时长
        const val ADS_GIFT_TIME_VIDEO_FULL = "19_2" //视频领取时长
        /**
         * From here the codes use a pos_ prefix instead of a bare number; no two constants in the
         * object share a value.
         */
        const val READ_BANNER = "pos_10011" // 阅读页底部BANNER
        const val VIDEO_FULI = "pos_10021" // 看视频福利广告位
        const val READ_BOTTOM_FEED = "pos_1009" //阅读页底部信息流
        const val SEARCH_RESULT = "pos_10023" //搜索结果信息流
        const val APP_EXIT = "pos_10024" //退出页插屏
        const val VIDEO_CHAPTER_CACHE = "pos_11007"
        const val VIDEO_SIGN = "pos_10013"

     /**
      * These two hold key names rather than slot codes, and their values match the app_id and key
      * fields of SdkConfigResp.SdkConfigBean.
      */
     const val APPID = "app_id"
     const val APPKey = "key"
    }

}
