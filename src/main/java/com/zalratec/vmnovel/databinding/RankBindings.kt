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

/** fg_classifyrank_5: the list container, the back button, the boy/girl tabs and the page background. */
class FgClassifyRankBinding(root: View) : PlainBinding(root) {
    val rankGenderContainer: FrameLayout = root.findViewById(R.id.rank_gender_container)
    val rankGenderBack: TextView = root.findViewById(R.id.rank_gender_back)
    val rankGenderBoy: CheckedTextView = root.findViewById(R.id.rank_gender_boy)
    val rankGenderGirl: CheckedTextView = root.findViewById(R.id.rank_gender_girl)
    val rankGenderRoot: LinearLayout = root.findViewById(R.id.rank_gender_root)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) =
                FgClassifyRankBinding(inflater.view(R.layout.fg_classifyrank_5, parent, attachToRoot))
    }
}

/** fg_rank_6: the list container, the included rank_6_top and the boy/girl tabs. */
class FgRankBinding(root: View) : PlainBinding(root) {
    val rankContainer: FrameLayout = root.findViewById(R.id.rank_container)
    val rankTop = Rank6TopBinding(root.findViewById(R.id.rank_top))
    val rankBoy: CheckedTextView = root.findViewById(R.id.rank_boy)
    val rankGirl: CheckedTextView = root.findViewById(R.id.rank_girl)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) =
                FgRankBinding(inflater.view(R.layout.fg_rank_6, parent, attachToRoot))
    }
}

/** rank_6_top: the loading row that RankViewModel.loadingVisible() would show or hide. */
class Rank6TopBinding(root: View) : PlainBinding(root) {
    val rankLoading: LinearLayout = root.findViewById(R.id.rank_loading)
}

/** rank_6_child_view: the block tabs and the pager of block lists. */
class RankChildBinding(root: View) : PlainBinding(root) {
    val rankChildTabs: TabLayout = root.findViewById(R.id.rank_child_tabs)
    val rankChildPager: ViewPager = root.findViewById(R.id.rank_child_pager)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) =
                RankChildBinding(inflater.view(R.layout.rank_6_child_view, parent, attachToRoot))
    }
}
