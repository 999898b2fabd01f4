// Stand-in for blankj utilcode's Utils: keeps the Application and the list of live activities.
package com.blankj.utilcode.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.LinkedList

object Utils {
    private var app: Application? = null
    internal val activities = LinkedList<Activity>()

    @JvmStatic
    fun init(application: Application) {
        if (app === application) return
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
    fun getApp(): Application {
        app?.let { return it }
        // Before init: the running application, as the library does.
        val current = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?
            ?: throw IllegalStateException("Utils.init(Application) was not called")
        init(current)
        return current
    }
}
