/*
 * Shows, creates and edits one phone number that belongs to a client in a dynamic form overlay,
 * and deletes it after the user confirms. The factory methods put the client id and a form mode
 * into the arguments, plus the phone number id in view mode. onPreFormLoad reads that phone number
 * before the base form loads, and createNewItem supplies a blank one in create mode. Saved form
 * values reach the PhoneNumber through updateCustomField, and updateDatabase links it to the
 * client's id list and then either stores it locally or regenerates it and queues an upload. The
 * delete confirmation comes back as a local broadcast, which is only received between onStart and
 * onStop.
 */
package com.lanbedex.dm.framework.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.core.os.bundleOf
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.Client
import com.lanbedex.dm.framework.db.ClientDao
import com.lanbedex.dm.framework.db.DynamicData
import com.lanbedex.dm.framework.db.DynamicDataDAO
import com.lanbedex.dm.framework.db.PhoneNumber
import com.lanbedex.dm.framework.db.PhoneNumberDao
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable
import com.lanbedex.dm.framework.dynamic.DynamicScreenOverlayFragment
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.FragmentResult
import com.lanbedex.dm.framework.networking.AnalyticsTracker
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment
import com.lanbedex.dm.framework.upload.PhoneNumberUploadHandler
import com.lanbedex.dm.framework.upload.UploadAction
import com.lanbedex.dm.framework.upload.UploadHandlerGroup
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.FormGenerator
import com.lanbedex.dm.framework.utils.PhoneNumberGenerator
import com.lanbedex.dm.framework.utils.ViewUtil
import com.google.android.material.floatingactionbutton.FloatingActionButton
import javax.inject.Inject
import org.raltalor.collect.android.utilities.PhoneNumberClickListener

class PhoneNumberDetailsOverlayFragment : EditableDynamicScreenOverlayFragment() {

    companion object {
        private const val KEY_PHONE_NUMBER_ID = "phoneNumberID"
        private const val KEY_RELATED_ID = "relatedID"

        private const val PHONE_ID = "phoneID"
        private const val DELETE_REQUEST_CODE = "PhoneNumberDetailsOverlayFragment_delete"
        private const val PHONE_NUMBER_TEXT = "number"
        private const val PHONE_TYPE = "phoneType"
        private const val PHONE_DESCRIPTION = "description"
        private const val Client_Phone_Number_Added = "ClientPhoneNumberAdded"
        private const val Client_Phone_Number_Edited = "ClientPhoneNumberEdited"
        private const val Client_Phone_Number_Deleted = "ClientPhoneNumberDeleted"

        const val RESULT_SUCCESS = "phoneNumberDetailsResultSuccess"

        /**
         * Stores the owning client's id from phoneRelatable, so the lazy client property reads the
         * same client the number is attached to.
         */
        fun newViewPhoneNumberInstance(phoneNumber: PhoneNumber): PhoneNumberDetailsOverlayFragment =
            PhoneNumberDetailsOverlayFragment().apply {
                arguments = bundleOf(
                    KEY_PHONE_NUMBER_ID to phoneNumber.internalPhoneNumberID,
                    KEY_RELATED_ID to phoneNumber.phoneRelatable.internalID
                ).also {
                    DynamicScreenOverlayFragment.addFormMode(it, FormGenerator.FormMode.VIEW)
                }
            }

        /**
         * No phone number id is stored, so onPreFormLoad leaves phoneNumber null until
         * createNewItem builds one.
         */
        fun newAddPhoneNumberInstance(relatedInternalID: Long): PhoneNumberDetailsOverlayFragment =
            PhoneNumberDetailsOverlayFragment().apply {
                arguments = bundleOf(
                    KEY_RELATED_ID to relatedInternalID
                ).also {
                    DynamicScreenOverlayFragment.addFormMode(it, FormGenerator.FormMode.CREATE)
                }
            }
    }

    /**
     * Read from the database on first access, which needs the arguments to be set; a missing
     * related id is passed on as -1.
     */
    private val client: Client by lazy {
        val bundle = requireArguments()
        ClientDao.getInstance().read(bundle.getLong(KEY_RELATED_ID, -1))
    }

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    @Inject
    lateinit var uploadHandlerGroup: UploadHandlerGroup

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    private var phoneNumber: PhoneNumber? = null

    init {
        // Runs at construction, so the injected fields are set before any lifecycle callback uses
        // them.
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    override fun getViewFormName() = "view_client_phone_number"

    override fun getEditFormName() = "update_client_phone_number"

    override fun getCreateFormName() = "insert_client_phone_number"

    override fun getViewScreenTitle() = getString(R.string.client_view_phone_title)

    override fun getEditScreenTitle() = getString(R.string.client_edit_phone_title)

    override fun getCreateScreenTitle() = getString(R.string.client_new_phone_title)

    /**
     * A null phoneNumber (not loaded yet, or create mode) counts as editable; only isReadOnly ==
     * true blocks editing.
     */
    override fun isEditable(): Boolean = !(phoneNumber?.isReadOnly ?: false)

    /**
     * With a null phoneNumber the comparison is null == false, which is false, so nothing can be
     * deleted until a non-read-only number is loaded in VIEW mode.
     */
    override fun canDelete() = phoneNumber?.isReadOnly == false && formMode == FormGenerator.FormMode.VIEW

    override suspend fun onPreFormLoad() {
        // The containsKey check matters because getLong on a missing key returns 0 rather than
        // null; add instances have no key, so phoneNumber stays null.
        phoneNumber = requireArguments().takeIf { it.containsKey(KEY_PHONE_NUMBER_ID) }?.getLong(KEY_PHONE_NUMBER_ID)?.let { phoneNumberId ->
            PhoneNumberDao.getInstance().read(phoneNumberId)
        }
        // phoneNumber is assigned before the base load runs, so overrides such as
        // getDynamicDataRelatable and loadDefaultValues see the loaded number.
        super.onPreFormLoad()
    }

    override fun setCurrentMode(newMode: FormGenerator.FormMode) {
        // Every mode change looks up the button again and replaces its listener; the listener
        // reads phoneNumber when clicked, so a click with no number does nothing.
        val fab = requireView().findViewById<FloatingActionButton>(R.id.floating_action_button).apply {
            setImageResource(R.drawable.ic_call_menu)
            setOnClickListener {
                phoneNumber?.run {
                    // Inside run, phoneNumber resolves to the PhoneNumber's own number text, not
                    // to this fragment's field.
                    PhoneNumberClickListener(phoneNumber)
                }?.onClick(this@apply)
            }
        }

        // The call button is visible only while viewing and is hidden while editing or creating.
        if (newMode == FormGenerator.FormMode.VIEW) {
            ViewUtil.showFloatingActionButton(fab, null)
        } else {
            ViewUtil.hideFloatingActionButton(fab, null)
        }
        super.setCurrentMode(newMode)
    }

    override fun createNewItem() {
        // Building the blank number reads the lazy client; order 0 matches the id being put at the
        // front of the client's list in updateDatabase.
        phoneNumber = PhoneNumber().apply {
            order = 0
            phoneNumber = ""
            phoneType = ""
            relatable = client
        }
    }

    override fun getDynamicDataRelatable(): DynamicDataRelatable? = phoneNumber

    override fun loadDefaultValues(): HashMap<String, String> =
        super.loadDefaultValues().apply {
            // Number, type and description fall back to an empty string.
            this[PHONE_NUMBER_TEXT] = phoneNumber?.phoneNumber ?: ""
            this[PHONE_TYPE] = phoneNumber?.phoneType ?: ""
            this[PHONE_DESCRIPTION] = phoneNumber?.description ?: ""
        }

    override fun updateCustomField(
        relatable: DynamicDataRelatable,
        dataList: List<DynamicData>,
        entry: Map.Entry<String, String>,
        dynamicDataDAO: DynamicDataDAO
    ) {
        val key = entry.key
        val value = entry.value
        // The number, description and type entries go straight into the PhoneNumber and are saved
        // one entry at a time; any other key is handled by the base class as dynamic data.
        when (key) {
            PHONE_NUMBER_TEXT -> {
                phoneNumber?.phoneNumber = value
                PhoneNumberDao.getInstance().update(phoneNumber)
            }

            PHONE_DESCRIPTION -> {
                phoneNumber?.description = value
                PhoneNumberDao.getInstance().update(phoneNumber)
            }

            PHONE_TYPE -> {
                phoneNumber?.phoneType = value
                PhoneNumberDao.getInstance().update(phoneNumber)
            }

            else -> super.updateCustomField(relatable, dataList, entry, dynamicDataDAO)
        }
    }

    override fun updateDatabase(syncToServer: Boolean) {
        phoneNumber?.run {
            val phoneNumberDao = PhoneNumberDao.getInstance()
            // Recorded up front because it picks insert or update, the upload action and the
            // analytics event below.
            val isCreate = formMode == FormGenerator.FormMode.CREATE
            relatable = client
            // Ids are kept as strings. A client without a list gets a new one, which is then
            // stored on the client.
            val phoneNumberIds = client.phoneNumberIds ?: ArrayList()
            // The new id goes in at index 0, ahead of any existing ids. An id that is already in
            // the list is not added again.
            if (!phoneNumberIds.contains(internalID.toString())) {
                phoneNumberIds.add(0, internalID.toString())
            }
            client.phoneNumberIds = phoneNumberIds
            // The client and its id list are saved before the phone number is written in either
            // branch.
            ClientDao.getInstance().update(client)

            if (syncToServer) {
                // Use the entered number only when the form has a number field
                val number = listFields().indexOfFirst {
                    it.fieldID == PHONE_NUMBER_TEXT
                }.takeIf { index ->
                    index >= 0
                }?.let {
                    this.phoneNumber
                } ?: ""
                // The generated value replaces the stored number before the row is updated and the
                // upload request is built from it.
                phoneNumber = PhoneNumberGenerator.generateNumber(number, dynamicData, sharedPreferences)
                phoneNumberDao.update(this)

                // The upload is keyed to the client's SOR ID, with a created or modified action
                // depending on the mode captured above.
                PhoneNumberUploadHandler.createUploadRequest(
                    this,
                    client.getSORID(),
                    if (isCreate) UploadAction.OBJECT_CREATED else UploadAction.OBJECT_MODIFIED,
                    uploadHandlerGroup,
                    sharedPreferences
                )

                analyticsTracker.trackEvent(if (isCreate) Client_Phone_Number_Added else Client_Phone_Number_Edited, Bundle())
            } else {
                if (isCreate) {
                    phoneNumberDao.insert(this)
                } else {
                    phoneNumberDao.update(this)
                }
            }
        }

        // The success result is sent even when phoneNumber is null and nothing was saved.
        FragmentNavigator.instance.sendResult(FragmentResult(RESULT_SUCCESS, Bundle()))
    }

    /**
     * Handles the alert dialog's answer. Only a positive answer that carries this fragment's
     * delete request code leads to a delete.
     */
    private val deleteBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val requestCode = intent!!.getStringExtra("alertRequestCode")
            if (DELETE_REQUEST_CODE == requestCode && intent.getBooleanExtra("positiveButton", false)) {
                Transaction.run(object : Transaction.Work() {
                    override fun work() {
                        val phoneNumberDao = PhoneNumberDao.getInstance()
                        val bundle = intent.getBundleExtra("alertExtras")!!
                        // The id comes from the dialog extras that deleteItem filled, not from the
                        // phoneNumber field.
                        val phoneNumber: PhoneNumber = phoneNumberDao.read(bundle.getLong(PHONE_ID))

                        // The removal upload is built while the row still exists, and the row is
                        // deleted afterwards.
                        PhoneNumberUploadHandler.createUploadRequest(
                            phoneNumber,
                            client.getSORID(),
                            UploadAction.OBJECT_REMOVED,
                            uploadHandlerGroup,
                            sharedPreferences
                        )

                        phoneNumberDao.delete(phoneNumber)
                        client?.run {
                            phoneNumberIds?.run {
                                // Reverses the id added in updateDatabase so the client no longer
                                // lists the deleted number.
                                remove(phoneNumber.internalID.toString())
                                client.phoneNumberIds = this
                                ClientDao.getInstance().update(client)
                            }
                        }

                        analyticsTracker.trackEvent(Client_Phone_Number_Deleted, Bundle())

                        // Sends the result first and then goes back, so the overlay closes after a
                        // delete.
                        FragmentNavigator.instance.apply {
                            sendResult(FragmentResult(RESULT_SUCCESS, Bundle()))
                            goBack()
                        }
                    }
                })
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered here and unregistered in onStop, so a dialog answer that arrives while the
        // fragment is stopped is not handled.
        runLocalBroadcastManagerOperations { registerReceiver(deleteBroadcastReceiver, IntentFilter("broadcastAlertChoice")) }
    }

    override fun onStop() {
        runLocalBroadcastManagerOperations { unregisterReceiver(deleteBroadcastReceiver) }
        super.onStop()
    }

    override fun delete() {
        // The base delete runs first; after that this fragment only opens the confirmation dialog,
        // and the actual removal waits for the broadcast.
        super.delete()
        phoneNumber?.run { deleteItem(this) }
    }

    private fun deleteItem(phoneNumber: PhoneNumber) {
        // When shouldDialogOpen returns false no dialog is shown and the number is not deleted.
        if (BaseDetailTabListFragment.shouldDialogOpen()) {
            val bundle = Bundle().apply {
                // Only the id is passed; the receiver reads it back under the same PHONE_ID key.
                putLong(PHONE_ID, phoneNumber.internalID)
            }
            AlertDialogFragment.newInstance(
                requireContext(),
                DELETE_REQUEST_CODE,
                R.string.phone_number_delete_message,
                R.string.dynamic_screen_delete_yes,
                R.string.dynamic_screen_delete_no,
                bundle
            ).show(childFragmentManager, AlertDialogFragment.TAG)
        }
    }
}
