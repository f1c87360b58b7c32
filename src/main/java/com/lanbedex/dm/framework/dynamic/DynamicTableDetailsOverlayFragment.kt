/*
 * Shows and edits the dynamic data of one relatable record as a form, overlaid on the current
 * screen. The record and the screen definition are both resolved lazily from the fragment
 * arguments. The base overlay class pulls its fields, validations, default values, clients and
 * participants through the overrides below. Pressing save validates the form, then hands the form
 * values to the view model. The view model's progress and success events drive the spinner and the
 * close-with-result step.
 */
package com.lanbedex.dm.framework.dynamic

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.data.DynamicScreenData
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.dm.framework.db.Client
import com.lanbedex.dm.framework.db.Participant
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatableDao
import com.lanbedex.dm.framework.models.FormField
import com.lanbedex.dm.framework.models.Validation
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.FragmentResult
import com.lanbedex.dm.framework.ui.viewmodels.EditDynamicTableViewModel
import com.lanbedex.dm.framework.utils.setNavigationIconClose
import com.lanbedex.dm.framework.utils.toHashMap
import java.util.HashMap

/**
 * This fragment handles the view and editing of any [DynamicDataRelatable] object.
 */
@Suppress("JoinDeclarationAndAssignment")
class DynamicTableDetailsOverlayFragment: DynamicScreenOverlayFragment() {
    /**
     * Resolved on first access from the id and type arguments, with the id falling back to -1 when
     * absent. The arguments must be set before this runs, as newInstance does.
     */
    private val relatable: DynamicDataRelatable by lazy {
        requireArguments().let {
            DynamicDataRelatableDao.getInstance()
                    .getRelatable(it.getLong(KEY_RELATED_ID, -1), it.getString(KEY_RELATED_TYPE))
        }
    }

    private val viewModel: EditDynamicTableViewModel by viewModels()
    /**
     * Appends "_edit", so a screenID of "abc" reads the "abc_edit" definition. The same key is
     * passed to the view model on save.
     */
    private val screenID: String by lazy {
        requireArguments().getString(KEY_SCREEN_ID) + "_edit"
    }

    /**
     * Read once and reused for the title, fields and validations.
     */
    private val dynamicScreenData: DynamicScreenData by lazy {
        DynamicScreenLoader.read(screenID)
    }

    /**
     * Injection runs in the constructor, so it is done before any lifecycle callback.
     */
    init {
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    //============================================================================================
    // Lifecycle
    //============================================================================================

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val progress = view.findViewById<ProgressBar>(R.id.activity_dynamic_overlay_progress)

        // Only a true value shows the spinner; false or null hides it.
        viewModel.operationInProgressEvent.observe(viewLifecycleOwner, Observer {
            progress.visibility = if (it == true) View.VISIBLE else View.GONE
        })
        // Sends a RESULT_SUCCESS result through the navigator first, then navigates back.
        viewModel.successEvent.observe(viewLifecycleOwner, Observer {
            FragmentNavigator.getInstance().apply {
                sendResult(FragmentResult(RESULT_SUCCESS))
                goBack()
            }
        })

        // Set the title
        toolbar.title = dynamicScreenData.viewScreenTitle

        toolbar.setNavigationIconClose(requireActivity())

        toolbar.inflateMenu(R.menu.edit_dynamic_table)

        // Save calls the view model only when validation passes. It returns true either way, so
        // the click is consumed even when the form is invalid. Other items return false.
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_save -> {
                    if (formGenerator.validateForm()) {
                        val formHash = formGenerator.saveFormHashMap()
                        viewModel.save(formHash, screenID, relatable)
                    }
                    true
                }
                else -> false
            }
        }
    }

    override fun listFields(): List<FormField> {
        return dynamicScreenData.getFields()
    }

    override fun listValidations(): List<Validation> {
        return dynamicScreenData.getValidations()
    }

    override fun loadDefaultValues(): HashMap<String, String> {
        // The record's stored dynamic data prefills the form.
        return relatable.dynamicData.toHashMap()
    }

    override fun listClients(): List<Client> {
        // When the record has no client relatable, this yields an empty list rather than null. The
        // participant lookup below does the same.
        return relatable.clientRelatable?.getClients().orEmpty()
    }

    override fun listParticipants(): List<Participant> {
        return relatable.clientRelatable?.participantRelatable?.listParticipants().orEmpty()
    }

    companion object {
        const val RESULT_SUCCESS = "dynamicTableDetailsResultSuccess"

        private const val KEY_RELATED_ID = "relatedID"
        private const val KEY_RELATED_TYPE = "relatedType"
        private const val KEY_SCREEN_ID = "screenID"

        /**
         * Packs the three argument keys that the lazy properties read. Creating the fragment
         * another way makes requireArguments throw.
         */
        fun newInstance(relatedID: Long, relatedType: String, screenID: String): DynamicTableDetailsOverlayFragment {
            return DynamicTableDetailsOverlayFragment().apply {
                arguments = bundleOf(
                    KEY_SCREEN_ID to screenID,
                    KEY_RELATED_ID to relatedID,
                    KEY_RELATED_TYPE to relatedType
                )
            }
        }
    }
}
