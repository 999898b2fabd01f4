/*
 * Plays reward videos and a banner through AdManager and AdManagerCSJ on a started home screen. It
 * checks the values passed to the close callback and the per-kind, per-tag counts the test backend
 * keeps. It then covers a preload that fails while another video plays. Last comes the API feed
 * cache: with api_ad removed, loading retries, and once replies return, popApiAd and popApiEndAd
 * hand out cached ads and apiBack opens the ad's jump URL.
 */
package com.zalratec.vmnovel.utils.manager

import android.view.ViewGroup
import android.widget.FrameLayout
import com.zalratec.vmnovel.XdataPaths
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.advance
import com.zalratec.vmnovel.backend
import com.zalratec.vmnovel.backendWith
import com.zalratec.vmnovel.stub.BackendServer
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.OkHttpUtil
import com.zalratec.vmnovel.utils.startAppToHome
import com.zalratec.vmnovel.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    /**
     * Backend count key is "ad_" + kind + ":" + tag; kind show with tag 4-csj-16 gives
     * ad_show:4-csj-16.
     */
    private fun reported(kind: String, tag: String) = BackendServer.count("ad_$kind:$tag")

    @Test
    fun eachMerchantPlaysItsVideoAndReportsToTheBackend() {
        val home = startAppToHome()
        val closed = ArrayList<Int>()
        // While isVip is set, the callback must get XdataPaths.defaultLimit before showVideo
        // returns, with no video shown.
        XsApp.isVip = true
        AdManager.showVideo(XdataPaths.merchantCSJ, 1, "16", home) { closed.add(it); 0 }
        XsApp.isVip = false
        assertEquals(listOf(XdataPaths.defaultLimit), closed)
        // Four plays: two at the merchant FunUtils picks for position 16, read anew each time,
        // then merchant 14 with types 2 and 1 at position 19. The counts below expect the two
        // picks to be csj once and gdt once.
        val plays = listOf(Triple(FunUtils.getCurAdMerchant("16"), 1, "16"), Triple(FunUtils.getCurAdMerchant("16"), 1, "16"),
                Triple("14", 2, "19"), Triple("14", 1, "19"))
        val content = home.findViewById<ViewGroup>(android.R.id.content)
        val views = content.childCount
        // Each play must add one view over the content, which is clicked. Time is then advanced
        // until the close callback has run, which must pass 0 and remove the view.
        plays.forEachIndexed { i, (merchant, type, position) ->
            AdManager.showVideo(merchant, type, position, home) { closed.add(it); 0 }
            waitFor { content.childCount > views }
            content.getChildAt(views).performClick()
            waitFor { advance(500); closed.size == i + 2 }
        }
        assertEquals(listOf(XdataPaths.defaultLimit, 0, 0, 0, 0), closed)
        assertEquals(views, content.childCount)
        // Each tag is shown once and fetched at least three times. 14-tt-19 is clicked twice, once
        // per play, and fetched exactly four times.
        waitFor { listOf("4-csj-16", "2-gdt-16", "14-tt-19").all { reported("show", it) == 1 && reported("get", it) >= 3 } }
        waitFor { listOf("4-csj-16", "2-gdt-16").all { reported("click", it) == 1 } && reported("click", "14-tt-19") == 2 }
        assertEquals(4, reported("get", "14-tt-19"))
        // The CSJ banner for position 2 is loaded into a fresh container, and clicking its single
        // child must report one click and one show under 4-csj-2.
        val banner = FrameLayout(home).also { (home.window.decorView as ViewGroup).addView(it) }
        AdManagerCSJ.loadBanner(banner, "2") {}
        waitFor { banner.childCount == 1 }
        banner.getChildAt(0).performClick()
        waitFor { reported("click", "4-csj-2") == 1 && reported("show", "4-csj-2") == 1 }
    }

    @Test
    fun aFailedPreloadAnswersItsOwnCallerWhileAnotherVideoPlays() {
        val home = startAppToHome()
        val got = ArrayList<String>()
        for (merchant in listOf(FunUtils.sdkConfigResultBean!!.chuanshanjia_v2 to XdataPaths.merchantCSJ, FunUtils.sdkConfigResultBean!!.youlianghui to XdataPaths.merchantGDT)) {
            // An empty value at key 19_1 in the merchant's config map (chuanshanjia_v2 for CSJ,
            // youlianghui for GDT) makes the type 1 preload at position 19 fail. Its callback must
            // still come before the type 2 video closes with 0.
            merchant.first!!.value!!["19_1"] = ""
            AdManager.preLoadReadAdView(merchant.second, 1, "19", home) { got.add("preload"); 0 }
            AdManager.showVideo(merchant.second, 2, "19", home) { got.add("video $it"); 0 }
            waitFor { advance(500); "video 0" in got }
            assertEquals(listOf("preload", "video 0"), got)
            got.clear()
        }
    }

    @Test
    fun feedsArePreloadedAgainAfterAFailedBatchAndHandedOut() {
        val home = startAppToHome()
        // With api_ad removed from the backend reply, no feed comes back and both pops give null.
        backendWith { it.remove("api_ad") }
        assertEquals(null to null, AdManager.popApiAd() to AdManager.popApiEndAd())
        // Waits until positions 3 and 9 have each been requested five times and no OkHttp call is
        // still running, so retries have stopped before backend() restores normal replies.
        waitFor { listOf("3", "9").all { BackendServer.count("api_ad:6-api-$it") == 5 } && OkHttpUtil.client.dispatcher().runningCallsCount() == 0 }
        backend()
        // The CSJ feed preload for position 3 must send three info reports, counted under
        // ad_info:0:3:CSJ.
        AdManagerCSJ.preLoadSCFeed(home, "3")
        waitFor { reported("info:0:3", "CSJ") == 3 }
        var cached: AdManager.ApiCachedAd? = null
        waitFor { AdManager.popApiAd().also { cached = it } != null }
        val ad = cached!!.ad
        assertEquals("6-api-3" to "今日推荐", ad.tag_id to ad.title)
        waitFor { BackendServer.count("api_ad:6-api-3") >= 5 && BackendServer.count("file:ad.png") >= 5 }
        waitFor { AdManager.popApiEndAd() != null }
        // apiBack with 1 must start an activity whose data is the ad's jump_url and report one
        // click under its tag.
        AdManager.apiBack(ad, 1)
        assertEquals(ad.jump_url, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        waitFor { reported("click", "6-api-3") == 1 }
    }
}
