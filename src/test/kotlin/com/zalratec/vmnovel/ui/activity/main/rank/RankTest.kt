/*
 * Tests the two ranking screens. The rank tab's RankFragment holds one RankChildFragment per
 * gender, with one tab per block. The classify tab's RankGenderFragment holds one RankListFragment
 * per gender, and is also checked when reopened through ClassifyRankAt. books() reads book names
 * from a ListView's adapter and returns an empty list while the page or list is missing, so
 * waitFor can poll it. blockBooks() finds the BlockListFragment for a block id inside a child and
 * waits for its list. One test edits the backend data so the gender 1 classify request fails, then
 * checks that nothing is built.
 */
package com.zalratec.vmnovel.ui.activity.main.rank

import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.backend
import com.zalratec.vmnovel.backendWith
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.stub.BackendServer
import com.zalratec.vmnovel.ui.activity.classify.ClassifyRankAt
import com.zalratec.vmnovel.ui.activity.main.HomeAt
import com.zalratec.vmnovel.ui.commonfg.BlockListFragment
import com.zalratec.vmnovel.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RankTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun home() = Robolectric.buildActivity(HomeAt::class.java).setup().get()

    private fun rankTab(): RankFragment {
        val home = home()
        home.findViewById<View>(R.id.tvTabRank).performClick()
        return home.supportFragmentManager.fragments.filterIsInstance<RankFragment>().single()
    }

    private fun books(page: Fragment?, listId: Int): List<String?> {
        // A null page, view or adapter gives an empty list instead of throwing, so callers can
        // poll until data arrives.
        val adapter = page?.view?.findViewById<ListView>(listId)?.adapter ?: return emptyList()
        return (0 until adapter.count).map { (adapter.getItem(it) as Books.Book).book_name }
    }

    private fun blockBooks(child: RankChildFragment, blockId: Int): List<String?> {
        // A lambda rather than a value, so each poll looks the fragment up again in case the block
        // page is added after the first check.
        val page = { child.childFragmentManager.fragments.filterIsInstance<BlockListFragment>().firstOrNull { it.blockId == blockId } }
        waitFor { books(page(), R.id.lvBlockList).isNotEmpty() }
        return books(page(), R.id.lvBlockList)
    }

    private fun tabTexts(child: RankChildFragment) = (0 until child.binding.rankChildTabs.tabCount).map {
        child.binding.rankChildTabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.text_child)
    }

    @Test
    fun rankTabShowsOneTabPerBlockForEachGender() {
        backend()
        val rank = rankTab()
        // Both children must exist and have views before their bindings are read.
        waitFor { rank.fragments.size == 2 && rank.fragments.all { it.view != null } }
        // One getClassify request per gender.
        assertEquals(2, BackendServer.count("api:getClassify"))
        val boy = rank.fragments[0] as RankChildFragment
        val girl = rank.fragments[1] as RankChildFragment
        assertEquals(listOf("玄幻热榜", "都市精选"), tabTexts(boy).map { it.text.toString() })
        assertEquals(listOf("言情热榜", "古言精选"), tabTexts(girl).map { it.text.toString() })
        assertEquals(listOf("星河剑主", "末世求生日记", "都市最强医仙"), blockBooks(boy, 11))
        // The girl child starts hidden; tapping rankGirl swaps which child is hidden.
        assertTrue(girl.isHidden)
        rank.binding.rankGirl.performClick()
        waitFor { !girl.isHidden }
        assertTrue(boy.isHidden)

        (girl.binding.rankChildTabs.getTabAt(1)!!.customView!!.parent as View).performClick()
        // The tap goes to the tab view that wraps the custom view, as a user's tap would, and
        // selects pager page 1.
        assertEquals(1, girl.binding.rankChildPager.currentItem)
        val (first, second) = tabTexts(girl)
        // The selected tab's text turns select_blue and the other tab's text turns black.
        assertEquals(ContextCompat.getColor(app, R.color.select_blue), second.currentTextColor)
        assertEquals(ContextCompat.getColor(app, R.color.black), first.currentTextColor)
        assertEquals(listOf("凤栖梧桐", "快穿之女配逆袭"), blockBooks(girl, 22))
    }

    @Test
    fun failedGenderOneRequestBuildsNoLists() {
        // Removing key 1 from the classify data makes the gender 1 request fail.
        backendWith { it.getAsJsonObject("classify").remove("1") }
        val rank = rankTab()
        waitFor { BackendServer.count("api:getClassify") == 1 }
        // Gives any further getClassify request time to reach the backend before asserting that
        // only one was made.
        Thread.sleep(500)
        waitFor { true }
        assertEquals(1, BackendServer.count("api:getClassify"))
        // No child is built at all, not even for the gender whose request was never made.
        assertTrue(rank.fragments.isEmpty() && rank.childFragmentManager.fragments.isEmpty())
    }

    @Test
    fun classifyTabShowsGenderListsAndReopensOnSavedSex() {
        backend()
        val page = home().supportFragmentManager.fragments.filterIsInstance<RankGenderFragment>().single()
        val (boy, girl) = page.childFragmentManager.fragments.map { it as RankListFragment }
        waitFor { books(girl, R.id.lvBlockList).isNotEmpty() && books(boy, R.id.lvBlockList).isNotEmpty() }
        // For the same books, the classify list's order differs from the rank block's order
        // checked in the first test.
        assertEquals(listOf("星河剑主", "都市最强医仙", "末世求生日记"), books(boy, R.id.lvBlockList))
        assertEquals(listOf("凤栖梧桐", "余生请多指教", "快穿之女配逆袭"), books(girl, R.id.lvBlockList))
        assertTrue(girl.isHidden)
        page.binding.rankGenderGirl.performClick()
        waitFor { !girl.isHidden && boy.isHidden }

        // Argument 1 opens ClassifyRankAt on a RankGenderFragment, while argument 2 below opens it
        // on a RankFragment.
        ClassifyRankAt.start(app, 1)
        val classify = Robolectric.buildActivity(ClassifyRankAt::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val reopened = classify.supportFragmentManager.fragments.filterIsInstance<RankGenderFragment>().single()
        // Three fragments sit in the activity's manager, including the RankListFragments filtered
        // below.
        waitFor { classify.supportFragmentManager.fragments.size == 3 }
        assertTrue(reopened.binding.rankGenderGirl.isChecked && !reopened.binding.rankGenderBoy.isChecked)
        // Only the gender 2 list is visible, matching the girl choice made on the home page before
        // reopening.
        assertEquals(listOf(2), classify.supportFragmentManager.fragments.filterIsInstance<RankListFragment>().filter { !it.isHidden }.map { it.gender })
        // In ClassifyRankAt the back control is visible, and tapping it finishes the activity.
        assertEquals(View.VISIBLE, reopened.binding.rankGenderBack.visibility)
        reopened.binding.rankGenderBack.performClick()
        assertTrue(classify.isFinishing)

        ClassifyRankAt.start(app, 2)
        val rankAt = Robolectric.buildActivity(ClassifyRankAt::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val rank = rankAt.supportFragmentManager.fragments.single() as RankFragment
        waitFor { rank.fragments.size == 2 }
        // Child 0 of the title view is the back control; tapping it finishes the activity.
        rankAt.findViewById<ViewGroup>(R.id.titleView).getChildAt(0).performClick()
        assertTrue(rankAt.isFinishing)
    }
}
