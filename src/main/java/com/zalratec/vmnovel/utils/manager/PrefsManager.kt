/*
 * Wraps the default SPUtils store as typed getters and setters for reader settings and cached
 * server responses. Objects are written as Gson JSON text and read back through fromJson, which
 * yields null when nothing is stored, so each object getter either returns null or substitutes a
 * default. Plain values such as voice, speed, category sex and red-dot flags use SPUtils defaults
 * instead. The ad config is saved together with the time it was saved, so isAdTimeInterval can
 * tell when it must be fetched again; only setAdConfig writes that time.
 */
package com.zalratec.vmnovel.utils.manager

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.GsonUtils
import com.zalratec.vmnovel.PrefKeys
import com.zalratec.vmnovel.data.entity.AdInfoResp
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.ClassifyResp
import com.zalratec.vmnovel.data.entity.LoginBean
import com.zalratec.vmnovel.data.entity.SdkConfigResp
import com.zalratec.vmnovel.data.entity.SysConfBean

/**
 * 本地偏好存储（SPUtils 默认存储，对象以JSON保存）
 */
object PrefsManager {
    /**
     * These strings are the stored preference names, so renaming one leaves the values saved under
     * the old name unread.
     */
    private const val sdkConfigKey = "sdkConfig"
    private const val adConfigTimeKey = "adConfigTime"
    private const val flipStyleKey = "flipStyle"
    private const val shuJiaListKey = "shuJiaList"
    private const val speakVoiceNameKey = "speakVoiceName"
    private const val speakSpeedKey = "speakSpeed"
    /**
     * This is a prefix: the full key is the prefix plus the type passed to get/setRedDotNotify, so
     * each type keeps its own flag.
     */
    private const val redDotKey = "redDotNotify_"
    private const val loginInfoKey = "loginInfo"
    private const val cateSexKey = "cateSex"
    /**
     * This is a prefix: the full key is the prefix, then sex, an underscore and type, so sex 2 and
     * type 5 give classifyCache_2_5.
     */
    private const val classifyKey = "classifyCache_"
    private const val huaWeiTokenKey = "huaWeiToken"

    /**
     * 广告配置的缓存有效期，过期后重新请求
     */
    private const val AD_CONFIG_INTERVAL = 10 * 60 * 1000L

    private fun sp() = SPUtils.getInstance()

    /**
     * SPUtils reads a missing key as an empty string, so that case maps to null instead of
     * reaching Gson.
     */
    fun <T> fromJson(key: String, cls: Class<T>): T? {
        val json = sp().getString(key)
        return if (json.isEmpty()) null else GsonUtils.fromJson(json, cls)
    }

    fun getSdkConfig(): SdkConfigResp.ResultBean? = fromJson(sdkConfigKey, SdkConfigResp.ResultBean::class.java)

    fun setSdkConfig(bean: SdkConfigResp.ResultBean) {
        sp().put(sdkConfigKey, GsonUtils.toJson(bean))
    }

    /**
     * 没有缓存的广告配置，或缓存已超过 AD_CONFIG_INTERVAL 时需要重新请求
     */
    fun isAdTimeInterval(): Boolean = System.currentTimeMillis() - sp().getLong(adConfigTimeKey, 0) >= AD_CONFIG_INTERVAL

    /**
     * The stamp starts at 0 when unset, so isAdTimeInterval is true until this has run once. For
     * example, a save at 1,000,000 ms makes it true again from 1,600,000 ms, which is 600,000 ms
     * (ten minutes) later.
     */
    fun setAdConfig(resp: AdInfoResp) {
        sp().put(PrefKeys.adConfigKey, GsonUtils.toJson(resp))
        sp().put(adConfigTimeKey, System.currentTimeMillis())
    }

    fun getAdConfig(): AdInfoResp? = fromJson(PrefKeys.adConfigKey, AdInfoResp::class.java)

    fun getFlipStyle(): Int = sp().getInt(flipStyleKey, 0)

    fun setShuJiaList(list: List<Books.Book>) {
        sp().put(shuJiaListKey, GsonUtils.toJson(list))
    }

    fun getShuJiaList(): List<Books.Book> {
        // The list is parsed as an array type because a Class cannot carry a List's element type
        // for Gson. A missing key gives an empty list.
        return fromJson(shuJiaListKey, Array<Books.Book>::class.java)?.toList() ?: emptyList()
    }

    /**
     * "0" 情感女声(默认)，"3" 情感男声，"4" 萝莉音
     */
    fun getSpeakVoiceName(): String = sp().getString(speakVoiceNameKey, "0")

    fun setSpeakVoiceName(name: String) {
        sp().put(speakVoiceNameKey, name)
    }

    /**
     * 朗读速度 1..10，默认5
     */
    fun getSpeakSpeed(): Int = sp().getInt(speakSpeedKey, 5)

    fun setSpeakSpeed(speed: Int) {
        sp().put(speakSpeedKey, speed)
    }

    /**
     * A type that was never set reads as false.
     */
    fun getRedDotNotify(type: String): Boolean = sp().getBoolean(redDotKey + type, false)

    fun setRedDotNotify(type: String, show: Boolean) {
        sp().put(redDotKey + type, show)
    }

    /**
     * 没有登录信息时为游客(login_type 1)
     */
    fun getLoginInfo(): LoginBean = fromJson(loginInfoKey, LoginBean::class.java) ?: LoginBean()

    fun setLoginInfo(bean: LoginBean) {
        sp().put(loginInfoKey, GsonUtils.toJson(bean))
    }

    /**
     * 分类页性别 1男 2女，默认1
     */
    fun getCateSex(): Int = sp().getInt(cateSexKey, 1)

    fun setCateSex(sex: Int) {
        sp().put(cateSexKey, sex)
    }

    fun setClassifyCache(resp: ClassifyResp, sex: Int, type: Int) {
        sp().put("$classifyKey${sex}_$type", GsonUtils.toJson(resp))
    }

    fun getClassifyCache(sex: Int, type: Int): ClassifyResp? = fromJson("$classifyKey${sex}_$type", ClassifyResp::class.java)

    /**
     * When nothing is stored, this returns an empty string (the SPUtils default), not null, so
     * callers should test for both.
     */
    fun getHuaWeiToken(): String? = sp().getString(huaWeiTokenKey)

    fun setHuaWeiToken(token: String) {
        sp().put(huaWeiTokenKey, token)
    }

    /**
     * 后台 sys_conf 中会被读取的各项以字符串存到对应的 PrefKeys 下（空值不覆盖已有值）
     */
    fun saveSysConf(conf: SysConfBean) {
        val values = mapOf(
                PrefKeys.hostMainKey to conf.host_main,
                PrefKeys.hostStaticKey to conf.host_static,
                PrefKeys.hostAdsKey to conf.host_ads,
                PrefKeys.hostStatisticKey to conf.host_statistic,
                PrefKeys.urlBaiduaiKey to conf.url_baiduai,
                PrefKeys.adsGiftChapterVideoKey to conf.ads_gift_chapter_video
        )
        for ((key, value) in values) {
            // The check and the stored value both use toString, so a non-string field is saved as
            // its text. Only null or zero-length text is skipped.
            if (value != null && value.toString().isNotEmpty()) sp().put(key, value.toString())
        }
    }
}
