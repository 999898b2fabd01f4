/*
 * Checks LogScrollUtils' exposure reports by placing RecyclerViews in a blank activity and reading
 * back from the test backend the book ids stored per position key. The scroll listener test covers
 * two lists. A three-column shelf is reported as soon as the listener is attached, and a linear
 * list is reported only after scrolling ends. The multi-log tests feed mixed BookHolder and
 * BookCityBlock items and check which ids go under which key, and which blocks post
 * SrollUploadEvent on EventBus. Item index i always carries book id i + 1, which every expected
 * list relies on.
 */
package com.zalratec.vmnovel.utils

import android.app.Activity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.zalratec.vmnovel.advance
import com.zalratec.vmnovel.backend
import com.zalratec.vmnovel.backendResult
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.SrollUploadEvent
import com.zalratec.vmnovel.ui.activity.main.BookHolder
import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityBlock
import com.zalratec.vmnovel.waitFor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogScrollUtilsTest {
    /**
     * One activity per test instance hosts every list the test builds, and each new list replaces
     * the previous content view.
     */
    private val act = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Sixty books with ids 1 to 60.
     */
    private val books = (1..60).map { Books.Book().apply { book_id = it } }
    private val events = ArrayList<Int>()

    @Subscribe
    fun onEvent(e: SrollUploadEvent) {
        events.add(e.itemType)
    }

    /**
     * Rows are blank views with only a minimum height, so how many fit on screen depends on
     * itemHeight and the activity's size alone.
     */
    private fun recycler(count: Int, itemHeight: Int, manager: RecyclerView.LayoutManager) = RecyclerView(act).apply {
        layoutManager = manager
        adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = count
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun onCreateViewHolder(parent: ViewGroup, type: Int) =
                    object : RecyclerView.ViewHolder(View(act).apply { minimumHeight = itemHeight }) {}
        }
        act.setContentView(this)
        advance(100)
    }

    /** The book ids the backend holds for exposure reports (log type 3) of [position], in the order they came. */
    private fun reported(position: String) = backendResult("collectBookAction", "log_type" to "3", "position" to position)
            .asJsonArray.flatMap { ids -> ids.asString.split(",").filter { it.isNotEmpty() }.map { it.toInt() } }

    /**
     * Set of adapter positions from first to last visible, for example 0..9 when ten rows show.
     */
    private fun LinearLayoutManager.visible() = (findFirstVisibleItemPosition()..findLastVisibleItemPosition()).toSet()

    @Test
    fun scrollListenerReportsTheShelfAtOnceAndOtherListsOnceEachTimeScrollingStops() {
        backend()
        // Shelf of 60 rows, each 100 px high, in three columns.
        val shelf = recycler(60, 100, GridLayoutManager(act, 3))
        val shelfSeen = HashMap<Int, Int>()
        // Attached with LOG_BOOK_RACK, but the reports are read back under LOG_BOOK_RACK_SHELF.
        LogScrollUtils.instance.scrollListener(shelf, books, shelfSeen, LogScrollUtils.LOG_BOOK_RACK)
        val last = (shelf.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
        // Some rows but not all are visible, so the expected report is a strict prefix of the
        // list.
        assertTrue(last in 3..58)
        // Expected ids are 1 through last, that is positions 0 to last − 1; for last = 8 that is
        // ids 1 to 8.
        waitFor { reported(LogScrollUtils.LOG_BOOK_RACK_SHELF) == (1..last).toList() }

        val manager = LinearLayoutManager(act)
        val rank = recycler(60, 100, manager)
        val rankSeen = HashMap<Int, Int>()
        LogScrollUtils.instance.scrollListener(rank, books, rankSeen, LogScrollUtils.LOG_RANK)
        val top = manager.visible()
        // Unlike the shelf, the rank list records nothing in its seen map on attach.
        assertTrue(rankSeen.isEmpty())
        rank.smoothScrollToPosition(59)
        // Advancing 5000 lets the smooth scroll finish. The report must then hold exactly the rows
        // visible at the bottom, as ids in ascending order.
        advance(5000)
        val bottom = manager.visible()
        assertTrue(59 in bottom && 0 !in bottom)
        waitFor { reported(LogScrollUtils.LOG_RANK) == bottom.sorted().map { it + 1 } }
        rank.smoothScrollToPosition(0)
        advance(5000)
        // Scrolling back adds the top rows. Sorted reports must equal the set union of both views
        // as ids, so a row seen in both views is reported once.
        waitFor { reported(LogScrollUtils.LOG_RANK).sorted() == (top + bottom).sorted().map { it + 1 } }
    }

    @Test
    fun multiLogSendsEachBookOnceUnderItsOwnListWhereTheNewItemsEnd() {
        backend()
        val holders = listOf(BookHolder(View(act)).apply { book = books[0] }, BookHolder(View(act)).apply { book = books[1] }, BookCityBlock(3))
        // BookHolders are reported under the position as given (ids 1 and 2), and the bookless
        // block adds nothing.
        LogScrollUtils.instance.uploadMultiLog(recycler(holders.size, 10, LinearLayoutManager(act)), holders, HashMap(), "2200")
        val blocks = listOf(BookCityBlock(5, books[2]), BookCityBlock(6, books[3]), BookCityBlock(6, books[4]))
        // Blocks are reported under the position followed by their type, so 2100 with type 5 gives
        // 21005. Index 2 is already in the seen map, so book 5 is never sent.
        LogScrollUtils.instance.uploadMultiLog(recycler(blocks.size, 10, LinearLayoutManager(act)), blocks, hashMapOf(2 to 2), "2100")
        waitFor { listOf("2200", "21005", "21006").map { reported(it) } == listOf(listOf(1, 2), listOf(3), listOf(4)) }
    }

    @Test
    fun multiLogPostsOneEventPerNewBooklessBlockOfType8Or12() {
        EventBus.getDefault().register(this)
        // Only the bookless blocks of type 8 and 12 should post. The type 12 block that carries a
        // book, types 3, 13 and 5, and the BookHolder should not.
        val items = listOf(BookCityBlock(8), BookCityBlock(3), BookCityBlock(12, books[0]), BookCityBlock(13),
                BookHolder(View(act)).apply { book = books[1] }, BookCityBlock(5), BookCityBlock(12))
        val list = recycler(items.size, 10, LinearLayoutManager(act))
        val seen = HashMap<Int, Int>()
        LogScrollUtils.instance.uploadMultiLog(list, items, seen, "2100")
        // The second pass with the same seen map must post nothing, because the first pass
        // recorded every index.
        LogScrollUtils.instance.uploadMultiLog(list, items, seen, "2100")
        EventBus.getDefault().unregister(this)
        assertEquals(listOf(8, 12), events)
        assertEquals(items.indices.toSet(), seen.keys)
    }
}
