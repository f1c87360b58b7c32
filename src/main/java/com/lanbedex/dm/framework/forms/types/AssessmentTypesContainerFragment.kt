/*
 * Assessment version of the form types screen. It rebuilds the assessment relatable from its
 * fragment arguments and passes it to the view model (as tags), the pager adapter and the click
 * handler. Clicking an assessment type starts a new assessment instance for that relatable,
 * showing the layout's progress bar.
 */
package com.lanbedex.dm.framework.forms.types

import android.widget.ProgressBar

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider

import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.adapters.forms.AssessmentTypesAdapter
import com.lanbedex.dm.framework.adapters.forms.BaseFormTypesPagerAdapter
import com.lanbedex.dm.framework.db.AssessmentType
import com.lanbedex.dm.framework.db.relatables.AssessmentRelatable
import com.lanbedex.dm.framework.db.relatables.AssessmentRelatableDao
import com.lanbedex.dm.framework.listeners.NewAssessmentInstanceClickListener

class AssessmentTypesContainerFragment : BaseFormTypesContainerFragment() {
    /**
     * Reads the arguments written by newInstance, so the fragment must be created there;
     * requireArguments throws otherwise. The lookup runs once, on first use.
     */
    private val assessmentRelatable by lazy {
        val args = requireArguments()
        val relatableID = args.getLong(KEY_RELATABLE_ID)
        val relatableType =
            args.getSerializable(KEY_RELATABLE_TYPE) as AssessmentRelatable.RELATABLE_TYPE
        AssessmentRelatableDao.getInstance()
            .getAssessmentRelatable(relatableID, relatableType)
    }

    /**
     * Fills sharedPreferences, which is declared in the base class and read by onItemClicked and
     * the base setup.
     */
    init {
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    /**
     * The view model is scoped to this fragment. setTags runs when this fragment instance first
     * touches the property, and after recreation that includes a view model kept from before.
     */
    override val viewModel: BaseFormTypesViewModel by lazy {
        val factory = AssessmentFormTypesViewModel.Factory(requireActivity().application)
        val viewModel = ViewModelProvider(this, factory).get(
            AssessmentFormTypesViewModel::class.java
        )
        viewModel.setTags(assessmentRelatable.tags)
        viewModel
    }

    override fun createPagerAdapter(showStarredForms: Boolean): BaseFormTypesPagerAdapter {
        return AssessmentTypesAdapter(
            requireContext(),
            childFragmentManager,
            assessmentRelatable,
            showStarredForms
        )
    }

    /**
     * The base class passes this to FormTypeTabPreference together with the auth name, so the
     * saved tab is kept per form type.
     */
    override val formType: String
        get() = "assessment"
    override val screenTitle: String by lazy {
        getString(R.string.activity_label_type_assessments)
    }

    override fun onItemClicked(item: FormTypeItem) {
        // Only AssessmentType items are handled; any other item is ignored.
        if (item is AssessmentType) {
            val progressBar =
                requireView().findViewById<ProgressBar>(R.id.fragment_assessment_types_progress)
            // The listener is built only to run its click action at once with a null view. Its
            // last flag is the negation of isFilteredFormTypesEnabled.
            val startAssessmentInstance =
                NewAssessmentInstanceClickListener(
                    requireActivity(),
                    item,
                    assessmentRelatable,
                    progressBar,
                    null,
                    !sharedPreferences.isFilteredFormTypesEnabled
                )
            startAssessmentInstance.onClick(null)
        }
    }

    override fun getStarredEmptyText(): String {
        return getString(R.string.assessment_types_starred_empty)
    }

    companion object {
        private const val KEY_RELATABLE_ID = "relatableID"
        private const val KEY_RELATABLE_TYPE = "relatableType"
        fun newInstance(relatable: AssessmentRelatable): AssessmentTypesContainerFragment {
            val fragment = AssessmentTypesContainerFragment()
            fragment.arguments = bundleOf(
                KEY_RELATABLE_ID to relatable.internalID,
                KEY_RELATABLE_TYPE to relatable.assessmentRelatableType
            )
            return fragment
        }
    }
}
