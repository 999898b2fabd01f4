// Stand-in for MVVMHabit's BaseViewModel: holds the Application, lifecycle hooks and subscriptions to dispose.
package me.goldze.mvvmhabit.base

import android.app.Application
import android.content.Intent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseViewModel<M : BaseModel>(val application: Application) {
    private val disposables = CompositeDisposable()

    open fun onCreate() {}

    open fun onResume() {}

    open fun onDestroy() {
        disposables.clear()
    }

    /** Keeps [disposable] until the view model is destroyed. */
    fun addSubscribe(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun startActivity(cls: Class<*>) {
        application.startActivity(Intent(application, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
