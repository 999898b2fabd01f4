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
     * base64字符串转图片；内容无效返回null
     */
    fun stringToBitmap(string: String?): Bitmap? {
        return try {
            val bytes = Base64.decode(string, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
