/*
 * Passes navigation requests from callers to whatever observes the matching LiveData. Each public
 * method either stores a value in one of six SingleLiveEvent fields, each exposed read-only as
 * LiveData, or, for listenForResult, registers a listener directly. One shared instance lives in a
 * lazily created companion property.
 */
package com.lanbedex.dm.framework.navigation

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.LiveData
import com.lanbedex.dm.framework.utils.SingleLiveEvent

class FragmentNavigator {

    companion object {
        /**
         * The getter gets a JVM name so it does not clash with the explicit getInstance() below.
         * Both return the same lazily created object.
         */
        @get:JvmName("lazyInstance")
        val instance: FragmentNavigator by lazy { FragmentNavigator() }

        fun getInstance(): FragmentNavigator = instance
    }

    private val _mainContentNavigation = SingleLiveEvent<NavigationEvent>()
    val mainContentNavigation: LiveData<NavigationEvent> = _mainContentNavigation

    private val _overlayNavigation = SingleLiveEvent<NavigationEvent>()
    val overlayNavigation: LiveData<NavigationEvent> = _overlayNavigation

    private val _dismissOverlayEvent = SingleLiveEvent<Fragment>()
    val dismissOverlayEvent: LiveData<Fragment> = _dismissOverlayEvent

    private val _goBackEvent = SingleLiveEvent<Void>()
    val goBackEvent: LiveData<Void> = _goBackEvent

    private val _fragmentResultEvent = SingleLiveEvent<FragmentResult>()
    val fragmentResultEvent: LiveData<FragmentResult> = _fragmentResultEvent

    private val _showDialogEvent = SingleLiveEvent<DialogFragment>()
    val showDialogEvent: LiveData<DialogFragment> = _showDialogEvent

    /**
     * This method and the next two, plus sendResult, assign value directly, and LiveData allows
     * that only on the main thread.
     */
    fun navigateMainContent(navigationEvent: NavigationEvent) {
        _mainContentNavigation.value = navigationEvent
    }

    fun showOverlay(navigationEvent: NavigationEvent) {
        _overlayNavigation.value = navigationEvent
    }

    fun dismissOverlay(fragment: Fragment) {
        _dismissOverlayEvent.value = fragment
    }

    fun sendResult(fragmentResult: FragmentResult) {
        _fragmentResultEvent.value = fragmentResult
    }

    /**
     * This registers on the activity's fragment manager, not the fragment's own, and is tied to
     * the fragment's view lifecycle. It must be called while the fragment has a view. If the
     * fragment has no activity, nothing is registered.
     */
    fun listenForResult(key: String, fragment: Fragment, listener: FragmentResultListener) {
        (fragment.activity ?: return).supportFragmentManager.setFragmentResultListener(
            key,
            fragment.viewLifecycleOwner,
            listener
        )
    }

    fun goBack() {
        _goBackEvent.postCall()
    }

    fun showDialog(dialogFragment: DialogFragment) {
        // postValue may be called from any thread, and observers receive the dialog on a later
        // main-thread pass.
        _showDialogEvent.postValue(dialogFragment)
    }
}
