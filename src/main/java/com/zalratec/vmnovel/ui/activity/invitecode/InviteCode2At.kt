package com.zalratec.vmnovel.ui.activity.invitecode

import android.content.Intent
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.InviteCodeResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.rx.subscriber.ApiResultSubscriber
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.utils.ClipboardUtils
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import kotlinx.android.synthetic.main.at_invite_code.*

/**
 * The invite page for a template_code other than "1" (InviteCodeAt.start picks it): the same
 * content on the same layout.
 */
class InviteCode2At : BaseActivity() {
    var resultBean: InviteCodeResp.ResultBean? = null

    override fun getLayoutId(): Int = R.layout.at_invite_code

    override fun initListeners() {
        titleView.setOnClickLeftListener(object : TitleView.OnClickLeftListener {
            override fun onClick() = finish()
        })
        titleView.setOnClickRightListener(object : TitleView.OnClickRightListener {
            override fun onClick() = DialogUtils.showInviteCode(this@InviteCode2At)
        })
        tvCopy.setOnClickListener {
            resultBean?.url?.let {
                ClipboardUtils.copyText(it)
                ToastUtils.b("已复制到剪贴板")
            }
        }
        tvShareUrl.setOnClickListener {
            resultBean?.url?.let {
                val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, it)
                startActivity(Intent.createChooser(intent, "分享"))
            }
        }
    }

    override fun loadInviteCode() {
        showLoading()
        BookApi.getInstance().inviteCode.subscribe(object : ApiResultSubscriber<InviteCodeResp>() {
            override fun getClassType(): Class<InviteCodeResp> = InviteCodeResp::class.java

            override fun onSuccess(t: InviteCodeResp) {
                super.onSuccess(t)
                t.result?.let {
                    resultBean = it
                    showInviteInfo(it)
                    it.invited_code?.let { code -> SPUtils.getInstance().b("inviteCode", code) }
                }
            }

            override fun onFinish(success: Boolean, result: InviteCodeResp?, throwable: Throwable?) {
                super.onFinish(success, result, throwable)
                hideLoading()
            }
        })
    }

    private fun showInviteInfo(bean: InviteCodeResp.ResultBean) {
        ivMineCode.text = bean.code
        tvInvite.text = "${bean.invite_num}"
        tvVipDay.text = if (bean.get_vip_day == -1) "永久" else "${bean.get_vip_day}"
        val rules = bean.rule ?: emptyList()
        listOf(tvRule1, tvRule2, tvRule3, tvRule4, tvRule5).forEachIndexed { i, tv ->
            if (i < rules.size) tv.text = rules[i]
        }
        ImgLoader.stringToBitmap(bean.img_base64)?.let { ivCode.setImageBitmap(it) }
    }

    override fun getPageName(): String = "邀请页面"
}
