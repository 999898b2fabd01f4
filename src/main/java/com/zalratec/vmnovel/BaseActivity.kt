package com.zalratec.vmnovel

import android.app.ProgressDialog
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

/**
 * Base of the app's own screens: content view from getLayoutId(), then initListeners() and
 * loadInviteCode() as the set-up steps; a loading dialog for requests.
 */
abstract class BaseActivity : AppCompatActivity() {
    private var loadingDialog: ProgressDialog? = null

    abstract fun getLayoutId(): Int

    open fun initListeners() {}

    open fun loadInviteCode() {}

    open fun getPageName(): String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initListeners()
        loadInviteCode()
    }

    override fun onResume() {
        super.onResume()
        XsApp.getInstance().setPageName(getPageName())
    }

    fun showLoading() {
        if (isFinishing) return
        val dialog = loadingDialog ?: ProgressDialog(this).apply {
            isIndeterminate = true
            setCancelable(true)
            setMessage("加载中...")
        }
        loadingDialog = dialog
        if (!dialog.isShowing) dialog.show()
    }

    fun hideLoading() {
        loadingDialog?.let { if (it.isShowing) it.dismiss() }
    }

    override fun onDestroy() {
        hideLoading()
        loadingDialog = null
        super.onDestroy()
    }
}
