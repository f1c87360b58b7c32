/*
 * Turns each broadcast it receives into an app-local broadcast with action
 * "InternetConnectionStatus". The broadcast carries the current connectivity as the boolean extra
 * "IsConnectedToInternet". refreshNetwork can also be called directly to publish the status
 * without waiting for a system broadcast.
 */
package com.lanbedex.dm.framework.networking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class NetworkStateChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        refreshNetwork(context);
    }

    public static void refreshNetwork(Context context) {
        // Connectivity is read at send time, so listeners get the state as it is now, not the
        // state described by the incoming intent.
        boolean connect = ConnectionUtil.getInstance().isConnected();
        Intent localIntent = new Intent();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localIntent.setAction("InternetConnectionStatus");
        localIntent.putExtra("IsConnectedToInternet", connect);
        localBroadcastManager.sendBroadcast(localIntent);
    }
}
