/*
 * Field names match the book_mark columns, which BookMarkDao reads and writes one to one.
 */
package com.zalratec.vmnovel.data.entity.support

/**
 * 书签：书籍、章节、页内位置与该处的文字
 */
class BookMarkBean {
    var book_id: Int = 0
    var chapter_id: Int = 0
    var chapter_name: String? = null
    var content: String? = null
    var position: Int = 0
    var time: Long = 0
}
