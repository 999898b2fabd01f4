package com.zalratec.vmnovel.utils

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.GsonUtils
import com.zalratec.vmnovel.PrefKeys
import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.rx.subscriber.ApiResultSubscriber

/**
 * 已购章节：result 为 {"书籍id":["章节id",...]}，成功后替换 FunUtils.costChaptersMap 并写入缓存
 */
class ApiGetCostChaptersCallback : ApiResultSubscriber<ApiGetCostChaptersCallback.CostChaptersResp>() {

    class CostChaptersResp : BaseBean() {
        var result: HashMap<String, List<String>>? = null
    }

    override fun getClassType(): Class<CostChaptersResp> {
        return CostChaptersResp::class.java
    }

    override fun onSuccess(t: CostChaptersResp) {
        super.onSuccess(t)
        t.result?.let {
            FunUtils.costChaptersMap = it
            SPUtils.getInstance().put(PrefKeys.costChaptersKey, GsonUtils.toJson(it))
        }
    }
}
