// Stand-in for MVVMHabit's SingleLiveEvent: a MutableLiveData whose value set is delivered once.
package me.goldze.mvvmhabit.bus.event

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

open class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    /**
     * Unlike MVVMHabit's SingleLiveEvent, this stub logs no warning when a second observer
     * registers; as there, only the first observer to run gets each value that is set.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<T>) {
        super.observe(owner, Observer<T> { if (pending.compareAndSet(true, false)) observer.onChanged(it) })
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
