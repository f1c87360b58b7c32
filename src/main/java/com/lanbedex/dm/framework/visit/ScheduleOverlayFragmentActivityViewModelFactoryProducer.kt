/*
 * Gives a fragment activity-scoped ViewModels. When invoked, it returns the host activity's
 * default factory; requireActivity throws if the fragment is detached at that moment.
 */
package com.lanbedex.dm.framework.visit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the activity's default factory for ViewModels scoped to the activity.
 */
class ScheduleOverlayFragmentActivityViewModelFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
