package com.zalratec.vmnovel.utils.manager

import com.zalratec.vmnovel.data.entity.support.BookMarkBean
import com.zalratec.vmnovel.j.a.BookMarkDao

object BookMarkManager {

    fun hasBookMark(bookId: Int?, desc: String?): Boolean {
        return BookMarkDao.hasBookMark(bookId, desc)
    }

    fun saveBookMark(bookMarkBean: BookMarkBean?) {
        BookMarkDao.saveOrInsert(bookMarkBean)
    }

    /**
     * Always returns a list of exactly one element: whatever queryByBookId returns.
     */
    fun getBookMarks(bookId: Int?): List<BookMarkBean> {
        return listOf(BookMarkDao.queryByBookId(bookId))
    }

    fun remove(bookId: Int) {
        BookMarkDao.delete(bookId)
    }
}
