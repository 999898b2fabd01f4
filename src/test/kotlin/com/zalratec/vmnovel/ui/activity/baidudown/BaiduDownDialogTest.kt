/*
 * Tests the voice-pack download dialog BaiduDownDialog, whose source URL is the url_baiduai
 * preference pointed at BackendServer's files. A successful download fills the percent circle,
 * saves the zip under XdataPaths.ttsPath, posts one BaiDuDownEvent on RxBus and closes the dialog.
 * A failed download brings back the choice view with tips and keeps the dialog open until an
 * UpgradeFailEvent is posted on EventBus.
 */
package com.zalratec.vmnovel.ui.activity.baidudown

import android.app.Activity
import android.view.View
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XdataPaths
import com.zalratec.vmnovel.backend
import com.zalratec.vmnovel.data.entity.BaiDuDownEvent
import com.zalratec.vmnovel.data.entity.UpgradeFailEvent
import com.zalratec.vmnovel.stub.BackendServer
import com.zalratec.vmnovel.waitFor
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.utils.SPUtils
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
class BaiduDownDialogTest {
    /**
     * After dl_update is tapped, the progress view is visible and the choice view invisible at
     * once, before any bytes arrive.
     */
    private fun download(file: String): BaiduDownDialog {
        backend()
        SPUtils.getInstance().put("url_baiduai", BackendServer.BASE + "files/" + file)
        val dialog = BaiduDownDialog(Robolectric.buildActivity(Activity::class.java).setup().get())
        dialog.show()
        dialog.findViewById<View>(R.id.dl_update).performClick()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.downView).visibility)
        assertEquals(View.INVISIBLE, dialog.findViewById<View>(R.id.selectView).visibility)
        return dialog
    }

    @Test
    fun downloadsTheVoicePackThenClosesAndPostsTheEvent() {
        val events = ArrayList<BaiDuDownEvent>()
        // The subscription is made before the download starts, so the event cannot be missed.
        RxBus.getDefault().toObservable(BaiDuDownEvent::class.java).subscribe { events.add(it) }
        val dialog = download("tts.zip")
        val circle = dialog.findViewById<PercentCircle>(R.id.percentCircle)
        waitFor { !dialog.isShowing }
        assertEquals(100, circle.getPercent())
        assertEquals(1, events.size)
        // Opening the saved file as a zip shows it arrived whole; the served tts.zip holds 2
        // entries.
        assertEquals(2, ZipFile(File(XdataPaths.ttsPath, "tts.zip")).use { it.size() })
    }

    @Test
    fun failedDownloadBringsBackTheChoiceWithTips() {
        val dialog = download("missing.zip")
        waitFor { dialog.findViewById<View>(R.id.selectView).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.textTips).visibility)
        assertEquals(View.INVISIBLE, dialog.findViewById<View>(R.id.downView).visibility)
        // A failed download leaves no partial file behind.
        assertFalse(File(XdataPaths.ttsPath, "missing.zip").exists())
        assertTrue(dialog.isShowing)
        // The next line checks the dialog with no wait, so the event must close it while it is
        // being posted.
        EventBus.getDefault().post(UpgradeFailEvent())
        assertFalse(dialog.isShowing)
    }
}
