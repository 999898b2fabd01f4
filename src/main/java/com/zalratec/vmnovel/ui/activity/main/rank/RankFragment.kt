/*
 * Hosts two RankChildFragments, for gender 1 and gender 2, in one container, with two buttons that
 * switch between them. initViewObservable binds the view model's loading flag to a progress view
 * and starts loadClassify(1). That request chain fetches gender 1 and then gender 2, storing each
 * result in PrefsManager. Only after the second success does setupFragments read both back from
 * the cache and add the children. The fragment at index 0 is shown first, and each button click
 * swaps the checked state, the text size and the visible fragment.
 */
package com.zalratec.vmnovel.ui.activity.main.rank

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.FragmentUtils
import com.zalratec.vmnovel.BR
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.ClassifyResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.databinding.FgRankBinding
import com.zalratec.vmnovel.rx.subscriber.ApiResultSubscriber
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.manager.PrefsManager
import me.goldze.mvvmhabit.base.BaseFragment

@SuppressLint("ValidFragment")
class RankFragment(): BaseFragment<FgRankBinding, RankViewModel>() {
    /**
     * Index 0 holds the gender 1 child and index 1 the gender 2 child; the showHide calls depend
     * on this order.
     */
    var fragments: MutableList<Fragment> = ArrayList()

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int = R.layout.fg_rank_6

    override fun initViewObservable() {
        // Null values are ignored, and the safe calls skip the update when the binding has no
        // rankTop or rankLoading view.
        viewModel.loadingVisible().observeForever {
            if (it != null)
                binding.rankTop?.rankLoading?.visibility = if (it) View.VISIBLE else View.GONE
        }
        loadClassify(1)
    }

    // Caches the classify data of gender 1, then gender 2, then builds the tabs
    fun loadClassify(sex : Int){
        // The first argument 2 matches the last argument passed to setClassifyCache and
        // getClassifyCache, so the stored and read entries use the same key.
        BookApi.getInstanceStatic().getClassify(2,sex)
                .subscribe(object : ApiResultSubscriber<ClassifyResp>(){
                    override fun onSuccess(resp: ClassifyResp) {
                        super.onSuccess(resp)
                        MLog.e("rank6 = ", resp)
                        // Stored before the chain moves on, because setupFragments reads both
                        // responses from this cache rather than from resp.
                        PrefsManager.setClassifyCache(resp,sex, 2)
                        if (sex == 1)
                            loadClassify(2)
                        else
                            setupFragments()
                    }

                    override fun getClassType(): Class<ClassifyResp> {
                        return ClassifyResp::class.java
                    }

                    // A failure ends the chain, so no second request is made and setupFragments
                    // never runs.
                    override fun onFail(reason: String) {
                        super.onFail(reason)

                    }

                    override fun onJsonData(json: String) {
                        super.onJsonData(json)
                        MLog.e("rank6 = ", json)
                    }

                    override fun onFinish(isSuccess: Boolean, t: ClassifyResp?, e: Throwable?) {
                        super.onFinish(isSuccess, t, e)
                    }
                })
    }

    override fun initData() {
        super.initData()
    }

    fun setupFragments() {
        val boyFG = RankChildFragment()
        val bundle1 = Bundle()
        bundle1.putInt("gender", 1)
        // Each child gets its cached ClassifyResp as a Serializable. RankChildFragment.initViewObservable casts it
        // back.
        bundle1.putSerializable("data", PrefsManager.getClassifyCache(1, 2))
        boyFG.arguments = bundle1

        val girlFG = RankChildFragment()
        val bundle2 = Bundle()
        bundle2.putInt("gender", 2)
        bundle2.putSerializable("data", PrefsManager.getClassifyCache(2, 2))
        girlFG.arguments = bundle2

        fragments.add(boyFG)
        fragments.add(girlFG)

        // Adds both children to the container and shows the one at index 0, hiding the other.
        FragmentUtils.add(childFragmentManager, fragments, binding.rankContainer.id, 0)

        // These listeners are attached only after both fetches succeed, so until then the buttons
        // do nothing. The chosen button is checked and set to 20, the other unchecked and set to
        // 16.
        binding.rankBoy.setOnClickListener {
            binding.rankBoy.isChecked = true
            binding.rankBoy.textSize = 20f
            binding.rankGirl.isChecked = false
            binding.rankGirl.textSize = 16f
            FragmentUtils.showHide(0, fragments)
        }

        binding.rankGirl.setOnClickListener {
            binding.rankBoy.isChecked = false
            binding.rankBoy.textSize = 16f
            binding.rankGirl.isChecked = true
            binding.rankGirl.textSize = 20f
            FragmentUtils.showHide(1, fragments)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }
}
