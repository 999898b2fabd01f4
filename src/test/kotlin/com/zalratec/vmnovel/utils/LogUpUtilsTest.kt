package com.zalratec.vmnovel.utils

import com.zalratec.vmnovel.backend
import com.zalratec.vmnovel.backendResult
import com.zalratec.vmnovel.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogUpUtilsTest {
    private fun today(name: String, vararg params: Pair<String, String>) =
            backendResult(name, *params).asJsonObject.entrySet().single().value.asInt

    @Test
    fun onlineAndChapterReadTimeReachTheBackendTotals() {
        backend()
        LogUpUtils.onLineTime(120)
        LogUpUtils.getChapterInfoLog("read", 1, 2, 1, 30)
        waitFor { today("onLineTime", "online_time" to "0") == 120 }
        waitFor { today("saveReadtimelen", "book_id" to "1", "chapter_id" to "1", "read_time" to "0") == 30 }
    }
}
