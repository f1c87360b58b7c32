/*
 * Shows and edits one storyboard record in a form overlay. The storyboard is read lazily from
 * StoryboardDao using the ID that newIntent put in the intent, and it supplies the view and edit
 * screen names, editability, clients and default field values. On save, updateCustomField copies
 * each edited entry onto the storyboard's own properties and, for every key except the title, also
 * passes it to the base class for dynamic data handling. updateDatabase then writes the storyboard
 * back and queues an upload request marked as modified.
 */
package com.lanbedex.dm.framework.storyboards

import android.content.Context
import android.content.Intent
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.Client
import com.lanbedex.dm.framework.db.DynamicData
import com.lanbedex.dm.framework.db.DynamicDataDAO
import com.lanbedex.dm.framework.db.Storyboard
import com.lanbedex.dm.framework.db.StoryboardDao
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable
import com.lanbedex.dm.framework.db.relatables.StoryboardRelatable
import com.lanbedex.dm.framework.db.relatables.StoryboardRelatableDao
import com.lanbedex.dm.framework.ui.activities.BaseFormDetailsOverlayActivity
import com.lanbedex.dm.framework.upload.UploadAction
import com.lanbedex.dm.framework.upload.UploadHandlerGroup
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.FormGenerator
import javax.inject.Inject

class StoryboardDetailsActivity : BaseFormDetailsOverlayActivity() {
    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    @Inject
    lateinit var uploadHandlerGroup: UploadHandlerGroup

    /**
     * Injection runs at construction, so sharedPreferences and uploadHandlerGroup are set before
     * updateDatabase can read them.
     */
    init {
        InjectionWrapper.getInstance().lanbedexApplication.lanbedexComponent.inject(this)
    }

    override fun getViewFormName(): String = storyboard.viewScreenID

    override fun getEditFormName(): String = storyboard.editScreenID

    override fun listClients(): List<Client> = storyboardRelatable.clientRelatable.clients

    /**
     * Evaluated on first use, which reads the intent, so it cannot be touched before the activity
     * has its intent; a missing extra sends -1 to read.
     */
    private val storyboard: Storyboard by lazy {
        StoryboardDao.getInstance().read(intent.getLongExtra(KEY_STORYBOARD_ID, -1))
    }

    /**
     * First access also forces the storyboard read, because the relatable ID and type come from
     * it.
     */
    private val storyboardRelatable: StoryboardRelatable by lazy {
        StoryboardRelatableDao.getInstance()
                .getRelatable(storyboard.relatableID, storyboard.relatableType)
    }

    override fun getEditScreenTitle(): String = getString(R.string.storyboard_details_edit_title)
    override fun getViewScreenTitle(): String = getString(R.string.storyboard_details_view_title)

    override fun isEditable(): Boolean = !storyboard.isReadOnly

    /**
     * Starts from the base defaults and then writes the nine storyboard fields, so storyboard
     * values replace any base entries under the same keys.
     */
    override fun getDefaultValues(): HashMap<String, String> {
        val map = super.getDefaultValues()
        map[FIELD_TITLE] = storyboard.title
        map[FIELD_CREATED_BY_USERNAME] = storyboard.createdByUsername
        map[FIELD_CREATED_BY_FULL_NAME] = storyboard.createdByFullName
        map[FIELD_CREATED_DATE_TIME] = storyboard.createdDateTime
        map[FIELD_COMPLETED_BY_USERNAME] = storyboard.completedByUsername
        map[FIELD_COMPLETED_BY_FULL_NAME] = storyboard.completedByFullName
        map[FIELD_COMPLETED_DATE_TIME] = storyboard.completedDateTime
        map[FIELD_STATUS] = storyboard.status
        map[FIELD_TYPE] = storyboard.type
        return map
    }

    /**
     * Keys not listed in the when leave the storyboard unchanged and are handled only by the base
     * class, for example a custom dynamic field.
     */
    override fun updateCustomField(relatable: DynamicDataRelatable?,
                                   dataList: MutableList<DynamicData>?,
                                   entry: MutableMap.MutableEntry<String, String>,
                                   dynamicDataDAO: DynamicDataDAO) {
        when (entry.key) {
            FIELD_CREATED_DATE_TIME -> storyboard.createdDateTime = entry.value
            FIELD_STATUS -> storyboard.status = entry.value
            FIELD_COMPLETED_DATE_TIME -> storyboard.completedDateTime = entry.value
            FIELD_CREATED_BY_USERNAME -> storyboard.createdByUsername = entry.value
            FIELD_TYPE -> storyboard.type = entry.value
            FIELD_TITLE -> storyboard.title = entry.value
            FIELD_COMPLETED_BY_USERNAME -> storyboard.completedByUsername = entry.value
            FIELD_CREATED_BY_FULL_NAME -> storyboard.createdByFullName = entry.value
            FIELD_COMPLETED_BY_FULL_NAME -> storyboard.completedByFullName = entry.value
        }
        // The title lives on the storyboard only and is not stored as dynamic data
        if (entry.key != FIELD_TITLE) {
            super.updateCustomField(relatable, dataList, entry, dynamicDataDAO)
        }
    }

    /**
     * Persists the in-memory storyboard that updateCustomField changed, then creates an
     * OBJECT_MODIFIED upload request for it.
     */
    override fun updateDatabase() {
        StoryboardDao.getInstance().update(storyboard)
        StoryboardUploadHandler.createUploadRequest(storyboard, UploadAction.OBJECT_MODIFIED, uploadHandlerGroup, sharedPreferences)
    }

    /**
     * The storyboard itself is the dynamic data owner, so the base-class writes from
     * updateCustomField attach to it.
     */
    override fun getDynamicDataRelatable(): DynamicDataRelatable = storyboard

    companion object {
        /**
         * The FIELD_ keys are used both in getDefaultValues and in updateCustomField, so a rename
         * must be made in both places to keep reading and saving in step.
         */
        private const val KEY_STORYBOARD_ID = "storyboardID"
        private const val FIELD_TITLE = "title"
        private const val FIELD_CREATED_BY_USERNAME = "createdByUsername"
        private const val FIELD_CREATED_BY_FULL_NAME = "createdByFullName"
        private const val FIELD_CREATED_DATE_TIME = "createdDateTime"
        private const val FIELD_COMPLETED_BY_USERNAME = "completedByUsername"
        private const val FIELD_COMPLETED_BY_FULL_NAME = "completedByFullName"
        private const val FIELD_COMPLETED_DATE_TIME = "completedDateTime"
        private const val FIELD_STATUS = "status"
        private const val FIELD_TYPE = "type"

        /**
         * Only the internal ID travels in the intent, so the activity reloads the storyboard from
         * the DAO, and screenMode opens it in view mode.
         */
        fun newIntent(context: Context, storyboard: Storyboard): Intent {
            val intent = Intent(context, StoryboardDetailsActivity::class.java)
            intent.putExtra(KEY_STORYBOARD_ID, storyboard.internalID)
            intent.putExtra("screenMode", FormGenerator.FormMode.VIEW)
            return intent
        }
    }
}
