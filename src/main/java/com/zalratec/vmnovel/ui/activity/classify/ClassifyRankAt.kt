/*
 * Hosts one of two rank pages in flClassifyRank, chosen by the "type" extra that start puts on the
 * intent. TYPE_RANK shows the title bar and RankFragment; any other value, TYPE_CLASSIFY by
 * default, shows RankGenderFragment with "isAct" set. The fragment is added only on a fresh
 * create; after recreation the fragment manager restores it.
 */
package com.zalratec.vmnovel.ui.activity.classify

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.ui.activity.main.rank.RankFragment
import com.zalratec.vmnovel.ui.activity.main.rank.RankGenderFragment
import kotlinx.android.synthetic.main.at_classify_rank.*

/**
 * Type 1: the classify-rank page (RankGenderFragment, its own back button shown); type 2: the rank
 * page under a title bar with a back button.
 */
class ClassifyRankAt : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.at_classify_rank)
        val fragment = if (intent.getIntExtra(KEY_TYPE, TYPE_CLASSIFY) == TYPE_RANK) {
            titleView.visibility = View.VISIBLE
            titleView.setOnClickLeftListener { finish() }
            RankFragment()
        } else {
            // RankGenderFragment shows its back button (binding.rankGenderBack) when hosted here; a tap closes the page.
            supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                // This fires for every fragment whose view is created in this manager, including
                // one restored after recreation, so the back button is wired each time; the false
                // argument leaves child fragments unreported.
                override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                    if (f is RankGenderFragment) f.binding.rankGenderBack.setOnClickListener { finish() }
                }
            }, false)
            RankGenderFragment().apply { arguments = Bundle().apply { putBoolean("isAct", true) } }
        }
        // On recreation the manager re-adds the saved fragment itself; adding the new one as well
        // would stack a second copy in the container, so the instance built above is dropped then.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.flClassifyRank, fragment).commit()
    }

    companion object {
        private const val KEY_TYPE = "type"
        const val TYPE_CLASSIFY = 1
        const val TYPE_RANK = 2

        fun start(context: Context, type: Int) {
            val intent = Intent(context, ClassifyRankAt::class.java).putExtra(KEY_TYPE, type)
            // A context that is not an activity has no task to start into, so
            // FLAG_ACTIVITY_NEW_TASK is added.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
