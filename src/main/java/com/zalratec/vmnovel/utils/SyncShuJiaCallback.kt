package com.zalratec.vmnovel.utils

import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.BookListResp
import com.zalratec.vmnovel.rx.subscriber.ApiResultSubscriber

/**
 * 同步书架：用后台合并后的书架替换本地书架
 */
class SyncShuJiaCallback : ApiResultSubscriber<BookListResp>() {

    override fun getClassType(): Class<BookListResp> {
        return BookListResp::class.java
    }

    override fun onSuccess(t: BookListResp) {
        super.onSuccess(t)
        t.result?.let { XsApp.getInstance().setShuJiaList(it) }
    }
}
