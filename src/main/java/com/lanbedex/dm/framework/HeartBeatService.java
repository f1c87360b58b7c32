/*
 * Keeps a server session alive by posting a repeating runnable that sends a reset-session request
 * 20 seconds before the stored timeout. The response callback clears the in-progress flag and
 * resets the retry count on success. On failure it retries until the count passes 2, then stops
 * the heartbeat, shows a toast and updates the network indicator. The runnable and the callback
 * share the count and flag fields without locking.
 */
package com.lanbedex.dm.framework;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.NetworkStatusIndicatorReceiver;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class contains methods to start, stop and reset the heartBeatHandler,
 * which periodically asks the server to reset the session.
 * Call init() once with the application context, then use HeartBeatService.getInstance()
 * to retrieve the instance of this class to perform these actions.
 */
public final class HeartBeatService {

	private static final String TAG = "HeartBeatService";
	private static final String SUCCESS = "success";
	/**
	 * Subtracted so that each reset is sent 20 seconds before the session timeout.
	 */
	private static final long HEARTBEAT_OFFSET = 20000L;

	private long heartBeatInterval;
	/**
	 * The no-argument Handler uses the looper of the thread that constructs the service, so init
	 * must run on a thread that has one.
	 */
	private final Handler heartBeatHandler = new Handler();
	private int resetSessionCount = 0;
	/**
	 * Stops a second request from being sent while one is still waiting for its response.
	 */
	private boolean resetSessionRequestInProgress = false;
	private static volatile HeartBeatService instance;
	private static volatile Context applicationContext;

	@Inject
	BaseServerRequestUtil serverRequestUtil;
	@Inject
	LanbedexSharedPreferences sharedPreferences;

	private final Runnable heartbeatRunnable = new Runnable() {
		@Override
		public void run() {
			resetServerSession();
			// Reposts itself, so the reset repeats every heartBeatInterval until the callbacks are
			// removed.
			heartBeatHandler.postDelayed(this, heartBeatInterval);
		}
	};

	private final ServerResponse serverResponse = new ServerResponse() {
		@Override
		public void onServerResponse(HTTPResult result) {
			// Cleared first so that the retry below can pass the in-progress check in
			// resetServerSession.
			resetSessionRequestInProgress = false;
			JSONObject jsonResponse = null;
			try {
				jsonResponse = result.getJsonResponse();
				if (result.isSuccess() && jsonResponse != null && jsonResponse.has(SUCCESS) && jsonResponse.getBoolean(SUCCESS)) {
					resetSessionCount = 0;
					LogUtil.debug(TAG, "Successful response from reset server session.");
				} else {
					LogUtil.warn(TAG, "Failed response received for reset timer request.");
					// Counts 0, 1 and 2 each retry, and a failure seen at count 3 stops the
					// heartbeat, so up to three retries follow the first failure; a retry sends
					// nothing while offline.
					if (resetSessionCount <= 2) {
						resetSessionCount++;
						LogUtil.info(TAG, "Retrying reset server session, retry count: " + resetSessionCount);
						resetServerSession();
					} else {
						stopHeartBeat();
						Toast.makeText(applicationContext, applicationContext.getString(R.string.server_session_timed_out), Toast.LENGTH_LONG).show();
						LogUtil.error(TAG, "Server session has expired.");
						NetworkStatusIndicatorReceiver.getInstance().updateIndicator(applicationContext, false, true);
					}
				}
			} catch (JSONException e) {
				// A JSON error is only logged, leaving the counter unchanged with no retry.
				LogUtil.error(TAG, "Exception parsing response from RESET_SESSION", e);
			}
		}
	};

	public HeartBeatService(Context applicationContext) {
		// Reads the component from the application, so LanbedexApplication.onCreate must already
		// have built it.
		InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
		HeartBeatService.applicationContext = applicationContext;
	}

	public static HeartBeatService getInstance() {
		if (instance == null) {
			throw new RuntimeException("HeartBeatService not initialized...");
		}
		return instance;
	}

	private void resetServerSession() {
		// When offline or busy nothing is sent, and the runnable still reschedules itself.
		if (ConnectionUtil.getInstance().isOnline() && !resetSessionRequestInProgress) {
			LogUtil.debug(TAG, "Calling server to reset server session.");
			resetSessionRequestInProgress = true;
			// init is called again before every request so the request utility uses this callback
			// and asynchronous mode.
			serverRequestUtil.init(applicationContext, getServerResponse(), null, HTTPExecutionMode.ASYNCHRONOUS);
			serverRequestUtil.resetSessionRequest();
		}
	}

	public ServerResponse getServerResponse() {
		return serverResponse;
	}

	public void startHeartBeat() {
		// Clears any pending post so that repeated starts never queue two heartbeats.
		heartBeatHandler.removeCallbacksAndMessages(null);
		// The timeout is multiplied by 1000 to get milliseconds: a timeout of 300 gives 300000 −
		// 20000 = 280000 ms.
		heartBeatInterval = (sharedPreferences.getTimeout() * 1000L) - HEARTBEAT_OFFSET;
		heartBeatHandler.postDelayed(heartbeatRunnable, heartBeatInterval);
		LogUtil.debug(TAG, "Heart beat started with interval of " + heartBeatInterval + "ms.");
	}

	public void stopHeartBeat() {
		heartBeatHandler.removeCallbacksAndMessages(null);
		LogUtil.info(TAG, "Heart beat service stopped.");
	}

	/**
	 * Reuses the interval from the last startHeartBeat and does not read the timeout again.
	 */
	public void resetHeartBeat() {
		heartBeatHandler.removeCallbacksAndMessages(null);
		heartBeatHandler.postDelayed(heartbeatRunnable, heartBeatInterval);
		LogUtil.info(TAG, "Heart beat service reset.");
	}

	public static void init(Context applicationContext) {
		if (instance == null) {
			instance = new HeartBeatService(applicationContext);
		}
	}
}
