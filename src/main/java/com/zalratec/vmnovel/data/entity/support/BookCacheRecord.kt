/*
 * Holder for one cache-record row; BookCacheRecordDao fills every field except size.
 */
package com.zalratec.vmnovel.data.entity.support

/**
 * 已缓存的书籍；size 在读取时按缓存目录计算
 */
class BookCacheRecord {
    var bookId: Int = 0
    var bookName: String? = null
    var size: String = ""
    var time: Long = 0
}
