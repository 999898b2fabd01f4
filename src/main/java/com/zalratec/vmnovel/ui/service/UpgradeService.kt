/*
 * Downloads an installer from the url given to start() and hands the file to the system installer.
 * onStartCommand checks the url, runs download() then install() on a new thread, and stops with
 * its own startId either way, so a later start still pending keeps the service alive. Any
 * exception on the way, from the HTTP status to writing the file or opening the installer, is
 * logged and reported as an UpgradeFailEvent on the EventBus.
 */
package com.zalratec.vmnovel.ui.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import com.zalratec.vmnovel.XdataPaths
import com.zalratec.vmnovel.data.entity.UpgradeFailEvent
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.OkHttpUtil
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.IOException

/**
 * 下载安装包到 XdataPaths.apkPath，完成后打开安装界面；失败发送 UpgradeFailEvent
 */
class UpgradeService : Service() {

    companion object {
        const val EXTRA_URL = "url"

        fun start(ctx: Context, url: String) {
            val intent = Intent(ctx, UpgradeService::class.java)
            intent.putExtra(EXTRA_URL, url)
            ctx.startService(intent)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getStringExtra(EXTRA_URL)
        // Without a url there is nothing to do: the service stops at once, and START_NOT_STICKY
        // keeps the system from restarting it.
        if (url.isNullOrEmpty()) {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        // The download blocks, so it runs off the main thread that onStartCommand is called on.
        Thread {
            try {
                install(download(url))
            } catch (e: Exception) {
                MLog.e("UpgradeService", "下载失败: ${e.message}")
                EventBus.getDefault().post(UpgradeFailEvent())
            }
            stopSelf(startId)
        }.start()
        return START_NOT_STICKY
    }

    private fun download(url: String): File {
        val request = Request.Builder().url(url).build()
        // execute() is the synchronous call; use{} closes the response, and with it the body, on
        // every way out of this block.
        OkHttpUtil.client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code()}")
            val body = response.body() ?: throw IOException("empty body")
            val dir = File(XdataPaths.apkPath)
            if (!dir.exists()) dir.mkdirs()
            // The file is named after the url's last path segment without its query, e.g.
            // ".../app/v2.apk?x=1" gives v2.apk, and a url ending in "/" gives upgrade.apk; an
            // existing file of that name is overwritten.
            val name = url.substringBefore('?').substringAfterLast('/').ifEmpty { "upgrade.apk" }
            val file = File(dir, name)
            body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            return file
        }
    }

    private fun install(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
        // NEW_TASK is needed because a Service has no activity task to start into.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }
}
