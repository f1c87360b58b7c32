/*
 * Turns free search text into a list of the app's Address records using Android's Geocoder,
 * optionally limited to a latitude/longitude box. loadAddresses returns an empty list without
 * touching the geocoder when the text is empty or the device is offline. Otherwise it asks for up
 * to maxResults matches, joins each match's address lines with spaces and keeps only non-empty
 * results. A geocoder failure is logged rather than thrown.
 */
package com.lanbedex.dm.framework.address;

import android.location.Geocoder;
import android.text.TextUtils;

import com.lanbedex.dm.framework.db.Address;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles lookup of address predictions from Geocoder service while taking special config parameters into consideration.
 */

public class AddressLookup {
    private final Geocoder geocoder;
    private final boolean boundingBoxEnabled;
    private final Double lowerLeftLat;
    private final Double lowerLeftLon;
    private final Double upperRightLon;
    private final Double upperRightLat;
    private final int maxResults;

    public AddressLookup(Geocoder geocoder, boolean boundingBoxEnabled, Double lowerLeftLat, Double lowerLeftLon, Double upperRightLon, Double upperRightLat, int maxResults) {
        this.geocoder = geocoder;
        this.boundingBoxEnabled = boundingBoxEnabled;
        this.lowerLeftLat = lowerLeftLat;
        this.lowerLeftLon = lowerLeftLon;
        this.upperRightLon = upperRightLon;
        this.upperRightLat = upperRightLat;
        this.maxResults = maxResults;
    }

    /**
     * Bounding box switched off and all four corners null, so every lookup takes the unbounded
     * query.
     */
    public AddressLookup(Geocoder geocoder, int maxResults) {
        this(geocoder, false, null, null, null, null, maxResults);
    }

    public List<Address> loadAddresses(String searchText) {
        if (TextUtils.isEmpty(searchText) || !ConnectionUtil.getInstance().isOnline()) {
            return new ArrayList<>(0);
        }

        List<Address> addresses = new ArrayList<>();

        try {
            List<android.location.Address> rawAddressList;
            // The bounded query runs only when the flag is set and all four corners are non-null;
            // a single null corner quietly falls back to the unbounded search. Geocoder takes
            // lower-left lat, lower-left lon, upper-right lat, upper-right lon, which is not the
            // order the constructor takes them in.
            if (boundingBoxEnabled && lowerLeftLat != null && lowerLeftLon != null && upperRightLon != null && upperRightLat != null) {
                rawAddressList = geocoder.getFromLocationName(searchText, maxResults, lowerLeftLat, lowerLeftLon, upperRightLat, upperRightLon);
            } else {
                rawAddressList = geocoder.getFromLocationName(searchText, maxResults);
            }

            // A null result from the geocoder is treated as zero matches instead of failing on
            // size().
            int itemCount = rawAddressList == null ? 0 : rawAddressList.size();
            for (int index = 0 ; index < itemCount ; index++) {
                android.location.Address rawAddressItem = rawAddressList.get(index);

                // compose individual address lines into a full one
                StringBuilder fullAddressStrBuilder = new StringBuilder();
                int maxIndex = rawAddressItem.getMaxAddressLineIndex();
                // getMaxAddressLineIndex is inclusive, hence <=. With lines "1 Main St" and
                // "Springfield", maxIndex is 1 and the text becomes "1 Main St Springfield"; when
                // it is -1 no line is read and the empty text makes the item be skipped below.
                for (int lineIndex = 0 ; lineIndex <= maxIndex ; lineIndex++) {
                    if (lineIndex > 0) {
                        fullAddressStrBuilder.append(" ");
                    }
                    fullAddressStrBuilder.append(rawAddressItem.getAddressLine(lineIndex));
                }
                String fullAddressStr = fullAddressStrBuilder.toString();

                if (!fullAddressStr.isEmpty()) {
                    Address address = new Address();
                    address.setAddress(fullAddressStr);
                    address.setDataFromRaw(rawAddressItem);
                    addresses.add(address);
                }
            }
        } catch (Exception ex) {
            // A failure part way through ends the loop, but addresses already added are still
            // returned.
            LogUtil.error(getClass().getSimpleName(), "Failed to load predictions.", ex);
        }

        return addresses;
    }

}
