package com.zalratec.vmnovel.utils

import android.content.Context
import com.zalratec.vmnovel.data.entity.BookDetailResp
import com.zalratec.vmnovel.rx.subscriber.ApiResultSubscriber
import com.zalratec.vmnovel.ui.activity.detail.DetailAt

/**
 * 口令指定书籍+章节(vmResults[2]、vmResults[3])：取到书籍后打开详情页
 */
class OpenPassCodeDetailCallback(private val context: Context, private val vmResults: List<String>) : ApiResultSubscriber<BookDetailResp>() {

    override fun getClassType(): Class<BookDetailResp> {
        return BookDetailResp::class.java
    }

    override fun onSuccess(t: BookDetailResp) {
        super.onSuccess(t)
        val bookId = t.result?.book_id?.takeIf { it != 0 } ?: vmResults[2].toInt()
        DetailAt.start(context, bookId, "passcode")
    }

    override fun onFail(reason: String) {
        super.onFail(reason)
        ToastUtils.showToast(reason)
    }
}
