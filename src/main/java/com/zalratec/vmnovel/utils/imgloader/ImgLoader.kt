package com.zalratec.vmnovel.utils.imgloader

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.OkHttpUtil
import okhttp3.Request

object ImgLoader {

    /**
     * 同步下载图片，须在子线程调用；失败返回null
     */
    fun getBitmap(url: String): Bitmap? {
        return try {
            val request = Request.Builder().url(url).build()
            OkHttpUtil.client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return null
                response.body()?.byteStream()?.let { BitmapFactory.decodeStream(it) }
            }
        } catch (e: Exception) {
            MLog.e("ImgLoader", "getBitmap $url -> ${e.message}")
            null
        }
    }

    /**
     * base64字符串(可带 data:image/...;base64, 前缀)转图片；内容无效返回null
     */
    fun stringToBitmap(string: String?): Bitmap? {
        if (string.isNullOrEmpty()) return null
        val data = if (string.startsWith("data:") && string.contains("base64,")) {
            string.substringAfter("base64,")
        } else string
        return try {
            val bytes = Base64.decode(data, Base64.DEFAULT)
            if (bytes.isEmpty()) null else BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
