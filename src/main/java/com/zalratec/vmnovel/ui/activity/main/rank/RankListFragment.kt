/*
 * Loads the rank list for the "gender" argument through BookApi. It hands a successful reply to
 * BlockListFragment's show and a failure reason to fail. Each time the fragment becomes visible
 * again, it saves its gender with PrefsManager.setCateSex.
 */
package com.zalratec.vmnovel.ui.activity.main.rank

import com.zalratec.vmnovel.data.entity.BookListResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.rx.subscriber.ApiResultSubscriber
import com.zalratec.vmnovel.ui.commonfg.BlockListFragment
import com.zalratec.vmnovel.utils.manager.PrefsManager

/**
 * The rank list of the "gender" argument (1 boy, 2 girl), from the backend. Being shown saves the
 * gender as the classify sex that RankGenderFragment restores.
 */
class RankListFragment : BlockListFragment() {
    /**
     * Defaults to 1 when there are no arguments or no "gender" key.
     */
    val gender: Int
        get() = arguments?.getInt("gender", 1) ?: 1

    /**
     * For example, gender 2 gives "RankList2".
     */
    override val source: String
        get() = "RankList$gender"

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // onHiddenChanged fires only when the hidden state changes, not on the first add, so the
        // first display does not save the gender here.
        if (!hidden) PrefsManager.setCateSex(gender)
    }

    override fun load() {
        BookApi.getInstanceStatic().getRankList(gender).subscribe(object : ApiResultSubscriber<BookListResp>() {
            override fun getClassType(): Class<BookListResp> = BookListResp::class.java

            override fun onSuccess(t: BookListResp) {
                super.onSuccess(t)
                show(t.result)
            }

            override fun onFail(reason: String) {
                super.onFail(reason)
                fail(reason)
            }
        })
    }
}
