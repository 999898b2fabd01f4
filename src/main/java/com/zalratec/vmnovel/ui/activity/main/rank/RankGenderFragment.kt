/*
 * Shows the same boy and girl switch as RankFragment, but its two RankListFragment children are
 * built at once in initData, with no network step. It sets a dark background under the dark theme
 * and shows a back button when the host activity is a ClassifyRankAt. It pads the top by the
 * status bar height when the "isAct" argument is false. That argument also decides which fragment
 * manager holds the children. Finally, a stored sex preference of 2 replays a tap on the girl
 * button.
 */
package com.zalratec.vmnovel.ui.activity.main.rank

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.BarUtils
import com.zalratec.vmnovel.BR
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.FgClassifyRankBinding
import com.zalratec.vmnovel.ui.activity.classify.ClassifyRankAt
import com.zalratec.vmnovel.ui.activity.main.classify.ClassifyViewModel
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import kotlinx.android.synthetic.main.fg_classifyrank_5.*
import me.goldze.mvvmhabit.base.BaseFragment

class RankGenderFragment(): BaseFragment<FgClassifyRankBinding, ClassifyViewModel>() {
    private var fragments: MutableList<Fragment> = ArrayList()

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int = R.layout.fg_classifyrank_5

    override fun initData() {
        if (FunUtils.isDarkTheme){
            binding.rankGenderRoot.setBackgroundResource(R.color._21272E)
        }

        // activity!! throws if the fragment is not attached.
        if (activity!! is ClassifyRankAt){
            binding.rankGenderBack.visibility = View.VISIBLE
        }

        // Requires an arguments bundle; a missing bundle throws, and a missing "isAct" key reads
        // as false.
        val isAct = arguments!!.getBoolean("isAct")
        if (!isAct) {
            view_layout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        }

        val boyFG = RankListFragment()
        var bundle1 = Bundle()
        bundle1.putInt("gender", 1)
        boyFG.arguments = bundle1

        val girlFG = RankListFragment()
        var bundle2 = Bundle()
        bundle2.putInt("gender", 2)
        girlFG.arguments = bundle2

        fragments.add(boyFG)
        fragments.add(girlFG)

        // With isAct true the children go into the host's fragmentManager, otherwise into this
        // fragment's own childFragmentManager; index 0 (gender 1) is shown first.
        FragmentUtils.add(if (isAct) fragmentManager!! else childFragmentManager, fragments, binding.rankGenderContainer.id, 0)

        binding.rankGenderBoy.setOnClickListener {
            binding.rankGenderBoy.isChecked = true
            binding.rankGenderBoy.textSize = 20f
            binding.rankGenderGirl.isChecked = false
            binding.rankGenderGirl.textSize = 16f
            FragmentUtils.showHide(0, fragments)
        }

        binding.rankGenderGirl.setOnClickListener {
            binding.rankGenderBoy.isChecked = false
            binding.rankGenderBoy.textSize = 16f
            binding.rankGenderGirl.isChecked = true
            binding.rankGenderGirl.textSize = 20f
            FragmentUtils.showHide(1, fragments)
        }

        // performClick runs the girl listener, so a preference of 2 gives the same state as a tap:
        // the girl button checked at size 20 and fragment 1 shown. Any other value keeps the
        // gender 1 child.
        if (PrefsManager.getCateSex() == 2){
            binding.rankGenderGirl.performClick()
        }
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }
}
