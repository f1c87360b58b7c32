/*
 * Stateless function object for the save path. It sends the same participant list-update broadcast
 * as the delete sender through the LocalBroadcastManager it is given.
 */
package com.lanbedex.dm.framework.participants

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Broadcasts the list update after the database is updated, so listening list screens can refresh.
 */
internal object ParticipantDetailsOverlayFragmentAfterSaveBroadcastSender : (LocalBroadcastManager) -> Unit {
    override fun invoke(broadcaster: LocalBroadcastManager) {
        broadcaster.sendBroadcast(Intent(ParticipantDetailsOverlayFragment.listUpdateBroadcast))
    }
}
