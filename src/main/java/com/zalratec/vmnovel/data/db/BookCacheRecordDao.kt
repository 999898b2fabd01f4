/*
 * Keeps one cached-book row per book id in the book_cache_record table of the shared database.
 * Each call gets the database from DbHelper.db(). read maps a row back to BookCacheRecord, filling
 * bookId, bookName and time and leaving size at its default.
 */
package com.zalratec.vmnovel.data.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zalratec.vmnovel.data.entity.support.BookCacheRecord

object BookCacheRecordDao {
    private const val TABLE = DbHelper.TABLE_CACHE_RECORD

    fun delete(bookId: Int) {
        DbHelper.db().delete(TABLE, "book_id = ?", arrayOf(bookId.toString()))
    }

    /**
     * 全部缓存记录，最近的在前
     */
    fun queryAll(): List<BookCacheRecord> {
        val list = ArrayList<BookCacheRecord>()
        // use closes the cursor even if read throws part way through.
        DbHelper.db().query(TABLE, null, null, null, null, null, "time DESC").use {
            while (it.moveToNext()) list.add(read(it))
        }
        return list
    }

    fun saveOrInsert(record: BookCacheRecord?) {
        if (record == null) return
        // A zero time is replaced by the current time, which also changes the record the caller
        // passed in.
        if (record.time == 0L) record.time = System.currentTimeMillis()
        val values = ContentValues()
        values.put("book_id", record.bookId)
        values.put("book_name", record.bookName)
        values.put("time", record.time)
        // book_id is the table's primary key, so CONFLICT_REPLACE overwrites the book's earlier
        // row instead of adding a second one.
        DbHelper.db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun queryByBookId(bookId: Int?): BookCacheRecord? {
        if (bookId == null) return null
        DbHelper.db().query(TABLE, null, "book_id = ?", arrayOf(bookId.toString()), null, null, null).use {
            return if (it.moveToFirst()) read(it) else null
        }
    }

    private fun read(c: Cursor) = BookCacheRecord().apply {
        bookId = c.getInt(c.getColumnIndexOrThrow("book_id"))
        bookName = c.getString(c.getColumnIndexOrThrow("book_name"))
        time = c.getLong(c.getColumnIndexOrThrow("time"))
    }
}
