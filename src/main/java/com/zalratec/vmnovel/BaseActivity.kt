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
        val dialog = loadingDialog ?: ProgressDialog(this).apply { setMessage("加载中...") }
        loadingDialog = dialog
        dialog.show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }
}
