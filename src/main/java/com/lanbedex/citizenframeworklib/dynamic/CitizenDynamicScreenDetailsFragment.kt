/*
 * Shows one dynamic-screen item as a form that can be viewed, edited or created. The factory
 * methods put the screen ID, the item or relation, and the starting form mode into the arguments.
 * Per-mode screen definitions are then loaded lazily from the IDs derived from that screen ID.
 * Saves and deletes pass an online check and an optional confirmation dialog before going to an
 * activity-scoped view model. Dialog answers come back through a broadcast receiver that is active
 * only between onStart and onStop. The view model's events close the activity, show progress or
 * errors, or return to view mode with a fresh item.
 */
package com.lanbedex.citizenframeworklib.dynamic

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.dm.core.text.takeOrDefault
import com.lanbedex.dm.framework.data.DynamicScreenData
import com.lanbedex.dm.framework.data.DynamicScreenIDs
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.dm.framework.db.DynamicScreenItem
import com.lanbedex.dm.framework.db.DynamicScreenItemDao
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable
import com.lanbedex.dm.framework.db.relatables.DynamicScreenItemRelatable
import com.lanbedex.dm.framework.dynamic.DynamicScreenOverlayFragment
import com.lanbedex.dm.framework.networking.AnalyticsTracker
import com.lanbedex.dm.framework.networking.ConnectionUtil
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment
import com.lanbedex.dm.framework.ui.fragments.EditableDynamicScreenOverlayFragment
import com.lanbedex.dm.framework.ui.fragments.runLocalBroadcastManagerOperations
import com.lanbedex.dm.framework.utils.AlertUtil
import com.lanbedex.dm.framework.utils.DeviceUtil
import com.lanbedex.dm.framework.utils.FormGenerator
import com.lanbedex.dm.framework.utils.StringUtil
import javax.inject.Inject

/**
 *  Fragment for generating a dynamic screen that represents an item.
 *  Supports viewing, editing and creating.
 *  Three dynamic screens must be provided to enable all three functions.
 */
class CitizenDynamicScreenDetailsFragment: EditableDynamicScreenOverlayFragment() {

    /**
     * Argument keys shared by the factory methods and the lazy properties and lifecycle methods
     * that read the arguments back.
     */
    companion object {
        private const val KEY_DYNAMIC_ITEM = "dynamicItem"
        private const val KEY_SCREEN_ID = "screenID"
        private const val KEY_RELATED_ID = "relatedID"
        private const val KEY_RELATED_TYPE = "relatedType"
        // If not null then track screen analytics under this name with the form mode appended
        private const val KEY_ANALYTICS_SCREEN_NAME = "analyticsScreenName"

        /**
         * The receiver compares the alertRequestCode extra against these two codes to tell whether
         * the save dialog or the delete dialog was answered.
         */
        private const val requestPrefix = "CitizenDynamicScreenDetailsFragment_"
        private const val FORM_SAVE_REQUEST_CODE = "${requestPrefix}SaveRequest"
        private const val FORM_DELETE_REQUEST_CODE = "${requestPrefix}DeleteRequest"

        /**
         * Sets no related ID or type, so only create instances carry what saveNew reads. A null
         * analyticsScreenName turns off screen tracking.
         */
        fun newViewInstance(itemID: String, screenID: String, analyticsScreenName: String?): CitizenDynamicScreenDetailsFragment {
            val fragment = CitizenDynamicScreenDetailsFragment()
            val arguments = bundleOf(KEY_DYNAMIC_ITEM to itemID, KEY_SCREEN_ID to screenID, KEY_ANALYTICS_SCREEN_NAME to analyticsScreenName)
            DynamicScreenOverlayFragment.addFormMode(arguments, FormGenerator.FormMode.VIEW)
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Has no item ID, so onCreate skips the database read and dynamicScreenItem stays null
         * until viewItemEvent delivers one.
         */
        fun newCreateInstance(screenID: String, relatedType: DynamicScreenItemRelatable.RELATABLE_TYPE, relatedID: String, analyticsScreenName: String?): CitizenDynamicScreenDetailsFragment {
            val fragment = CitizenDynamicScreenDetailsFragment()
            val arguments = bundleOf(KEY_SCREEN_ID to screenID, KEY_RELATED_ID to relatedID, KEY_RELATED_TYPE to relatedType, KEY_ANALYTICS_SCREEN_NAME to analyticsScreenName)
            DynamicScreenOverlayFragment.addFormMode(arguments, FormGenerator.FormMode.CREATE)
            fragment.arguments = arguments
            return fragment
        }

    }

    /**
     * Scoped to the activity, so its events outlive this fragment's view; observers are attached
     * to viewLifecycleOwner in onViewCreated.
     */
    private val viewModel by activityViewModels<CitizenDynamicScreenDetailsViewModel> { CitizenDynamicScreenDetailsViewModel.Factory(requireActivity().application) }

    /**
     * A missing screen ID becomes an empty string; the list, view, create and edit screen IDs and
     * the root ID are all read from this object.
     */
    private val screenIDs
        by lazy {
            val screenID = requireArguments().getString(KEY_SCREEN_ID, "")
            DynamicScreenIDs(screenID)
        }

    /**
     * Each definition may be null when no screen with that ID exists. Lazy loading means a mode's
     * definition is only read when that mode first needs it.
     */
    private val listDynamicScreenData
        by lazy {
            DynamicScreenLoader.readIfExists(screenIDs.listScreenID)
        }

    private val viewDynamicScreenData
        by lazy {
            DynamicScreenLoader.readIfExists(screenIDs.viewScreenID)
        }

    private val createDynamicScreenData
        by lazy {
            DynamicScreenLoader.readIfExists(screenIDs.createScreenID)
        }

    private val editDynamicScreenData
        by lazy {
            DynamicScreenLoader.readIfExists(screenIDs.editScreenID)
        }

    private val analyticsScreenName
        by lazy {
            requireArguments().getString(KEY_ANALYTICS_SCREEN_NAME)
        }

    private var dynamicScreenItem: DynamicScreenItem? = null

    override val shouldHandleBackPress = false

    // -----------------------------------------------------------------
    // Base class implementation methods
    // -----------------------------------------------------------------

    override fun isEditable() =
        editDynamicScreenData?.fields.isNullOrEmpty().not()

    /**
     * False in edit and create modes, and also when the list screen is missing or has delete
     * turned off.
     */
    override fun canDelete(): Boolean
        = (formMode == FormGenerator.FormMode.VIEW) && (listDynamicScreenData?.isDeleteEnabled == true)

    /**
     * Empty while no item is loaded, as in create mode.
     */
    override fun getEditScreenTitle()
        = dynamicScreenItem?.getFormattedEditScreenTitleText(editDynamicScreenData, requireContext()) ?: ""

    override fun getViewScreenTitle()
        = itemScreenTitle

    /**
     * These non-null assertions require a definition for each mode that is shown; a missing one
     * throws here.
     */
    override fun getViewFormName(): String {
        return viewDynamicScreenData!!.screenID
    }

    override fun getEditFormName(): String {
        return editDynamicScreenData!!.screenID
    }

    override fun getCreateFormName(): String {
        return createDynamicScreenData!!.screenID
    }

    private val itemScreenTitle
        get() = dynamicScreenItem?.getFormattedViewScreenTitleText(viewDynamicScreenData, requireContext()) ?: ""

    override fun getCreateScreenTitle(): String {
        return createDynamicScreenData!!.createScreenTitle ?: ""
    }

    /**
     * Item values are copied over the base defaults, so on a shared key the stored value wins. A
     * null item or empty map keeps the base defaults.
     */
    override fun loadDefaultValues(): HashMap<String, String>
        = super.loadDefaultValues().apply { dynamicScreenItem?.values?.let { if (it.isNotEmpty()) putAll(it) } }

    override fun getDynamicDataRelatable(): DynamicDataRelatable? = null

    override fun updateDatabase(syncToServer: Boolean) {

    }

    // -----------------------------------------------------------------
    // Lifecycle
    // -----------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In view or edit mode the item ID argument is the key for a single lookup in the item
        // DAO.
        if (formMode != FormGenerator.FormMode.CREATE) {
            val dynamicItemId = requireArguments().getString(KEY_DYNAMIC_ITEM)
            dynamicScreenItem = DynamicScreenItemDao.getInstance().readAtMostOneBySORID(dynamicItemId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // RESULT_OK tells the caller of the hosting activity that the operation finished before
        // the activity closes.
        viewModel.onCloseScreenEvent.observe(viewLifecycleOwner) {
            requireActivity().apply {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        val progressBar = view.findViewById<ProgressBar>(R.id.activity_dynamic_overlay_progress)
        viewModel.onProgressEvent.observe(viewLifecycleOwner, CitizenDynamicScreenDetailsFragmentProgressObserver(progressBar))

        viewModel.onErrorEvent.observe(viewLifecycleOwner) {
            val buttonText = getString(R.string.dynamic_screen_error_confirm)
            AlertUtil().showNotificationAlert(requireContext(), it, buttonText)
        }

        // Replaces the shown item and switches back to view mode, which also records a VIEW screen
        // through setCurrentMode.
        viewModel.viewItemEvent.observe(viewLifecycleOwner) {
            dynamicScreenItem = it
            setCurrentMode(FormGenerator.FormMode.VIEW)
        }

        // Runs after the observers are attached. A null formMode leaves the base class's mode
        // unchanged.
        formMode?.let { setCurrentMode(it) }

    }

    /**
     * Every mode change, including the first, records a screen view for the new mode.
     */
    override fun setCurrentMode(newMode: FormGenerator.FormMode) {
        super.setCurrentMode(newMode)
        trackScreen()
    }

    /**
     * With analyticsScreenName "Permits" in edit mode the tracked name is "Permits_EDIT"; delete
     * passes "DELETE" to give "Permits_DELETE". A null formMode counts as VIEW, and a null screen
     * name tracks nothing.
     */
    private fun trackScreen(initialSuffix: String? = null) {
        // The inner val deliberately shadows the property to hold the name with its suffix.
        @Suppress("NAME_SHADOWING")
        analyticsScreenName?.let { analyticsScreenName ->
            val suffix = initialSuffix ?: when (formMode) {
                FormGenerator.FormMode.EDIT -> "EDIT"
                FormGenerator.FormMode.CREATE -> "CREATE"
                FormGenerator.FormMode.VIEW -> "VIEW"
                null -> "VIEW"
            }
            val analyticsScreenName = "${analyticsScreenName}_$suffix"
            analyticsTracker.trackScreen(analyticsScreenName, this::class.java.simpleName)
        }
    }

    /**
     * Acts only on a positive answer; a missing positiveButton extra counts as negative. Other
     * request codes, such as the offline alert's "ignore", are ignored.
     */
    private val screenAlertChoiceReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val requestCode = intent.getStringExtra("alertRequestCode")
            val result = intent.getBooleanExtra("positiveButton", false)

            if (requestCode == FORM_SAVE_REQUEST_CODE && result) {
                saveNew()
            } else if (requestCode == FORM_DELETE_REQUEST_CODE && result) {
                viewModel.delete(dynamicScreenItem)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        trackScreen()
    }

    override fun onStart() {
        super.onStart()
        // Registered only while the fragment is started, so answers sent while it is stopped are
        // not received.
        runLocalBroadcastManagerOperations {
            registerReceiver(screenAlertChoiceReceiver, IntentFilter("broadcastAlertChoice"))
        }
    }

    override fun onStop() {
        // Unregistered before super.onStop so the receiver cannot act after stopping.
        runLocalBroadcastManagerOperations {
            unregisterReceiver(screenAlertChoiceReceiver)
        }
        super.onStop()
    }

    // -----------------------------------------------------------------
    // Actions
    // -----------------------------------------------------------------

    override fun delete() {
        // The online check comes first; offline, only the offline alert is shown.
        if (ConnectionUtil.getInstance().isOnline) {
            val alertBundle = Bundle()
            val title = viewDynamicScreenData?.deleteAlertTitle.takeOrDefault()
            // Falls back to the framework's default delete message when the view screen gives
            // none.
            val message = viewDynamicScreenData?.deleteAlertMessage.takeOrDefault(
                getString(com.lanbedex.dm.framework.R.string.dynamic_screen_delete_message)
            )
            val confirm = getString(R.string.dynamic_screen_delete_yes)
            val cancel = getString(R.string.dynamic_screen_delete_no)
            // A positive answer reaches screenAlertChoiceReceiver, which calls viewModel.delete
            // with the current item.
            AlertDialogFragment.newInstance(
                FORM_DELETE_REQUEST_CODE,
                title,
                message,
                confirm,
                cancel,
                true,
                alertBundle
            ).show(
                childFragmentManager,
                AlertDialogFragment.TAG
            )
            // Recorded when the dialog is shown, whether or not the user confirms.
            trackScreen("DELETE")
        } else {
            showOfflineAlert()
        }
    }

    override fun saveItem() {
        // Nothing else happens unless the form passes validation.
        if (formGenerator.validateForm()) {
            if (ConnectionUtil.getInstance().isOnline) {
                DeviceUtil.toggleKeyboard(false, requireActivity())

                if (formMode == FormGenerator.FormMode.CREATE) {
                    // A non-empty confirmation message routes the save through the dialog and the
                    // receiver; without one, saveNew runs at once.
                    if (!StringUtil.isNullOrEmpty(createDynamicScreenData!!.createConfirmationMessage)) {
                        val bundle = Bundle()
                        AlertDialogFragment.newInstance(
                            FORM_SAVE_REQUEST_CODE,
                            null,
                            createDynamicScreenData!!.createConfirmationMessage,
                            getString(R.string.dynamic_screen_save_yes),
                            getString(R.string.dynamic_screen_save_no),
                            true,
                            bundle
                        )
                            .show(
                                childFragmentManager,
                                AlertDialogFragment.TAG
                            )
                    } else {
                        saveNew()
                    }
                } else {
                    // Outside create mode an item must already be loaded. Its values are replaced
                    // by the form's map, then sent to the view model with the edit screen.
                    val scopeItem = dynamicScreenItem!!
                    scopeItem.values = formGenerator.saveFormHashMap()
                    viewModel.update(scopeItem, editDynamicScreenData)
                }

            } else {
                showOfflineAlert()
            }
        }
    }

    private fun saveNew() {
        val arguments = requireArguments()
        // API 33 and later use the typed getSerializable overload and older versions use the
        // deprecated one. The safe cast gives null when the type is absent or of another class.
        val relatedType = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arguments.getSerializable(KEY_RELATED_TYPE, DynamicScreenItemRelatable.RELATABLE_TYPE::class.java)
        else
            @Suppress("DEPRECATION")
            arguments.getSerializable(KEY_RELATED_TYPE)
        ) as? DynamicScreenItemRelatable.RELATABLE_TYPE
        // Null in view instances, which never set it.
        val relatedId = arguments.getString(KEY_RELATED_ID)

        viewModel.saveNew(formGenerator.saveFormHashMap(),
            screenIDs.rootID,
            createDynamicScreenData,
            relatedType,
            relatedId)
    }

    /**
     * The request code "ignore" matches neither form code, so the receiver does nothing when this
     * alert closes. There is no cancel button.
     */
    private fun showOfflineAlert() {
        val alertBundle = Bundle()
        AlertDialogFragment.newInstance(
            "ignore",
            null,
            getString(R.string.offline_function),
            getString(R.string.ok),
            null,
            true,
            alertBundle
        ).show(
            childFragmentManager,
            null
        )
    }

    /**
     * Returns false when it handled the press by leaving edit mode for view mode, and true to let
     * the caller carry on with the default back action.
     */
    fun onBackPress() : Boolean {
        return if (formMode == FormGenerator.FormMode.EDIT) {
            setCurrentMode(FormGenerator.FormMode.VIEW)
            false
        } else {
            true
        }
    }

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var citizenDataAccess : CitizenDataAccess

    /**
     * Injection runs during construction, so the lateinit fields are set before any lifecycle
     * callback, including the first trackScreen call.
     */
    init {
        CitizenInjectionWrapper.getInstance().citizenComponent.inject(this)
    }
}
