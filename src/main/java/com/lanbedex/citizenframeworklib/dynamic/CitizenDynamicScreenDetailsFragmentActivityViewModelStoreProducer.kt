package com.lanbedex.citizenframeworklib.dynamic

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Return the Activity's {@link ViewModelStore}
 *
 * @return an {@link ViewModelStore}
 * @throws IllegalStateException if called before the Fragment is attached i.e., before
 *   {@link Fragment#onAttach(Context)}.
 */
class CitizenDynamicScreenDetailsFragmentActivityViewModelStoreProducer(
        private val fragment: Fragment
) : () -> ViewModelStore {
    /**
     * Tied to the activity's store, so the view model outlives this fragment and is shared with
     * its siblings.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
