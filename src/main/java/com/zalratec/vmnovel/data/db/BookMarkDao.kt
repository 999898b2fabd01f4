/*
 * Stores bookmarks in book_mark, where a book may have many rows, each with its own autoincrement
 * _id. saveOrInsert identifies a bookmark by book, chapter and position. hasBookMark matches by
 * book and the stored text. queryByBookId and delete act on all of one book's rows. read maps a
 * row back to BookMarkBean.
 */
package com.zalratec.vmnovel.data.db

import android.content.ContentValues
import android.database.Cursor
import com.zalratec.vmnovel.data.entity.support.BookMarkBean

object BookMarkDao {
    private const val TABLE = DbHelper.TABLE_BOOK_MARK

    /**
     * 该书在该处(文字 desc)是否已有书签
     */
    fun hasBookMark(bookId: Int?, desc: String?): Boolean {
        if (bookId == null || desc == null) return false
        DbHelper.db().rawQuery("SELECT COUNT(*) FROM $TABLE WHERE book_id = ? AND content = ?",
                arrayOf(bookId.toString(), desc)).use {
            // COUNT(*) yields a single row; any count above zero means at least one bookmark of
            // this book with exactly this text.
            return it.moveToFirst() && it.getInt(0) > 0
        }
    }

    /**
     * 同一书籍、章节、位置的书签覆盖保存，否则新增
     */
    fun saveOrInsert(bean: BookMarkBean?) {
        if (bean == null) return
        // A zero time is replaced by the current time, written back into the caller's bean.
        if (bean.time == 0L) bean.time = System.currentTimeMillis()
        val values = ContentValues()
        values.put("book_id", bean.book_id)
        values.put("chapter_id", bean.chapter_id)
        values.put("chapter_name", bean.chapter_name)
        values.put("content", bean.content)
        values.put("position", bean.position)
        values.put("time", bean.time)
        val db = DbHelper.db()
        val args = arrayOf(bean.book_id.toString(), bean.chapter_id.toString(), bean.position.toString())
        // The update runs first and the insert only when no row matched. The table has no unique
        // key on book, chapter and position, so this check is what keeps saves through here to one
        // row for each of those combinations.
        val updated = db.update(TABLE, values, "book_id = ? AND chapter_id = ? AND position = ?", args)
        if (updated == 0) db.insert(TABLE, null, values)
    }

    /**
     * 该书的全部书签，最新的在前；没有书签时为空
     */
    fun queryByBookId(bookId: Int?): List<BookMarkBean> {
        if (bookId == null) return emptyList()
        // _id DESC orders bookmarks saved in the same millisecond with the later insert first.
        DbHelper.db().query(TABLE, null, "book_id = ?", arrayOf(bookId.toString()), null, null, "time DESC, _id DESC").use {
            val list = ArrayList<BookMarkBean>()
            while (it.moveToNext()) list.add(read(it))
            return list
        }
    }

    fun delete(bookId: Int) {
        DbHelper.db().delete(TABLE, "book_id = ?", arrayOf(bookId.toString()))
    }

    private fun read(c: Cursor) = BookMarkBean().apply {
        book_id = c.getInt(c.getColumnIndexOrThrow("book_id"))
        chapter_id = c.getInt(c.getColumnIndexOrThrow("chapter_id"))
        chapter_name = c.getString(c.getColumnIndexOrThrow("chapter_name"))
        content = c.getString(c.getColumnIndexOrThrow("content"))
        position = c.getInt(c.getColumnIndexOrThrow("position"))
        time = c.getLong(c.getColumnIndexOrThrow("time"))
    }
}
