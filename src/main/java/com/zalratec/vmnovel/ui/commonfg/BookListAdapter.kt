/*
 * Adapts a list of books to ListView rows inflated from item_book, filling in name, author and
 * category. Assigning books replaces the list and tells the ListView to redraw; a missing field
 * shows as empty text, with the author still prefixed.
 */
package com.zalratec.vmnovel.ui.commonfg

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.Books

/**
 * Rows of books (name, author, category) for the rank and block lists.
 */
class BookListAdapter(private val context: Context) : BaseAdapter() {
    var books: List<Books.Book> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount(): Int = books.size

    override fun getItem(position: Int): Books.Book = books[position]

    /**
     * The row id is the book's id, the same value an item click receives as its id.
     */
    override fun getItemId(position: Int): Long = books[position].book_id.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row is reused as is, and every field is set again below, so no old text
        // stays.
        val view = convertView ?: View.inflate(context, R.layout.item_book, null)
        val book = books[position]
        view.findViewById<TextView>(R.id.tvBookName).text = book.book_name ?: ""
        view.findViewById<TextView>(R.id.tvBookAuthor).text = "作者：${book.author ?: ""}"
        view.findViewById<TextView>(R.id.tvBookCategory).text = book.category_name ?: ""
        return view
    }
}
