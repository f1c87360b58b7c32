/*
 * Function object that turns an owner producer into a ViewModelStore producer. It calls the owner
 * producer on every invoke and returns that owner's store.
 */
package com.lanbedex.dm.framework.ui.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Resolves the store lazily through the producer, so the owner is looked up only when the store is
 * first needed.
 */
class DocumentsTabFragmentViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore
{
    override fun invoke(): ViewModelStore
    {
        return ownerProducer().viewModelStore
    }
}
