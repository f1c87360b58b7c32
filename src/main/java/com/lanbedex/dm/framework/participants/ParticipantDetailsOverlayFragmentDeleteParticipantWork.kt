/*
 * Transaction work that removes the participant of the fragment it was built with. It takes the
 * participant, the upload handler group and the shared preferences from that fragment, records an
 * OBJECT_REMOVED upload request, and then deletes the participant through ParticipantDAO. The
 * constructor is internal, so only this module can create it.
 */
package com.lanbedex.dm.framework.participants

import com.lanbedex.dm.framework.db.ParticipantDAO
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.upload.ParticipantUploadHandler
import com.lanbedex.dm.framework.upload.UploadAction

/**
 * Transaction work that queues an upload request marking the fragment's participant as removed and
 * then deletes it locally.
 */
class ParticipantDetailsOverlayFragmentDeleteParticipantWork internal constructor(private val fragment: ParticipantDetailsOverlayFragment) : Transaction.Work() {
    override fun work() {
        // The upload request is created before the delete, while the participant is still in the
        // database.
        ParticipantUploadHandler.createUploadRequest(fragment.participant, UploadAction.OBJECT_REMOVED, fragment.uploadHandlerGroup, fragment.sharedPreferences)
        ParticipantDAO.getInstance().delete(fragment.participant)
    }
}
