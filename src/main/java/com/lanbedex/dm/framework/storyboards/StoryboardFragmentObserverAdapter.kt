/*
 * Wraps a Kotlin function as a lifecycle Observer and implements FunctionAdapter so the adapter's
 * identity comes from the wrapped function. onChanged just calls the function with each value.
 */
package com.lanbedex.dm.framework.storyboards

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a function to an [Observer]; adapters wrapping the same function compare equal.
 */
internal class StoryboardFragmentObserverAdapter<T>(private val function: (T) -> Unit) :
    Observer<T>, FunctionAdapter {

    /**
     * Equality is based on the wrapped function, so a second adapter around the same function
     * matches the first one, for example when an observer is removed.
     */
    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter with an equal delegate matches, even if it
        // is another class.
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Exposes the wrapped function so equals can compare adapters without knowing their concrete
     * class.
     */
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Uses the same function as equals, so equal adapters always produce equal hash codes.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(any: T) {
        function(any)
    }
}
