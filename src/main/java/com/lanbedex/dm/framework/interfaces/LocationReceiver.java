package com.lanbedex.dm.framework.interfaces;

import android.location.Location;

/**
 * An interface definition for classes that receive location updates.
 */
public interface LocationReceiver {

    /**
     * When a new location update triggers this method will receive the location in its {@link Location} object.
     *
     * @param location the new location.
     */
    void onLocationReceived(final Location location);

}
