// Host runner for the start command: boots the app under Robolectric with the backend stand-in on localhost,
// opens the launcher activity (or the manifest activity named by -Dactivity=SimpleName), follows each screen
// that the app starts and prints the visible text of every screen it reaches.
package com.zalratec.vmnovel.stub

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        val wanted = System.getProperty("activity", "")
        var intent: Intent? = if (wanted.isEmpty()) app.packageManager.getLaunchIntentForPackage(app.packageName)
        else Intent(app, Class.forName(app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES)
                .activities.first { it.name.endsWith(".$wanted") }.name))
        var screens = 0
        while (intent != null && screens++ < 6) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            var next: Intent? = null
            for (i in 0 until 40) { // up to 20 s of app time, while background calls finish
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                Thread.sleep(50)
                next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
                if (next != null || (i > 10 && activity.isFinishing)) break
            }
            println("== ${cls.simpleName} ==")
            printTexts(activity.window.decorView)
            intent = next?.takeIf { it.component?.packageName == app.packageName }
        }
        BackendServer.stop()
    }

    private fun printTexts(v: View) {
        if (!v.isShown) return
        if (v is TextView && v.text.isNotBlank()) println(v.text.toString().trim())
        if (v is ViewGroup) for (i in 0 until v.childCount) printTexts(v.getChildAt(i))
    }
}
