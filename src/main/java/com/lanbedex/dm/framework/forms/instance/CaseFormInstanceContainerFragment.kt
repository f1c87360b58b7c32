/*
 * Hosts the child form page for one case form instance and runs its save, complete, delete,
 * discard and exit flows. The instance and its related record are read lazily from the arguments
 * that newInstance builds, so arguments must be set before either is used. onViewCreated adds the
 * child page and an upload request only on first creation; on recreation it restores the request
 * ID and the snapshot of the original form details. Dialog choices come back as local broadcasts,
 * received only between onStart and onStop, and save results reach savingComplete only between
 * onResume and onPause.
 */
package com.lanbedex.dm.framework.forms.instance

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.CaseFormInstance
import com.lanbedex.dm.framework.db.CaseFormInstanceDao
import com.lanbedex.dm.framework.db.CaseFormType
import com.lanbedex.dm.framework.db.Client
import com.lanbedex.dm.framework.db.FormInstanceDao
import com.lanbedex.dm.framework.db.Participant
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.db.relatables.FormRelatable
import com.lanbedex.dm.framework.db.relatables.FormRelatableDao
import com.lanbedex.dm.framework.forms.SaveFormListener
import com.lanbedex.dm.framework.forms.SaveFormResult
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.NavigationEvent
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment
import com.lanbedex.dm.framework.ui.fragments.FormInstanceFragment
import com.lanbedex.dm.framework.ui.fragments.runLocalBroadcastManagerOperations
import com.lanbedex.dm.framework.ui.viewmodels.FormInstanceDetailsViewModel
import com.lanbedex.dm.framework.ui.viewmodels.XFormInstance
import com.lanbedex.dm.framework.upload.FormInstanceUploadHandler
import com.lanbedex.dm.framework.upload.UploadAction
import com.lanbedex.dm.framework.upload.UploadHandlerGroup
import com.lanbedex.dm.framework.upload.Uploader
import com.lanbedex.dm.framework.utils.CodeLookupCollection
import com.lanbedex.dm.framework.utils.DMExecutors
import com.lanbedex.dm.framework.utils.DateUtil
import com.lanbedex.dm.framework.utils.put
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.raltalor.collect.android.listeners.AdvanceToNextListener
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import javax.inject.Inject

/**
 * Inherited state such as formFragment, requestID, isNew, forceSync and closingScreen is not
 * declared here; this class sets it as the flows run, and closingScreen is set before each goBack.
 */
class CaseFormInstanceContainerFragment : BaseFormInstanceContainerFragment<CaseFormInstance>(),
    AdvanceToNextListener, FormInstanceFragment.FormsExternalDataProvider, SaveFormListener {

    /**
     * Filled by the injection in the init block at construction, so it is ready before any upload
     * request is created.
     */
    @Inject
    lateinit var uploadHandlerGroup: UploadHandlerGroup

    /**
     * Null until onViewCreated finds it, so showProgress and hideProgress do nothing before the
     * view exists.
     */
    private var progressBar: ProgressBar? = null
    /**
     * Stays true once the child page has been added, so a view recreated without saved state does
     * not add a second page or a second upload request.
     */
    private var formLoaded: Boolean = false

    /**
     * Read once from the DAO on first access, using the ID from arguments; every later use shares
     * that object, so changes such as markFormCompleted's are seen by the whole fragment.
     */
    private val caseFormInstance: CaseFormInstance by lazy {
        val bundle = requireArguments()
        val id = bundle.getLong(KEY_FORM_INSTANCE_ID)
        CaseFormInstanceDao.getInstance().read(id)
    }

    /**
     * On API 33 and above the typed getSerializable is used; below it the cast yields null on a
     * type mismatch, and that null type is passed to the DAO.
     */
    private val formRelatable: FormRelatable by lazy {
        val bundle = requireArguments()
        val id = bundle.getLong(KEY_FORM_RELATABLE_ID)
        val type: FormRelatable.RELATABLE_TYPE? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable(KEY_FORM_RELATABLE_TYPE, FormRelatable.RELATABLE_TYPE::class.java)
        } else {
            bundle.getSerializable(KEY_FORM_RELATABLE_TYPE) as? FormRelatable.RELATABLE_TYPE
        }
        FormRelatableDao.getInstance().getFormRelatable(id, type)
    }

    /**
     * Created on first use of viewModel, with its store supplied by the producer objects passed
     * here.
     */
    private val viewModelInstance: FormInstanceDetailsViewModel by createViewModelLazy(
        FormInstanceDetailsViewModel::class,
        CaseFormInstanceContainerFragmentViewModelStoreProducer(
            CaseFormInstanceContainerFragmentOwnerProducer(this)
        )
    )
    /**
     * Snapshot of formDetails as a string, taken when the child page is first added and kept
     * through onSaveInstanceState; getOriginalFormDetails returns "{}" while it is unset.
     */
    private var originalFormDetails: String? = null

    /**
     * Acts only on a positive choice for one of this fragment's two request codes; a negative
     * choice or any other code, such as "ignore", does nothing.
     */
    private val formAlertChoiceReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val alertRequestCode = intent.getStringExtra(AlertDialogFragment.KEY_ALERT_REQUEST_CODE)
            if (FORM_COMPLETE_REQUEST_CODE == alertRequestCode && intent.getBooleanExtra(
                    AlertDialogFragment.KEY_POSITIVE_BUTTON,
                    false
                )
            ) {
                // Online-completion types complete synchronously; the others run as a coroutine in
                // the view lifecycle scope, which is cancelled when the view is destroyed.
                forceSync = true
                if (caseFormInstance.caseFormType.isOnlineCompletion) {
                    callSynchronousComplete(caseFormInstance)
                } else {
                    viewLifecycleOwner.lifecycleScope.launch(
                        block = CaseFormInstanceContainerFragmentCompleteFormTask(
                            this@CaseFormInstanceContainerFragment
                        )
                    )
                }
            } else if (FORM_DELETE_REQUEST_CODE == alertRequestCode && intent.getBooleanExtra(
                    AlertDialogFragment.KEY_POSITIVE_BUTTON,
                    false
                )
            ) {
                // The local record and its pending uploads go first; a removal request is queued
                // only when sorid is non-null, so an instance without one is removed locally
                // alone.
                CaseFormInstanceDao.getInstance().delete(caseFormInstance)
                removeFormUploadRequests()
                if (caseFormInstance.sorid != null) {
                    FormInstanceUploadHandler.createUploadRequest(
                        caseFormInstance,
                        UploadAction.OBJECT_REMOVED,
                        uploadHandlerGroup,
                        sharedPreferences
                    )
                }
                onFormDeleted()
                closingScreen = true
                FragmentNavigator.getInstance().goBack()
            }
        }
    }

    init {
        // Runs during construction, before any lifecycle callback that reads injected fields.
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    private val analyticsFormTypeArgument: String = "lanbedex_formType"
    private val deleteFormAnalyticsName: String = "FormDeleted"

    override val viewModel: FormInstanceDetailsViewModel get() = viewModelInstance

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progressBar = view.findViewById(R.id.activity_form_instance_progress)

        // Throws if the instance has no form type, since title, preloading and analytics all need
        // it.
        val caseFormType = caseFormInstance.caseFormType!!
        setTitle(caseFormType.localeName)

        val bundle = requireArguments()
        // A missing NEW_FORM argument counts as a new form.
        isNew = bundle.getBoolean(NEW_FORM, true)

        val formInstance = caseFormInstance.formInstance!!

        // With saved state the child fragment manager restores the page itself; with no saved
        // state but formLoaded true nothing is rebuilt.
        if (savedInstanceState == null && !formLoaded) {
            // Open a form page.
            val args = FormInstanceFragment.newInstance(
                formInstance.internalID, !caseFormInstance.isEditable,
                false,
                if (isNew) FormInstanceFragment.FormInstanceMode.NEW else FormInstanceFragment.FormInstanceMode.EXISTING,
                false, true, useExistingControllerIndex
            )
            // The child page gets placeholders, properties, clients and participants from the
            // relatable; with no participant relatable it gets an empty list rather than null.
            args.placeHolders = formRelatable.formPlaceHolders
            args.setFormProperties(formRelatable.formProperties)
            args.setClients(formRelatable.getClientRelatable().clients)
            val participantRelatable = formRelatable.participantRelatable
            if (participantRelatable == null) {
                args.setParticipants(ArrayList())
            } else {
                args.setParticipants(participantRelatable.listParticipants())
            }
            childFragmentManager.beginTransaction()
                .replace(R.id.activity_form_instance_content, args).commit()
            // The upload request is created once, together with the first add of the page, and its
            // ID is kept in requestID.
            createUploadRequest()
            formLoaded = true
            originalFormDetails = formDetails.toString()

            // Both type flags are forced non-null and throw if the type leaves them unset.
            viewModel.preloadForm(
                caseFormInstance, isNew, caseFormInstance.caseFormType.isPrePopulate!!,
                caseFormInstance.caseFormType.isGetDataOnResume!!
            )
        } else if (savedInstanceState != null) {
            // Restore the upload request ID.
            requestID = savedInstanceState.getLong("requestID", Uploader.NO_ID)
            originalFormDetails = savedInstanceState.getString(KEY_FORM_DETAILS)
        }
    }

    override fun onResume() {
        super.onResume()

        // Paired with onPause, so save results are delivered here only while resumed.
        formFragment?.setSaveFormListener(this)
    }

    override fun onPause() {
        formFragment?.setSaveFormListener(null)

        super.onPause()
    }

    override fun onStart() {
        super.onStart()

        // Paired with onStop; choices broadcast while the fragment is stopped are not received.
        val filter = IntentFilter("broadcastAlertChoice")
        runLocalBroadcastManagerOperations {
            registerReceiver(formAlertChoiceReceiver, filter)
        }
    }

    override fun onStop() {
        runLocalBroadcastManagerOperations { unregisterReceiver(formAlertChoiceReceiver) }

        super.onStop()
    }

    override fun onDestroy() {
        formFragment?.setSaveFormListener(null)

        super.onDestroy()
    }

    /**
     * Builds a new map on each access; if two dynamic data entries share a fieldID, the later one
     * wins.
     */
    override val formDetails: HashMap<String, String> get() {
        val formDetails = HashMap<String, String>()
        for (data in caseFormInstance.dynamicData) {
            formDetails[data.fieldID] = data.value
        }
        return formDetails
    }

    override fun getOriginalFormDetails(): String {
        return originalFormDetails ?: "{}"
    }

    /**
     * The context is taken at once and throws if the fragment is detached; only exit saves start
     * the closing work, which runs inside a Transaction.
     */
    override fun savingComplete(result: SaveFormResult) {
        val context: Context = requireContext()
        if (result.isExit) {
            Transaction.run(CaseFormInstanceContainerFragmentSavingCompleteWork(result, this, context))
        }
    }

    private fun createUploadRequest() {
        // OBJECT_CREATED when the instance has no sorCaseFormInstanceID yet, OBJECT_MODIFIED when
        // it has one.
        val action =
            if (caseFormInstance.sorCaseFormInstanceID == null) UploadAction.OBJECT_CREATED else UploadAction.OBJECT_MODIFIED
        requestID = FormInstanceUploadHandler.createUploadRequest(
            caseFormInstance, action, uploadHandlerGroup,
            sharedPreferences
        )
    }

    /**
     * Locks the instance against edit, complete and delete, records who completed it and a UTC
     * time, then saves custom data before a single DAO update.
     */
    internal fun markFormCompleted(username: String, fullName: String) {
        val formStatus = CodeLookupCollection.getInstance().get(
            "DMFormStatus", "COMPLETED",
            true
        )
        caseFormInstance.isEditable = false
        caseFormInstance.setCanComplete(false)
        caseFormInstance.setCanDelete(false)
        caseFormInstance.setCompletedByFullName(fullName)
        caseFormInstance.setCompletedBy(username)
        // Status fields change only when the lookup finds a COMPLETED code; otherwise the old
        // status stays.
        if (formStatus != null) {
            caseFormInstance.setLocalisedStatus(formStatus.value)
            caseFormInstance.status = formStatus.code
        }
        caseFormInstance.setCompletedDateTime(DateUtil.getUTCDateTimeString(Date()))
        saveSubmitCustomData()
        CaseFormInstanceDao.getInstance().update(caseFormInstance)
    }

    /**
     * The form type is read on an IO thread, then tracking and navigation are posted to the main
     * thread.
     */
    override fun onFormCompleted() {
        val mainHandler = Handler(Looper.getMainLooper())
        DMExecutors.ioThread {
            val formType = caseFormInstance.caseFormType
            val analyticsFormType = getAnalyticsFormType(formType)
            mainHandler.post {
                analyticsTracker.trackEvent(
                    Form_Completed_All, bundleOf(
                        getAnalyticsFormTypeArgument() to
                                analyticsFormType
                    )
                )
                // The per-type name joins with an underscore: a type of "Assessment" gives
                // "FormCompleted_Assessment".
                analyticsTracker.trackEvent(
                    Form_Completed + "_" + analyticsFormType,
                    Bundle()
                )
                closingScreen = true
                FragmentNavigator.getInstance().goBack()
            }
        }
    }

    override fun deleteFormInstance() {
        // The answer comes back through formAlertChoiceReceiver under FORM_DELETE_REQUEST_CODE.
        AlertDialogFragment.newInstance(
            FORM_DELETE_REQUEST_CODE,
            getString(R.string.case_form_delete_title),
            getString(R.string.case_form_delete_message),
            getString(R.string.form_complete_confirm_positive),
            getString(R.string.form_complete_confirm_negative),
            true,
            Bundle()
        )
            .show(childFragmentManager, null)
    }

    override fun getCompleteErrorOKTextResID(): Int {
        return R.string.form_complete_error_ok
    }

    override fun getCompleteErrorTextResID(): Int {
        return R.string.form_complete_error
    }

    override val xFormInstance: XFormInstance get() {
        return caseFormInstance
    }

    override fun getRelatedType(): String {
        return formRelatable.formRelatableType.name
    }

    override fun getRelatedID(): String? {
        return formRelatable.sorid
    }

    override fun getCopyErrorMessage(): String {
        return getString(R.string.error_form_copy)
    }

    override fun getLoadErrorMessage(): String {
        return getString(R.string.error_form_load)
    }

    override fun getCreateErrorMessage(): String {
        return getString(R.string.error_form_create)
    }

    /**
     * Sends the same pair of events as completion, using "FormCreated": the _All event carries the
     * type under the same key analyticsFormTypeArgument holds.
     */
    override fun sendCreateAnalytics() {
        val bundle = Bundle()
        val formType = caseFormInstance.caseFormType!!
        val analyticsFormType = getAnalyticsFormType(formType)
        bundle.putString("lanbedex_formType", analyticsFormType)
        analyticsTracker.trackEvent(Form_Created_All, bundle)
        analyticsTracker.trackEvent(
            Form_Created +
                    "_" + analyticsFormType, Bundle()
        )
    }

    override fun getEarlySubmitButtonLabel(): String {
        return getString(R.string.form_submit_early_button)
    }

    override fun showProgress(message: String?) {
        progressBar?.setVisibility(View.VISIBLE)
    }

    override fun hideProgress() {
        progressBar?.setVisibility(View.GONE)
    }

    override fun onFormLoadComplete(formData: String?) {
        // Original data is reset in the view model before the page is shown.
        viewModel.updateOriginalData(caseFormInstance.formInstance)
        formFragment?.showForm()
    }

    override fun discardInstance() {
        // The form instance, the case form instance and the upload request are removed in one
        // Transaction.
        Transaction.run(object : Transaction.Work() {
            override fun work() {
                val formInstance = caseFormInstance.formInstance
                FormInstanceDao.getInstance().delete(formInstance)
                CaseFormInstanceDao.getInstance().delete(caseFormInstance)
                deleteRequest()
            }
        })
    }

    override fun getAnalyticsCreatePDFEvent(): String {
        return Form_PDF_Generated
    }

    override fun getInstanceInternalID(): Long {
        return caseFormInstance.internalID
    }

    override val uploadHandlerName: String get() {
        return FormInstanceUploadHandler.getInstance().name
    }

    override fun getReference(): String {
        // Reads the reference inside a Transaction; the !! throws if the getter yields null.
        return Transaction.get(object : Transaction.Getter<String?>() {
            override fun get(): String {
                return caseFormInstance.formRelatable.reference
            }
        })!!
    }

    override fun getSORID(): String? {
        return caseFormInstance.sorCaseFormInstanceID
    }

    override val formName: String get() {
        return caseFormInstance.caseFormType.name
    }

    override fun listClients(): List<Client> {
        return caseFormInstance.formRelatable.getClientRelatable().clients
    }

    override fun listParticipants(): List<Participant>? {
        // Participants are reached through the client relatable here, while onViewCreated uses
        // formRelatable.participantRelatable; returns null when there is none.
        val participantRelatable = caseFormInstance.formRelatable.getClientRelatable().participantRelatable
        return participantRelatable?.listParticipants()
    }

    override fun getFormTypeEditScreenName(): String? {
        return caseFormInstance.caseFormType.editFormName
    }

    override fun showDetailsScreen(editMode: Boolean) {
        val dialogFragment = CaseFormDetailsOverlayFragment.newInstance(caseFormInstance, editMode)
        FragmentNavigator.getInstance().showOverlay(NavigationEvent(dialogFragment))
    }

    override fun advance() {
        formFragment?.next()
    }

    override fun getFormsExternalData(): JSONObject? {
        return formRelatable.externalFormData
    }

    override fun getPrepopulatedFormsExternalData(): JSONObject? {
        return caseFormInstance.prepopulatedExternalData
    }

    override fun canComplete(): Boolean {
        return formRelatable.canCompleteForm()
    }

    override fun showCannotCompleteAlert() {
        // Uses "ignore" as its request code, so formAlertChoiceReceiver takes no action on it.
        AlertDialogFragment.newInstance(
            requireContext(),
            "ignore", R.string.form_complete_emergency_case,
            R.string.ok, 0, Bundle()
        ).show(childFragmentManager, null)
    }

    /**
     * Back does nothing while blocked; a read-only form just closes; an editable one is saved or
     * shown the exit dialog.
     */
    override fun onBackPressed(backPressedCallback: OnBackPressedCallback) {
        if (blockBackButton()) {
            return
        }
        if (!caseFormInstance.isEditable) {
            closingScreen = true
            FragmentNavigator.getInstance().goBack()
        } else {
            val showExitDialog = Transaction.get(
                object : Transaction.Getter<Boolean?>() {
                    override fun get(): Boolean {
                        val fragment = formFragment
                        // The exit dialog appears only for a new form with no
                        // sorCaseFormInstanceID whose page exists and has no page change; a null
                        // result from the getter also leads to saving.
                        return isNew && caseFormInstance.sorCaseFormInstanceID == null
                                && fragment != null
                                && !fragment.isPageChanged()
                    }
                })
            if (showExitDialog == true) {
                // Show save/exit dialog.
                CaseFormExitDialogFragment().show(childFragmentManager, "exitDialogFragment")
            } else {
                // Save the form data.
                formFragment!!.saveDataToDB(true, false, true)
            }
        }
    }

    fun onFormSaveClick() {
        // closingScreen is set before saving, so the screen is treated as closing while the save
        // runs.
        closingScreen = true
        formFragment!!.saveDataToDB(true, false, true)
    }

    fun onFormDiscardClick() {
        // Deletes locally and leaves at once, with no server request since discardInstance deletes
        // the upload request.
        closingScreen = true
        discardInstance()
        FragmentNavigator.getInstance().goBack()
    }

    /**
     * Maps through the type's formType value to the shared lookup that takes a form type.
     */
    private fun getAnalyticsFormType(formType: CaseFormType): String {
        return getAnalyticsFormType(formType.formType)
    }

    public override fun getAnalyticsFormTypeName(): String {
        val formType = caseFormInstance.caseFormType
        return getAnalyticsFormType(formType)
    }

    public override fun getAnalyticsFormTypeArgument(): String {
        return analyticsFormTypeArgument
    }

    public override fun getDeleteFormAnalyticsName(): String {
        return deleteFormAnalyticsName
    }

    override val formData: String? get() {
        return caseFormInstance.formInstance!!.formData
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the snapshot so a recreated fragment compares against the same original details.
        outState.put(KEY_FORM_DETAILS, originalFormDetails)

        super.onSaveInstanceState(outState)
    }

    companion object {
        // Request codes identifying this fragment's alert dialogs.
        internal val FORM_COMPLETE_REQUEST_CODE: String =
            (TAG +
                    "_complete")
        /**
         * Both codes are TAG plus a suffix, e.g. "CaseFormInstanceContainerFragment_delete"; TAG
         * is a const, so it is set before these are built.
         */
        private val FORM_DELETE_REQUEST_CODE: String =
            (TAG +
                    "_delete")

        // Argument keys.
        private const val KEY_FORM_INSTANCE_ID: String = "formInstanceID"
        private const val KEY_FORM_RELATABLE_ID: String = "formRelatableID"
        private const val KEY_FORM_RELATABLE_TYPE: String = "formRelatableType"
        private const val NEW_FORM: String = "newForm"
        private const val KEY_FORM_DETAILS: String = "formDetails"

        // Analytics constants.
        private const val TAG: String = "CaseFormInstanceContainerFragment"
        private const val Form_Created_All: String = "FormCreated_All"
        private const val Form_Completed_All: String = "FormCompleted_All"
        private const val Form_Created: String = "FormCreated"
        private const val Form_Completed: String = "FormCompleted"
        private const val Form_PDF_Generated: String = "FormPDFGenerated"

        /**
         * Stores only IDs, the relatable type and flags; the fragment rereads the instance and
         * relatable from their DAOs on first use.
         */
        fun newInstance(
            caseFormInstance: CaseFormInstance,
            formRelatable: FormRelatable, newForm: Boolean,
            mode: FormInstanceFragment.FormInstanceMode, useExistingFormControllerIndex: Boolean
        ): CaseFormInstanceContainerFragment {
            val fragment = CaseFormInstanceContainerFragment()
            // The relatable type goes in as a Serializable enum, read back in formRelatable;
            // "instanceMode" and "useExistingFormControllerIndex" use literal keys not read in
            // this class.
            val args = bundleOf(
                KEY_FORM_INSTANCE_ID to caseFormInstance.internalID,
                KEY_FORM_RELATABLE_ID to formRelatable.internalID,
                KEY_FORM_RELATABLE_TYPE to formRelatable.formRelatableType,
                "instanceMode" to mode,
                NEW_FORM to newForm,
                "useExistingFormControllerIndex" to useExistingFormControllerIndex
            )
            fragment.arguments = args
            return fragment
        }
    }
}
