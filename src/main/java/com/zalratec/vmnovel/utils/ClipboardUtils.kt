package com.zalratec.vmnovel.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.zalratec.vmnovel.XsApp

object ClipboardUtils {

    private fun manager(): ClipboardManager =
            XsApp.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /**
     * 剪切板第一条内容，没有内容时返回""
     */
    fun getText(): String = manager().primaryClip?.getItemAt(0)?.coerceToText(XsApp.getContext())?.toString() ?: ""

    fun copyText(text: String) {
        manager().setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
