/*
 * Tests FunUtils' book helpers: shelf join and sync, bought-chapter caching, catalog tips, pasted
 * pass codes, server switches, device settings and badges, and number and time formatting. Most
 * tests load backend data first; the catalog-tip and formatting tests do not, and the catalog test
 * builds its SysInitBean by hand. paste() puts text on the clipboard through ClipboardUtils and
 * then calls openPassCode. openedBook() reads book_id from the next started activity.
 * BadgeProvider records the extras passed to call(), so the badge test can check what was sent to
 * the launcher authority.
 */
package com.zalratec.vmnovel.utils

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.net.ConnectivityManager
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.XsApp
import com.google.gson.JsonParser
import com.zalratec.vmnovel.backend
import com.zalratec.vmnovel.backendWith
import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.entity.BookCatalogs
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.LoginResp
import com.zalratec.vmnovel.data.entity.OpenStatus
import com.zalratec.vmnovel.data.entity.SysConfBean
import com.zalratec.vmnovel.data.entity.SysInitBean
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.rx.subscriber.ApiResultSubscriber
import com.zalratec.vmnovel.stub.BackendServer
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast

/** The Huawei launcher's badge provider: keeps the last badge it was handed. */
class BadgeProvider : ContentProvider() {
    /**
     * Extras from the latest call(); null until the first call.
     */
    var badge: Bundle? = null
    /**
     * Returns null to the caller after keeping the extras.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? = null.also { badge = extras }
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class FunUtilsBooksTest {
    /**
     * Getters, so each use reads the current application and shelf; setShuJiaList replaces the
     * shelf later in a test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val shelf get() = XsApp.getInstance().getShuJiaList()

    private fun paste(text: String) {
        ClipboardUtils.copyText(text)
        FunUtils.openPassCode(app)
    }

    private fun openedBook() = shadowOf(app).nextStartedActivity.getIntExtra("book_id", 0)

    @Test
    fun joinShuJiaNeedsTheNetworkAndSyncKeepsTheBackendShelf() {
        backend()
        val codes = ArrayList<Int>()
        val callBack = object : FunUtils.SJCallBack {
            override fun callBack(code: Int) { codes.add(code) }
        }
        val book = Books.Book().apply { book_id = 2 }
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        // With no active network, joinShuJia shows the network toast and reports 0; the single
        // joinShuJia count below shows that no request was made.
        shadowOf(manager).setActiveNetworkInfo(null)
        FunUtils.joinShuJia(null, book, "detail", callBack)
        assertEquals("请检查你的网络", ShadowToast.getTextOfLatestToast())
        shadowOf(manager).setActiveNetworkInfo(info)
        FunUtils.joinShuJia(null, book, "detail", callBack)
        waitFor { codes.size == 2 }
        assertEquals(listOf(0, FunUtils.SUCCESS_CODE), codes)
        assertEquals(1, BackendServer.count("api:joinShuJia"))
        // A local-only book 5 is added before syncing; afterwards the shelf holds exactly the
        // backend's two books, checked by author.
        shelf.add(Books.Book().apply { book_id = 5 })
        FunUtils.syncShuJia(null)
        waitFor { shelf.map { it.author } == listOf("江南客", "铁锈") }
        // With an empty shelf the sync still reaches the subscriber, whose JSON ends with an empty
        // result array.
        XsApp.getInstance().setShuJiaList(emptyList())
        var answer = ""
        FunUtils.syncShuJia(object : ApiResultSubscriber<BaseBean>() {
            override fun getClassType() = BaseBean::class.java
            override fun onJsonData(json: String) { answer = json }
        })
        waitFor { answer.endsWith("\"result\":[]}") }
    }

    @Test
    fun boughtChaptersComeFromTheCacheAtOnceThenFromTheBackend() {
        // Gives the second user in the backend data bought chapters 2 and 3 of book 5.
        backendWith { it.getAsJsonArray("users")[1].asJsonObject.add("cost", JsonParser.parseString("{\"5\":[\"2\",\"3\"]}")) }
        BookApi.getInstance().login("reader", "123456").subscribe(object : ApiResultSubscriber<LoginResp>() {
            override fun getClassType() = LoginResp::class.java
            override fun onSuccess(t: LoginResp) = PrefsManager.setLoginInfo(t.result!!.login_info!!)
        })
        // Waits until the login token is saved before bought chapters are fetched.
        waitFor { PrefsManager.getLoginInfo().token != null }
        FunUtils.costChaptersMap = HashMap()
        // The cache holds chapter 3 of book 1 and is used at once; the backend's list, which has
        // no book 1, then replaces it.
        SPUtils.getInstance().put("costChapters", "{\"1\":[\"3\"]}")
        FunUtils.apiGetCostChapters()
        assertTrue(FunUtils.isBuyThisChapter(1, 3))
        waitFor { FunUtils.isBuyThisChapter(5, 3) }
        assertFalse(FunUtils.isBuyThisChapter(1, 3))
        // saveBuyChapters appends to an existing book (book 5 gains 4 after 2 and 3), creates a
        // list for a new book (book 6), and rewrites the cached string to match.
        FunUtils.saveBuyChapters(5, arrayListOf("4"))
        FunUtils.saveBuyChapters(6, arrayListOf("1"))
        assertTrue(FunUtils.isBuyThisChapter(5, 2) && FunUtils.isBuyThisChapter(5, 4) && FunUtils.isBuyThisChapter(6, 1))
        assertTrue(SPUtils.getInstance().getString("costChapters").contains("\"5\":[\"2\",\"3\",\"4\"]"))
    }

    @Test
    fun catalogTipFollowsPayTypeAndPurchases() {
        val conf = SysConfBean()
        XsApp.getInstance().setSysInitBean(SysInitBean().apply { sys_conf = conf })
        FunUtils.costChaptersMap = hashMapOf("1" to listOf("3"))
        val tip = { id: Int, free: Int -> FunUtils.catalogTipStatus(1, 10, BookCatalogs.BookCatalog().apply { _id = id; is_free = free; words_count = 2500 }) }
        // Chapter 4 of book 1 is neither free nor bought, so pay types 1, 2 and 3 give the free,
        // VIP and coin tips, with 2500 words shown as 25 coins; the free chapter 1 and the bought
        // chapter 3 follow.
        val tips = listOf(1, 2, 3).map { conf.app_pay_type = it; tip(4, 0) } + listOf(tip(1, 1), tip(3, 0))
        assertEquals(listOf("免费", "VIP", "25书币", "免费", "已订阅"), tips)
        // allChaptersUnlocked makes any chapter show as subscribed; it is static, so it is reset
        // for later tests.
        XsApp.allChaptersUnlocked = true
        assertEquals("已订阅", tip(4, 0))
        XsApp.allChaptersUnlocked = false
        // Without sys_conf the tip falls back to VIP.
        XsApp.getInstance().setSysInitBean(SysInitBean())
        assertEquals("VIP", tip(4, 0))
    }

    @Test
    fun customPassCodeOpensItsBook() {
        backend()
        // A custom code in the pass code is looked up on the backend and opens that book's detail
        // page; the clipboard is cleared afterwards.
        paste("vm小说口令#VM8888#0#0#nbbook")
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val detail = Robolectric.buildActivity(DetailAt::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { detail.book?.book_name == "星河剑主" }
        assertEquals("", ClipboardUtils.getText())
    }

    @Test
    fun passCodeParsing() {
        backend()
        // With 0 as the code, the next field is the book id to open, for both third-field values
        // tried.
        paste("vm小说口令#0#3#2#nbbook")
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(3, openedBook())
        paste("vm小说口令#0#4#0#nbbook")
        assertEquals(4, openedBook())
        // An unknown code shows the invalid-code toast.
        paste("vm小说口令#NOPE#0#0#nbbook")
        waitFor { ShadowToast.getTextOfLatestToast() == "口令无效" }
        // A non-numeric book id starts nothing.
        paste("vm小说口令#0#四#2#nbbook")
        // Text without the prefix, or with too few fields, is ignored and stays on the clipboard.
        for (text in listOf("看看这本书 nbbook", "vm小说口令#0#4#nbbook")) {
            paste(text)
            assertEquals(text, ClipboardUtils.getText())
        }
        // None of the last four pastes started an activity.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun serverSwitchesAndDeviceSettingsFollowTheSysInitData() {
        startAppToHome()
        // Pay type 3 comes from the backend's sys-init data.
        assertEquals(3, FunUtils.getAppPayType())
        val closed = listOf(OpenStatus.SUSPEND, OpenStatus.SHARE_BOOK)
        // Every OpenStatus except SUSPEND and SHARE_BOOK reads as open.
        assertEquals(OpenStatus.values().map { it !in closed }, OpenStatus.values().map { FunUtils.checkOpenStatus(it) })
        // With open_status null, VIP reads as closed.
        XsApp.getInstance().getSysInitBean()!!.open_status = null
        assertFalse(FunUtils.checkOpenStatus(OpenStatus.VIP))
        // gotoSet opens the app notification settings and sets OPEN_PUSH_SET.
        FunUtils.gotoSet(app)
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(app).nextStartedActivity.action)
        assertTrue(FunUtils.OPEN_PUSH_SET)
        // With the manufacturer set and BadgeProvider registered under the launcher authority,
        // hwbadge passes the package name and the count 3 to its call().
        ShadowBuild.setManufacturer("HUAWEI")
        val launcher = Robolectric.setupContentProvider(BadgeProvider::class.java, "com.huawei.android.launcher.settings")
        FunUtils.hwbadge(app, 3)
        assertEquals(app.packageName to 3, launcher.badge!!.let { it.getString("package") to it.getInt("badgenumber") })
        // For a named chapter and for a null name alike, compareChapterMd5 is true until
        // saveChapterMd5 stores the value, and false afterwards.
        for (name in listOf("第二章", null)) {
            assertTrue(FunUtils.compareChapterMd5(1, 2, name))
            FunUtils.saveChapterMd5(1, 2, name)
            assertFalse(FunUtils.compareChapterMd5(1, 2, name))
        }
    }

    @Test
    fun formattingHelpersAtTheirBoundaries() {
        // 100000000 gets one decimal with the hundred-million unit, 234567 becomes 23 with the
        // ten-thousand unit and no decimal, 10000 becomes 1.0 with that unit, 9999 stays as it is,
        // and null gives no text.
        assertEquals(listOf("1.0亿", "23万", "1.0万", "9999", ""), listOf("100000000", "234567", "10000", "9999", null).map { FunUtils.numberToString(it) })
        val now = System.currentTimeMillis() / 1000
        // Seconds ago: a future time gives no text, 60 gives the just-now label, 3600 is shown in
        // minutes, 86400 in hours, exactly 604800 still in days, and 604801 switches to weeks.
        val ago = listOf(-100, 60, 3600, 86400, 604800, 604801).map { FunUtils.timeStampToString((now - it).toInt()) }
        assertEquals(listOf("", "刚刚", "60分钟前", "24小时前", "7天前", "1周前"), ago)
        assertEquals("", FunUtils.timeStampToString(null))
        val books = MutableList(4) { i -> Books.Book().apply { book_id = i } }
        // loopList rotates the list right by one, so ids 0, 1, 2, 3 become 3, 0, 1, 2.
        FunUtils.loopList(books)
        assertEquals(listOf(3, 0, 1, 2), books.map { it.book_id })
        val label = TextView(app)
        // setBookType with 1 shows the finished label, and setCQBookType with 0 shows the serial
        // label.
        FunUtils.setBookType(label, 1)
        assertEquals("完结", label.text.toString())
        FunUtils.setCQBookType(label, 0)
        assertEquals("连载", label.text.toString())
    }
}
