package com.zalratec.vmnovel.databinding

import android.databinding.Observable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel
import com.zalratec.vmnovel.ui.commonViews.NewLabelView
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import kotlinx.android.synthetic.main.fg_mine_2.view.*
import rx.Observable as RxObservable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The mine page's binding (fg_mine_3 is the same layout as fg_mine_2): with no binding compiler, the view
 * model's fields are watched and copied into the views, and the user info entry runs userInfoCommand.
 */
abstract class MineBinding(root: View) : PlainBinding(root) {
    val nlv: NewLabelView = root.nlv
    private var viewModel: MineViewModel? = null
    private var avatarUrl: String? = null

    init {
        root.ll_user_info.setOnClickListener { viewModel?.userInfoCommand?.execute() }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (!super.setVariable(variableId, variable)) return false
        val vm = variable as MineViewModel
        viewModel = vm
        val changed = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) = executeBindings()
        }
        listOf(vm.loginVisibility, vm.logoutVisibility, vm.userId, vm.nickname, vm.account, vm.avatar, vm.coinText,
                vm.vipExpire, vm.vip).forEach { it.addOnPropertyChangedCallback(changed) }
        executeBindings()
        return true
    }

    /** Copies at once: the view model sets its fields on the main thread. */
    override fun invalidateAll() = executeBindings()

    override fun executeBindings() {
        val vm = viewModel ?: return
        vm.loginVisibility.get()?.let { root.tv_login.visibility = it }
        vm.logoutVisibility.get()?.let { root.tv_logout.visibility = it }
        root.tv_user_id.text = vm.userId.get()
        root.tv_nickname.text = vm.nickname.get()
        root.tv_account.text = vm.account.get()
        loadAvatar(vm.avatar.get())
        root.tv_coin.text = vm.coinText.get()
        root.tv_vip_expire.text = vm.vipExpire.get()
        root.tv_vip.visibility = if (vm.vip.get() == true) View.VISIBLE else View.GONE
    }

    /** A new avatar url is loaded off the main thread; until it arrives, or with none, the layout's own look shows. */
    private fun loadAvatar(url: String?) {
        if (url == avatarUrl) return
        avatarUrl = url
        root.iv_avatar.setImageDrawable(null)
        if (url.isNullOrEmpty()) return
        RxObservable.just(url)
                .observeOn(Schedulers.io())
                .map { ImgLoader.getBitmap(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { bm -> if (bm != null && url == avatarUrl) root.iv_avatar.setImageBitmap(bm) }
    }
}

class MineFragmentTwoBinding(root: View) : MineBinding(root) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) =
                MineFragmentTwoBinding(inflater.view(R.layout.fg_mine_2, parent, attachToRoot))
    }
}

class MineFragmentThreeBinding(root: View) : MineBinding(root) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) =
                MineFragmentThreeBinding(inflater.view(R.layout.fg_mine_3, parent, attachToRoot))
    }
}
