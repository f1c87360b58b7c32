/*
 * Returns the ViewModelStore of whatever owner ownerProducer yields, asking for the owner afresh
 * on each call.
 */
package com.lanbedex.dm.framework.forms.instance

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class CaseFormInstanceContainerFragmentViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {

    /**
     * The owner is resolved on each call, so the store comes from the current owner.
     */
    override fun invoke() = ownerProducer().viewModelStore
}
