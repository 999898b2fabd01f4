package com.zalratec.vmnovel.utils

import android.os.Handler
import android.os.Looper
import com.zalratec.vmnovel.XdataPaths
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * 百度语音离线包下载
 */
object BDSpeakUtil {
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private var listenUrl: String? = null
    private var progressListener: ((Int) -> Int)? = null
    private var errorListener: (() -> Int)? = null

    /**
     * 登记某个下载地址的进度(0..100)与失败回调
     */
    fun initListener(url: String, progress: (Int) -> Int, error: () -> Int) {
        listenUrl = url
        progressListener = progress
        errorListener = error
    }

    /**
     * 后台下载到 XdataPaths.ttsPath，进度、完成、失败都回到主线程
     */
    fun DownLoadBaiDu(url: String, done: () -> Int) {
        Thread {
            try {
                download(url)
                handler.post { done() }
            } catch (e: Exception) {
                MLog.e("BDSpeakUtil", "下载语音包失败: ${e.message}")
                handler.post { if (listenUrl == url) errorListener?.invoke() }
            }
        }.start()
    }

    private fun download(url: String) {
        val request = Request.Builder().url(url).build()
        OkHttpUtil.client.newCall(request).execute().use { response ->
            val body = response.body()
            if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code()}")
            val dir = File(XdataPaths.ttsPath).apply { mkdirs() }
            val total = body.contentLength()
            var read = 0L
            var lastPercent = -1
            body.byteStream().use { input ->
                File(dir, url.substringBefore('?').substringAfterLast('/')).outputStream().use { output ->
                    val buffer = ByteArray(8 * 1024)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        read += n
                        if (total > 0) {
                            val percent = (read * 100 / total).toInt()
                            if (percent != lastPercent) {
                                lastPercent = percent
                                postProgress(url, percent)
                            }
                        }
                    }
                }
            }
            if (lastPercent != 100) postProgress(url, 100)
        }
    }

    private fun postProgress(url: String, percent: Int) {
        handler.post { if (listenUrl == url) progressListener?.invoke(percent) }
    }
}
