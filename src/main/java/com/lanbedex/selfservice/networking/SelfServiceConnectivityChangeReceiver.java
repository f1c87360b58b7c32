/*
 * Reacts to connectivity broadcasts: when ConnectionUtil reports a connection it restores the
 * server connection through SecurityUtil, and otherwise it cancels all active document downloads.
 */
package com.lanbedex.selfservice.networking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.DocumentDownloadManager;
import com.lanbedex.dm.framework.utils.SecurityUtil;

public class SelfServiceConnectivityChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectionUtil.getInstance().isConnected()) {
            SecurityUtil.getInstance().restoreServerConnection();
        } else {
            DocumentDownloadManager.getInstance().cancelActiveDownloads();
        }
    }
}
