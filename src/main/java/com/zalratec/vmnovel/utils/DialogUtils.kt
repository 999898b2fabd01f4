package com.zalratec.vmnovel.utils

import android.app.Activity
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.widget.EditText
import android.widget.FrameLayout
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.PrefKeys
import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.rx.subscriber.ApiResultSubscriber
import com.zalratec.vmnovel.ui.activity.invitecode.InviteCodeAt

object DialogUtils {

    /**
     * 邀请码弹窗：已填过邀请码时只展示，否则输入并由后台绑定；页面重新加载后保存已填的邀请码
     */
    fun showInviteCode(activity: Activity) {
        val saved = SPUtils.getInstance().getString(PrefKeys.inviteCodeKey)
        if (!TextUtils.isEmpty(saved)) {
            AlertDialog.Builder(activity)
                    .setTitle("邀请码")
                    .setMessage("已填写邀请码：$saved")
                    .setPositiveButton("确定", null)
                    .show()
            return
        }

        val editText = EditText(activity)
        editText.hint = "请输入好友的邀请码"
        editText.setSingleLine()
        val padding = (20 * activity.resources.displayMetrics.density).toInt()
        val container = FrameLayout(activity)
        container.setPadding(padding, padding / 2, padding, 0)
        container.addView(editText)

        val dialog = AlertDialog.Builder(activity)
                .setTitle("填写邀请码")
                .setView(container)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .show()
        // 确定按钮自行处理点击，绑定成功后才关闭弹窗
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            BookApi.getInstance().bindInviteCode(editText.text.toString().trim()).subscribe(object : ApiResultSubscriber<BaseBean>() {
                override fun getClassType(): Class<BaseBean> {
                    return BaseBean::class.java
                }

                override fun onSuccess(t: BaseBean) {
                    super.onSuccess(t)
                    ToastUtils.showToast("邀请码绑定成功")
                    dialog.dismiss()
                    if (activity is InviteCodeAt) activity.loadInviteCode()
                }

                override fun onFail(reason: String) {
                    super.onFail(reason)
                    ToastUtils.showToast(reason)
                }
            })
        }
    }
}
