/*
 * Wraps the SspGG ad SDK for this merchant: init configures it with values read through FunUtils,
 * and each loader resolves an ad code id from a position string, starts a load and reports
 * request, show and click events to AdManager. preloadFeed fills two view queues that
 * getReadFeedAdView drains and hasFeedViewAd checks, posting a TTSSPFeedEvent on RxBus when a
 * queue is empty. showVideo picks the reward or full-screen video and stores the position that the
 * reward listener later reads. The object holds shared state: the feed queues, isLoadingAd and the
 * single live banner view.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.SPUtils
import com.gg.ssp.SspGG
import com.gg.ssp.ggs.entity.SspConfigurationBuilder
import com.gg.ssp.ggs.entity.SspError
import com.gg.ssp.ggs.listener.OnSspBannerListener
import com.gg.ssp.ggs.listener.OnSspFullVideoListener
import com.gg.ssp.ggs.listener.OnSspNativeExpressListener
import com.gg.ssp.ggs.listener.OnSspRectListener
import com.gg.ssp.ggs.listener.OnSspRewardVideoListener
import com.gg.ssp.ggs.view.SspBannerView
import com.gg.ssp.ggs.view.SspFullVideo
import com.gg.ssp.ggs.view.SspNativeExpress
import com.gg.ssp.ggs.view.SspRectGG
import com.gg.ssp.ggs.view.SspRewardVideo
import com.zalratec.vmnovel.XdataPaths
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.TTSSPFeedEvent
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import me.goldze.mvvmhabit.bus.RxBus

object AdManagerTTSSP {
    /**
     * Queue for position "3" and for any position other than "9". getReadFeedAdView removes index
     * 0, so the oldest loaded view is handed out first.
     */
    var readFeed: MutableList<View> = ArrayList()
    /**
     * Queue for position "9". Only preloadFeed fills it and only getReadFeedAdView empties it.
     */
    var readFeedEnd: MutableList<View> = ArrayList()

    /**
     * Starts true. This code sets it to false only when a reward video closes or fails, and never
     * sets it back to true.
     */
    var isLoadingAd = true

    /**
     * The single live banner. loadBanner destroys the previous view before it creates a
     * replacement.
     */
    var mSspBannerView: SspBannerView? = null

    /**
     * Set by showVideo and read with !! by loadAdReward and its click listener, so the reward path
     * needs showVideo to run first.
     */
    private var mAdPostion: String? = null


    /**
     * 激励视频广告
     */
    private fun loadAdReward(codeId: String, activity: Activity, method: (Int) -> Int) {
        val mSspRewardVideo = SspRewardVideo()
        // Reported before the load starts, so the request is counted even when onError follows.
        AdManager.apiAdBack(
            mAdPostion!!,
            2,
            3,
            XdataPaths.merchantTTSSP
        )
        mSspRewardVideo.load(activity, codeId, object : OnSspRewardVideoListener {
            override fun onClicked() {
                AdManager.apiAdBack(mAdPostion!!, 1, merchant = XdataPaths.merchantTTSSP)
            }

            override fun onReward() {
            }

            // Close and error end the same way: isLoadingAd goes false and the caller gets 0.
            // onReward and onComplete do nothing, so the value alone does not tell the caller
            // whether the video was watched.
            override fun onClose() {
                isLoadingAd = false
                method(0)
            }

            override fun onError(adError: SspError) {
                MLog.e("========>>> " + adError.code + "-->" + adError.msg)
                isLoadingAd = false
                method(0)
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * 获取信息流广告
     */
    fun getReadFeedAdView(context: Activity, adPosition: String): View? {
        // Tops up the queue before taking from it. The view returned comes from the queue's head,
        // and the new request adds to the queue only when its onLoaded fires.
        preloadFeed(context, adPosition)
        if (adPosition == "3") {
            if (readFeed.size > 0) {
                AdManager.apiAdBack(adPosition, merchant = XdataPaths.merchantTTSSP)
                // Reported only when a view is actually handed out. An empty queue, or a position
                // other than "3" or "9", returns null without a report.
                return readFeed.removeAt(0)
            }
        } else if (adPosition == "9") {
            if (readFeedEnd.size > 0) {
                AdManager.apiAdBack(adPosition, merchant = XdataPaths.merchantTTSSP)
                return readFeedEnd.removeAt(0)
            }
        }
        return null
    }


    /**
     * 是否有预加信息流广告
     */
    fun hasFeedViewAd(adPosition: String): Boolean {
        // Returns whether a view is queued, and posts a TTSSPFeedEvent for the position when none
        // is. Other positions return false and post nothing.
        if (adPosition == "3") {
            if (readFeed.size == 0) {
                RxBus.getDefault().post(TTSSPFeedEvent(adPosition))
            }
            return !(readFeed.size == 0)
        } else if (adPosition == "9") {
            if (readFeedEnd.size == 0) {
                RxBus.getDefault().post(TTSSPFeedEvent(adPosition))
            }
            return !(readFeedEnd.size == 0)
        }
        return false
    }

    /**
     * 初始化广告配置
     */
    fun init() {
        val key = FunUtils.getAdMerchantCodeId("key", XdataPaths.merchantTTSSP)
        val appID = FunUtils.getAdMerchantCodeId("app_id", XdataPaths.merchantTTSSP)
        MLog.e("key == $key ,appid == $appID")
        // Uses the application context, so the SDK is not given an Activity here.
        SspGG.init(XsApp.getContext(), appID, key)

        SspGG.setDebugMode(false)
        SspGG.setSspConfiguration(
            SspConfigurationBuilder()
                .setGender("2")
                .setDeviceId("") // 设置设备id
                .allowShowNotify(true)
                .setVideoCache(true) // 预缓存视频
                .setVideoCacheValidity(5)
                .build()
        )
    }


    /**
     * 普通banner广告
     */
    fun loadBanner(
        container: ViewGroup,
        adPosition: String,
        refreshUnit: Int = 60,
        callback: (isSuccess: Boolean) -> Unit
    ) {

        MLog.e("==========>>>> TT banner id:" + FunUtils.getAdMerchantCodeId("app_id", XdataPaths.merchantTTSSP) + "-->" + FunUtils.getAdMerchantCodeId(adPosition, XdataPaths.merchantTTSSP))
        AdManager.apiAdBack(adPosition, 2, merchant = XdataPaths.merchantTTSSP)

        mSspBannerView?.onDestroy()

        // The cast throws ClassCastException unless the container's context is an Activity.
        val activity: Activity = container.context as Activity

        mSspBannerView = SspBannerView(activity)
        mSspBannerView?.setRefresh(refreshUnit)
        mSspBannerView?.load(FunUtils.getAdMerchantCodeId(adPosition, XdataPaths.merchantTTSSP), object : OnSspBannerListener {
            override fun onReceiv() {

                // The container is cleared just before adding, so it shows only this banner, and
                // only after a banner was received.
                container.removeAllViews()

                container.addView(mSspBannerView)
                AdManager.apiAdBack(adPosition, merchant = XdataPaths.merchantTTSSP)
                callback(true)
            }

            override fun onError(error: SspError?) {
                MLog.e("==========>>>adPosition=" + adPosition + " -> " + error?.msg)
                // The caller learns of the failure before the view is destroyed.
                callback(false)
                mSspBannerView?.onDestroy()
            }

            override fun onClicked() {
                AdManager.apiAdBack(adPosition, 1, merchant = XdataPaths.merchantTTSSP)
            }
        })


    }

    /**
     * 全屏视频广告
     */
    fun loadFullAd(codeId: String, context: Activity, method: (Int) -> Int) {
        val mSspFullVideo = SspFullVideo()

        // Reports go under the ad bean for "19" whatever codeId is passed. When getAdBean returns
        // null, the ad still loads but nothing is reported.
        val adBean = FunUtils.getAdBean("19")
        adBean?.let {
            AdManager.apiBack(it, 2)
        }
        mSspFullVideo.load(context, codeId, object : OnSspFullVideoListener {
            override fun onStart() {
                adBean?.let {
                    AdManager.apiBack(it)
                }
            }

            override fun onError(adError: SspError) {
                // The caller gets the SDK's error code here, and 0 on close or skip.
                method(adError.code)
            }

            override fun onClicked() {
                adBean?.let {
                    AdManager.apiBack(it, 1)
                }
            }

            override fun onComplete() {

            }

            override fun onClose() {
                method(0)
            }

            override fun onSkip() {
                method(0)
            }


        })
    }

    /**
     * 预加载书架列表信息流广告
     */
    fun preShuJiaListFeed(context: Activity, method: (View) -> Int) {
        val mSspNativeExpress = SspNativeExpress(context)
        val codeId = FunUtils.getAdMerchantCodeId("12", XdataPaths.merchantTTSSP)
        val adBean = FunUtils.getAdBean("12")
        mSspNativeExpress.load(codeId, object : OnSspNativeExpressListener {
            override fun onLoaded(view: View) {
                // The view reaches the caller before the load is reported. On error only a log is
                // written and the caller is never called back.
                method(view)
                adBean?.let {
                    AdManager.apiBack(it, 2)
                }
                MLog.e("preShuJiaListFeed ")
            }

            override fun onError(adError: SspError) {
                MLog.e(adError.msg)
            }

            override fun onClicked() {
                adBean?.let {
                    AdManager.apiBack(it, 1)
                }
            }
        })
    }


    /**
     * 预缓存信息流广告
     */
    fun preloadFeed(context: Activity, adPosition: String) {

        if (adPosition == "3") {
            // The cap applies only to positions "3" and "9", and only a size above 5 stops a load.
            // At size 5 another load starts, so the queue can reach 6, or more if several requests
            // are still pending.
            if (readFeed.size > 5) {
                return
            }
        } else if (adPosition == "9") {
            if (readFeedEnd.size > 5) {
                return
            }
        }

        // If the value read from the "adConfig" store for "<position>-<merchantTTSSP>-num" is 0,
        // nothing is loaded for this position.
        if (SPUtils.getInstance("adConfig").getInt("$adPosition-${XdataPaths.merchantTTSSP}-num") == 0) {
            return
        }

        // Reported once per request, before the SDK answers.
        AdManager.apiAdBack(adPosition, 2, 5, XdataPaths.merchantTTSSP)
        val nativeAd = SspRectGG(context)

        nativeAd.load(FunUtils.getAdMerchantCodeId(adPosition, XdataPaths.merchantTTSSP), object : OnSspRectListener {
            override fun onLoaded(view: View?) {
                // A null view is dropped, and any position other than "9" goes into readFeed.
                view?.let {
                    if (adPosition == "9") {
                        readFeedEnd.add(view)
                    } else {
                        readFeed.add(view)
                    }
                }
            }

            override fun onError(error: SspError?) {
                MLog.e(
                    "==========>>>adPosition=" + adPosition + "   " + error?.code + "-->" + error?.msg + "  广告位id" + FunUtils.getAdMerchantCodeId(
                        adPosition, XdataPaths.merchantTTSSP
                    )
                )
            }

            override fun onClicked() {
                AdManager.apiAdBack(adPosition, 1, merchant = XdataPaths.merchantTTSSP)
            }


        })

    }


    /**
     * 看视频广告
     */
    fun showVideo(page: Int, adPostion: String, context: Activity, method: (Int) -> Int) {
        // The key joins position and page, for example position "5" and page 2 give "5_2".
        val codeId = FunUtils.getAdMerchantCodeId("${adPostion}_${page}", XdataPaths.merchantTTSSP)
        mAdPostion = adPostion
        // Counts each request under "<adPostion>=<merchantTTSSP>" in the default store. The count
        // goes up before loading, whether or not the video loads.
        SPUtils.getInstance().put("$adPostion=${XdataPaths.merchantTTSSP}", SPUtils.getInstance().getInt("$adPostion=${XdataPaths.merchantTTSSP}", 0) + 1)
        MLog.e("showVideo", "type==$page,adPostion=${adPostion},codeId=$codeId")
        // Page 1 selects the reward video and any other page the full-screen one. Both are passed
        // the same callback.
        if (page == 1) {
            //激励视频
            loadAdReward(codeId, context, method)
        } else {
            //全屏视频
            loadFullAd(codeId, context, method)
        }
    }
}
