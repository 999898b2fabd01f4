package com.zalratec.vmnovel.j.a

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.zalratec.vmnovel.XsApp

/**
 * 书签、缓存记录、阅读进度共用的数据库 book.db
 */
class DbHelper(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE $TABLE_BOOK_MARK (_id INTEGER PRIMARY KEY AUTOINCREMENT, book_id INTEGER NOT NULL, chapter_id INTEGER NOT NULL, chapter_name TEXT, content TEXT, position INTEGER NOT NULL, time INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE $TABLE_CACHE_RECORD (book_id INTEGER PRIMARY KEY, book_name TEXT, time INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE $TABLE_READ_SCHEDULE (book_id INTEGER PRIMARY KEY, chapter_id INTEGER NOT NULL, position INTEGER NOT NULL, time INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_BOOK_MARK")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_CACHE_RECORD")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_READ_SCHEDULE")
        onCreate(db)
    }

    companion object {
        const val DB_NAME = "book.db"
        const val DB_VERSION = 1
        const val TABLE_BOOK_MARK = "book_mark"
        const val TABLE_CACHE_RECORD = "book_cache_record"
        const val TABLE_READ_SCHEDULE = "book_read_schedule"

        private var helper: DbHelper? = null
        private var helperContext: Context? = null

        /**
         * 跟随当前 Application：换了 Application(如测试中)就重新打开
         */
        @Synchronized
        fun db(): SQLiteDatabase {
            val context = XsApp.getContext()
            if (helper == null || helperContext !== context) {
                helper?.close()
                helper = DbHelper(context)
                helperContext = context
            }
            return helper!!.writableDatabase
        }
    }
}
