// Stand-in for blankj utilcode's Utils: keeps the Application and the list of live activities.
package com.blankj.utilcode.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.LinkedList

object Utils {
    private lateinit var app: Application
    internal val activities = LinkedList<Activity>()

    /** Called by each new Application (Robolectric makes one per test). */
    @JvmStatic
    fun init(application: Application) {
        app = application
        activities.clear()
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { activities.add(activity) }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) { activities.remove(activity) }
        })
    }

    @JvmStatic
    fun getApp(): Application = app
}
