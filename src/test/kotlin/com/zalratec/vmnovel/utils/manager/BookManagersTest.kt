/*
 * Runs three storage managers through save, read and delete. Bookmarks are found by book and
 * content and listed by descending time. Cache records report the size of each book directory and
 * lose both record and directory on delete. Read progress keeps only the last save per book.
 */
package com.zalratec.vmnovel.utils.manager

import com.zalratec.vmnovel.data.entity.support.BookCacheRecord
import com.zalratec.vmnovel.data.entity.support.BookMarkBean
import com.zalratec.vmnovel.data.entity.support.BookReadSchedule
import com.zalratec.vmnovel.utils.FileUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BookManagersTest {
    @Test
    fun bookmarksCacheRecordsAndReadProgressAreKeptAndDropped() {
        BookMarkManager.saveBookMark(BookMarkBean().apply { book_id = 7; chapter_id = 2; content = "第一段"; position = 3; time = 1 })
        BookMarkManager.saveBookMark(BookMarkBean().apply { book_id = 7; chapter_id = 3; content = "第二段"; position = 0; time = 2 })
        assertTrue(BookMarkManager.hasBookMark(7, "第一段"))
        // Listed by the time field, highest first: time 2 comes before time 1.
        assertEquals(listOf("第二段", "第一段"), BookMarkManager.getBookMarks(7).map { it.content })
        // remove takes a book id and drops every mark of that book.
        BookMarkManager.remove(7)
        assertFalse(BookMarkManager.hasBookMark(7, "第一段"))
        assertEquals(emptyList<BookMarkBean>(), BookMarkManager.getBookMarks(7))

        listOf(5, 6).forEach { id -> BookCacheRecordManager.saveOrInsert(BookCacheRecord().apply { bookId = id; bookName = "书$id" }) }
        // Book 6's directory is removed, so its size reads 0B. Book 5 holds 2048 bytes plus 1024
        // in a subfolder, and nested files count: 3072 / 1024 gives 3.00KB.
        FileUtils.getBookDir(6).deleteRecursively()
        File(FileUtils.getBookDir(5), "1.txt").writeBytes(ByteArray(2048))
        File(FileUtils.getBookDir(5), "sub").mkdir()
        File(FileUtils.getBookDir(5), "sub/2.txt").writeBytes(ByteArray(1024))
        assertEquals(mapOf(5 to "3.00KB", 6 to "0B"), BookCacheRecordManager.bookCacheInfos.associate { it.bookId to it.size })
        BookCacheRecordManager.deleteCachedBook(5)
        assertEquals(listOf(6), BookCacheRecordManager.bookCacheInfos.map { it.bookId })
        // Book directories sit under one parent, named by id, so book 5's directory is checked
        // through book 6's parent.
        assertFalse(File(FileUtils.getBookDir(6).parentFile, "5").exists())

        BookReadScheduleManager.saveReadProgress(BookReadSchedule().apply { bookId = 9; chapterId = 3; position = 120 })
        // A second save for the same book replaces the first, so getByBookId gives chapter 4,
        // position 5.
        BookReadScheduleManager.saveReadProgress(BookReadSchedule().apply { bookId = 9; chapterId = 4; position = 5 })
        assertEquals(listOf(4, 5), BookReadScheduleManager.getByBookId(9)!!.let { listOf(it.chapterId, it.position) })
        BookReadScheduleManager.deleteCachedBook(9)
        assertNull(BookReadScheduleManager.getByBookId(9))
    }
}
