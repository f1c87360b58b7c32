/*
 * Runs one HTTPUtil server call on a background thread and passes the resulting HTTPResult to a
 * ServerResponse callback on the main thread, showing an optional progress bar while the call
 * runs. Exceptions become failed results. SSL and keystore errors give a message-only JSON.
 * ServerException details are parsed for an error key and message. A 503 calls
 * ServerUnavailableHandler and marks the backend unavailable. A 500 sends a local SERVER_ERROR
 * broadcast unless it is suppressed. Dependencies are injected in the constructor, so the
 * application component must exist before the task is created.
 */
package com.lanbedex.dm.framework.networking;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.net.ConnectException;
import java.security.KeyStoreException;

import javax.inject.Inject;
import javax.net.ssl.SSLException;

import org.json.JSONException;
import org.json.JSONObject;

public final class HTTPAsyncTask extends AsyncTask<Void, JSONObject, HTTPResult> {

    private static final String TAG = "HTTPAsyncTask";

    /**
     * This is the local broadcast action sent for a 500 error. ERROR_MESSAGE and FUNCTION_NAME are
     * the keys of its extras.
     */
    public static final String SERVER_ERROR = "serverError";
    public static final String ERROR_MESSAGE = "errorMessage";
    public static final String FUNCTION_NAME = "functionName";

    private final HTTPUtil httpUtil;
    private final ServerResponse serverResponse;
    private final ProgressBar progressBar;
    private final Context context;
    /**
     * These keys are looked up in the JSON text carried as the message of a ServerException's
     * cause.
     */
    private static final String SERVER_ERROR_KEY = "code";
    private static final String SERVER_UNAVAILABLE_MESSAGE = "message";

    private static final int SERVER_UNAVAILABLE_CODE = 503;
    private static final int SERVER_ERROR_CODE = 500;
    private long startTime;

    @Inject
    AnalyticsTracker analyticsTracker;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    @Inject
    ServerUnavailableHandler serverUnavailableHandler;

    public HTTPAsyncTask(HTTPUtil httpUtil, ServerResponse serverResponse, ProgressBar pb, Context context) {
        this.httpUtil = httpUtil;
        this.serverResponse = serverResponse;
        this.progressBar = pb;
        this.context = context;
        // This fills sharedPreferences, serverUnavailableHandler and analyticsTracker.
        // doInBackground relies on the first two when handling errors.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    /**
     * cancel(true) may interrupt the running call. Once cancelled, onCancelled runs instead of
     * onPostExecute, so serverResponse is never called.
     */
    public void abort() {
        this.cancel(true);
    }

    @Override
    public void onPreExecute() {
        startTime = System.currentTimeMillis();

        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected HTTPResult doInBackground(Void... params) {
        // This failed result with an empty message is returned when the task was cancelled before
        // the call started.
        HTTPResult jsonReturned = new HTTPResult(null, false, "");

        if (!isCancelled()) {

            LogUtil.debug(TAG, "Asynchronously calling server function: " + httpUtil.functionName);
            try {
                jsonReturned = httpUtil.callServer();
            } catch (SSLException | KeyStoreException e) {
                LogUtil.error(TAG, "Exception calling server function " + httpUtil.functionName, e);
                jsonReturned = getSSLExceptionJSON();
            } catch (Exception e) {
                LogUtil.error(TAG, "Exception calling server function " + httpUtil.functionName, e);
                // A wrapped KeyStoreException is treated as a certificate error as well.
                if (e.getCause() != null && e.getCause() instanceof KeyStoreException) {
                    jsonReturned = getSSLExceptionJSON();
                } else {
                    // These defaults remain for exceptions that are neither ServerException nor
                    // ConnectException. The code stays 0, so neither the 503 nor the 500 branch
                    // runs.
                    String errorMessage = null;
                    String errorKey = null;
                    boolean showError = true;
                    int errorCode = 0;
                    if (e instanceof ServerException) {
                        ServerException serverException = (ServerException) e;
                        errorMessage = serverException.getErrorMessage();

                        Throwable cause = e.getCause();
                        if (cause != null) {
                            // The cause's message is treated as JSON. For example,
                            // {"code":"X","message":"Down"} gives errorKey "X", and gives
                            // errorMessage "Down" only if the ServerException had no message. Text
                            // that is not JSON is ignored.
                            String data = cause.getMessage();
                            if (!StringUtil.isNullOrEmpty(data)) {
                                try {
                                    JSONObject errorData = new JSONObject(data);
                                    if (errorData.has(SERVER_ERROR_KEY)) {
                                        errorKey = errorData.optString(SERVER_ERROR_KEY);
                                    }
                                    if (StringUtil.isNullOrEmpty(errorMessage)) {
                                        if (errorData.has(SERVER_UNAVAILABLE_MESSAGE)) {
                                            errorMessage = errorData.optString(SERVER_UNAVAILABLE_MESSAGE);
                                        }
                                    }
                                } catch (JSONException ignored) {

                                }
                            }
                        }
                        // A system error with a valid context gets the default text if it has no
                        // message, and it never triggers the 500 broadcast. With an invalid
                        // context, showError stays true.
                        if (serverException.isSystemError()) {
                            if (ViewUtil.isValidContext(context)) {
                                if (StringUtil.isNullOrEmpty(errorMessage)) {
                                    errorMessage = context.getString(R.string.server_system_error);
                                }
                                showError = false;
                            }
                        }
                        // Only ServerException supplies a code; ConnectException leaves it at 0.
                        errorCode = serverException.getErrorCode();
                    } else if (e instanceof ConnectException) {
                        // The connect-error text is set only when the context is valid; otherwise
                        // the message stays null.
                        if (ViewUtil.isValidContext(context)) {
                            if (StringUtil.isNullOrEmpty(errorMessage)) {
                                errorMessage = context.getString(R.string.server_connect_error);
                            }
                        }
                    }
                    // Specific handling for 503 "Service Unavailable" error.
                    boolean isBackendUnavailable = errorCode == SERVER_UNAVAILABLE_CODE;
                    // The handler receives the original exception and the function name. The
                    // returned result reports backendAvailable as false.
                    if (isBackendUnavailable) {
                        if (serverUnavailableHandler != null) {
                            serverUnavailableHandler.onServerUnavailable(e, sharedPreferences, context, httpUtil.functionName);
                        }
                        showError = false;
                    }

                    // A 500 is broadcast only when it has not been suppressed as a system error.
                    if (errorCode == SERVER_ERROR_CODE) {
                        if (showError) {
                            Intent broadcast = new Intent(SERVER_ERROR);
                            broadcast.putExtra(ERROR_MESSAGE, errorMessage);
                            broadcast.putExtra(FUNCTION_NAME, httpUtil.functionName);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
                        }
                    }

                    // userError is false here, and the JSON is null.
                    HTTPResult r = new HTTPResult(null, false, errorMessage, errorKey);
                    r.setBackendAvailable(!isBackendUnavailable);
                    return r;
                }
            }
        }
        return jsonReturned;
    }

    private HTTPResult getSSLExceptionJSON() {
        // The JSON is {"message": text} and the same text is also used as the error message.
        return createExceptionJSON("message", context.getString(R.string.ssl_error_default));
    }

    @Override
    public void onPostExecute(HTTPResult result) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // A cancelled task skips the callback. Any exception thrown by the callback is rethrown
        // with the function name and the result's string form attached.
        if (serverResponse != null && !isCancelled()) {

            try {
                serverResponse.onServerResponse(result);
            } catch (Exception e) {
                String json = result != null ? result.toString() : null;
                throw new RuntimeException("Exception processing response from server function " + httpUtil.functionName + ", response was: " + json + ". Error was " + e.getMessage(), e);
            }
        }

    }

    /**
     * If the JSON cannot be built, this falls back to a failed result with no JSON and an empty
     * message.
     */
    private HTTPResult createExceptionJSON(String key, String value) {

        JSONObject jsonReturned = new JSONObject();
        try {
            jsonReturned.put(key, value);
            return new HTTPResult(jsonReturned, false, value);
        } catch (JSONException e) {
            LogUtil.error(TAG, "Error creating exception JSON", e);
            return new HTTPResult(null, false, "");
        }

    }

    /**
     * This runs on the main thread in place of onPostExecute after a cancel, so the progress bar
     * is still hidden.
     */
    @Override
    protected void onCancelled(HTTPResult result) {

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        LogUtil.error(TAG, "Asynchronous request cancelled for " + httpUtil.functionName);

    }
}
