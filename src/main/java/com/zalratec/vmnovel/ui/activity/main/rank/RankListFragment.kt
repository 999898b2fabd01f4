package com.zalratec.vmnovel.ui.activity.main.rank

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BookListResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.rx.subscriber.ApiResultSubscriber
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.commonfg.BookListAdapter
import com.zalratec.vmnovel.utils.manager.PrefsManager

/**
 * The rank list of the "gender" argument (1 boy, 2 girl), from the backend. Being shown saves the
 * gender as the classify sex that RankGenderFragment restores.
 */
class RankListFragment : Fragment() {
    private var adapter: BookListAdapter? = null
    private var stateView: TextView? = null

    val gender: Int
        get() = arguments?.getInt("gender", 1) ?: 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fg_rank_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stateView = view.findViewById(R.id.tvRankState)
        val listView = view.findViewById<ListView>(R.id.lvRankList)
        val listAdapter = BookListAdapter(view.context)
        adapter = listAdapter
        listView.adapter = listAdapter
        listView.setOnItemClickListener { _, _, position, _ ->
            DetailAt.start(view.context, listAdapter.getItem(position).book_id, "RankList$gender")
        }
        loadRank()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) PrefsManager.setCateSex(gender)
    }

    private fun loadRank() {
        BookApi.getInstanceStatic().getRankList(gender).subscribe(object : ApiResultSubscriber<BookListResp>() {
            override fun getClassType(): Class<BookListResp> = BookListResp::class.java

            override fun onSuccess(t: BookListResp) {
                super.onSuccess(t)
                val books = t.result ?: emptyList()
                adapter?.books = books
                stateView?.text = "暂无数据"
                stateView?.visibility = if (books.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun onFail(reason: String) {
                super.onFail(reason)
                stateView?.text = "加载失败：$reason"
                stateView?.visibility = View.VISIBLE
            }
        })
    }

    override fun onDestroyView() {
        adapter = null
        stateView = null
        super.onDestroyView()
    }
}
