/*
 * Tests the mine tab fragment inside a HomeAt controller created per test in the home field. mine
 * resolves the MineFragmentTwo lazily, so it can only be used after home.setup(). text() and
 * shown() read views from that fragment. offline() points the main host key at a port with no
 * server before setup, so the fragment keeps what the test stores through PrefsManager,
 * UserManager and XsApp. The tests cover refreshes counted by getUserInfo calls, guest versus
 * signed-in entries with VIP expiry, and the red dot driven by a stored flag and RedDotFlagEvent.
 */
package com.zalratec.vmnovel.ui.activity.main.mine

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.PrefKeys
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.advance
import com.zalratec.vmnovel.backend
import com.zalratec.vmnovel.data.entity.LoginBean
import com.zalratec.vmnovel.data.entity.RedDotFlagEvent
import com.zalratec.vmnovel.data.entity.SysInitBean
import com.zalratec.vmnovel.data.entity.UserInfoResp
import com.zalratec.vmnovel.stub.BackendServer
import com.zalratec.vmnovel.ui.activity.login.LoginAt
import com.zalratec.vmnovel.ui.activity.main.HomeAt
import com.zalratec.vmnovel.ui.activity.userinfo.UserInfoAt
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.utils.manager.UserManager
import com.zalratec.vmnovel.waitFor
import me.goldze.mvvmhabit.bus.RxBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val home = Robolectric.buildActivity(HomeAt::class.java)
    /**
     * Lazy because the fragment exists only after home.setup(); reading it earlier would make
     * single() fail.
     */
    private val mine by lazy { home.get().supportFragmentManager.fragments.filterIsInstance<MineFragmentTwo>().single() }

    private fun text(id: Int) = mine.view!!.findViewById<TextView>(id).text.toString()

    private fun shown(id: Int) = mine.view!!.findViewById<View>(id).visibility == View.VISIBLE

    private fun tab(id: Int) = home.get().findViewById<View>(id).performClick()

    /** The mine page with the backend out of reach, so that it keeps what is stored. */
    private fun offline() {
        // Must be written before home.setup() so the fragment's very first requests already go to
        // the unreachable host.
        SPUtils.getInstance().put(PrefKeys.hostMainKey, "http://localhost:1/")
        home.setup()
    }

    @Test
    fun mineTabShowsTheUserFromTheBackendAndRefreshesOnResumeAndUnhide() {
        backend()
        home.setup()
        waitFor { text(R.id.tv_nickname) == "游客1000" }
        assertEquals(listOf("ID: 1000", "我的书币：0"), listOf(text(R.id.tv_user_id), text(R.id.tv_coin)))
        // Baseline taken after the first load, so the next checks count only the calls caused by
        // showing the tab and by resuming.
        val calls = BackendServer.count("api:getUserInfo")
        tab(R.id.tvTabMine)
        // Showing the mine tab makes exactly one more getUserInfo call.
        waitFor { BackendServer.count("api:getUserInfo") == calls + 1 }
        home.pause().resume()
        waitFor { BackendServer.count("api:getUserInfo") == calls + 2 }
    }

    @Test
    fun guestAndSignedInUsersGetTheirEntriesAndVipExpiry() {
        offline()
        assertTrue(shown(R.id.tv_login))
        assertFalse(shown(R.id.tv_logout))
        mine.view!!.findViewById<View>(R.id.ll_user_info).performClick()
        assertEquals(LoginAt::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        PrefsManager.setLoginInfo(LoginBean().apply { login_type = 2 })
        // The expiry on the mine page comes from the sys-init user_info, not from the saved user;
        // the saved user's own expiry only appears on UserInfoAt below.
        XsApp.getInstance().sysInitBean = SysInitBean().apply { user_info = UserInfoResp.UserInfo().apply { vip_expire = "2027-12-31" } }
        UserManager.saveUserInfo(UserInfoResp.UserInfo().apply { nickname = "书友"; is_vip = 1; coin = 120; vip_expire = "2026-01-01" })
        // Called directly because no backend reply will refresh the view while offline.
        mine.viewModel.updateUserInfoView()
        assertEquals(listOf("书友", "我的书币：120", "2027-12-31"), listOf(text(R.id.tv_nickname), text(R.id.tv_coin), text(R.id.tv_vip_expire)))
        // is_vip 1 must also set XsApp.isVip, not only show the VIP badge and the logout entry.
        assertTrue(shown(R.id.tv_logout) && shown(R.id.tv_vip) && XsApp.isVip)
        assertFalse(shown(R.id.tv_login))
        mine.view!!.findViewById<View>(R.id.ll_user_info).performClick()
        val info = Robolectric.buildActivity(UserInfoAt::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("VIP会员（2026-01-01到期）", info.findViewById<TextView>(R.id.tvUserInfoVip).text.toString())

        // A fresh UserInfo with is_vip 0 clears the expiry text, hides the badge and resets
        // XsApp.isVip.
        UserManager.saveUserInfo(UserInfoResp.UserInfo().apply { is_vip = 0 })
        mine.viewModel.updateUserInfoView()
        assertEquals("", text(R.id.tv_vip_expire))
        assertFalse(shown(R.id.tv_vip) || XsApp.isVip)
    }

    @Test
    fun redDotFollowsTheStoredFlagAndType9Events() {
        offline()
        val dot = mine.binding.nlv
        assertFalse(dot.isNewShown())
        // The stored flag for type 9 is read on resume, so the dot only appears after the pause
        // and resume.
        PrefsManager.setRedDotNotify("9", true)
        home.pause().resume()
        assertTrue(dot.isNewShown())
        // An event for type 3 must not clear the dot; advance(10) lets the RxBus delivery run
        // before each check.
        RxBus.getDefault().post(RedDotFlagEvent("3", false))
        advance(10)
        assertTrue(dot.isNewShown())
        RxBus.getDefault().post(RedDotFlagEvent("9", false))
        advance(10)
        assertFalse(dot.isNewShown())
    }
}
