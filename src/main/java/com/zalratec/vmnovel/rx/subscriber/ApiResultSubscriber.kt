package com.zalratec.vmnovel.rx.subscriber

import com.google.gson.Gson
import com.zalratec.vmnovel.data.entity.BaseBean
import rx.Subscriber

/**
 * Parses each JSON response into getClassType(). A BaseBean counts as a success only with code
 * 10000; a response that does not parse, or a transport error, is a failure. onFinish always
 * comes last, once per response.
 */
abstract class ApiResultSubscriber<T> : Subscriber<String>() {

    abstract fun getClassType(): Class<T>

    open fun onSuccess(t: T) {}

    open fun onFail(reason: String) {}

    open fun onJsonData(json: String) {}

    open fun onFinish(success: Boolean, result: T?, throwable: Throwable?) {}

    override fun onNext(json: String) {
        onJsonData(json)
        val t: T? = try {
            gson.fromJson(json, getClassType())
        } catch (e: Exception) {
            onFail("数据解析失败: ${e.message}")
            onFinish(false, null, e)
            return
        }
        if (t == null) {
            onFail("数据为空")
            onFinish(false, null, null)
        } else if (t !is BaseBean || t.code == SUCCESS) {
            onSuccess(t)
            onFinish(true, t, null)
        } else {
            onFail(t.message ?: "code ${t.code}")
            onFinish(false, t, null)
        }
    }

    override fun onError(e: Throwable) {
        onFail(e.message ?: e.toString())
        onFinish(false, null, e)
    }

    override fun onCompleted() {}

    companion object {
        const val SUCCESS = 10000
        private val gson = Gson()
    }
}
