/*
 * Latitude/longitude pair that can be built from an Android Location, a Maps LatLng or a JSON
 * string, written back out as a JSON string or LatLng, and passed between components as a
 * Parcelable. Both values are nullable Doubles, so "not set" survives JSON and parcel round trips.
 */
package com.lanbedex.dm.framework.json;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONCoordinates implements Parcelable {

    private Double latitude;
    private Double longitude;

    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";

    public JSONCoordinates() {
    }

    public JSONCoordinates(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }

    public JSONCoordinates(LatLng latLng) {
        this.latitude = latLng.latitude;
        this.longitude = latLng.longitude;
    }

    /**
     * Bad JSON or a missing key is swallowed; if latitude parses but longitude fails, latitude
     * stays set and longitude stays null.
     */
    public JSONCoordinates(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            this.latitude = json.getDouble(LATITUDE);
            this.longitude = json.getDouble(LONGITUDE);
        } catch (JSONException ignored) {
        }
    }

    /**
     * A missing latitude reads as -999.0 instead of null, so callers must check for that value
     * rather than for null.
     */
    public Double getLatitude() {
        return latitude != null ? latitude : -999.0;
    }

    public Double getLongitude() {
        return longitude != null ? longitude : -999.0;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public LatLng toLatLng() {
        return new LatLng(latitude, longitude);
    }

    /**
     * Writes both keys only when both values are set; with either one missing the result is "{}".
     */
    public String toJSONString() throws JSONException {
        JSONObject json = new JSONObject();
        if (this.latitude != null && this.longitude != null) {
            json.put(LONGITUDE, longitude);
            json.put(LATITUDE, latitude);
        }
        return json.toString();
    }

    // region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int i) {
        // writeValue records nulls too, so an unset coordinate is still unset after unparcelling.
        parcel.writeValue(latitude);
        parcel.writeValue(longitude);
    }

    protected JSONCoordinates(android.os.Parcel parcel) {
        // Reads must follow the write order in writeToParcel, latitude and then longitude, or the
        // two values would be swapped.
        this.latitude = (Double) parcel.readValue(Double.class.getClassLoader());
        this.longitude = (Double) parcel.readValue(Double.class.getClassLoader());
    }

    public static final Creator<JSONCoordinates> CREATOR = new Creator<JSONCoordinates>() {
        @Override
        public JSONCoordinates createFromParcel(Parcel parcel) {
            return new JSONCoordinates(parcel);
        }

        @Override
        public JSONCoordinates[] newArray(int i) {
            return new JSONCoordinates[i];
        }
    };

    // endregion
}
