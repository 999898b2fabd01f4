/*
 * Serializable model of one content block with its book list and paging counts; strings default to
 * empty and numbers to zero, while book_list and tags stay null until set.
 */
package com.zalratec.vmnovel.data.entity

import java.io.Serializable

class BlockBean : Serializable {
    /**
     * block_id : 3
     * block_name : 玄幻盛赏
     * weight : 30
     * block_cover :
     * num : 12
     * total_page : 2
     */

    var block_id: Int = 0
    var block_name: String = ""
    var weight: Int = 0
    var block_cover: String = ""
    var num: Int = 0
    /**
     * page is a String while total_page is an Int, so convert before comparing them.
     */
    var page: String = ""
    var total_page: Int = 0
    var book_list: List<Books.Book>? = null
    var sub_block_ids: String = ""
    var sub_block_names: String = ""
    var author: String = ""
    var block_intro: String = ""
    var tags: ArrayList<String>? = null
    var jump_id: Int = 0
    var content: String = ""

}
