/*
 * Checks against BackendServer that LuomiApi fetches one ad for every AD slot, and that
 * lmAdCallBack reacts to each event. On click it opens the ad's link or starts a download service;
 * show, click and download steps are reported to the backend, which counts each report name.
 */
package com.zalratec.vmnovel.data.api

import com.zalratec.vmnovel.backend
import com.zalratec.vmnovel.stub.BackendServer
import com.zalratec.vmnovel.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LuomiApiTest {
    @Test
    fun eachSlotGetsItsAdAndReportsOpenTheLinkOrTheDownload() {
        backend()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Each getType answers through a callback, so the loop waits for that ad before asking for
        // the next slot; the media ids come back in enum order.
        val ads = LuomiApi.AD.values().map { slot ->
            var ad: LmBean.AdsBean? = null
            LuomiApi.getType(slot) { ad = it }
            waitFor { ad != null }
            ad!!
        }
        assertEquals(listOf("201", "202", "148", "200"), ads.map { it.mediaid })
        LuomiApi.lmAdCallBack(ads[0], AdCallBack.AD_SHOW)
        LuomiApi.lmAdCallBack(ads[0], AdCallBack.AD_CLICK)
        assertEquals(ads[0].gotourl, app.nextStartedActivity.dataString)
        LuomiApi.lmAdCallBack(ads[1], AdCallBack.AD_CLICK)
        // The second ad's click starts a service that carries the link in its "url" extra, instead
        // of starting an activity.
        assertEquals(ads[1].gotourl, app.nextStartedService.getStringExtra("url"))
        listOf(AdCallBack.DOWNLOAD_START, AdCallBack.DOWNLOAD_END, AdCallBack.DOWNLOAD_INSTALL).forEach { LuomiApi.lmAdCallBack(ads[1], it) }
        // An ad with no click_url still opens its link on click but adds to no backend count. That
        // is why the expected counts are one show and two clicks, one from each reported ad.
        val unreported = LmBean.AdsBean().apply { gotourl = ads[0].gotourl; click_url = arrayOf() }
        LuomiApi.lmAdCallBack(unreported, AdCallBack.AD_SHOW)
        LuomiApi.lmAdCallBack(unreported, AdCallBack.AD_CLICK)
        assertEquals(ads[0].gotourl, app.nextStartedActivity.dataString)
        waitFor { listOf("show" to 1, "click" to 2, "sdown" to 1, "edown" to 1, "finish" to 1).all { BackendServer.count("lm_" + it.first) == it.second } }
    }
}
