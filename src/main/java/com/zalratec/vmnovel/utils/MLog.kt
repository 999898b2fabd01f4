package com.zalratec.vmnovel.utils

import android.util.Log

object MLog {
    private const val TAG = "MLog"

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg ?: "null")
    }

    @JvmStatic
    fun e(tag: String, msg: Any?) {
        Log.e(tag, msg?.toString() ?: "null")
    }
}
