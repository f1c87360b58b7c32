/*
 * Exposes a function that sends an "addressesChanged" intent through the local broadcast manager
 * it is given.
 */
package com.lanbedex.dm.framework.ui.fragments

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

internal val AddressDetailsFragment.sendUpdateBroadcast: (LocalBroadcastManager) -> Unit
  get() {
    return { manager -> manager.sendBroadcast(Intent("addressesChanged")) }
  }
