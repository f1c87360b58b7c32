/*
 * Turns a supplier of ViewModelStoreOwner into a supplier of ViewModelStore, so it can take an
 * owner producer such as the fragment one in this package.
 */
package com.lanbedex.dm.framework.masterdetail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class MasterDetailsFragmentViewModelStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStore {
    /**
     * The store is fetched on each call, not captured when constructed.
     */
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
