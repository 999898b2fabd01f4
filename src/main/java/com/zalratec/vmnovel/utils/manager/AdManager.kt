/*
 * Keeps in-memory caches of server-served ads for two positions, the reading feed (3) and the
 * chapter end (9), each paired with its image already loaded, plus a list of saved view ads. For
 * each API position, a preload sends a batch of requests through getApiAd, loads each returned
 * ad's image on an IO thread and appends the pair to the cache. The pop methods take from the
 * front and start another preload, which a flag per position blocks while a batch runs. It also
 * reports exposure, click and fetch events to the app log and the ad backend, and passes video ad
 * show and preload calls to the matching merchant manager.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.view.View

import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.AdStatKeys
import com.zalratec.vmnovel.XdataPaths
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdApiResp
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.rx.subscriber.ApiResultSubscriber
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.imgloader.ImgLoader

import rx.Observable
import rx.schedulers.Schedulers

object AdManager {
    /**
     * Position-3 ads whose bitmap loaded, in arrival order; preloadApiReadAd fills it and popApiAd
     * takes from index 0. The size check runs only before a batch, so a batch started at size 4
     * can raise it to 9.
     */
    private var cacheApiAdList: MutableList<ApiCachedAd> = ArrayList()
    /**
     * Position-9 counterpart of cacheApiAdList, filled by preloadApiReadEndAd and drained by
     * popApiEndAd.
     */
    private var cacheApiEndList: MutableList<ApiCachedAd> = ArrayList()
    /**
     * Filled only by saveViewAd; popViewAd reads it but never removes entries.
     */
    private var cacheViewList: MutableList<ViewCachedAd> = ArrayList()
    /**
     * True while a position-3 batch is running, so calls made in the meantime return without
     * sending requests.
     */
    private var isPreloadApiReadAd = false
    private var isPreloadApiReadEndAd = false
    /**
     * Pairs an ad record with the bitmap already loaded from its img_url.
     */
    class ApiCachedAd(var ad: AdBean, var bitmap: Bitmap)
    /**
     * adView is typed Any, but saveViewAd only ever stores a View here.
     */
    class ViewCachedAd(var adView: Any, var bitmap: Bitmap)

    /**
     * Starts the three merchant SDK managers in a fixed order, logging after each; the context
     * argument is not passed on.
     */
    fun init(context: Application){
        AdManagerCSJ.init()
        MLog.e("=========>>> init 穿山甲广告");
        AdManagerTTSSP.init()
        MLog.e("=========>>> init TTSSP");
        AdManagerGDT.init()
        MLog.e("=========>>> init GDT");
    }
    /**
     * 预加载文章信息流广告
     */
    fun preloadApiReadAd() {
        // A configured count of 0 under key "3-<merchantApi>-num" turns off preloading for position 3.
        var num = SPUtils.getInstance("adConfig").getInt("3-" + XdataPaths.merchantApi + "-num")
        if (num == 0) return
        // Needs a configured merchant for position 3, no batch already running, and fewer than 5
        // cached ads.
        if (!FunUtils.isAdMerchantExist("3", XdataPaths.merchantApi) || isPreloadApiReadAd || cacheApiAdList.size >= 5) return
        // All five requests are sent at once; their callbacks arrive later, and only the chain for
        // the last iteration (i == 4) clears the in-progress flag.
        for (i in 0..4) {
            isPreloadApiReadAd = true;
            // A null config skips the request for this iteration.
            val readFeedApiAd = FunUtils.getReadFeedApiAd()
            if (readFeedApiAd != null) {
                getApiAd(3, readFeedApiAd.sdk_id, readFeedApiAd.tag_id) { ad: AdBean? ->
                    // A last request with no ad has no image load to clear the flag, so it is cleared here.
                    if (ad == null && i == 4) isPreloadApiReadAd = false
                    ad?.let {
                        // The image is fetched on an IO thread so the network callback does not
                        // block on it.
                        Observable.just(ad)
                                .observeOn(Schedulers.io())
                                .map { t: AdBean -> ImgLoader.getBitmap(t.img_url) }
                                .subscribe { bm: Bitmap? ->
                                    if (i == 4) isPreloadApiReadAd = false
                                    // An ad whose image fails to load is dropped; the flag is
                                    // handled before this so a failed last image still clears it.
                                    if (bm == null) return@subscribe
                                    // Inside the lambda, this is the AdManager object, so this add
                                    // takes the same lock as the @Synchronized pop methods.
                                    synchronized(this) { cacheApiAdList.add(ApiCachedAd(ad, bm)) }
                                }
                    }
                }
            } else if (i == 4) isPreloadApiReadAd = false
        }
    }

    /**
     * 预加载文章信息流广告
     */
    fun preloadApiReadEndAd() {
        var num = SPUtils.getInstance("adConfig").getInt("9-" + XdataPaths.merchantApi + "-num")
        if (num == 0) return
        // Same guards as preloadApiReadAd, but for position 9 and its own flag and cache.
        if (!FunUtils.isAdMerchantExist("9", XdataPaths.merchantApi) || isPreloadApiReadEndAd || cacheApiEndList.size >= 5) return
            // Here the in-progress flag is set once before the batch, and the callback for i == 4
            // clears it, or the last iteration itself when it sends no request.
            isPreloadApiReadEndAd = true;
        for (i in 0..4) {
            val readFeedApiEndAd = FunUtils.getReadFeedApiEndAd()
            if (readFeedApiEndAd != null) {
                getApiAd(9, readFeedApiEndAd.sdk_id, readFeedApiEndAd.tag_id) { ad: AdBean? ->
                    if (ad != null) {
                        Observable.just(ad)
                                .observeOn(Schedulers.io())
                                .map { t: AdBean -> ImgLoader.getBitmap(t.img_url) }
                                .subscribe { bm: Bitmap? ->
                                    if (i == 4) isPreloadApiReadEndAd = false
                                    if (bm == null) return@subscribe
                                    synchronized(this) { cacheApiEndList.add(ApiCachedAd(ad, bm)) }
                                }
                    } else if (i == 4) isPreloadApiReadEndAd = false
                }
            } else if (i == 4) isPreloadApiReadEndAd = false
        }
    }

    /**
     * The preload it triggers is asynchronous, so an empty cache returns false on this call even
     * when a batch has just started.
     */
    fun hasApiFeed(): Boolean {
        if (cacheApiAdList.size == 0) {
            preloadApiReadAd()
        }
        return cacheApiAdList.size != 0
    }

    /**
     * Api章节尾页广告
     */
    fun hasApiFeedEnd(): Boolean {
        if (cacheApiEndList.size == 0) {
            preloadApiReadEndAd()
        }
        return cacheApiEndList.size != 0
    }
    fun hasViewAd(): Boolean {
        return cacheViewList.size != 0
    }


    fun saveViewAd(view: View, bitmap: Bitmap) {
        cacheViewList.add(ViewCachedAd(view,bitmap))
    }

    /**
     * Returns the oldest saved view ad but leaves it in the list, so repeated calls return the
     * same entry.
     */
    @Synchronized
    fun popViewAd(): ViewCachedAd? {
        if (cacheViewList.size > 0) {
            return cacheViewList[0]
        }
        return null
    }

    @Synchronized
    fun popApiAd(): ApiCachedAd? {
        if (cacheApiAdList.size > 0) {
            val remove = cacheApiAdList.removeAt(0)
            preloadApiReadAd()
            return remove
        }
        preloadApiReadAd()
        return null
    }

    /**
     * 返回下条API广告
     */
    @Synchronized
    fun popApiEndAd(): ApiCachedAd? {
        if (cacheApiEndList.size > 0) {
            val remove = cacheApiEndList.removeAt(0)
            preloadApiReadEndAd()
            return remove
        }
        preloadApiReadEndAd()
        return null
    }



    /**
     * 上报参数
     * adPosition 广告位id
     * is_click   0 默认 上报展示
     * 1 上报点击
     * 2 上报获得
     * count      上报数量
     * 注意参数String，为商家名称（默认传空）
     */
    fun apiAdBack(adPosition: String, is_click: Int = 0, count: Int = 1, merchant: String = "") {
        if (!TextUtils.isEmpty(merchant)) {
            FunUtils.getAdBean(adPosition, merchant)?.let {
                apiBack(it, is_click, count)
            }
        } else {
            FunUtils.getAdBean(adPosition)?.let {
                apiBack(it, is_click, count)
            }
        }

    }

    /**
     * tag_id is split on "-": part 0 is the merchant type code and part 2 the position code, so it
     * needs at least three parts. For example, "4-x-3" gives the merchant label for 4 and the
     * AdStatKeys.position3 key.
     */
    fun apiBack(adBean: AdBean, is_click: Int = 0, count: Int = 1) {
        val split = adBean.tag_id.split("-")
        // Position codes 10, 13 and 14 share positionShared, and unknown codes fall back to
        // positionDefault.
        val bus = when (split[2]) {//上报或点击维度
            "1" -> AdStatKeys.position1
            "2" -> AdStatKeys.position2
            "3" -> AdStatKeys.position3
            "4" -> AdStatKeys.position4
            "9" -> AdStatKeys.position9
            "10" -> AdStatKeys.positionShared
            "12" -> AdStatKeys.position12
            "13" -> AdStatKeys.positionShared
            "14" -> AdStatKeys.positionShared
            "15"-> AdStatKeys.position15
            else -> AdStatKeys.positionDefault
        }
        val adp = when (split[0]) {//商家类型
            "1" -> "内部广告"
            "2" -> "优量汇"
            "3" -> "洛米"
            "4" -> "穿山甲"
            "5" -> "酒乐"
            "6" -> "外部广告"
            "7" -> "点锐"
            "8" -> "多米"
            "9" -> "聚合"
            "10" -> "飞马"
            "11" -> "思盟"
            "13" -> "淘豆"
            "14" -> "TT广告"
            else -> "未知"
        }

        val  typeName= when (is_click) {//上报或点击
            0 -> "曝光"
            1 -> "点击"
            2 -> "获取"
             else -> "未知"
        }
        // The log line joins the merchant label, the event name, the count and the raw tag_id.
        XsApp.getInstance().log(bus, "$adp==>${typeName}==>数量${count}==>${adBean.tag_id}")

        // The link is opened from the Application context, which is why FLAG_ACTIVITY_NEW_TASK is
        // set, since Android needs it when starting an activity outside an Activity.
        if(is_click==1&&!TextUtils.isEmpty(adBean.jump_url)){//API广告需要点击的时候跳转链接
            val  intent = Intent("android.intent.action.VIEW", Uri.parse(adBean.jump_url))
            intent.flags=Intent.FLAG_ACTIVITY_NEW_TASK
            XsApp.getInstance().startActivity(intent)
        }

        // The backend report is sent for every event type, clicks included, after any link has
        // been opened; its result is not used beyond the base subscriber.
        BookApi.getInstanceAd()
                .adApiBack(is_click, adBean.tag_id, adBean.x_args, count)
                .subscribe(object : ApiResultSubscriber<BaseBean>() {
                    override fun getClassType(): Class<BaseBean> {
                        return BaseBean::class.java
                    }

                    override fun onFinish(suc: Boolean, result: BaseBean?, throwable: Throwable?) {
                        super.onFinish(suc, result, throwable)
                    }
                })
    }

    /**
     * API获取广告接口
     */
    fun getApiAd(adType: Int, sdkId: Int, tag_id: String, callback: (ad: AdBean?) -> Unit) {
        // The callback gets result.result, which is null when the request fails or returns no ad,
        // and it runs before the error code is checked and logged.
        BookApi.getInstanceAd().getApiAd(adType, sdkId, tag_id).subscribe(object : ApiResultSubscriber<AdApiResp>() {
            override fun getClassType(): Class<AdApiResp> {
                return AdApiResp::class.java
            }

            override fun onFinish(suc: Boolean, result: AdApiResp?, throwable: Throwable?) {
                super.onFinish(suc, result, throwable)
                callback(result?.result)
                if (!FunUtils.isSuccess(result?.code)) {
                    MLog.e("==========>>> api广告异常-> message = ${result?.message}")
                }
            }
        })
    }

    /**
     * 展示视频广告
     */
    fun showVideo(Merchant: String, adIndex: Int, adPostion: String, context: Activity, method: (limitType: Int) -> Int){
        // VIP users and an empty merchant skip the ad and get method(defaultLimit) at once; a
        // non-empty merchant that matches none of the three branches calls nothing, not even
        // method.
        if (!TextUtils.isEmpty(Merchant) && !XsApp.getInstance().isVip) {
            when (Merchant) {
                XdataPaths.merchantGDT -> {
                    AdManagerGDT.showVideo(adIndex, adPostion, context, method)
                }
                XdataPaths.merchantCSJ -> {
                    AdManagerCSJ.showVideo(adIndex, adPostion, context, method)
                }
                XdataPaths.merchantTTSSP -> {
                    AdManagerTTSSP.showVideo(adIndex, adPostion, context, method)
                }
            }
        } else {
            method(XdataPaths.defaultLimit)
        }
    }

    /**
     * 预加载视频广告
     */
    fun preLoadReadAdView(Merchant: String, adIndex: Int, adPostion: String, context: Activity, method: (limitType: Int) -> Int) {
        // No VIP check here, and the TTSSP branch is empty, so only GDT and CSJ videos are
        // preloaded.
        when (Merchant) {
            XdataPaths.merchantGDT -> {
                AdManagerGDT.preLoadVideo(adIndex, adPostion, context, method)
            }
            XdataPaths.merchantCSJ -> {
                AdManagerCSJ.preLoadVideo(adIndex, adPostion, context, method)
            }
            XdataPaths.merchantTTSSP -> {

            }
        }
    }
}
