/*
 * Shows one dynamic-screen item in an overlay form so it can be created, viewed, edited or
 * deleted. The factory methods pack a screen ID, an optional item ID, the owning relatable and an
 * optional client relatable into the arguments. Lazy properties turn those arguments back into
 * loaded screen definitions and database objects the first time they are read. Saving a new item
 * and deleting go through an alert dialog whose answer comes back as a local broadcast, which is
 * only received while the receiver is registered between onStart and onStop. Each write then goes
 * to the DAO, queues an upload request, logs an analytics event and broadcasts an update.
 */
package com.lanbedex.dm.framework.dynamic

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import com.lanbedex.dm.core.text.takeOrDefault
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.data.DynamicScreenData
import com.lanbedex.dm.framework.data.DynamicScreenIDs
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.dm.framework.db.Client
import com.lanbedex.dm.framework.db.DynamicScreenItem
import com.lanbedex.dm.framework.db.DynamicScreenItemDao
import com.lanbedex.dm.framework.db.Participant
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.db.relatables.ClientRelatable
import com.lanbedex.dm.framework.db.relatables.ClientRelatableDao
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable
import com.lanbedex.dm.framework.db.relatables.DynamicScreenItemRelatable
import com.lanbedex.dm.framework.db.relatables.DynamicScreenItemRelatableDao
import com.lanbedex.dm.framework.db.relatables.ParticipantRelatable
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.networking.AnalyticsTracker
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment
import com.lanbedex.dm.framework.ui.fragments.EditableDynamicScreenOverlayFragment
import com.lanbedex.dm.framework.ui.fragments.runLocalBroadcastManagerOperations
import com.lanbedex.dm.framework.upload.DynamicScreenItemUploadHandler
import com.lanbedex.dm.framework.upload.UploadAction
import com.lanbedex.dm.framework.upload.UploadHandlerGroup
import com.lanbedex.dm.framework.utils.DeviceUtil
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.FormGenerator
import com.lanbedex.dm.framework.utils.StringUtil
import java.util.HashMap
import javax.inject.Inject

class DynamicScreenItemOverlayFragment : EditableDynamicScreenOverlayFragment() {

    companion object {
        /**
         * Public, unlike the argument keys below, so code outside this class can refer to it.
         */
        const val BROADCAST_DYNAMIC_ITEM_UPDATED = "dynamicItemUpdated"

        /**
         * Argument keys shared by the factory methods and the lazy readers; each key must match on
         * both sides or the lazy property silently resolves to null or a default.
         */
        private const val KEY_SCREEN_ID = "screenID"
        private const val ITEM_ID = "itemID"
        private const val RELATED_ID = "relatedID"
        private const val RELATED_TYPE = "relatedType"
        private const val CLIENT_RELATABLE_ID = "clientRelatableID"
        private const val CLIENT_RELATABLE_TYPE = "clientRelatableType"
        private const val ANALYTICS_REFERENCE = "analyticsReference"

        /**
         * Analytics event prefixes; the analytics reference is appended as is, so a reference of
         * "Visits" gives "DynamicScreenCreated_Visits".
         */
        private const val Dynamic_Screens_Created = "DynamicScreenCreated_"
        private const val Dynamic_Screens_Edited = "DynamicScreenEdited_"
        private const val Dynamic_Screens_Deleted = "DynamicScreenDeleted_"

        /**
         * No ITEM_ID is written here, so dynamicScreenItem resolves to null and saveItem takes the
         * create path instead of updating.
         */
        fun newCreateInstance(
            rootScreenID: String,
            relatable: DynamicScreenItemRelatable,
            clientRelatable: ClientRelatable?,
            analyticsReference: String
        ): DynamicScreenItemOverlayFragment {
            val fragment = DynamicScreenItemOverlayFragment()

            val args = bundleOf(
                KEY_SCREEN_ID to rootScreenID,
                RELATED_ID to relatable.internalID,
                RELATED_TYPE to relatable.dynamicScreenItemRelatableType,
                ANALYTICS_REFERENCE to analyticsReference,
            )

            // The form mode is stored in the same bundle as the other arguments.
            DynamicScreenOverlayFragment.addFormMode(args, FormGenerator.FormMode.CREATE)

            // With a null client relatable nothing is written, so clientRelatable resolves to null
            // and listClients returns an empty list.
            args.addClientRelatable(clientRelatable)

            fragment.arguments = args

            return fragment
        }

        /**
         * Carries the stored item's own ID, relatable ID and relatable type, so edits and deletes
         * act on that existing row.
         */
        fun newViewInstance(
            rootScreenID: String,
            dynamicScreenItem: DynamicScreenItem,
            relatable: ClientRelatable?,
            analyticsReference: String,
        ): DynamicScreenItemOverlayFragment {
            val fragment = DynamicScreenItemOverlayFragment()

            val args = bundleOf(
                KEY_SCREEN_ID to rootScreenID,
                ITEM_ID to dynamicScreenItem.internalID,
                RELATED_ID to dynamicScreenItem.relatableID,
                RELATED_TYPE to dynamicScreenItem.relatedType,
                ANALYTICS_REFERENCE to analyticsReference,
            )

            DynamicScreenOverlayFragment.addFormMode(args, FormGenerator.FormMode.VIEW)

            args.addClientRelatable(relatable)

            fragment.arguments = args

            return fragment
        }

        /**
         * Writes ID and type together; the reader only checks for the ID key and then expects the
         * type to be there as well.
         */
        private fun Bundle.addClientRelatable(clientRelatable: ClientRelatable?) {
            clientRelatable?.let {
                putLong(CLIENT_RELATABLE_ID, clientRelatable.internalID)
                putSerializable(CLIENT_RELATABLE_TYPE, clientRelatable.clientRelatableType)
            }
        }

        private fun simpleName() = "DynamicScreenItemOverlayFragment"
        /**
         * Both dialogs are shown under the same tag, so these request codes are what tell the
         * receiver whether an answer belongs to save or to delete.
         */
        private val FORM_SAVE_REQUEST_CODE = simpleName() + "_save"
        private val FORM_DELETE_REQUEST_CODE = simpleName() + "_delete"
    }

    @Inject lateinit var analyticsTracker: AnalyticsTracker
    @Inject lateinit var sharedPreferences: LanbedexSharedPreferences
    @Inject lateinit var uploadHandlerGroup: UploadHandlerGroup

    /**
     * Injection runs at construction, so the injected fields are set before any lifecycle callback
     * or click handler uses them.
     */
    init {
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    private val screenIDs: DynamicScreenIDs by lazy {
        // A missing screen ID falls back to an empty root ID; the list, view, create and edit IDs
        // used below all come from this object.
        DynamicScreenIDs(requireArguments().getString(KEY_SCREEN_ID) ?: "")
    }
    private val listDynamicScreenData: DynamicScreenData by lazy {
        // List and view definitions are read as required, while the create and edit definitions
        // below use readIfExists and may be null.
        DynamicScreenLoader.read(screenIDs.listScreenID)
    }
    private val viewDynamicScreenData: DynamicScreenData by lazy {
        DynamicScreenLoader.read(screenIDs.viewScreenID)
    }
    private val createDynamicScreenData: DynamicScreenData? by lazy {
        DynamicScreenLoader.readIfExists(screenIDs.createScreenID)
    }
    private val editDynamicScreenData: DynamicScreenData? by lazy {
        DynamicScreenLoader.readIfExists(screenIDs.editScreenID)
    }

    private val analyticsReference: String by lazy {
        requireArguments().getString(ANALYTICS_REFERENCE) ?: ""
    }

    /**
     * Null means create mode; saveItem uses this to choose between saving a new item and updating.
     */
    private val dynamicScreenItem: DynamicScreenItem? by lazy {
        requireArguments().let {
            if (it.containsKey(ITEM_ID)) {
                DynamicScreenItemDao.getInstance()
                    .read(it.getLong(ITEM_ID))
            } else
                null
        }
    }

    private val clientRelatable: ClientRelatable? by lazy {
        requireArguments().let {
            if (it.containsKey(CLIENT_RELATABLE_ID)) {
                ClientRelatableDao.getInstance()
                    .getClientRelatable(
                        it.getLong(CLIENT_RELATABLE_ID),
                        // The typed getSerializable overload only exists from API 33 on
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            it.getSerializable(CLIENT_RELATABLE_TYPE, ClientRelatable.RELATABLE_TYPE::class.java)
                        } else {
                            // The safe cast yields null rather than throwing if the bundle holds a
                            // value of another type.
                            it.getSerializable(CLIENT_RELATABLE_TYPE) as? ClientRelatable.RELATABLE_TYPE
                        }
                    )
            } else
                null
        }
    }

    private val dynamicScreenItemRelatable: DynamicScreenItemRelatable? by lazy {
        requireArguments().let {
            if (it.containsKey(RELATED_ID)) {
                DynamicScreenItemRelatableDao.getInstance()
                    .getRelatable(
                        it.getLong(RELATED_ID),
                        // The typed getSerializable overload only exists from API 33 on
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            it.getSerializable(RELATED_TYPE, DynamicScreenItemRelatable.RELATABLE_TYPE::class.java)
                        } else {
                            it.getSerializable(RELATED_TYPE) as? DynamicScreenItemRelatable.RELATABLE_TYPE
                        }
                    )
            } else
                null
        }
    }

    /**
     * Acts only on a positive answer with a known request code; a negative answer, a missing extra
     * (default false) or any other code is ignored.
     */
    private val screenAlertChoiceReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val alertRequestCode = intent.getStringExtra(AlertDialogFragment.KEY_ALERT_REQUEST_CODE)
            val choice = intent.getBooleanExtra(AlertDialogFragment.KEY_POSITIVE_BUTTON, false)
            if (alertRequestCode == FORM_SAVE_REQUEST_CODE && choice) {
                saveNewItem()
            }
            else if (alertRequestCode == FORM_DELETE_REQUEST_CODE && choice) {
                deleteItem()
            }
        }
    }

    private fun deleteItem() {
        // The upload request is built before the row is deleted, while the item still exists in
        // the database.
        DynamicScreenItemUploadHandler.createUploadRequest(dynamicScreenItem, UploadAction.OBJECT_REMOVED, uploadHandlerGroup, sharedPreferences)
        DynamicScreenItemDao.getInstance().delete(dynamicScreenItem)
        analyticsTracker.trackEvent("$Dynamic_Screens_Deleted$analyticsReference", Bundle())
        sendUpdateBroadcast()
        FragmentNavigator.getInstance().goBack()
    }

    /**
     * If validation fails nothing happens; an existing item is updated directly, without a
     * confirmation dialog.
     */
    override fun saveItem() {
        if (formGenerator.validateForm()) {
            DeviceUtil.toggleKeyboard(false, requireActivity())
            if (dynamicScreenItem == null) {
                val currentScreenData = getCurrentDynamicScreenData()
                val alertText = currentScreenData?.createConfirmationMessage
                // A null or empty confirmation message saves at once; otherwise saving waits for a
                // positive answer, which the receiver turns into a saveNewItem call.
                if (StringUtil.isNullOrEmpty(alertText)) {
                    saveNewItem()
                } else {
                    val alertRequestCodeArgs = Bundle()
                    AlertDialogFragment.newInstance(
                        FORM_SAVE_REQUEST_CODE,
                        null,
                        alertText,
                        getString(R.string.dynamic_screen_save_yes),
                        getString(R.string.dynamic_screen_save_no),
                        true,
                        alertRequestCodeArgs
                    ).show(childFragmentManager, AlertDialogFragment.TAG)
                }
            } else {
                updateItem()
            }
        }
    }

    private fun getCurrentDynamicScreenData(): DynamicScreenData? {
        return when (formMode) {
            // A null mode is treated like view mode.
            FormGenerator.FormMode.VIEW, null -> viewDynamicScreenData
            FormGenerator.FormMode.CREATE -> createDynamicScreenData
            FormGenerator.FormMode.EDIT -> editDynamicScreenData
        }
    }

    private fun saveNewItem() {
        // Without a relatable the method returns silently, with no save, broadcast or navigation.
        val relatable = dynamicScreenItemRelatable ?: return

        val item = DynamicScreenItem()
        updateMetaData(item)
        item.setRelatable(relatable)
        item.values = formGenerator.saveFormHashMap()
        // The item is stored under the root screen ID, not under the create screen's ID.
        item.screenID = screenIDs.rootID
        Transaction.run(DynamicScreenItemOverlayFragmentSaveNewItemWork(item, this))
        analyticsTracker.trackEvent("$Dynamic_Screens_Created$analyticsReference", Bundle())
        sendUpdateBroadcast()
        FragmentNavigator.getInstance().goBack()
    }

    /**
     * The form values are copied entry by entry into a new HashMap before they are assigned to the
     * item.
     */
    private fun updateItem() {
        val newVals = formGenerator.saveFormHashMap()
        updateMetaData(dynamicScreenItem!!)
        val copiedVals = HashMap<String, String>()
        for ((key, value) in newVals) {
            copiedVals[key] = value
        }
        dynamicScreenItem!!.values = copiedVals
        // The database update and the upload request are made inside the same Transaction.run
        // call.
        Transaction.run(object : Transaction.Work() {
            override fun work() {
                DynamicScreenItemDao.getInstance().update(dynamicScreenItem)
                // An empty dynamicScreenDataID yields OBJECT_CREATED, anything else
                // OBJECT_MODIFIED.
                val action = if (StringUtil.isNullOrEmpty(dynamicScreenItem!!.dynamicScreenDataID)) UploadAction.OBJECT_CREATED else UploadAction.OBJECT_MODIFIED
                DynamicScreenItemUploadHandler.createUploadRequest(dynamicScreenItem, action, uploadHandlerGroup, sharedPreferences)
            }
        })
        analyticsTracker.trackEvent("$Dynamic_Screens_Edited$analyticsReference", Bundle())
        sendUpdateBroadcast()
        // After an edit the fragment stays open and switches back to view mode, whereas creating
        // and deleting navigate back.
        setCurrentMode(FormGenerator.FormMode.VIEW)
    }

    private fun updateMetaData(item: DynamicScreenItem) {
        val map = item.values
        val oldMetaDataItems = item.getMetaData()
        item.setMetaData(formGenerator.updateMetaData(map, oldMetaDataItems))
    }

    private fun sendUpdateBroadcast() {
        runLocalBroadcastManagerOperations(DynamicScreenItemOverlayFragmentUpdateBroadcastSender)
    }

    /**
     * Clients come only from the client relatable; without one the list is empty.
     */
    override fun listClients(): List<Client> = clientRelatable?.clients ?: emptyList()

    override fun listParticipants(): List<Participant> {
        val participantRelatable: ParticipantRelatable? = clientRelatable?.participantRelatable
        // Falls back to the base class list when there is no client relatable or it has no
        // participant relatable.
        return participantRelatable?.listParticipants() ?: super.listParticipants()
    }

    /**
     * View and edit modes need dynamicScreenItem to be present, which only holds for instances
     * built by newViewInstance; create mode and a null mode start from an empty map.
     */
    override fun loadDefaultValues(): HashMap<String, String> {
        return if (formMode == FormGenerator.FormMode.VIEW || formMode == FormGenerator.FormMode.EDIT) {
            dynamicScreenItem!!.values
        } else {
            HashMap()
        }
    }

    /**
     * The edit screen definition is read again on each call, not from the lazy property; editing
     * is offered only in view mode and only when that definition exists with at least one field.
     */
    override fun isEditable(): Boolean {
        return if (formMode == FormGenerator.FormMode.VIEW) {
            val data = DynamicScreenLoader.readIfExists(screenIDs.editScreenID)
            data != null && data.fields.isNotEmpty()
        } else {
            false
        }
    }

    /**
     * Deleting is offered only in view mode, and only when the list screen definition enables it.
     */
    override fun canDelete(): Boolean {
        return if (formMode == FormGenerator.FormMode.VIEW) {
            listDynamicScreenData.isDeleteEnabled
        } else {
            false
        }
    }

    /**
     * Both item titles fall back to an empty string when there is no item, as in create mode.
     */
    override fun getEditScreenTitle() = dynamicScreenItem?.getFormattedEditScreenTitleText(
        editDynamicScreenData, requireContext())
        ?: ""

    override fun getViewScreenTitle() = dynamicScreenItem?.getFormattedViewScreenTitleText(
        viewDynamicScreenData, requireContext())
        ?: ""

    /**
     * The create title falls back to an empty string when no create screen definition exists.
     */
    override fun getCreateScreenTitle() = createDynamicScreenData?.createScreenTitle ?: ""

    /**
     * Writes happen in saveNewItem, updateItem and deleteItem instead, so this override does
     * nothing.
     */
    override fun updateDatabase(syncToServer: Boolean) {
        // Do nothing
    }

    override fun getViewFormName() = screenIDs.viewScreenID

    override fun getCreateFormName() = screenIDs.createScreenID

    override fun getEditFormName() = screenIDs.editScreenID

    /**
     * This screen supplies no dynamic data relatable to the base class.
     */
    override fun getDynamicDataRelatable(): DynamicDataRelatable? = null

    /**
     * Only shows the confirmation dialog; the row is removed in deleteItem once the receiver gets
     * a positive answer with the delete request code.
     */
    override fun delete() {
        val alertRequestCodeArgs = Bundle()
        AlertDialogFragment.newInstance(
            FORM_DELETE_REQUEST_CODE,
            viewDynamicScreenData?.deleteAlertTitle.takeOrDefault(),
            viewDynamicScreenData?.deleteAlertMessage.takeOrDefault(
                getString(R.string.dynamic_screen_delete_message)
            ),
            getString(R.string.dynamic_screen_delete_yes),
            getString(R.string.dynamic_screen_delete_no),
            true, alertRequestCodeArgs
        ).show(childFragmentManager, AlertDialogFragment.TAG)
    }

    override fun onStart() {
        super.onStart()
        // Registered on start so dialog answers are only handled while the fragment is started; an
        // answer sent while it is stopped is not received.
        runLocalBroadcastManagerOperations {
            registerReceiver(screenAlertChoiceReceiver, IntentFilter("broadcastAlertChoice"))
        }
    }

    override fun onStop() {
        // Unregistered before super.onStop, the reverse of the order used in onStart.
        runLocalBroadcastManagerOperations {
            unregisterReceiver(screenAlertChoiceReceiver)
        }
        super.onStop()
    }
}
