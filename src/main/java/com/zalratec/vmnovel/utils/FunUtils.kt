/*
 * Keeps process-wide helpers for a reading app: ad rotation and counting per ad position, a cache
 * of purchased chapters, navigation by numeric jump codes, bookshelf sync, clipboard pass-code
 * handling, and formatting of counts, times and labels. Ad configuration comes from
 * XsApp.getInstance().adBeans and is tracked under two separate counter schemes. getCurAdMerchant
 * and isHaveAdsByAdPos use "$pos_id=merchant" and "$pos_id=index" keys in the default SPUtils
 * file. getAdBean uses "pos-id-num" and "pos-index" keys in the "adConfig" file, which
 * saveAdConfig or adConfigMd5Compare write. Fields are filled once when the object is first
 * touched and are shared by every caller.
 */
package com.zalratec.vmnovel.utils

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.NotificationManagerCompat
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.GsonUtils
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XdataPaths
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.AdStatKeys
import com.zalratec.vmnovel.PrefKeys
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.AdInfoResp
import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.data.entity.BookCatalogs
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.HomeTabEvent
import com.zalratec.vmnovel.data.entity.MustShowEvent
import com.zalratec.vmnovel.data.entity.OpenStatus
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.rx.subscriber.ApiResultSubscriber
import com.zalratec.vmnovel.ui.activity.classify.ClassifyRankAt
import com.zalratec.vmnovel.ui.activity.column.Column2At
import com.zalratec.vmnovel.ui.activity.column.ColumnAt
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.activity.invitecode.InviteCodeAt
import com.zalratec.vmnovel.ui.activity.main.HomeAt
import com.zalratec.vmnovel.ui.activity.userinfo.UserInfoAt
import com.zalratec.vmnovel.ui.activity.website.WebsiteAt
import com.zalratec.vmnovel.ui.service.UpgradeService
import com.zalratec.vmnovel.utils.manager.EventManager
import com.zalratec.vmnovel.utils.manager.PrefsManager

import java.text.DecimalFormat
import java.util.Random

import me.goldze.mvvmhabit.bus.RxBus

import org.greenrobot.eventbus.EventBus

/**
 * Properties initialise in declaration order on first access, and several read string resources
 * through XsApp.getInstance(), so the application instance must exist before anything touches this
 * object.
 */
object FunUtils {
    /**
     * Set to true by gotoSet once the notification settings screen is launched; nothing here sets
     * it back to false.
     */
    var OPEN_PUSH_SET = false
    /**
     * These template values are read once at initialisation. isDarkTheme compares tmp_home_tab
     * with "4" and bannerIntent compares it with "1", so a later resource change is not seen until
     * the process restarts.
     */
    val PushAlias = getResourceString(R.string.push_alias)
    val AppID = getResourceString(R.string.mine_app_id)
    val tmp_home_tab = getResourceString(R.string.template_home_tab)
    val tmp_book_rack = getResourceString(R.string.template_book_rack)
    val tmp_book_city = getResourceString(R.string.template_book_city)
    val tmp_classify = getResourceString(R.string.template_classify)
    val tmp_rank = getResourceString(R.string.template_rank)
    val tmp_mine = getResourceString(R.string.template_mine_view)
    val tmp_detail = getResourceString(R.string.template_detail)
    val tmp_vip = getResourceString(R.string.template_vip)
    val tmp_search = getResourceString(R.string.template_search)
    val SUCCESS_CODE = ApiResultSubscriber.SUCCESS
    /**
     * These are rotation cursors for getReadFeedApiAd (position "3") and getReadFeedApiEndAd
     * (position "9"). They only grow, and each read takes them modulo the current list size.
     */
    var feedIndex = 0
    var feedEndIndex = 0

    /**
     * Maps a book id string to the chapter id strings bought for it. getCostChaptersCache loads
     * it, saveBuyChapters extends it and writes it back under "costChapters", and isBuyThisChapter
     * reads it.
     */
    var costChaptersMap: HashMap<String, List<String>> = HashMap()


    /**
     * Merchant order per position, filled the first time getCurAdMerchant sees a position and
     * never rebuilt here, so it keeps the sdk_list order from that first call.
     */
    var sdkMap: HashMap<String, MutableList<String>> = HashMap()

    internal var df = DecimalFormat("0.0")//格式化小数
    internal var readPercent = DecimalFormat("0.00")//格式化小数

    /**
     * Remote SDK config read once from PrefsManager. getAdMerchantCodeId reads every id through
     * it, and a null value sends all lookups to their fallbacks.
     */
    var sdkConfigResultBean = PrefsManager.getSdkConfig()


    /**
     * 资源文件中获取String
     */
    fun getResourceString(resourceId: Int): String {
        // Resources.getString throws Resources.NotFoundException for an unknown id, and during
        // object initialisation that failure would break the whole object.
        return XsApp.getInstance().resources.getString(resourceId)
    }

    /**
     * 广告位是否还有可展示次数的广告商
     */
    fun isHaveAdsByAdPos(pos_id: String): Boolean {
        // Counters are per merchant, not per entry, so two entries whose sdk_id map to the same
        // merchant share one count. Example: an entry with num 3 and count 3 is used up, an entry
        // with num -1 is always available. A position missing from adBeans fails on the !! with a
        // NullPointerException.
        for (bean in XsApp.getInstance().adBeans[pos_id]?.sdk_list!!) {
            val hadShowNum = SPUtils.getInstance().getInt("$pos_id=${getAdMerchant(bean.sdk_id)}", 0)
            // A negative num means unlimited. Otherwise the entry still has showings while its
            // count is below num.
            if (bean.num < 0 || hadShowNum < bean.num) {
                return true
            }
        }
        return false
    }

    fun getAdMerchant(sdk_id: Int): String {
        // Unknown sdk_ids fall back to merchantInternal, so an id such as 3 shares merchantInternal's counter key
        // with id 1.
        return when (sdk_id) {
            1 -> XdataPaths.merchantInternal
            2 -> XdataPaths.merchantGDT
            6 -> XdataPaths.merchantApi
            14 -> XdataPaths.merchantTTSSP
            13 -> XdataPaths.merchantTaodou
            4 -> XdataPaths.merchantCSJ
            else -> XdataPaths.merchantInternal
        }

    }

    /**
     * Picks the merchant for the next showing by round-robin over sdk_list, skipping entries whose
     * count has reached num. It returns "" when the position is unknown or every entry is limited
     * and used up. The per-merchant counters are only read or reset here, never incremented.
     */
    fun getCurAdMerchant(pos_id: String): String {
        // The md5 stored last time is compared with the live one below. A mismatch means the
        // position's strategy changed, so its counters start over.
        val adMd5 = SPUtils.getInstance().getString("${pos_id}MD5", "")
        val adMD5 = XsApp.getInstance().adBeans[pos_id]?.md5 ?: return ""
        var curIndex = SPUtils.getInstance().getInt("$pos_id=index", 0) //当前轮询的索引,刚开始默认从0开始

        if (!TextUtils.equals(adMD5, adMd5)) { // 广告位数据的对比
            // 广告位ID对应的策略有更改。
            // 清除和初始化广告商占位数据。
            SPUtils.getInstance().put("${pos_id}MD5", adMD5)
            // The reset walks the sdk_list of every position but writes keys prefixed with this
            // pos_id. As a result, a counter is zeroed under this position for every merchant that
            // appears anywhere in adBeans.
            for ((_, value) in XsApp.getInstance().adBeans) {
                for (tag in value.sdk_list!!) {
                    SPUtils.getInstance().put("$pos_id=${getAdMerchant(tag.sdk_id)}", 0) // 清除各个渠道的占位数值
                }
            }
            SPUtils.getInstance().put("$pos_id=index", 0) // 清除当前轮询的索引
            curIndex = 0
        }

        // 记录SDK优先级顺序
        if (sdkMap[pos_id] == null) {
            sdkMap[pos_id] = ArrayList()
            XsApp.getInstance().adBeans[pos_id]?.sdk_list!!.forEach {
                sdkMap[pos_id]!!.add(getAdMerchant(it.sdk_id)) // 将广告渠道名添加到参数列表中。
            }
        }


        // The day can only be used up when every entry is limited. A single entry with a negative
        // num keeps the position available, so the full-count check is skipped.
        var isAllLimited = true
        XsApp.getInstance().adBeans[pos_id]?.sdk_list!!.forEach {
            if (it.num < 0) isAllLimited = false
        }

        var isAllFull = 0
        // Counts entries whose counter has reached num. If that count reaches the list size, no
        // merchant can show and "" is returned.
        if (isAllLimited) { // 全部为有限展示次数
            XsApp.getInstance().adBeans[pos_id]?.sdk_list!!.forEach {
                if (SPUtils.getInstance().getInt("$pos_id=${getAdMerchant(it.sdk_id)}", 0) >= it.num) isAllFull += 1
            }
            // 如果占位数据值大于等于每日总数，说明今日该渠道的展示次数已到上限
            if (isAllFull >= XsApp.getInstance().adBeans[pos_id]?.sdk_list!!.size) return ""
        }

        // A stored index that is negative, or past the end after the list shrank, restarts at 0.
        curIndex = if (curIndex >= 0) {
            (if (curIndex >= XsApp.getInstance().adBeans[pos_id]?.sdk_list?.size!!) 0 else curIndex)
        } else {
            0
        }

        val curSDK = XsApp.getInstance().adBeans[pos_id]?.sdk_list!!.get(curIndex) ?: return ""
        val hadShowNum = SPUtils.getInstance().getInt("$pos_id=${getAdMerchant(curSDK.sdk_id)}", 0)

        // Moves the cursor with wrap-around before checking the current entry. With 3 entries,
        // index 2 stores 0.
        val nextIndex = (if ((curIndex + 1) > (XsApp.getInstance().adBeans[pos_id]?.sdk_list?.size!! - 1)) 0 else (curIndex + 1)) //用到新次数（当前索引值加1）
        SPUtils.getInstance().put("$pos_id=index", nextIndex)

        // Recursing with the cursor already advanced tries the next entry. The recursion ends
        // because an unlimited entry is never exhausted, and an all-limited list that is fully
        // used returns "" earlier. Example: [A num 2 with count 2, B num -1] at index 0 skips A
        // and returns B.
        if (curSDK.num >= 0 && hadShowNum >= curSDK.num) return getCurAdMerchant(pos_id)

        return getAdMerchant(curSDK.sdk_id)
    }

    /**
     * Every lookup falls back to "1" when the merchant, position or remote value is unknown. The
     * position lists differ per merchant; for example, "15" is mapped only for merchantGDT.
     */
    fun getAdMerchantCodeId(pos_id: String, adMerchant: String = XdataPaths.merchantCSJ): String {
        if (adMerchant == XdataPaths.merchantGDT) {
            return when (pos_id) {
                "app_id" -> sdkConfigResultBean?.youlianghui?.key ?: "1"

                "1", "2", "3", "4", "9", "10", "12", "13", "14", "15", "16", "17", "18", "19",
                "13_1", "13_2", "14_1", "14_2", "19_1", "19_2" -> sdkConfigResultBean?.youlianghui?.value?.get(pos_id)
                        ?: "1"
                else -> "1"
            }
        } else if (adMerchant == XdataPaths.merchantCSJ) {
            return when (pos_id) {
                "app_id" -> sdkConfigResultBean?.chuanshanjia_v2?.key
                        ?: "1"
                "1", "2", "3", "4", "9", "10", "12", "13", "14", "16", "17", "18", "19",
                "13_1", "13_2", "14_1", "14_2", "19_1", "19_2" -> {
                    sdkConfigResultBean?.chuanshanjia_v2?.value?.get(pos_id) ?: "1"
                }
                else -> "1"
            }
        } else if (adMerchant == XdataPaths.merchantTTSSP) {
            // TTSSP ids come from string resources while the stored "new_version_fl" flag is empty
            // or the remote ttsdk block is missing. Otherwise the remote values are used, with the
            // same resources as fallbacks for "app_id", "key", "12" and "19", and "1" for the
            // other listed positions.
            return if (TextUtils.isEmpty(SPUtils.getInstance().getString("new_version_fl")) || sdkConfigResultBean?.ttsdk == null) when (pos_id) {
                "app_id" -> getResourceString(R.string.TT_APP_ID)
                "key" -> getResourceString(R.string.TT_ADS_KEY)
                "12" -> getResourceString(R.string.TT_SJ_ADS)
                "19" -> getResourceString(R.string.TT_FULL_ADS)
                else -> "1"
            } else when (pos_id) {
                "app_id" -> {
                    return sdkConfigResultBean?.ttsdk?.app_id
                            ?: getResourceString(R.string.TT_APP_ID)
                }
                "key" -> {
                    return sdkConfigResultBean?.ttsdk?.key
                            ?: getResourceString(R.string.TT_ADS_KEY)
                }
                "12" -> {
                    return sdkConfigResultBean?.ttsdk?.value?.get(pos_id)
                            ?: getResourceString(R.string.TT_SJ_ADS)
                }
                "19" -> {
                    return sdkConfigResultBean?.ttsdk?.value?.get(pos_id)
                            ?: getResourceString(R.string.TT_FULL_ADS)
                }
                "1", "2", "3", "4", "9", "10",
                "13", "14", "18", "13_1", "13_2", "14_1", "14_2", "19_1", "19_2" -> sdkConfigResultBean?.ttsdk?.value?.get(pos_id)
                        ?: "1"
                else -> "1"
            }

        } else return "1"
    }

    /**
     * Fixed for the life of the process, because tmp_home_tab is read once.
     */
    val isDarkTheme: Boolean
        get() = tmp_home_tab == "4"

    /**
     * 获取app付费类型，未配置时返回2
     */
    fun getAppPayType(): Int {
        // catalogTipStatus treats 1 as all chapters free and 2 as VIP-only. Any other value leads
        // to per-chapter coin prices.
        val app_pay_type = XsApp.getInstance().getSysInitBean()?.sys_conf?.app_pay_type
        return app_pay_type ?: 2
    }

    /**
     * 是否有该广告
     */
    fun hasPositonAd(pos_id: String): Boolean {
        return XsApp.getInstance().adBeans?.containsKey(pos_id) ?: false
    }

    /**
     * 获取广告位中指定广告商的配置
     */
    fun getAdBean(pos_id: String, adMerchant: String): AdBean? {
        // Returns the first entry whose sdk_id maps to adMerchant. Because unknown ids map to
        // merchantInternal, asking for merchantInternal can return an entry with an unlisted
        // sdk_id.
        XsApp.getInstance().adBeans?.get(pos_id)?.let {
            it.sdk_list?.let {
                return it.firstOrNull { getAdMerchant(it.sdk_id) == adMerchant }
            }
        }
        return null
    }

    /**
     * @param ifLoadChapterShow: 判断是否是加载章节的时候
     */
    fun getAdBean(pos_id: String, ifLoadChapterShow: Boolean = false): AdBean? {
        // Chooses the entry to show for a position from the "adConfig" counters, moving the stored
        // cursor and using up one showing. With ifLoadChapterShow the call only checks what would
        // be picked and changes no counter or cursor.
        if (XsApp.getInstance().adBeans == null) return null
        if (XsApp.getInstance().adBeans?.containsKey(pos_id) == false) return null

        // Positions "3", "4", "9", "10" and "16" show nothing when the ad start time is unset
        // (-1), when the current time in seconds is still before it, or when today's
        // readDailyRestDialog flag is set.
        if (pos_id == "3"
                || pos_id == "9"
                || pos_id == "4"
                || pos_id == "16"
                || pos_id == "10"
        ) {
            if (XsApp.getInstance().getAdStartTime() == -1L) return null
            if ((System.currentTimeMillis() / 1000) < XsApp.getInstance().getAdStartTime()) return null
            if (SPUtils.getInstance().getBoolean("readDailyRestDialog" + PrefKeys.todayDate, false)) return null
        }

        // Positions outside the counted set take the first entry as it is, with no counting.
        if (pos_id !in setOf("1", "2", "3", "4", "9", "10", "13", "14", "15", "16", "17", "18")) return XsApp.getInstance().adBeans?.get(pos_id)?.sdk_list?.get(0)

        val sdklist = XsApp.getInstance().adBeans?.get(pos_id)?.sdk_list
        if (sdklist.isNullOrEmpty()) return null

        // The stored cursor is not reduced modulo the size when written, so it keeps growing; the
        // loop below reduces it.
        var index = SPUtils.getInstance("adConfig").getInt("$pos_id-index", 0)
        if (index < 0) index = 0
        // Each entry is visited once, starting at the cursor and wrapping. Example: 3 entries and
        // cursor 5 visit indices 2, 0, then 1.
        for (i in 0..(sdklist.size - 1)) {
            var curIndex = index + i
            var bean = sdklist[curIndex % sdklist.size]
            // merchantApi entries are counted per tag_id and all others per sdk_id, matching the keys
            // written by saveAdConfig.
            var isApiAd = bean.sdk_id.toString() == XdataPaths.merchantApi

            var nPos = if (isApiAd) {
                SPUtils.getInstance("adConfig").getInt("${pos_id}-${bean.tag_id}-num")
            } else {
                SPUtils.getInstance("adConfig").getInt("${pos_id}-${bean.sdk_id}-num")
            }

            // -1 means unlimited. SPUtils.getInt without a default also returns -1 for a key that
            // saveAdConfig never wrote, so such an entry counts as unlimited too. A count of 0
            // means the entry is used up and is skipped.
            if (nPos == -1 || nPos > 0) {
                // Returns before any write, which lets showChapterAd test position "16" without
                // using up a showing.
                if (ifLoadChapterShow) return bean
                // Stores the raw position after the chosen one. Example: cursor 5, entry found at
                // i = 0, so 6 is stored and the next call starts at index 0 of 3.
                SPUtils.getInstance("adConfig").put("$pos_id-index", ++curIndex)
                if (nPos != -1) {
                    if (isApiAd) {
                        SPUtils.getInstance("adConfig").put("${pos_id}-${bean.tag_id}-num", --nPos)
                    } else {
                        // With flip style 3, a counted entry that is not an API ad is passed over after the
                        // cursor has moved, so the loop continues with the next entry.
                        if (PrefsManager.getFlipStyle() == 3)
                            continue
                        SPUtils.getInstance("adConfig").put("${pos_id}-${bean.sdk_id}-num", --nPos)
                    }
                }
                return bean
            }
        }

        // Reached only when no entry has -1 or a positive count left, or when flip style 3 skipped
        // every counted entry.
        return null
    }

    /**
     * 展示章节页激励视频(加载章节的时候判断是否需要展示)
     */
    fun showMustChapterAd(book_id: Int, mCurChapterId: Int) {
        val newAdShowChapter = SPUtils.getInstance().getString("ads_gift_chapter_video")
        val newReadChapterCount = SPUtils.getInstance().getInt(PrefKeys.newReadChapterCount, 0)
        // Fires when the read-chapter count is a multiple of the interval stored under
        // "ads_gift_chapter_video". A count of 0 fires too. This method does not change the count.
        if (newReadChapterCount % Integer.parseInt(newAdShowChapter) == 0) {
            EventBus.getDefault().post(MustShowEvent())
        }
    }

    /**
     * 展示章节页激励视频(加载章节的时候判断是否需要展示)
     */
    fun showChapterAd(book_id: Int, mCurChapterId: Int) {

        // The count is checked before it is incremented. With interval 5, the calls that see
        // counts 0, 5 and 10 post the event.
        var newReadChapterCount = SPUtils.getInstance().getInt(PrefKeys.newReadChapterCount, 0)
        MLog.e("加载章节激励视频广告:${newReadChapterCount}")
        // Position "16" is only peeked with ifLoadChapterShow = true, so checking here uses up no
        // "adConfig" counter.
        if (newReadChapterCount % XsApp.getInstance().getChapterAdInterval() == 0) {
            getAdBean("16", true)?.let {
                EventManager.postShowChapterAdEvent("ad_video_msg")
            }
        }
        // Incremented on every call, whether or not the event was posted.
        SPUtils.getInstance().put(PrefKeys.newReadChapterCount, ++newReadChapterCount)
    }

    /**
     * 异步请求用户已购章节
     */
    fun apiGetCostChapters() {
        // The cache is loaded synchronously first, so isBuyThisChapter has the last saved data
        // before the network reply arrives.
        getCostChaptersCache()
        BookApi.getInstance().costChapters().subscribe(ApiGetCostChaptersCallback())
    }

    /**
     * @desc : 读取购买章节缓存
     */
    private fun getCostChaptersCache() {
        // An empty string means nothing has been saved yet, and costChaptersMap is left as it is.
        val costChapters = SPUtils.getInstance().getString("costChapters")
        if (!TextUtils.isEmpty(costChapters)) {
            try {
                // The anonymous subclass keeps the generic map type for GsonUtils.fromJson. On a parse failure
                // the previous costChaptersMap is kept.
                val type = object : CostChaptersType() {}.getType()
                val map = GsonUtils.fromJson<Any>(costChapters, type) as HashMap<String, List<String>>?
                if (map != null) costChaptersMap = map
            } catch (e: Exception) {
                MLog.e("")
            }
        }
    }

    /**
     * True only when the AppID resource string is one of the fixed values in the set.
     */
    fun isBpackage() = AppID in setOf("dadaxs", "qbmfxs", "paibixs", "wuyexs", "dingdianxs", "qwxs", "dianzishuxs", "qukanxs", "mitaoxs", "limengxs", "feiliaoxs")

    /**
     * 是否购买 该章节
     */
    fun isBuyThisChapter(bookId: Int, chapterId: Int): Boolean {
        // Ids are compared as strings. Chapter 12 matches the stored "12", and a book with no
        // entry is reported as not bought.
        return if (costChaptersMap.containsKey(bookId.toString())) {
            costChaptersMap[bookId.toString()]?.contains(chapterId.toString())
                    ?: false
        } else false
    }

    /**
     * 根据 jump_id 跳转到对应页面
     */
    fun bannerIntent(activity: Context, jump_id: Int, data_id: Int = 0, from_source: String = "", sub_block_ids: String = "", sub_block_names: String = "") {
        // Routes a numeric jump code. from_source is reused as a URL, a download address or a
        // title depending on the code. Codes not listed, such as 9, do nothing.
        when (jump_id) {
            1 -> {
                DetailAt.start(activity, data_id, from_source)
            }
            2 -> {
                // Both sub-block strings must be non-empty to open the multi-block column.
                // from_source becomes its block name, and otherwise the single column for data_id
                // opens.
                if (!TextUtils.isEmpty(sub_block_ids) && !TextUtils.isEmpty(sub_block_names)) {
                    val bean = BlockBean()
                    bean.block_name = from_source
                    bean.sub_block_ids = sub_block_ids
                    bean.sub_block_names = sub_block_names
                    Column2At.start(activity, bean)
                } else {
                    ColumnAt.start(activity, data_id)
                }

            }
            // Codes 3, 4 and 5 return silently when from_source is empty. Code 3 also logs the URL
            // through LogUpUtils before opening it with the same text as its title.
            3 -> {
                if (TextUtils.isEmpty(from_source)) return
                LogUpUtils.collectBookAction(10, from_source, url = from_source)
                WebsiteAt.start(activity, from_source, from_source)
            }
            4 -> {
                if (TextUtils.isEmpty(from_source)) return
                UpgradeService.start(activity, from_source)
            }

            5 -> {
                if (TextUtils.isEmpty(from_source)) return
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(from_source)))
            }
            // Code 6 switches the home tab through RxBus only with home template "1". Other
            // templates open the classify screen instead.
            6 -> {
                if (tmp_home_tab == "1") {
                    RxBus.getDefault().post(HomeTabEvent(HomeTabEvent.TAB_FENLEI))
                } else {
                    ClassifyRankAt.start(activity, ClassifyRankAt.TYPE_CLASSIFY)
                }
            }
            7 -> {
                ClassifyRankAt.start(activity, ClassifyRankAt.TYPE_RANK)
            }
            8 ->  RxBus.getDefault().post(HomeTabEvent(HomeTabEvent.TAB_SHUCHENG))
            10 ->  RxBus.getDefault().post(HomeTabEvent(HomeTabEvent.TAB_SHUJIA))
            11 ->  InviteCodeAt.start(activity)
        }
    }

    /**
     * Adds a book to the bookshelf on the server. JoinShuJiaCallback receives the activity, book,
     * source and callback to finish the flow.
     */
    fun joinShuJia(act: Activity?, mBook: Books.Book?, from_source: String, callBack: SJCallBack? = null) {
        // When offline, callBack gets code 0 and no request is made.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast("请检查你的网络")
            callBack?.callBack(0)
            return
        }

        // The stat event is sent before the null check, so it is also sent when mBook is null.
        XsApp.getInstance().onEvent(AdStatKeys.joinShuJia, "${mBook?.book_name}-${mBook?.book_id}")

        // With a null mBook, no request is made and callBack is never invoked.
        mBook?.let {
            if (act is BaseActivity) act.showLoading()
            BookApi.getInstance().joinShuJia(it.book_id).subscribe(JoinShuJiaCallback(act, it,from_source, callBack))
        }
    }

    /**
     * Code 0 is the value this object passes when the device is offline.
     */
    interface SJCallBack {
        fun callBack(code: Int)
    }

    fun setCQBookType(textView: TextView, book_is_action: Int) {
        // book_is_action 1 shows the finished label in the red style. Every other value shows the
        // serialising label in the green style.
        if (book_is_action == 1) {
            textView.text = "完结"
            textView.setBackgroundResource(R.drawable.red_bound_color)
        } else {
            textView.text = "连载"
            textView.setBackgroundResource(R.drawable.gree_bound_color)
        }
    }

    /**
     * Same rule as setCQBookType, but it also sets the text colour and uses the line-bordered
     * drawables.
     */
    fun setBookType(textView: TextView, book_is_action: Int) {
        if (book_is_action == 1) {
            textView.text = "完结"
            textView.setTextColor(ContextCompat.getColor(textView.context, R.color._FE5D5D))
            textView.setBackgroundResource(R.drawable.sp_red_line3)
        } else {
            textView.text = "连载"
            textView.setTextColor(ContextCompat.getColor(textView.context, R.color._FC9647))
            textView.setBackgroundResource(R.drawable.sp_orange_line3)
        }
    }

    fun saveBuyChapters(bookId: Int, chapters: List<String>) {
        // An existing list is extended in place with no duplicate filtering. A new book stores the
        // caller's list object itself.
        if (costChaptersMap.containsKey(bookId.toString())) {
            costChaptersMap[bookId.toString()]?.let { (it as MutableList<String>).addAll(chapters) }
        } else {
            costChaptersMap[bookId.toString()] = chapters
        }
        // The whole map is serialised again on every call, under the same key that
        // getCostChaptersCache reads.
        SPUtils.getInstance().put("costChapters", GsonUtils.toJson(costChaptersMap))
    }

    /**
     * @desc : 将Map中的广告次数 存入缓存
     */
    fun saveAdConfig(newDict: HashMap<String, AdInfoResp.InfoBean>) {

        // Writes every position's counts into "adConfig" and resets its cursor to 0. Example:
        // position "3" with an sdk_id 2 entry of num 5 stores "3-2-num" = 5. A position whose
        // sdk_list is null is left untouched, cursor included.
        for (key in newDict.keys) {
            val value = newDict[key]

            value?.sdk_list?.let {
                for (bean in it) {
                    // API entries are keyed by tag_id because the sdk_id text equals merchantApi.
                    // This matches how getAdBean reads them back.
                    if (bean.sdk_id.toString() == XdataPaths.merchantApi) {
                        SPUtils.getInstance("adConfig").put("${key}-${bean.tag_id}-num", bean.num)
                    } else {
                        SPUtils.getInstance("adConfig").put("${key}-${bean.sdk_id}-num", bean.num)
                    }
                }
                SPUtils.getInstance("adConfig").put("$key-index", 0)
            }

        }
    }

    /**
     * @desc : 对比更新Map中的广告次数
     */
    fun adConfigMd5Compare(oldDict: HashMap<String, AdInfoResp.InfoBean>, newDict: HashMap<String, AdInfoResp.InfoBean>) {
        // Only positions that are new, or whose md5 changed, get fresh counts and cursor 0.
        // Unchanged positions keep their remaining counts, and positions missing from newDict keep
        // their old keys.
        for (key in newDict.keys) {
            //新 md5 vs 老 md5  ----再做处理
            if (!oldDict.containsKey(key) || newDict[key]?.md5 != oldDict[key]?.md5) {
                //更新缓存
                newDict[key]?.sdk_list?.let {
                    for (bean in it) {
                        if (bean.sdk_id.toString() == XdataPaths.merchantApi) {
                            SPUtils.getInstance("adConfig").put("${key}-${bean.tag_id}-num", bean.num)
                        } else {
                            SPUtils.getInstance("adConfig").put("${key}-${bean.sdk_id}-num", bean.num)
                        }
                    }
                    SPUtils.getInstance("adConfig").put("$key-index", 0)
                }
            }
        }

    }

    /**
     * @desc : 是否存在对应广告位 广告商
     */
    fun isAdMerchantExist(pos_id: String, adName: String): Boolean {

        // 今日已标记 readDailyRestDialog 时不展示
        if (pos_id == "3" || pos_id == "9" || pos_id == "4" || pos_id == "16") {
            // Unlike getAdBean, position "10" is not blocked by the daily rest flag here.
            if (SPUtils.getInstance().getBoolean("readDailyRestDialog" + PrefKeys.todayDate, false)) return false
        }

        // A null adBeans returns false. A known position is searched for any entry whose sdk_id
        // maps to adName.
        XsApp.getInstance().adBeans?.let {
            MLog.e("pos_id", pos_id)
            if (it[pos_id] == null) return false
            MLog.e("pos_id", "it[pos_id] !=null")
            var isFindadName = false
            for (item in it[pos_id]?.sdk_list!!) {
                MLog.e("isFindadName", item.sdk_id)
                if (getAdMerchant(item.sdk_id) == adName) {
                    isFindadName = true
                    break
                }
            }
            MLog.e("isFind", isFindadName)
            MLog.e("adName", adName)
            return isFindadName
        }
        return false
    }

    /**
     * @desc : 是否存在对应广告位
     * @param pos_id:"10"
     */
    fun isAdPosExist(pos_id: String): Boolean {
        XsApp.getInstance().adBeans?.let {
            return it.containsKey(pos_id)
        }
        return false
    }

    /**
     * @desc : 获取阅读页信息流广告
     */
    fun getReadFeedApiAd(): AdBean? {
        // isAdMerchantExist has just confirmed a merchantApi entry, so this loop returns within
        // list.size steps. For example, with [six, other, six] and feedIndex 0, calls return
        // entries 0 and then 2, leaving feedIndex at 3.
        if (isAdMerchantExist("3", XdataPaths.merchantApi)) {
            XsApp.getInstance().adBeans?.get("3")?.let {
                var list = it.sdk_list
                if (list.isNullOrEmpty()) return null
                do {

                    // Only merchantApi entries are returned. Other entries are passed over but
                    // still move feedIndex forward, so the rotation carries on across calls.
                    var nPos = list[feedIndex % list.size]
                    feedIndex++

                    if (getAdMerchant(nPos.sdk_id) == XdataPaths.merchantApi) {
                        return nPos
                    }

                } while (true)
            }
        }
        return null
    }

    /**
     * @desc : 获取广告位"9"的信息流广告
     */
    fun getReadFeedApiEndAd(): AdBean? {
        // Same scheme as getReadFeedApiAd for position "9", with its own cursor feedEndIndex. The
        // merchantApi check above ensures the loop finds an entry within one pass.
        if (isAdMerchantExist("9", XdataPaths.merchantApi)) {

            XsApp.getInstance().adBeans?.get("9")?.let {

                var list = it.sdk_list
                if (list.isNullOrEmpty()) return null
                do {
                    var nPos = list[feedEndIndex % list.size]
                    feedEndIndex++

                    if (getAdMerchant(nPos.sdk_id) == XdataPaths.merchantApi) {
                        return nPos
                    }

                } while (true)
            }
        }
        return null
    }

    /**
     * Only writes the first clipboard item, turned into text, to the log. The non-null assertion
     * follows the hasPrimaryClip check.
     */
    private fun getNewText(context: Context) {
        var clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        //判断剪切板是否有内容
        var isTrue = clipboard.hasPrimaryClip()
        Log.e("TAG", "is =$isTrue")
        if (isTrue) {
            //获取剪切板的内容
            var cdText = clipboard.primaryClip!!
            if (cdText.itemCount > 0) {
                //获取剪切板上第一条数据
                var str = cdText.getItemAt(0).coerceToText(context)
                str?.let { Log.e("TAG", "text is =$str") }
            }
        }
    }

    /**
     * @desc : 数字转化为带“万”或“亿”的字符串
     */
    fun numberToString(num: String?): String {
        if (num == null) return ""
        var nums = ""
        // Examples: "123456789" gives "1.2亿", "250000" gives "25万", "15000" gives "1.5万", and
        // "999" is returned as it is. A null input gives "".
        if (num.toFloat() / 100000000 >= 1) {//1亿以上
            nums = df.format(num.toFloat() / 100000000) + "亿"
        } else if (num.toFloat() / 10000 >= 10) {//10万-1亿
            // This range is truncated, not rounded: "259999" gives "25万".
            nums = (num.toLong() / 10000).toString() + "万"
        } else if (num.toFloat() / 10000 >= 1) {//1万-10万
            nums = df.format(num.toFloat() / 10000) + "万"
        } else {
            nums = "$num"
        }
        return nums
    }

    /**
     * A null code never equals SUCCESS_CODE, so it counts as failure.
     */
    fun isSuccess(code: Int?): Boolean {
        return code == SUCCESS_CODE
    }

    /**
     * @desc : 创建一个随机下标
     * @param size 数组长度
     */
    fun randomIndex(size: Int): Int {
        // The result is in 0 until size. Random.nextInt throws IllegalArgumentException when size
        // is zero or negative.
        val random = Random()//随机对象
        return random.nextInt(size)//随机生成的下标
    }

    fun loopList(loopList: MutableList<Books.Book>?, loopSize: Int = 3) {
        // Rotates the list left by loopSize in place. Example: [a, b, c, d] with 3 becomes [d, a,
        // b, c]. A list shorter than loopSize wraps, so size 2 with 3 is a net shift of 1.
        if (loopList == null || loopList?.size == 0) return
        for (i in 0 until loopSize) {
            loopList.add(loopList.removeAt(0))
        }
    }

    fun alphaViewAnim(view: View?) {
        if (view != null) {
            // Fades the view from transparent to opaque over 500 ms. A null view is ignored.
            ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f).setDuration(500L).start()
        }
    }

    fun changeDataAnim(img: View?) {
        if (img != null) {
            // One full clockwise turn over 800 ms. A null view is ignored.
            ObjectAnimator.ofFloat(img, "rotation", 0.0f, 360.0f).setDuration(800L).start()
        }
    }

    fun jsJumpTo(where: Int, context: Context) {
        MLog.e("========>>> jumpTo = $where")
        // Codes outside 1..10 do nothing. Codes 4, 6, 7, 8 and 9 cast context to Activity, so they
        // need an Activity context.
        if (where in 1..10) {
            when (where) {
                // Closes every activity above HomeAt (false keeps HomeAt itself) and then selects
                // a tab through EventBus. bannerIntent posts its tab events through RxBus instead,
                // so each bus needs its own subscriber.
                1 -> {ActivityUtils.finishToActivity(HomeAt::class.java, false); EventBus.getDefault().post(HomeTabEvent(HomeTabEvent.TAB_SHUJIA))}

                2 -> {ActivityUtils.finishToActivity(HomeAt::class.java, false); EventBus.getDefault().post(HomeTabEvent(HomeTabEvent.TAB_SHUCHENG))}
                3 -> { ActivityUtils.finishToActivity(HomeAt::class.java, false); EventBus.getDefault().post(HomeTabEvent(HomeTabEvent.TAB_MINE))}
                4 -> UserInfoAt.start(context as Activity)
                5 -> {
                    // The store request targets this app's own package and is limited to the store
                    // package chosen by getDestMarget for the channel.
                    val uri = Uri.parse("market://details?id=${context.packageName}")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.setPackage(getDestMarget())
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The channel's store may not be installed; then nothing opens.
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }
                }
                6 -> {
                    val intent = Intent(Intent.ACTION_MAIN)
                    // Opens a fixed launcher component of another app in a new task.
                    val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                    intent.addCategory(Intent.CATEGORY_LAUNCHER)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.component = cmp
                    // WeChat may not be installed either.
                    try {
                        (context as Activity).startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }
                }

                7 -> WebsiteAt.start(context as Activity, getResourceString(R.string.USER_SIGN_URL), "签到")

                8 -> WebsiteAt.start(context as Activity, getResourceString(R.string.SHOP_URL), "积分商城")

                9 -> WebsiteAt.start(context as Activity, getResourceString(R.string.WANT_WITHDRAW), "我要提现")
                10 -> {ActivityUtils.finishToActivity(HomeAt::class.java, false); EventBus.getDefault().post(HomeTabEvent(HomeTabEvent.TAB_FULI))}
                else -> {
                }
            }
        }
    }

    fun getDestMarget(): String {
        // Maps the install channel to a store package name. Any channel not listed gets the
        // package in the else branch.
        return when (XsApp.getInstance().getChannel()) {
            "vivo" -> "com.bbk.appstore"
            "oppo" -> "com.oppo.market"
            "anzhi" -> "com.hiapk.marketpho"
            "meizu" -> "com.meizu.mstore"
            "huawei" -> "com.huawei.appmarket"
            "sx" -> "com.sec.android.app.samsungapps"
            "yyb" -> "com.yingyonghui.market"
            "bd" -> "com.baidu.appsearch"
            "sg", "sg1_", "sg2_", "sg3_", "sg4_", "sg5_", "sg6_", "sg7_", "sg8_", "sg9_", "sg10_" -> "com.sogou.androidtool"
            "xiaomi" -> "com.xiaomi.market"
            "lenovo" -> "com.lenovo.leos.appstore"
            else -> "com.qihoo.appstore"
        }
    }

    fun openPassCode(context: Context) {

        val pasteText = ClipboardUtils.getText()
        MLog.e("==========>>> 口令弹窗 $pasteText")
        if (TextUtils.isEmpty(pasteText)) return
        // Text must contain both markers and split on "#" into exactly 5 parts. Part 1 other than
        // "0" is a custom code; otherwise parts 2 and 3 are a book id and chapter id, and a
        // non-numeric one opens nothing.
        if (!pasteText.contains("vm小说口令") || !pasteText.contains("nbbook")) return

        val vmResults = pasteText.split("#")
        if (vmResults.size != 5) return

        // A custom code in part 1 goes to the server, and OpenPassCodeCallback gets all five
        // parts.
        if (vmResults[1] != "0") {//自定义书籍口令
            BookApi.getInstance().postCode(vmResults[1])
                    .subscribe(OpenPassCodeCallback(context, vmResults))
        } else {
            // A non-zero book id and chapter id load the book detail first, and the callback
            // receives the parts for the chapter jump.
            if ((vmResults[2].toIntOrNull() ?: 0) != 0 && (vmResults[3].toIntOrNull() ?: 0) != 0) {//指定章节
                var bookId = vmResults[2].toInt()
                BookApi.getInstanceStatic().getNovelDetail(bookId)
                        .subscribe(OpenPassCodeCallback(context, vmResults))
            } else if ((vmResults[2].toIntOrNull() ?: 0) != 0 && vmResults[3].toIntOrNull() == 0) {//跳转指定书籍详情页
                DetailAt.start(context, vmResults[2].toInt(), LogUpUtils.LOG_DOWNLOAD_PAGE)
            }
        }
        // The clipboard is cleared after any five-part text with both markers, even when no branch
        // matched, so the same code is not handled again.
        ClipboardUtils.copyText("")
    }

    fun calcCoin(words_count: Int, word_coin: Int): Int {
        // Price = words / 1000 × rate, truncated. Example: 2500 words at 10 gives 25, and 1499 at
        // 3 gives 4.
        return (words_count / 1000.0f * word_coin).toInt()
    }

    fun catalogTipStatus(bookId: Int, word_coin: Int, catalog: BookCatalogs.BookCatalog): String {
        // A chapter is free when is_free is 1 or the pay type is 1. Pay type 2 shows VIP.
        // Otherwise a bought chapter, or XsApp.allChaptersUnlocked, shows subscribed, and any
        // other chapter shows its coin price.
        return if (catalog.is_free != 1 && getAppPayType() != 1) {
            if (getAppPayType() == 2) "VIP"
            else {
                if (isBuyThisChapter(bookId, catalog._id) || XsApp.allChaptersUnlocked) "已订阅"
                else calcCoin(catalog.words_count, word_coin).toString() + "书币"
            }
        } else "免费"
    }

    fun syncShuJia(callback: ApiResultSubscriber<BaseBean>?) {
        // The local bookshelf copy is saved before the upload, whatever the server replies.
        PrefsManager.setShuJiaList(XsApp.getInstance().getShuJiaList())
        if (XsApp.getInstance().getShuJiaList().size > 0) {
            var sb = StringBuilder("[")
            for (i in 0 until XsApp.getInstance().getShuJiaList().size) {
                sb.append(XsApp.getInstance().getShuJiaList()[i].book_id)
                sb.append(",")
            }
            // Replaces the trailing comma with "]". Example: ids 4 and 7 give "[4,7]". An empty
            // shelf sends "[]", and a null callback falls back to SyncShuJiaCallback.
            var ids: String = sb.replace(sb.lastIndexOf(","), sb.length, "]").toString()
            if (callback != null) BookApi.getInstance().syncShuJia(ids).subscribe(callback)
            else BookApi.getInstance().syncShuJia(ids).subscribe(SyncShuJiaCallback())
        } else {
            if (callback != null) BookApi.getInstance().syncShuJia("[]").subscribe(callback)
            else BookApi.getInstance().syncShuJia("[]").subscribe(SyncShuJiaCallback())
        }
    }

    /**
     * 保存章节的MD5
     */
    fun saveChapterMd5(bookId: Int, chapterId: Int, chapterName: String?) {
        // Both the key and the hashed text are "book-chapter-name", with a null name written as
        // empty.
        SPUtils.getInstance("bookChapterMd5").put("$bookId-$chapterId-${chapterName?:""}", EncryptUtils.encryptMD5ToString("$bookId-$chapterId-${chapterName?:""}"))
    }

    /**
     * Returns true, meaning an update is needed, when the stored hash is absent or different.
     * After saveChapterMd5(1, 2, "A"), the name "A" gives false and "B" gives true, because its
     * key was never stored.
     */
    fun compareChapterMd5(bookId: Int, chapterId: Int, chapterName: String?): Boolean {
        //若MD5相等 不需要更新
        return EncryptUtils.encryptMD5ToString("$bookId-$chapterId-${chapterName?:""}") != SPUtils.getInstance("bookChapterMd5").getString("$bookId-$chapterId-${chapterName?:""}")
    }

    fun getChapterMd5(bookId: Int, chapterId: Int, chapterName: String): String {
        // Returns the stored hash, or an empty string when the key was never saved.
        return SPUtils.getInstance("bookChapterMd5").getString("$bookId-$chapterId-$chapterName")

    }

    /**
     * @desc: 判断通知是否打开
     */
    fun isNotificationEnabled(context: Context): Boolean {
        var notificationManagerCompat = NotificationManagerCompat.from(context)
        return notificationManagerCompat.areNotificationsEnabled()
    }

    /**
     * @desc: 跳转到通知设置页面
     */
    fun gotoSet(context: Context) {
        var intent = Intent()
        // Android O and later take the package extra. Lollipop to Nougat take the package and uid
        // extras. Older versions open the app details screen.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
        } else {
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = android.net.Uri.fromParts("package", context.packageName, null)
        }
        // Replaces all flags with NEW_TASK, which allows starting from a non-Activity context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
        // Set only after startActivity returns. If the launch throws, the flag stays unchanged.
        OPEN_PUSH_SET = true
    }

    /**
     * @desc: 设置华为桌面图标角标数
     */
    fun hwbadge(context: Context, badgeNum: Int) {
        // Runs only when the manufacturer string matches exactly. Other devices do nothing.
        if (DeviceUtils.getManufacturer() == "HUAWEI") {
            try {
                val bundle = Bundle()
                bundle.putString("class", "com.zalratec.vmnovel.page.splash.LaunchAt")
                bundle.putInt("badgenumber", badgeNum)
                bundle.putString("package", context.packageName)
                // Asks the launcher's content provider to show badgeNum on the launch activity's
                // icon. Any failure, including a missing provider, is swallowed.
                context.contentResolver.call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 判断后台配置的功能模块是否开启
     */
    fun checkOpenStatus(openstatus: OpenStatus): Boolean {
        if (XsApp.getInstance().getSysInitBean()?.open_status != null) {
            // The when is exhaustive, so every OpenStatus value has a module id from 1 to 9.
            val moduleId = when (openstatus) {
                OpenStatus.VIP -> 1
                OpenStatus.ORDER -> 2
                OpenStatus.LISTEN -> 3
                OpenStatus.CACHE -> 4
                OpenStatus.SUSPEND -> 5
                OpenStatus.SHARE -> 6
                OpenStatus.INVITE -> 7
                OpenStatus.SHARE_BOOK -> 8
                OpenStatus.MINE_COIN -> 9
            }
            // True only when an entry with that module id has is_open 1. A missing entry gives
            // false.
            return XsApp.getInstance().getSysInitBean()?.open_status?.firstOrNull { it.module_id == moduleId }?.let {
                it.is_open == 1
            } ?: false
        }
        return false
    }



    /**
     * 时间戳转为相对时间描述
     */
    fun timeStampToString(originTime: Int?): String {
        // Input is in seconds. Null, zero or negative gives "".
        if ((originTime ?: 0) <= 0) return ""
        var resultTime = ""
        try {
            // Examples: 90 s ago gives "1分钟前", 7200 s gives "2小时前", and anything over a week gives
            // the fixed "1周前".
            val timeLong = System.currentTimeMillis() / 1000 - originTime!!
            when {
                timeLong > 604800 ->//24 * 60 * 60 * 7 = 604800 24小时*7天 = 604800
                    resultTime = "1周前"
                timeLong > 86400 ->//24 * 60 * 60 = 86400 24小时 = 60*60*24 = 86400
                    resultTime = (timeLong / 86400).toString() + "天前"
                timeLong > 3600 ->//60*60 1小时 = 60*60 = 3600
                    resultTime = (timeLong / 3600).toString() + "小时前"
                // The bounds are strict: exactly 60 s still gives "刚刚", and exactly 3600 s gives
                // "60分钟前".
                timeLong > 60//1分钟 = 60
                -> resultTime = (timeLong / 60).toString() + "分钟前"
                // A time in the future, or equal to now, gives "".
                timeLong > 0 ->
                    resultTime = "刚刚"
                else -> {
                    resultTime = ""
                }
            }
        } catch (e: java.lang.Exception) {
            resultTime = ""
        }
        return resultTime
    }

}
