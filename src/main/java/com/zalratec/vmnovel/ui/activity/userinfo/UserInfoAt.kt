/*
 * Shows the user info stored by UserManager as labelled text. It reads that info in onResume
 * rather than onCreate, so coming back to the page after the stored info changed shows the new
 * values.
 */
package com.zalratec.vmnovel.ui.activity.userinfo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.manager.UserManager
import kotlinx.android.synthetic.main.at_user_info.*

/**
 * 个人信息: the stored user's nickname, account, ID and VIP state.
 */
class UserInfoAt : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.at_user_info)
        titleView.setOnClickLeftListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        val info = UserManager.getUserInfo()
        tvUserInfoNickname.text = "昵称：${info.nickname}"
        tvUserInfoAccount.text = "账号：${info.account}"
        tvUserInfoId.text = "ID：${info.user_id}"
        // Only is_vip 1 counts as VIP, and any other value shows 普通用户; a VIP with an empty
        // vip_expire gets the label without an expiry date.
        tvUserInfoVip.text = if (info.is_vip == 1) {
            if (info.vip_expire.isNotEmpty()) "VIP会员（${info.vip_expire}到期）" else "VIP会员"
        } else {
            "普通用户"
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, UserInfoAt::class.java)
            // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
