package com.zalratec.vmnovel.ui.activity.main.rank

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import me.goldze.mvvmhabit.base.BaseModel
import me.goldze.mvvmhabit.base.BaseViewModel

/**
 * View model of the rank page: p() tells the page whether its top view (b.b.a) is shown; while
 * nothing is set the view keeps its layout visibility.
 */
class RankViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    val topVisible = MutableLiveData<Boolean>()

    fun p(): LiveData<Boolean> = topVisible
}
