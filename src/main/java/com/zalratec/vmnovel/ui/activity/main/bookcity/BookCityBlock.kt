/*
 * One book-city list item, either a book or, by itemType, a module whose data sits in blockListMap
 * or itemList.
 */
package com.zalratec.vmnovel.ui.activity.main.bookcity

import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.data.entity.Books

/**
 * 书城列表的一项：一本书，或按 itemType 展示的一个模块
 */
class BookCityBlock(var itemType: Int = 0, var book: Books.Book? = null) {
    /**
     * 曝光是否已上报
     */
    var isUploaded: Boolean = false
    /**
     * itemType -> 该类型的模块列表
     */
    var blockListMap: HashMap<Int, List<BlockBean>> = HashMap()
    var itemList: List<Any>? = null
}
