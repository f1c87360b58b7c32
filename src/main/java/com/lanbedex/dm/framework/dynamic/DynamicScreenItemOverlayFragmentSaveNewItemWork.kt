/*
 * Saves a newly created dynamic screen item and queues its upload as one Transaction.Work. The
 * item is inserted first, and then an upload request for it is made using the fragment's upload
 * handler group and shared preferences. Both must be ready on the fragment when work runs.
 */
package com.lanbedex.dm.framework.dynamic

import com.lanbedex.dm.framework.db.DynamicScreenItem
import com.lanbedex.dm.framework.db.DynamicScreenItemDao
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.upload.DynamicScreenItemUploadHandler
import com.lanbedex.dm.framework.upload.UploadAction

/**
 * A simple transaction work to handle inserting a new item and creating a new upload request.
 *
 * Will use the supplied [fragment] to obtain instances of required objects required by the upload request creation.
 */
class DynamicScreenItemOverlayFragmentSaveNewItemWork internal constructor(
    private val newItem: DynamicScreenItem,
    private val fragment: DynamicScreenItemOverlayFragment
) : Transaction.Work() {

    /**
     * Runs as one transaction work, so the insert and its upload request are created together.
     */
    override fun work() {
        // The insert comes first, so the item is stored before any upload is queued for it.
        DynamicScreenItemDao.getInstance().insert(newItem)
        // The request is tagged OBJECT_CREATED, so the item is uploaded as a new record.
        DynamicScreenItemUploadHandler.createUploadRequest(
            newItem,
            UploadAction.OBJECT_CREATED,
            fragment.uploadHandlerGroup,
            fragment.sharedPreferences
        )
    }
}
