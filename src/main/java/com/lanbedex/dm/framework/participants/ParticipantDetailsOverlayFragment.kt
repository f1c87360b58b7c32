/*
 * Shows a participant form in view, edit or create mode and saves it through ParticipantDAO. The
 * companion factories put either a participant id or a relatable id and type into the arguments,
 * plus a form mode, and onPreFormLoad reads these on the IO dispatcher to fill participant and
 * participantRelatable before calling the base load. Edits to "name" and "type" are written
 * straight to the participant row, and all other keys go to the base class. Deletion is blocked
 * when a note or visit links the participant; otherwise it waits for a confirm dialog whose answer
 * comes back as a local broadcast, received only between onStart and onStop.
 */
package com.lanbedex.dm.framework.participants

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.Toast
import androidx.core.os.bundleOf
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.adapters.SelectedItem
import com.lanbedex.dm.framework.db.Client
import com.lanbedex.dm.framework.db.DynamicData
import com.lanbedex.dm.framework.db.DynamicDataDAO
import com.lanbedex.dm.framework.db.Participant
import com.lanbedex.dm.framework.db.ParticipantDAO
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable
import com.lanbedex.dm.framework.db.relatables.NoteRelatable
import com.lanbedex.dm.framework.db.relatables.ParticipantRelatable
import com.lanbedex.dm.framework.db.relatables.ParticipantRelatableDao
import com.lanbedex.dm.framework.db.relatables.VisitRelatable
import com.lanbedex.dm.framework.dynamic.DynamicScreenOverlayFragment
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.networking.AnalyticsTracker
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment
import com.lanbedex.dm.framework.ui.fragments.EditableDynamicScreenOverlayFragment
import com.lanbedex.dm.framework.ui.fragments.runLocalBroadcastManagerOperations
import com.lanbedex.dm.framework.upload.ParticipantUploadHandler
import com.lanbedex.dm.framework.upload.UploadAction
import com.lanbedex.dm.framework.upload.UploadHandlerGroup
import com.lanbedex.dm.framework.utils.ClientUtil
import com.lanbedex.dm.framework.utils.CodeLookupCollection
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.FormGenerator
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This fragment is used to add, view or edit a participant
 */
class ParticipantDetailsOverlayFragment : EditableDynamicScreenOverlayFragment() {

    companion object {

        /**
         * Used as the prefix for listUpdateBroadcast and DELETE_REQUEST.
         */
        private const val SIMPLE_NAME = "ParticipantDetailsOverlayFragment"

        const val EDIT_PARTICIPANT_SCREEN = "edit_participant"
        const val ADD_PARTICIPANT_SCREEN = "add_participant"

        /**
         * If this key is present, onPreFormLoad reads an existing participant; the two relatable
         * keys are checked separately and are used only in the create flow.
         */
        private const val KEY_PARTICIPANT_ID = "participantID"
        private const val KEY_PARTICIPANT_RELATABLE_ID = "participantRelatableID"
        private const val KEY_PARTICIPANT_RELATABLE_TYPE = "participantRelatableType"

        /**
         * Event names passed to analyticsTracker.trackEvent when a participant is saved or
         * deleted.
         */
        private const val Participants_Added = "ParticipantAdded"
        private const val Participants_Deleted = "ParticipantDeleted"
        private const val Participants_Edited = "ParticipantEdited"

        /**
         * Expands to "ParticipantDetailsOverlayFragment_listUpdated".
         */
        val listUpdateBroadcast = "${SIMPLE_NAME}_listUpdated"
        /**
         * This request code is given to the alert dialog and compared in deleteBroadcastReceiver,
         * so answers carrying any other request code are ignored.
         */
        private val DELETE_REQUEST = "${SIMPLE_NAME}_delete"

        /**
         * Only the internalID is stored, so the participant shown is reread from ParticipantDAO in
         * onPreFormLoad rather than taken from this argument.
         */
        fun newViewInstance(participant: Participant): ParticipantDetailsOverlayFragment {
            return ParticipantDetailsOverlayFragment().apply {
                arguments = bundleOf(KEY_PARTICIPANT_ID to participant.internalID).apply {
                    DynamicScreenOverlayFragment.addFormMode(this, FormGenerator.FormMode.VIEW)
                }
            }
        }

        /**
         * No participant id is stored here, so participant stays null after onPreFormLoad until
         * createNewItem builds one against the loaded relatable.
         */
        fun newCreateInstance(participantRelatable: ParticipantRelatable): ParticipantDetailsOverlayFragment {
            return ParticipantDetailsOverlayFragment().apply {
                arguments = bundleOf(KEY_PARTICIPANT_RELATABLE_ID to participantRelatable.internalID,
                        KEY_PARTICIPANT_RELATABLE_TYPE to participantRelatable.participantRelatedType).apply {
                    DynamicScreenOverlayFragment.addFormMode(this, FormGenerator.FormMode.CREATE)
                }
            }
        }
    }

    init {
        // Injection runs in the constructor, so the @Inject fields below are set before any
        // lifecycle callback uses them.
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    @Inject
    lateinit var uploadHandlerGroup: UploadHandlerGroup

    /**
     * Null until onPreFormLoad reads it or createNewItem creates it; it is replaced when a
     * matching "participantUpdated" broadcast arrives.
     */
    internal var participant: Participant? = null
    /**
     * Set only when the arguments carry a relatable id, which is the create flow.
     */
    private var participantRelatable: ParticipantRelatable? = null

    override fun getDynamicDataRelatable(): DynamicDataRelatable? {
        return participant
    }
    override fun getEditScreenTitle(): String {
        // Returns an empty title when either the participant or its name is null.
        return if (participant?.name != null) participant!!.name.toString() else ""
    }

    override fun getViewScreenTitle(): String {
        return if (participant?.name != null) participant!!.name.toString() else ""
    }

    override fun getCreateScreenTitle(): String {
        return getString(R.string.new_participant_title)
    }

    override fun getViewFormName(): String {
        return "view_participant"
    }

    override fun getEditFormName(): String {
        return EDIT_PARTICIPANT_SCREEN
    }

    override fun getCreateFormName(): String {
        return ADD_PARTICIPANT_SCREEN
    }

    override fun createNewItem() {
        // The new participant is linked to the relatable from the arguments with order 0 and is
        // only written to the database later, in updateDatabase.
        participant = Participant()
        participant!!.relatable = participantRelatable
        participant!!.order = 0
    }

    @Throws(SQLException::class)
    override fun updateCustomField(relatable: DynamicDataRelatable, dataList: List<DynamicData>, entry: Map.Entry<String, String>, dynamicDataDAO: DynamicDataDAO) {
        val key = entry.key
        val value = entry.value

        // "name" and "type" are stored as participant columns rather than as dynamic data, so each
        // is saved immediately with ParticipantDAO.update.
        if (key == "name") {
            participant?.name = value
            ParticipantDAO.getInstance().update(participant)

        } else if (key == "type") {
            participant?.type = value
            val codeLookup = CodeLookupCollection.getInstance()
            // The localised label is looked up in the "DMParticipantType" code list using the raw
            // type value the form returned.
            participant?.localisedType = codeLookup["DMParticipantType", value].value
            ParticipantDAO.getInstance().update(participant)

        } else {
            super.updateCustomField(relatable, dataList, entry, dynamicDataDAO)
        }
    }

    @Throws(SQLException::class)
    override fun updateDatabase(syncToServer: Boolean) {
        // Does nothing when participant is null.
        participant?.let {

            val dao = ParticipantDAO.getInstance()
            // CREATE mode marks the participant as new; this picks the upload action and the
            // analytics event, e.g. EDIT with syncToServer true gives an update, OBJECT_MODIFIED
            // and "ParticipantEdited".
            val isNew = formMode == FormGenerator.FormMode.CREATE
            if (syncToServer) {
                dao.update(it)
                ParticipantUploadHandler.createUploadRequest(it, if (isNew) UploadAction.OBJECT_CREATED else UploadAction.OBJECT_MODIFIED, uploadHandlerGroup, sharedPreferences)

                val event = if (isNew) Participants_Added else Participants_Edited
                analyticsTracker.trackEvent(event, Bundle())

                runLocalBroadcastManagerOperations(ParticipantDetailsOverlayFragmentAfterSaveBroadcastSender)

            } else {
                // Without syncing, the participant is only saved locally: it is inserted in create
                // mode and updated otherwise, and no upload, analytics event or broadcast follows.
                if (isNew) dao.insert(it) else dao.update(it)
            }
        }
    }

    override fun delete() {
        val participant = participant ?: return
        val relatable = participant.relatable

        // A link means a note of the relatable lists this participant among its withClients as a
        // PARTICIPANT item.
        var isEntityLinked = (relatable is NoteRelatable
                && relatable.notes.any { note -> note.withClients.any { it.type == SelectedItem.Type.PARTICIPANT && it.checkIDs(participant) } })

        val isEventLinked = (relatable is VisitRelatable
                && relatable.visits.any { event -> event.withClients.any { it.type == SelectedItem.Type.PARTICIPANT && it.checkIDs(participant) } })

        // A visit link also counts as a blocking link, so either kind prevents deletion.
        if (isEventLinked) {
            isEntityLinked = true
        }

        // When both kinds of link exist, the visit message wins because it is chosen from
        // isEventLinked alone.
        val message =
                if (isEventLinked) R.string.delete_participant_error_visit
                else R.string.delete_participant_error_note

        if (isEntityLinked) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()

        } else {
            showDeleteAlert()
        }
    }

    private fun showDeleteAlert() {
        // The dialog returns nothing here; the choice comes back as a "broadcastAlertChoice"
        // broadcast handled by deleteBroadcastReceiver.
        AlertDialogFragment.newInstance(requireContext(), DELETE_REQUEST,
                R.string.participant_delete_message,
                R.string.participant_delete_positive,
                R.string.participant_delete_negative, null)
                .show(childFragmentManager, AlertDialogFragment.TAG)
    }

    private fun loadParticipantRelatable(): ParticipantRelatable? {
        // Prefers the relatable from the create arguments and falls back to the participant's own
        // relatable in view and edit modes.
        return participantRelatable ?: participant?.relatable
    }

    override fun listClients(): List<Client> {
        // Returns an empty list when neither a relatable nor its clientRelatable is available.
        return loadParticipantRelatable()?.clientRelatable?.clients.orEmpty()
    }

    override fun listParticipants(): List<Participant> {
        return loadParticipantRelatable()?.listParticipants().orEmpty()
    }

    override fun loadDefaultValues(): HashMap<String, String> {
        return participant?.let {
            // VIEW and any mode other than CREATE or EDIT load the view form's data; a null
            // participant gives an empty map.
            val formName = when(formMode) {
                FormGenerator.FormMode.CREATE -> getCreateFormName()
                FormGenerator.FormMode.EDIT -> getEditFormName()
                else -> getViewFormName()
            }
            ClientUtil.getParticipantData(it, formName, false)!!

        } ?: HashMap()
    }

    override fun isEditable(): Boolean {
        // A null participant, as in create mode before createNewItem, counts as editable.
        return !(participant?.isReadOnly ?: false)
    }

    override fun canDelete(): Boolean {
        // Needs a loaded participant that is not read-only, because null == false is false; the
        // form must also be in VIEW mode and the preferences must allow deletion.
        return participant?.isReadOnly == false && formMode == FormGenerator.FormMode.VIEW && sharedPreferences.canDeleteParticipants()
    }

    override fun onStart() {
        super.onStart()
        runLocalBroadcastManagerOperations {
            apply {
                // Receivers are registered only while the fragment is started, so a dialog answer
                // or update sent while it is stopped is not seen.
                registerReceiver(deleteBroadcastReceiver, IntentFilter("broadcastAlertChoice"))
                registerReceiver(updateBroadcastReceiver, IntentFilter("participantUpdated"))
            }
        }
    }

    override fun onStop() {
        runLocalBroadcastManagerOperations {
            apply {
                // Unregistered before super.onStop, matching the registration in onStart.
                unregisterReceiver(deleteBroadcastReceiver)
                unregisterReceiver(updateBroadcastReceiver)
            }
        }
        super.onStop()
    }

    /**
     * DAO reads block, so they run on the IO dispatcher, and super.onPreFormLoad is called last so
     * the base load already sees participant and participantRelatable.
     */
    override suspend fun onPreFormLoad() = withContext(Dispatchers.IO) {
        val bundle = requireArguments()
        if (bundle.containsKey(KEY_PARTICIPANT_ID)) {
            val participantId = bundle.getLong(KEY_PARTICIPANT_ID, -1L)
            participant = ParticipantDAO.getInstance().read(participantId)
        }
        if (bundle.containsKey(KEY_PARTICIPANT_RELATABLE_ID)) {
            val relatableId = bundle.getLong(KEY_PARTICIPANT_RELATABLE_ID)
            // The type is stored as a Serializable by newCreateInstance and is needed together
            // with the id to find the right relatable.
            val relatableType = bundle.getSerializable(KEY_PARTICIPANT_RELATABLE_TYPE) as ParticipantRelatable.RelatedType
            participantRelatable = ParticipantRelatableDao.getInstance().getParticipantRelatable(relatableId, relatableType)
        }

        super.onPreFormLoad()
    }

    private val deleteBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val id = intent.getStringExtra(AlertDialogFragment.KEY_ALERT_REQUEST_CODE)
            val buttonPressed = intent.getBooleanExtra(AlertDialogFragment.KEY_POSITIVE_BUTTON, false)
            // Acts only on a positive answer to this fragment's own DELETE_REQUEST alert.
            if (DELETE_REQUEST == id && buttonPressed) {
                // The delete runs inside a Transaction and finishes before analytics, navigation
                // back and the after-delete broadcast.
                Transaction.run(ParticipantDetailsOverlayFragmentDeleteParticipantWork(this@ParticipantDetailsOverlayFragment))
                analyticsTracker.trackEvent(Participants_Deleted, Bundle())
                FragmentNavigator.getInstance().goBack()
                runLocalBroadcastManagerOperations(ParticipantDetailsOverlayFragmentAfterDeleteBroadcastSender)
            }
        }
    }

    private val updateBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val updatedId = intent.getLongExtra("participantID", -1L)
            // The id check runs first, so a broadcast with no "participantID" extra is ignored;
            // nothing is reloaded while participant is still null.
            if (updatedId != -1L && updatedId == participant?.internalID) {
                // Reloads the participant through Transaction.get so that the fields read later
                // match the stored row.
                participant = Transaction.get(ParticipantDetailsOverlayFragmentParticipantGetter(updatedId)) as Participant
            }
        }
    }
}
