// Stand-in for blankj utilcode's AppUtils: package name and version name of the app.
package com.blankj.utilcode.util

object AppUtils {
    /** The app package name. */
    @JvmStatic
    fun getAppPackageName(): String = Utils.getApp().packageName ?: ""

    /** The app version name, "1.0" when it has none. */
    @JvmStatic
    fun getAppVersionName(): String = Utils.getApp().packageManager.getPackageInfo(getAppPackageName(), 0).versionName ?: "1.0"
}
