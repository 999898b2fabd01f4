package com.zalratec.vmnovel.page.splash

import android.arch.lifecycle.Observer
import android.content.Intent
import android.databinding.Observable
import android.databinding.ObservableInt
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.NetworkUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XdataPaths
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.SysInitResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.rx.subscriber.ApiResultSubscriber
import com.zalratec.vmnovel.ui.activity.launch.LaunchVM
import com.zalratec.vmnovel.ui.activity.main.HomeAt
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.AdManager
import com.zalratec.vmnovel.utils.manager.AdManagerCSJ
import com.zalratec.vmnovel.utils.manager.PrefsManager
import kotlinx.android.synthetic.main.at_launch.*
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 启动页: sys-init data, then LaunchVM's ad config -> SDK config -> splash ad of position "1", then HomeAt.
 */
class LaunchAt : AppCompatActivity() {
    private lateinit var vm: LaunchVM
    private val handler = Handler(Looper.getMainLooper())
    private var leaving = false
    private var adShown = false
    private val callbacks = ArrayList<Pair<ObservableInt, Observable.OnPropertyChangedCallback>>()

    // With no answer from the view model (e.g. the SDK config request failed), the splash still ends.
    private val fallback = Runnable { goHome() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.at_launch)
        vm = LaunchVM(application)
        vm.onCreate()

        bindVisibility(vm.adVisibility, llLaunchAd)
        bindVisibility(vm.skipVisibility, flLaunchSkip)

        vm.skipEvent.observe(this, Observer { goHome() })
        vm.adReadyEvent.observe(this, Observer { vm.showSplashAd() })
        vm.merchantEvent.observe(this, Observer { showMerchantSplash(it ?: "") })

        flLaunchSkip.setOnClickListener { goHome() }
        llLaunchAd.setOnClickListener { vm.adBean?.let { AdManager.apiBack(it, 1) } }
        rlSplashAd.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                onAdShown()
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {}
        })

        handler.postDelayed(fallback, FALLBACK_MS)
        val action = intent.action
        if (action == "backToForeground" || !NetworkUtils.m()) {
            launch(action)
        } else {
            loadSysInit(action)
        }
    }

    private fun launch(action: String?) {
        if (leaving || isFinishing) return
        vm.launch(action) {
            MLog.e("pushToken", PrefsManager.getHuaWeiToken())
            0
        }
    }

    /** The sys-init data, kept by XsApp (which saves its sys_conf values); the launch goes on either way. */
    private fun loadSysInit(action: String?) {
        BookApi.getInstance().sysInit().subscribe(object : ApiResultSubscriber<SysInitResp>() {
            override fun getClassType(): Class<SysInitResp> = SysInitResp::class.java

            override fun onSuccess(t: SysInitResp) {
                super.onSuccess(t)
                t.result?.let { XsApp.getInstance().setSysInitBean(it) }
            }

            override fun onFinish(success: Boolean, result: SysInitResp?, throwable: Throwable?) {
                super.onFinish(success, result, throwable)
                launch(action)
            }
        })
    }

    /** Shows the splash ad of position "1" through the merchant that showSplashAd picked. */
    private fun showMerchantSplash(merchant: String) {
        if (leaving) return
        handler.removeCallbacks(fallback)
        when (merchant) {
            XdataPaths.flagFour -> {
                AdManagerCSJ.loadSplashAd(FunUtils.getAdMerchantCodeId("1", XdataPaths.flagFour), this, rlSplashAd) {
                    goHome()
                    0
                }
            }
            XdataPaths.flagTwo -> showAdView()
            else -> goHome()
        }
    }

    /** The ad view (visible through adVisibility) with the ad bean's title and image. */
    private fun showAdView() {
        val bean = vm.adBean ?: return goHome()
        tvLaunchAd.text = if (bean.title.isNotEmpty()) bean.title else "广告"
        if (bean.img_url.isNotEmpty()) {
            rx.Observable.just(bean.img_url)
                    .map { ImgLoader.getBitmap(it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ bitmap -> bitmap?.let { ivLaunchAd.setImageBitmap(it) } }, { MLog.e("splash img", it.toString()) })
        }
        onAdShown()
    }

    /** Reports the show, then counts down over the ad with the skip view. */
    private fun onAdShown() {
        if (adShown || leaving) return
        adShown = true
        vm.notifyAdBack()
        val conf = XsApp.getInstance().getSysInitBean()?.sys_conf
        val total = (conf?.show_ad_time ?: 0).let { if (it > 0) it * 1000L else SPLASH_MS }
        val skipAfter = (conf?.skip_ad_time ?: 0) * 1000L
        vm.skipVisibility.set(View.VISIBLE)
        flLaunchSkip.isClickable = skipAfter <= 0
        val start = SystemClock.uptimeMillis()
        handler.post(object : Runnable {
            override fun run() {
                if (leaving) return
                val elapsed = SystemClock.uptimeMillis() - start
                skipView.setProgress(Math.min(1f, elapsed.toFloat() / total))
                if (elapsed >= skipAfter) flLaunchSkip.isClickable = true
                if (elapsed >= total) goHome() else handler.postDelayed(this, TICK_MS)
            }
        })
    }

    private fun goHome() {
        if (leaving) return
        leaving = true
        handler.removeCallbacksAndMessages(null)
        startActivity(Intent(this, HomeAt::class.java))
        finish()
    }

    /** Keeps [view]'s visibility in step with [field]. */
    private fun bindVisibility(field: ObservableInt, view: View) {
        val callback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                view.visibility = field.get()
            }
        }
        field.addOnPropertyChangedCallback(callback)
        callbacks.add(field to callback)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        callbacks.forEach { it.first.removeOnPropertyChangedCallback(it.second) }
        vm.onDestroy()
        super.onDestroy()
    }

    companion object {
        private const val SPLASH_MS = 5000L
        private const val TICK_MS = 100L
        private const val FALLBACK_MS = 15000L
    }
}
