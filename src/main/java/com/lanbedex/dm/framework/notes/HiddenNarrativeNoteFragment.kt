/*
 * Shows a hidden-narrative note as a dynamic form inside an overlay layout, rendering it read-only
 * or editable according to the mode the view model supplies. onViewCreated loads the note through
 * noteViewModel, asks the view model for form data only on first creation, and observes progress,
 * form data, create errors and menu visibility. Toolbar actions validate through the FormGenerator
 * before saving or completing, then leave the screen. Field results from other screens arrive
 * through FragmentNavigator under RESULTS_KEY, and activity results are forwarded to the same
 * FormGenerator that built the current form. A local broadcast receiver, registered only between
 * onStart and onStop, navigates back when a broadcastAlertChoice broadcast arrives.
 */
package com.lanbedex.dm.framework.notes

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.databinding.ActivityDynamicFormOverlayBinding
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment
import com.lanbedex.dm.framework.utils.FormGenerator

/**
 * Request key for the dialog shown when the view model reports a create error.
 */
private const val REQUEST_ERROR = "requestError"
/**
 * The same key is given to FormGenerator in init and to the FragmentNavigator listener in
 * onViewCreated, so results produced for form fields reach this form.
 */
private const val RESULTS_KEY = "hiddenNarrativeResult"

class HiddenNarrativeNoteFragment : BaseNoteFragment() {

    private lateinit var binding: ActivityDynamicFormOverlayBinding

    private val viewModel: HiddenNarrativeNoteViewModel by viewModels()
    /**
     * Kept for the fragment's whole life, so results arriving later are applied to the form it
     * generated most recently.
     */
    private val formGenerator: FormGenerator = FormGenerator()

    /*
    Menu Items
     */
    private var editMenuItem: MenuItem? = null
    private var saveMenuItem: MenuItem? = null
    private var completeMenuItem: MenuItem? = null
    private var deleteMenuItem: MenuItem? = null

    /**
     * Runs at construction, before any lifecycle callback, so the generator is configured and
     * injection has run before onViewCreated uses them.
     */
    init {
        formGenerator.setResultsKey(RESULTS_KEY)
        formGenerator.setShouldDimScreen(true)
        InjectionWrapper.getInstance().lanbedexApplication.lanbedexComponent.inject(this)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivityDynamicFormOverlayBinding.inflate(inflater, container, false)
        binding.appbar.root.visibility = View.VISIBLE
        return binding.root
    }

    override fun getToolbar(): Toolbar {
        return binding.appbar.toolbar
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The result bundle's fieldPosition tells FormGenerator which field the result belongs to.
        FragmentNavigator.getInstance().listenForResult(RESULTS_KEY, this) { _, result ->
            formGenerator.onResult(result.getInt("fieldPosition"), result)
        }

        viewModel.operationInProgress.observe(viewLifecycleOwner) { showProgress ->
            binding.formProgress.visibility = if (showProgress == true) View.VISIBLE else View.GONE
        }

        viewModel.data.observe(viewLifecycleOwner) { formData ->
            showForm(formData)
        }

        // Each create error event shows a single-button dialog using REQUEST_ERROR as its request
        // key.
        viewModel.createErrorEvent.observe(viewLifecycleOwner) {
            AlertDialogFragment.newInstance(
                REQUEST_ERROR,
                null,
                getString(R.string.note_no_narrative_create_error),
                getString(R.string.ok),
                null,
                true,
                bundleOf()
            ).show(childFragmentManager, "")
        }


        /*
        Load the note - could be existing note, or a new draft note
         */
        val note = noteViewModel.loadNote(
            false,
            isNew,
            requireArguments(),
            sharedPreferences,
            noteType,
            noteRelatable
        )
        setScreenTitle(note)

        // The viewModels() view model survives recreation and its observers get the current form
        // again, so data is requested only on the first creation.
        if (savedInstanceState == null) {
            viewModel.loadData(note, getViewNoteScreenID(), getEditNoteScreenID(), isNew)
        }

        /*
        Setup toolbar menu
         */
        toolbar.inflateMenu(R.menu.hidden_narrative_note)
        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.hidden_narrative_note_edit -> {
                    viewModel.startEditMode()
                }

                R.id.hidden_narrative_note_save -> {
                    // An invalid form leaves the screen open; only a valid form is saved before
                    // going back.
                    if (formGenerator.validateForm()) {
                        viewModel.save(formGenerator.saveFormHashMap(), isNew)
                        requireActivity().onBackPressed()
                    }
                }

                // A new note must pass validation and be saved before it is completed, while an
                // existing note is completed without saving the form; returning true on failure
                // still consumes the click.
                R.id.hidden_narrative_note_complete -> {
                    viewModel.note?.let { note ->
                        if (isNew) {
                            if (formGenerator.validateForm().not()) {
                                return@setOnMenuItemClickListener true
                            } else {
                                viewModel.save(formGenerator.saveFormHashMap(), isNew)
                            }
                        }
                        completeNote(note)
                    }
                }

                R.id.hidden_narrative_note_delete -> {
                    // A new note has nothing stored to delete, so the screen is just closed; an
                    // existing draft goes through deleteDraftNote.
                    viewModel.note?.let { note ->
                        if (isNew) {
                            requireActivity().onBackPressed()
                        } else {
                            deleteDraftNote(note)
                        }
                    }
                }
            }
            // Every click is reported as handled, including item IDs not matched above.
            true
        }

        /*
        Keep references to the menu items so we can show/hide them when
        the menu data updates
         */
        toolbar.menu.also { menu ->
            editMenuItem = menu.findItem(R.id.hidden_narrative_note_edit)
            saveMenuItem = menu.findItem(R.id.hidden_narrative_note_save)
            completeMenuItem = menu.findItem(R.id.hidden_narrative_note_complete)
            deleteMenuItem = menu.findItem(R.id.hidden_narrative_note_delete)
        }

        // Clearing earlier observers for this owner first leaves exactly one menu observer
        // attached.
        viewModel.menuDataEvent.removeObservers(viewLifecycleOwner)
        viewModel.menuDataEvent.observe(viewLifecycleOwner) { menuData ->
            editMenuItem?.isVisible = menuData.editVisible
            saveMenuItem?.isVisible =
                menuData.saveVisible
            completeMenuItem?.isVisible = menuData.completeVisible
            deleteMenuItem?.isVisible = menuData.deleteVisible
        }
    }

    private fun showForm(formData: HiddenNarrativeNoteViewModel.FormData) {
        // Old views are cleared so that switching between view and edit modes does not stack two
        // forms.
        binding.formContainer.removeAllViews()

        // A blank text view is passed as the generator's empty view.
        val emptyView = AppCompatTextView(requireContext())
        emptyView.text = " "

        // Only VIEW mode gets the read-only form; every other mode builds an editable form in EDIT
        // mode.
        if (formData.mode == FormGenerator.FormMode.VIEW) {
            formGenerator.generateReadOnlyForm(
                formData.fields,
                formData.data,
                binding.formContainer,
                requireContext(),
                emptyView
            )
        } else {
            formGenerator.generateForm(
                "note",
                formData.fields,
                formData.data,
                binding.formContainer,
                requireContext(),
                emptyView,
                formData.screenValidations,
                noteRelatable.clientRelatable.clients,
                noteRelatable.clientRelatable?.participantRelatable?.listParticipants(),
                FormGenerator.FormMode.EDIT
            )
        }
    }

    /**
     * This screen reports fixed answers to the base class: no attachments, non-empty text, and no
     * blocking operation or open dialog.
     */
    override fun hasAttachments(): Boolean {
        return false
    }

    override fun isTextEmpty(): Boolean {
        return false
    }

    override fun isBlockingOperationInProgress(): Boolean {
        return false
    }

    override fun isDialogVisible(): Boolean {
        return false
    }

    /**
     * Any broadcast matching the registered filter goes back one screen, whatever the intent
     * carries.
     */
    private val errorBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            FragmentNavigator.getInstance().goBack()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is tied to onStart and onStop, so the receiver only reacts while the
        // fragment is started.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            errorBroadcastReceiver,
            IntentFilter("broadcastAlertChoice")
        )
    }

    override fun onStop() {
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(errorBroadcastReceiver)
        super.onStop()
    }

    /*
    Let the view model handle the back press for existing notes first; otherwise close the screen
     */
    override fun onBackPressed(callback: OnBackPressedCallback) {
        // The empty branch means the view model consumed the press for an existing note. Otherwise
        // the callback is disabled before the press is dispatched again, so the same callback does
        // not receive it a second time.
        if (isNew.not() && viewModel.handleBackPress()) {
        } else {
            callback.isEnabled = false
            requireActivity().onBackPressed()
        }
    }

    override fun onNoteCompleted() {
        super.onNoteCompleted()

        // After the base handling, the screen closes.
        FragmentNavigator.getInstance().goBack()
    }

    /**
     * A timeout causes no action on this screen.
     */
    override fun onTimeout() {
    }

    /*
    Pass activity results on to the FormGenerator
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Requests started by form fields get their results through this forwarding.
        formGenerator.onActivityResult(requestCode, resultCode, data)
    }
}
