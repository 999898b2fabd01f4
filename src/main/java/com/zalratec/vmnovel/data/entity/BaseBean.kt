package com.zalratec.vmnovel.data.entity

import java.io.Serializable

/**
 * Common envelope of every backend response: code 10000 means success, otherwise message says why.
 */
open class BaseBean : Serializable {
    var code: Int? = null
    var message: String? = null
}
