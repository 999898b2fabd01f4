package com.zalratec.vmnovel.utils

import android.widget.Toast
import com.zalratec.vmnovel.XsApp

object ToastUtils {
    private var singleToast: Toast? = null

    fun showToast(msg: String) {
        Toast.makeText(XsApp.getContext(), msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * 只保留一个吐司：新的出现前取消上一个
     */
    fun showSingleToast(msg: String) {
        singleToast?.cancel()
        singleToast = Toast.makeText(XsApp.getContext(), msg, Toast.LENGTH_SHORT).apply { show() }
    }
}
