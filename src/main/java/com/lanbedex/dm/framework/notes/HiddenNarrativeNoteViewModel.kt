/*
 * Drives a note form screen that shows a note either read-only or editable, each form built from
 * its own dynamically loaded screen definition. loadData loads both screen definitions and the
 * note's field values on the IO dispatcher, then posts form data, menu flags and a progress flag
 * through LiveData for the UI to observe. currentMode records which form was last shown, so
 * handleBackPress can return from edit to view while startEditMode switches the other way. save
 * writes the form results into the note and queues an upload request.
 */
package com.lanbedex.dm.framework.notes

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.data.DynamicScreenData
import com.lanbedex.dm.framework.db.Note
import com.lanbedex.dm.framework.models.FormField
import com.lanbedex.dm.framework.models.Validation
import com.lanbedex.dm.framework.upload.NoteUploadHandler
import com.lanbedex.dm.framework.upload.UploadAction
import com.lanbedex.dm.framework.upload.UploadHandlerGroup
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.FormGenerator
import com.lanbedex.dm.framework.utils.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

class HiddenNarrativeNoteViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Set to true in init and posted as false once a form has been posted, so the UI can show a
     * loading state until then.
     */
    private val _operationInProgress = MutableLiveData<Boolean>()
    private val _menuDataEvent = MutableLiveData<MenuData>()
    /**
     * Fired when a new note has no edit screen or no editable fields. As a SingleLiveEvent it is
     * delivered once rather than replayed to later observers.
     */
    private val _createErrorEvent = SingleLiveEvent<Void>()
    private val _data = MutableLiveData<FormData>()
    val operationInProgress: LiveData<Boolean> = _operationInProgress
    val menuDataEvent: LiveData<MenuData> = _menuDataEvent
    val createErrorEvent: LiveData<Void> = _createErrorEvent
    val data: LiveData<FormData> = _data
    /**
     * The note currently shown. loadData compares against it to skip reloading the same note.
     */
    var note: Note? = null
    /**
     * Both screen definitions stay null until loadData's coroutine has loaded them. showViewScreen
     * and save read them afterwards.
     */
    private var viewDynamicScreen: DynamicScreenData? = null
    private var editDynamicScreen: DynamicScreenData? = null

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    @Inject
    lateinit var uploadHandlerGroup: UploadHandlerGroup

    /**
     * Injection must finish before any method reads sharedPreferences or uploadHandlerGroup.
     * Otherwise the lateinit access throws.
     */
    init {
        val component = InjectionWrapper.getInstance().lanbedexApplication.lanbedexComponent
        component.inject(this)
        _operationInProgress.value = true
    }

    private var currentMode: FormGenerator.FormMode = FormGenerator.FormMode.VIEW

    data class FormData(
        val fields: List<FormField>,
        val data: HashMap<String, String?>,
        val screenValidations: List<Validation>,
        val mode: FormGenerator.FormMode
    )

    data class MenuData(
        val editVisible: Boolean,
        val saveVisible: Boolean,
        val completeVisible: Boolean,
        val deleteVisible: Boolean
    )

    fun loadData(note: Note, viewScreenID: String, editScreenID: String, isNew: Boolean) {
        /**
         * Equality check, so a repeated call with an equal note, such as after the UI is
         * recreated, keeps the existing state instead of loading again.
         */
        if (note != this.note) {
            this.note = note
            this.viewModelScope.launch {
                // The two screens load one after the other on IO, and both finish before the note
                // data is read.
                viewDynamicScreen = loadDynamicScreen(viewScreenID)
                editDynamicScreen = loadDynamicScreen(editScreenID)

                val noteData = loadNoteData(note)

                // True only when the edit screen loaded and has at least one field. A null screen
                // yields null fields, which count as empty.
                val hasFields = !editDynamicScreen?.fields.isNullOrEmpty()
                if (isNew) {
                    if (editDynamicScreen != null && hasFields) {
                        showEditScreen(noteData)

                    } else {
                        // In this branch no form or menu is posted and operationInProgress stays
                        // true.
                        _createErrorEvent.postValue(null)
                    }
                } else {
                    showViewScreen(noteData)
                    _operationInProgress.postValue(false)
                }


            }
        }
    }

    /**
     * Executed in main thread
     */
    private fun showEditScreen(noteData: HashMap<String, String?>) {
        currentMode = FormGenerator.FormMode.EDIT
        // postValue queues the update on the main thread, so observers see it after the current
        // work returns.
        _data.postValue(
            FormData(
                editDynamicScreen?.fields ?: emptyList(),
                noteData,
                (editDynamicScreen?.validations ?: emptyList()),
                FormGenerator.FormMode.EDIT
            )
        )
        _menuDataEvent.postValue(
            MenuData(
                false,
                true,
                false,
                false
            )
        )
        _operationInProgress.postValue(false)
    }

    /**
     * Executed in main thread
     */
    private fun showViewScreen(noteData: HashMap<String, String?>) {
        currentMode = FormGenerator.FormMode.VIEW
        val noEditScreen = editDynamicScreen?.fields.isNullOrEmpty()
        // The non-null assertion relies on note having been set by loadData before this runs. Edit
        // is offered only when the edit screen has fields and the note is modifiable.
        val showEdit = !noEditScreen && note!!.isModifiable
        // The view form carries the edit screen's validations, not the view screen's.
        _data.postValue(
            FormData(
                viewDynamicScreen?.fields ?: emptyList(),
                noteData,
                (editDynamicScreen?.validations ?: emptyList()),
                FormGenerator.FormMode.VIEW
            )
        )
        val showDelete =
            sharedPreferences.isNoteDraftEnabled && note!!.isModifiable && note!!.isDraft
        val showSave = sharedPreferences.isNoteDraftEnabled &&
                sharedPreferences.isDeleteDraftNoteEnabled && note!!.isModifiable
        _menuDataEvent.postValue(
            MenuData(
                showEdit,
                false,
                showDelete,
                showSave
            )
        )
        _operationInProgress.postValue(false)
    }

    /**
     * The task runs on the IO dispatcher. The caller resumes on viewModelScope's main dispatcher
     * with the resulting field map.
     */
    private suspend fun loadNoteData(note: Note): HashMap<String, String?> =
        withContext(Dispatchers.IO, HiddenNarrativeNoteViewModelLoadNoteDataTask(note, this))

    private suspend fun loadDynamicScreen(screenID: String): DynamicScreenData? =
        withContext(Dispatchers.IO, HiddenNarrativeNoteViewModelLoadDynamicScreenTask(screenID))

    /**
     * The field values are reloaded from the note, so nothing entered in an earlier edit session
     * carries over. Does nothing if no note was loaded.
     */
    fun startEditMode() {
        note?.let {
            this.viewModelScope.launch {
                val noteData = loadNoteData(it)
                showEditScreen(noteData)
            }
        }

    }

    /**
     * This overload reloads the note's values, then delegates to the overload that takes data. It
     * is used when leaving edit mode.
     */
    private fun showViewScreen() {
        note?.let {
            this.viewModelScope.launch {
                val noteData = loadNoteData(it)
                showViewScreen(noteData)
            }
        }

    }

    fun save(results: java.util.HashMap<String, String?>, isNew: Boolean) {
        note?.let { note ->
            val showTags = sharedPreferences.listNoteTypes(false, note.noteRelatable.tags)
            // With two or more listed note types the type tag counts as selectable. With one or
            // zero it does not.
            val noteTypeTagSelectable = showTags.size > 1
            val nt = sharedPreferences.readNoteType(note.noteType)
            // A null or blank default text reference falls back to author info generated for the
            // note.
            if (nt.defaultTextReference.isNullOrBlank()) {
                note.text = NoteFormSaver.getAuthorInfo(getApplication(), note)
            } else {
                note.text =  nt.defaultTextReference
            }

            NoteFormSaver.saveData(note, editDynamicScreen?.fields ?: emptyList(),
                results, this.sharedPreferences, noteTypeTagSelectable, isNew)

            // A new note is queued as created and an existing one as modified, matching the isNew
            // flag passed to saveData.
            NoteUploadHandler.createUploadRequest(
                note,
                if (isNew) UploadAction.OBJECT_CREATED else UploadAction.OBJECT_MODIFIED,
                this.uploadHandlerGroup,
                this.sharedPreferences,
                true
            )

        }
    }


    /**
     * Returns true when the back press was handled here by switching from edit to view. In view
     * mode it returns false, leaving the press to the caller.
     */
    fun handleBackPress(): Boolean {
        return if (currentMode == FormGenerator.FormMode.VIEW) {
            false
        } else {
            showViewScreen()
            true
        }
    }

}
