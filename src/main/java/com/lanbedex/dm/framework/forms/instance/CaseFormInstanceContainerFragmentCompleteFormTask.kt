/*
 * Completes a case form from a coroutine. It records the current user's auth name and full name as
 * completing the form, requests a sync, and then tells the fragment the form is complete.
 */
package com.lanbedex.dm.framework.forms.instance

import kotlinx.coroutines.CoroutineScope

internal class CaseFormInstanceContainerFragmentCompleteFormTask(
        private val fragment: CaseFormInstanceContainerFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The form is marked completed before the sync request so the sync carries the completed
        // state.
        fragment.markFormCompleted(fragment.sharedPreferences.getCurrentAuthName(), fragment.sharedPreferences.userFullName)
        fragment.syncRequest()
        fragment.onFormCompleted()
    }
}
