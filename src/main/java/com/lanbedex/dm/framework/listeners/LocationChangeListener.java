/*
 * Base LocationListener that hands a single location result to the LocationReceiver a subclass
 * supplies. Construction creates a progress dialog, shows it if requested and looks up the
 * LocationManager. The first location update unregisters this listener and forwards the fix. A
 * disabled provider also unregisters it, dismisses the dialog, optionally shows the
 * enable-location alert and forwards null, so receivers must accept a null location.
 */
package com.lanbedex.dm.framework.listeners;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.interfaces.LocationReceiver;
import com.lanbedex.dm.framework.utils.LocationUtil;

public abstract class LocationChangeListener implements LocationListener
{
    private boolean showProgressDialog;
    private ProgressDialog progressDialog;
    private LocationManager locationManager;
    private Context context;
    private boolean displayLocationAlert;

    public LocationChangeListener(Context context, boolean showProgressDialog)
    {
        progressDialog = new ProgressDialog(context);
        this.context = context;
        this.showProgressDialog = showProgressDialog;
        progressDialog.setTitle(context.getString(R.string.get_location_progress));
        if (showProgressDialog)
            progressDialog.show();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Dismisses the progress dialog, and only when showProgressDialog was true at construction.
     */
    public void showProgressDialog()
    {
        if (showProgressDialog)
            progressDialog.dismiss();
    }

    /**
     * The flag starts false, so onProviderDisabled shows no alert unless this is first called with
     * true.
     */
    public void displayLocationAlert(boolean displayLocationAlert)
    {
        this.displayLocationAlert = displayLocationAlert;
    }

    @Override
    public void onLocationChanged(Location location)
    {
        // Removing updates before forwarding makes this a one-shot listener, so later fixes are
        // not delivered.
        locationManager.removeUpdates(this);
        getLocationReceiver().onLocationReceived(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {

    }

    @Override
    public void onProviderEnabled(String provider)
    {

    }

    @Override
    public void onProviderDisabled(String provider)
    {

        locationManager.removeUpdates(this);
        progressDialog.dismiss();

        if (displayLocationAlert)
            LocationUtil.getInstance(context).showEnableLocationAlert(context);

        // The receiver gets null here, which tells it no location could be obtained.
        getLocationReceiver().onLocationReceived(null);
    }

    public abstract LocationReceiver getLocationReceiver();
}
