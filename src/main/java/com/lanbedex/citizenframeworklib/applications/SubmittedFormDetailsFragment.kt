/*
 * Shows a read-only view of one submitted form, which it finds by the ID in its arguments. On
 * first use the form is read through SubmittedFormDao inside a Transaction. The form's type then
 * selects a dynamic screen definition, and FormGenerator fills the details layout from the form's
 * values. Screen tracking follows the same resumed-and-visible rule used by the programs list.
 */
package com.lanbedex.citizenframeworklib.applications

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences
import com.lanbedex.citizenframeworklib.data.db.SubmittedForm
import com.lanbedex.citizenframeworklib.data.db.SubmittedFormDao
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.networking.AnalyticsTracker
import com.lanbedex.dm.framework.utils.FormGenerator
import javax.inject.Inject

class SubmittedFormDetailsFragment : Fragment(R.layout.fragment_submitted_form_details) {
    companion object {
        private const val KEY_SUBMITTED_FORM_ID = "submittedFormID"
        /**
         * The arguments hold only the submitted ID, so a recreated fragment reloads the form
         * itself.
         */
        fun newInstance(form: SubmittedForm) = SubmittedFormDetailsFragment().apply {
            arguments = bundleOf(KEY_SUBMITTED_FORM_ID to form.submittedID)
        }
    }

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var sharedPreferences: CitizenSharedPreferences

    /**
     * Because this is lazy, the database read happens once, on the first access in onViewCreated
     * or trackScreen. requireArguments() throws if no arguments were set, which happens when the
     * fragment was built without newInstance.
     */
    private val submittedForm: SubmittedForm by lazy {
        Transaction.get(object : Transaction.Getter<SubmittedForm>() {
            override fun get(): SubmittedForm {
                val id = requireArguments().getString(KEY_SUBMITTED_FORM_ID)
                return SubmittedFormDao.getInstance().readAtMostOneBySORID(id)
            }
        })
    }

    init {
        CitizenInjectionWrapper.getInstance().citizenApplication.citizenComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Turns the form type into a screen definition name; for example, "REPORT" becomes
        // "REPORT_DETAILS". Any other type gives null, and null is what readIfExists receives.
        // When readIfExists returns null, nothing is generated and the details layout keeps its
        // inflated contents.
        val formType = when (submittedForm.type) {
            "APPLICATION" -> "APPLICATION_DETAILS"
            "FORM" -> "FORM_DETAILS"
            "REPORT" -> "REPORT_DETAILS"
            else -> null
        }

        val dynamicScreenData = DynamicScreenLoader.readIfExists(formType)
        if (dynamicScreenData != null) {
            // A single-space TextView hidden from accessibility services, passed to
            // generateReadOnlyForm as one of its view arguments.
            val dummyTextView = TextView(requireContext())
            dummyTextView.text = " "
            dummyTextView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

            val submittedFormDetails: LinearLayout = view.findViewById(R.id.submitted_form_details)
            FormGenerator().generateReadOnlyForm(
                dynamicScreenData.fields,
                submittedForm.toMap(),
                submittedFormDetails,
                requireContext(),
                dummyTextView,
                null
            )
        }
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint) {
            trackScreen()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isResumed && isVisibleToUser) {
            trackScreen()
        }
    }

    private fun trackScreen() {
        // This mapping has no "REPORT" entry, unlike the one in onViewCreated, so report details
        // show a form but track no screen.
        val screenIdentifier = when (submittedForm.type) {
            "APPLICATION" -> "APPLICATION_DETAILS"
            "FORM" -> "FORM_DETAILS"
            else -> null
        }
        screenIdentifier?.let { analyticsTracker.trackScreen(it, this@SubmittedFormDetailsFragment.javaClass.simpleName) }
    }
}
