/*
 * Shows the book list of one block: onViewCreated builds the list and its adapter, then load()
 * asks the backend for the block named in the arguments, and the reply fills the list through
 * show() or reports through fail(). The adapter and state text are held only between onViewCreated
 * and onDestroyView, so after the view is gone show() and fail() leave the views alone. Subclasses
 * can replace load() and source while reusing show() and fail(), and onBlockLoaded tells the host
 * about the block after a successful load.
 */
package com.zalratec.vmnovel.ui.commonfg

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.data.entity.BlockResp
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.rx.subscriber.ApiResultSubscriber
import com.zalratec.vmnovel.ui.activity.detail.DetailAt

/**
 * The books of the block named by the "block_id" argument, from the backend; a tap opens the
 * book's detail with "resource_from" as its source.
 */
open class BlockListFragment : Fragment() {
    private var adapter: BookListAdapter? = null
    private var stateView: TextView? = null

    /** Called with the loaded block (e.g. ColumnAt shows its name). */
    var onBlockLoaded: ((BlockBean) -> Unit)? = null

    /**
     * Missing arguments or a missing key both give 0, which is then sent to the backend as the
     * block id.
     */
    val blockId: Int
        get() = arguments?.getInt("block_id") ?: 0

    /**
     * Passed to DetailAt as the source of each book opened here; empty when the argument is
     * absent. Open so a subclass can name its own source.
     */
    open val source: String
        get() = arguments?.getString("resource_from") ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fg_block_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stateView = view.findViewById(R.id.tvBlockState)
        val listView = view.findViewById<ListView>(R.id.lvBlockList)
        val listAdapter = BookListAdapter(view.context)
        adapter = listAdapter
        listView.adapter = listAdapter
        // The adapter captured here is the one set just above, so a tap reads the book at that
        // position in the list as currently shown.
        listView.setOnItemClickListener { _, _, position, _ ->
            DetailAt.start(view.context, listAdapter.getItem(position).book_id, source)
        }
        load()
    }

    protected open fun load() {
        // ApiResultSubscriber turns a reply whose code is not 10000, a body that does not parse or
        // a network error into onFail, so fail() covers all of them.
        BookApi.getInstanceStatic().getBlockBooks(blockId).subscribe(object : ApiResultSubscriber<BlockResp>() {
            override fun getClassType(): Class<BlockResp> = BlockResp::class.java

            override fun onSuccess(t: BlockResp) {
                super.onSuccess(t)
                show(t.result?.book_list)
                // The host callback runs only when the reply carries a block, after the list is
                // already filled.
                t.result?.let { onBlockLoaded?.invoke(it) }
            }

            override fun onFail(reason: String) {
                super.onFail(reason)
                fail(reason)
            }
        })
    }

    protected fun show(books: List<Books.Book>?) {
        adapter?.books = books ?: emptyList()
        // The text is reset to the empty message each time, since an earlier fail() may have left
        // an error in the same view; it shows only for a null or empty list.
        stateView?.text = "暂无数据"
        stateView?.visibility = if (books.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    protected fun fail(reason: String) {
        // The list keeps whatever it showed before; only the state text changes, e.g. a failed
        // reply without a message shows "code" and its number after the prefix.
        stateView?.text = "加载失败：$reason"
        stateView?.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        // Cleared so the fragment, which can outlive its view on the back stack, keeps no old
        // views, and a late reply touches nothing.
        adapter = null
        stateView = null
        super.onDestroyView()
    }
}
