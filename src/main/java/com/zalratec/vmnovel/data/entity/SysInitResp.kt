package com.zalratec.vmnovel.data.entity

/**
 * Response of BookApi.sysInit(): {"code":10000,"result":SysInitBean}.
 */
class SysInitResp : BaseBean() {
    var result: SysInitBean? = null
}
