// Stand-in for blankj utilcode's ActivityUtils: finish the activities above one activity.
package com.blankj.utilcode.util

import android.app.Activity

object ActivityUtils {
    /** Finishes every activity started after the last instance of [cls] (and that one too if [isIncludeSelf]). */
    @JvmStatic
    fun finishToActivity(cls: Class<out Activity>, isIncludeSelf: Boolean): Boolean {
        val list = ArrayList(Utils.activities)
        val index = list.indexOfLast { it.javaClass == cls }
        if (index < 0) return false
        val first = if (isIncludeSelf) index else index + 1
        for (i in list.size - 1 downTo first) list[i].finish()
        return true
    }
}
