package com.zalratec.vmnovel.utils

import android.content.Context
import com.zalratec.vmnovel.data.entity.BookDetailResp
import com.zalratec.vmnovel.rx.subscriber.ApiResultSubscriber
import com.zalratec.vmnovel.ui.activity.detail.DetailAt

/**
 * 口令的结果(自定义口令或指定书籍+章节)：result 为口令指向的书籍，打开该书详情
 */
class OpenPassCodeCallback(private val context: Context, vmResults: List<String>) : ApiResultSubscriber<BookDetailResp>() {

    override fun getClassType(): Class<BookDetailResp> {
        return BookDetailResp::class.java
    }

    override fun onSuccess(t: BookDetailResp) {
        super.onSuccess(t)
        t.result?.let { DetailAt.start(context, it.book_id, "passcode") }
    }

    override fun onFail(reason: String) {
        super.onFail(reason)
        ToastUtils.showToast(reason)
    }
}
