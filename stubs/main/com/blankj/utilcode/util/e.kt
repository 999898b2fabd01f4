// Stand-in for blankj utilcode's BarUtils (obfuscated e): the status-bar height.
package com.blankj.utilcode.util

object e {
    /** The status-bar height in px, 0 when the system defines none. */
    @JvmStatic
    fun c(): Int {
        val res = Utils.getApp().resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
