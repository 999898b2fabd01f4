/*
 * Reports which books a user has seen in a RecyclerView. On request, or when scrolling stops, it
 * finds the visible adapter range of a linear, grid or staggered-grid layout and sends the book
 * ids there through LogUpUtils.collectBookAction with action 3 and a position code, as one
 * comma-joined string from listToString. Each call takes a caller-owned HashMap that records what
 * was already sent (positions in most methods, book ids for the bookshelf), so reusing one map
 * reports each item once. uploadMultiLog applies this to mixed lists of BookHolder and
 * BookCityBlock items, sending books in batches.
 */
package com.zalratec.vmnovel.utils

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager

import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.data.entity.Books.Book
import com.zalratec.vmnovel.data.entity.SrollUploadEvent
import com.zalratec.vmnovel.ui.activity.main.BookHolder
import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityBlock

import org.greenrobot.eventbus.EventBus

class LogScrollUtils {
    companion object Factory {
        private var sInstance: LogScrollUtils? = null

        /**
         * Created on first read, and the same object is returned afterwards; the class keeps no
         * state of its own, so the caller's map holds all memory of what was sent.
         */
        val instance: LogScrollUtils
            get() {
                if (sInstance == null) {
                    sInstance = LogScrollUtils()
                }
                return sInstance!!
            }

        /**
         * Position codes passed as the second argument of collectBookAction; LOG_BOOK_RACK also
         * makes scrollListener take the bookshelf path.
         */
        val LOG_BOOK_RACK: String = "10001"
        val LOG_BOOK_RACK_SHELF: String = "10002"
        val LOG_BOOK_MARQUEE: String = "10004"
        val LOG_LIKE: String = "50001"
        val LOG_SEE: String = "50002"
        val LOG_READ_HISTORY: String = "60001"
        val LOG_SEARCH_RESULT: String = "60002"
        val LOG_PUSH_CLICK: String = "60003"
        val LOG_SEARCH_HOT: String = "60004"
        val LOG_CODE_READ: String = "60005"//扫码直接阅读
        val LOG_PUSH_ACTIVE: String = "60006"//活动推送
        val LOG_RANK: String = "70001" //排行
        val LOG_Other: String = "80001" //其它

    }

    /**
     * Each span has its own first and last visible position, so the lowest first and the highest
     * last are merged: spans with first [3, 2] and last [7, 9] give [2, 9].
     */
    private fun getIntArrayStaggeredGrid(manager: StaggeredGridLayoutManager): IntArray {
        val firstVisibleItemPositions = IntArray(manager.getSpanCount())
        val lastVisibleItemsPositions = IntArray(manager.getSpanCount())
        manager.findFirstVisibleItemPositions(firstVisibleItemPositions)
        manager.findLastVisibleItemPositions(lastVisibleItemsPositions)
        return getRange(firstVisibleItemPositions, lastVisibleItemsPositions)
    }

    //取各列中最小的起始位置和最大的结束位置
    private fun getRange(startPos: IntArray, endPos: IntArray): IntArray {
        var start = startPos[0]
        var end = endPos[0]
        for (i in 1 until startPos.size) {
            if (start > startPos[i]) {
                start = startPos[i]
            }
        }
        for (i in 1 until endPos.size) {
            if (end < endPos[i]) {
                end = endPos[i]
            }
        }

        return intArrayOf(start, end)
    }

    /**
     * Joins one field of every book with commas, in list order: ids 12 and 7 give "12,7". An empty
     * list gives an empty string, and an unknown type adds an empty entry for each book.
     */
    private fun listToString(bookList: List<Book>, type: String): String {
        var str: String = ""
        if (bookList.isEmpty()) {
            return str
        }
        var b: StringBuilder = StringBuilder()
        var size = bookList.size
        for (i in 0 until size) {
            var value = when (type) {
                "book_name" -> bookList.get(i).book_name
                "book_id" -> bookList.get(i).book_id.toString()
                "category_name" -> bookList.get(i).category_name
                else -> ""
            }
            b.append(value)
            b.append(",")
        }
        // Each entry is followed by a comma, so the last character is dropped; the list is
        // non-empty here, so the builder always holds at least one comma.
        str = b.toString().substring(0, b.toString().length - 1)
        return str
    }


    /**
     * Returns [first, last] visible adapter positions; RecyclerView gives NO_POSITION (-1) for
     * both when no item is shown.
     */
    fun getIntArrayGrid(manager: GridLayoutManager): IntArray {
        //获取第一个可见项
        val firstItemPosition = manager.findFirstVisibleItemPosition()
        //获取最后一个可见项
        val lastItemPosition = manager.findLastVisibleItemPosition()

        return intArrayOf(firstItemPosition, lastItemPosition)
    }

    fun getIntArrayLinear(manager: LinearLayoutManager): IntArray {
        //获取第一个可见项
        val firstItemPosition = manager.findFirstVisibleItemPosition()
        //获取最后一个可见项
        val lastItemPosition = manager.findLastVisibleItemPosition()

        return intArrayOf(firstItemPosition, lastItemPosition)
    }


    //滚动监听
    fun scrollListener(recyclerView: RecyclerView, list: List<Book>, map: HashMap<Int, Int>, position: String) {
        // Removes every scroll listener on the view, not only ones added here, so calling this
        // again for the same view replaces the listener instead of stacking a second one.
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                // Reporting happens only after scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    var array = IntArray(2)
                    //获取可见项范围

                    if (view.layoutManager is LinearLayoutManager) {
                        var layoutManager = view.layoutManager as LinearLayoutManager
                        array = getIntArrayLinear(layoutManager)
                    } else if (view.layoutManager is GridLayoutManager) {
                        var layoutManager = view.layoutManager as GridLayoutManager
                        array = getIntArrayGrid(layoutManager)
                    } else if (view.layoutManager is StaggeredGridLayoutManager) {
                        var layoutManager = view.layoutManager as StaggeredGridLayoutManager
                        array = getIntArrayStaggeredGrid(layoutManager)
                    }

                    // The bookshelf is tracked by book id and splits out recommended books; every
                    // other code is tracked by position.
                    if (position == Factory.LOG_BOOK_RACK) {
                        uploadLogBookShelf(array, list, map, position)
                    } else {
                        uploadLog(array, list, map, position)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

            }
        }
        )

        // For the bookshelf, the range shown at setup is reported at once without waiting for a
        // scroll; this path requires a GridLayoutManager, because the cast throws otherwise.
        if (position == Factory.LOG_BOOK_RACK) {
            //获取可见项范围
            val layoutManager = recyclerView?.layoutManager as GridLayoutManager
            var array = getIntArrayGrid(layoutManager)
            uploadLogBookShelf(array, list, map, position)
        }

    }

    //上报书架
    fun uploadLogBookShelf(ints: IntArray, bookList: List<Book>, map: HashMap<Int, Int>, position: String) {
        var b1 = ArrayList<Book>()
        var b2 = ArrayList<Book>()
        // Runs from the first visible position up to one before the last, so range [4, 9] checks
        // positions 4 to 8; bookList must hold every index in that span.
        for (i in ints[0]..(ints[1] - 1)) {
            // Keyed by book id with the position as value, so a book already sent from any
            // position is skipped; its id is recorded even when it joins neither list.
            if (!map.containsKey(bookList[i].book_id)) {
                map[bookList[i].book_id] = i
                // A book with is_recommend equal to 1 goes under LOG_BOOK_RACK; any other book
                // goes under LOG_BOOK_RACK_SHELF only when its id is positive.
                if (bookList[i].is_recommend == 1) {
                    b1.add(bookList[i])
                } else {
                    if (bookList[i].book_id > 0) {
                        b2.add(bookList[i])
                    }

                }
            }
        }
        if (!b1.isEmpty()) {
            var contentIds = listToString(b1, "book_id")
            LogUpUtils.collectBookAction(3, LOG_BOOK_RACK, contentIds)
        }

        if (!b2.isEmpty()) {
            var contentIds = listToString(b2, "book_id")
            LogUpUtils.collectBookAction(3, LOG_BOOK_RACK_SHELF, contentIds)
        }


    }

    //上报
    fun uploadLog(array: IntArray, dataList: List<Book>, map: HashMap<Int, Int>, position: String) {
        var b = ArrayList<Book>()
        var flag = false
        // Both ends are included and the map is keyed by position, so an item index is sent at
        // most once for a given map.
        for (i in array[0]..array[1]) {
            if (!map.containsKey(i)) {
                map[i] = i
                flag = true
                // Positions outside dataList, such as -1 from an empty view, are still recorded in
                // the map but add no book.
                if (dataList.size > i && i >= 0) {
                    b.add(dataList[i])
                }
            }
            // All new books in the range go in one call at the last position: with range [3, 6]
            // and 3 and 4 already recorded, books 5 and 6 are sent together under the given code.
            if (flag && i == array[1] && !b.isEmpty()) {
                var contentIds = listToString(b, "book_id")
                LogUpUtils.collectBookAction(3, position, contentIds)
            }
        }

    }


    //多种列表类型通用上报
    fun uploadMultiLog(recyclerView: RecyclerView, dataList: List<*>, allMap: java.util.HashMap<Int, Int>, tabPosition: String) {
        // b gathers BookHolder books and str gathers BookCityBlock book ids as "id," pieces; each
        // is cleared after it is sent.
        var b = ArrayList<Book>()

        // Stays [0, 0] when the layout manager is none of the three handled types, so only
        // position 0 is considered.
        var array = IntArray(2)
        //获取可见项范围
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            array = getIntArrayLinear(layoutManager)
        } else if (layoutManager is GridLayoutManager) {
            array = getIntArrayGrid(layoutManager)
        } else if (layoutManager is StaggeredGridLayoutManager) {
            array = getIntArrayStaggeredGrid(layoutManager)
        }
        // itemType of the blocks whose ids are in str; 0 means no block with a book has been seen
        // yet.
        var categoryId = 0
        var str = StringBuilder()
        // A run of new items of one kind ends at i: at the last visible position, or before an item
        // that is already logged or of another kind. Each run's batch is sent there.
        fun endsRun(i: Int) = i == array[1] || allMap.containsKey(i + 1) || dataList.getOrNull(i + 1)?.javaClass != dataList[i]?.javaClass
        for (i in array[0]..array[1]) {
            if (!allMap.containsKey(i)) {
                allMap[i] = i
                if (dataList.size > i && i >= 0) {
                    var any = dataList[i]
                    if (any is BookHolder) {
                        any.book?.let { b.add(it) }
                        // BookHolder books are sent where their run of new BookHolders ends.
                        if (endsRun(i) && !b.isEmpty()) {
                            var contentIds = listToString(b, "book_id")
                            LogUpUtils.collectBookAction(3, tabPosition, contentIds)
                            b.clear()
                        }

                    } else {
                        if (any is BookCityBlock) {
                            var cityBlock = any
                            var book = cityBlock.book
                            if (book != null) {
                                if (categoryId == 0) {
                                    categoryId = cityBlock.itemType
                                }
                                b.add(book)
                            } else {
                                //没有书籍的条目按类型处理
                                if (cityBlock.itemType != 8 && cityBlock.itemType != 12) {
                                    if (cityBlock.itemType != 1 && cityBlock.itemType != 2) {
                                        if (cityBlock.itemType == 3) {
                                            if (!cityBlock.isUploaded) {
                                                var listData = cityBlock.blockListMap
                                                var blockList = listData[cityBlock.itemType]
                                                var list: List<BlockBean>? = blockList
                                                var tabBlock = ""
                                                if (list == null) {
                                                    list = ArrayList<BlockBean>()
                                                }
                                                for (data in list) {
                                                    tabBlock = tabBlock + data.block_id?.toString() + ","
                                                }
                                                if (tabBlock.length > 0) {
                                                    var block_id = tabBlock.substring(0, tabBlock.length - 1)
                                                }
                                            }
                                        } else if (cityBlock.itemType == 13) {
                                            if (!cityBlock.isUploaded) {
                                                var list = cityBlock.itemList
                                            }
                                        }
                                    } else {
                                        if (cityBlock.isUploaded) {
                                        } else {
                                        }
                                    }
                                } else {
                                    // Bookless blocks of itemType 8 or 12 send no ids here; they
                                    // post a SrollUploadEvent carrying their itemType on the
                                    // default EventBus.
                                    EventBus.getDefault().post(SrollUploadEvent(cityBlock.itemType))
                                }
                            }
                            // When a block of another itemType arrives and ids are pending, those
                            // ids are sent under tabPosition followed by the old category, so
                            // "70001" and 4 give "700014"; bookless blocks can trigger this too.
                            if (categoryId != cityBlock.itemType && str.length > 0) {
                                //上传之前分类下的数据
                                var contentIds = str.substring(0, str.length - 1)
                                LogUpUtils.collectBookAction(3, tabPosition + categoryId, contentIds)
                                categoryId = cityBlock.itemType
                                str.setLength(0)
                            }
                            // This block's book joins the batch only after the previous category's batch is sent.
                            if (book != null) {
                                str.append(book.book_id).append(",")
                            }
                            // The batch is sent where the run of new blocks ends, like BookHolder books.
                            if (endsRun(i) && str.length > 0) {
                                var contentIds = str.substring(0, str.length - 1)
                                // Trace: books in blocks of types 4, 4, 5, 5 at positions 0 to 3;
                                // the switch at position 2 sends the first two ids under
                                // tabPosition + 4, and the run end at 3 sends the last two under
                                // tabPosition + 5.
                                LogUpUtils.collectBookAction(3, tabPosition + cityBlock.itemType, contentIds)
                                str.setLength(0)
                            }
                        }
                    }

                }
            }
        }

    }
}
