/*
 * Holds login fields; login_type defaults to 1 and token is the only nullable one.
 */
package com.zalratec.vmnovel.data.entity

class LoginBean {
    var user_id: Int = 0
    var token: String? = null
    var is_first: Int = 0
    var account: String = ""
    var login_type: Int = 1
}
