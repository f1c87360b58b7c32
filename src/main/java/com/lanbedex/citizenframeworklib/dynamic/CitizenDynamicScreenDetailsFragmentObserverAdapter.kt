/*
 * Wraps a plain function as a LiveData observer so that it can be registered and later removed by
 * value. Each change goes straight to the function, and both equality and the hash code come from
 * that same function.
 */
package com.lanbedex.citizenframeworklib.dynamic

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a function to a LiveData [Observer]; equality follows the wrapped function.
 */
internal class CitizenDynamicScreenDetailsFragmentObserverAdapter<T>(private val function: (T?) -> Unit)
        : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Exposes the wrapped function so two adapters around the same function compare equal, letting
     * LiveData detect duplicate observers and remove them.
     */
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two adapters are equal only when the other is also a function-backed observer holding an
     * equal function, which keeps equals consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean =
            other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate

    override fun hashCode(): Int = function.hashCode()
}
