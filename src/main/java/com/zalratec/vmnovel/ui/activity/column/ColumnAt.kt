/*
 * Shows one BlockListFragment for the block id passed by start, and titles the page from the block
 * once the fragment reports it loaded. If the fragment manager already restored a fragment into
 * flColumn, that one is reused; otherwise a new one is created and added.
 */
package com.zalratec.vmnovel.ui.activity.column

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.ui.commonfg.BlockListFragment
import kotlinx.android.synthetic.main.at_column.*

/**
 * 书单: the books of one block, titled with the block's name once loaded.
 */
class ColumnAt : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.at_column)
        titleView.setOnClickLeftListener { finish() }
        // After recreation findFragmentById returns the restored fragment, so no second one is
        // added on top of it.
        val fragment = (supportFragmentManager.findFragmentById(R.id.flColumn) as? BlockListFragment)
                ?: BlockListFragment().also {
                    it.arguments = Bundle().apply {
                        // Falls back to block id 0 when the extra is missing.
                        putInt("block_id", intent.getIntExtra(KEY_BLOCK_ID, 0))
                        putInt("position", 0)
                        putString("resource_from", "ColumnAt")
                    }
                    supportFragmentManager.beginTransaction().add(R.id.flColumn, it).commit()
                }
        // The callback is assigned on every create, whichever branch supplied the fragment; a
        // block with an empty name leaves the current title as it is.
        fragment.onBlockLoaded = { if (it.block_name.isNotEmpty()) titleView.setTitle(it.block_name) }
    }

    companion object {
        private const val KEY_BLOCK_ID = "block_id"

        fun start(context: Context, blockId: Int) {
            val intent = Intent(context, ColumnAt::class.java).putExtra(KEY_BLOCK_ID, blockId)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
