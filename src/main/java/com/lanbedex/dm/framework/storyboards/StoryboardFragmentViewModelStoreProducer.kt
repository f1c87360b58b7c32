/*
 * Turns an owner producer into a ViewModelStore producer. ownerProducer is called on every invoke,
 * so the store is looked up when it is needed, not at construction.
 */
package com.lanbedex.dm.framework.storyboards

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Gets the [ViewModelStore] of the [ViewModelStoreOwner] produced by [ownerProducer].
 */
class StoryboardFragmentViewModelStoreProducer(private val ownerProducer: () -> Any?) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // The cast throws ClassCastException when the producer returns something that is not a
        // ViewModelStoreOwner, including null.
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
