/*
 * Robolectric tests drive the read-aloud settings dialog SpeakDg by clicking its views. They check
 * the texts it shows, the speed and voice stored through PrefsManager, and the order of its
 * SpeakListener calls. Each listener call appends a tag to calls, so a whole sequence is compared
 * in one assertion. The timer is moved on by broadcasting a time tick and idling the main looper.
 */
package com.zalratec.vmnovel.activity.read.readmore

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SpeakDgTest {
    /**
     * Tags are kept in call order; a timer choice includes its duration, for example time10.
     */
    private val calls = ArrayList<String>()

    /**
     * minutesLeft seeds the timer text: 0 shows 定时 and 9 shows 00:09.
     */
    private fun open(minutesLeft: Int) = SpeakDg(Robolectric.buildActivity(Activity::class.java).setup().get(), minutesLeft).apply {
        setSpeakListener(object : SpeakDg.SpeakListener {
            override fun onSpeedChanged() { calls += "speed" }
            override fun onVoiceChanged() { calls += "voice" }
            override fun onTimeSelected(duration: Int) { calls += "time$duration" }
            override fun onCloseSpeak() { calls += "close" }
            override fun onDismiss() { calls += "dismiss" }
        })
        show()
    }

    private fun SpeakDg.click(id: Int) = findViewById<View>(id).performClick()

    private fun SpeakDg.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * waitFor { true } idles the main looper once, so the tick receiver runs before the next
     * assertion.
     */
    private fun tick() {
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        waitFor { true }
    }

    @Test
    fun speedVoiceTimerAndClose() {
        PrefsManager.setSpeakSpeed(5)
        val dialog = open(0)
        // Each step updates the text at once and calls onSpeedChanged: 5 goes up to 6, and going
        // down again stores 5.
        dialog.click(R.id.ll_speed_up)
        assertEquals("当前速度:6", dialog.text(R.id.tv_current_speed))
        dialog.click(R.id.ll_speed_down)
        assertEquals(5, PrefsManager.getSpeakSpeed())
        assertEquals("定时", dialog.text(R.id.tv_clock))
        dialog.click(R.id.view_clock)
        val times = dialog.findViewById<RecyclerView>(R.id.rc_speaktime)
        waitFor { times.childCount > 0 }
        // The first timer row is ten minutes: the clock shows 00:10 and onTimeSelected(10) is
        // called, and one tick then takes the clock to 00:09.
        times.getChildAt(0).performClick()
        assertEquals("00:10", dialog.text(R.id.tv_clock))
        tick()
        assertEquals("00:09", dialog.text(R.id.tv_clock))
        dialog.click(R.id.tv_voice_selected)
        dialog.click(R.id.voice_girl)
        // Choosing a voice stores "4" and dismisses the dialog, and onVoiceChanged is called
        // before onDismiss.
        waitFor { "dismiss" in calls }
        assertEquals("4", PrefsManager.getSpeakVoiceName())
        assertFalse(dialog.isShowing)
        assertEquals(listOf("speed", "speed", "time10", "voice", "dismiss"), calls)

        calls.clear()
        val again = open(9)
        // A new dialog reads the stored voice, so the 4 chosen above shows as 萝莉音.
        assertEquals("萝莉音", again.text(R.id.tv_voice_selected))
        assertEquals("00:09", again.text(R.id.tv_clock))
        // Closing the speech reports close before dismiss.
        again.click(R.id.view_close_speak)
        waitFor { "dismiss" in calls }
        assertFalse(again.isShowing)
        assertEquals(listOf("close", "dismiss"), calls)
    }

    @Test
    fun speedStopsAtOneAndTenAndTheTimerAtZero() {
        // At 10, speed up only shows a toast. Setting 1 behind the dialog and then pressing down
        // also only shows a toast, which passes only if the limits are checked against the stored
        // speed rather than one held since the dialog opened.
        PrefsManager.setSpeakSpeed(10)
        val dialog = open(1)
        dialog.click(R.id.ll_speed_up)
        assertEquals("已经到了最快速度了！", ShadowToast.getTextOfLatestToast())
        assertEquals(10, PrefsManager.getSpeakSpeed())
        PrefsManager.setSpeakSpeed(1)
        dialog.click(R.id.ll_speed_down)
        assertEquals("已经到了最慢速度了！", ShadowToast.getTextOfLatestToast())
        assertEquals(1, PrefsManager.getSpeakSpeed())
        // A refused step calls no listener method.
        assertEquals(listOf<String>(), calls)
        assertEquals("00:01", dialog.text(R.id.tv_clock))
        // From 00:01, one tick reaches zero: the clock goes back to 定时 and the dialog's receiver
        // is cleared.
        tick()
        assertEquals("定时", dialog.text(R.id.tv_clock))
        assertNull(dialog.receiver)
    }
}
