/*
 * Hosts the form-entry screen for one assessment instance: it reads the instance and its related
 * subject lazily from fragment arguments through their DAOs, then builds a child
 * FormInstanceFragment filled with that subject's placeholders, properties, clients and
 * participants. On first view creation it also queues an upload request and asks the view model to
 * preload the form. Saves report back through savingComplete, and completion and deletion are each
 * confirmed through an AlertDialogFragment whose answer comes back as a local broadcast, handled
 * only between onStart and onStop. The closingScreen flag from the base class is shared by these
 * paths and decides whether back navigation leaves directly or saves first. Create instances
 * through newInstance, because it writes the argument keys the lazy properties read.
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
import androidx.fragment.app.viewModels

import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.AssessmentInstance
import com.lanbedex.dm.framework.db.AssessmentInstanceDao
import com.lanbedex.dm.framework.db.AssessmentType
import com.lanbedex.dm.framework.db.Client
import com.lanbedex.dm.framework.db.FormInstanceDao
import com.lanbedex.dm.framework.db.Participant
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.db.relatables.AssessmentRelatable
import com.lanbedex.dm.framework.db.relatables.AssessmentRelatableDao
import com.lanbedex.dm.framework.forms.SaveFormListener
import com.lanbedex.dm.framework.forms.SaveFormResult
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.NavigationEvent
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment
import com.lanbedex.dm.framework.ui.fragments.FormInstanceFragment
import com.lanbedex.dm.framework.ui.fragments.runLocalBroadcastManagerOperations
import com.lanbedex.dm.framework.ui.viewmodels.AssessmentInstanceDetailsViewModel
import com.lanbedex.dm.framework.ui.viewmodels.XFormInstance
import com.lanbedex.dm.framework.upload.AssessmentInstanceUploadHandler
import com.lanbedex.dm.framework.upload.UploadAction
import com.lanbedex.dm.framework.upload.UploadHandlerGroup
import com.lanbedex.dm.framework.upload.Uploader
import com.lanbedex.dm.framework.utils.CodeLookupCollection
import com.lanbedex.dm.framework.utils.DMExecutors
import com.lanbedex.dm.framework.utils.DateUtil
import com.lanbedex.dm.framework.utils.put

import java.util.Date

import javax.inject.Inject

import org.json.JSONObject
import org.raltalor.collect.android.listeners.AdvanceToNextListener

class AssessmentInstanceContainerFragment :
    BaseFormInstanceContainerFragment<AssessmentInstance>(),
    AdvanceToNextListener, FormInstanceFragment.FormsExternalDataProvider,
    SaveFormListener {
    /**
     * Injected from the init block at construction time, so it is set before any lifecycle
     * callback; every upload request this screen creates or removes goes through it.
     */
    @Inject
    lateinit var uploadHandlerGroup: UploadHandlerGroup

    /**
     * Bound in onViewCreated; until then showProgress and hideProgress do nothing because of the
     * safe calls.
     */
    private var progressBar: ProgressBar? = null

    /**
     * Stops the child form from being built and preloaded twice when onViewCreated runs again on
     * the same fragment instance without saved state.
     */
    private var formLoaded: Boolean = false
    /**
     * Text snapshot of formDetails taken on the first view creation and carried across recreation
     * through onSaveInstanceState; getOriginalFormDetails falls back to "{}" while it is null.
     */
    private var originalFormDetails: String? = null
    override val viewModel: AssessmentInstanceDetailsViewModel by viewModels()

    /**
     * Read from the DAO once, on first access, using the ID stored by newInstance;
     * requireArguments throws if the fragment has no arguments.
     */
    internal val assessmentInstance: AssessmentInstance by lazy {
        val assessmentInstanceID =
            requireArguments().getLong(KEY_ASSESSMENT_INSTANCE_ID)
        AssessmentInstanceDao.getInstance().read(assessmentInstanceID)
    }

    /**
     * Looked up once by internal ID and relatable type, both of which newInstance writes into the
     * arguments.
     */
    private val assessmentRelatable: AssessmentRelatable by lazy {
        val arguments = requireArguments()
        val assessmentRelatableID =
            arguments.getLong(KEY_ASSESSMENT_RELATABLE_ID)
        // The typed getSerializable overload only exists from API 33 on
        val assessmentRelatableType =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getSerializable(
                    KEY_ASSESSMENT_RELATABLE_TYPE,
                    AssessmentRelatable.RELATABLE_TYPE::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                arguments.getSerializable(KEY_ASSESSMENT_RELATABLE_TYPE) as? AssessmentRelatable.RELATABLE_TYPE
            }
        // On either API branch the type is null if the stored value is missing or is not a
        // RELATABLE_TYPE, and it is passed to the DAO as is.
        AssessmentRelatableDao.getInstance().getAssessmentRelatable(
            assessmentRelatableID,
            assessmentRelatableType
        )
    }

    /**
     * One receiver serves both confirmation dialogs. A broadcast is acted on only when its request
     * code matches one of the two codes and the positive-button extra is true, so negative answers
     * and other codes are ignored.
     */
    private val assessmentAlertChoiceReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val stringExtra =
                    intent.getStringExtra(AlertDialogFragment.KEY_ALERT_REQUEST_CODE)
                if (ASSESSMENT_COMPLETE_REQUEST_CODE == stringExtra &&
                    intent.getBooleanExtra(
                        AlertDialogFragment.KEY_POSITIVE_BUTTON, false
                    )
                ) {
                    // Completion runs as transactional work that is given this fragment.
                    Transaction.run(
                        AssessmentInstanceContainerFragmentCompleteAssessmentWork(
                            this@AssessmentInstanceContainerFragment
                        )
                    )
                } else if (ASSESSMENT_DELETE_REQUEST_CODE == stringExtra &&
                    intent.getBooleanExtra(
                        AlertDialogFragment.KEY_POSITIVE_BUTTON,
                        false
                    )
                ) {
                    // Order matters: delete the local record, drop its pending form uploads, then
                    // queue OBJECT_REMOVED only if the instance already has a server ID, since an
                    // instance that was never uploaded has nothing to remove remotely.
                    AssessmentInstanceDao.getInstance().delete(
                        assessmentInstance
                    )
                    removeFormUploadRequests()
                    if (assessmentInstance.getSORID() != null) {
                        AssessmentInstanceUploadHandler.createUploadRequest(
                            assessmentInstance,
                            UploadAction.OBJECT_REMOVED,
                            uploadHandlerGroup,
                            sharedPreferences
                        )
                    }
                    onFormDeleted()
                    // Set before navigating so a later back press leaves directly instead of
                    // trying to save the deleted instance.
                    closingScreen = true
                    FragmentNavigator.getInstance().goBack()
                }
            }
        }

    /**
     * Injection happens in the constructor, so uploadHandlerGroup is ready even when the fragment
     * is recreated by the framework.
     */
    init {
        with(InjectionWrapper.getInstance()) {
            lanbedexComponent.inject(this@AssessmentInstanceContainerFragment)
        }
    }

    override fun getAnalyticsFormTypeArgument(): String = "lanbedex_assessmentType"

    override fun getDeleteFormAnalyticsName(): String = "AssessmentDeleted"

    /**
     * Binds the progress bar and sets the title and isNew flag on every view creation; the child
     * form is built only on a fresh start.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar =
            view.findViewById(R.id.activity_form_instance_progress)
        val localeName =
            assessmentInstance.assessmentType.localeName

        setTitle(localeName)
        // A missing flag counts as a new assessment.
        setIsNew(
            requireArguments().getBoolean(
                NEW_ASSESSMENT, true
            )
        )
        val formInstance =
            assessmentInstance.formInstance
        // On a fresh start the snapshot is the HashMap's toString, for example a single field "a"
        // with value "1" gives "{a=1}". On recreation it is read back from the saved bundle
        // instead.
        originalFormDetails = when (savedInstanceState) {
            null -> formDetails.toString()
            else -> savedInstanceState.getString(KEY_FORM_DETAILS)
        }
        // The child fragment manager restores the form fragment on recreation, so it is built only
        // when there is no saved state and it has not been built already.
        if (savedInstanceState == null && !formLoaded) {
            // The form is read-only when the instance is not editable, and it opens in NEW or
            // EXISTING mode depending on isNew.
            val formInstanceFragment =
                FormInstanceFragment.newInstance(
                    formInstance.internalID,
                    !assessmentInstance.isEditable,
                    false,
                    if (isNew) FormInstanceFragment.FormInstanceMode.NEW else FormInstanceFragment.FormInstanceMode.EXISTING,
                    false,
                    true,
                    useExistingControllerIndex
                )
            formInstanceFragment.setPlaceHolders(assessmentRelatable.formPlaceHolders)
            formInstanceFragment.setFormProperties(assessmentRelatable.formProperties)
            formInstanceFragment.setClients(
                assessmentRelatable.getClientRelatable().clients
            )
            val participantRelatable =
                assessmentRelatable.participantRelatable
            // A missing participant relatable gives the form an empty list rather than no call at
            // all.
            when (participantRelatable) {
                null -> formInstanceFragment.setParticipants(
                    ArrayList()
                )

                else -> formInstanceFragment.setParticipants(
                    participantRelatable.listParticipants()
                )
            }
            childFragmentManager
                .beginTransaction()
                .replace(
                    R.id.activity_form_instance_content,
                    formInstanceFragment
                )
                .commit()
            // Queues a create or modify request and stores its ID in requestID before the form is
            // preloaded.
            createUploadRequest()
            val viewModel: AssessmentInstanceDetailsViewModel =
                viewModel
            viewModel.preloadForm(
                assessmentInstance,
                isNew,
                assessmentInstance.assessmentType.isPrePopulate,
                assessmentInstance.assessmentType.isGetDataOnResume
            )
            // Marks the form as built for this fragment instance.
            formLoaded = true
        } else if (savedInstanceState != null) {
            // Restores the pending upload request ID, falling back to Uploader.NO_ID if the bundle
            // has none.
            requestID = savedInstanceState.getLong("requestID", Uploader.NO_ID)
        }
    }

    override fun onResume() {
        super.onResume()
        // The save listener is attached only while resumed and is cleared in onPause and
        // onDestroy, so savingComplete is not delivered to a paused screen.
        formFragment?.setSaveFormListener(this)
    }

    override fun onPause() {
        formFragment?.setSaveFormListener(null)
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // The receiver listens on the local broadcast manager for the "broadcastAlertChoice"
        // action only while started; choices broadcast while the fragment is stopped are not
        // handled here.
        val intentFilter =
            IntentFilter("broadcastAlertChoice")
        runLocalBroadcastManagerOperations {
            registerReceiver(
                assessmentAlertChoiceReceiver, intentFilter
            )
        }
    }

    override fun onStop() {
        runLocalBroadcastManagerOperations {
            unregisterReceiver(
                assessmentAlertChoiceReceiver
            )
        }
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the original snapshot, not the current details, so the comparison baseline
        // survives recreation.
        outState.put(
            KEY_FORM_DETAILS,
            originalFormDetails
        )
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        formFragment?.setSaveFormListener(null)
        super.onDestroy()
    }

    /**
     * A fresh map is built from the instance's dynamic data on each call; if two entries share a
     * fieldID, the later one wins.
     */
    override val formDetails: HashMap<String, String> get() {
        val hashMap =
            HashMap<String, String>()
        for (entry in assessmentInstance.dynamicData) {
            val fieldID = entry.fieldID
            val value = entry.value
            hashMap[fieldID] = value
        }
        return hashMap
    }

    override fun getOriginalFormDetails(): String {
        return originalFormDetails ?: "{}"
    }

    /**
     * An instance without a server ID is queued as OBJECT_CREATED, otherwise as OBJECT_MODIFIED;
     * either way the returned ID becomes requestID.
     */
    private fun createUploadRequest() {
        if (assessmentInstance.getSORID() == null) {
            requestID =
                AssessmentInstanceUploadHandler.createUploadRequest(
                    assessmentInstance,
                    UploadAction.OBJECT_CREATED,
                    uploadHandlerGroup,
                    sharedPreferences
                )
            return
        }
        requestID =
            AssessmentInstanceUploadHandler.createUploadRequest(
                assessmentInstance,
                UploadAction.OBJECT_MODIFIED,
                uploadHandlerGroup,
                sharedPreferences
            )
    }

    /**
     * Locks the instance against editing, completing and deleting, then sets status, completion
     * time and completer before a single DAO update persists everything.
     */
    internal fun markAssessmentCompleted(
        username: String?,
        fullName: String?
    ) {
        val codeLookupEntry =
            CodeLookupCollection.getInstance()["DMAssessmentStatus",
                "COMPLETED",
                true]
        assessmentInstance.isEditable = false
        assessmentInstance.setCanComplete(false)
        assessmentInstance.setCanDelete(false)
        // If the COMPLETED code lookup returns nothing, the status fields keep their old values
        // while the other completion fields are still written.
        when (codeLookupEntry) {
            null -> {}
            else -> {
                assessmentInstance.setLocalisedStatus(codeLookupEntry.value)
                assessmentInstance.setStatus(codeLookupEntry.code)
            }
        }
        // The completion time is the current moment formatted as a UTC date-time string.
        assessmentInstance.setCompletedDateTime(
            DateUtil.getUTCDateTimeString(Date())
        )
        assessmentInstance.setCompletedBy(username)
        assessmentInstance.setCompletedByFullName(fullName)
        // Custom submit data is saved before the update so the update writes the instance with it.
        saveSubmitCustomData()
        AssessmentInstanceDao.getInstance().update(assessmentInstance)
    }

    /**
     * The analytics form type is resolved on the IO executor; the events and the navigation are
     * then posted to the main looper. A form type X produces the events AssessmentCompleted_All
     * and AssessmentCompleted_X.
     */
    override fun onFormCompleted() {
        val nowHandler =
            Handler(Looper.getMainLooper())
        DMExecutors.ioThread {
            val analyticsFormType =
                getAnalyticsFormType(assessmentInstance.assessmentType)
            nowHandler.post {
                analyticsTracker.trackEvent(
                    Assessment_Completed_All,
                    bundleOf(
                        "lanbedex_assessmentType" to analyticsFormType
                    )
                )
                analyticsTracker.trackEvent(
                    Assessment_Completed + "_" +
                            analyticsFormType,
                    Bundle()
                )
                closingScreen = true
                FragmentNavigator.getInstance().goBack()
            }
        }
    }

    /**
     * Only exit saves matter here. A complete request sets isExit back to false and shows the
     * confirmation dialog, but only when isDetailsValid passes; the actual completion happens in
     * the receiver on a positive answer. A plain exit marks the screen closing and syncs the
     * request.
     */
    override fun savingComplete(result: SaveFormResult) {
        val context: Context = requireContext()
        if (!result.isExit) {
            return
        }
        if (result.isComplete) {
            result.isExit = false
            if (isDetailsValid(context)) {
                val extras =
                    Bundle()
                AlertDialogFragment.newInstance(
                    ASSESSMENT_COMPLETE_REQUEST_CODE,
                    getString(R.string.assessment_complete_confirmation_title),
                    getString(R.string.assessment_complete_confirmation_message),
                    getString(R.string.form_complete_confirm_positive),
                    getString(R.string.form_complete_confirm_negative),
                    true,
                    extras
                ).show(
                    childFragmentManager, AlertDialogFragment.TAG
                )
            }
            return
        }
        closingScreen = true
        syncRequest()
    }

    /**
     * The form instance, the assessment instance and its upload request are deleted inside one
     * transaction.
     */
    override fun discardInstance() {
        Transaction.run(
            object : Transaction.Work() {
                override fun work() {
                    val formInstance =
                        assessmentInstance.formInstance
                    FormInstanceDao.getInstance().delete(formInstance)
                    AssessmentInstanceDao.getInstance().delete(
                        assessmentInstance
                    )
                    deleteRequest()
                }
            }
        )
    }

    override fun getAnalyticsCreatePDFEvent(): String {
        return Assessment_PDF_Generated
    }

    override fun getInstanceInternalID(): Long {
        return assessmentInstance.internalID
    }

    override val uploadHandlerName: String get() {
        return AssessmentInstanceUploadHandler.getInstance().name
    }

    override fun getReference(): String {
        return assessmentRelatable.reference
    }

    override fun getSORID(): String {
        return assessmentInstance.getSORID()
    }

    override val formName: String get() {
        return assessmentInstance.assessmentType.name
    }

    override fun getCompleteErrorOKTextResID(): Int {
        return R.string.assessment_complete_error_ok
    }

    override fun getCompleteErrorTextResID(): Int {
        return R.string.assessment_complete_error
    }

    override val xFormInstance: XFormInstance get() {
        return assessmentInstance
    }

    override fun listClients(): List<Client> {
        return assessmentRelatable.getClientRelatable().clients
    }

    override fun listParticipants(): List<Participant>? {
        val participantRelatable =
            assessmentRelatable.getClientRelatable().participantRelatable
        return participantRelatable?.listParticipants()
    }

    override fun getFormTypeEditScreenName(): String? {
        return assessmentInstance.assessmentType.editFormName
    }

    /**
     * Requires the child form to exist, since it is dereferenced with !!.
     */
    override fun advance() {
        formFragment!!.next()
    }

    override fun showDetailsScreen(editMode: Boolean) {
        // Opens the details overlay for this instance, in edit or view mode as requested.
        FragmentNavigator.getInstance().showOverlay(
            NavigationEvent(
                AssessmentDetailsOverlayFragment.newInstance(
                    assessmentInstance,
                    editMode
                )
            )
        )
    }

    override fun getCopyErrorMessage(): String {
        return getString(R.string.error_assessment_copy)
    }

    override fun getLoadErrorMessage(): String {
        return getString(R.string.error_assessment_load)
    }

    override fun getCreateErrorMessage(): String {
        return getString(R.string.error_assessment_create)
    }

    override val formData: String get() {
        return assessmentInstance.formInstance.formData
    }

    /**
     * The assessment type is read inside a transaction getter; the !! makes a null result throw.
     * With form type X the event names are "AssessmentCreated__All" and "AssessmentCreated_" + "_"
     * + X, which gives "AssessmentCreated__X".
     */
    override fun sendCreateAnalytics() {
        val assessmentType = Transaction.get<AssessmentType?>(
            object : Transaction.Getter<AssessmentType?>() {
                override fun get(): AssessmentType {
                    return assessmentInstance.assessmentType
                }
            }
        )
        val bundle =
            Bundle()
        val analyticsFormType =
            getAnalyticsFormType(assessmentType!!)
        bundle.putString(
            "lanbedex_assessmentType",
            analyticsFormType
        )
        analyticsTracker.trackEvent(
            Assessment_Created_All,
            bundle
        )
        analyticsTracker.trackEvent(
            Assessment_Created + "_" +
                    analyticsFormType,
            Bundle()
        )
    }

    /**
     * Resolves the analytics name from the type's formType through the base-class overload.
     */
    private fun getAnalyticsFormType(assessmentType: AssessmentType): String {
        return getAnalyticsFormType(assessmentType.formType)
    }

    override fun getRelatedType(): String {
        return assessmentRelatable.getAssessmentRelatableType().name
    }

    override fun getRelatedID(): String {
        return assessmentRelatable.getSORID()
    }

    override fun getEarlySubmitButtonLabel(): String {
        return getString(R.string.form_submit_early_button)
    }

    /**
     * The message is ignored; only the progress bar's visibility changes.
     */
    override fun showProgress(message: String?) {
        progressBar?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progressBar?.visibility = View.GONE
    }

    /**
     * Records the loaded form instance as the original data in the view model before showing the
     * form, so later change checks compare against what was loaded.
     */
    override fun onFormLoadComplete(formData: String?) {
        viewModel.updateOriginalData(assessmentInstance.formInstance)
        if (formFragment != null) {
            formFragment!!.showForm()
        }
    }

    override fun getFormsExternalData(): JSONObject {
        return assessmentRelatable.getExternalFormData()
    }

    override fun getPrepopulatedFormsExternalData(): JSONObject? {
        return assessmentInstance.prepopulatedExternalData
    }

    override fun canComplete(): Boolean {
        return assessmentRelatable.canCompleteAssessment()
    }

    /**
     * Uses the request code "ignore", which the receiver matches to neither of its branches, so
     * dismissing this alert triggers nothing.
     */
    override fun showCannotCompleteAlert() {
        AlertDialogFragment.newInstance(
            requireContext(),
            "ignore",
            R.string.assessment_complete_emergency_case,
            R.string.ok,
            0,
            Bundle()
        ).show(childFragmentManager, null)
    }

    /**
     * Only asks for confirmation; the delete itself runs in the receiver when the positive button
     * is chosen.
     */
    override fun deleteFormInstance() {
        val extras =
            Bundle()
        AlertDialogFragment.newInstance(
            ASSESSMENT_DELETE_REQUEST_CODE,
            getString(R.string.assessment_delete_title),
            getString(R.string.assessment_delete_message),
            getString(R.string.form_complete_confirm_positive),
            getString(R.string.form_complete_confirm_negative),
            true,
            extras
        )
            .show(childFragmentManager, AlertDialogFragment.TAG)
    }

    /**
     * Order of checks: a blocked back button does nothing; a non-editable instance always closes;
     * a screen already closing just goes back; otherwise the screen either offers the exit dialog
     * or saves.
     */
    override fun onBackPressed(backPressedCallback: OnBackPressedCallback) {
        if (blockBackButton()) {
            return
        }
        if (!assessmentInstance.isEditable) {
            closingScreen = true
        }
        if (closingScreen) {
            FragmentNavigator.getInstance().goBack()
            return
        }
        // A new, never uploaded and untouched assessment offers the exit dialog instead of saving
        if (Transaction.get<Boolean?>(
                object : Transaction.Getter<Boolean?>() {
                    override fun get(): Boolean {
                        val sorIdMissing =
                            assessmentInstance.getSORID() == null
                        val openMRSForm =
                            formFragment
                        // A missing child form counts as changed, which sends the press to the
                        // save branch.
                        val isUnchanged = openMRSForm != null && !openMRSForm.isPageChanged()
                        val isNotDataAvailable = assessmentInstance.dynamicData.isEmpty()
                        return isNew && sorIdMissing && isUnchanged && isNotDataAvailable
                    }
                }
            ) == true
        ) {
            AssessmentExitDialogFragment().show(
                childFragmentManager, "exitDialogFragment"
            )
        } else {
            // The save result comes back through savingComplete, which handles the exit.
            formFragment!!
                .saveDataToDB(
                    true,
                    false,
                    true
                )
        }
    }

    /**
     * closingScreen is set before saving so that, once this save is under way, a later back press
     * navigates away instead of saving again.
     */
    fun onAssessmentSaveClick() {
        closingScreen = true
        formFragment?.saveDataToDB(
            true,
            false,
            true
        )
    }

    /**
     * Deletes everything for this instance, then leaves without saving.
     */
    fun onAssessmentDiscardClick() {
        closingScreen = true
        discardInstance()
        FragmentNavigator.getInstance().goBack()
    }

    override fun getAnalyticsFormTypeName(): String {
        return getAnalyticsFormType(assessmentInstance.assessmentType)
    }

    /**
     * Argument keys are shared between newInstance and the lazy readers above; renaming one side
     * alone breaks loading.
     */
    companion object {
        private const val KEY_ASSESSMENT_INSTANCE_ID = "assessmentInstanceID"
        private const val KEY_ASSESSMENT_RELATABLE_ID = "assessmentRelatableID"
        private const val KEY_ASSESSMENT_RELATABLE_TYPE = "assessmentRelatableType"
        private const val NEW_ASSESSMENT = "newAssessment"
        private const val TAG = "AssessmentInstanceContainerFragment"
        private val ASSESSMENT_COMPLETE_REQUEST_CODE = TAG + "_complete"
        private val ASSESSMENT_DELETE_REQUEST_CODE = TAG + "_delete"
        private const val KEY_FORM_DETAILS = "formDetails"
        private const val Assessment_Completed_All = "AssessmentCompleted_All"
        private const val Assessment_Completed = "AssessmentCompleted"
        private const val Assessment_PDF_Generated = "AssessmentPDFGenerated"
        private const val Assessment_Created_All = "AssessmentCreated__All"
        private const val Assessment_Created = "AssessmentCreated_"

        /**
         * Only IDs and flags go into the arguments, not the objects themselves; the instance and
         * the relatable are read again from their DAOs on first access, so both must already be
         * stored.
         */
        @Suppress("SameParameterValue")
        fun newInstance(
            assessmentInstance: AssessmentInstance,
            assessmentRelatable: AssessmentRelatable,
            newAssessment: Boolean,
            mode: FormInstanceFragment.FormInstanceMode,
            useExistingFormControllerIndex: Boolean
        ): AssessmentInstanceContainerFragment {
            val assessmentInstanceContainerFragment =
                AssessmentInstanceContainerFragment()
            assessmentInstanceContainerFragment.arguments = bundleOf(
                KEY_ASSESSMENT_INSTANCE_ID to assessmentInstance.internalID,
                KEY_ASSESSMENT_RELATABLE_ID to assessmentRelatable.getInternalID(),
                KEY_ASSESSMENT_RELATABLE_TYPE to assessmentRelatable.getAssessmentRelatableType(),
                "instanceMode" to mode,
                NEW_ASSESSMENT to newAssessment,
                "useExistingFormControllerIndex" to useExistingFormControllerIndex
            )
            return assessmentInstanceContainerFragment
        }
    }
}
