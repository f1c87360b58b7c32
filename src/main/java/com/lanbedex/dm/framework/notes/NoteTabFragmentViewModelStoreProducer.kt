/*
 * Paired with an owner producer that returns a fragment, each invoke gives that fragment's own
 * ViewModelStore.
 */
package com.lanbedex.dm.framework.notes

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Calls the owner producer on every invocation and returns that owner's store.
 */
class NoteTabFragmentViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke() = ownerProducer().viewModelStore
}
