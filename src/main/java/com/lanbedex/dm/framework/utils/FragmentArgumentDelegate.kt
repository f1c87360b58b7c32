package com.lanbedex.dm.framework.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Delegate class for accessing property value from a Fragment's arguments.
 *
 * @param bundleKey Key for the bundle from which the value is fetched
 */
class FragmentArgumentDelegate<T : Any>(private val bundleKey: String) : ReadWriteProperty<Fragment, T> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // A missing key and a stored value that is not a T both end in the same exception, so
        // callers cannot tell them apart.
        @Suppress("UNCHECKED_CAST")
        return thisRef.arguments?.get(bundleKey) as? T
            ?: throw IllegalStateException("Property $bundleKey could not be read")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        // Only attach a new Bundle when the fragment has no arguments yet
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        // A null value never reaches here because T is non-null, so the argument key is always
        // written.
        arguments.put(bundleKey, value)
    }
}
