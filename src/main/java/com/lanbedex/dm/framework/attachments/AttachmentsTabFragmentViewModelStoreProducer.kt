/*
 * Turns an owner lambda into a view-model store lambda: each call asks the owner lambda again and
 * reads the store from what it returns, which must be a ViewModelStoreOwner.
 */
package com.lanbedex.dm.framework.attachments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Simple implementation to recreate the SDK's [by viewModels()] functionality.
 */
class AttachmentsTabFragmentViewModelStoreProducer(private val ownerProducer: () -> Any?): (() -> ViewModelStore?) {
    /**
     * The cast throws ClassCastException if the producer yields something that is not a
     * ViewModelStoreOwner, including null.
     */
    override fun invoke(): ViewModelStore {
        val owner = ownerProducer()
        return (owner as ViewModelStoreOwner).viewModelStore
    }
}
