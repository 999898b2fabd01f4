// Stand-in for RxLifecycle's support RxFragment (obfuscated c_2), plus requireView() that support 28 lacks.
package com.trello.rxlifecycle2.components.support

import android.view.View

open class c_2 : RxFragment() {
    /** The fragment's view; throws when it has none. */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")
}
