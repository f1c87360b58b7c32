/*
 * Adapts a Kotlin function to a LiveData Observer. onChanged passes each value straight to the
 * function. The FunctionAdapter delegate lets equality and hashing use the wrapped function.
 */
package com.lanbedex.dm.framework.forms.instance

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class BaseFormInstanceContainerFragmentObserverAdapter<T>(private val function: (T) -> Unit): Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: T) = function.invoke(t)

    /**
     * Two adapters are equal when they wrap the same function, so removing an observer built from
     * the same lambda matches the one that was added.
     */
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.functionDelegate

    /**
     * Uses the same delegate as equals, so equal adapters produce equal hash codes.
     */
    override fun hashCode() = getFunctionDelegate().hashCode()
}
