/*
 * Checks OkHttpUtil's get, JSON post and form post, first against the test backend and then
 * against a closed port. When the server is down, the three differ: get gives null, the JSON post
 * gives an empty string and the form post throws IOException, so each caller handles its own
 * shape.
 */
package com.zalratec.vmnovel.utils

import com.google.gson.JsonParser
import com.zalratec.vmnovel.backend
import com.zalratec.vmnovel.stub.BackendServer
import okhttp3.Headers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class OkHttpUtilTest {
    @Test
    fun getAndPostReturnTheLocalServersBody() {
        backend()
        // The first count_url in the ad reply is fetched with get, which must return that URL's
        // body unchanged.
        val ad = JsonParser.parseString(OkHttpUtil.post(BackendServer.BASE + "lm/ad", """{"adsimp":{"adsz":"148"}}""")).asJsonObject
        assertEquals("""{"succ":1}""", OkHttpUtil.get(ad["ads"].asJsonObject["count_url"].asJsonArray[0].asString))
        val form = OkHttpUtil.post(BackendServer.BASE + "api/onLineTime", hashMapOf("online_time" to "5"), Headers.of())
        assertTrue(form, form!!.contains("\"today_online_time\":5"))
    }

    @Test
    fun aServerThatIsDownGivesNoBodyEmptyOrAnException() {
        // Port 1 on localhost is expected to have no listener, so connecting fails at once.
        val down = "http://localhost:1/"
        assertNull(OkHttpUtil.get(down))
        assertEquals("", OkHttpUtil.post(down, "{}"))
        assertThrows(IOException::class.java) { OkHttpUtil.post(down, hashMapOf("a" to "1"), Headers.of()) }
    }
}
