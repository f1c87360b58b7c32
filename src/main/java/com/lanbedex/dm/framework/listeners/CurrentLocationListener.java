/*
 * Each non-null location callback becomes one JSONLocation that wraps the coordinates. The send is
 * handed to DMExecutors' I/O thread, so the callback returns without waiting for the server. The
 * same request util instance serves every callback for the life of the listener.
 */
package com.lanbedex.dm.framework.listeners;

import android.content.Context;
import android.location.Location;

import com.lanbedex.dm.framework.interfaces.LocationReceiver;
import com.lanbedex.dm.framework.json.JSONCoordinates;
import com.lanbedex.dm.framework.json.JSONLocation;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;

/**
 * Reports the device's current location to the server as the session location, once it is known.
 * The request util is set up for synchronous requests, so it is sent off the main thread.
 */
public class CurrentLocationListener implements LocationReceiver {

    private final BaseServerRequestUtil serverRequestUtil;

    public CurrentLocationListener(Context context, BaseServerRequestUtil serverRequestUtil) {
        this.serverRequestUtil = serverRequestUtil;
    }

    @Override
    public void onLocationReceived(final Location location) {
        // No location (no permission or provider) means nothing to report.
        if (location != null) {
            JSONLocation jsonLocation = new JSONLocation();
            jsonLocation.setCoordinates(new JSONCoordinates(location));
            // The lambda captures jsonLocation after it is fully built, so the I/O thread sees the
            // finished object.
            DMExecutors.ioThread(() -> serverRequestUtil.sendLocationRequest(jsonLocation));
        }
    }
}
