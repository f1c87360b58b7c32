package com.lanbedex.dm.framework.networking;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Broadcasts the server error message, if any,
 * and flags the app as offline user
 *
 */
public class WorkOfflineServerUnavailableHandler implements ServerUnavailableHandler {

	@Override
	public void onServerUnavailable(
			Exception e,
			LanbedexSharedPreferences sharedPreferences,
			Context context,
			String functionName) {

		// first check if there was an external error
		String errorMsg = e.getCause() != null ? e.getCause().getMessage() : null;

		if ( !StringUtil.isNullOrEmpty(errorMsg)) {

			try {
				// The cause message is expected to be JSON; anything else is only logged and no
				// server error is broadcast.
				final JSONObject jsonError = new JSONObject(errorMsg);
				// A missing "message" field broadcasts an empty error message rather than skipping
				// the broadcast.
				String errorMessage = jsonError.optString("message", "");

				Intent errorIntent = new Intent("serverError");
				errorIntent.putExtra("errorMessage", errorMessage);
				errorIntent.putExtra("functionName", functionName);

				// notify all other subscribers
				LocalBroadcastManager bm = LocalBroadcastManager.getInstance(context);
				bm.sendBroadcast(errorIntent);
			} catch (JSONException jsonEx) {
				LogUtil.error(getClass().getSimpleName(), jsonEx);
			}

		}

		// Set after any error broadcast and regardless of parsing, so the app always switches to
		// offline login here.
		sharedPreferences.setOfflineLogin(true);

		// Refresh the menu to indicate we're not online now
		NetworkStateChangeReporter.refreshNetwork(context);
	}
	
}
