// Stand-in for MVVMHabit's BindingCommand: wraps the BindingAction that a view event runs (a BindingConsumer is taken too; no view hands it a value).
package me.goldze.mvvmhabit.binding.command

class BindingCommand<T>(private val action: BindingAction?) {
    constructor(execute: BindingConsumer<T>) : this(null)

    fun execute() {
        action?.call()
    }
}
