/*
 * Mutable model for one comment; count and create_time are nullable strings rather than numbers,
 * while score, user_id and book_id default to 0.
 */
package com.zalratec.vmnovel.data.entity

class CommentBean {
    /**
     * nickname :
     * count :
     * score : 0
     * content : aa
     * user_id : 160
     * book_id : 176111
     * create_time : 0
     */

    var nickname: String? = null
    var pic: String? = null
    var count: String? = null
    var score: Int = 0
    var content: String? = null
    var user_id: Int = 0
    var book_id: Int = 0
    var create_time: String? = null
}
