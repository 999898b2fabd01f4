/*
 * Keeps a row's view together with the book currently shown in it; book is null until set.
 */
package com.zalratec.vmnovel.ui.activity.main

import android.support.v7.widget.RecyclerView
import android.view.View
import com.zalratec.vmnovel.data.entity.Books

/**
 * 列表中的一本书
 */
class BookHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var book: Books.Book? = null
}
