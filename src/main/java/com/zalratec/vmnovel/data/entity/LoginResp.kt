/*
 * Envelope whose result pairs the login info with the user info.
 */
package com.zalratec.vmnovel.data.entity

class LoginResp : BaseBean() {
    var result: Result? = null

    class Result {
        var login_info: LoginBean? = null
        var user_info: UserInfoResp.UserInfo? = null
    }
}
