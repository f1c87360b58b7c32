/*
 * A Fragment is a ViewModelStoreOwner, so this can serve as the owner producer that
 * NoteTabFragmentViewModelStoreProducer takes.
 */
package com.lanbedex.dm.framework.notes

import androidx.fragment.app.Fragment

/**
 * Always supplies the same fragment, given at construction.
 */
class NoteTabFragmentOwnerProducer(private val viewModels: Fragment) : () -> Fragment {
    override fun invoke() = viewModels
}
