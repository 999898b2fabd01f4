/*
 * Shows one ClassifyResp as a row of tabs above a pager, with one BlockListFragment page per block
 * in the response. initViewObservable reads the ClassifyResp from the "data" argument and passes
 * it to showClassify. showClassify builds a RankTabAdapter, links the tabs to the pager and adds a
 * listener that restyles each tab's custom view on selection. It then calls refreshTabs, which
 * puts a styled custom view on every tab. That call must come after the tabs have been linked to
 * the pager.
 */
package com.zalratec.vmnovel.ui.activity.main.rank

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.vmnovel.BR
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.data.entity.ClassifyResp
import com.zalratec.vmnovel.databinding.RankChildBinding
import com.zalratec.vmnovel.ui.commonfg.BlockListFragment
import com.zalratec.vmnovel.utils.MLog
import me.goldze.mvvmhabit.base.BaseFragment

@SuppressLint("ValidFragment")
class RankChildFragment : BaseFragment<RankChildBinding, RankViewModel>() {
    /**
     * Only read by the log line in showClassify.
     */
    var gender = 0
    var pagerAdapter: RankTabAdapter? = null
    var classifyResp: ClassifyResp? = null

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int = R.layout.rank_6_child_view

    override fun initData() {

    }

    override fun initViewObservable() {
        // Requires an arguments bundle whose "data" entry is a ClassifyResp; a missing bundle
        // throws at !! and any other type fails the cast.
        showClassify(arguments!!.getSerializable("data") as ClassifyResp)
    }

    fun showClassify(resp: ClassifyResp) {
        this.classifyResp = resp
        // The adapter reads getResult() in its constructor, so a response with a null result
        // throws here.
        pagerAdapter = RankTabAdapter(childFragmentManager, classifyResp!!)
        binding.rankChildPager.adapter = pagerAdapter
        // Registers the TabLayout as an observer of the adapter, so each later
        // notifyDataSetChanged rebuilds one tab per page.
        binding.rankChildTabs.setupWithViewPager(binding.rankChildPager)
        binding.rankChildTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Uses the same drawable and color as createTabView gives position 0, so a
                // selected tab looks like the first tab's initial style.
                tab?.customView?.findViewById<LinearLayout>(R.id.select_bg)?.setBackgroundResource(R.drawable.rank_6_child_text_item)
                tab?.customView?.findViewById<TextView>(R.id.text_child)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.select_blue))
                binding.rankChildPager.currentItem = tab!!.position
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Restores the plain style that createTabView gives every tab after position 0.
                tab?.customView?.findViewById<LinearLayout>(R.id.select_bg)?.setBackgroundResource(R.drawable.rank_6_null_item_select)
                tab?.customView?.findViewById<TextView>(R.id.text_child)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            }

        })
        // Must follow setupWithViewPager, because refreshTabs needs getTabAt(i) to return tabs
        // that already exist for each block.
        pagerAdapter!!.refreshTabs()
        MLog.e("============>>>> gender = $gender")
    }

    inner class RankTabAdapter(fm: FragmentManager, resp: ClassifyResp) : FragmentStatePagerAdapter(fm) {
        /**
         * Fixed at construction, so a later response needs a new adapter.
         */
        var blocks: List<BlockBean> = resp.getResult()!!

        fun refreshTabs() {
            // Makes the linked TabLayout rebuild its tabs from getCount before the loop attaches
            // custom views to them.
            notifyDataSetChanged()
            for (i in 0 until blocks.size) {
                val tabAt = binding.rankChildTabs.getTabAt(i)
                val tabView = createTabView(i)
                tabAt!!.customView = tabView
            }
            // A limit equal to the block count keeps every created page alive; with 5 blocks, all
            // 5 BlockListFragments stay attached while swiping.
            binding.rankChildPager.setOffscreenPageLimit(blocks.size)
        }

        override fun getCount(): Int {
            return blocks.size
        }

        /**
         * The pager calls this only when it needs a page, and each call builds a new fragment
         * whose arguments carry that block's id and position.
         */
        override fun getItem(position: Int): Fragment {
            val rspFragment: Fragment = BlockListFragment()
            val bundle = Bundle()
            bundle.putInt("block_id", blocks.get(position).block_id)
            bundle.putInt("position", position)
            bundle.putString("resource_from", "ClassifyFg2Child")
            rspFragment.arguments = bundle
            return rspFragment
        }

        /**
         * Position 0 gets the selected background, blue text and a checked state, to match the
         * pager's first page. Every other position gets the plain style.
         */
        private fun createTabView(position: Int): View {
            val tabView: View = View.inflate(context, R.layout.rank_6_child_text_item, null)
            val title: CheckedTextView = tabView.findViewById(R.id.text_child)
            title.text = blocks[position].block_name
            MLog.e("title.text == ", title.text)
            if (position == 0) {
                val selectBg: LinearLayout = tabView.findViewById(R.id.select_bg)
                selectBg.setBackgroundResource(R.drawable.rank_6_child_text_item)
                title.setTextColor(ContextCompat.getColor(requireContext(), R.color.select_blue))
                title.isChecked = true
            } else {
                val selectBg: LinearLayout = tabView.findViewById(R.id.select_bg)
                selectBg.setBackgroundResource(R.drawable.rank_6_null_item_select)
                title.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            }
            return tabView
        }
    }
}
