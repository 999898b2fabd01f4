/*
 * Builds the three home pages once in onCreate and adds them all to flHome, with only the current
 * one visible. It switches pages with FragmentUtils.showHide, so each page keeps its state. Taps
 * on the three tab labels, and HomeTabEvent from either EventBus or RxBus, go through selectTab,
 * which updates currentTab and recolours the labels. onDestroy undoes both bus registrations made
 * in onCreate.
 */
package com.zalratec.vmnovel.ui.activity.main

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import com.blankj.utilcode.util.FragmentUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.HomeTabEvent
import com.zalratec.vmnovel.ui.activity.main.mine.MineFragmentThree
import com.zalratec.vmnovel.ui.activity.main.mine.MineFragmentTwo
import com.zalratec.vmnovel.ui.activity.main.rank.RankFragment
import com.zalratec.vmnovel.ui.activity.main.rank.RankGenderFragment
import com.zalratec.vmnovel.utils.FunUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.at_home.*
import me.goldze.mvvmhabit.bus.RxBus
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页: the tabs whose pages the app has, 分类 (RankGenderFragment), 排行 (RankFragment) and 我的
 * (MineFragmentTwo, or MineFragmentThree for the mine template "3"). HomeTabEvent on either bus
 * selects a tab; events for other tabs change nothing.
 */
class HomeAt : AppCompatActivity() {
    /**
     * The index order matches both tabs and the TAB_ constants: 0 classify, 1 rank, 2 mine.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    private lateinit var tabs: List<TextView>
    /**
     * Index of the visible page; it starts at 0, so classify is shown first.
     */
    var currentTab = 0
        private set
    private var tabDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.at_home)

        val classify = RankGenderFragment()
        classify.arguments = Bundle().apply { putBoolean("isAct", false) }
        fragments.add(classify)
        fragments.add(RankFragment())
        // Template "3" picks MineFragmentThree, and any other value picks MineFragmentTwo.
        fragments.add(if (FunUtils.tmp_mine == "3") MineFragmentThree() else MineFragmentTwo())
        FragmentUtils.add(supportFragmentManager, fragments, flHome.id, currentTab)

        tabs = listOf(tvTabClassify, tvTabRank, tvTabMine)
        tabs.forEachIndexed { index, tv -> tv.setOnClickListener { selectTab(index) } }
        styleTabs()

        EventBus.getDefault().register(this)
        // RxBus events are moved to the main thread because selectTab changes views; the
        // disposable is kept so onDestroy can end the subscription.
        tabDisposable = RxBus.getDefault().toObservable(HomeTabEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<HomeTabEvent> { onHomeTabEvent(it) })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeTabEvent(event: HomeTabEvent) {
        // Tab values not listed here match no branch and change nothing.
        when (event.tab) {
            HomeTabEvent.TAB_FENLEI -> selectTab(TAB_CLASSIFY)
            HomeTabEvent.TAB_RANK -> selectTab(TAB_RANK)
            HomeTabEvent.TAB_MINE -> selectTab(TAB_MINE)
        }
    }

    fun selectTab(index: Int) {
        // Reselecting the visible tab returns early, so showHide and the recolouring run only on a
        // real change.
        if (index == currentTab) return
        currentTab = index
        FragmentUtils.showHide(index, fragments)
        styleTabs()
    }

    private fun styleTabs() {
        tabs.forEachIndexed { i, tv ->
            tv.setTextColor(ContextCompat.getColor(this, if (i == currentTab) R.color.blue else R.color.gray))
        }
    }

    /**
     * Without unregistering and disposing, both buses would keep a reference to the destroyed
     * activity and keep delivering events to it.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        tabDisposable?.dispose()
        super.onDestroy()
    }

    companion object {
        const val TAB_CLASSIFY = 0
        const val TAB_RANK = 1
        const val TAB_MINE = 2
    }
}
