/*
 * Extends BaseBean with a nullable result whose nested ReadtimeBean holds today_read_time, 0 when
 * not set.
 */
package com.zalratec.vmnovel.data.entity

class ReadtimeResp : BaseBean() {
    /**
     * result : {"today_read_time":1553}
     */

    var result: ReadtimeBean? = null

    class ReadtimeBean {
        /**
         * today_read_time : 1553
         */

        var today_read_time: Int = 0
    }
}
