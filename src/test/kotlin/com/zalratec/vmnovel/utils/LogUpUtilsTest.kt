/*
 * Sends online time and chapter read time through LogUpUtils and reads the totals back from the
 * test backend. It also checks that a type 3 action under the author-books position is stored
 * under that position and not under guess-you-like.
 */
package com.zalratec.vmnovel.utils

import com.zalratec.vmnovel.backend
import com.zalratec.vmnovel.backendResult
import com.zalratec.vmnovel.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogUpUtilsTest {
    /**
     * The backend answers with an object of exactly one entry. single() fails on any other count,
     * and that entry's value is taken as the total.
     */
    private fun today(name: String, vararg params: Pair<String, String>) =
            backendResult(name, *params).asJsonObject.entrySet().single().value.asInt

    @Test
    fun onlineAndChapterReadTimeReachTheBackendTotals() {
        backend()
        LogUpUtils.onLineTime(120)
        LogUpUtils.getChapterInfoLog("read", 1, 2, 1, 30)
        // The totals are read with a zero time, so they must equal what was sent above: 120
        // online, and 30 for book 1 chapter 1.
        waitFor { today("onLineTime", "online_time" to "0") == 120 }
        waitFor { today("saveReadtimelen", "book_id" to "1", "chapter_id" to "1", "read_time" to "0") == 30 }
    }

    @Test
    fun authorBooksAreNotCountedAsGuessYouLike() {
        backend()
        fun kept(position: String) = backendResult("collectBookAction", "log_type" to "3", "position" to position).asJsonArray.map { it.asString }
        LogUpUtils.collectBookAction(3, LogUpUtils.LOG_AUTHOR_BOOKS, "7")
        waitFor { kept(LogUpUtils.LOG_AUTHOR_BOOKS) == listOf("7") }
        assertEquals(emptyList<String>(), kept(LogUpUtils.LOG_GUESS_LIKE))
    }
}
