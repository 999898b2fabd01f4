package com.zalratec.vmnovel.databinding

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.vmnovel.BR
import com.zalratec.vmnovel.R

/**
 * Base of the hand-written bindings, as the binding compiler makes them for layouts without expressions:
 * the views by the names the pages use, and the view model variable accepted but bound to nothing.
 */
abstract class PlainBinding(root: View) : ViewDataBinding(DataBindingUtil.getDefaultComponent(), root, 0) {
    override fun setVariable(variableId: Int, variable: Any?) = variableId == BR.viewModel
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun executeBindings() {}
}

/** The inflated [layout] (inflate(.., true) would return the parent instead), added to [parent] if [attachToRoot]. */
internal fun LayoutInflater.view(layout: Int, parent: ViewGroup?, attachToRoot: Boolean) =
        inflate(layout, parent, false).also { if (attachToRoot) parent?.addView(it) }

/** fg_classifyrank_5: a the list container, b the back button, d/e the boy/girl tabs, f the page background. */
class FgClassifyRankBinding(root: View) : PlainBinding(root) {
    val a: FrameLayout = root.findViewById(R.id.rank_gender_container)
    val b: TextView = root.findViewById(R.id.rank_gender_back)
    val d: CheckedTextView = root.findViewById(R.id.rank_gender_boy)
    val e: CheckedTextView = root.findViewById(R.id.rank_gender_girl)
    val f: LinearLayout = root.findViewById(R.id.rank_gender_root)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) =
                FgClassifyRankBinding(inflater.view(R.layout.fg_classifyrank_5, parent, attachToRoot))
    }
}

/** fg_rank_6: a the list container, b the included rank_6_top, c/d the boy/girl tabs. */
class FgRankBinding(root: View) : PlainBinding(root) {
    val a: FrameLayout = root.findViewById(R.id.rank_container)
    val b = Rank6TopBinding(root.findViewById(R.id.rank_top))
    val c: CheckedTextView = root.findViewById(R.id.rank_boy)
    val d: CheckedTextView = root.findViewById(R.id.rank_girl)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) =
                FgRankBinding(inflater.view(R.layout.fg_rank_6, parent, attachToRoot))
    }
}

/** rank_6_top: a the loading row that RankViewModel.p() would show or hide. */
class Rank6TopBinding(root: View) : PlainBinding(root) {
    val a: LinearLayout = root.findViewById(R.id.rank_loading)
}

/** rank_6_child_view: b the block tabs, d the pager of block lists. */
class RankChildBinding(root: View) : PlainBinding(root) {
    val b: TabLayout = root.findViewById(R.id.rank_child_tabs)
    val d: ViewPager = root.findViewById(R.id.rank_child_pager)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) =
                RankChildBinding(inflater.view(R.layout.rank_6_child_view, parent, attachToRoot))
    }
}
