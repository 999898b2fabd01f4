/*
 * There are four shared instances. They differ only in the preference key naming their host and
 * are reached through the getInstance variants. Every endpoint goes through post. post does
 * nothing until subscribed, then runs on an io thread: it fills the form with the saved token,
 * user id and channel, lets the caller's parameters override them, and delivers the result on the
 * main thread. Endpoints return Observable<String> and leave JSON parsing to the subscriber.
 */
package com.zalratec.vmnovel.data.network

import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.PrefKeys
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.utils.OkHttpUtil
import com.zalratec.vmnovel.utils.manager.PrefsManager
import okhttp3.Headers
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.IOException

/**
 * Backend calls: each is a form POST to host + "api/" + name and emits the raw JSON once.
 * The host pref is read on every call, so a host changed at run time takes effect at once.
 */
class BookApi private constructor(private val hostKey: String) {

    companion object {
        private val main = BookApi(PrefKeys.hostMainKey)
        private val statics = BookApi(PrefKeys.hostStaticKey)
        private val ad = BookApi(PrefKeys.hostAdsKey)
        private val statistic = BookApi(PrefKeys.hostStatisticKey)

        @JvmStatic
        fun getInstance(): BookApi = main

        @JvmStatic
        fun getInstanceStatic(): BookApi = statics

        @JvmStatic
        fun getInstanceAd(): BookApi = ad

        @JvmStatic
        fun getInstanceStatistic(): BookApi = statistic
    }

    private fun host(): String {
        var host = SPUtils.getInstance().getString(hostKey, "")
        // An empty or missing preference falls back to the default_host string resource.
        if (TextUtils.isEmpty(host)) host = XsApp.getInstance().getString(R.string.default_host)
        // Adds a trailing slash when one is missing, so joining with "api/" plus the name never
        // runs the host and path together.
        return if (host.endsWith("/")) host else "$host/"
    }

    private fun post(name: String, params: Map<String, String> = emptyMap()): Observable<String> {
        // fromCallable defers the request until subscription, and each new subscription sends it
        // again.
        return Observable.fromCallable<String> {
            val body = HashMap<String, String>()
            val login = PrefsManager.getLoginInfo()
            // A null token is sent as an empty string instead of being left out.
            body["token"] = login.token ?: ""
            body["user_id"] = login.user_id.toString()
            body["channel"] = XsApp.getInstance().getChannel()
            // putAll runs after the common fields, so a caller map containing token, user_id or
            // channel replaces those values.
            body.putAll(params)
            // A null response becomes an IOException, which reaches the subscriber's onError
            // instead of a null emission.
            OkHttpUtil.post(host() + "api/" + name, body, Headers.of()) ?: throw IOException("empty response: $name")
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun sysInit() = post("sysInit")

    /**
     * A property, so Java callers use getAdInfo(); each read builds a new Observable.
     */
    val adInfo: Observable<String>
        get() = post("adInfo")

    fun apiSdkConfig() = post("apiSdkConfig")

    fun login(account: String, password: String) = post("login", mapOf("account" to account, "password" to password))

    fun getUserInfo() = post("getUserInfo")

    val inviteCode: Observable<String>
        get() = post("inviteCode")

    fun bindInviteCode(code: String) = post("bindInviteCode", mapOf("code" to code))

    fun getClassify(type: Int, sex: Int) = post("getClassify", mapOf("type" to "$type", "sex" to "$sex"))

    fun getBlockBooks(blockId: Int) = post("getBlockBooks", mapOf("block_id" to "$blockId"))

    fun getRankList(gender: Int) = post("getRankList", mapOf("gender" to "$gender"))

    fun getNovelDetail(bookId: Int) = post("getNovelDetail", mapOf("book_id" to "$bookId"))

    fun joinShuJia(bookId: Int) = post("joinShuJia", mapOf("book_id" to "$bookId"))

    /**
     * ids is a JSON array of book ids, e.g. "[12,34]"; the server's shelf becomes exactly these.
     */
    fun syncShuJia(ids: String) = post("syncShuJia", mapOf("ids" to ids))

    fun costChapters() = post("costChapters")

    fun postCode(code: String) = post("postCode", mapOf("code" to code))

    fun saveReadtimelen(bookId: Int, chapterId: Int, secs: Int) =
            post("saveReadtimelen", mapOf("book_id" to "$bookId", "chapter_id" to "$chapterId", "read_time" to "$secs"))

    /**
     * The caller's map is read inside post's callable at subscription time, so changes made to it
     * before subscribing are included in the request.
     */
    fun onLineTime(params: MutableMap<String, String>) = post("onLineTime", params)

    fun collectBookAction(params: MutableMap<String, String>) = post("collectBookAction", params)

    fun postAdInfoLog(params: MutableMap<String, String>) = post("postAdInfoLog", params)

    fun adApiBack(isClick: Int, tagId: String, xArgs: String, count: Int) =
            post("adApiBack", mapOf("is_click" to "$isClick", "tag_id" to tagId, "x_args" to xArgs, "count" to "$count"))

    fun getApiAd(adType: Int, sdkId: Int, tagId: String) =
            post("getApiAd", mapOf("ad_type" to "$adType", "sdk_id" to "$sdkId", "tag_id" to tagId))
}
