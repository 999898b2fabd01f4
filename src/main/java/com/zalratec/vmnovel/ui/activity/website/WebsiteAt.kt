/*
 * Shows the page whose address start() puts in the intent, with the title from the same intent in
 * the title bar, so start() is the way in because onCreate reads both extras it writes. A missing
 * extra becomes an empty string: the title stays blank and an empty address is passed to loadUrl.
 */
package com.zalratec.vmnovel.ui.activity.website

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.webkit.WebViewClient
import com.zalratec.vmnovel.R
import kotlinx.android.synthetic.main.at_website.*

/**
 * A web page in the app, under its title; back goes back in the page's history first.
 */
class WebsiteAt : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.at_website)
        // The title bar's "<" goes through onBackPressed, so it too steps back through the page
        // history before closing the screen.
        titleView.setOnClickLeftListener { onBackPressed() }
        titleView.setTitle(intent.getStringExtra(KEY_TITLE) ?: "")
        wvWebsite.settings.javaScriptEnabled = true
        wvWebsite.settings.domStorageEnabled = true
        // A plain WebViewClient keeps links the page follows inside this WebView instead of
        // handing them to another app.
        wvWebsite.webViewClient = WebViewClient()
        wvWebsite.loadUrl(intent.getStringExtra(KEY_URL) ?: "")
    }

    override fun onBackPressed() {
        if (wvWebsite.canGoBack()) wvWebsite.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        wvWebsite.destroy()
        super.onDestroy()
    }

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_TITLE = "title"

        fun start(context: Context, url: String, title: String) {
            val intent = Intent(context, WebsiteAt::class.java)
                    .putExtra(KEY_URL, url)
                    .putExtra(KEY_TITLE, title)
            // A context that is not an Activity has no task to start into, and startActivity from
            // it fails without NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
