/*
 * Shows one storyboard record in a dynamic form overlay that opens in view mode, and allows
 * editing unless the record is read-only. The storyboard is loaded lazily from the ID kept in the
 * fragment arguments, and its relatable is then loaded from it to supply the client list.
 * loadDefaultValues copies the storyboard's fixed fields into the form under their field keys. On
 * save, updateCustomField writes each entry back onto that same cached storyboard, and
 * updateDatabase persists it, optionally queuing an upload and sending an update result.
 */
package com.lanbedex.dm.framework.storyboards

import android.os.Bundle
import androidx.core.os.bundleOf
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
import com.lanbedex.dm.framework.dynamic.DynamicScreenOverlayFragment
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.FragmentResult
import com.lanbedex.dm.framework.ui.fragments.EditableDynamicScreenOverlayFragment
import com.lanbedex.dm.framework.upload.UploadAction
import com.lanbedex.dm.framework.upload.UploadHandlerGroup
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.FormGenerator
import java.sql.SQLException
import java.util.HashMap
import javax.inject.Inject

class StoryboardDetailsFragment : EditableDynamicScreenOverlayFragment() {
    companion object {
        /**
         * Result key sent through FragmentNavigator after a synced save, with an empty bundle, so
         * listeners learn only that some storyboard changed, not which one.
         */
        const val KEY_STORYBOARD_UPDATED = "storyboardUpdated"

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
         * Only the internal ID goes into the arguments, so the fragment reads the row from the
         * database when it is first used; the form mode is set to VIEW here.
         */
        fun newInstance(storyboard: Storyboard): StoryboardDetailsFragment {
            val fragment = StoryboardDetailsFragment()
            val argsBundle = bundleOf(
                KEY_STORYBOARD_ID to storyboard.internalID
            )
            DynamicScreenOverlayFragment.addFormMode(argsBundle, FormGenerator.FormMode.VIEW)
            fragment.arguments = argsBundle
            return fragment
        }
    }

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    @Inject
    lateinit var uploadHandlerGroup: UploadHandlerGroup

    /**
     * Loaded on first access, which must come after the arguments are set. A missing ID key makes
     * the lookup use -1. This one cached instance is both edited by updateCustomField and saved by
     * updateDatabase, so the edits reach the database only because both use it.
     */
    private val storyboard by lazy {
        StoryboardDao.getInstance().read(
            requireArguments().getLong(KEY_STORYBOARD_ID, -1)
        )
    }

    /**
     * Reads relatableID and relatableType from storyboard, so it also triggers the storyboard load
     * on first use.
     */
    private val storyboardRelatable by lazy {
        StoryboardRelatableDao.getInstance()
            .getRelatable(storyboard.relatableID, storyboard.relatableType)
    }

    /**
     * Injection runs at construction, so sharedPreferences and uploadHandlerGroup are set before
     * any lifecycle callback or save.
     */
    init {
        InjectionWrapper.getInstance().lanbedexApplication.lanbedexComponent.inject(this)
    }

    override fun listClients(): List<Client> {
        return storyboardRelatable.clientRelatable.clients
    }

    override fun getViewFormName(): String {
        return storyboard.viewScreenID
    }

    override fun getEditFormName(): String {
        return storyboard.editScreenID
    }

    override fun getEditScreenTitle(): String {
        return getString(R.string.storyboard_details_edit_title)
    }

    override fun getViewScreenTitle(): String {
        return getString(R.string.storyboard_details_view_title)
    }

    override fun canDelete(): Boolean {
        return false
    }

    override fun isEditable(): Boolean {
        return !storyboard.isReadOnly
    }

    /**
     * Starts from the base values and overwrites these nine keys; they must match the field names
     * used by the form screens and by updateCustomField.
     */
    override fun loadDefaultValues(): HashMap<String, String> {
        val result = super.loadDefaultValues()
        result[FIELD_TITLE] = storyboard.title
        result[FIELD_CREATED_BY_USERNAME] = storyboard.createdByUsername
        result[FIELD_CREATED_BY_FULL_NAME] = storyboard.createdByFullName
        result[FIELD_CREATED_DATE_TIME] = storyboard.createdDateTime
        result[FIELD_COMPLETED_BY_USERNAME] = storyboard.completedByUsername
        result[FIELD_COMPLETED_BY_FULL_NAME] = storyboard.completedByFullName
        result[FIELD_COMPLETED_DATE_TIME] = storyboard.completedDateTime
        result[FIELD_STATUS] = storyboard.status
        result[FIELD_TYPE] = storyboard.type
        return result
    }

    override fun getDynamicDataRelatable(): DynamicDataRelatable {
        return storyboard
    }

    @Throws(SQLException::class)
    override fun updateCustomField(
        relatable: DynamicDataRelatable,
        dataList: List<DynamicData>,
        entry: Map.Entry<String, String>,
        dynamicDataDAO: DynamicDataDAO
    ) {
        // Keys not listed leave the storyboard unchanged.
        when (entry.key) {
            FIELD_TITLE -> storyboard.title = entry.value
            FIELD_CREATED_BY_USERNAME -> storyboard.createdByUsername = entry.value
            FIELD_CREATED_BY_FULL_NAME -> storyboard.createdByFullName = entry.value
            FIELD_CREATED_DATE_TIME -> storyboard.createdDateTime = entry.value
            FIELD_COMPLETED_BY_USERNAME -> storyboard.completedByUsername = entry.value
            FIELD_COMPLETED_BY_FULL_NAME -> storyboard.completedByFullName = entry.value
            FIELD_COMPLETED_DATE_TIME -> storyboard.completedDateTime = entry.value
            FIELD_STATUS -> storyboard.status = entry.value
            FIELD_TYPE -> storyboard.type = entry.value
        }
        // The title is written only to the storyboard object. Every other key is also passed to
        // the base class; for example "status" sets storyboard.status and is then handled by
        // super, and an unmapped key goes only to super.
        if (entry.key != FIELD_TITLE) {
            super.updateCustomField(relatable, dataList, entry, dynamicDataDAO)
        }
    }

    @Throws(SQLException::class)
    override fun updateDatabase(syncToServer: Boolean) {
        // The local update happens whether or not syncToServer is set; when it is false, no upload
        // is queued and no result is sent.
        StoryboardDao.getInstance().update(storyboard)
        if (syncToServer) {
            // The upload request is built from the storyboard after it has been saved locally, as
            // an object-modified action.
            StoryboardUploadHandler.createUploadRequest(
                storyboard,
                UploadAction.OBJECT_MODIFIED,
                uploadHandlerGroup,
                sharedPreferences
            )
            FragmentNavigator.getInstance().sendResult(FragmentResult(KEY_STORYBOARD_UPDATED, Bundle.EMPTY))
        }
    }
}
