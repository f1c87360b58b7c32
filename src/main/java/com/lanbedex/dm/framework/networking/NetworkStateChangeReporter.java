package com.lanbedex.dm.framework.networking;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Broadcasts a message to refresh the network status indicator
 */
public class NetworkStateChangeReporter {

	/**
	 * Broadcasts the current Internet connection status
	 */
	public static void refreshNetwork(Context context) {
		
		// Reads the current connection state at send time, so receivers get a snapshot, not a live
		// value.
		boolean isConnected = ConnectionUtil.getInstance().isConnected();
		
		Intent intent = new Intent();
		LocalBroadcastManager bm = LocalBroadcastManager.getInstance(context);
        // Receivers must register for this exact action and read the boolean extra under this
        // exact key.
        intent.setAction("InternetConnectionStatus");
		intent.putExtra("IsConnectedToInternet", isConnected);
        
        bm.sendBroadcast(intent);
	}
}
