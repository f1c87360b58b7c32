/*
 * Shows a search form built from dynamic screen data, chosen by a screen ID passed in the fragment
 * arguments. The base overlay renders the form from listFields and listValidations. The toolbar's
 * search item validates the form and then passes its values to the view model. The view model's
 * events then update a progress bar, show an error alert, or open the results screen and close
 * this overlay.
 */
package com.lanbedex.dm.framework.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.data.DynamicScreenData
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.dm.framework.dynamic.DynamicScreenOverlayFragment
import com.lanbedex.dm.framework.models.FormField
import com.lanbedex.dm.framework.models.Validation
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.NavigationEvent
import com.lanbedex.dm.framework.ui.NavigationAnimation
import com.lanbedex.dm.framework.ui.viewmodels.CasesSearchFormViewModel
import com.lanbedex.dm.framework.utils.AlertUtil
import com.lanbedex.dm.framework.utils.setNavigationIconClose

class CaseSearchFormOverlayFragment : DynamicScreenOverlayFragment() {
    companion object {
        /**
         * Use this factory to create the fragment, because dynamicScreen reads the screen ID from
         * the arguments and requireArguments throws if none were set.
         */
        fun newInstance(screenID: String): CaseSearchFormOverlayFragment {
            val args = bundleOf(KEY_SCREEN_ID to screenID)
            return CaseSearchFormOverlayFragment().apply {
                arguments = args
            }
        }

        private const val KEY_SCREEN_ID = "screenID"
    }

    override fun listFields(): List<FormField> = dynamicScreen.fields
    override fun listValidations(): List<Validation> = dynamicScreen.validations

    /**
     * This is lazy, so the screen data is loaded once, on the first call to listFields or
     * listValidations, and never before the arguments exist.
     */
    private val dynamicScreen: DynamicScreenData by lazy {
        DynamicScreenLoader.read(requireArguments().getString(KEY_SCREEN_ID, ""))
    }

    private val viewModel: CasesSearchFormViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progress = view.findViewById<ProgressBar>(R.id.activity_dynamic_overlay_progress)
        // The progress bar stays visible only while the view model reports an operation in
        // progress.
        viewModel.operationInProgress.observe(viewLifecycleOwner) {
            progress.visibility = if (it) View.VISIBLE else View.GONE
        }
        toolbar.setTitle(R.string.cases_search_form_title)
        toolbar.setNavigationIconClose(requireActivity())
        toolbar.inflateMenu(R.menu.cases_search_form)
        // Returning true marks the search item as handled. Other items return false so the
        // toolbar's default handling still applies.
        toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.cases_search_form_search) {
                if (formGenerator.validateForm()) {
                    // only search if form is valid
                    viewModel.performSearch(formGenerator.saveFormHashMap())
                }
                true
            } else false
        }

        // Every error event shows the same no-results message, whatever its payload.
        viewModel.showErrorEvent.observe(viewLifecycleOwner) {
            val message = getString(R.string.cases_search_no_results)
            AlertUtil().showServerErrorAlert(context, message)
        }
        viewModel.showResultsEvent.observe(viewLifecycleOwner) {
            with(FragmentNavigator.getInstance()) {
                navigateMainContent(
                    NavigationEvent(
                        CaseSearchResultsFragment(),
                        NavigationAnimation.createHorizontalSlideIn(),
                        true
                    )
                )
                // The results screen is pushed onto the main content first, and only then is this
                // overlay popped with goBack.
                goBack()
            }
        }
    }
}
