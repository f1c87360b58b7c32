package com.lanbedex.dm.framework.networking;

import android.content.Context;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

/**
 * Handles the case when the server cannot be reached
 *
 */
public interface ServerUnavailableHandler {

	/**
	 * Called when the server is unavailable
	 * @param e Exception
	 * @param sharedPreferences Preferences
	 * @param context App context
	 * @param functionName Name of the failed request
	 */
	public void onServerUnavailable(Exception e, LanbedexSharedPreferences sharedPreferences, Context context, String functionName);
	
}
