/*
 * Shows one stored note in a dynamic form overlay that opens in view mode and can switch to edit
 * mode. The note is read by internal ID from the fragment arguments, and its fixed fields and
 * dynamic data are flattened into a string map that seeds the form. Before the form loads, filters
 * decide which note type values are valid and which people can be picked for the "about" field.
 * Saving validates the form, passes the values to NoteFormSaver, sends a success result through
 * the navigator and returns to view mode. Build instances with newInstance so the argument keys
 * and the starting mode are set.
 */
package com.lanbedex.dm.framework.notes

import android.os.Bundle
import androidx.core.os.bundleOf
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.Client
import com.lanbedex.dm.framework.db.Note
import com.lanbedex.dm.framework.db.NoteDao
import com.lanbedex.dm.framework.db.Participant
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable
import com.lanbedex.dm.framework.dynamic.DynamicScreenOverlayFragment
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.FragmentResult
import com.lanbedex.dm.framework.ui.fragments.EditableDynamicScreenOverlayFragment
import com.lanbedex.dm.framework.upload.UploadHandlerGroup
import com.lanbedex.dm.framework.utils.CodeLookupCollection
import com.lanbedex.dm.framework.utils.DateUtil
import com.lanbedex.dm.framework.utils.DeviceUtil
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.FormGenerator
import com.lanbedex.dm.framework.views.dynamicforms.FormWidget
import org.joda.time.LocalTime
import java.util.Collections
import java.util.HashMap
import javax.inject.Inject

/**
 * This fragment is used to generate dynamic forms for notes.
 */
class NoteDetailsOverlayFragment: EditableDynamicScreenOverlayFragment() {

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    @Inject
    lateinit var uploadHandlerGroup: UploadHandlerGroup

    /**
     * Injection runs during construction, so sharedPreferences is set before any lazy value below
     * reads it.
     */
    init {
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    private val noteTypeCodes by lazy {
        CodeLookupCollection.getInstance().getTable("DMNoteType")
    }

    /**
     * The list depends on the note's tags and is built only once, on first access, so tag changes
     * made later are not reflected.
     */
    internal val noteTypes by lazy {
        sharedPreferences.listNoteTypes(
            false,
            note?.noteRelatable?.tags)
    }

    // Caching these vals will stop unnecessary db access
    private val screenTitle by lazy {
        getString(R.string.note_details_title)
    }
    /**
     * The note is read from the database on first access and then cached. requireArguments throws
     * if the fragment was built without arguments.
     */
    private val note by lazy {
        NoteDao.getInstance().read(requireArguments().getLong(KEY_NOTE_ID))
    }

    /**
     * Edit is offered only while in view mode and only when the note is modifiable.
     */
    override fun isEditable(): Boolean =
        (formMode == FormGenerator.FormMode.VIEW) && note.isModifiable

    override fun getEditScreenTitle(): String = screenTitle

    override fun getViewScreenTitle(): String = screenTitle

    override fun getViewFormName(): String = getScreenID(KEY_VIEW_SCREEN_ID)

    override fun getEditFormName(): String = getScreenID(KEY_EDIT_SCREEN_ID)

    /**
     * A missing argument yields an empty form name instead of null.
     */
    private fun getScreenID(key: String): String {
        return requireArguments().getString(key) ?: ""
    }

    override fun getDynamicDataRelatable(): DynamicDataRelatable = note

    /**
     * Keys are the FIELD_* constants plus each dynamic data field ID. A null value becomes "", so
     * a note with a null method seeds noteMethod as "". Dynamic data is written last, so a field
     * ID equal to a constant overwrites that value.
     */
    override fun loadDefaultValues(): HashMap<String, String> {
        val defaultValues = HashMap<String, String>()
        val startDateTime = note.createdDateTime
        val noteType = sharedPreferences.readNoteType(note.noteType)
        // The type is seeded only when preferences resolve the note's type code. The three date
        // and time fields are seeded only when a created time exists.
        if (noteType != null) {
            defaultValues[FIELD_TYPE] = noteType.reference
        }
        if (startDateTime != null) {
            defaultValues[FIELD_DATE] = DateUtil.getISODateString(startDateTime)
            defaultValues[FIELD_TIME] = DateUtil.parseTimeAsString(LocalTime.fromDateFields(startDateTime))
            defaultValues[FIELD_DATE_TIME] = DateUtil.getUTCDateTimeString(startDateTime)
        }
        defaultValues[FIELD_METHOD] = note.method ?: ""
        defaultValues[FIELD_LOCATION] = note.location ?: ""
        defaultValues[FIELD_WITH] = note.withClientsString ?: ""
        defaultValues[FIELD_ABOUT] = note.aboutClientsString ?: ""
        defaultValues[FIELD_SUBJECT] = note.subject
        for (dynamicData in note.getDynamicData()) {
            val value = dynamicData.value ?: ""
            defaultValues[dynamicData.fieldID] = value
        }

        return defaultValues
    }

    override suspend fun onPreFormLoad() {
        super.onPreFormLoad()
        // For the note type field, a value matching a known type reference is valid only if that
        // type has creation enabled. Unmatched values and all other fields pass.
        formGenerator.setFilter(object : FormGenerator.FormFilter{
            override fun isValid(field: FormWidget, value: String): Boolean {
                if(field.getPropertyName() == FIELD_TYPE){
                    for (noteType in noteTypes) {
                        if(noteType.reference == value){
                            return noteType.isCreateEnabled
                        }
                    }
                }
                return true
            }

            override fun isVisible(field: FormWidget, value: String): Boolean {
                return true
            }
        })
        // For the "about" field, only clients can be selected. A client is kept when the role
        // filter is empty or shares at least one role with it. With filter [A, B] and role "B C",
        // the roles are [B, C], which are not disjoint, so the client shows. A null role gives no
        // roles, so the client is hidden whenever the filter is non-empty.
        formGenerator.setSelectablePersonFilter { it, id ->
            when(id){
                FIELD_ABOUT -> {
                    if(it is Client){
                        val clientRoles = sharedPreferences.notesAboutClientRolesFilter
                        val roles =
                            if(it.role == null)
                                ArrayList()
                            else
                                it.role.split(Regex("\\s+"))
                        !(clientRoles.isNotEmpty() && Collections.disjoint(clientRoles, roles))
                    } else
                    {
                        false
                    }
                }
                else -> true
            }
        }
    }

    override fun listClients(): List<Client> {
        return note.getClientRelatable().clients
    }

    override fun listParticipants(): List<Participant> {
        return note.getClientRelatable().participantRelatable?.listParticipants() ?: emptyList()
    }

    override fun saveItem() {
        // When validation fails, nothing is saved and the mode stays unchanged.
        if (formGenerator.validateForm()) {
            DeviceUtil.toggleKeyboard(false, requireActivity())
            val fields = listFields()
            val formValues = formGenerator.saveFormHashMap()
            // The non-null assertion throws if the form returns no value map. The fifth argument
            // is true only when the note type code table has more than one entry.
            NoteFormSaver.saveData(
                note,
                fields,
                formValues!!,
                sharedPreferences,
                noteTypeCodes.size > 1,
                false
            )

            // The result carries an empty bundle, so listeners learn only that a save succeeded.
            FragmentNavigator.getInstance().sendResult(FragmentResult(RESULT_SUCCESS, Bundle()))
            setCurrentMode(FormGenerator.FormMode.VIEW)
        }
    }

    override fun canDelete(): Boolean {
        return false
    }

    /**
     * Persistence is handled by NoteFormSaver in saveItem.
     */
    override fun updateDatabase(syncToServer: Boolean) {
        // Not required here.
    }

    companion object {
        private const val KEY_NOTE_ID = "noteID"
        private const val KEY_VIEW_SCREEN_ID = "viewScreenID"
        private const val KEY_EDIT_SCREEN_ID = "editScreenID"

        /**
         * This is the result key sent after a successful save.
         */
        const val RESULT_SUCCESS = "noteDetailsResultSuccess"

        const val FIELD_TYPE = "noteType"
        const val FIELD_DATE = "noteDate"
        const val FIELD_SUBJECT = "noteSubject"
        const val FIELD_TIME = "noteStartTime"
        const val FIELD_DATE_TIME = "noteStartDateTime"
        const val FIELD_METHOD = "noteMethod"
        const val FIELD_LOCATION = "noteLocation"
        const val FIELD_WITH = "noteWith"
        const val FIELD_ABOUT = "noteAbout"

        /**
         * Helper method to create a new instance of NoteDetailsOverlayFragment.
         * @param note The note to display.
         * @param viewScreenID The view screen to use.
         * @param editScreenID The edit screen to use.
         * @return A new instance of NoteDetailsOverlayFragment.
         */
        fun newInstance(
            note: Note,
            viewScreenID: String,
            editScreenID: String): NoteDetailsOverlayFragment {
            val fragment = NoteDetailsOverlayFragment()
            val args = bundleOf(
                KEY_NOTE_ID to note.internalID,
                KEY_VIEW_SCREEN_ID to viewScreenID,
                KEY_EDIT_SCREEN_ID to editScreenID
            )
            // New instances always start in view mode. Edit mode is reached through isEditable.
            DynamicScreenOverlayFragment.addFormMode(args, FormGenerator.FormMode.VIEW)
            fragment.arguments = args
            return fragment
        }
    }
}
