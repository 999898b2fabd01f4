/*
 * Checks the account and password fields and sends them through BookApi.login. On a reply with
 * login info, it stores that info through PrefsManager and the user info through UserManager, then
 * closes the page. The button is disabled while the request runs and re-enabled in onFinish, which
 * ApiResultSubscriber calls after each outcome. Login4At to Login7At are empty subclasses, so each
 * is a separate activity class running this same code.
 */
package com.zalratec.vmnovel.ui.activity.login

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.LoginResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.rx.subscriber.ApiResultSubscriber
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.utils.manager.UserManager
import kotlinx.android.synthetic.main.at_login.*

/**
 * 登录: signs in with account and password; the login info and the user's info are stored and the
 * page closes. A refused sign-in shows the backend's message.
 */
open class LoginAt : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.at_login)
        titleView.setOnClickLeftListener { finish() }
        btnLogin.setOnClickListener { login() }
    }

    private fun login() {
        val account = etLoginAccount.text.toString().trim()
        val password = etLoginPassword.text.toString()
        // The account is trimmed before the emptiness check, while the password is taken as typed.
        if (account.isEmpty() || password.isEmpty()) {
            showMessage("请输入账号和密码")
            return
        }
        // Keeps a second tap from sending another request until onFinish re-enables the button.
        btnLogin.isEnabled = false
        tvLoginMsg.text = ""
        BookApi.getInstance().login(account, password).subscribe(object : ApiResultSubscriber<LoginResp>() {
            override fun getClassType(): Class<LoginResp> = LoginResp::class.java

            override fun onSuccess(t: LoginResp) {
                super.onSuccess(t)
                val loginInfo = t.result?.login_info
                // A success reply without login info is treated as a failure here; onFinish still
                // runs afterwards and re-enables the button.
                if (loginInfo == null) {
                    showMessage("登录失败")
                    return
                }
                PrefsManager.setLoginInfo(loginInfo)
                // Missing user info is skipped, while the login info is already stored.
                t.result?.user_info?.let { UserManager.saveUserInfo(it) }
                ToastUtils.showToast("登录成功")
                finish()
            }

            override fun onFail(reason: String) {
                super.onFail(reason)
                showMessage(reason)
            }

            override fun onFinish(success: Boolean, result: LoginResp?, throwable: Throwable?) {
                super.onFinish(success, result, throwable)
                // Runs after both onSuccess and onFail, including after finish() has been called.
                btnLogin.isEnabled = true
            }
        })
    }

    private fun showMessage(message: String) {
        tvLoginMsg.text = message
        ToastUtils.showToast(message)
    }
}

// Login4At..Login7At: this page for the themes that MineViewModel picks them for.
class Login4At : LoginAt()

class Login5At : LoginAt()

class Login6At : LoginAt()

class Login7At : LoginAt()
