/*
 * Shows and edits one media file's details as a dynamic form. newInstance stores the file's
 * internal ID and opens the form in view mode. The fragment then loads the file lazily from
 * MediaFileDao by that ID, and the file's relatable supplies clients and participants.
 * loadDefaultValues reads name and created date from the file's own properties and every other
 * field from its dynamic data. On save, updateCustomField writes those two fields back to the file
 * and passes the rest to the superclass. updateDatabase then stores the file in a transaction and,
 * when syncing, queues an upload and broadcasts the file's ID.
 */
package com.lanbedex.dm.framework.attachments

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.Client
import com.lanbedex.dm.framework.db.DynamicData
import com.lanbedex.dm.framework.db.DynamicDataDAO
import com.lanbedex.dm.framework.db.MediaFile
import com.lanbedex.dm.framework.db.MediaFileDao
import com.lanbedex.dm.framework.db.Participant
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable
import com.lanbedex.dm.framework.dynamic.DynamicScreenOverlayFragment
import com.lanbedex.dm.framework.ui.fragments.EditableDynamicScreenOverlayFragment
import com.lanbedex.dm.framework.upload.MediaFileUploadHandler
import com.lanbedex.dm.framework.upload.UploadAction
import com.lanbedex.dm.framework.upload.UploadHandlerGroup
import com.lanbedex.dm.framework.utils.DateUtil
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.FormGenerator
import java.sql.SQLException
import javax.inject.Inject

/**
 * These two field IDs map to MediaFile properties rather than dynamic data rows; loadDefaultValues
 * and updateCustomField both branch on them.
 */
private const val FIELD_NAME = "name"
private const val FIELD_CREATED_DATE_TIME = "createdDateTime"

class AttachmentDetailsFragment : EditableDynamicScreenOverlayFragment() {

    /**
     * Loaded on first use, so the arguments bundle must be set first; requireArguments throws if
     * it is absent, and a missing ID reads as -1.
     */
    private val mediaFile by lazy {
        val id = requireArguments().getLong(MEDIA_FILE_ID, -1)
        MediaFileDao.getInstance().read(id)
    }

    private val mediaFileRelatable by lazy {
        mediaFile.mediaFileRelatable
    }

    override fun loadDefaultValues(): HashMap<String, String> {
        val defaultValues = HashMap<String, String>()
        val formFields = listFields()
        val customValues = mediaFile.dynamicData
        for (field in formFields) {
            val fieldID = field.fieldID!!
            val value = when (fieldID) {
                FIELD_NAME -> mediaFile.name
                // Stored as a UTC string here and parsed back with DateUtil.parseUTCDateTimeString
                // in updateCustomField, so both ends must use the same format.
                FIELD_CREATED_DATE_TIME -> DateUtil.getUTCDateTimeString(mediaFile.getCreatedDateTime())
                else -> customValues.lastOrNull { it.fieldID == fieldID }?.value ?: ""
            }
            defaultValues[fieldID] = value
        }
        return defaultValues
    }

    override fun getViewScreenTitle(): String = getString(R.string.attachment_details_view_heading)

    /**
     * Any type other than image, video or audio, including an unlisted one, gets the "other" view
     * form.
     */
    override fun getViewFormName(): String = when (mediaFile.type) {
        MediaFile.AttachmentType.IMAGE -> "view_photo_attachment"
        MediaFile.AttachmentType.VIDEO -> "view_video_attachment"
        MediaFile.AttachmentType.AUDIO -> "view_audio_attachment"
        else -> "view_other_attachment"
    }

    /**
     * Delegates to the companion's loadScreenID so other callers can resolve the edit form without
     * creating this fragment.
     */
    override fun getEditFormName(): String = loadScreenID(mediaFile)

    override fun getEditScreenTitle(): String = getString(R.string.attachment_details_edit_heading)

    override fun listClients(): List<Client> {
        // A file without a client relatable yields no clients rather than null.
        return mediaFileRelatable.clientRelatable?.clients ?: emptyList()
    }

    override fun listParticipants(): List<Participant> {
        return mediaFileRelatable.clientRelatable?.participantRelatable?.listParticipants()
            ?: emptyList()
    }

    override fun isEditable(): Boolean = !mediaFile.isReadOnly

    @Throws(SQLException::class)
    override fun updateDatabase(syncToServer: Boolean) {
        // The update is committed first; the upload request and broadcast happen only afterwards,
        // and only when syncToServer is true.
        Transaction.run(object : Transaction.Work() {
            @Throws(Exception::class)
            override fun work() {
                MediaFileDao.getInstance().update(mediaFile)
            }
        })

        if (syncToServer) {
            MediaFileUploadHandler.createUploadRequest(
                mediaFile,
                UploadAction.OBJECT_MODIFIED,
                uploadHandlerGroup,
                sharedPreferences!!,
                !mediaFileRelatable.sorid.isNullOrBlank()
            )
            // Receivers of this local broadcast get the file's internal ID under MEDIA_FILE_ID,
            // the same key used for the fragment arguments.
            LocalBroadcastManager.getInstance(requireContext())
                .sendBroadcast(Intent(BROADCAST_UPDATE_MEDIA_FILE).apply {
                    putExtra(MEDIA_FILE_ID, mediaFile.internalID)
                })
        }
    }

    @Throws(SQLException::class)
    override fun updateCustomField(
        relatable: DynamicDataRelatable,
        dataList: List<DynamicData>,
        entry: Map.Entry<String, String>,
        dynamicDataDAO: DynamicDataDAO
    ) {
        val fieldID = entry.key
        val value = entry.value
        // Name and created date only change the in-memory mediaFile, which updateDatabase later
        // writes; every other field is stored through the superclass as dynamic data.
        when (fieldID) {
            FIELD_NAME -> mediaFile.name = value
            FIELD_CREATED_DATE_TIME -> mediaFile.setCreatedDateTime(DateUtil.parseUTCDateTimeString(value))
            else -> super.updateCustomField(relatable, dataList, entry, dynamicDataDAO)
        }
    }

    /**
     * The media file itself holds the dynamic data, so custom fields attach directly to it.
     */
    override fun getDynamicDataRelatable(): DynamicDataRelatable {
        return mediaFile
    }

    override fun canDelete(): Boolean = false

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    @Inject
    lateinit var uploadHandlerGroup: UploadHandlerGroup

    /**
     * Fills sharedPreferences and uploadHandlerGroup at construction; updateDatabase dereferences
     * both when syncing.
     */
    init {
        InjectionWrapper.getInstance().lanbedexApplication!!.lanbedexComponent.inject(this)
    }

    companion object {

        const val MEDIA_FILE_ID = "mediaFileID"
        const val BROADCAST_UPDATE_MEDIA_FILE = "mediaFileUpdated"

        fun newInstance(mediaFile: MediaFile): AttachmentDetailsFragment {
            val screen = AttachmentDetailsFragment()
            // Only the ID and the view form mode go into the bundle; the file itself is read again
            // from the database when first needed.
            screen.arguments = bundleOf(
                MEDIA_FILE_ID to mediaFile.internalID

            ).apply {
                DynamicScreenOverlayFragment.addFormMode(this, FormGenerator.FormMode.VIEW)
            }
            return screen
        }

        /**
         * Maps the type to its edit form name the same way getViewFormName does, with "other" as
         * the fallback.
         */
        fun loadScreenID(mediaFile: MediaFile) = when (mediaFile.type) {
            MediaFile.AttachmentType.IMAGE -> "edit_photo_attachment"
            MediaFile.AttachmentType.VIDEO -> "edit_video_attachment"
            MediaFile.AttachmentType.AUDIO -> "edit_audio_attachment"
            else -> "edit_other_attachment"
        }
    }
}
