/*
 * Transaction getter for one participant. It keeps only the ID and asks ParticipantDAO for the row
 * when get is called, so the read happens inside whatever transaction runs it.
 */
package com.lanbedex.dm.framework.participants

import com.lanbedex.dm.framework.db.Participant
import com.lanbedex.dm.framework.db.ParticipantDAO
import com.lanbedex.dm.framework.db.Transaction

/**
 * Transaction getter that reads the participant with the given ID from the database.
 */
class ParticipantDetailsOverlayFragmentParticipantGetter internal constructor(private val participantID: Long) : Transaction.Getter<Participant>() {
    override fun get(): Participant {
        return ParticipantDAO.getInstance().read(participantID)
    }
}
