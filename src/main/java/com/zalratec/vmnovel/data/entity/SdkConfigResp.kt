/*
 * Extends BaseBean with a nullable result grouping four settings objects, all of the same
 * SdkConfigBean shape.
 */
package com.zalratec.vmnovel.data.entity

class SdkConfigResp : BaseBean() {
    var result: ResultBean? = null

    class ResultBean {
        var chuanshanjia_v2: SdkConfigBean? = null
        var taodou_v2: SdkConfigBean? = null
        var youlianghui: SdkConfigBean? = null
        var ttsdk: SdkConfigBean? = null
    }

    class SdkConfigBean {
        var app_id: String? = null
        var key: String? = null
        /**
         * Extra settings as a string map; null when absent, so check it before lookup.
         */
        var value: HashMap<String, String>? = null
    }
}
