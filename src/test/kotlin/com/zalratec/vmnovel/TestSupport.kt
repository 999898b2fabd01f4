package com.zalratec.vmnovel

import android.os.Looper
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zalratec.vmnovel.stub.BackendServer
import com.zalratec.vmnovel.utils.OkHttpUtil
import okhttp3.Headers
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Starts the backend stand-in with its seed state. */
fun backend() {
    BackendServer.start()
    BackendServer.reset()
}

/** Starts the backend stand-in on its seed as [edit] changes it: the test's own data. */
fun backendWith(edit: (JsonObject) -> Unit) {
    val seed = JsonParser.parseString(File("stubs/backend-seed.json").readText()).asJsonObject
    edit(seed)
    System.setProperty("backend.seed", File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }.path)
    try {
        backend()
    } finally {
        System.clearProperty("backend.seed")
    }
}

/** The backend's "result" for a call of [name] with [params]. */
fun backendResult(name: String, vararg params: Pair<String, String>): JsonElement = JsonParser.parseString(
        OkHttpUtil.post(BackendServer.BASE + "api/$name", hashMapOf(*params), Headers.of())).asJsonObject["result"]

/** Runs the main looper until [cond] holds, while the app's background calls finish. */
fun waitFor(timeoutMs: Long = 8000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        check(System.currentTimeMillis() < end) { "condition not reached in $timeoutMs ms" }
        Thread.sleep(20)
    }
}

/** Moves the main looper's clock on by [ms]. */
fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/**
 * Runs before each test's loopers are reset: lets the calls the last test left running end and post their answers,
 * so that the reset drops them instead of the next test running them.
 */
class SettleCalls : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val end = System.currentTimeMillis() + 5000
        while (OkHttpUtil.client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) Thread.sleep(10)
        Thread.sleep(50)
    }
}
