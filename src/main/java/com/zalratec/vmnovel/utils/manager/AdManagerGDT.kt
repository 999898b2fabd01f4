package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import com.blankj.utilcode.util.SPUtils
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.managers.GDTADManager
import com.qq.e.comm.util.AdError
import com.zalratec.vmnovel.XdataPaths
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog

/**
 * 优量汇视频广告。计数、上报和回调与 AdManagerCSJ 相同：请求上报 2，展示 0，点击 1；
 * 关闭时 method(0)，加载失败时 method(错误码)。
 */
object AdManagerGDT {

    private var mAdPostion: String? = null

    /** Like AdManagerCSJ.m_method: the caller of the video being shown, called when it closes; a load's error goes to its own caller. */
    private lateinit var m_method: (Int) -> Int

    // 已缓存、可直接播放的广告
    private var mRewardVideoAd: RewardVideoAD? = null
    private var mFullVideoAd: UnifiedInterstitialAD? = null

    fun init() {
        //app_id 为 "1" 时不初始化sdk
        val appid = FunUtils.getAdMerchantCodeId("app_id", XdataPaths.merchantGDT)
        if (appid != "1") {
            GDTADManager.getInstance().initWith(XsApp.getContext(), appid)
        }
        MLog.e("GDT appid == ", appid)
    }

    private fun loadAdReward(posId: String, context: Activity, method: (Int) -> Int, isShow: Boolean) {
        if (isShow) m_method = method
        // A cached ad is shown at once, then one more is cached for the next call.
        if (mRewardVideoAd != null && isShow) {
            mRewardVideoAd!!.showAD(context)
            mRewardVideoAd = null
            loadAdReward(posId, context, method, false)
            return
        }
        AdManager.apiAdBack(mAdPostion!!, 2, 3, XdataPaths.merchantGDT)
        lateinit var ad: RewardVideoAD
        ad = RewardVideoAD(context, posId, object : RewardVideoADListener {
            override fun onADLoad() {}

            override fun onVideoCached() {
                if (isShow) {
                    m_method = method
                    ad.showAD(context)
                    loadAdReward(posId, context, m_method, false)
                } else {
                    mRewardVideoAd = ad
                }
            }

            override fun onADShow() {
                AdManager.apiAdBack(mAdPostion!!, 0, 0, XdataPaths.merchantGDT)
            }

            override fun onADClick() {
                AdManager.apiAdBack(mAdPostion!!, 1, 0, XdataPaths.merchantGDT)
            }

            override fun onReward(map: Map<String, Any>) {}

            override fun onVideoComplete() {}

            override fun onADClose() {
                m_method(0)
            }

            override fun onError(error: AdError) {
                MLog.e("loadAdReward GDT", "${error.errorCode}, ${error.errorMsg}")
                method(error.errorCode)
            }
        })
        ad.loadAD()
    }

    private fun loadFullAd(posId: String, context: Activity, method: (Int) -> Int, isShow: Boolean) {
        if (isShow) m_method = method
        if (mFullVideoAd != null && isShow) {
            mFullVideoAd!!.showFullScreenAD(context)
            mFullVideoAd = null
            loadFullAd(posId, context, method, false)
            return
        }
        AdManager.apiAdBack(mAdPostion!!, 2, 3, XdataPaths.merchantGDT)
        lateinit var ad: UnifiedInterstitialAD
        ad = UnifiedInterstitialAD(context, posId, object : UnifiedInterstitialADListener {
            override fun onADReceive() {}

            override fun onVideoCached() {
                if (isShow) {
                    m_method = method
                    ad.showFullScreenAD(context)
                    loadFullAd(posId, context, m_method, false)
                } else {
                    mFullVideoAd = ad
                }
            }

            override fun onNoAD(error: AdError) {
                MLog.e("loadFullAd GDT", "${error.errorCode}, ${error.errorMsg}")
                method(error.errorCode)
            }

            override fun onADExposure() {
                AdManager.apiAdBack(mAdPostion!!, 0, 0, XdataPaths.merchantGDT)
            }

            override fun onADClicked() {
                AdManager.apiAdBack(mAdPostion!!, 1, 0, XdataPaths.merchantGDT)
            }

            override fun onADClosed() {
                m_method(0)
            }
        })
        ad.loadFullScreenAD()
    }

    // 预先缓存视频广告，不立即展示
    fun preLoadVideo(type: Int, adPostion: String, context: Activity, method: (Int) -> Int) {
        loadVideo(type, adPostion, context, method, false)
    }

    fun showVideo(type: Int, adPostion: String, context: Activity, method: (Int) -> Int) {
        loadVideo(type, adPostion, context, method, true)
    }

    private fun loadVideo(type: Int, adPostion: String, context: Activity, method: (Int) -> Int, isShow: Boolean) {
        mAdPostion = adPostion
        SPUtils.getInstance().put(adPostion + "=" + XdataPaths.merchantGDT, SPUtils.getInstance().getInt(adPostion + "=" + XdataPaths.merchantGDT, 0) + 1)
        val posId = FunUtils.getAdMerchantCodeId(adPostion + "_" + type, XdataPaths.merchantGDT)
        MLog.e("video GDT", "type==$type,adPostion=$adPostion,codeId=$posId,isShow=$isShow")
        // Type 1 means a reward video. Any other value loads a full-screen video.
        if (type == 1) {
            loadAdReward(posId, context, method, isShow)
        } else {
            loadFullAd(posId, context, method, isShow)
        }
    }
}
