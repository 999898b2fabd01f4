package com.zalratec.vmnovel.utils

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.z
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zalratec.vmnovel.PrefKeys
import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.rx.subscriber.ApiResultSubscriber

/**
 * 已购章节：result 为 {"书籍id":["章节id",...]}，成功后替换 FunUtils.costChaptersMap 并写入缓存
 */
class ApiGetCostChaptersCallback : ApiResultSubscriber<BaseBean>() {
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
        try {
            val result = JsonParser.parseString(json).asJsonObject.get("result")
            if (result == null || !result.isJsonObject) return
            val map: HashMap<String, List<String>>? = Gson().fromJson(result, object : CostChaptersType() {}.getType())
            if (map != null) {
                FunUtils.costChaptersMap = map
                SPUtils.getInstance().put(PrefKeys.costChaptersKey, z.a(map))
            }
        } catch (e: Exception) {
            MLog.e("apiGetCostChapters", e.message)
        }
    }
}
