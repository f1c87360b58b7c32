/*
 * Wraps a plain function as a LiveData observer whose identity is that function. Two adapters
 * around the same function are equal and hash alike, so an observer can be removed with a new
 * wrapper of it. Each change is passed straight to the function.
 */
package com.lanbedex.dm.framework.attachments

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a function to a LiveData [Observer], comparing equal by the wrapped function.
 */
internal class AttachmentsTabFragmentObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equal only to another observer adapter wrapping an equal function, so removing an observer
     * with a fresh wrapper of the same function still matches.
     */
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (other !is Observer<*>)
            return false
        if (other !is FunctionAdapter)
            return false

        // Any other observer that is a FunctionAdapter, not only this class, matches when its
        // delegate equals this function.
        return getFunctionDelegate() == other.functionDelegate
    }

    /**
     * Kept consistent with equals by hashing the wrapped function only.
     */
    override fun hashCode(): kotlin.Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: kotlin.Any?) {
        function(value)
    }

}
