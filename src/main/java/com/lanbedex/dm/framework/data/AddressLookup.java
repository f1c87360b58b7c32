package com.lanbedex.dm.framework.data;

import android.location.Geocoder;
import android.text.TextUtils;

import com.lanbedex.dm.framework.db.Address;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A class used to lookup addresses (the ones that we display in Address part on the form).
 */
public class AddressLookup {

    /**
     * This is passed straight to Geocoder as the result limit and is not checked here.
     */
    private final int maxResults;
    private final Geocoder geocoder;
    private final boolean boundingBoxEnabled;
    /**
     * The corners are boxed so that null can mean unset. The box is applied only when
     * boundingBoxEnabled is true and all four corners are non-null.
     */
    private final Double lowerLeftLat;
    private final Double lowerLeftLon;
    private final Double upperRightLon;
    private final Double upperRightLat;

    /**
     * @param geocoder   An instance of Geocoder to actually perform the lookups.
     * @param maxResults Maximum number of results to return.
     */
    public AddressLookup(final Geocoder geocoder,
                         final int maxResults) {
        // This builds a lookup with no bounding box, so every query searches unbounded.
        this(geocoder, false, null, null, null, null, maxResults);
    }

    /**
     * @param geocoder          An instance of Geocoder to actually perform the lookups.
     * @param boundingBoxEnabled Tell whether Bounding box for the geocoder query is enabled.
     * @param lowerLeftLat      coordinates defining the bounding box;
     * @param lowerLeftLon      coordinates defining the bounding box;
     * @param upperRightLon     coordinates defining the bounding box;
     * @param upperRightLat     coordinates defining the bounding box;
     * @param maxResults        Maximum number of results to return.
     */
    public AddressLookup(final Geocoder geocoder,
                         final boolean boundingBoxEnabled,
                         final Double lowerLeftLat, final Double lowerLeftLon,
                         final Double upperRightLon, final Double upperRightLat,
                         final int maxResults) {
        this.geocoder = geocoder;
        this.boundingBoxEnabled = boundingBoxEnabled;
        this.lowerLeftLat = lowerLeftLat;
        this.lowerLeftLon = lowerLeftLon;
        this.upperRightLon = upperRightLon;
        this.upperRightLat = upperRightLat;
        this.maxResults = maxResults;
    }

    /**
     * This methods actually makes a call to Geocoder framework responsible for conversions
     * between lat/lon and actual address.
     *
     * @param query The searched address.
     * @return List of addresses that match the query, empty list if no addresses has been found
     * (examples: offline, android system error or something).
     */
    public List<Address> loadAddresses(final String query) {

        final String tag = this.getClass().getSimpleName();

        // If the user doesn't have connection, we need to skip this and
        // return an empty list.
        if (TextUtils.isEmpty(query)
                || !ConnectionUtil.getInstance().isOnline()) {
            // A new list is returned on each call, so callers may modify it.
            return new ArrayList<>(0);
        }

        final List<Address> dbPredictions = new ArrayList<>();

        try {
            final List<android.location.Address> predictions;

            if (boundingBoxEnabled && lowerLeftLat != null && lowerLeftLon != null
                     && upperRightLon != null && upperRightLat != null) {
                // Geocoder wants lower-left latitude, lower-left longitude, upper-right latitude,
                // upper-right longitude. This differs from the field and parameter order, where
                // upperRightLon comes before upperRightLat.
                predictions = geocoder.getFromLocationName(query, maxResults,
                        lowerLeftLat, lowerLeftLon, upperRightLat, upperRightLon);
            } else {
                predictions = geocoder.getFromLocationName(query, maxResults);
            }

            // A null result from Geocoder is treated the same as no results.
            final int count = predictions != null ? predictions.size() : 0;

            // Join all address lines of each prediction into a single string.
            for (int i = 0; i < count; i++) {
                final android.location.Address prediction = predictions.get(i);

                final StringBuilder builder = new StringBuilder();
                // Geocoder returns -1 when a prediction has no address lines, so the loop below
                // does not run and the empty string is skipped.
                final int maxIndex = prediction.getMaxAddressLineIndex();

                // The bound is inclusive because maxIndex is the last line in use. For example,
                // maxIndex 1 joins lines 0 and 1 as "line0 line1".
                for (int j = 0; j <= maxIndex; j++) {
                    // Don't add whitespace before first item.
                    if (j > 0) {
                        builder.append(" ");
                    }

                    builder.append(prediction.getAddressLine(j));
                }

                final String addressStr = builder.toString();

                // Seems sometimes the system tells us no address (weird but ok).
                if (addressStr.isEmpty()) {
                    continue;
                }

                final Address dbainAddress = new Address();
                dbainAddress.setAddress(addressStr);
                dbainAddress.setDataFromRaw(prediction);
                dbPredictions.add(dbainAddress);
            }
        } catch (Exception e) {
            // Any failure is logged and the predictions gathered so far are returned, so the list
            // may be partial rather than empty.
            LogUtil.error(tag, "Failed to load predictions.", e);
        }

        return dbPredictions;
    }
}
