/*
 * Shows a dialog that asks whether to download an offline speech package, then swaps its choice
 * panel for a progress panel while BDSpeakUtil does the download. onCreate picks the package URL
 * and registers updateProgress and errorClose with BDSpeakUtil.initListener. Clicking dl_update
 * starts DownLoadBaiDu with close as its callback. close dismisses the dialog and posts
 * BaiDuDownEvent on RxBus, while errorClose puts the choice panel back with a tip shown. Between
 * onStart and onStop the dialog is registered on EventBus, so an UpgradeFailEvent dismisses it.
 */
package com.zalratec.vmnovel.ui.activity.baidudown

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BaiDuDownEvent
import com.zalratec.vmnovel.data.entity.UpgradeFailEvent
import com.zalratec.vmnovel.utils.BDSpeakUtil
import com.zalratec.vmnovel.utils.MLog
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.utils.SPUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class BaiduDownDialog(context: Context) : Dialog(context), View.OnClickListener {

    /**
     * Matches the clicked view by comparing it with views looked up by id on each click.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<TextView>(R.id.dl_think)) {
            dismiss()
        } else if (v == findViewById<TextView>(R.id.dl_update)) {
            // Hiding selectView and textTips and showing downView moves the dialog into its
            // progress state, and errorClose undoes exactly these three changes.
            findViewById<FrameLayout>(R.id.selectView).visibility = View.INVISIBLE
            findViewById<RelativeLayout>(R.id.downView).visibility = View.VISIBLE
            findViewById<TextView>(R.id.textTips).visibility = View.INVISIBLE

            val url: String
            // A non-empty stored "url_baiduai" wins, otherwise the fixed URL is used, the same
            // choice onCreate makes, so both BDSpeakUtil calls get one URL unless the preference
            // changes in between.
            if(!TextUtils.isEmpty(SPUtils.getInstance().getString("url_baiduai"))){
                url = SPUtils.getInstance().getString("url_baiduai")
            }else{
                url = "https://cdn.example/apks/baidu/OfflineTTSDatFiles.tar.gz"
            }
            // close is handed over as the callback; it dismisses this dialog and posts
            // BaiDuDownEvent.
            BDSpeakUtil.DownLoadBaiDu(url,::close)

            MLog.e("--开始下载语音包--")
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Taps outside the dialog do not close it, so leaving goes through dl_think, close,
        // errorClose's panel or an UpgradeFailEvent.
        setCanceledOnTouchOutside(false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_baidudown_view)

        val url: String
        if(!TextUtils.isEmpty(SPUtils.getInstance().getString("url_baiduai"))){
            url = SPUtils.getInstance().getString("url_baiduai")
        }else{
            url = "https://cdn.example/apks/baidu/OfflineTTSDatFiles.tar.gz"
        }

        // Registers the progress and error callbacks before any download can be started from
        // onClick.
        BDSpeakUtil.initListener(url,::updateProgress,::errorClose)

        val window = window
        // A transparent window background plus a 0.4 dim behind it leaves only the layout's own
        // shapes visible over a darkened screen.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val windowLayoutParams = window.attributes
        windowLayoutParams!!.dimAmount = 0.4f
        window.attributes = windowLayoutParams
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        findViewById<TextView>(R.id.dl_update).setOnClickListener(this)
        findViewById<TextView>(R.id.dl_think).setOnClickListener(View.OnClickListener { dismiss() })
        findViewById<FrameLayout>(R.id.selectView).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.downView).visibility = View.INVISIBLE
    }

    override fun onStart() {
        super.onStart()
        // Registration here and unregistration in onStop stay paired, so EventBus never sees this
        // dialog registered twice.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Runs on the main thread, so dismiss is called on the UI thread whichever thread posted the
     * UpgradeFailEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveProgress(event: UpgradeFailEvent) {
        dismiss()
    }

    companion object {

        fun show(context: Context, force: Boolean) {
            // Any exception from creating or showing the dialog is caught and dropped, so a
            // failure simply leaves no dialog on screen.
            try {
                val progressDialog = BaiduDownDialog(context)
                progressDialog.show()
            } catch (e: Exception) {
            }

        }

    }

    /**
     * Forwards the percentage to the PercentCircle and always returns 0, a value that carries no
     * status.
     */
    private fun updateProgress(percent: Int): Int {
        findViewById<PercentCircle>(R.id.percentCircle).setTargetPercent(percent)
        return 0
    }

    fun close(): Int {
        dismiss()
        // Posted after dismiss, so listeners of BaiDuDownEvent run with the dialog already gone.
        RxBus.getDefault().post(BaiDuDownEvent())
        return 0
    }

    fun errorClose(): Int {
        // Hops to the main thread through an Rx chain, so this callback can be invoked from any
        // thread while the view changes below still happen on the UI thread.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe{
                    findViewById<FrameLayout>(R.id.selectView).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.downView).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.textTips).visibility = View.VISIBLE
                }
        return 0
    }
}
