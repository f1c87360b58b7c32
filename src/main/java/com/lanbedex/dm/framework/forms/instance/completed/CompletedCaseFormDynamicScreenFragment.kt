package com.lanbedex.dm.framework.forms.instance.completed

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lanbedex.dm.framework.db.CaseFormInstance
import com.lanbedex.dm.framework.db.CaseFormInstanceDao
import com.lanbedex.dm.framework.db.FormInstance
import com.lanbedex.dm.framework.forms.instance.CaseFormInstanceContainerFragment
import com.lanbedex.dm.framework.ui.fragments.FormInstanceFragment
import com.lanbedex.dm.framework.ui.viewmodels.XFormInstance
import java.util.Date

/**
 * The Completed Case Form Dynamic Screen fragment describes a CaseForm instance.
 */
class CompletedCaseFormDynamicScreenFragment : CompletedFormDynamicScreenFragment() {

    /**
     * Initialize the Case Form Instance.
     * The lazy delegate guarantees that initialization is thread safe and only happens once.
     * NOTE If this throws an error, there was no argument specified in newInstance.
     *
     * [CaseFormInstance] the relevant CaseForm Instance
     */
    private val caseFormInstance by lazy {
        // Only the numeric ID is kept in the arguments, so the instance is reloaded from the
        // database after recreation. requireArguments throws when newInstance was bypassed, and a
        // missing key yields 0.
        val args = requireArguments()
        CaseFormInstanceDao.getInstance().read(args.getLong(KEY_CASE_FORM_INSTANCE_ID))
    }

    /**
     * Initialize the Case Form Type.
     * The lazy delegate guarantees that initialization is thread safe and only happens once.
     *
     * [CaseFormType] the relevant Case Form Type
     */
    private val caseFormType by lazy { caseFormInstance.caseFormType }

    /**
     * Initialize the Case Form Relatable.
     * The lazy delegate guarantees that initialization is thread safe and only happens once.
     *
     * [FormRelatable] the relevant Case Form Relatable
     */
    private val caseFormRelatable by lazy { caseFormInstance.formRelatable }

    /**
     * Use the given CaseForm instances to setup the title.
     *
     * [String] the title for the screen
     */
    override fun loadScreenTitle(): String {
        // Matches typeName, so the title and the displayed type name stay consistent.
        return caseFormType.localeName // case form type
    }

    /**
     * Use the given CaseForm instances to create the Form Player fragment.
     *
     * @param useExistingFormControllerIndex boolean indicating whether to use the existing form
     * controller index to retrieve the form controller.
     *
     * [Fragment] initialized Form Player fragment based on Case Form instances
     */
    override fun createFormPlayerFragment(useExistingFormControllerIndex: Boolean): Fragment {
        // The stored instance is opened in EXISTING mode with the third flag always false. Only
        // the controller index choice comes from the caller.
        return CaseFormInstanceContainerFragment.newInstance(
            caseFormInstance,
            caseFormRelatable,
            false,
            FormInstanceFragment.FormInstanceMode.EXISTING,
            useExistingFormControllerIndex
        )
    }

    /**
     * Use the given CaseForm instances to retrieve the encapsulated Form Instance.
     *
     * [FormInstance] encapsulated Form Instance
     */
    override fun getFormInstance(): FormInstance {
        // Touching this triggers the lazy database read if it has not happened already.
        return caseFormInstance.formInstance
    }

    /**
     * Use the given CaseForm instances to retrieve the reference string for display in the
     * screen.
     *
     */
    override fun getReference(): String {
        return caseFormRelatable.reference
    }

    /**
     * Use the given Case Form instances to retrieve the related ID.
     *
     * [String] the sorid associated to the Instance.
     */
    override fun getRelatedID(): String? {
        // Nullable sorid is passed straight through, so callers must allow a relatable without
        // one.
        return caseFormRelatable.sorid
    }

    /**
     * Use the given CaseForm instances to retrieve the type name.
     *
     * [String] the name of the case form type
     */
    override fun typeName(): String {
        return caseFormType.localeName
    }

    /**
     * Use the given CaseForm instances to retrieve the date/time the Instance was created.
     *
     * [Date] the date/time the instance was created
     */
    override fun createdDateTime(): Date {
        return caseFormInstance.createdDateTime
    }

    /**
     * Use the given CaseForm instances to retrieve the status of the instance.
     *
     * [String] the status of the instance
     */
    override fun status(): String {
        // A null status becomes an empty string. The completion and person fields below do the
        // same.
        return caseFormInstance.status ?: ""
    }

    /**
     * Use the given CaseForm instances to retrieve the date/time the instance was completed.
     *
     * [String] the date/time the instance was completed
     */
    override fun completedDateTime(): String {
        // The completion time arrives as a string, whereas the creation time is a Date.
        return caseFormInstance.completedDateTime ?: ""
    }

    /**
     * Use the given CaseForm instances to retrieve the name of the creator of the instance.
     *
     * [String] the creator of the instance
     */
    override fun createdBy(): String {
        return caseFormInstance.createdByFullName ?: ""
    }

    /**
     * Use the given CaseForm instances to retrieve the name of the completer of the instance.
     *
     * [String] the completer of the instance
     */
    override fun completedBy(): String {
        return caseFormInstance.completedByFullName ?: ""
    }

    /**
     * Use the given CaseForm instance to retrieve the XFormInstance.
     *
     * [XFormInstance] the generic instance
     */
    override fun getXFormInstance(): XFormInstance {
        // The case form instance doubles as the generic XFormInstance.
        return caseFormInstance
    }

    /**
     * newInstance guarantees the bundle holds both the case form instance ID and the screen ID.
     */
    companion object {

        // These are keys used to access the arguments bundles. This guarantees we cannot misspell
        // the key when creating a new instance, setting or reading arguments, and maintains
        // consistency.
        private const val KEY_CASE_FORM_INSTANCE_ID = "caseFormInstanceID"

        /**
         * This method will create a Completed Case Form Dynamic Screen fragment.
         * It will encapsulate the Case Form Instance as an argument.
         *
         * @param caseFormInstance the case form instance to encapsulate
         * @param screenID the identifier for the screen
         *
         * @return the created fragment with the bundle attached.
         */
        fun newInstance(caseFormInstance: CaseFormInstance, screenID: String): CompletedCaseFormDynamicScreenFragment {
            val completedScreenFrag = CompletedCaseFormDynamicScreenFragment()

            val args = bundleOf()
            // Only internalID is bundled, so the bundle stays small and survives saved state, and
            // the object is reloaded on demand.
            args.putLong(KEY_CASE_FORM_INSTANCE_ID, caseFormInstance.internalID)
            // The screen ID is added through the shared base helper so its key matches what the
            // base class reads.
            addScreenIDArgument(args, screenID)

            // Arguments must be attached before the fragment is used, since the lazy properties
            // depend on them.
            completedScreenFrag.arguments = args

            return completedScreenFrag
        }
    }
}
