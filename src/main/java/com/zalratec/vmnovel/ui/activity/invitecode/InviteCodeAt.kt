/*
 * Shows the user's invite details. loadInviteCode requests them through BookApi and shows a
 * loading indicator until the request ends. It stores the result in resultBean and fills the
 * screen through showInviteInfo. The copy and share buttons read the link from that same
 * resultBean, so they do nothing until a response with a non-null result and url has arrived. The
 * received invite code is also saved under the "inviteCode" preference key, and the companion
 * launcher picks between this screen and InviteCode2At from a string resource.
 */
package com.zalratec.vmnovel.ui.activity.invitecode

import android.content.Context
import android.content.Intent
import android.view.View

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
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import kotlinx.android.synthetic.main.at_invite_code.*

class InviteCodeAt : BaseActivity() {


    override fun getLayoutId(): Int {
       return R.layout.at_invite_code
    }

    override fun initListeners() {
        titleView.setOnClickLeftListener(object : TitleView.OnClickLeftListener {
            override fun onClick() {
                finish()
            }
        })

        //显示邀请码弹窗
        titleView.setOnClickRightListener(object : TitleView.OnClickRightListener {
            override fun onClick() {
                DialogUtils.showInviteCode(this@InviteCodeAt)
            }
        })

        //复制连接
        tvCopy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The two nested null checks make a tap do nothing before the response arrives, or
                // when the server sent no url.
                resultBean?.let {
                   it.url?.apply {
                       ClipboardUtils.copyText(this)
                       ToastUtils.showShort("已复制到剪贴板")
                   }
                }
            }
        })

        //分享链接
        tvShareUrl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                resultBean?.let {
                    it.url?.apply {
                        // ACTION_SEND with type text/plain and the link as EXTRA_TEXT lets any app
                        // that accepts plain text receive it, and createChooser shows the app
                        // picker every time.
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "text/plain"
                        intent.putExtra(Intent.EXTRA_TEXT, this)
                        startActivity(Intent.createChooser(intent, "分享"))
                    }
                }
            }
        })
    }

    // Holds the result of the last successful response. It stays null until onSuccess gets a
    // non-null result, and both click handlers and showInviteInfo read it.
    var resultBean: InviteCodeResp.ResultBean? = null
    override fun loadInviteCode() {
        showLoading()
        BookApi.getInstance().inviteCode.subscribe(object : ApiResultSubscriber<InviteCodeResp>() {

            override fun getClassType(): Class<InviteCodeResp> {
                return InviteCodeResp::class.java
            }

            // onFinish carries a success flag, and hideLoading is called whatever its value, so
            // the indicator is cleared after failures too.
            override fun onFinish(success: Boolean, resp: InviteCodeResp?, throwable: Throwable?) {
                super.onFinish(success, resp, throwable)
                hideLoading()
            }

            override fun onSuccess(t: InviteCodeResp) {
                super.onSuccess(t)
                // A response with a null result leaves both the screen and the stored invite code
                // untouched.
                t.result?.let {
                    resultBean = it
                    showInviteInfo()
                    it.invited_code?.apply {
                        SPUtils.getInstance().put("inviteCode", this)
                    }
                }

            }
        })
    }


    //展示邀请码信息
    fun showInviteInfo() {
        resultBean?.apply {
            //邀请码
            ivMineCode.text = code

            //邀请的人数
            tvInvite.text = "${resultBean!!.invite_num}"

            //送用户vip的天数
            val vipDay =
                if (resultBean!!.get_vip_day == -1) {
                    "永久"
                } else {
                    resultBean!!.get_vip_day
                }
            // vipDay is either the text for permanent (when get_vip_day is -1) or the Int day
            // count, so toString covers both cases; a value of 30 shows as "30".
            tvVipDay.text = vipDay.toString()

            //规则
            rule?.apply {
                // Rule views are filled by position, up to five. Entries after the fifth are
                // ignored, and views with no matching entry keep their current text.
                if (size > 0) {
                    tvRule1.text = get(0)
                }
                if (size > 1) {
                    tvRule2.text = get(1)
                }
                if (size > 2) {
                    tvRule3.text = get(2)
                }
                if (size > 3) {
                    tvRule4.text = get(3)
                }
                if (size > 4) {
                    tvRule5.text = get(4)
                }
            }

            //二维码
            img_base64?.apply {
                // The QR code arrives as a base64 string; if stringToBitmap returns null, the
                // image view is left unchanged.
                val bitmap = ImgLoader.stringToBitmap(img_base64)
                bitmap?.apply {
                    ivCode.setImageBitmap(bitmap)
                }
            }
        }
    }

    override fun getPageName(): String {
        return "邀请页面"
    }

    companion object InviteCodeLauncher {
        fun start(context:Context) {
            // A template_code resource equal to "1" opens this screen; any other value opens
            // InviteCode2At.
            if(FunUtils.getResourceString(R.string.template_code)=="1"){
                context.startActivity(Intent(context, InviteCodeAt::class.java))
            }else{
                context.startActivity(Intent(context, InviteCode2At::class.java))
            }

        }
    }
}
