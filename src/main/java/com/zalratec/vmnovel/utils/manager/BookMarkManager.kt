/*
 * Forwards bookmark checks, saves, lookups and deletions to BookMarkDao without caching or
 * changing anything, so each result is whatever that DAO returns.
 */
package com.zalratec.vmnovel.utils.manager

import com.zalratec.vmnovel.data.entity.support.BookMarkBean
import com.zalratec.vmnovel.data.db.BookMarkDao

object BookMarkManager {

    fun hasBookMark(bookId: Int?, desc: String?): Boolean {
        return BookMarkDao.hasBookMark(bookId, desc)
    }

    fun saveBookMark(bookMarkBean: BookMarkBean?) {
        BookMarkDao.saveOrInsert(bookMarkBean)
    }

    /**
     * Every bookmark of the book, newest first; empty when it has none.
     */
    fun getBookMarks(bookId: Int?): List<BookMarkBean> {
        return BookMarkDao.queryByBookId(bookId)
    }

    fun remove(bookId: Int) {
        BookMarkDao.delete(bookId)
    }
}
