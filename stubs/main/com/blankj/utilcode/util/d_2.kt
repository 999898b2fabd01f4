// Stand-in for blankj utilcode's AppUtils (obfuscated d_2): package name and version name of the app.
package com.blankj.utilcode.util

object d_2 {
    /** The app package name. */
    @JvmStatic
    fun e(): String = Utils.getApp().packageName ?: ""

    /** The app version name, "1.0" when it has none. */
    @JvmStatic
    fun l(): String = Utils.getApp().packageManager.getPackageInfo(e(), 0).versionName ?: "1.0"
}
