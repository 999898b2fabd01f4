/*
 * Fetches one native ad from the ad server and reports what the user did with it. Each of the four
 * slots gets a JSON request body built once, when the object is first used. getType posts the body
 * for the chosen slot on an IO thread and hands the parsed ad, or null, to a callback on the main
 * thread. lmAdCallBack takes that ad and an event, opens or downloads the target on a click, and
 * sends a GET to the matching report address.
 */
package com.zalratec.vmnovel.data.api

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.ui.service.UpgradeService
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.OkHttpUtil
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object LuomiApi {
    /**
     * Nests the app, device and adsimp maps under apiversion and serializes them with Gson; adsz
     * selects the ad slot.
     */
    private fun getLuomiParams(adsz: String): String {
        val app = HashMap<String,String>()
        app.put("appkey", FunUtils.getResourceString(R.string.lm_api_key))
        app.put("name", FunUtils.getResourceString(R.string.app_name))
        app.put("pkgname", AppUtils.getAppPackageName())
        app.put("appversion", AppUtils.getAppVersionName())

        val device = HashMap<String,String>()
        device.put("deviceid", DeviceUtils.getAndroidID())//设备id
        device.put("androidid", DeviceUtils.getAndroidID())//android设备id
        device.put("ua", "")//浏览器 UA
        device.put("ip", NetworkUtils.getIPAddress(true))//IP地址
        device.put("imsi", "")
        device.put("iccid", "")
        device.put("sw", ScreenUtils.getScreenWidth().toString())//屏幕宽度
        device.put("sh", ScreenUtils.getScreenHeight().toString())//屏幕高度
        device.put("lo", "")
        device.put("la", "")
        device.put("os", "2")//1-iphone os 2-android os
        device.put("osver", DeviceUtils.getSDKVersionCode().toString())//操作系统版本
        device.put("brand", DeviceUtils.getManufacturer())//手机品牌
        device.put("model", DeviceUtils.getModel())//手机型号,如htc g9
        device.put("tpl_id", "1")//模板ID 1-原生文字广告 11-原生图片广告
        device.put("scnorien", "1")//1-竖屏 2-横屏
        val networkType = NetworkUtils.getNetworkType()
        // Any network type not listed falls to the else branch and is sent as 0, the same as
        // unknown.
        var type: String = when (networkType) {
            NetworkUtils.NetworkType.NETWORK_4G -> "4G"
            NetworkUtils.NetworkType.NETWORK_3G -> "3G"
            NetworkUtils.NetworkType.NETWORK_2G -> "2G"
            NetworkUtils.NetworkType.NETWORK_WIFI -> "1"
            NetworkUtils.NetworkType.NETWORK_UNKNOWN -> "0"
            else -> "0"
        }
        device.put("conntype", type)//1-wifi 2G 3G 4G 0-其他
        device.put("carrier", PhoneUtils.getSimOperatorName())//运营商
        device.put("mac", "")//设备mac地址
        device.put("lang", "1")//语言 1-简体字 2-繁体字 3-英文
        device.put("isroot", "0")//1-已经root，0-无法认证为root
        device.put("issex", "1")//1-gps定位开启，0-gps定位关闭

        val adsimp = HashMap<String,String>()
        adsimp.put("adsz", adsz)
        adsimp.put("adount", "1")

        val params = HashMap<String,Any>()
        params.put("apiversion", "1")
        params.put("app", app)
        params.put("device", device)
        params.put("adsimp", adsimp)

        return GsonUtils.toJson(params)
    }

    enum class AD {CHAPTER_CENTER, CHAPTER_END, APP_EXIT, SEARCH_RESULT }
    /**
     * These bodies are built once, when LuomiApi is first initialized, so values such as IP,
     * screen size and network type are fixed at that moment and reused for every later request.
     */
    val chapterCenter: String = getLuomiParams(FunUtils.getResourceString(R.string.lm_adsz_chapter_center))
    val chapterEnd: String = getLuomiParams(FunUtils.getResourceString(R.string.lm_adsz_chapter_end))
    val appExit: String = getLuomiParams(FunUtils.getResourceString(R.string.lm_adsz_148))
    val searchResult: String = getLuomiParams(FunUtils.getResourceString(R.string.lm_adsz_200))
    /**
     * Calls back with null when the reply is missing, fails to parse, has succ other than 1, or
     * has no ads. The post runs inside map, so it executes on the IO scheduler set by subscribeOn.
     */
    fun getType(status: AD,callback: (ads: LmBean.AdsBean?) -> Unit){
        Observable.just(FunUtils.getResourceString(R.string.lm_api_url)).map{
            val args = when(status){
                AD.CHAPTER_CENTER -> chapterCenter
                AD.CHAPTER_END -> chapterEnd
                AD.APP_EXIT -> appExit
                AD.SEARCH_RESULT -> searchResult
            }
            val json = OkHttpUtil.post(it, args)
            try {
                if(json != null){
                    val bean = GsonUtils.fromJson(json, LmBean::class.java)
                    if(bean.succ != null){
                        val suc = bean.succ
                        if(suc!= null && suc== 1){
                            val ads = bean.ads
                            if(ads != null){
                                return@map ads
                            }
                        }
                    }
                }

            } catch (e:Exception){
                // A parse failure is logged here and then falls through to the null result below.
                MLog.e("==========>>> ${e.message}")
            }
            return@map null
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe{callback(it)}
    }

    /**
     * Show and click events report only the first address in their arrays. A click first opens
     * gotourl itself, through UpgradeService when is_link is 2 and otherwise as a VIEW intent.
     */
    fun lmAdCallBack(adsBean:LmBean.AdsBean , status:AdCallBack){
        val url = when(status){
            AdCallBack.AD_SHOW -> adsBean.count_url?.firstOrNull()
            AdCallBack.AD_CLICK -> {
                if(adsBean.is_link == 2){
                    UpgradeService.start(XsApp.getContext(),adsBean.gotourl)
                } else {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(adsBean.gotourl))
                    // This flag is needed because the intent is started from the application
                    // context, not from an activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    XsApp.getContext().startActivity(intent)
                }
                adsBean.click_url?.firstOrNull()
            }
            // These fields are never null, so the download and install events always go on to the
            // request.
            AdCallBack.DOWNLOAD_START -> adsBean.sdown_url
            AdCallBack.DOWNLOAD_END -> adsBean.edown_url
            AdCallBack.DOWNLOAD_INSTALL -> adsBean.finish_url
        } ?: return // an ad without a show or click report address reports nothing

        // The GET runs on the IO scheduler, and its response is ignored.
        Observable.just(url).map{
            OkHttpUtil.get(it)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe{}
    }

}
