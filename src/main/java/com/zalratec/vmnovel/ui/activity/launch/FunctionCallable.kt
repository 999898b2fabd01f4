/*
 * Adapts an Int-returning Kotlin function to Java's Callable interface.
 */
package com.zalratec.vmnovel.ui.activity.launch

import java.util.concurrent.Callable

internal class FunctionCallable(private val function: () -> Int):Callable<Int> {
    override fun call(): Int = function()

}
