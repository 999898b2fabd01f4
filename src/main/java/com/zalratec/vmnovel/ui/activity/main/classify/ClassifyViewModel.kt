package com.zalratec.vmnovel.ui.activity.main.classify

import android.app.Application
import me.goldze.mvvmhabit.base.BaseModel
import me.goldze.mvvmhabit.base.BaseViewModel

/**
 * View model of the classify-rank page (RankGenderFragment); the page keeps its state in its lists.
 */
class ClassifyViewModel(application: Application) : BaseViewModel<BaseModel>(application)
