/*
 * Drives FunUtils' banner and JS jump entry points from a started home screen and checks, through
 * Robolectric's shadow application, which activity, service or intent each kind number produces.
 * Each jump is followed at once by a read of the next started activity or service. Those reads pop
 * Robolectric's queue, so calls and reads must stay paired: a skipped read leaves an intent queued
 * for a later check to see. The third test sends an APK link through UpgradeService twice, once to
 * a file the backend serves and once to a missing one, and listens on EventBus for the failure
 * event.
 */
package com.zalratec.vmnovel.utils

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XdataPaths
import com.zalratec.vmnovel.backend
import com.zalratec.vmnovel.backendResult
import com.zalratec.vmnovel.data.entity.UpgradeFailEvent
import com.zalratec.vmnovel.stub.BackendServer
import com.zalratec.vmnovel.ui.activity.classify.ClassifyRankAt
import com.zalratec.vmnovel.ui.activity.column.Column2At
import com.zalratec.vmnovel.ui.activity.column.ColumnAt
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.activity.invitecode.InviteCodeAt
import com.zalratec.vmnovel.ui.activity.main.HomeAt
import com.zalratec.vmnovel.ui.activity.userinfo.UserInfoAt
import com.zalratec.vmnovel.ui.activity.website.WebsiteAt
import com.zalratec.vmnovel.ui.service.UpgradeService
import com.zalratec.vmnovel.waitFor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FunUtilsJumpsTest {
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())
    /**
     * URL of a page served by the test backend, reused as the target for the web page, download
     * and outside-viewer kinds.
     */
    private val page = BackendServer.BASE + "page/news"
    /**
     * Set by the EventBus subscriber below. Only the third test registers this instance, so the
     * flag stays false in the others.
     */
    private var downloadFailed = false

    @Subscribe
    fun onDownloadFailed(event: UpgradeFailEvent) {
        downloadFailed = true
    }

    /**
     * Pops the next started activity intent and fails unless its component class is A. The intent
     * is returned so callers can read extras or build the activity from it.
     */
    private inline fun <reified A : Activity> next(): Intent =
            app.nextStartedActivity.also { assertEquals(A::class.java.name, it.component?.className) }

    /**
     * Runs A through setup (create, start, resume and show) with the intent the last jump queued,
     * so the page's own loading runs with the jump's extras.
     */
    private inline fun <reified A : Activity> open(): A = Robolectric.buildActivity(A::class.java, next<A>()).setup().get()

    /**
     * Title text taken from child 1 of the page's titleView group; the cast fails if that child is
     * not a TextView.
     */
    private fun Activity.title() = (findViewById<ViewGroup>(R.id.titleView).getChildAt(1) as TextView).text.toString()

    @Test
    fun bannerJumpsOpenTheirPagesWithTheirData() {
        val home = startAppToHome()
        // Kind 1 opens the detail page for book id 3. The wait passes only once the page has
        // loaded its book from the backend with the expected author.
        FunUtils.bannerIntent(home, 1, 3, "banner")
        val detail = open<DetailAt>()
        waitFor { detail.book?.author == "青衣" }
        // Kind 2 with a block id and no sub ids opens ColumnAt. With a name plus comma-separated
        // ids and names it opens Column2At, which pairs them in order: "11,21" and two names give
        // (11, first name) and (21, second name).
        FunUtils.bannerIntent(home, 2, 11)
        val column = open<ColumnAt>()
        waitFor { column.title() == "玄幻热榜" }
        FunUtils.bannerIntent(home, 2, 0, "精选", "11,21", "玄幻热榜,言情热榜")
        assertEquals(listOf(11 to "玄幻热榜", 21 to "言情热榜"), open<Column2At>().subBlocks)
        // Kind 3 shows the URL in WebsiteAt, which uses it as the title, and the backend must then
        // hold a log_type 10 action whose position is that URL.
        FunUtils.bannerIntent(home, 3, 0, page)
        assertEquals(page, open<WebsiteAt>().title())
        waitFor { backendResult("collectBookAction", "log_type" to "10", "position" to page).toString() == "[\"$page\"]" }
        // Kind 4 starts a service with the URL in the "url" extra. Kind 5 hands the URL to an
        // outside viewer as ACTION_VIEW data.
        FunUtils.bannerIntent(home, 4, 0, page)
        assertEquals(page, app.nextStartedService.getStringExtra("url"))
        FunUtils.bannerIntent(home, 5, 0, page)
        assertEquals(Intent.ACTION_VIEW to page, app.nextStartedActivity.let { it.action to it.dataString })
        // Kind 7 opens ClassifyRankAt with type extra 2, and kind 11 opens the invite-code page.
        FunUtils.bannerIntent(home, 7)
        assertEquals(2, next<ClassifyRankAt>().getIntExtra("type", 0))
        FunUtils.bannerIntent(home, 11)
        next<InviteCodeAt>()
        // Switching to the mine tab first means the wait below can pass only if kind 6 moved the
        // home screen to the classify tab.
        home.selectTab(HomeAt.TAB_MINE)
        FunUtils.bannerIntent(home, 6)
        waitFor { home.currentTab == HomeAt.TAB_CLASSIFY }
        home.selectTab(HomeAt.TAB_MINE)
        // Kinds 8, 9 and 10, and kinds 3, 4 and 5 with no URL, must start nothing and leave the
        // tab alone, as the two checks after the wait assert.
        for (unknown in listOf(8, 10, 9, 3, 4, 5)) FunUtils.bannerIntent(home, unknown)
        waitFor { true }
        assertEquals(HomeAt.TAB_MINE, home.currentTab)
        assertNull(app.nextStartedActivity ?: app.nextStartedService)
    }

    @Test
    fun jsJumpsOpenTheirPagesAndTabs() {
        val home = startAppToHome()
        // Where 4 opens UserInfoAt. Where 3 then returns to the mine tab and must finish that user
        // page.
        FunUtils.jsJumpTo(4, home)
        val userInfo = open<UserInfoAt>()
        FunUtils.jsJumpTo(3, home)
        waitFor { home.currentTab == HomeAt.TAB_MINE }
        assertTrue(userInfo.isFinishing)
        // Where 1, 2, 10 and 11 must neither change the tab nor start an activity.
        for (where in listOf(1, 2, 10, 11)) FunUtils.jsJumpTo(where, home)
        waitFor { true }
        assertEquals(HomeAt.TAB_MINE, home.currentTab)
        assertNull(app.nextStartedActivity)
        // Where 5 opens the app's market page through a store package chosen by the CHANNEL
        // meta-data. With none set, the first package is expected; once the meta-data is changed,
        // a different package is expected.
        FunUtils.jsJumpTo(5, home)
        assertEquals("market://details?id=com.zalratec.vmnovel" to "com.qihoo.appstore", app.nextStartedActivity.let { it.dataString to it.`package` })
        shadowOf(home.packageManager).getInternalMutablePackageInfo(home.packageName).applicationInfo.metaData.putString("CHANNEL", "vivo")
        FunUtils.jsJumpTo(5, home)
        assertEquals("com.bbk.appstore", app.nextStartedActivity.`package`)
        FunUtils.jsJumpTo(6, home)
        assertEquals("com.tencent.mm.ui.LauncherUI", app.nextStartedActivity.component?.className)
        // Where 7, 8 and 9 each open WebsiteAt and differ only in the title extra.
        val titles = listOf(7, 8, 9).map { FunUtils.jsJumpTo(it, home); next<WebsiteAt>().getStringExtra("title") }
        assertEquals(listOf("签到", "积分商城", "我要提现"), titles)
        // With checkActivities(true), the shadow application throws ActivityNotFoundException when
        // no installed activity resolves a start. Jumps 5 and 6 must therefore keep that from
        // escaping and leave no started intent behind.
        app.checkActivities(true)
        for (where in listOf(5, 6)) FunUtils.jsJumpTo(where, home)
        assertNull(app.nextStartedActivity)
    }

    @Test
    fun apkFromABannerIsDownloadedAndOpenedForInstall() {
        backend()
        val context = RuntimeEnvironment.getApplication()
        // Kind 4 with an APK URL queues UpgradeService. The test builds the service from that
        // intent and delivers one start command itself.
        FunUtils.bannerIntent(context, 4, 0, BackendServer.BASE + "files/app.apk")
        Robolectric.buildService(UpgradeService::class.java, app.nextStartedService).create().startCommand(0, 1)
        var install: Intent? = null
        // Pops started activities until the install intent appears after the download.
        waitFor { install = app.nextStartedActivity; install != null }
        val apk = File(XdataPaths.apkPath, "app.apk")
        // The install intent must be typed as an Android package archive and point at the file
        // saved under XdataPaths.apkPath with the URL's file name.
        assertEquals("application/vnd.android.package-archive" to apk.path, install!!.type to install!!.data?.path)
        // A size above 16 * 1024 bytes shows that a body was written, not just an empty file.
        assertTrue(apk.length() > 16 * 1024)
        // Registered only for the missing file, whose download must end in an UpgradeFailEvent.
        // Unregistering afterwards leaves the default bus holding no reference to this instance.
        EventBus.getDefault().register(this)
        FunUtils.bannerIntent(context, 4, 0, BackendServer.BASE + "files/missing.apk")
        Robolectric.buildService(UpgradeService::class.java, app.nextStartedService).create().startCommand(0, 2)
        waitFor { downloadFailed }
        EventBus.getDefault().unregister(this)
    }
}
