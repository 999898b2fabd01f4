/*
 * Item decoration that puts 5dp of horizontal space on both sides of every item and no vertical
 * space.
 */
package com.zalratec.vmnovel.activity.read.readmore

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.View

/**
 * 横向列表项左右留出间距
 */
class SpeakItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Converted from dp on each call and truncated to int: at density 2 this is 10px per side,
        // so neighbouring items sit 10dp apart.
        val space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, view.resources.displayMetrics).toInt()
        outRect.set(space, 0, space, 0)
    }
}
