/*
 * On click, it fetches the current device location from LocationUtil and passes it to
 * onLocationReceived, which is also the LocationReceiver callback. That method checks, in order,
 * for a non-blank destination address, then valid destination coordinates, then a known current
 * location. Only when all three hold does it open a maps directions URL from the current position
 * to the destination. Each failed check shows its own toast or location alert instead.
 */
package com.lanbedex.dm.framework.listeners;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.interfaces.LocationReceiver;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.utils.LocationUtil;

public class DirectionsClickListener implements View.OnClickListener, LocationReceiver
{
    private final Activity activity;
    private final DMLocation destinationLocation;

    public DirectionsClickListener(Activity activity, DMLocation destinationLocation)
    {
        this.activity = activity;
        this.destinationLocation = destinationLocation;
    }

    @Override
    public void onClick(View v)
    {
        LocationUtil locationUtil = LocationUtil.getInstance(activity);
        Location location = locationUtil.getLocation(activity);
        // A null location is handled inside onLocationReceived, which shows a location alert
        // instead of opening directions.
        onLocationReceived(location);
    }

    @Override
    public void onLocationReceived(Location location)
    {
        // A whitespace-only address such as "  " counts as missing, the same as null.
        if (destinationLocation.getAddress() != null && !destinationLocation.getAddress().trim().isEmpty())
        {
            if (destinationLocation.hasValidCoordinates())
            {
                if (location != null)
                {
                    // saddr is the current position and daddr the destination, each written as
                    // latitude,longitude, for example saddr=51.5,-0.12&daddr=51.4,-0.1.
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?" +
                                    "saddr=" + location.getLatitude() + "," + location.getLongitude() +
                                    "&daddr=" + destinationLocation.getLatitude() + "," + destinationLocation.getLongitude()));
                    activity.startActivity(intent);
                } else
                {
                    LocationUtil locationUtil = LocationUtil.getInstance(activity);
                    // With a provider present but no fix, the no-location alert is shown; with no
                    // provider, the user gets the enable-location alert.
                    if (locationUtil.hasProvider(activity))
                        locationUtil.showNoLocationAlert(activity);
                    else
                        locationUtil.showEnableLocationAlert(activity);
                }
            }
            else
            {
                Toast.makeText(activity, activity.getString(R.string.not_valid_address), Toast.LENGTH_SHORT).show();
            }
        } else
        {
            Toast.makeText(activity, activity.getString(R.string.no_address), Toast.LENGTH_SHORT).show();
        }
    }
}
