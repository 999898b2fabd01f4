/*
 * Drives the splash screen LaunchAt through its start paths against BackendServer. A normal start
 * loads and caches the ad, SDK and sys_conf data, shows the splash ad and moves to HomeAt. A
 * return to the foreground reuses the cached configs. The tests also cover the fall-backs to
 * HomeAt with no network, with a missing SDK config, and with an ad config that has no result. The
 * next screen is read from the shadow's next started activity.
 */
package com.zalratec.vmnovel.page.splash

import android.content.Intent
import android.net.ConnectivityManager
import android.view.ViewGroup
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.PrefKeys
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.advance
import com.zalratec.vmnovel.backend
import com.zalratec.vmnovel.backendWith
import com.zalratec.vmnovel.stub.BackendServer
import com.zalratec.vmnovel.ui.activity.main.HomeAt
import com.zalratec.vmnovel.utils.OkHttpUtil
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LaunchAtTest {
    /**
     * The intent action selects the start path, and "backToForeground" is the return path.
     */
    private fun launch(action: String? = null) = Robolectric.buildActivity(LaunchAt::class.java, Intent(action)).setup().get()

    private fun LaunchAt.adShown() = findViewById<ViewGroup>(R.id.rlSplashAd).childCount > 0

    /**
     * Gives null while no activity has been started.
     */
    private fun LaunchAt.next() = shadowOf(this).nextStartedActivity?.component?.className

    @Test
    fun showsTheSplashAdThenHome() {
        backend()
        val splash = launch()
        // Waits until the ad container has a child and the backend has counted the ad's show
        // report.
        waitFor { splash.adShown() && BackendServer.count("ad_show:4-csj-1") > 0 }
        assertNotNull(PrefsManager.getAdConfig()?.result?.get("1"))
        assertNotNull(PrefsManager.getSdkConfig()?.chuanshanjia_v2)
        assertEquals(BackendServer.BASE + "files/tts.zip", SPUtils.getInstance().getString(PrefKeys.urlBaiduaiKey))
        assertFalse(PrefsManager.getHuaWeiToken().isNullOrEmpty())
        // HomeAt is started only after the main looper clock moves 3000 ms.
        advance(3000)
        assertEquals(HomeAt::class.java.name, splash.next())
        // The test waits for pending calls to end so the show count is final; it stays at 1, so
        // the show is reported only once.
        waitFor { OkHttpUtil.client.dispatcher().runningCallsCount() == 0 }
        assertEquals(1, BackendServer.count("ad_show:4-csj-1"))

        val back = launch("backToForeground")
        waitFor { back.adShown() }
        // Neither config is fetched a second time: the return launch uses what the first launch
        // cached.
        assertEquals(listOf(1, 1), listOf(BackendServer.count("api:adInfo"), BackendServer.count("api:apiSdkConfig")))
        // Tapping skip goes home at once, with no clock advance.
        back.findViewById<ViewGroup>(R.id.flLaunchSkip).performClick()
        assertEquals(HomeAt::class.java.name, back.next())
    }

    @Test
    fun withoutNetworkToastsAndGoesHome() {
        backend()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // With no active network the activity shows the 请检查网络连接 toast and starts HomeAt without
        // waiting.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val splash = launch()
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast())
        assertEquals(HomeAt::class.java.name, splash.next())
    }

    @Test
    fun aFailedSdkConfigGoesHome() {
        // backendWith edits the seed JSON before the backend starts; here the sdk_config entry is
        // removed.
        backendWith { it.remove("sdk_config") }
        val splash = launch()
        waitFor { splash.isFinishing }
        assertEquals(HomeAt::class.java.name, splash.next())
    }

    @Test
    fun anAdConfigWithoutResultStillLoadsTheSdkConfigThenGoesHome() {
        backendWith { it.remove("ad_positions") }
        val splash = launch()
        // The SDK config is still fetched and cached, even though the ad config had no result.
        waitFor { PrefsManager.getSdkConfig() != null && splash.isFinishing }
        assertEquals(HomeAt::class.java.name, splash.next())
    }
}
