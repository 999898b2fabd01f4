// Stand-in for MVVMHabit's BindingConsumer: a one-argument callback.
package me.goldze.mvvmhabit.binding.command

fun interface BindingConsumer<T> {
    fun call(t: T)
}
