/*
 * Creates the SQLite database book.db that the three DAO objects share, with the bookmark,
 * cache-record and read-schedule tables built at version 1, and hands it out through db().
 */
package com.zalratec.vmnovel.data.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.zalratec.vmnovel.XsApp

/**
 * 书签、缓存记录、阅读进度共用的数据库 book.db
 */
class DbHelper(private val context: Context) : SQLiteOpenHelper(context, "book.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE $TABLE_BOOK_MARK (_id INTEGER PRIMARY KEY AUTOINCREMENT, book_id INTEGER NOT NULL, chapter_id INTEGER NOT NULL, chapter_name TEXT, content TEXT, position INTEGER NOT NULL, time INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE $TABLE_CACHE_RECORD (book_id INTEGER PRIMARY KEY, book_name TEXT, time INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE $TABLE_READ_SCHEDULE (book_id INTEGER PRIMARY KEY, chapter_id INTEGER NOT NULL, position INTEGER NOT NULL, time INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        const val TABLE_BOOK_MARK = "book_mark"
        const val TABLE_CACHE_RECORD = "book_cache_record"
        const val TABLE_READ_SCHEDULE = "book_read_schedule"

        private var helper: DbHelper? = null

        /**
         * 跟随当前 Application：换了 Application(如测试中)就重新打开
         */
        @Synchronized
        fun db(): SQLiteDatabase {
            val context = XsApp.getContext()
            // Compared by reference: a different Application context closes the old helper and
            // opens a new one. On the first call helper is null, so a helper is created then as
            // well.
            if (helper?.context !== context) {
                helper?.close()
                helper = DbHelper(context)
            }
            // The database is opened, and onCreate run, when writableDatabase is first requested;
            // @Synchronized keeps two threads from replacing the helper at once.
            return helper!!.writableDatabase
        }
    }
}
