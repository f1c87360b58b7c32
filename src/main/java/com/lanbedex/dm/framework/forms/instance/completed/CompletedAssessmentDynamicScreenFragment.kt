package com.lanbedex.dm.framework.forms.instance.completed

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lanbedex.dm.framework.db.AssessmentInstance
import com.lanbedex.dm.framework.db.AssessmentInstanceDao
import com.lanbedex.dm.framework.db.FormInstance
import com.lanbedex.dm.framework.forms.instance.AssessmentInstanceContainerFragment
import com.lanbedex.dm.framework.ui.fragments.FormInstanceFragment
import com.lanbedex.dm.framework.ui.viewmodels.XFormInstance
import java.util.Date

/**
 * The Completed Assessment Dynamic Screen fragment describes an Assessment instance.
 */
class CompletedAssessmentDynamicScreenFragment : CompletedFormDynamicScreenFragment() {

    /**
     * Initialize the Assessment Instance.
     * The lazy delegate guarantees that initialization is thread safe and only happens once.
     * NOTE If this throws an error, there was no argument specified in newInstance.
     *
     * [AssessmentInstance] the relevant Assessment Instance
     */
    private val assessmentInstance by lazy {
        // Only the numeric ID travels in the arguments, so the instance is re-read from the
        // database after process death or recreation. requireArguments throws if the fragment was
        // built without newInstance, and a missing key reads as 0.
        val args = requireArguments()
        AssessmentInstanceDao.getInstance().read(args.getLong(KEY_ASSESSMENT_INSTANCE_ID))
    }

    /**
     * Initialize the Assessment Type.
     * The lazy delegate guarantees that initialization is thread safe and only happens once.
     *
     * [AssessmentType] the relevant Assessment Type
     */
    private val assessmentType by lazy { assessmentInstance.assessmentType }

    /**
     * Initialize the Assessment Relatable.
     * The lazy delegate guarantees that initialization is thread safe and only happens once.
     *
     * [AssessmentRelatable] the relevant Assessment Relatable
     */
    private val assessmentRelatable by lazy { assessmentInstance.assessmentRelatable }

    /**
     * Use the given Assessment instances to setup the title.
     *
     * [String] the title for the screen
     */
    override fun loadScreenTitle(): String {
        // Same value as typeName, so the screen title and the type name shown in the screen always
        // match.
        return assessmentType.localeName // assessment type
    }

    /**
     * Use the given Assessment instances to create the Form Player fragment.
     *
     * @param useExistingFormControllerIndex boolean indicating whether to use the existing form
     * controller index to retrieve the form controller.
     *
     * [Fragment] initialized Form Player fragment based on Assessment instances
     */
    override fun createFormPlayerFragment(useExistingFormControllerIndex: Boolean): Fragment {
        // The form player opens the stored instance in EXISTING mode instead of creating a new
        // one. The third argument is always false here, and only the controller index choice is
        // passed through from the caller.
        return AssessmentInstanceContainerFragment.newInstance(
            assessmentInstance,
            assessmentRelatable,
            false,
            FormInstanceFragment.FormInstanceMode.EXISTING,
            useExistingFormControllerIndex
        )
    }

    /**
     * Use the given Assessment instances to retrieve the encapsulated Form Instance.
     *
     * [FormInstance] encapsulated Form Instance
     */
    override fun getFormInstance(): FormInstance {
        // Reading this forces the lazy database load if nothing has touched the instance yet.
        return assessmentInstance.formInstance
    }

    /**
     * Use the given Assessment instances to retrieve the reference string for display in the
     * screen.
     *
     */
    override fun getReference(): String {
        return assessmentRelatable.reference
    }

    /**
     * Use the given Assessment instances to retrieve the related ID.
     *
     * [String] the sorid associated to the Instance.
     */
    override fun getRelatedID(): String? {
        // Nullable, unlike the other accessors, and passed through unchanged, so callers must
        // handle a relatable with no sorid.
        return assessmentRelatable.sorid
    }

    /**
     * Use the given Assessment instances to retrieve the type name.
     *
     * [String] the name of the assessment type
     */
    override fun typeName(): String {
        return assessmentType.localeName
    }

    /**
     * Use the given Assessment instances to retrieve the date/time the Instance was created.
     *
     * [Date] the date/time the instance was created
     */
    override fun createdDateTime(): Date {
        return assessmentInstance.createdDateTime
    }

    /**
     * Use the given Assessment instances to retrieve the status of the instance.
     *
     * [String] the status of the instance
     */
    override fun status(): String {
        // A null status is shown as an empty string rather than failing. The completion and person
        // fields below follow the same rule.
        return assessmentInstance.status ?: ""
    }

    /**
     * Use the given Assessment instances to retrieve the date/time the instance was completed.
     *
     * [String] the date/time the instance was completed
     */
    override fun completedDateTime(): String {
        // The completion time is already a string on the instance, unlike createdDateTime, which
        // is returned as a Date.
        return assessmentInstance.completedDateTime ?: ""
    }

    /**
     * Use the given Assessment instances to retrieve the name of the creator of the instance.
     *
     * [String] the creator of the instance
     */
    override fun createdBy(): String {
        return assessmentInstance.createdByFullName ?: ""
    }

    /**
     * Use the given Assessment instances to retrieve the name of the completer of the instance.
     *
     * [String] the completer of the instance
     */
    override fun completedBy(): String {
        return assessmentInstance.completedByFullName ?: ""
    }

    /**
     * Use the given Assessment instance to retrieve the XFormInstance.
     *
     * [XFormInstance] the generic instance
     */
    override fun getXFormInstance(): XFormInstance {
        // The assessment instance itself serves as the generic XFormInstance, so no wrapper is
        // created.
        return assessmentInstance
    }

    /**
     * The fragment is created through newInstance so that the arguments bundle always carries both
     * the instance ID and the screen ID.
     */
    companion object {

        // These are keys used to access the arguments bundles. This guarantees we cannot misspell
        // the key when creating a new instance, setting or reading arguments, and maintains
        // consistency.
        private const val KEY_ASSESSMENT_INSTANCE_ID = "assessmentInstanceID"

        /**
         * This method will create a Completed Assessment Dynamic Screen fragment.
         * It will encapsulate the Assessment Instance as an argument.
         *
         * @param assessmentInstance the assessment instance to encapsulate
         * @param screenID the identifier for the screen
         *
         * @return the created fragment with the bundle attached.
         */
        fun newInstance(assessmentInstance: AssessmentInstance, screenID: String): CompletedAssessmentDynamicScreenFragment {
            val completedScreenFrag = CompletedAssessmentDynamicScreenFragment()

            val args = bundleOf()
            // internalID is stored rather than the object itself, because the bundle must survive
            // saved state and the object is reloaded lazily from it.
            args.putLong(KEY_ASSESSMENT_INSTANCE_ID, assessmentInstance.internalID)
            // The screen ID goes into the same bundle through the base class helper, which keeps
            // its key consistent with how the base reads it.
            addScreenIDArgument(args, screenID)

            // Arguments must be set before the fragment is attached, because the lazy properties
            // read them on first use.
            completedScreenFrag.arguments = args

            return completedScreenFrag
        }
    }

}
