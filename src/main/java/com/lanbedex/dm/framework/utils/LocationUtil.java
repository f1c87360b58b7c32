package com.lanbedex.dm.framework.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.LocationDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.interfaces.LocationReceiver;
import com.lanbedex.dm.framework.json.JSONCoordinates;
import com.lanbedex.dm.framework.json.JSONLocation;
import com.lanbedex.dm.framework.listeners.LocationChangeListener;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.networking.ConnectionUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Process-wide singleton that formats distances, reads device location, geocodes addresses with a
 * cache and shows location alerts.
 */
public final class LocationUtil {
    public static final int METERS_IN_KILOMETERS = 1000;
    /**
     * In meters; with MIN_TIME in milliseconds, these are the update limits passed to
     * requestLocationUpdates.
     */
    private static final float MIN_DISTANCE = 1000;
    private static final long MIN_TIME = 400;
    private static final double METERS_IN_A_MILE = 1609.344;
    private static volatile LocationUtil instance = null;
    private final Geocoder geocoder;
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    private LocationUtil(Context context) {
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        this.geocoder = new Geocoder(context);
    }

    /**
     * The check and assignment are not synchronized, so two threads racing here can each build an
     * instance. Only the first caller's context reaches the Geocoder.
     */
    public static LocationUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtil(context);
        }
        return instance;
    }

    /**
     * Convert the given value in meters to the user's preferred format (miles or kilometers)
     *
     * @param context        the context to get the {@link Resources} from
     * @param distanceMeters the distance to format
     * @param distancePref   "mi" for miles, anything else for kilometers
     * @return a formatted version for the user
     */
    public static String convertMetersToUserPreferredDistance(Context context, double distanceMeters, String distancePref) {
        double interim;
        int label;
        if (distancePref.equalsIgnoreCase("mi")) {
            interim = LocationUtil.convertMetersToMiles(distanceMeters);
            label = R.string.distance_string_miles;
        } else {
            interim = LocationUtil.convertMetersToKilometers(distanceMeters);
            label = R.string.distance_string_km;
        }

        // The value is already rounded to two places, and "0.00" pads it, e.g. 1500 m with "km"
        // gives "1.50" followed by the km label.
        return new DecimalFormat("0.00").format(interim) + " " + context.getString(label);
    }

    public static double convertMetersToMiles(double distanceInMeters) {
        // For example 1609.344 m gives 1.0 and 2500 m gives 1.55.
        return toDecimalPlaces(distanceInMeters / METERS_IN_A_MILE, 2);
    }

    public static double convertMetersToKilometers(double distanceInMeters) {
        return toDecimalPlaces(distanceInMeters / METERS_IN_KILOMETERS, 2);
    }

    /**
     * Utility method to round the given double to a specific number of decimal places.
     *
     * @param number        the double to round
     * @param decimalPlaces the number of decimal places to round to
     * @return a double with the given number of decimal places
     */
    public static double toDecimalPlaces(double number, int decimalPlaces) {
        // new BigDecimal(double) keeps the exact binary value, so a value written as x.xx5 can
        // round down when its binary form is just below the half.
        BigDecimal bigDecimal = new BigDecimal(number);
        bigDecimal = bigDecimal.setScale(decimalPlaces, RoundingMode.HALF_UP);
        return bigDecimal.doubleValue();
    }

    /**
     * Concatenate the address lines of an address. This will return the full address.
     */
    public static String getFullAddress(Address address) {
        StringBuilder fullAddress = new StringBuilder();
        int maxLine = address.getMaxAddressLineIndex();
        // Inclusive bound: getMaxAddressLineIndex is the last index, and it is -1 when there are
        // no lines, which yields "".
        for (int i = 0; i <= maxLine; i++) {
            if (i > 0) {
                fullAddress.append(" ");
            }
            fullAddress.append(address.getAddressLine(i));
        }
        return fullAddress.toString();
    }

    /**
     * See if the given latitude and longitude are missing
     *
     * @param latitude  the latitude to check
     * @param longitude the longitude to check
     * @return true if either value is null/NaN, false otherwise
     */
    public static boolean isCoordinatesMissing(Double latitude, Double longitude) {
        return latitude == null || latitude.isNaN() || longitude == null || longitude.isNaN();
    }

    /**
     * Get the {@link Location} of this device.
     *
     * @param context current Context (used for location access)
     * @return Location if it's known, null if Location/GPS is turned off.
     */
    public Location getLocation(Context context) {
        Location toReturn = null;
        LocationManager locManager;
        if ((context != null) && (LocationPermissionKt.hasLocationPermission(context))) {
            locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Network is tried before GPS; both are cached last-known fixes, not fresh readings.
            toReturn = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (toReturn == null) {
                toReturn = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        }
        return toReturn;
    }

    /**
     * Verify the location of this address. This will populate the passed location with the latitude
     * and longitude from the cache or the geocoder. This method does nothing if the location already
     * has coordinates.
     */
    public void verifyLocation(JSONLocation locationToCheck) throws SQLException {
        if (locationToCheck == null) return;

        // Runs only when coordinates are missing and there is an address to look up.
        if (!locationToCheck.hasCoordinates() && !StringUtil.isNullOrEmpty(locationToCheck.getAddress())) {
            String address = locationToCheck.getAddress();
            DMLocation location = null;
            boolean serviceAvailable = false;

            LocationDao locDao = LocationDao.getInstance();
            // A cached row, even one without coordinates, skips the network lookup completely.
            location = locDao.readByAddress(address);
            ConnectionUtil connUtil = ConnectionUtil.getInstance();
            if (location == null && connUtil.isConnected()) {
                //if there is no cache, and a network connection, look up the address
                serviceAvailable = sharedPreferences.isGeocodingServiceAvailable();
                // Counts a service already marked unavailable as a bad try, so no failed result is
                // cached for it.
                boolean badServiceTry = !serviceAvailable;
                location = new DMLocation();
                location.setAddress(address);
                if (sharedPreferences != null && sharedPreferences.isGeocodingEnabled() && sharedPreferences.isUseMapsEnabled() && serviceAvailable) {
                    //if server is setup to allow for geocoding, and we believe the geocoding service is available, try to get the location
                    try {
                        // Asks for at most two matches but only the first is used.
                        List<Address> addresses = geocoder.getFromLocationName(address, 2);
                        if (addresses != null && !addresses.isEmpty()) {
                            Address add = addresses.get(0);
                            if (add.hasLatitude() && add.hasLongitude()) {
                                location.setLongitude(add.getLongitude());
                                location.setLatitude(add.getLatitude());
                            }
                        }
                    } catch (IOException geoError) {
                        LogUtil.error(getClass().getSimpleName(), "Failed to get location from name.", geoError);
                        // One I/O error marks the geocoding service unavailable; later calls skip
                        // the geocoder until that flag is set again.
                        sharedPreferences.setGeocodingServiceAvailable(false);
                        badServiceTry = true;
                    }
                }

                //cache if we got a location, or if we failed to get one but failures are to be cached and the service was tried without error
                boolean writeCache = (location.getLatitude() != null && location.getLongitude() != null) || ((sharedPreferences.isFailedGeocodeCacheEnabled() && connUtil.isConnected()) && !badServiceTry);
                if (sharedPreferences != null && sharedPreferences.isGeocodeCacheEnabled() && writeCache) {
                    //geocode cache params, cache
                    location.setCachedDate(new Date().getTime());
                    locDao.insert(location);
                }
            }

            // A fresh DMLocation is never null here, so when online the address gets coordinates
            // set even if both are null.
            if (location != null) {
                //got location from cache or from the geocoder
                JSONCoordinates coordinates = new JSONCoordinates();
                coordinates.setLatitude(location.getLatitude());
                coordinates.setLongitude(location.getLongitude());
                locationToCheck.setCoordinates(coordinates);
            }
        }
    }

    /**
     * Delete all cached locations that are expired.
     */
    public void clearExpiredCachedLocations() {
        Transaction.run(new Transaction.Work() {

            @Override
            public void work() throws Exception {
                long cacheLengthMillis = sharedPreferences.getGeocodeCacheDuration();
                // Means "now": a row is removed once its cachedDate plus the cache duration is
                // earlier than the current time.
                long expiredDate = (new Date().getTime());
                LocationDao locDAO = LocationDao.getInstance();
                List<DMLocation> locs = locDAO.list();
                for (DMLocation l : locs) {
                    if ((l.getCachedDate() + cacheLengthMillis) < expiredDate) {
                        //expired
                        locDAO.delete(l);
                    }
                }
            }
        });
    }

    /**
     * Get the {@link DMLocation} of this device.
     *
     * @param context current Context (used for location access)
     * @return DMLocation if it's known, null if Location/GPS is turned off.
     */
    public DMLocation getDMLocation(Context context) {
        Location loc = getLocation(context);
        if (loc == null) {
            return null;
        } else {
            // Built with a null address and a cached date of 0.
            DMLocation toReturn = new DMLocation(null, loc.getLatitude(), loc.getLongitude(), 0L);
            return toReturn;
        }
    }

    /**
     * Check that a provider is available.
     *
     * @return true if either gps or network provider is available, false otherwise.
     */
    public boolean hasProvider(Context context) {
        LocationManager locManager;
        locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Show an alert for turning on location.
     */
    public void showEnableLocationAlert(final Context context) {
        // Dialogs need a live Activity; other contexts or finishing activities return silently.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            //dont show dialog if context is not an activity.
            return;
        }

        DialogInterface.OnClickListener enableLocation = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(gpsOptionsIntent);
                dialog.dismiss();
            }
        };
        DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        if (ViewUtil.isValidContext(context)) {
            String message = context.getString(R.string.location_provider_message);
            String posText = context.getString(R.string.location_provider_positive_button);
            String negText = context.getString(R.string.location_provider_negative_button);
            AlertUtil alert = new AlertUtil();
            alert.showChoiceAlert(context, message, posText, enableLocation, negText, cancel);
        }
    }

    /**
     * Show an notification for no location being present
     */
    public void showNoLocationAlert(final Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            //dont show dialog if context is not an activity.
            return;
        }

        if (ViewUtil.isValidContext(context)) {
            AlertUtil alert = new AlertUtil();
            String message = context.getString(R.string.location_unknown_message);
            String posText = context.getString(R.string.ok);
            alert.showNotificationAlert(context, message, posText);
        }

    }


    /**
     * Get the current location of this device, only uses network location. The
     * {@link LocationReceiver} is notified when the location is received.
     *
     * @param locationReceiver the LocationReceiver that will be notified when the location is found
     * @param context          current context
     * @param displayAlert     if set to true, then we show a progress alert
     */
    public void getCurrentLocation(LocationReceiver locationReceiver, Context context, boolean displayAlert) {
        final LocationReceiver receiver = locationReceiver;
        final Context con = context;
        final boolean showProgress = displayAlert;
        final ProgressDialog progressDialog = new ProgressDialog(con);
        progressDialog.setTitle(con.getString(R.string.get_location_progress));
        if (!LocationPermissionKt.hasLocationPermission(context)) {
            // Without permission the receiver is answered at once with null.
            receiver.onLocationReceived(null);
        } else if (hasProvider(context)) {
            if (showProgress) progressDialog.show();
            final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME, MIN_DISTANCE, new LocationListener() {

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                        // Unregisters before reporting so the listener fires at most once. The
                        // progress dialog is dismissed even when it was never shown.
                        locationManager.removeUpdates(this);
                        progressDialog.dismiss();
                        showEnableLocationAlert(con);
                        receiver.onLocationReceived(null);
                    }

                    @Override
                    public void onLocationChanged(Location location) {
                        // A single fix is enough; removing the listener keeps the LocationManager
                        // from holding it and the receiver.
                        locationManager.removeUpdates(this); // stop listening for updates
                        if (showProgress) progressDialog.dismiss();
                        receiver.onLocationReceived(location);
                    }
                });
            } else {
                if (showProgress) progressDialog.dismiss();
                receiver.onLocationReceived(null);
            }
        } else {
            receiver.onLocationReceived(null);
        }
    }

    /**
     * Get the current location of this device. Allows for display of progress dialogs and display of error messages from the
     * {@link LocationChangeListener}.
     *
     * @param context      current context
     * @param listener     the listener that will be notified when the location is found
     * @param displayError if set to true, then if we return a null location, we will display an error.
     */
    public void getCurrentLocation(Context context, LocationChangeListener listener, boolean displayError) {
        // Unlike the other overload, this one does not check for an enabled provider before asking
        // for updates.
        if (!LocationPermissionKt.hasLocationPermission(context)) {
            listener.getLocationReceiver().onLocationReceived(null);
        } else {
            listener.showProgressDialog();
            listener.displayLocationAlert(displayError);
            final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // The listener stays registered until it removes itself; this method never unregisters
            // it.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME, MIN_DISTANCE, listener);
        }
    }


    /**
     * Gets the distance from the current location to the DMLocation returning -1 if we don't have access to location services.
     */
    public float getDistanceFromCurrentLocation(Context context, DMLocation dmLocation, DMLocation startLocation) {
        Location start = null;
        if (dmLocation == null || dmLocation.getLatitude() == null || dmLocation.getLongitude() == null) {
            return -1.0f;
        } else if (startLocation == null || (start = startLocation.toLocation()) == null) {
            //attempt to get current location
            start = getLocation(context);
            if (start == null) {
                return -1.0f;
            }
        }

        Location dest = new Location("custom");
        dest.setLatitude(dmLocation.getLatitude());
        dest.setLongitude(dmLocation.getLongitude());
        return start.distanceTo(dest);
    }

    /**
     * Gets the distance from the current location to the DMLocation returning -1 if we don't have access to location services.
     */
    public float getDistanceFromCurrentLocation(Context context, DMLocation dmLocation, Location start) {
        if (dmLocation == null || dmLocation.getLatitude() == null || dmLocation.getLongitude() == null) {
            return -1.0f;
        } else if (start == null) {
            //attempt to get current location
            start = getLocation(context);
            if (start == null) {
                return -1.0f;
            }
        }

        Location dest = new Location("custom");
        dest.setLatitude(dmLocation.getLatitude());
        dest.setLongitude(dmLocation.getLongitude());
        return start.distanceTo(dest);
    }

    /**
     * Looks up the address with the geocoder when geocoding is enabled, the address has no valid location
     * and a connection is available, then fills in the address data and broadcasts the update.
     *
     * @param address Address model object
     */
    public void updateAddressData(com.lanbedex.dm.framework.db.Address address) {
        // Despite its name, this is true when the address already has a usable location, which
        // skips the lookup.
        boolean validName = address.hasValidLocation();
        boolean isEnabled = sharedPreferences.isGeocodingEnabled();
        ConnectionUtil connUtil = ConnectionUtil.getInstance();
        boolean isConnected = connUtil.isConnected();
        if (isEnabled && !validName && isConnected) {
            Context context = DatabaseHelper.getInstance().getApplicationContext();
            Geocoder geocoder = new Geocoder(context);
            // Kept empty on a geocoder error so the size check below simply finds nothing.
            List<Address> foundAddresses = new ArrayList<>();
            try {
                foundAddresses.addAll(geocoder.getFromLocationName(address.getAddress(), sharedPreferences.getMaxAddressLookupResults()));
            } catch (Exception e) {
                LogUtil.error(getClass().getSimpleName(), "Error occurred when loading address details", e);
            }

            int size = foundAddresses.size();
            if (size >= 1) {
                Address addressToUse = foundAddresses.get(0);
                address.setDataFromRaw(addressToUse);
                HashMap<String, Object> data = address.getData();
                if (data != null) {
                    data.put("suggestionSelected", false);
                    // Records how many matches came back, capped by the max lookup results
                    // preference.
                    data.put("suggestionCount", size);
                    address.setData(data);
                }
                if (addressToUse.hasLatitude() && addressToUse.hasLongitude()) {
                    address.setLongitude(addressToUse.getLongitude());
                    address.setLatitude(addressToUse.getLatitude());
                }

                // Sent only when at least one match was found; listeners tell the address apart by
                // its internal ID.
                Intent addressUpdated = new Intent("addressUpdatedBroadcast");
                addressUpdated.putExtra("addressID", address.getInternalID());
                LocalBroadcastManager.getInstance(context).sendBroadcast(addressUpdated);
            }
        }
    }
}
