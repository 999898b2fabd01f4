package com.zalratec.vmnovel.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.zalratec.vmnovel.XsApp

object ToastUtils {
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private var singleToast: Toast? = null

    fun showToast(msg: String) {
        runOnMain { Toast.makeText(XsApp.getContext(), msg, Toast.LENGTH_SHORT).show() }
    }

    /**
     * 只保留一个吐司：新的出现前取消上一个
     */
    fun showSingleToast(msg: String) {
        runOnMain {
            singleToast?.cancel()
            singleToast = Toast.makeText(XsApp.getContext(), msg, Toast.LENGTH_SHORT).apply { show() }
        }
    }

    private fun runOnMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else handler.post(action)
    }
}
