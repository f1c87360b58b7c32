/*
 * Lets a Kotlin lambda be registered as a LiveData Observer. onChanged passes each value to the
 * lambda, and getFunctionDelegate exposes the lambda so adapters can be compared by it.
 */
package com.lanbedex.citizenframeworklib.connectaccount

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a lambda to Observer; equality follows the wrapped function, so two wrappers of one
 * lambda count as the same observer.
 */
internal class ConnectAccountFormActivityObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) = function(t)
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Matches only other FunctionAdapter observers, so equals and hashCode agree on the delegate.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    /**
     * Hashes the delegate, so equal adapters fall into the same bucket of a hash-based set.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
