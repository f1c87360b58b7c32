/*
 * Shows the form types available for one relatable in the shared tabbed container, and opens a new
 * form instance when a case form type is tapped. newInstance stores only the relatable's ID and
 * type. The relatable is reloaded lazily from FormRelatableDao and then feeds the click handler,
 * the view model's tags and the pager adapter. Injection runs at construction, before any
 * lifecycle callback.
 */
package com.lanbedex.dm.framework.forms.types

import android.app.Activity
import android.view.View
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.adapters.forms.BaseFormTypesPagerAdapter
import com.lanbedex.dm.framework.adapters.forms.FormTypesAdapter
import com.lanbedex.dm.framework.db.CaseFormType
import com.lanbedex.dm.framework.db.relatables.FormRelatable
import com.lanbedex.dm.framework.db.relatables.FormRelatableDao
import com.lanbedex.dm.framework.listeners.NewFormInstanceClickListener

/**
 * Container for displaying navigation tabs (starred etc) for case specific form types.
 */
class CaseFormTypesContainerFragment : BaseFormTypesContainerFragment() {

    companion object {

        private const val KEY_RELATABLE_ID = "relatableID"
        private const val KEY_RELATABLE_TYPE = "relatableType"

        /**
         * Both keys are required because formRelatable reads them back, so an instance created
         * without this factory fails the first time the relatable is used.
         */
        fun newInstance(relatable: FormRelatable): CaseFormTypesContainerFragment {
            return CaseFormTypesContainerFragment().apply {
                arguments = bundleOf(
                        KEY_RELATABLE_ID to relatable.internalID,
                        KEY_RELATABLE_TYPE to relatable.formRelatableType
                )
            }
        }
    }

    /**
     * Loaded once, on first use; the cast throws if the type argument is missing.
     */
    private val formRelatable: FormRelatable by lazy {
        requireArguments().run {
            FormRelatableDao.getInstance().getFormRelatable(getLong(KEY_RELATABLE_ID), getSerializable(KEY_RELATABLE_TYPE) as FormRelatable.RELATABLE_TYPE)
        }
    }

    private val title: String by lazy {
        getString(R.string.activity_label_type_forms)
    }

    init {
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    override fun getStarredEmptyText() = getString(R.string.form_types_starred_empty)

    override val formType = "form"

    override fun onItemClicked(item: FormTypeItem) {
        // Items of any other type are ignored.
        if (item is CaseFormType) {

            var progressBar: ProgressBar? = null
            // requireView throws if the view does not exist yet, and the !! below throws if the
            // layout lacks this progress bar.
            requireView().findViewById<ProgressBar>(R.id.fragment_assessment_types_progress).apply {
                progressBar = this
            }
            // The last argument is true when the filtered form types preference is off; the
            // listener is fired directly with a null view.
            NewFormInstanceClickListener(
                requireActivity(),
                item,
                formRelatable,
                (progressBar)!!,
                null,
                !sharedPreferences.isFilteredFormTypesEnabled
            ).onClick(null)
        }
    }

    override val screenTitle: String get() = title

    override val viewModel: BaseFormTypesViewModel by lazy {
        CaseFormTypesViewModel.Factory(requireActivity().application).run {
            // Scoped to this fragment; tags from the relatable are set once per fragment instance,
            // when this lazy value is first read.
            ViewModelProvider(this@CaseFormTypesContainerFragment, this).get(CaseFormTypesViewModel::class.java)
                    .apply { setTags(formRelatable.tags) }
        }
    }

    override fun createPagerAdapter(showStarredForms: Boolean): BaseFormTypesPagerAdapter {
        return FormTypesAdapter(requireContext(), childFragmentManager, formRelatable, showStarredForms)
    }
}
