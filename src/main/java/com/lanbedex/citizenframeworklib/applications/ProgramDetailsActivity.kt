/*
 * Shows one program's details as a dynamic screen and lets the user withdraw the application when
 * the program allows it. launchActivity puts the program ID and related type in the intent, and
 * loadData reads them back to fetch the ProgramData from the injected data access. Picking a menu
 * item opens a confirmation dialog. The answer comes back as a local broadcast, and
 * withdrawPromptReceiver turns it into a ViewModel withdraw call. ViewModel events then show
 * errors, toggle the progress bar, or reload the data and rebuild the screen.
 */
package com.lanbedex.citizenframeworklib.applications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar

import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess
import com.lanbedex.citizenframeworklib.data.models.ProgramData
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.citizenframeworklib.dynamic.DynamicScreenActivity
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment

import javax.inject.Inject

class ProgramDetailsActivity: DynamicScreenActivity() {

    @Inject lateinit var citizenDataAccess: CitizenDataAccess

    /**
     * Null until loadData finds the program; the menu and withdraw paths then do nothing or fall
     * back to defaults.
     */
    private var programData: ProgramData? = null

    private val viewModel: ProgramDetailsViewModel by viewModels()

    /**
     * Handles dialog answers broadcast under broadcastAlertChoice; a null intent counts as a
     * negative answer.
     */
    private val withdrawPromptReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val requestCode = intent?.getStringExtra("alertRequestCode")
            val positiveButtonClicked = intent?.getBooleanExtra("positiveButton", false) ?: false
            // Only a positive answer to this activity's withdraw request code starts a withdrawal.
            if (REQUEST_CODE_WITHDRAW == requestCode && positiveButtonClicked) {
                programData?.let { viewModel.withdrawProgram(it) }
            }
        }
    }

    init {
        // Injecting in the initializer fills citizenDataAccess at construction, before any
        // lifecycle callback such as loadData reads it.
        CitizenInjectionWrapper.getInstance().citizenApplication.citizenComponent.inject(this)
    }

    override fun loadData() {
        super.loadData()
        val programID = intent.getStringExtra(KEY_PROGRAM_ID)
        val relatedType = intent.getStringExtra(KEY_RELATED_TYPE)
        // The program is looked up by ID together with relatedType, the same pair launchActivity
        // stored.
        programData = citizenDataAccess.getProgram(programID, relatedType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.errorEvent.observe(this) {
            // The request code differs from REQUEST_CODE_WITHDRAW, so withdrawPromptReceiver never
            // treats this dialog as a withdraw confirmation.
            AlertDialogFragment.newInstance("ignore", null, it, getString(R.string.ok), null, true, bundleOf()).show(supportFragmentManager, null)
        }
        // After a successful withdrawal, this reloads the program and rebuilds the screen. An
        // empty map is used if the program is no longer found. The menu is invalidated so the
        // withdraw item follows the fresh isCanWithdrawApplication.
        viewModel.reloadDataEvent.observe(this) {
            loadData()
            loadScreen(SCREEN_ID, programData?.toMap() ?: hashMapOf())
            invalidateOptionsMenu()
        }

        //fetch the progress bar object
        val progressView = findViewById<ProgressBar>(R.id.activity_dynamic_screen_progress)
        viewModel.operationInProgressEvent.observe(this) {
            // A null value counts as not in progress and hides the bar.
            progressView.visibility = if (it == true) View.VISIBLE else View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        // The receiver is registered only between onStart and onStop, so answers sent while the
        // activity is stopped are not received.
        LocalBroadcastManager.getInstance(this).registerReceiver(withdrawPromptReceiver, IntentFilter("broadcastAlertChoice"))
    }

    override fun onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(withdrawPromptReceiver)
        super.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        programData?.let {
            // The withdraw item appears only when a loaded program permits withdrawal; returning
            // true still shows the menu when it is empty.
            if (it.isCanWithdrawApplication) {
                menu.add(R.string.program_details_withdraw)
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any item selection opens the withdraw confirmation, with the program's own alert text or
        // the default prompt.
        AlertDialogFragment.newInstance(REQUEST_CODE_WITHDRAW, null,
            programData?.withdrawAlert ?: getString(R.string.application_withdraw_prompt_default), getString(R.string.application_withdraw_prompt_yes),
                getString(R.string.application_withdraw_prompt_no), true, bundleOf()).show(supportFragmentManager, null)
        return true
    }

    companion object {

        private const val SCREEN_ID = "APPLICATION_PROGRAM_DETAILS"
        private const val REQUEST_CODE_WITHDRAW = "ProgramDetailsActivityWithdrawRequest"
        private const val KEY_PROGRAM_ID = "programID"
        private const val KEY_RELATED_TYPE = "relatedType"

        fun launchActivity(context: Context, programData: ProgramData) {
            val intent = Intent(context, ProgramDetailsActivity::class.java)
            intent.putExtra(KEY_PROGRAM_ID, programData.programID)
            intent.putExtra(KEY_RELATED_TYPE, programData.relatedType)
            // Example: relatedType "application" selects PROGRAM_DETAILS; any other value, null
            // included, selects CASE_PROGRAM_DETAILS.
            val dynamicScreenId = if ("application" == programData.relatedType) {
                "PROGRAM_DETAILS"
            }
            else {
                "CASE_PROGRAM_DETAILS"
            }

            DynamicScreenActivity.launchActivity(intent, context, SCREEN_ID, context.getString(R.string.program_details_title), programData.toMap(), dynamicScreenId)
        }
    }
}
