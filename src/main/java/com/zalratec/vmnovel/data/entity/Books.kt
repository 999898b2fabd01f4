/*
 * Namespace for Book, a serializable record in which numeric fields default to 0 and text fields
 * to null.
 */
package com.zalratec.vmnovel.data.entity

import java.io.Serializable

class Books {
    class Book : Serializable {
        var book_id: Int = 0
        var book_name: String? = null
        var author: String? = null
        var category_name: String? = null
        var intro: String? = null
        var is_recommend: Int = 0
    }
}
