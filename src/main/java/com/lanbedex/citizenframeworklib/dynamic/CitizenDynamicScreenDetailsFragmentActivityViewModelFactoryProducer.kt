package com.lanbedex.citizenframeworklib.dynamic

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Returns the default {@link ViewModelProvider.Factory} of the Activity that this fragment is
 * currently associated with, so that ViewModels are scoped to the parent Activity.
 *
 * @return the Activity's default {@code ViewModelProvider.Factory}.
 * @throws IllegalStateException if called before the Fragment is attached i.e., before
 *   {@link Fragment#onAttach(Context)}.
 */
class CitizenDynamicScreenDetailsFragmentActivityViewModelFactoryProducer(
        private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    /**
     * The activity's factory is used so the view model is created the same way the activity would
     * create it.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
