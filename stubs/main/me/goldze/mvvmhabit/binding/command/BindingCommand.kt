// Stand-in for MVVMHabit's BindingCommand: wraps a BindingAction or a BindingConsumer that a view event runs.
package me.goldze.mvvmhabit.binding.command

class BindingCommand<T> {
    private var action: BindingAction? = null
    private var consumer: BindingConsumer<T>? = null

    constructor(execute: BindingAction) {
        action = execute
    }

    constructor(execute: BindingConsumer<T>) {
        consumer = execute
    }

    fun execute() {
        action?.call()
    }

    fun execute(parameter: T) {
        consumer?.call(parameter)
    }
}
