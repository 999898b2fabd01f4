/*
 * Covers sign-in through LoginAt after backend() has run. signIn() fills the account field with a
 * fixed name and the given password, then taps the login button. The first test walks from the
 * mine tab's user area into the login screen and signs in. It then checks that the mine fragment
 * shows the account's nickname, account, coins and served avatar, and that saving an empty user
 * clears the avatar. The second checks that a rejected password keeps the screen open, shows the
 * backend's message inline and as a toast, and leaves login_type at 1.
 */
package com.zalratec.vmnovel.ui.activity.login

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.backend
import com.zalratec.vmnovel.data.entity.UserInfoResp
import com.zalratec.vmnovel.ui.activity.main.HomeAt
import com.zalratec.vmnovel.ui.activity.main.mine.MineFragmentTwo
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.utils.manager.UserManager
import com.zalratec.vmnovel.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginAtTest {
    private fun signIn(login: LoginAt, password: String) {
        login.findViewById<EditText>(R.id.etLoginAccount).setText("reader")
        login.findViewById<EditText>(R.id.etLoginPassword).setText(password)
        login.findViewById<View>(R.id.btnLogin).performClick()
    }

    @Test
    fun guestSignsInFromTheMineTabWhichThenShowsTheAccount() {
        backend()
        val home = Robolectric.buildActivity(HomeAt::class.java).setup()
        val mine = home.get().supportFragmentManager.fragments.filterIsInstance<MineFragmentTwo>().single()
        home.get().findViewById<View>(R.id.tvTabMine).performClick()
        mine.view!!.findViewById<View>(R.id.ll_user_info).performClick()
        // The started Intent is taken from the application's shadow and used to build the real
        // LoginAt.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val login = Robolectric.buildActivity(LoginAt::class.java, intent).setup().get()
        signIn(login, "123456")
        // LoginAt finishing is the sign that sign-in succeeded.
        waitFor { login.isFinishing }
        // Pause and resume make the mine fragment fetch the user again, as MineFragmentTest
        // confirms by counting getUserInfo calls.
        home.pause().resume()
        val texts = listOf(R.id.tv_nickname, R.id.tv_account, R.id.tv_coin).map { mine.view!!.findViewById<TextView>(it) }
        waitFor { texts.map { it.text.toString() } == listOf("书友小明", "账号:reader", "我的书币：120") }
        val avatar = mine.view!!.findViewById<ImageView>(R.id.iv_avatar)
        // The expected bitmap is loaded through ImgLoader from the stored user's pic, so the
        // avatar is compared pixel by pixel with sameAs, not by reference.
        val served = ImgLoader.getBitmap(UserManager.getUserInfo().pic)!!
        waitFor { (avatar.drawable as? BitmapDrawable)?.bitmap?.sameAs(served) == true }
        // An empty UserInfo has no pic; after a direct refresh the avatar must be cleared, not
        // left showing the old bitmap.
        UserManager.saveUserInfo(UserInfoResp.UserInfo())
        mine.viewModel.updateUserInfoView()
        assertNull(avatar.drawable)
    }

    @Test
    fun wrongPasswordLeavesAGuestWithTheBackendMessage() {
        backend()
        val login = Robolectric.buildActivity(LoginAt::class.java).setup().get()
        signIn(login, "654321")
        val msg = login.findViewById<TextView>(R.id.tvLoginMsg)
        waitFor { msg.text.toString() == "账号或密码错误" }
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        // login_type stays 1 after the failure, while MineFragmentTest uses 2 for a signed-in
        // user.
        assertEquals(1, PrefsManager.getLoginInfo().login_type)
        assertFalse(login.isFinishing)
    }
}
