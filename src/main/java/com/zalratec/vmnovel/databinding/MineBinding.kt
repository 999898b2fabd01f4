package com.zalratec.vmnovel.databinding

import android.databinding.DataBindingUtil
import android.databinding.Observable
import android.databinding.ViewDataBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalratec.vmnovel.BR
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel
import com.zalratec.vmnovel.ui.commonViews.NewLabelView
import kotlinx.android.synthetic.main.fg_mine_2.view.*

/**
 * The mine page's binding (fg_mine_3 is the same layout as fg_mine_2): with no binding compiler, the view
 * model's fields are watched and copied into the views, and the user info entry runs userInfoCommand.
 */
abstract class MineBinding(root: View) : ViewDataBinding(DataBindingUtil.getDefaultComponent(), root, 0) {
    val nlv: NewLabelView = root.nlv
    private var viewModel: MineViewModel? = null
    private var dirty = false
    private val changed = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = invalidateAll()
    }

    init {
        root.ll_user_info.setOnClickListener { viewModel?.userInfoCommand?.execute() }
    }

    private fun fields(vm: MineViewModel) = listOf(vm.loginVisibility, vm.logoutVisibility, vm.userId, vm.nickname,
            vm.account, vm.avatar, vm.coinText, vm.vipExpire, vm.vip)

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        viewModel?.let { vm -> fields(vm).forEach { it.removeOnPropertyChangedCallback(changed) } }
        viewModel = variable as MineViewModel?
        viewModel?.let { vm -> fields(vm).forEach { it.addOnPropertyChangedCallback(changed) } }
        invalidateAll()
        return true
    }

    /** Copies at once: the view model sets its fields on the main thread. */
    override fun invalidateAll() {
        dirty = true
        executePendingBindings()
    }

    override fun hasPendingBindings() = dirty

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    override fun executeBindings() {
        dirty = false
        val vm = viewModel ?: return
        vm.loginVisibility.get()?.let { root.tv_login.visibility = it }
        vm.logoutVisibility.get()?.let { root.tv_logout.visibility = it }
        root.tv_user_id.text = vm.userId.get()
        root.tv_nickname.text = vm.nickname.get()
        root.tv_account.text = vm.account.get()
        root.iv_avatar.contentDescription = vm.avatar.get()
        root.tv_coin.text = vm.coinText.get()
        root.tv_vip_expire.text = vm.vipExpire.get()
        root.tv_vip.visibility = if (vm.vip.get() == true) View.VISIBLE else View.GONE
    }
}

class MineFragmentTwoBinding(root: View) : MineBinding(root) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) = MineFragmentTwoBinding(
                inflater.inflate(R.layout.fg_mine_2, parent, false).also { if (attachToRoot) parent?.addView(it) })
    }
}

class MineFragmentThreeBinding(root: View) : MineBinding(root) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) = MineFragmentThreeBinding(
                inflater.inflate(R.layout.fg_mine_3, parent, false).also { if (attachToRoot) parent?.addView(it) })
    }
}
