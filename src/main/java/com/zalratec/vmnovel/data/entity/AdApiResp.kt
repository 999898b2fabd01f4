/*
 * BaseBean envelope whose result is a single AdBean or null.
 */
package com.zalratec.vmnovel.data.entity

class AdApiResp : BaseBean() {
    var result: AdBean? = null
}
