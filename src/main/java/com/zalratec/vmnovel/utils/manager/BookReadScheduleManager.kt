/*
 * Passes reading progress saves, lookups and deletes for a book to BookReadScheduleDao.
 * deleteCachedBook removes only the progress record, and an IOException from it is printed rather
 * than thrown.
 */
package com.zalratec.vmnovel.utils.manager

import com.zalratec.vmnovel.data.db.BookReadScheduleDao
import com.zalratec.vmnovel.data.entity.support.BookReadSchedule
import java.io.IOException

object BookReadScheduleManager {


    fun saveReadProgress(schedule: BookReadSchedule?) {
        BookReadScheduleDao.saveOrInsert(schedule)
    }

    fun getByBookId(bookId: Int?): BookReadSchedule? {
        return BookReadScheduleDao.getByBookId(bookId)
    }

    fun deleteCachedBook(bookId: Int) {
        try {
            BookReadScheduleDao.delete(bookId)
        } catch (e1: IOException) {
            e1.printStackTrace()
        }

    }
}
