/*
 * Holds an address, an image binary ID and optional coordinates, and converts between org.json
 * JSONObject, DMLocation and this type. Both constructors leave coordinates null unless usable
 * values are present. toJSONObject writes only the address, so coordinates and the image ID are
 * lost in that direction. hasCoordinates decides whether toDMLocation copies latitude and
 * longitude.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.models.DMLocation;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONLocation {

    private String address;
    private String imageBinaryID;
    private JSONCoordinates coordinates;

    @SuppressWarnings({"unused", "WeakerAccess"})
    // used for de-serialisation
    public JSONLocation() {

    }



    /**
     * A null object leaves every field null. When the address is absent, org.json's optString
     * returns an empty string rather than null. When latitude or longitude is missing from the
     * coordinates object, optDouble returns NaN for it.
     */
    public JSONLocation(JSONObject location) {
        if(location != null) {
            address = location.optString("address");
            if(location.has("coordinates")) {
                // If "coordinates" is present but not an object, coords is null and no coordinates
                // are built.
                JSONObject coords = location.optJSONObject("coordinates");
                if(coords != null) {
                    coordinates = new JSONCoordinates();
                    coordinates.setLatitude(coords.optDouble("latitude"));
                    coordinates.setLongitude(coords.optDouble("longitude"));
                }
            }
        }
    }

    public JSONObject toJSONObject() {
        JSONObject result = new JSONObject();
        try {
            // A null address removes the key, giving an empty object. Any JSONException is ignored
            // and the object is returned without the address.
            result.put("address", address);
        } catch (JSONException e) {

        }

        return result;
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    public JSONLocation(DMLocation location) {
        // A null DMLocation leaves every field null.
        if(location == null) {
            return;
        }
        address = location.getAddress();
        // Coordinates are copied only when the DMLocation reports them as valid; otherwise they
        // stay null.
        if(location.hasValidCoordinates()) {
            coordinates = new JSONCoordinates();
            coordinates.setLatitude(location.getLatitude());
            coordinates.setLongitude(location.getLongitude());
        }
    }

    @SuppressWarnings({"WeakerAccess"})
    public String getAddress() {
        // Never returns null; a missing address becomes "".
        return address == null ? "" : address;
    }

    public JSONCoordinates getCoordinates() {
        return coordinates;
    }

    /**
     * Needs both values non-null and neither equal to -999. For example, latitude 51.5 with
     * longitude -999 gives false.
     */
    public boolean hasCoordinates() {
        return coordinates != null
                && coordinates.getLongitude() != null
                && coordinates.getLatitude() != null
                && -999 != coordinates.getLongitude().doubleValue()
                && -999 != coordinates.getLatitude().doubleValue();
    }

    public String getImageBinaryID() {
        return imageBinaryID;
    }

    @SuppressWarnings("unused")
    public void setAddress(String address) {
        this.address = address;
    }

    @SuppressWarnings("unused")
    public void setCoordinates(JSONCoordinates coordinates) {
        this.coordinates = coordinates;
    }

    @SuppressWarnings("unused")
    public void setImageBinaryID(String imageBinaryID) {
        this.imageBinaryID = imageBinaryID;
    }

    /**
     * The raw address field is copied, so it may be null (unlike getAddress). Latitude and
     * longitude are only set when hasCoordinates passes.
     */
    public DMLocation toDMLocation() {
        DMLocation dmLocation = new DMLocation();
        dmLocation.setAddress(address);
        if(hasCoordinates()) {
            dmLocation.setLatitude(coordinates.getLatitude());
            dmLocation.setLongitude(coordinates.getLongitude());
        }
        return dmLocation;
    }
}
