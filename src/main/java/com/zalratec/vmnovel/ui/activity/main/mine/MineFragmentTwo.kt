/*
 * Shows the second variant of the mine screen with layout fg_mine_2 and the shared MineViewModel.
 * The red-dot badge nlv for type "9" is set from the stored PrefsManager flag on each resume. It
 * is then kept current by RedDotFlagEvent updates from RxBus, delivered on the main thread after
 * initViewObservable subscribes. When the fragment is revealed after being hidden, the view model
 * fetches the user info again.
 */
package com.zalratec.vmnovel.ui.activity.main.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalratec.vmnovel.BR
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.RedDotFlagEvent
import com.zalratec.vmnovel.databinding.MineFragmentTwoBinding
import com.zalratec.vmnovel.utils.manager.PrefsManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import me.goldze.mvvmhabit.base.BaseFragment
import me.goldze.mvvmhabit.bus.RxBus

class MineFragmentTwo : BaseFragment<MineFragmentTwoBinding, MineViewModel>() {

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int = R.layout.fg_mine_2

    override fun initVariableId(): Int = BR.viewModel
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The hidden-to-shown change is the only case that triggers the fetch.
        if (!hidden) {
            viewModel.refreshUserInfo()
        }
    }

    override fun onResume() {
        super.onResume()
        // This re-reads the saved flag so the badge is right even if events were posted while the
        // screen was paused.
        binding.nlv.setTextNew(PrefsManager.getRedDotNotify("9"))
    }

    //更新红点消息
    @SuppressLint("CheckResult")
    private fun subscribeRedDot() {
        var redDotRxB : Disposable = RxBus.getDefault()
                .toObservable(RedDotFlagEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<RedDotFlagEvent> {
                    // The type check filters out red-dot events meant for other entries.
                    if(it.type == "9") {
                        binding.nlv.setTextNew(it.isShow)
                    }
                })
        // The view model keeps the disposable so the subscription is not left ownerless.
        viewModel.addSubscribe(redDotRxB)
    }

    override fun initViewObservable() {
        super.initViewObservable()
        //提示消息
        subscribeRedDot()
    }
}
