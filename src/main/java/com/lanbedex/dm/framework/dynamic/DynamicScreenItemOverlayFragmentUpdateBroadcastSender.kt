/*
 * A stateless singleton function that sends one broadcast with no extras through the given
 * LocalBroadcastManager. Receivers learn only that an update happened, not which item changed.
 */
package com.lanbedex.dm.framework.dynamic

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Sends the local broadcast announcing that a dynamic screen item was updated.
 */
internal object DynamicScreenItemOverlayFragmentUpdateBroadcastSender : (LocalBroadcastManager) -> Unit {
    /**
     * Broadcasts with the action dynamicItemUpdated, which receivers must register for.
     */
    override fun invoke(localBroadcastManager: LocalBroadcastManager) {
        localBroadcastManager.sendBroadcast(Intent("dynamicItemUpdated"))
    }
}
