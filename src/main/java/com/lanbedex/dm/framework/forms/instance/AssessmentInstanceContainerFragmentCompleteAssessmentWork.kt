/*
 * Completes an assessment as one Transaction.Work and sets forceSync on the fragment first. If the
 * assessment type completes online, it calls the fragment's synchronous complete. Otherwise it
 * records the completion with the current user's name and full name, requests a sync and reports
 * the form completed. That offline path runs its suspend calls inside runBlocking, so work returns
 * only after they finish.
 */
package com.lanbedex.dm.framework.forms.instance

import com.lanbedex.dm.framework.db.Transaction

import java.sql.SQLException

import kotlinx.coroutines.runBlocking

class AssessmentInstanceContainerFragmentCompleteAssessmentWork(private val fragment: AssessmentInstanceContainerFragment) : Transaction.Work() {

    @Throws(SQLException::class)
    override fun work() {
        // Set before either branch so the completion is synced even when completion happens
        // online.
        fragment.forceSync = true

        if (fragment.assessmentInstance.assessmentType.isOnlineCompletion) {
            fragment.callSynchronousComplete(fragment.assessmentInstance)
        }
        else {
            // Update the completion date time, then do the usual save and sync operations.
            // Run within the transaction, so a failed save rolls back and its error reaches the
            // caller.
            runBlocking {
                val username = fragment.sharedPreferences.currentAuthName
                val fullName = fragment.sharedPreferences.userFullName
                fragment.markAssessmentCompleted(username, fullName)

                // Sync only after the completion details are recorded, so the server receives the
                // completed state.
                fragment.syncRequest()
                fragment.onFormCompleted()
            }

        }
    }

}
