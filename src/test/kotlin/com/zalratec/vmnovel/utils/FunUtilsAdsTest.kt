/*
 * Tests FunUtils' ad selection after the app has gone through its launch screen with the backend
 * data in place, so sys-init and ad config are loaded. startAppToHome() waits until the splash ad
 * is attached. It then advances time in 500 ms steps until the splash starts its next activity,
 * and builds HomeAt from that Intent. Counters live in two SPUtils stores: the default one holds
 * keys such as 16=2, and the adConfig store holds per-SDK counts and an index per position. The
 * class subscribes itself to EventBus to count MustShowRewardAds events.
 */
package com.zalratec.vmnovel.utils

import android.content.Intent
import android.view.ViewGroup
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.PrefKeys
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.advance
import com.zalratec.vmnovel.backend
import com.zalratec.vmnovel.data.entity.AdInfoResp
import com.zalratec.vmnovel.data.entity.MustShowRewardAds
import com.zalratec.vmnovel.page.splash.LaunchAt
import com.zalratec.vmnovel.ui.activity.main.HomeAt
import com.zalratec.vmnovel.waitFor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Starts the app at its launcher (sys-init, ad and SDK config, splash ad) and opens the home screen it goes to. */
internal fun startAppToHome(): HomeAt {
    backend()
    val splash = Robolectric.buildActivity(LaunchAt::class.java).setup().get()
    waitFor { splash.findViewById<ViewGroup>(R.id.rlSplashAd).childCount > 0 }
    var home: Intent? = null
    // Each poll advances scheduled time by 500 ms, so the splash's delayed move to the home screen
    // can fire without real waiting.
    waitFor { advance(500); home = shadowOf(splash).nextStartedActivity; home != null }
    return Robolectric.buildActivity(HomeAt::class.java, home).setup().get()
}

@RunWith(RobolectricTestRunner::class)
class FunUtilsAdsTest {
    private var chapterAds = 0
    private val adConfig get() = SPUtils.getInstance("adConfig")

    @Subscribe
    fun onChapterAd(event: MustShowRewardAds) {
        chapterAds++
    }

    @Test
    fun merchantsRotateAndTheChapterVideoComesEveryNthChapter() {
        startAppToHome()
        // Position 16 rotates merchants 4, 2, 4 over three calls.
        assertEquals(listOf("4", "2", "4"), List(3) { FunUtils.getCurAdMerchant("16") })
        EventBus.getDefault().register(this)
        // Chapters 1 to 16 of book 1 give exactly two chapter video events.
        repeat(16) { FunUtils.showChapterAd(1, it + 1) }
        EventBus.getDefault().unregister(this)
        assertEquals(2, chapterAds)
    }

    @Test
    fun rotationSkipsSpentMerchantsAndRestartsOnANewStrategy() {
        startAppToHome()
        val shown = SPUtils.getInstance()
        FunUtils.getCurAdMerchant("16")
        // Marks merchant 2 as spent at position 16; after the position's md5 changes, the next
        // call resets that count to 0.
        shown.put("16=2", 3)
        XsApp.getInstance().adBeans["16"]!!.md5 = "changed"
        assertEquals("4", FunUtils.getCurAdMerchant("16"))
        assertEquals(0, shown.getInt("16=2", -1))
        // With merchant 4 spent only 2 is returned, and once both are spent no merchant is
        // returned.
        shown.put("16=4", 3)
        assertEquals(listOf("2", "2"), List(2) { FunUtils.getCurAdMerchant("16") })
        shown.put("16=2", 3)
        assertEquals("", FunUtils.getCurAdMerchant("16"))
        FunUtils.getCurAdMerchant("2")
        // At position 2 both counts are set to 99, yet the rotation still yields 2 and then 4.
        shown.put("2=4", 99)
        shown.put("2=2", 99)
        assertEquals(listOf("2", "4"), List(2) { FunUtils.getCurAdMerchant("2") })
    }

    @Test
    fun adBeanHonoursCountsCursorTagsRestDayAndStartTime() {
        startAppToHome()
        assertEquals("4-csj-16", FunUtils.getAdBean("16", true)?.tag_id)
        val csj = "4-csj-16"
        val gdt = "2-gdt-16"
        // Position 16 alternates between its two SDK entries and returns null on the seventh call,
        // after six beans.
        assertEquals(listOf(csj, gdt, csj, gdt, csj, gdt, null), List(7) { FunUtils.getAdBean("16")?.tag_id })
        // Setting 2-index to 3 selects the gdt entry at position 2.
        adConfig.put("2-index", 3)
        assertEquals("2-gdt-2", FunUtils.getAdBean("2")?.tag_id)
        assertEquals(listOf("6-api-3", "4-csj-3"), List(2) { FunUtils.getAdBean("3")?.tag_id })
        assertEquals(4, adConfig.getInt("3-6-api-3-num"))
        // With the api entry's counter at 0, position 3 returns only the csj entry on the next two
        // calls.
        adConfig.put("3-6-api-3-num", 0)
        assertEquals(listOf("4-csj-3", "4-csj-3"), List(2) { FunUtils.getAdBean("3")?.tag_id })
        // Today's rest-dialog flag blocks position 3 but not position 2.
        SPUtils.getInstance().put("readDailyRestDialog" + PrefKeys.todayDate, true)
        assertNull(FunUtils.getAdBean("3"))
        assertEquals("4-csj-2", FunUtils.getAdBean("2")?.tag_id)
        SPUtils.getInstance().put("readDailyRestDialog" + PrefKeys.todayDate, false)
        val conf = XsApp.getInstance().getSysInitBean()!!.sys_conf!!
        // A read-time threshold one hour in the future blocks position 3, and so does -1; setting
        // it to 0 lets position 3 return csj again.
        conf.ads_user_read_time = (System.currentTimeMillis() / 1000 + 3600).toInt()
        assertNull(FunUtils.getAdBean("3"))
        conf.ads_user_read_time = -1
        assertNull(FunUtils.getAdBean("3"))
        conf.ads_user_read_time = 0
        assertEquals("4-csj-3", FunUtils.getAdBean("3")?.tag_id)
    }

    @Test
    fun configResetTouchesOnlyChangedPositions() {
        startAppToHome()
        // Reads the per-SDK counters and the index for positions 16 and 3, in this fixed order.
        val counts = { listOf("16-4-num", "16-2-num", "16-index", "3-6-api-3-num", "3-index").map { adConfig.getInt(it) } }
        repeat(3) { FunUtils.getAdBean("16"); FunUtils.getAdBean("3") }
        // After three calls each: 16-4-num 1, 16-2-num 2, 16-index 3, position 3's api counter 3
        // and 3-index 3.
        assertEquals(listOf(1, 2, 3, 3, 3), counts())
        val old = XsApp.getInstance().adBeans
        val new = HashMap(old.mapValues { (pos, bean) ->
            AdInfoResp.InfoBean().apply { md5 = if (pos == "16") "new" else bean.md5; sdk_list = bean.sdk_list }
        })
        // Only position 16's md5 differs, so only 16-index resets to 0; the 16 counters and all of
        // position 3 stay.
        FunUtils.adConfigMd5Compare(old, new)
        assertEquals(listOf(3, 3, 0, 3, 3), counts())
        FunUtils.getAdBean("16")
        // One more call at 16 moves 16-index to 1; saving a map holding only position 3 then gives
        // the values below, including 3-index back at 0.
        FunUtils.saveAdConfig(hashMapOf("3" to old["3"]!!))
        assertEquals(listOf(2, 3, 1, 5, 0), counts())
        // A position that appears only in the new map gets 16-index reset to 0 and 16-4-num moved
        // from 2 to 3, while position 3's values stay.
        FunUtils.adConfigMd5Compare(hashMapOf(), hashMapOf("16" to old["16"]!!))
        assertEquals(listOf(3, 3, 0, 5, 0), counts())
    }
}
