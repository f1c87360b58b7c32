/*
 * Defines a base request that loads offline data. Callers set a listener and a progress bar, then
 * call execute, which stores the optional configuration JSON and passes the progress bar, logger
 * and credentials to the subclass's sendRequest. Subclasses read the stored JSON through
 * getConfigJSON and report back through getListener. The listener interface keeps "data loaded"
 * separate from "request finished or cancelled".
 */
package com.lanbedex.dm.framework.networking.requests;

import android.widget.ProgressBar;

import com.lanbedex.dm.framework.logging.MultiOperationLogger;

import org.json.JSONObject;

public abstract class OfflineDataRequest {

    private ProgressBar progressBar;

    private OfflineDataRequestListener listener;

    private JSONObject configJSON;

    public interface OfflineDataRequestListener {
        void onRequestComplete(boolean cancelled);

        void onDataLoaded();
    }

    protected OfflineDataRequestListener getListener() {
        return listener;
    }

    public void setListener(OfflineDataRequestListener listener) {
        this.listener = listener;
    }

    public void execute(MultiOperationLogger multiOperationLogger, String user, String password) {

        // Passing null replaces any configuration JSON left from an earlier execute, so a subclass
        // sees null and not stale data.
        execute(null, multiOperationLogger, user, password);
    }

    public void execute(JSONObject configJSON, MultiOperationLogger multiOperationLogger, String user, String password) {

        // The JSON is stored before sendRequest runs, so getConfigJSON already returns it inside
        // the subclass hook.
        this.configJSON = configJSON;
        // Call subclass method to perform request
        sendRequest(this.progressBar, multiOperationLogger, user, password);
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    // Subclass hook to perform the request
    protected abstract void sendRequest(ProgressBar progressBar, MultiOperationLogger multiOperationLogger, String user,
                                        String password);

    protected JSONObject getConfigJSON() {
        return configJSON;
    }

    public abstract void cancel();
}
