/*
 * Shows a scrollable tab strip over a pager, with one BlockListFragment per sub block of the
 * BlockBean passed by start. onCreate splits the comma-separated id and name strings into
 * subBlocks. The pager adapter reads subBlocks for its page count, each page's block_id argument
 * and each tab's title. setupWithViewPager then builds the tabs from that adapter.
 */
package com.zalratec.vmnovel.ui.activity.column

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v7.app.AppCompatActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.ui.commonfg.BlockListFragment
import kotlinx.android.synthetic.main.at_column2.*

/**
 * 书单 with sub blocks: one tab per sub block (sub_block_ids / sub_block_names, comma separated),
 * each listing that block's books.
 */
class Column2At : AppCompatActivity() {
    // Pairs of sub block id and tab name, in the order of the ids; readable from outside but set
    // only in onCreate.
    var subBlocks: List<Pair<Int, String>> = emptyList()
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.at_column2)
        titleView.setOnClickLeftListener { finish() }
        // A missing or wrongly typed extra falls back to a default BlockBean, so the page still
        // opens; an empty block name keeps the layout's title.
        val block = intent.getSerializableExtra(KEY_BLOCK) as? BlockBean ?: BlockBean()
        if (block.block_name.isNotEmpty()) titleView.setTitle(block.block_name)

        val ids = block.sub_block_ids.split(",").map { it.trim() }
        val names = block.sub_block_names.split(",").map { it.trim() }
        // Ids that do not parse as integers are dropped along with their names, and a missing name
        // becomes an empty title; e.g. ids "3, x,5" and names "A,B" give [(3,"A"), (5,"")].
        subBlocks = ids.indices.mapNotNull { i ->
            ids[i].toIntOrNull()?.let { it to (names.getOrNull(i) ?: "") }
        }

        vpColumn2.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int = subBlocks.size

            // FragmentPagerAdapter calls getItem only when it holds no fragment for that position
            // yet, so these arguments are fixed when a page is first made.
            override fun getItem(position: Int): Fragment = BlockListFragment().apply {
                arguments = Bundle().apply {
                    putInt("block_id", subBlocks[position].first)
                    putInt("position", position)
                    putString("resource_from", "Column2At")
                }
            }

            override fun getPageTitle(position: Int): CharSequence = subBlocks[position].second
        }
        tabColumn2.tabMode = TabLayout.MODE_SCROLLABLE
        tabColumn2.setupWithViewPager(vpColumn2)
    }

    companion object {
        private const val KEY_BLOCK = "block"

        fun start(context: Context, block: BlockBean) {
            val intent = Intent(context, Column2At::class.java).putExtra(KEY_BLOCK, block)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
