/*
 * Hosts a form-instance screen: it wraps a child FormInstanceFragment, builds the toolbar menu
 * from the instance and its form type, and routes menu choices to completion, PDF, questions,
 * index, details and delete actions, many of which subclasses supply. ViewModel events drive the
 * progress bar, error dialogs, form preloading and the end of submission, which clears pending
 * create and modify upload requests before onFormCompleted runs. While the fragment is started, a
 * session-timeout broadcast adds a listener that shows a screen blocker for the length of an
 * upload, then runs a sync. That sync either drops the pending request of an unchanged existing
 * instance or marks the instance's requests ready for upload. The camera image ID and the
 * force-sync flag survive recreation through the saved-state bundle.
 */
package com.lanbedex.dm.framework.forms.instance

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lanbedex.dm.core.ui.menus.addMenuItem
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.data.DynamicScreenData
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.dm.framework.db.Client
import com.lanbedex.dm.framework.db.FormInstance
import com.lanbedex.dm.framework.db.FormType
import com.lanbedex.dm.framework.db.Participant
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.db.UploadRequestDao
import com.lanbedex.dm.framework.forms.callouts.CallOutErrorHandler
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.networking.AnalyticsTracker
import com.lanbedex.dm.framework.networking.ConnectionUtil
import com.lanbedex.dm.framework.ui.TouchInterceptor
import com.lanbedex.dm.framework.ui.activities.BaseActivity
import com.lanbedex.dm.framework.ui.activities.MainActivity
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment
import com.lanbedex.dm.framework.ui.fragments.FormInstanceFragment
import com.lanbedex.dm.framework.ui.fragments.runLocalBroadcastManagerOperations
import com.lanbedex.dm.framework.ui.viewmodels.BaseFormInstanceDetailsViewModel
import com.lanbedex.dm.framework.ui.viewmodels.XFormInstance
import com.lanbedex.dm.framework.upload.UploadAction
import com.lanbedex.dm.framework.upload.UploadListener
import com.lanbedex.dm.framework.upload.Uploader
import com.lanbedex.dm.framework.utils.CameraUtil
import com.lanbedex.dm.framework.utils.DMExecutors
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.FormGenerator
import com.lanbedex.dm.framework.utils.StringUtil
import com.lanbedex.dm.framework.utils.setNavigationIconBack
import com.lanbedex.dm.framework.views.ScreenBlocker
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.raltalor.collect.android.utilities.CameraContainer
import org.raltalor.collect.android.utilities.MediaUtils

/**
 * Base for form-instance container screens, generic over the instance type its view model submits.
 * Subclasses must supply the instance, view model, form data and details, client list and
 * analytics names before onViewCreated, because the menu is built from them there.
 */
abstract class BaseFormInstanceContainerFragment<FORM_TYPE : XFormInstance>() : Fragment(R.layout.activity_form_instance), CallOutErrorHandler, CameraContainer,
        TouchInterceptor, FormInstanceFragment.FormInstanceProvider {

    /**
     * Determines if the user is attempting to create a new form
     */
    protected var isNew: Boolean = false
    /**
     * Determines if we should force a safety sync, even if the form data has not changed
     */
    var forceSync: Boolean = false

    /**
     * Read once from the fragment arguments on first access; false when there are no arguments or
     * the key is absent.
     */
    protected val useExistingControllerIndex: Boolean by lazy {
        arguments?.getBoolean(USE_EXISTING_FORM_CONTROLLER_INDEX, false) ?: false
    }

    /**
     * Flag set to notify that user is leaving screen
     */
    var closingScreen = false

    /**
     * Starts false and is not saved, so the index item is hidden until updateIndexIcon(true) is
     * called, including after recreation.
     */
    private var indexVisible = false
    /**
     * Uploader.NO_ID means there is no pending request; deleteRequest only acts when this holds a
     * real ID.
     */
    protected var requestID: Long = Uploader.NO_ID
    protected abstract val uploadHandlerName: String
    protected abstract val formName: String
    abstract val xFormInstance: XFormInstance
    protected abstract val viewModel: BaseFormInstanceDetailsViewModel<FORM_TYPE>
    /**
     * Compared as a string with the view model's originalFormData to decide whether the form
     * answers changed.
     */
    abstract val formData: String?

    // ID of the last gallery image, saved before a camera capture so that the
    // gallery copy of the captured image can be removed afterwards.
    @Volatile
    private var previousImageID: Int = -1

    /**
     * Entered detail values keyed by field ID; validated against the edit screen's fields and
     * compared by its toString form in hasDataChanged.
     */
    protected abstract val formDetails: HashMap<String, String>

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences
    private var screenBlocker: ScreenBlocker? = null
    private var toolbar: Toolbar? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        addBackPressedDispatcher()
        activity?.let {
            if (it is MainActivity) {
                it.addTouchInterceptor(this)
            }
        }

        // Only set on recreation: restores the pre-capture image ID so a capture that began before
        // recreation can still be cleaned up afterwards.
        if (savedInstanceState != null) {
            this.previousImageID = savedInstanceState.getInt(PREVIOUS_IMAGE_ID, -1)
            this.forceSync = savedInstanceState.getBoolean(KEY_FORCE_SYNC, false)
        }
        screenBlocker = view.findViewById(R.id.form_instance_screen_blocker)
        screenBlocker?.setMessage(getString(R.string.form_sync_screen_block))
        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        // Menu items are added before the click listener and before updateIndexIcon, which looks
        // the index item up by ID and needs it to exist.
        toolbar.setNavigationIconBack(requireActivity(), BaseFormInstanceContainerFragmentBackClickCallback(toolbar, this))
        addMenuItems(toolbar)

        toolbar.setOnMenuItemClickListener {
            onMenuItemSelected(it)
        }
        this.toolbar = toolbar
        updateIndexIcon(isIndexVisible())
        val bar: ProgressBar = view.findViewById(R.id.activity_form_instance_progress)
        // The observer is handed the progress bar to reflect operationInProgress; that same value
        // also makes blockBackButton return true.
        viewModel.operationInProgress.observe(viewLifecycleOwner, BaseFormInstanceContainerFragmentProgressObserver(bar))
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            AlertDialogFragment.newInstance(
                    "ignore", null, it, getString(R.string.ok), null, true,
                    Bundle()
            ).show(childFragmentManager, null)
        }
        viewModel.submitComplete.observe(viewLifecycleOwner) {
            // Runs off the main thread: pending create and modify requests are removed first, so
            // onFormCompleted always sees them gone, and subclasses must not touch views directly
            // there.
            DMExecutors.ioThread {
                removeFormUploadRequests()
                onFormCompleted()
            }
        }
        // Skipped when no child form fragment is attached yet.
        viewModel.onPreloadEvent.observe(viewLifecycleOwner) {
            formFragment?.loadForm(it)
        }
    }

    abstract fun onFormCompleted()

    open fun onMenuInflated(menu: Menu) {
        // Override to support customized menus
    }

    // Item IDs: 0 complete, 1 form details, 2 PDF, 3 e-mail PDF, 4 questions, 5 index,
    // 6 delete, 7 + client internal ID for e-mailing the PDF to a client
    private fun addMenuItems(toolbar: Toolbar) {
        val existingInstance = xFormInstance

        // True when the instance has no completion date yet, so the complete item is offered only
        // for instances not yet completed.
        val hasCompleteDate = StringUtil.isNullOrEmpty(existingInstance.completedDateTime)

        // Counter starts at the current menu size and rises by one after each added item, so items
        // get consecutive values in the order they are added.
        var currentGroupID = toolbar.menu.size()

        if (existingInstance.isCanComplete && hasCompleteDate) {
            toolbar.menu.addMenuItem(
                    0, MENU_SUBMIT, currentGroupID, R.string.form_complete,
                    null, true, R.drawable.complete
            )
            currentGroupID += 1
        }

        val formTypeToUse = existingInstance.xFormType
        val formDetailsToLoad = DynamicScreenLoader.readIfExists(formTypeToUse.viewFormName)
        val formDetailsFields = formDetailsToLoad?.fields

        // The details item appears only when the form type's view screen exists and has at least
        // one field; a missing screen gives null and no item.
        if (formDetailsFields?.isNotEmpty() == true) {
            toolbar.menu.addMenuItem(
                    0, MENU_DETAILS, currentGroupID,
                    R.string.action_case_form_details, null, false, null
            )
            currentGroupID += 1
        }
        toolbar.menu.addMenuItem(
                0, MENU_VIEW_PDF, currentGroupID,
                R.string.assessment_instance_overflow_pdf, null, false, null
        )
        currentGroupID += 1
        if (formTypeToUse.isEmailPDFEnabled) {
            toolbar.menu.addMenuItem(
                    0, MENU_EMAIL_PDF, currentGroupID,
                    R.string.assessment_instance_overflow_email_pdf, null, false, null
            )
            currentGroupID += 1

            if (existingInstance.xFormRelatable.allowSharingToAllEmails()) {
                // Only clients with a non-empty e-mail get an item. Each item ID is the client's
                // internal ID offset by MENU_CLIENT_EMAIL_START; with the offset of 7 and internal
                // ID 12 the item ID is 19.
                val sortedClients = listClients().sortedWith(BaseFormInstanceContainerFragmentClientAgeDescendingComparator())
                sortedClients.forEach {
                    if (StringUtil.isNotNullOrEmpty(it.email)) {
                        val currentString = toolbar.context.getString(
                                R.string.assessment_instance_overflow_email_pdf_client,
                                it.name
                        )
                        toolbar.menu.addMenuItem(
                                0,
                                (MENU_CLIENT_EMAIL_START + it.internalID).toInt(),
                                currentGroupID, null, currentString, false, null
                        )
                        currentGroupID += 1
                    }
                }
            }
        }
        toolbar.menu.addMenuItem(
                0, MENU_OVERVIEW, currentGroupID,
                R.string.assessment_instance_overflow_questions, null, false, null
        )
        currentGroupID += 1

        toolbar.menu.addMenuItem(
                0, MENU_INDEX, currentGroupID,
                R.string.form_menu_index, null, true, R.drawable.ic_index
        )
        currentGroupID += 1

        // Delete is added last, so no counter increase follows it.
        if (existingInstance.isCanDelete) {
            toolbar.menu.addMenuItem(
                    0, MENU_DISCARD, currentGroupID,
                    R.string.assessment_instance_overflow_delete, null, false, null
            )
        }
    }


    private fun performSafetySync() {
        // Only sync when no upload is already running
        if (!Uploader.isUploadInProgress()) {
            syncRequest()
        }
    }

    /**
     * When closingScreen is set, the callback disables itself before navigating back so it does
     * not catch that same back press; otherwise the subclass decides through onBackPressed.
     */
    private fun addBackPressedDispatcher() {
        activity?.let {
            val currentDispatcher = it.onBackPressedDispatcher
            currentDispatcher?.addCallback(viewLifecycleOwner) {
                if (closingScreen) {
                    isEnabled = false
                    FragmentNavigator.getInstance().goBack()
                } else {
                    onBackPressed(this)
                }
            }
        }
    }

    abstract fun onBackPressed(backPressedCallback: OnBackPressedCallback)



    fun setTitle(title: String) {
        toolbar?.title = title
    }

    /**
     * Every click is reported as handled. The complete item first asks canComplete and shows the
     * subclass's alert instead when it returns false.
     */
    open fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            MENU_SUBMIT -> {
                when (canComplete()) {
                    true -> onCompleteClick()
                    else -> showCannotCompleteAlert()
                }
            }
            MENU_OVERVIEW -> {
                onQuestionsClick()
            }
            MENU_VIEW_PDF -> {
                onPDFClick()
            }
            MENU_EMAIL_PDF -> {
                onEmailPDFClick(null)
            }
            MENU_INDEX -> {
                formFragment?.onIndexClick()
            }
            MENU_DISCARD ->
                deleteFormInstance()
            MENU_DETAILS -> {
                showDetailsScreen(false)
            }
            else -> {
                // Reverses the offset from addMenuItems: item 19 minus 7 gives 12, matched against
                // each client's internal ID. An unmatched ID gives a null address, the same as the
                // plain e-mail PDF item.
                val customItemID = menuItem.itemId - MENU_CLIENT_EMAIL_START
                val matchingClient = listClients().firstOrNull {
                    it.internalID.toInt() == customItemID
                }
                onEmailPDFClick(matchingClient?.email)
            }
        }
        return true
    }

    /**
     * Looked up on each access in the content container; null before the child fragment is
     * attached, which the callers using !! require not to happen.
     */
    open val formFragment: FormInstanceFragment? get() {
        return childFragmentManager.findFragmentById(R.id.activity_form_instance_content) as FormInstanceFragment?
    }

    /**
     * Stores the flag and hides or shows the index item; a no-op on the menu when the toolbar or
     * item is absent.
     */
    open fun updateIndexIcon(visible: Boolean) {
        indexVisible = visible
        val indexMenuItem = toolbar?.menu?.findItem(MENU_INDEX)
        indexMenuItem?.isVisible = visible
    }

    override fun onPreCameraCapture() {
        // Save the image ID so that we can delete it later on.
        previousImageID = MediaUtils.getLastImageId(requireContext())
    }

    /**
     * The ID is reset whatever the outcome, so a later capture cannot reuse a stale value; removal
     * happens only after a successful capture that recorded an ID.
     */
    override fun onPostCameraCapture(success: Boolean) {
        if (success && previousImageID != -1) {
            CameraUtil.removeGalleryImage(previousImageID, requireContext())
        }
        previousImageID = -1
    }

    /**
     * Returns true without checks when there is no edit screen name or no screen definition.
     * Mandatory fields are checked first and cross-field rules only when none are missing; either
     * failure shows a dialog whose OK button opens the details screen in edit mode, and returns
     * false.
     */
    open fun isDetailsValid(context: Context): Boolean {
        val fields = formDetails
        val errorList = ArrayList<String>()
        val detailsScreen = getFormTypeEditScreenName() ?: return true
        val formDetailsToLoad = DynamicScreenLoader.readIfExists(detailsScreen) ?: return true
        val resultFields = formDetailsToLoad.fields

        // first validate the mandatory fields of the instance
        for (field in resultFields) {
            var fieldValue: String? = fields[field.fieldID]

            // An empty JSON list from these two note field types counts as no value, so a
            // mandatory note with nothing selected is reported missing.
            if ((field.fieldType == "noteAbout"
                            || field.fieldType == "noteWith")
                            && (fieldValue == "[]")) {
                fieldValue = null
            }
            if (field.isMandatory && StringUtil.isNullOrEmpty(fieldValue)) {
                val errorText = getString(R.string.assessment_details_error_item, field.label)

                errorList.add(errorText)
            }
        }
        if (errorList.isEmpty()) {
            // Run through cross validation now
            val validationErrors = validateCrossFieldErrors(context, formDetailsToLoad)

            return if (validationErrors.isEmpty()) {
                true
            } else {
                val builder = AlertDialog.Builder(context)
                val messageBuilder = StringBuilder()

                // Each cross-field error is followed by its own line break.
                for (error in validationErrors) {
                    messageBuilder.append(error)
                    messageBuilder.append(NEW_LINE)
                }

                builder.setMessage(messageBuilder)
                builder.setPositiveButton(getCompleteErrorOKTextResID(), { _, _ ->
                    showDetailsScreen(true)
                })
                builder.show()
                false
            }
        }

        // Reached only when mandatory fields are missing. With errors A and B the message is the
        // header text, a blank line, then A and B on their own lines.
        val builder = AlertDialog.Builder(context)
        val messageBuilder = StringBuilder(context.getString(
                getCompleteErrorTextResID()))

        messageBuilder.append(NEW_LINE)

        for (error in errorList) {
            messageBuilder.append(NEW_LINE).append(error)
        }

        builder.setMessage(messageBuilder)
        builder.setPositiveButton(getCompleteErrorOKTextResID(), { _, _ ->
            showDetailsScreen(true)
        })
        builder.show()

        return false
    }

    abstract fun canComplete(): Boolean

    protected abstract fun showDetailsScreen(editMode: Boolean)

    abstract fun showCannotCompleteAlert()

    /**
     * Asks the child form fragment to save its data to the database; fails with an exception if no
     * form fragment is attached.
     */
    open fun onCompleteClick() {
        val fragment = formFragment!!
        fragment.saveDataToDB(true, true, true)
    }

    /**
     * Takes the custom data held by TemporaryFormCustomDataLoader and stores it on the current
     * instance as temporary custom data.
     */
    protected fun saveSubmitCustomData() {
        val json = TemporaryFormCustomDataLoader.loadCustomData()
        xFormInstance.setTemporaryCustomData(json)
    }

    open fun onQuestionsClick() {
        val fragment = formFragment
        fragment?.onQuestionsClick(false, null)
    }

    open fun onPDFClick() {
        val fragment = formFragment!!
        // Analytics fire only when the fragment reports the PDF action went ahead. With event
        // "pdf" and type "visit" it logs "pdf_visit" with an empty bundle and "pdf_All" with the
        // type under the argument key.
        if (fragment.onPDFClick(getReference(), getSORID(), false, null)) {
            val analyticsFormTypeName = getAnalyticsFormTypeName()
            analyticsTracker.trackEvent("${getAnalyticsCreatePDFEvent()}_$analyticsFormTypeName", Bundle())
            analyticsTracker.trackEvent("${getAnalyticsCreatePDFEvent()}_All", bundleOf(getAnalyticsFormTypeArgument() to analyticsFormTypeName))
        }
    }

    /**
     * Same as onPDFClick with e-mail mode on; a null address leaves the recipient open.
     */
    private fun onEmailPDFClick(emailAddress: String?) {
        val fragment = formFragment!!
        if (fragment.onPDFClick(getReference(), getSORID(), true, emailAddress)) {
            val analyticsFormTypeName = getAnalyticsFormTypeName()
            analyticsTracker.trackEvent("${getAnalyticsCreatePDFEvent()}_$analyticsFormTypeName", Bundle())
            analyticsTracker.trackEvent("${getAnalyticsCreatePDFEvent()}_All", bundleOf(getAnalyticsFormTypeArgument() to analyticsFormTypeName))
        }
    }

    /**
     * Builds the details form into a throwaway LinearLayout only to run the screen's validation
     * rules against the current values, clients and participants, then returns the resulting
     * messages.
     */
    private fun validateCrossFieldErrors(context: Context,
                                         detailsScreen: DynamicScreenData):
            List<String> {
        val formGenerator = FormGenerator()
        val fields = formDetails
        val clients = listClients()
        val participants = listParticipants()

        formGenerator.generateForm(
                "form",
                detailsScreen.fields,
                fields,
                LinearLayout(context),
                context,
                null,
                detailsScreen.validations,
                clients,
                participants,
                null
        )

        return formGenerator.listValidationErrors(false)
    }

    abstract fun deleteFormInstance()

    open fun getCopyErrorMessage(): String {
        return "This XForm instance could not be copied."
    }

    open fun getLoadErrorMessage(): String {
        return "This XForm instance could not be loaded."
    }

    open fun getCreateErrorMessage(): String {
        return "This XForm instance could not be created."
    }

    /**
     * Matches the tag passed in onCallOutError, so only call-out failures send the form back to
     * its previous view.
     */
    protected open fun onServerErrorDismissed(functionName: String) {
        if (functionName == "formCallOut") {
            val formInstanceFragment = formFragment
            formInstanceFragment?.showPreviousView()
        }
    }

    abstract fun discardInstance()

    protected abstract fun getSORID(): String?
    protected abstract fun getReference(): String
    protected abstract fun getOriginalFormDetails(): String
    protected abstract fun listClients(): List<Client>
    protected abstract fun listParticipants(): List<Participant>?
    abstract fun getAnalyticsFormTypeName(): String
    abstract fun getAnalyticsFormTypeArgument(): String
    protected abstract fun getAnalyticsCreatePDFEvent(): String

    protected abstract fun getFormTypeEditScreenName(): String?
    private fun isIndexVisible() = indexVisible

    protected abstract fun getCompleteErrorTextResID(): Int
    protected abstract fun getCompleteErrorOKTextResID(): Int

    /**
     * A new instance always reaches the upload branch; an existing one does so only if its data
     * changed or forceSync is set. Upload starts right away only when online and manual upload is
     * off, otherwise the marked requests wait.
     */
    open fun syncRequest() {
        if (isNew) {
            sendCreateAnalytics()
        }

        // An existing instance without changes needs no sync, so its pending request is dropped
        if (!isNew && !hasDataChanged() && !forceSync) {
            deleteRequest()
        } else {
            Uploader.markRequestsSafeToUpload(getInstanceInternalID(), uploadHandlerName)

            if (ConnectionUtil.getInstance().isOnline && !sharedPreferences.isManualUpload) {
                Uploader.processUploadRequests()
            }
        }
    }

    /**
     * Form data is compared first; details are compared through the map's toString, so the
     * original details must be recorded in that same form for unchanged values to match.
     */
    private fun hasDataChanged(): Boolean {
        if (viewModel.originalFormData != formData) {
            return true
        }
        val newDetailsString = formDetails.toString()
        return getOriginalFormDetails() != newDetailsString
    }

    protected open fun sendCreateAnalytics() {
        // Override to track the creation of a new instance
    }

    protected open fun removeFormUploadRequests() {
        Uploader.removeRequests(listOf(UploadAction.OBJECT_CREATED, UploadAction.OBJECT_MODIFIED),
                getInstanceInternalID(), uploadHandlerName)
    }

    protected abstract fun getInstanceInternalID(): Long

    /**
     * Runs in the view's lifecycle scope, so it is cancelled with the view. The temporary custom
     * data is set on the fragment's instance before submitForm runs.
     */
    open fun callSynchronousComplete(xFormInstance: FORM_TYPE) {
        viewLifecycleOwner.lifecycleScope.launch {
            saveSubmitCustomData()
            viewModel.submitForm(xFormInstance)
        }
    }

    /**
     * Resets the ID after deleting, so a second call does nothing.
     */
    protected open fun deleteRequest() {
        // If there is a request ID to remove, then attempt it here
        if (requestID != Uploader.NO_ID) {
            val uploadRequestDao = UploadRequestDao.getInstance()
            val uploadRequest = uploadRequestDao.read(requestID)
            uploadRequestDao.delete(uploadRequest)

            requestID = Uploader.NO_ID
        }
    }

    protected fun getIsNew(): Boolean = isNew

    protected open fun setIsNew(isNew: Boolean) {
        this.isNew = isNew
    }

    /**
     * Shown only when the host is a BaseActivity; the "formCallOut" tag links the dismissal back
     * to onServerErrorDismissed.
     */
    override fun onCallOutError(errorMessage: String) {
        val activity = requireActivity()
        if (activity is BaseActivity) {
            activity.showServerErrorMessage(errorMessage, "formCallOut")
        }
    }

    /**
     * True while the view model reports an operation in progress or the screen blocker is showing.
     */
    open fun blockBackButton(): Boolean {
        return viewModel.operationInProgress.value == true || screenBlocker?.visibility ==
                View.VISIBLE
    }

    /**
     * Stores the request ID, pre-capture image ID and force-sync flag so they outlive recreation;
     * only the last two are read back in onViewCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong(REQUEST_ID, requestID)
        outState.putInt(PREVIOUS_IMAGE_ID, previousImageID)
        outState.putBoolean(KEY_FORCE_SYNC, forceSync)
        super.onSaveInstanceState(outState)
    }

    /**
     * The upload listener is also removed here, so it cannot touch the blocker of a destroyed view
     * if an upload outlives it.
     */
    override fun onDestroyView() {
        (activity as? MainActivity)?.removeTouchInterceptor(this)
        Uploader.removeListener(uploadListener)
        super.onDestroyView()
    }

    override fun handleTouchEvent(event: MotionEvent?): Boolean {
        val fragment = formFragment
        // Passes the touch event to the child form fragment; false when none is attached.
        return fragment?.handleTouchEvent(event) ?: false
    }

    /**
     * Added only by the timeout receiver. It blocks the screen when an upload starts and, on its
     * end, hides the blocker and unregisters itself whether or not the upload failed.
     */
    private val uploadListener = object : UploadListener() {
        override fun onUploadStart() {
            super.onUploadStart()
            screenBlocker?.show()
        }

        override fun onUploadEnd(uploadFailed: Boolean) {
            super.onUploadEnd(uploadFailed)
            screenBlocker?.hide()
            Uploader.removeListener(this)
        }
    }

    override fun getFormInstance(internalID: Long): FormInstance {
        // Reads the instance with the given internal ID inside a database transaction.
        return Transaction.get(BaseFormInstanceContainerFragmentFormInstanceGetter(internalID))
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so timeout broadcasts are handled only
        // while the fragment is started.
        runLocalBroadcastManagerOperations {
            val intentFilter = IntentFilter("timeoutAlertDisplayed")
            registerReceiver(timeoutAlertDisplayedReceiver, intentFilter)
        }
    }

    override fun onStop() {
        runLocalBroadcastManagerOperations {
            unregisterReceiver(timeoutAlertDisplayedReceiver)
        }
        super.onStop()
    }

    private val timeoutAlertDisplayedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // When the session timeout alert is shown, block the screen during the upload
            // and run a safety sync.
            Uploader.addListener(uploadListener)
            // Skipped when an upload is already in progress; the listener is added regardless, so
            // a running upload still gets the blocker hidden and the listener removed at its end.
            performSafetySync()
        }
    }

    companion object {
        const val REQUEST_ID = "requestID"
        const val USE_EXISTING_FORM_CONTROLLER_INDEX = "useExistingFormControllerIndex"
        private const val KEY_FORCE_SYNC = "forceSync"
        private const val PREVIOUS_IMAGE_ID = "previousImageID"

        private const val NEW_LINE = "\n"
    }

    fun getAnalyticsFormType(formType: FormType): String {
        // Resolves the analytics name from the form type and its latest version.
        return FormInstanceFragment.getAnalyticsFormType(formType,
                formType.latestFormTypeVersion)
    }

    /**
     * Logs the same pair of events as the PDF actions, using the delete event name.
     */
    fun onFormDeleted() {
        val analyticsFormTypeName = getAnalyticsFormTypeName()
        analyticsTracker.trackEvent(
            "${getDeleteFormAnalyticsName()}_$analyticsFormTypeName",
            Bundle()
        )
        analyticsTracker.trackEvent(
            "${getDeleteFormAnalyticsName()}_All",
            bundleOf(getAnalyticsFormTypeArgument() to analyticsFormTypeName)
        )
    }

    abstract fun getDeleteFormAnalyticsName(): String
}
