/*
 * Lets a plain Kotlin lambda be registered as a LiveData Observer, and onChanged only forwards the
 * value. Equality also requires the other object to be a FunctionAdapter, so an Observer that is
 * not one never compares equal.
 */
package com.lanbedex.dm.framework.notes

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Equality and hash come from the wrapped function, so two wrappers of one function count as the
 * same observer for removal.
 */
internal class NoteTabFragmentObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function(value)
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.functionDelegate

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
