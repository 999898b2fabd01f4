/*
 * Wraps the ad SDK for the app: start-up, splash, banner, reward and full-screen video, and feed
 * ads, all held in one singleton whose fields every caller shares. Video flows begin in showVideo
 * or preLoadVideo. Each records the position in mAdPostion and bumps a per-position counter in
 * SPUtils, then calls loadAdReward or loadFullAd. Those either show a cached ad at once and start
 * a silent preload of the next one, or request an ad and show it when its cache callback arrives.
 * Feed ads are buffered in lists that the pop and get methods drain from the front, while the
 * preload methods refill them asynchronously; ad events are reported through AdManager.apiAdBack
 * with a position and the merchant tag from XdataPaths.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import android.content.Context
import android.support.annotation.MainThread
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XdataPaths
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogAdSource
import com.zalratec.vmnovel.utils.LogAdType
import com.zalratec.vmnovel.utils.LogType
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.MLog

/**
 * A singleton: the cached video ads, m_method and the feed lists are shared by all screens, so a
 * call from one screen replaces what an earlier call from another screen left in them.
 */
object AdManagerCSJ {

    /**
     * Replaced with a new instance, built for the given context, at the start of every splash,
     * reward and full-screen load; loadBanner and the feed preloads create their own instead of
     * using it.
     */
    private var mTTAdNative: TTAdNative? = null

    /**
     * Passed as the timeout of the splash request; when it elapses, onTimeout gives the caller 0.
     */
    private val AD_TIME_OUT = 3000
    private val mIsExpress = false //是否请求模板广告

    private val mHorizontalCodeId: String? = null
    private val mVerticalCodeId: String? = null


    /**
     * Position used by every apiAdBack report in the reward and full-screen flows; set by
     * preLoadVideo and showVideo, and read with !!, so those flows throw if neither has run first.
     */
    private var mAdPostion: String? = null

    /**
     * The caller of the video being shown: set by each reward or full-screen load that shows one,
     * and called when that video closes. Calling it before the first show throws, because it is
     * lateinit. A load's error goes to that load's own caller.
     */
    lateinit var m_method: (Int) -> Int

    /**
     * Reward ad kept between its load and its show; non-null means loadAdReward with isShow true
     * can show it without a new request. Both show paths set it to null right after showing, so
     * this code does not show the same ad again.
     */
    private var mttRewardVideoAd: TTRewardVideoAd? = null
    /**
     * Plays the same role as mttRewardVideoAd for full-screen video ads, used by loadFullAd.
     */
    private var mttFullVideoAd: TTFullScreenVideoAd? = null

    private var mIsLoaded: Boolean = false
    private var mIsFullLoaded: Boolean = false
    /**
     * Feed ads for position "12", appended by preShuJiaListFeed and taken from the front by
     * popShuJiaListFeed.
     */
    var mShuJiaList: MutableList<TTFeedAd> = ArrayList()
    /**
     * Stops preLoadSCFeed from starting a second request while one is in flight; set there and
     * cleared when that request ends with either result. preShuJiaListFeed also clears it when its
     * own request ends.
     */
    var preLoadFeedLoading = false
    /**
     * Feed ads buffered by preLoadSCFeed, each given the calling activity for downloads before it
     * is added; no method in this object removes from it.
     */
    var scFeedList: MutableList<TTFeedAd> = ArrayList()

    /**
     * Set on the first download-progress callback of a full-screen ad and cleared when a download
     * goes idle; as an object field, it is shared by every full-screen ad loaded.
     */
    private var mHasShowDownloadActive: Boolean = false

    /**
     * Reads the app id with the same key that buildConfig reads again to fill the config; the id
     * is logged whether or not the SDK was started.
     */
    fun init() {
        //app_id 为 "1" 时不初始化sdk
        var appid = FunUtils.getAdMerchantCodeId("app_id")
        if (appid != "1") {
            TTAdSdk.init(XsApp.getContext(), buildConfig())
        }
        MLog.e("appid == ", appid)
    }


    /**
     * Builds the SDK configuration from the current app id and the app_name string resource, with
     * a new builder on each call.
     */
    private fun buildConfig(): TTAdConfig {
        return TTAdConfig.Builder()
            .appId(FunUtils.getAdMerchantCodeId("app_id"))//穿山甲
            .useTextureView(true) //使用TextureView控件播放视频
            .appName(FunUtils.getResourceString(R.string.app_name))
            .titleBarTheme(1)//落地页主题
            .allowShowNotify(true) //是否允许sdk展示通知栏提示
            .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
            .debug(false)
            .directDownloadNetworkType(
                4,
                3
            ) //允许直接下载的网络状态集合
            .supportMultiProcess(false)//是否支持多进程
            .needClearTaskReset()
            .build()
    }

    /**
     * Loads a splash ad into layout. method(0) is the one signal to the caller for every end
     * state: load error, timeout, finishing activity, missing view, skip, countdown over and
     * failed download. context must be an Activity, because the load callback casts it.
     */
    fun loadSplashAd(mCodeId: String, context: Context, layout: RelativeLayout, method: (Int) -> Int) {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context)
        //创建广告请求参数AdSlot
        val adSlot = AdSlot.Builder()
            .setCodeId(mCodeId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .build()
        // Reports the request for position "1" before the load starts, so a request is recorded
        // even if the load then fails.
        AdManager.apiAdBack("1", 2, 3, XdataPaths.merchantCSJ)
        mTTAdNative!!.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
            @MainThread
            override fun onError(code: Int, message: String) {
                MLog.e("loadSplashAd", message)
                method(0)
            }

            @MainThread
            override fun onTimeout() {
                method(0)
            }

            @MainThread
            override fun onSplashAdLoad(ad: TTSplashAd) {
                //获取SplashView
                val view = ad.splashView
                // With a view and a live activity, the splash replaces the layout's content;
                // otherwise the caller gets 0 at once, but the interaction listener below is still
                // attached.
                if (view != null && layout != null) {
                    //把SplashView 添加到ViewGroup中.
                    if (!(context as Activity).isFinishing) {
                        layout.removeAllViews()
                        layout.addView(view)
                    } else {
                        method(0)
                    }
                } else {
                    method(0)
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    override fun onAdClicked(view: View, type: Int) {
                        AdManager.apiAdBack("1", 1, 0, XdataPaths.merchantCSJ)
                    }

                    override fun onAdShow(view: View, type: Int) {
                        AdManager.apiAdBack("1", 0, 0, XdataPaths.merchantCSJ)
                    }

                    override fun onAdSkip() {
                        method(0)
                    }
                    override fun onAdTimeOver() {
                        method(0)
                    }
                })
                // The download listener is attached only for ads of this interaction type; for all
                // others the callback returns here, after the interaction listener has been set.
                if (ad.interactionType != 4) {
                    return
                } else {
                    ad.setDownloadListener(object : TTAppDownloadListener {
                        var hasShow = false
                        override fun onIdle() {

                        }

                        override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                            if (!hasShow) {
                                hasShow = true
                            }
                        }

                        override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {

                        }

                        // A failed app download ends the splash flow for the caller.
                        override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                            method(0)
                        }

                        override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
                        }

                        override fun onInstalled(fileName: String, appName: String) {

                        }
                    })
                }
            }
        }, AD_TIME_OUT)
    }

    /**
     * Shows or preloads a reward video. With isShow false, it only requests and caches the ad.
     * With isShow true, it shows the cached ad if there is one, or else requests an ad and shows
     * it once cached; in both cases a silent preload of the next ad follows the show. Reports use
     * mAdPostion, so that field must already be set.
     */
    internal fun loadAdReward(codeId: String, context: Activity, method: (Int) -> Int, isShow: Boolean = true) {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context)
        // A preload (isShow false) leaves m_method alone, so the close of a video already playing
        // still reaches that video's caller.
        if (isShow) m_method = method
        //创建广告请求参数AdSlot
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setRewardName("金币") //奖励的名称
            .setRewardAmount(3)  //奖励的数量
            .setExpressViewAcceptedSize(500f, 500f)
            .setUserID("user123")//用户id
            .setMediaExtra("media_extra") //附加参数，可选
            .setOrientation(1) //期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
            .build()
        // Fast path, e.g. showVideo after preLoadVideo has cached an ad: it plays at once, the
        // cache is cleared, and the recursive call with isShow false requests the next ad without
        // showing it.
        if (mttRewardVideoAd != null && isShow) {
            MLog.e("showRewardVideoAd", "mttRewardVideoAd")
            mttRewardVideoAd!!.showRewardVideoAd(context, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test")
            mttRewardVideoAd = null
            mIsLoaded = false
            loadAdReward(codeId, context, method, false)
            return
        }
        // Reached when nothing cached can be shown, or on a preload; the request is reported with
        // mAdPostion before it is sent.
        AdManager.apiAdBack(mAdPostion!!, 2, 3, XdataPaths.merchantCSJ)
        // An error goes to the method passed to this call; a close goes to m_method, the caller of the
        // video that is shown.
        mTTAdNative!!.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String) {
                method(code)
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            override fun onRewardVideoCached() {
                // Relies on onRewardVideoAdLoad having stored the ad in mttRewardVideoAd first, as
                // the callback comments describe, for the !! below.
                mIsLoaded = true
                if (isShow) {
                    MLog.e("showRewardVideoAd", "mttRewardVideoAd")
                    // Set again here because another call may have replaced m_method between the
                    // request and this callback; the close of this video then reaches this call's
                    // caller.
                    m_method = method
                    mttRewardVideoAd!!.showRewardVideoAd(context, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test")
                    mIsLoaded = false
                    mttRewardVideoAd = null
                    // A preload does not show when its ad is cached, so this chain stops after one
                    // extra ad has been loaded.
                    loadAdReward(codeId, context, m_method, false)
                }
            }

            //广告素材加载到，如视频素材已加载到，视频封面有了
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                // Listeners are attached as soon as the ad arrives, so a preloaded ad already
                // carries them when the fast path shows it later; onAdClose calls m_method as it
                // stands at close time.
                mttRewardVideoAd = ad
                mttRewardVideoAd!!.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() {
                        AdManager.apiAdBack(mAdPostion!!, 0, 0, XdataPaths.merchantCSJ)
                    }

                    override fun onAdVideoBarClick() {
                        AdManager.apiAdBack(mAdPostion!!, 1, 0, XdataPaths.merchantCSJ)
                    }

                    override fun onAdClose() {
                        m_method(0)
                    }

                    //视频播放完成回调
                    override fun onVideoComplete() {

                    }

                    override fun onVideoError() {

                    }

                    //视频播放完成后，奖励回调
                    //参数：rewardVerify-是否有效，rewardAmount-奖励数量,rewardName-奖励名称
                    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String) {
                        "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName
                    }

                    override fun onSkippedVideo() {

                    }
                })
                mttRewardVideoAd!!.setDownloadListener(object : TTAppDownloadListener {
                    override fun onIdle() {
                    }

                    override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                    }

                    override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {

                    }

                    override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                    }

                    override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {

                    }

                    override fun onInstalled(fileName: String, appName: String) {
                    }
                })
            }
        })
    }

    /**
     * Full-screen counterpart of loadAdReward, with the same show-or-preload logic, the cache
     * field mttFullVideoAd and the same mAdPostion precondition; it is private and is reached
     * through preLoadVideo and showVideo with any type other than 1.
     */
    private fun loadFullAd(codeId: String, context: Activity, method: (Int) -> Int, isShow: Boolean = true) {
        if (isShow) m_method = method
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context)
        //创建全屏广告请求参数AdSlot
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setExpressViewAcceptedSize(500f, 500f)
            .setSupportDeepLink(true)
            .setOrientation(1)
            .build()
        if (isShow && mttFullVideoAd != null) {
            MLog.e("isShow", isShow)
            mttFullVideoAd!!.showFullScreenVideoAd(context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null)
            mIsFullLoaded = false
            mttFullVideoAd = null
            // Passes m_method, which equals method here because isShow was true at the top.
            loadFullAd(codeId, context, m_method, false)
            return
        }
        AdManager.apiAdBack(mAdPostion!!, 2, 3, XdataPaths.merchantCSJ)
        mTTAdNative!!.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String) {
                MLog.e("loadFullAd", "Callback --> onError: $code, $message")
                method(code)
            }

            //视频广告player准备好了，可以调用showFullScreenVideoAd(Activity activity)播放视频广告了
            override fun onFullScreenVideoCached() {
                mIsFullLoaded = true
                if (isShow) {
                    m_method = method
                    mttFullVideoAd!!.showFullScreenVideoAd(context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null)
                    mIsFullLoaded = false
                    mttFullVideoAd = null
                    loadFullAd(codeId, context, m_method, false)
                }
            }

            //视频广告的素材加载完毕，比如视频url等，在此时可以判断视频素材是否完整
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                mttFullVideoAd = ad
                mIsFullLoaded = false
                mttFullVideoAd!!.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onAdShow() { AdManager.apiAdBack(mAdPostion!!, 0, 0, XdataPaths.merchantCSJ) }
                    override fun onAdVideoBarClick() { AdManager.apiAdBack(mAdPostion!!, 1, 0, XdataPaths.merchantCSJ) }
                    override fun onAdClose() { m_method(0) }
                    override fun onVideoComplete() { }
                    override fun onSkippedVideo() { }
                })

                // Download progress goes to the shared mHasShowDownloadActive field rather than
                // one per listener, so a later ad's idle state resets what an earlier ad set.
                ad.setDownloadListener(object : TTAppDownloadListener {
                    override fun onIdle() {
                        mHasShowDownloadActive = false
                    }

                    override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true
                        }

                    }

                    override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {

                    }

                    override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                    }

                    override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {

                    }

                    override fun onInstalled(fileName: String, appName: String) {
                    }
                })
            }
        })
    }

    /**
     * Loads one banner express ad for adPosition and puts it in container once rendered.
     * callback(false) follows an error, an empty result or a render failure; callback(true) comes
     * only after the view is in the container.
     */
    fun loadBanner(container: ViewGroup, adPosition: String, refreshUnit: Int = 60, callback: (Boolean) -> Unit) {
        AdManager.apiAdBack(adPosition, 2, 0, XdataPaths.merchantCSJ)
        var posId = FunUtils.getAdMerchantCodeId(adPosition)
        var adslot: AdSlot
        // Screen width in density-independent units; e.g. 1080 px at density 3.0 gives 360, so
        // position "2" asks for 336 x 105 and any other position for 360 x 60.
        var screenWidth = (ScreenUtils.getScreenWidth() / ScreenUtils.getScreenDensity()).toFloat()
        if (adPosition == "2") {
            adslot = AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(screenWidth - 24, 105F)
                .setImageAcceptedSize(640, 320)//这个参数设置即可，不影响模板广告的size
                .build()
        } else {
            adslot = AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(screenWidth, 60F)
                .setImageAcceptedSize(640, 100)//这个参数设置即可，不影响模板广告的size
                .build()
        }
        // A local native object, so banner loads do not replace the mTTAdNative used by the splash
        // and video loads.
        var mTTAdNative = TTAdSdk.getAdManager().createAdNative(container.context)
        mTTAdNative.loadBannerExpressAd(adslot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, msg: String?) {
                MLog.e("============>>>pos" + adPosition + " posId " + posId + "  " + code + "  " + msg)
                callback(false)
            }

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                // A null or empty list is a failure for the caller; otherwise the first ad is
                // used, matching the count of one asked for.
                if (ads == null || ads.size == 0) {
                    callback(false)
                    return
                }
                var ad = ads[0]
                //设置轮询时间
                ad.setSlideIntervalTime(refreshUnit)
                //设置广告操作监听
                ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) {
                        // A tag on the view marks the click as reported, so repeated clicks on the
                        // same view send one report; onAdShow uses a second tag the same way.
                        if (view?.getTag(R.id.tag_click) == null) {
                            view?.setTag(R.id.tag_click, 1)
                            AdManager.apiAdBack(adPosition, 1, 0, XdataPaths.merchantCSJ)
                        }
                    }

                    override fun onAdShow(view: View?, type: Int) {
                        if (view?.getTag(R.id.tag_show) == null) {
                            view?.setTag(R.id.tag_show, 1)
                            AdManager.apiAdBack(adPosition, 0, 0, XdataPaths.merchantCSJ)
                        }
                    }

                    override fun onRenderFail(view: View?, msg: String?, code: Int) {
                        callback(false)
                        MLog.e("============>>>渲染失败")
                    }

                    // With a null view, it returns without calling callback.
                    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                        if (view == null) return
                        MLog.e("============>>>渲染成功 宽：" + width + " 高：" + height)
                        // Old content is cleared, so the container holds just this banner.
                        container.removeAllViews()
                        container.addView(view)
                        callback(true)
                    }
                })
                // Starts rendering; the result arrives in onRenderSuccess or onRenderFail above.
                ad.render()
            }
        })
    }

    /**
     * Requests three feed ads for position "12" with the application context and appends whatever
     * arrives to mShuJiaList; a request starts on every call, so overlapping calls each add their
     * results.
     */
    fun preShuJiaListFeed() {
        var posId = FunUtils.getAdMerchantCodeId("12")

        var adSlot = AdSlot.Builder()
            .setCodeId(posId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(228, 150)//这个参数设置即可，不影响模板广告的size
            .setAdCount(3).build()

        AdManager.apiAdBack("12", 2, 3, XdataPaths.merchantCSJ)
        if (adSlot != null) {
            TTAdSdk.getAdManager().createAdNative(XsApp.getContext()).loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
                override fun onError(code: Int, message: String) {
                    MLog.e("preShuJiaListFeedListener", "$code,$message")
                    preLoadFeedLoading = false
                }

                // Ads are appended in arrival order, so popShuJiaListFeed hands out the oldest
                // first.
                override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                    preLoadFeedLoading = false
                    if (ads == null) return
                    ads.forEach { ad ->
                        mShuJiaList.add(ad)
                    }
                }
            })
        }
    }

    //获取信息流
    fun popShuJiaListFeed(): TTFeedAd? {
        // Returns the oldest buffered ad, or null if position "12" is not configured or the buffer
        // is empty. A refill starts when two or fewer remain: with 3 buffered, the call returns
        // one and leaves 2; the next call sees 2, starts a refill and returns one, leaving 1. The
        // refill is asynchronous, so it cannot serve the call that started it.
        if (FunUtils.isAdPosExist("12")) {
            //从缓存队列取一个
            if (mShuJiaList.size <= 2) {
                preShuJiaListFeed()
            }
            return if (mShuJiaList.size == 0) null else mShuJiaList.removeAt(0)
        }
        return null
    }

    // 预先缓存视频广告，不立即展示
    fun preLoadVideo(type: Int, adPostion: String, context: Activity, method: (Int) -> Int) {
        // Stored first, because loadAdReward and loadFullAd read mAdPostion for their reports.
        mAdPostion = adPostion
        // Counts calls per position and merchant in SPUtils under the key position + "=" +
        // merchant tag, adding one to the stored value (0 when absent); showVideo bumps the same
        // key.
        SPUtils.getInstance().put(adPostion + "=" + XdataPaths.merchantCSJ, SPUtils.getInstance().getInt(adPostion + "=" + XdataPaths.merchantCSJ, 0) + 1)
        // The code id is looked up by position and type joined with an underscore, e.g. position
        // "5" with type 1 gives "5_1", under the merchant tag.
        var posId = FunUtils.getAdMerchantCodeId(adPostion + "_" + type, XdataPaths.merchantCSJ)
        // Type 1 selects the reward video; every other value goes to full-screen.
        if (type == 1) {
            MLog.e("开始缓存视频CSJ", "激励视频")
            loadAdReward(posId, context, method, false)
        } else {
            MLog.e("开始缓存视频CSJ", "全屏视频")
            loadFullAd(posId, context, method, false)
        }
    }

    /**
     * Shows a video for the position, using the ad cached by preLoadVideo if one is present, or
     * else loading and showing one. The close of the shown video calls method through m_method; a
     * load error calls method with the SDK error code.
     */
    fun showVideo(type: Int, adPostion: String, context: Activity, method: (Int) -> Int) {
        SPUtils.getInstance().put(adPostion + "=" + XdataPaths.merchantCSJ, SPUtils.getInstance().getInt(adPostion + "=" + XdataPaths.merchantCSJ, 0) + 1)
        var posId = FunUtils.getAdMerchantCodeId(adPostion + "_" + type, XdataPaths.merchantCSJ)
        mAdPostion = adPostion
        MLog.e("showVideo", "type==" + type + ",adPostion=" + adPostion + ",codeId=" + posId)
        if (type == 1) {
            loadAdReward(posId, context, method)
        } else {
            loadFullAd(posId, context, method)
        }
    }

    // 提前加载
    fun preLoadSCFeed(context: Activity, adPostion: String) {
        // Allows at most one request in flight, and a refill only while five or fewer ads are
        // buffered; with 5 buffered, a request for three can bring the list to 8.
        if (scFeedList.size>5 || preLoadFeedLoading) return
        preLoadFeedLoading=true
        TTAdSdk.getAdManager().createAdNative(context)
            .loadFeedAd(
                AdSlot.Builder()
                    .setCodeId(FunUtils.getAdMerchantCodeId(adPostion))
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(690, 388)
                    .setAdCount(3)
                    .build(), object : TTAdNative.FeedAdListener {
                    override fun onError(code: Int, msg: String) {
                        LogUpUtils.postAdInfoLog(
                            LogType.GET,
                            "3",
                            LogAdSource.CSJ,
                            LogAdType.INFO,
                            0,
                            3,
                            0
                        )
                        preLoadFeedLoading=false
                    }

                    override fun onFeedAdLoad(adList: MutableList<TTFeedAd>?) {
                        preLoadFeedLoading=false
                        if (adList == null) return
                        // The same log is posted on error with a count of 0, and here with the
                        // number of ads received.
                        LogUpUtils.postAdInfoLog(
                            LogType.GET,
                            "3",
                            LogAdSource.CSJ,
                            LogAdType.INFO,
                            0,
                            3,
                            adList.size
                        )
                        // Each ad gets the calling activity for app downloads before it becomes
                        // available in scFeedList.
                        adList?.forEach {
                            it.setActivityForDownloadApp(context)
                        }
                        scFeedList.addAll(adList)
                    }
                }
            )
    }

    /**
     * Hands out a prepared view, oldest first: position "3" takes from ttReadFeedViews and "9"
     * from ttReadFeedEndViews; any other position, or an empty list, gives null.
     */
    fun getReadFeedAdView(context: Context, adPostion: String): View? {
        if (adPostion=="3"&&ttReadFeedViews.size>0){
           return ttReadFeedViews.removeAt(0)
        }else if (adPostion=="9"&&ttReadFeedEndViews.size>0){
            return ttReadFeedEndViews.removeAt(0)
        }
        return null
    }

    fun hasReadFeedAdView(adPostion: String):Boolean{
        // Every position other than "3" is checked against ttReadFeedEndViews.
        return if (adPostion=="3"){
            !(ttReadFeedViews.size==0)
        }else ttReadFeedEndViews.size!=0
    }

    /**
     * Views are taken from the front by getReadFeedAdView; hasReadFeedAdView tells whether one is
     * waiting.
     */
    val ttReadFeedViews: MutableList<View> = ArrayList()
    val ttReadFeedEndViews: MutableList<View> = ArrayList()

    fun preLoadReadAdView(codeId: String, context: Context, method: (Int) -> Int){

    }
}
