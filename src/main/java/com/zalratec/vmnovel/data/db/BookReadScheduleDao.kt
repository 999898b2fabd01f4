/*
 * Keeps each book's reading position in book_read_schedule, where book_id is the primary key.
 * saveOrInsert replaces any earlier row for the book. getByBookId maps the one row back to
 * BookReadSchedule, or returns null for a null id or a missing row.
 */
package com.zalratec.vmnovel.data.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.zalratec.vmnovel.data.entity.support.BookReadSchedule

object BookReadScheduleDao {
    private const val TABLE = DbHelper.TABLE_READ_SCHEDULE

    /**
     * 每本书只保留一条进度
     */
    fun saveOrInsert(schedule: BookReadSchedule?) {
        if (schedule == null) return
        // A zero time becomes the current wall-clock time, and the caller's object is changed too.
        if (schedule.time == 0L) schedule.time = System.currentTimeMillis()
        val values = ContentValues()
        values.put("book_id", schedule.bookId)
        values.put("chapter_id", schedule.chapterId)
        values.put("position", schedule.position)
        values.put("time", schedule.time)
        // On a book_id conflict CONFLICT_REPLACE removes the old row and inserts this one, so only
        // the latest save for a book survives.
        DbHelper.db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun getByBookId(bookId: Int?): BookReadSchedule? {
        if (bookId == null) return null
        DbHelper.db().query(TABLE, null, "book_id = ?", arrayOf(bookId.toString()), null, null, null).use {
            if (!it.moveToFirst()) return null
            return BookReadSchedule().apply {
                this.bookId = it.getInt(it.getColumnIndexOrThrow("book_id"))
                chapterId = it.getInt(it.getColumnIndexOrThrow("chapter_id"))
                position = it.getInt(it.getColumnIndexOrThrow("position"))
                time = it.getLong(it.getColumnIndexOrThrow("time"))
            }
        }
    }

    fun delete(bookId: Int) {
        DbHelper.db().delete(TABLE, "book_id = ?", arrayOf(bookId.toString()))
    }
}
