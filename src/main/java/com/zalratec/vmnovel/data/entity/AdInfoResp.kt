package com.zalratec.vmnovel.data.entity

class AdInfoResp : BaseBean() {
    /**
     * Ad position id -> its merchants; never null so callers can read keys directly.
     */
    var result: HashMap<String, InfoBean> = HashMap()

    class InfoBean {
        var md5: String? = null
        var sdk_list: List<AdBean>? = null
    }
}
