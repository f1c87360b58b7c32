/*
 * Returns the host activity's ViewModelStore when invoked. It must be invoked while the fragment
 * is attached, as requireActivity throws otherwise.
 */
package com.lanbedex.dm.framework.visit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the activity's store, so the ViewModel is shared across the activity.
 */
class ScheduleOverlayFragmentActivityViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
