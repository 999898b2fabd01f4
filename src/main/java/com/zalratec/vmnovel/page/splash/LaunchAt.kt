/*
 * Launch screen that wires LaunchVM's observable fields and events to views and starts the launch.
 * Unless the intent action is backToForeground or the device is offline, it first waits for the
 * sys-init request and then calls vm.launch. After that, LaunchVM drives the flow through events:
 * skipEvent goes home, adReadyEvent asks it to show the splash ad, and merchantEvent names the
 * merchant to use. Once an ad view appears, or the GDT branch runs, a countdown fills the skip
 * view and then opens HomeAt. All timing runs on one main-looper Handler that goHome and onDestroy
 * clear.
 */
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
import com.zalratec.vmnovel.utils.manager.AdManagerCSJ
import kotlinx.android.synthetic.main.at_launch.*

/**
 * 启动页: sys-init data, then LaunchVM's ad config -> SDK config -> splash ad of position "1", then HomeAt.
 */
class LaunchAt : AppCompatActivity() {
    private lateinit var vm: LaunchVM
    private val handler = Handler(Looper.getMainLooper())
    // Makes onAdShown start the countdown only once, even if several ad views are added or both
    // the container listener and the GDT branch fire.
    private var adShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.at_launch)
        // Built directly with new each time, so its onCreate and onDestroy are called by hand here
        // and in onDestroy.
        vm = LaunchVM(application)
        vm.onCreate()

        // Only a change callback is added, so the fields' current values are not copied to the
        // views; they follow only later set calls.
        bindVisibility(vm.adVisibility, tvLaunchAd)
        bindVisibility(vm.skipVisibility, flLaunchSkip)

        vm.skipEvent.observe(this, Observer { goHome() })
        vm.adReadyEvent.observe(this, Observer { vm.showSplashAd() })
        vm.merchantEvent.observe(this, Observer { showMerchantSplash(it ?: "") })

        flLaunchSkip.setOnClickListener { goHome() }
        // Any child added to the ad container, such as a splash view the ad SDK inserts, counts as
        // the ad being shown and starts the countdown.
        rlSplashAd.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                onAdShown()
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {}
        })

        val action = intent.action
        // Returning to the foreground or having no connection skips the sys-init request and
        // launches at once.
        if (action == "backToForeground" || !NetworkUtils.isConnected()) {
            vm.launch(action) { 0 }
        } else {
            loadSysInit(action)
        }
    }

    /** The sys-init data, kept by XsApp (which saves its sys_conf values); the launch goes on either way. */
    private fun loadSysInit(action: String?) {
        BookApi.getInstance().sysInit().subscribe(object : ApiResultSubscriber<SysInitResp>() {
            override fun getClassType(): Class<SysInitResp> = SysInitResp::class.java

            override fun onSuccess(t: SysInitResp) {
                // A response with no result leaves any earlier sys-init bean in place.
                t.result?.let { XsApp.getInstance().setSysInitBean(it) }
            }

            override fun onFinish(success: Boolean, result: SysInitResp?, throwable: Throwable?) {
                vm.launch(action) { 0 }
            }
        })
    }

    /** Shows the splash ad of position "1" through the merchant that showSplashAd picked. */
    private fun showMerchantSplash(merchant: String) {
        // Any other merchant, including the empty string used when the event carries null, goes
        // straight to HomeAt.
        when (merchant) {
            XdataPaths.merchantCSJ -> {
                // Looks up the code id for position "1" under the CSJ merchant and passes the ad
                // container; the callback goes home and returns 0.
                AdManagerCSJ.loadSplashAd(FunUtils.getAdMerchantCodeId("1", XdataPaths.merchantCSJ), this, rlSplashAd) {
                    goHome()
                    0
                }
            }
            XdataPaths.merchantGDT -> {
                // For GDT nothing is loaded here: the view model is notified and the countdown
                // starts directly.
                vm.notifyAdBack()
                onAdShown()
            }
            else -> goHome()
        }
    }

    /** Counts down over the ad with the skip view. */
    private fun onAdShown() {
        if (adShown || isFinishing) return
        adShown = true
        // show_ad_time 3 gives 3000 ms; a missing sys-init bean, a missing sys_conf or a value of
        // 0 gives SPLASH_MS, 5000 ms.
        val seconds = XsApp.getInstance().getSysInitBean()?.sys_conf?.show_ad_time ?: 0
        val total = if (seconds > 0) seconds * 1000L else SPLASH_MS
        vm.skipVisibility.set(View.VISIBLE)
        // uptimeMillis is unaffected by wall-clock changes, so changing the clock cannot shorten
        // or stretch the countdown.
        val start = SystemClock.uptimeMillis()
        handler.post(object : Runnable {
            override fun run() {
                val elapsed = SystemClock.uptimeMillis() - start
                // Clamped at 1; with a 3000 ms total and 100 ms ticks, the progress rises by about
                // 0.033 per tick.
                skipView.setProgress(Math.min(1f, elapsed.toFloat() / total))
                // Re-posts itself every TICK_MS until elapsed reaches total, then goes home;
                // goHome clears the handler, so no tick runs after that.
                if (elapsed >= total) goHome() else handler.postDelayed(this, TICK_MS)
            }
        })
    }

    private fun goHome() {
        // Stops HomeAt from being started twice when more than one of skip, the ad callback and
        // the countdown fire.
        if (isFinishing) return
        handler.removeCallbacksAndMessages(null)
        startActivity(Intent(this, HomeAt::class.java))
        finish()
    }

    /** Keeps [view]'s visibility in step with [field]. */
    private fun bindVisibility(field: ObservableInt, view: View) {
        field.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                view.visibility = field.get()
            }
        })
    }

    override fun onDestroy() {
        // Drops pending countdown ticks so none can call goHome after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        vm.onDestroy()
        super.onDestroy()
    }

    companion object {
        private const val SPLASH_MS = 5000L
        private const val TICK_MS = 100L
    }
}
