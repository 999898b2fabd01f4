/*
 * Checks that ApiResultSubscriber turns both an unparseable response and an unreachable server
 * into onFail followed by onFinish(false). Each callback is recorded as a string in the order it
 * fires.
 */
package com.zalratec.vmnovel.rx.subscriber

import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.PrefKeys
import com.zalratec.vmnovel.backend
import com.zalratec.vmnovel.data.entity.BookListResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.stub.BackendServer
import com.zalratec.vmnovel.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.Observable

@RunWith(RobolectricTestRunner::class)
class ApiResultSubscriberTest {
    private class Calls : ApiResultSubscriber<BookListResp>() {
        val events = ArrayList<String>()
        override fun getClassType() = BookListResp::class.java
        override fun onSuccess(t: BookListResp) { events.add("success") }
        override fun onFail(reason: String) { events.add("fail") }
        override fun onFinish(success: Boolean, result: BookListResp?, throwable: Throwable?) { events.add("finish $success") }
    }

    /**
     * The call answers asynchronously, so the helper waits for the finish event before the events
     * are compared.
     */
    private fun call(request: Observable<String>) = Calls().also { c -> request.subscribe(c); waitFor { c.events.any { it.startsWith("finish") } } }

    @Test
    fun aBadBodyAndAServerDownEndInFail() {
        backend()
        val failed = listOf("fail", "finish false")
        // Pointing the main host at the backend's files path makes the API call get a body that is
        // not an API result.
        SPUtils.getInstance().put(PrefKeys.hostMainKey, BackendServer.BASE + "files/")
        assertEquals(failed, call(BookApi.getInstance().joinShuJia(1)).events)
        SPUtils.getInstance().remove(PrefKeys.hostMainKey)
        // With the override removed and the server stopped, the same call cannot connect and must
        // end the same way.
        BackendServer.stop()
        assertEquals(failed, call(BookApi.getInstance().joinShuJia(1)).events)
    }
}
