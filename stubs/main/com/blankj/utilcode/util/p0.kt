// Stand-in for blankj utilcode's ScreenUtils (obfuscated p0): screen size and density.
package com.blankj.utilcode.util

object p0 {
    private val metrics get() = Utils.getApp().resources.displayMetrics

    /** Screen width in px. */
    @JvmStatic
    fun d(): Int = metrics.widthPixels

    /** Screen height in px. */
    @JvmStatic
    fun c(): Int = metrics.heightPixels

    /** Screen density (px per dp). */
    @JvmStatic
    fun a(): Float = metrics.density
}
