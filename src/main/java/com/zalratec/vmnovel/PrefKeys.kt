/*
 * Holds the string constants used as preference keys across the app, plus a formatted date string.
 * Most entries are compile-time constants. todayDate and splashShowCountKey are computed once,
 * when PrefKeys is first initialized. So for the life of the process they keep the date of that
 * moment, even if the calendar day changes.
 */
package com.zalratec.vmnovel

import java.text.SimpleDateFormat
import java.util.Date

object PrefKeys {
    const val shareUrlKey = "share_url"
    const val newVersionFlKey = "new_version_fl"
    const val newVersionFl1Key = "NEW_VERSION_FL1"
    /**
     * Formatted with the device's default locale and time zone as a yyyy-MM-dd string, evaluated a
     * single time at object initialization.
     */
    val todayDate = SimpleDateFormat("yyyy-MM-dd").format(Date())
    const val mustShowAdsTimerKey = "must_show_ads_timer"
    /**
     * Starts with todayDate, so a value stored under this key is separate for each calendar day on
     * which the process first touched PrefKeys.
     */
    val splashShowCountKey = todayDate + "_splashShowCount_sdkid_"
    const val appInterfaceTypeKey = "app_interface_type"
    const val adsGiftTimeDiyZipKey = "ADS_GIFT_TIME_DIY_ZIP"
    const val adsGiftTimeDiyVersionKey = "ADS_GIFT_TIME_DIY_VERSION"
    const val adsDownloadVersionKey = "ADS_DOWNLOAD_VERSION"
    const val requestRuntimePermissionsKey = "REQUESTRUNTIMEPERMISSIONS"
    const val txtReadListKey = "TXT_READ_LIST"
    const val txtReadSelectionKey = "TXT_READ_SELECTION"
    const val txtAllReadSelectionKey = "TXT_ALL_READ_SELECTION"
    val readChapterCount: String = "read_chapter_count"

    val newReadChapterCount: String = "newreadChapterCount"
    const val bookChapterMd5Key = "bookChapterMd5"
    const val firstLaunchKey = "firstlaunch"
    const val readDailyRestDialogKey = "readDailyRestDialog"
    const val showMallDotOnceKey = "showMallDotOnce"
    const val appPushOpenKey = "appPushOpen"
    const val listenBookKey = "listenBook"
    const val inviteCodeKey = "inviteCode"
    const val mainRecommendDialogKey = "mainRecommendDialog"
    const val adConfigKey = "adConfig"
    const val costChaptersKey = "costChapters"

    const val hostMainKey = "host_main"
    const val hostStaticKey = "host_static"
    const val hostAdsKey = "host_ads"
    const val hostStatisticKey = "host_statistic"
    const val urlBaiduaiKey = "url_baiduai"

    const val adsGiftTimeVideoKey = "ads_gift_time_video"
    const val adsGiftTimeVideoUpKey = "ads_gift_time_video_up"
    const val adsGiftChapterVideoKey = "ads_gift_chapter_video"
    const val adsGiftTimeVideoShowKey = "ads_gift_time_video_show"
    const val adsUserReadTimeKey = "ads_user_read_time"
    const val rewardAdsTimerKey = "reward_ads_timer"
    const val freeTimeReadKey = "free_time_read"
}
