// Stand-in for blankj utilcode's ScreenUtils: screen size and density.
package com.blankj.utilcode.util

object ScreenUtils {
    private val metrics get() = Utils.getApp().resources.displayMetrics

    /** Screen width in px. */
    @JvmStatic
    fun getScreenWidth(): Int = metrics.widthPixels

    /** Screen height in px. */
    @JvmStatic
    fun getScreenHeight(): Int = metrics.heightPixels

    /** Screen density (px per dp). */
    @JvmStatic
    fun getScreenDensity(): Float = metrics.density
}
