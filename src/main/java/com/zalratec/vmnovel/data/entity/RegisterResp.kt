/*
 * Extends BaseBean with a two-level result: result.login_info yields a LoginBean, and either level
 * may be null.
 */
package com.zalratec.vmnovel.data.entity

class RegisterResp : BaseBean() {
    /**
     * result : {"login_info":{"user_id":140,"is_first":0,"login_type":1}}
     */

    var result: RegisterBean? = null

    class RegisterBean {
        /**
         * login_info : {"user_id":140,"is_first":0,"login_type":1}
         */

        var login_info: LoginBean? = null

    }
}
