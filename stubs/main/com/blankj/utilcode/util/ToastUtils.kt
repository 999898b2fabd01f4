// Stand-in for blankj utilcode's ToastUtils: a short Toast (callers are on the main thread), with a stored gravity.
package com.blankj.utilcode.util

import android.widget.Toast

object ToastUtils {
    private var gravity = -1
    private var xOffset = 0
    private var yOffset = 0

    @JvmStatic
    fun setGravity(gravity: Int, xOffset: Int, yOffset: Int) {
        this.gravity = gravity
        this.xOffset = xOffset
        this.yOffset = yOffset
    }

    /** Shows [text] as a short toast. */
    @JvmStatic
    fun showShort(text: CharSequence) {
        val toast = Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT)
        if (gravity != -1) toast.setGravity(gravity, xOffset, yOffset)
        toast.show()
    }
}
