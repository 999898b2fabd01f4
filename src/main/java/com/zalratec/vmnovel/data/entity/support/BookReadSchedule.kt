/*
 * Holder for one read-schedule row; a time of 0 is replaced by the current time on save.
 */
package com.zalratec.vmnovel.data.entity.support

/**
 * 阅读进度：书籍读到的章节及页内位置
 */
class BookReadSchedule {
    var bookId: Int = 0
    var chapterId: Int = 0
    var position: Int = 0
    var time: Long = 0
}
