// Stand-in for blankj utilcode's FragmentUtils (support v4): add a set of fragments and show one of them.
package com.blankj.utilcode.util

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

object FragmentUtils {
    /** Adds all [fragments] to [containerId] and hides all but the one at [showIndex]. */
    @JvmStatic
    fun add(fm: FragmentManager, fragments: List<Fragment>, containerId: Int, showIndex: Int) {
        val ft = fm.beginTransaction()
        fragments.forEachIndexed { i, f ->
            ft.add(containerId, f)
            if (i != showIndex) ft.hide(f)
        }
        ft.commit()
    }

    /** Shows the fragment at [showIndex] and hides the others. */
    @JvmStatic
    fun showHide(showIndex: Int, fragments: List<Fragment>) {
        val ft = fragments[0].fragmentManager!!.beginTransaction()
        fragments.forEachIndexed { i, f -> if (i == showIndex) ft.show(f) else ft.hide(f) }
        ft.commit()
    }
}
