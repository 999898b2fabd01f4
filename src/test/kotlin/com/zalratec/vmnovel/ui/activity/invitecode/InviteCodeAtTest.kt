/*
 * Drives the invite-code screen under Robolectric after backend() has run. open() launches the
 * screen through its start helper and waits until the user's own code is on screen. enterCode()
 * types a code into the dialog opened from the title bar and confirms it. The first test checks
 * the counts, the rules, the QR image, the copy and share actions, and a bind that ends with the
 * code saved in SPUtils. The second checks an unknown code. The third sets resultBean by hand and
 * calls showInviteInfo() directly, with no network involved.
 */
package com.zalratec.vmnovel.ui.activity.invitecode

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.backend
import com.zalratec.vmnovel.data.entity.InviteCodeResp
import com.zalratec.vmnovel.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class InviteCodeAtTest {
    /**
     * Expected invite link: the clipboard text and the share intent's EXTRA_TEXT must both equal
     * it exactly.
     */
    private val url = "http://localhost:18760/invite?code=GU1000"

    private fun text(act: Activity, id: Int) = act.findViewById<TextView>(id).text.toString()

    /**
     * Texts of the five rule views in order, so index 4 is the fifth rule.
     */
    private fun rules(act: Activity) = listOf(R.id.tvRule1, R.id.tvRule2, R.id.tvRule3, R.id.tvRule4, R.id.tvRule5).map { text(act, it) }

    /** The page opened as the app opens it, once its invite info has loaded. */
    private fun open(): InviteCodeAt {
        backend()
        // A bare Activity is the caller, so the Intent that InviteCodeAt.start builds can be taken
        // from its shadow and used to build InviteCodeAt, as the app opens it.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        InviteCodeAt.start(from)
        val act = Robolectric.buildActivity(InviteCodeAt::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // setup() returns before the invite info arrives; waiting for the own code means every
        // later assertion sees loaded data.
        waitFor { text(act, R.id.ivMineCode) == "GU1000" }
        return act
    }

    /** Enters [code] in the invite-code dialog opened from the title bar and confirms it. */
    private fun enterCode(act: InviteCodeAt, code: String) {
        (act.findViewById<ViewGroup>(R.id.titleView)).getChildAt(2).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Walks the dialog's view tree depth first and returns the first EditText found, so the
        // test does not depend on the dialog layout's ids.
        fun edit(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        edit(dialog.window!!.decorView)!!.setText(code)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun invitePageShowsTheInviteInfoCopiesSharesAndBindsACode() {
        val act = open()
        assertEquals(listOf("0", "30"), listOf(text(act, R.id.tvInvite), text(act, R.id.tvVipDay)))
        assertEquals("5. VIP天数可累计，邀请越多奖励越多", rules(act)[4])
        assertNotNull(act.findViewById<ImageView>(R.id.ivCode).drawable)
        act.findViewById<View>(R.id.tvCopy).performClick()
        val clipboard = act.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(url, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast())
        act.findViewById<View>(R.id.tvShareUrl).performClick()
        val chooser = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(url, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        enterCode(act, "RD1001")
        // Binding completes asynchronously; the test passes once the confirmed code is stored
        // under the inviteCode key.
        waitFor { SPUtils.getInstance().getString("inviteCode") == "RD1001" }
    }

    @Test
    fun unknownCodeShowsTheBackendMessageAndSavesNothing() {
        val act = open()
        enterCode(act, "NOPE42")
        waitFor { ShadowToast.getTextOfLatestToast() == "邀请码不存在" }
        // SPUtils getString returns an empty string for a missing key, so this checks that the
        // rejected code was not stored.
        assertEquals("", SPUtils.getInstance().getString("inviteCode"))
    }

    @Test
    fun foreverVipAtMostFiveRulesAndABadImageKeepsTheOldOne() {
        val act = open()
        val qr = act.findViewById<ImageView>(R.id.ivCode).drawable
        // Three edge cases at once: get_vip_day -1 must show the forever-VIP text, seven rules
        // must fill only the five rule views with r1 to r5, and a one-character img_base64 that
        // cannot decode must leave the earlier QR drawable in place, checked by identity with
        // assertSame.
        act.resultBean = InviteCodeResp.ResultBean().apply {
            get_vip_day = -1
            rule = (1..7).map { "r$it" }
            img_base64 = "A"
        }
        act.showInviteInfo()
        assertEquals("永久", text(act, R.id.tvVipDay))
        assertEquals((1..5).map { "r$it" }, rules(act))
        assertSame(qr, act.findViewById<ImageView>(R.id.ivCode).drawable)
    }
}
