package com.zalratec.vmnovel.utils

import android.content.Context
import com.google.gson.JsonParser
import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.rx.subscriber.ApiResultSubscriber
import com.zalratec.vmnovel.ui.activity.detail.DetailAt

/**
 * 自定义口令(vmResults[1])的解析结果：result 为 {"book_id":..,"chapter_id":..}（或书籍id本身），打开该书详情
 */
class OpenPassCodeCallback(private val context: Context, private val vmResults: List<String>) : ApiResultSubscriber<BaseBean>() {
    private var json: String = ""

    override fun getClassType(): Class<BaseBean> {
        return BaseBean::class.java
    }

    override fun onJsonData(json: String) {
        super.onJsonData(json)
        this.json = json
    }

    override fun onSuccess(t: BaseBean) {
        super.onSuccess(t)
        val bookId = try {
            val result = JsonParser.parseString(json).asJsonObject.get("result")
            when {
                result == null || result.isJsonNull -> 0
                result.isJsonObject -> result.asJsonObject.get("book_id")?.asInt ?: 0
                else -> result.asInt
            }
        } catch (e: Exception) {
            MLog.e("openPassCode", "${vmResults.getOrNull(1)} -> ${e.message}")
            0
        }
        if (bookId != 0) DetailAt.start(context, bookId, "passcode")
    }

    override fun onFail(reason: String) {
        super.onFail(reason)
        ToastUtils.showToast(reason)
    }
}
