/*
 * Base fragment for editing one profile item, which arrives in its arguments as ProfileData.
 * saveData may ask for confirmation first, then updateData passes the change to CitizenDataAccess
 * and shows a blocking progress dialog. The outcome comes back as a local "profileUpdated"
 * broadcast, which hides the progress dialog, records the result in shared preferences, shows an
 * alert and, on success, leaves the screen. Broadcasts that arrive while the fragment is below
 * STARTED are held in pendingProfileUpdate and replayed in onResume. A second receiver, active
 * only between onStart and onStop, turns "profileActivityResult" broadcasts into onActivityResult
 * calls.
 */
package com.lanbedex.citizenframeworklib.profile

import android.app.Activity
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess
import com.lanbedex.citizenframeworklib.data.models.ProfileData
import com.lanbedex.dm.framework.networking.AnalyticsTracker
import com.lanbedex.dm.framework.ui.fragments.runLocalBroadcastManagerOperations
import com.lanbedex.dm.framework.utils.StringUtil
import org.json.JSONObject
import javax.inject.Inject

abstract class BaseEditProfileFragment : Fragment() {

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var citizenDataAccess: CitizenDataAccess

    /**
     * Throws if the arguments lack KEY_PROFILE_DATA, so callers must fill the bundle with
     * addProfileData before this is first read.
     */
    val profileData: ProfileData by lazy { requireArguments().getParcelable<ProfileData>(KEY_PROFILE_DATA)!! }
    /**
     * Lazy because requireContext and profileData are usable only once the fragment is attached;
     * it cannot be cancelled, so only the profileUpdated handler hides it.
     */
    private val progressDialog: ProgressDialog by lazy {
        ProgressDialog(requireContext()).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setMessage(getString(R.string.profile_update_progress, profileData.getTitle()))
        }
    }

    private val activityResultReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing request code arrives as -1 and a missing result code as RESULT_CANCELED.
            val profileActivityRequestCode = intent.getIntExtra("profileActivityRequestCode", -1)
            val profileActivityResultCode = intent.getIntExtra("profileActivityResultCode", Activity.RESULT_CANCELED)

            onActivityResult(profileActivityRequestCode, profileActivityResultCode, intent)
        }
    }

    /**
     * Only the latest held broadcast is kept, so a second one that arrives while stopped
     * overwrites the first.
     */
    private var pendingProfileUpdate: Intent? = null

    private val profileUpdatedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Below STARTED the intent is held instead of handled; onResume replays it, and by
            // then the state is STARTED, so this check passes.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                pendingProfileUpdate = intent
                return
            }
            val updateSuccess = intent.getBooleanExtra("updateSuccess", false)

            if (updateSuccess) {
                val params = Bundle()

                analyticsTracker.trackEvent("Profile_Update_" + profileData.getProfileItemID(), params)
            }

            val pref = CitizenSharedPreferences(context)

            // record successful/failed profile edit.
            pref.setLastProfileEditSuccess(updateSuccess)

            // Falls back to the profile's success body or the generic failure string; an empty
            // success body still leaves the message empty, and the branch below handles that case.
            var updateMessage: String? = intent.getStringExtra("updateMessage")
            if (StringUtil.isNullOrEmpty(updateMessage)) {
                updateMessage = if (updateSuccess) profileData.getUpdateCompleteAlertBody() else getString(R.string.profile_update_fail)
            }

            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(profileData.getUpdateCompleteAlertTitle())
            builder.setMessage(updateMessage)
            builder.setPositiveButton(R.string.ok) { dialog: DialogInterface?, which: Int ->
                onUpdateSuccessConfirmed(updateSuccess, context)
            }
            // Leaving the screen is tied to dismissal only on success, so closing a failure alert
            // keeps the user on the form to retry.
            if (updateSuccess) {
                builder.setOnDismissListener { dialog: DialogInterface? -> dismissDialog() }
            }

            progressDialog.hide()

            // If there is no message, skip the update complete dialog.
            if (StringUtil.isNullOrEmpty(updateMessage)) {
                onUpdateSuccessConfirmed(updateSuccess, context)
                dismissDialog()
            } else {
                builder.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole span from onCreate to onDestroy, so results sent while the
        // fragment is stopped are still caught and deferred.
        runLocalBroadcastManagerOperations {
            registerReceiver(profileUpdatedReceiver, IntentFilter("profileUpdated"))
        }
    }

    override fun onDestroy() {
        runLocalBroadcastManagerOperations {
            unregisterReceiver(profileUpdatedReceiver)
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty listener makes the root view clickable, so taps do not fall through to the
        // views beneath it.
        view.setOnClickListener { }
        hideKeyboard()
    }

    private fun hideKeyboard() {
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    /**
     * The edit count goes up only while the edited flag is unset, and the flag is set right after,
     * so later successes do not raise it again.
     */
    private fun onUpdateSuccessConfirmed(updateSuccess: Boolean, context: Context) {
        if (updateSuccess) {
            val pref = CitizenSharedPreferences(context)
            if (!pref.hasEditedProfile()) {
                pref.incrementProfileEditCount()
            }
            pref.setEditedProfile()
        }
    }

    fun saveData(dynamicScreenData: JSONObject?, formData: String?) {
        val confirmationAlertText = profileData.getConfirmationAlertText()
        val confirmationAlertTitle = profileData.getConfirmationAlertTitle()
        // Both the title and the text must be non-empty; if either is missing, the update is sent
        // without asking.
        val confirmationAlertNeeded = (!StringUtil.isNullOrEmpty(confirmationAlertText)
                && !StringUtil.isNullOrEmpty(confirmationAlertTitle))

        if (confirmationAlertNeeded) {
            val context = requireActivity()
            val confirmationDialog = AlertDialog.Builder(context)
                .setMessage(confirmationAlertText)
                .setTitle(confirmationAlertTitle)
                .setPositiveButton(R.string.yes) { dialog: DialogInterface?, which: Int -> updateData(dynamicScreenData, formData) }
                .setNegativeButton(R.string.no) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
                .create()

            hideKeyboard()
            confirmationDialog.show()
        } else {
            updateData(dynamicScreenData, formData)
        }
    }

    private fun updateData(dynamicData: JSONObject?, formData: String?) {
        // Nothing is returned here; completion is reported through the profileUpdated broadcast
        // handled above.
        citizenDataAccess.updateProfile(profileData, dynamicData, formData, null)
        progressDialog.show()
    }

    override fun onResume() {
        super.onResume()

        requireActivity().title = profileData.getTitle()

        pendingProfileUpdate?.let {
            pendingProfileUpdate = null
            profileUpdatedReceiver.onReceive(requireContext(), it)
        }
    }

    override fun onStart() {
        super.onStart()

        // The activity result receiver is registered only between onStart and onStop, so a
        // result broadcast sent while stopped is not handled here.
        runLocalBroadcastManagerOperations {
            registerReceiver(activityResultReceiver, IntentFilter("profileActivityResult"))
        }
    }

    override fun onStop() {
        // The activity result receiver is unregistered before super.onStop, matching its
        // registration in onStart.
        runLocalBroadcastManagerOperations {
            unregisterReceiver(activityResultReceiver)
        }

        super.onStop()
    }

    private fun dismissDialog() {
        // Pops this screen first, then, when the profile asks for a data refresh, tells a
        // ProfileFragment target to start reloading.
        val activity = requireActivity()
        activity.onBackPressed()

        if (profileData != null && profileData.isDataRefreshInd()) {
            val fragment = getTargetFragment()
            if (fragment is ProfileFragment) {
                fragment.onDataRefreshStart()
            }
        }
    }

    companion object {
        const val KEY_PROFILE_DATA: String = "profileData"

        /**
         * Pairs with the profileData property, which reads the same key.
         */
        fun addProfileData(profileData: ProfileData, bundle: Bundle) {
            bundle.putParcelable(KEY_PROFILE_DATA, profileData)
        }
    }
}
