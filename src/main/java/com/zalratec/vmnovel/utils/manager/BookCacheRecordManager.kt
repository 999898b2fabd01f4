package com.zalratec.vmnovel.utils.manager

import com.zalratec.vmnovel.data.entity.support.BookCacheRecord
import com.zalratec.vmnovel.data.db.BookCacheRecordDao
import com.zalratec.vmnovel.utils.FileUtils
import java.io.IOException

object BookCacheRecordManager {

    /**
     * The files are deleted first. If that throws an IOException, it is only printed and the
     * record stays, so the book can be deleted again.
     */
    fun deleteCachedBook(bookId: Int) {
        try {
            FileUtils.deleteFileOrDirectory(FileUtils.getBookDir(bookId))
            BookCacheRecordDao.delete(bookId)
        } catch (e1: IOException) {
            e1.printStackTrace()
        }

    }

    /**
     * Recomputed on every read. It walks each cached book's folder to fill size as a formatted
     * string, and may throw.
     */
    val bookCacheInfos: List<BookCacheRecord>
        @Throws(Exception::class)
        get() {
            val list = BookCacheRecordDao.queryAll()
            for (item in list) {
                val dir = FileUtils.getBookDir(item.bookId)
                val size = FileUtils.getFolderSize(dir.absolutePath)
                item.size = FileUtils.formatFileSizeToString(size)
            }
            return list
        }


     fun saveOrInsert(record: BookCacheRecord?) {
        BookCacheRecordDao.saveOrInsert(record)
    }

     fun getByBookId(bookId: Int?): BookCacheRecord? {
        return BookCacheRecordDao.queryByBookId(bookId)
    }
}
