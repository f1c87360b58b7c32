/*
 * Turns an owner producer into a store producer. Each call asks ownerProducer for an owner and
 * returns that owner's ViewModelStore.
 */
package com.lanbedex.dm.framework.forms.instance

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class AssessmentInstanceContainerFragmentViewModelStoreProducer(
        private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // The owner is produced on each call, so the store reflects the current owner at lookup
        // time.
        return ownerProducer().viewModelStore
    }
}
