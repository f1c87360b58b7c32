/*
 * Shows one stored media file as a form that switches between view and edit modes, with the screen
 * definition picked by the file's attachment type. The file is read lazily from the ID in the
 * launching intent, and the form's defaults come from its name, creation time and dynamic data
 * entries. Saving validates the form, writes the name, created time and custom fields inside
 * transactions, and queues an upload of the modified object. It then returns to view mode and
 * broadcasts the file's ID locally. The edit and save menu items are recomputed after every mode
 * change.
 */
package com.lanbedex.dm.framework.attachments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.data.DynamicScreenData
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.dm.framework.db.Client
import com.lanbedex.dm.framework.db.DynamicData
import com.lanbedex.dm.framework.db.DynamicDataDAO
import com.lanbedex.dm.framework.db.MediaFile
import com.lanbedex.dm.framework.db.MediaFileDao
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.db.relatables.MediaFileRelatable
import com.lanbedex.dm.framework.models.FormField
import com.lanbedex.dm.framework.models.Validation
import com.lanbedex.dm.framework.ui.activities.FormOverlayActivity
import com.lanbedex.dm.framework.upload.MediaFileUploadHandler
import com.lanbedex.dm.framework.upload.UploadAction
import com.lanbedex.dm.framework.upload.UploadHandlerGroup
import com.lanbedex.dm.framework.utils.DateUtil
import com.lanbedex.dm.framework.utils.DeviceUtil
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.FormGenerator

import javax.inject.Inject

/**
 * Field ID stored on MediaFile.name, not as a dynamic data entry, both when filling defaults and
 * when saving.
 */
private const val FIELD_NAME = "name"

/**
 * Field ID stored on MediaFile.createdDateTime, turned to and from a UTC string through DateUtil.
 */
private const val FIELD_CREATED_DATE_TIME = "createdDateTime"

/**
 * Intent extra key for the media file's internal ID; it holds the same string as the companion's
 * key, so newIntent and the lazy lookup agree.
 */
private const val MEDIA_FILE_ID = "mediaFileID"

/**
 * Attachment details activity.
 */
class AttachmentDetailsActivity : FormOverlayActivity() {

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences
    @Inject
    lateinit var uploadHandlerGroup: UploadHandlerGroup

    private var editMenuItem: MenuItem? = null
    private var saveMenuItem: MenuItem? = null

    /**
     * Built on first access because it needs mediaFile; any type other than image, video or audio
     * falls back to the "other" screen.
     */
    private val viewScreenData: DynamicScreenData by lazy {
        DynamicScreenLoader.read(
                when (mediaFile.type) {
                    MediaFile.AttachmentType.IMAGE -> "view_photo_attachment"
                    MediaFile.AttachmentType.VIDEO -> "view_video_attachment"
                    MediaFile.AttachmentType.AUDIO -> "view_audio_attachment"
                    else -> "view_other_attachment"
                })
    }

    private val editScreenData: DynamicScreenData by lazy {
        DynamicScreenLoader.read(
                when (mediaFile.type) {
                    MediaFile.AttachmentType.IMAGE -> "edit_photo_attachment"
                    MediaFile.AttachmentType.VIDEO -> "edit_video_attachment"
                    MediaFile.AttachmentType.AUDIO -> "edit_audio_attachment"
                    else -> "edit_other_attachment"
                })
    }

    /**
     * Runs during construction, before onCreate, so the injected fields are set before any
     * lifecycle method reads them.
     */
    init {
        InjectionWrapper.getInstance().lanbedexApplication.lanbedexComponent.inject(this)
    }

    /**
     * Evaluated on every read, so fields and validations follow the current mode without
     * rebuilding either screen definition.
     */
    private val currentDynamicScreenData: DynamicScreenData
        get() = if (getCurrentMode() == FormGenerator.FormMode.VIEW) viewScreenData else editScreenData

    private val mediaFile: MediaFile by lazy {
        // Read on first access, so the intent must carry the ID before anything touches mediaFile;
        // -1 is used when the extra is absent.
        val mediaFileID = intent.getLongExtra(MEDIA_FILE_ID, -1L)
        MediaFileDao.getInstance().read(mediaFileID)
    }

    private val mediaFileRelatable: MediaFileRelatable by lazy {
        mediaFile.mediaFileRelatable
    }

    override fun getDefaultValues(): HashMap<String, String> {
        val map = hashMapOf<String, String>()

        val fields = currentDynamicScreenData.fields
        val dynamicData = mediaFile.dynamicData

        // Each screen field gets an entry, so a field with no stored data still appears with a
        // value.
        fields.forEach { field ->
            val id = field.fieldID
            val value = when (id) {
                FIELD_NAME -> mediaFile.name
                FIELD_CREATED_DATE_TIME -> DateUtil.getUTCDateTimeString(mediaFile.createdDateTime)
                else -> {
                    var fieldValue: String? = null
                    // The scan never stops early, so when several entries share an ID the last one
                    // wins; with no match the value becomes an empty string.
                    dynamicData.forEach { data ->
                        if(data.fieldID == id) {
                            fieldValue = data.value
                        }
                    }
                    fieldValue ?: ""
                }
            }
            map[id] = value
        }

        return map
    }

    override fun getScreenTitle(): String {
        return if (getCurrentMode() == FormGenerator.FormMode.VIEW)
            getString(R.string.attachment_details_view_heading)
        else
            getString(R.string.attachment_details_edit_heading)
    }

    override fun listFields(): List<FormField> {
        return currentDynamicScreenData.fields
    }

    override fun listValidations(): List<Validation> {
        return currentDynamicScreenData.validations
    }

    override fun listClients(): List<Client> {
        // A file with no client relatable yields an empty list.
        return mediaFileRelatable.clientRelatable?.clients ?: listOf()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.attachment_details, menu)
        return true
    }

    /**
     * The items are cached here so showAvailableMenuItems can toggle them later without a Menu
     * reference.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        editMenuItem = menu.findItem(R.id.action_attachment_edit)
        saveMenuItem = menu.findItem(R.id.action_attachment_save)
        showAvailableMenuItems()
        return true
    }

    private fun isEditable(): Boolean = !mediaFile.isReadOnly

    private fun showAvailableMenuItems() {
        val mode = getCurrentMode()

        editMenuItem?.run {
            // Edit shows only in view mode, for a file that is not read-only and whose edit screen
            // has at least one field; a read-only image in view mode shows neither item.
            isVisible = isEditable() && mode == FormGenerator.FormMode.VIEW && editScreenData.fields.isNotEmpty()
        }

        saveMenuItem?.run {
            isVisible = mode == FormGenerator.FormMode.EDIT
        }

        // Refreshed here because screenTitle depends on the mode.
        title = screenTitle
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Goes through onBackPressed so that in edit mode the form drops back to view instead
            // of closing.
            R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_attachment_edit -> {
                // Switching to edit writes nothing; only the save item persists changes.
                setCurrentMode(FormGenerator.FormMode.EDIT)
                showAvailableMenuItems()
                true
            }
            R.id.action_attachment_save -> {
                saveItem()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun saveItem() {
        // Nothing is written when validation fails, and the form stays in edit mode.
        if(formGenerator.validateForm()) {
            DeviceUtil.toggleKeyboard(false, this)
            val dataMap = formGenerator.saveFormHashMap()
            // Copied into a HashMap because updateCustomFields takes that type.
            val newCustomFields = HashMap<String, String>()
            dataMap.forEach { entry ->
                newCustomFields[entry.key] = entry.value
            }
            updateCustomFields(newCustomFields)

            // Custom fields were written in their own transaction; this one persists the name and
            // created time just set on mediaFile.
            Transaction.run(object : Transaction.Work() {
                override fun work() {
                    MediaFileDao.getInstance().update(mediaFile)
                }
            })
            // upload after save
            MediaFileUploadHandler.createUploadRequest(
                mediaFile, UploadAction.OBJECT_MODIFIED, uploadHandlerGroup, sharedPreferences,
                !mediaFileRelatable.sorid.isNullOrBlank())

            // Tells the caller that a save happened, even though the activity stays open.
            setResult(Activity.RESULT_OK)

            setCurrentMode(FormGenerator.FormMode.VIEW)
            showAvailableMenuItems()

            // Listeners receive the internal ID under the same key that newIntent uses.
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                    Intent(BROADCAST_UPDATE_MEDIA_FILE).apply {
                        putExtra(MEDIA_FILE_ID, mediaFile.internalID)
                    }
            )
        }
    }

    /**
     * Created/Name is a field of MediaFile and not custom field.
     */
    private fun updateCustomFields(results: HashMap<String, String>) {
        val dynamicDataDAO = DynamicDataDAO.getInstance()
        Transaction.run(object : Transaction.Work() {
            override fun work() {
                val dataList = mediaFile.dynamicData
                results.forEach { entry ->
                    val key = entry.key
                    val value = entry.value

                    // The name and created-time keys never become dynamic data. Any other key
                    // updates a matching entry or, with no match, inserts a new one linked to
                    // mediaFile.
                    when {
                        key == FIELD_NAME -> mediaFile.name = value
                        key == FIELD_CREATED_DATE_TIME -> mediaFile.createdDateTime = DateUtil.parseUTCDateTimeString(value)
                        // For example, a key "notes" with no stored entry makes updateExistingData
                        // return false, so the branch below inserts a row.
                        !updateExistingData(entry, dataList, dynamicDataDAO) -> {
                            // no data exists for this field, add new.
                            val incidentData = DynamicData().apply {
                                relatable = mediaFile
                                fieldID = key
                                this.value = value
                            }
                            dynamicDataDAO.insert(incidentData)
                        }
                    }
                }
            }
        })
    }

    /**
     * Checks if the entry's key matches a DynamicData's field id.
     * If so, update that DynamicData's value to the entry's value.
     */
    private fun updateExistingData(entry: Map.Entry<String, String>, dataList: List<DynamicData>, dynamicDataDAO: DynamicDataDAO): Boolean {
        // Returns at the first entry whose field ID matches, so only that one entry is updated and
        // saved.
        dataList.forEach { dynamicData ->
            val dataFieldID = dynamicData.fieldID
            if (entry.key == dataFieldID) {
                dynamicData.value = entry.value
                dynamicDataDAO.update(dynamicData)
                return true
            }
        }

        return false
    }

    /**
     * Hiding the keyboard first keeps it from lingering over the view form or the previous screen.
     */
    override fun onBackPressed() {
        DeviceUtil.toggleKeyboard(false, this)

        // In edit mode, back drops unsaved input by returning to view mode. Only in view mode does
        // the activity close.
        if (getCurrentMode() == FormGenerator.FormMode.EDIT) {
            setCurrentMode(FormGenerator.FormMode.VIEW)
            showAvailableMenuItems()
            return
        }

        super.onBackPressed()
    }

    companion object {
        const val BROADCAST_UPDATE_MEDIA_FILE = "mediaFileUpdated"
        const val MEDIA_FILE_ID = "mediaFileID"

        fun newIntent(context: Context, mediaFile: MediaFile): Intent {
            val intent = Intent(context, AttachmentDetailsActivity::class.java)
            // This internal ID is what the lazy mediaFile lookup reads back and passes to
            // MediaFileDao.
            intent.putExtra(MEDIA_FILE_ID, mediaFile.internalID)
            // default start mode is view
            intent.putExtra("screenMode", FormGenerator.FormMode.VIEW)
            return intent
        }
    }

}
