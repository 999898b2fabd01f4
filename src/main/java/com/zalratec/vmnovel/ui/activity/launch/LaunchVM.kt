/*
 * Drives the splash screen. launch hides the ad views and requests a push token. When returning
 * from background it shows the cached splash ad; otherwise, if online, it fetches ad info and then
 * the SDK config. Results reach the view through three single events: skipEvent ends the splash,
 * adReadyEvent follows AdManager initialisation, and merchantEvent names the ad provider chosen by
 * showSplashAd. adVisibility and skipVisibility hold View visibility constants for data binding.
 */
package com.zalratec.vmnovel.ui.activity.launch

import android.app.Application
import android.databinding.ObservableInt
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.zalratec.vmnovel.XdataPaths
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.AdInfoResp
import com.zalratec.vmnovel.data.entity.SdkConfigResp
import com.zalratec.vmnovel.data.network.BaseRepository
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.rx.subscriber.ApiResultSubscriber
import com.zalratec.vmnovel.ui.activity.push.HuaweiPushRevicer
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.manager.AdManager
import com.zalratec.vmnovel.utils.manager.PrefsManager

import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent

class LaunchVM : BaseViewModel<BaseRepository> {
    constructor(application: Application) : super(application){

    }

    var isReady = false
    /**
     * The ad chosen for slot "1" by showSplashAd; notifyAdBack reports on it and does nothing
     * while it is null.
     */
    var adBean:AdBean? = null

    /**
     * 广告页是否显示
     */
    var adVisibility = ObservableInt()

    /**
     * 跳过按钮是否显示
     */
    var skipVisibility = ObservableInt()

    //广告商
    var adMerchant = ""
    //跳过广告
    var skipEvent =  SingleLiveEvent<Boolean>()
    //广告初始化
    var adReadyEvent = SingleLiveEvent<Boolean>()
    /*广告商通知*/
    var merchantEvent = SingleLiveEvent<String>()

    /**
     * This bound command only sets isReady and sends no request itself.
     */
    var retryCommand = BindingCommand<Any>(object : BindingAction{
        override fun call() {
            isReady = true
        }
    })

    override fun onCreate() {
        super.onCreate()
        XsApp.getInstance().setPageName("启动页")
    }


    /*获取广告信息*/
    private fun requestAdInfo(flag: Boolean){
        // A fresh ad request is made only when PrefsManager.isAdTimeInterval allows it. Otherwise
        // the config cached by an earlier run is reused, and with no cache the splash is skipped.
        if(PrefsManager.isAdTimeInterval()){
            BookApi.getInstance().adInfo.subscribe(object : ApiResultSubscriber<AdInfoResp>(){
                override fun onFail(reason: String) {
                    super.onFail(reason)
                    // On a failed request, both onFail here and onFinish with success false set
                    // skipEvent.
                    skipEvent.setValue(true)
                }

                override fun onSuccess(t: AdInfoResp) {
                    super.onSuccess(t)
                    t.let {
                        // A response with a non-success code still goes on to loadSdkConfig after
                        // it signals skip.
                        if(FunUtils.isSuccess(it.code)){
                            // adInfoMap is replaced even when result is null or empty, although
                            // the persisted copy below is not.
                            XsApp.getInstance().adInfoMap = it.result
                            MLog.e("==========>>>> result 广告接口 ${it.result}" )
                            it.result?.let { result ->
                                FunUtils.saveAdConfig(result)
                            }
                            // Only a non-empty map is persisted, so an empty or missing result does
                            // not overwrite the cached config.
                            if(!it.result.isNullOrEmpty()){
                                PrefsManager.setAdConfig(t)
                            }
                        }else{
                            skipEvent.setValue(true)
                        }
                        //获取config接口
                        loadSdkConfig()
                        MLog.e("==========>>>> 广告接口 ${GsonUtils.toJson(it)}")
                    }

                }

                override fun getClassType(): Class<AdInfoResp> {
                    return AdInfoResp::class.java
                }

                override fun onFinish(success: Boolean, resp: AdInfoResp?, error: Throwable?) {
                    super.onFinish(success, resp, error)
                    if(!success){
                        skipEvent.setValue(true)
                    }
                }
                override fun onJsonData(reason: String) {
                    super.onJsonData(reason)
                    MLog.e("==========>>>> 广告配置 $reason")
                }
            })
        }else{
            // In the cached path, the cached result fills adInfoMap before the SDK config is
            // loaded, just as a fresh response would.
            val adConfig = PrefsManager.getAdConfig()
            if(adConfig!=null){
                XsApp.getInstance().adInfoMap = adConfig.result
                loadSdkConfig()
            }else{
                skipEvent.setValue(true)
            }
        }
    }

    /**
     * 加載開關
     */
    private fun loadSdkConfig() {
        // adReadyEvent fires only when result is non-null; a failed request skips the splash.
        BookApi.getInstance().apiSdkConfig()
                .subscribe(object : ApiResultSubscriber<SdkConfigResp>() {
                    override fun onFail(reason: String) {
                        super.onFail(reason)
                        skipEvent.setValue(true)
                    }

                    // AdManager.init is called after the config is stored in PrefsManager and
                    // FunUtils and before adReadyEvent is set, so observers of that event run
                    // after initialisation.
                    override fun onSuccess(t: SdkConfigResp) {
                        super.onSuccess(t)
                        t.result?.let {
                            MLog.e("==========>>> 配置表数据 数据:"+ GsonUtils.toJson(t))
                            PrefsManager.setSdkConfig(it)
                            FunUtils.sdkConfigResultBean = it
                            SPUtils.getInstance().put("new_version_fl","11")

                            AdManager.init(XsApp.getInstance())
                            adReadyEvent.setValue(true)
                        }
                    }
                    override fun getClassType(): Class<SdkConfigResp> {
                        return SdkConfigResp::class.java
                    }
                })

    }




    /**
     * 展示广告
     */
    fun showSplashAd(){
        // The cached ad config is reloaded into adInfoMap before the lookup, so the
        // return-from-background path works without a network request. With no cache, the earlier
        // adInfoMap stays.
        val adConfig = PrefsManager.getAdConfig()
        if(adConfig!=null){
            XsApp.getInstance().adInfoMap = adConfig.result
        }
        // The lookup uses slot "1" in adInfoMap. If there is no ad for it, the ad view is hidden
        // and the splash ends.
        adBean = FunUtils.getAdBean("1")

        if(adBean==null){
            adVisibility!!.set(View.GONE)
            skipEvent.setValue(true)
        }else{


            MLog.e(":adBean == ", adBean!!.sdk_id)
            adMerchant = FunUtils.getAdMerchant(adBean!!.sdk_id)

            // The ad view is made visible only for the GDT merchant (merchantGDT); for every merchant the
            // name is still sent on merchantEvent.
            if(adMerchant == XdataPaths.merchantGDT) {
                adVisibility!!.set(View.VISIBLE)
            }else{
                adVisibility!!.set(View.GONE)
            }

            // The skip button stays hidden here, whichever merchant is chosen.
            skipVisibility.set(View.GONE)
            merchantEvent.setValue(adMerchant)
        }

    }

    /**
     * 启动
     *
     * @param action 判断是否从后台回到前台
     */
    fun launch(action: String?,method: () -> Int){
        // Both the ad view and the skip view are hidden first, so nothing shows until an ad is
        // chosen.
        adVisibility!!.set(View.GONE)
        skipVisibility.set(View.GONE)
        SPUtils.getInstance().put("cacheTask", false)
        // On HUAWEI devices a token is requested only when none is stored; other manufacturers
        // request one on every launch. Either way, method reaches requestToken wrapped in
        // FunctionCallable.
        if (DeviceUtils.getManufacturer() == "HUAWEI") {
            if (TextUtils.isEmpty(PrefsManager.getHuaWeiToken())) {
                HuaweiPushRevicer.requestToken(false,FunctionCallable(method))
            }
        } else {
            HuaweiPushRevicer.requestToken(false,FunctionCallable(method))
        }
        ToastUtils.setGravity(Gravity.CENTER, 0, 0)

        // A return from background reuses the cached ad through showSplashAd and skips both
        // network requests.
        if(action!=null && action.equals("backToForeground")){
            showSplashAd()
            return
        }

        // When offline, the splash ends at once and a toast asks the user to check the network.
        if (NetworkUtils.isConnected()) {
            requestAdInfo(true)
        } else {
            skipEvent.setValue(true)
            ToastUtils.showShort("请检查网络连接")
        }
    }

    /**
     * 通知接口
     */
    fun notifyAdBack(failCode:Int=0){
        // failCode defaults to 0, and nothing is reported before an ad has been chosen.
        adBean?.let {
            AdManager.apiBack(it,failCode)
        }
    }

}
