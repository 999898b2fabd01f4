package com.zalratec.vmnovel.data.entity

import java.io.Serializable

class Books {
    /**
     * chapters is filled only by the detail request; list requests leave it null.
     */
    class Book : Serializable {
        var book_id: Int = 0
        var book_name: String? = null
        var author: String? = null
        var category_name: String? = null
        var intro: String? = null
        var cover: String? = null
        var gender: Int = 0
        var book_is_action: Int = 0 //1 完结 0 连载
        var words_count: Int = 0
        var chapter_count: Int = 0
        var is_recommend: Int = 0
        var chapter_id: Int = 0 //口令指定的章节
        var chapters: List<BookCatalogs.BookCatalog>? = null
    }
}
