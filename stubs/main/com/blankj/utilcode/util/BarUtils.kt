// Stand-in for blankj utilcode's BarUtils: the status-bar height.
package com.blankj.utilcode.util

object BarUtils {
    /** The status-bar height in px, 0 when the system defines none. */
    @JvmStatic
    fun getStatusBarHeight(): Int {
        val res = Utils.getApp().resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
