/*
 * Defines a base configuration request. Callers may set a listener and a progress bar, then call
 * execute, which passes one shared ServerResponse callback and the current progress bar to the
 * subclass's sendRequest. When the subclass reports an HTTPResult through that callback, it goes
 * to whichever listener is set at that moment, or is dropped if none is set.
 */
package com.lanbedex.dm.framework.networking.requests;

import android.widget.ProgressBar;

import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

public abstract class ConfigurationRequest {

    public interface ConfigurationRequestListener {
        void onRequestComplete(HTTPResult result);
    }

    private final LanbedexSharedPreferences sharedPreferences;

    private ProgressBar progressBar;

    private ConfigurationRequestListener listener;

    /**
     * The listener is read when the response arrives, not when execute runs, so a listener set
     * after execute still gets the result.
     */
    private final ServerResponse response = new ServerResponse() {

        @Override
        public void onServerResponse(HTTPResult result) {

            if(listener != null) {
                listener.onRequestComplete(result);
            }
        }
    };

    public ConfigurationRequest(LanbedexSharedPreferences sharedPreferences){
        this.sharedPreferences = sharedPreferences;
    }

    public void execute() {

        // Call subclass method to perform request
        sendRequest(response, progressBar);
    }

    public void setListener(ConfigurationRequestListener listener) {
        this.listener = listener;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    // Subclass hook to perform the request
    protected abstract void sendRequest(ServerResponse response, ProgressBar progressBar);
}
