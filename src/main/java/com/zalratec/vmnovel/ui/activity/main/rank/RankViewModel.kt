package com.zalratec.vmnovel.ui.activity.main.rank

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import me.goldze.mvvmhabit.base.BaseModel
import me.goldze.mvvmhabit.base.BaseViewModel

/**
 * View model of the rank page: loadingVisible() would tell the page whether its top view (binding.rankTop.rankLoading) is shown; nothing
 * sets it, so the view keeps its layout visibility.
 */
class RankViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    fun loadingVisible(): LiveData<Boolean> = MutableLiveData()
}
