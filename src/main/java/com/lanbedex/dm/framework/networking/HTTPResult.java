/*
 * Holds the outcome of one server call: the response JSON, a success flag, an error message, a
 * user-error flag and an error key. backendAvailable is the only mutable field. It starts as true,
 * and HTTPAsyncTask sets it to false for a 503.
 */
package com.lanbedex.dm.framework.networking;

import org.json.JSONObject;

public class HTTPResult {

    private final JSONObject jsonResponse;
    private final boolean success;
    private final String errorMessage;
    private boolean backendAvailable = true;
    private final boolean userError;
    private final String errorkey;

    public HTTPResult(JSONObject jsonResponse, boolean success, String errorMessage, boolean userError, String errorKey) {

        this.jsonResponse = jsonResponse;
        this.success = success;
        this.errorMessage = errorMessage;
        this.userError = userError;
        this.errorkey = errorKey;

    }

    /**
     * userError defaults to false.
     */
    public HTTPResult(JSONObject jsonResponse, boolean success, String errorMessage, String errorKey) {
        this(jsonResponse, success, errorMessage, false, errorKey);
    }

    /**
     * userError defaults to false and the error key to null, as used for plain failures and for
     * successes without a key.
     */
    public HTTPResult(JSONObject jsonResponse, boolean success, String errorMessage) {
        this(jsonResponse, success, errorMessage, false, null);
    }

    public boolean isSuccess() {
        return success;
    }

    public JSONObject getJsonResponse() {
        return jsonResponse;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public boolean isUserError() {
        return this.userError;
    }

    public boolean isBackendAvailable() {
        return backendAvailable;
    }

    /**
     * This is set after construction, so results built elsewhere report the backend as available.
     */
    public void setBackendAvailable(boolean backendAvailable) {
        this.backendAvailable = backendAvailable;
    }

    public String getErrorkey() {
        return errorkey;
    }
}
