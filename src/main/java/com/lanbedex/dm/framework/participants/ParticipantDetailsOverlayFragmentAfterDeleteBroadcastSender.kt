/*
 * Function object that sends the participant list-update broadcast through the
 * LocalBroadcastManager it is given. It keeps no state and can be passed wherever a
 * (LocalBroadcastManager) -> Unit is expected.
 */
package com.lanbedex.dm.framework.participants

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Broadcasts the list update after a participant is deleted, so list screens listening for it can
 * refresh.
 */
internal object ParticipantDetailsOverlayFragmentAfterDeleteBroadcastSender : (LocalBroadcastManager) -> Unit {
    override fun invoke(broadcaster: LocalBroadcastManager) {
        broadcaster.sendBroadcast(Intent(ParticipantDetailsOverlayFragment.listUpdateBroadcast))
    }
}
