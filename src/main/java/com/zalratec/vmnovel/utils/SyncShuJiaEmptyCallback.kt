package com.zalratec.vmnovel.utils

import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.BookListResp
import com.zalratec.vmnovel.rx.subscriber.ApiResultSubscriber

/**
 * 本地书架为空时的同步：后台的书架即为本地书架
 */
class SyncShuJiaEmptyCallback : ApiResultSubscriber<BookListResp>() {

    override fun getClassType(): Class<BookListResp> {
        return BookListResp::class.java
    }

    override fun onSuccess(t: BookListResp) {
        super.onSuccess(t)
        XsApp.getInstance().setShuJiaList(t.result ?: emptyList())
    }
}
