/*
 * Adds a Fragment helper that gets the LocalBroadcastManager for the fragment's context and runs
 * the given block with it as receiver.
 */
package com.lanbedex.dm.framework.ui.fragments

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

fun Fragment.runLocalBroadcastManagerOperations(operations: LocalBroadcastManager.() -> Unit) {
    val localBroadcastManager = LocalBroadcastManager.getInstance(requireContext())
    operations.invoke(localBroadcastManager)
}
