// Stand-in for MVVMHabit's BindingAction: a no-argument callback.
package me.goldze.mvvmhabit.binding.command

fun interface BindingAction {
    fun call()
}
