/*
 * Immutable holder for one profile item's dynamic data ID, summary and field values keyed by field
 * ID. It is built empty, from a Profile row whose values JSON string is parsed with Gson, or from
 * a Parcel, and it writes itself back in the same order the Parcel constructor reads.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbedex.citizenframeworklib.data.db.Profile;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Model for the data in a single profile item.
 */
public class ProfileDataInfo implements Parcelable {

    private final String dynamicDataID;

    private final String summary;

    private final HashMap<String, String> values;

    /**
     * Static creator that Android finds by name; ProfileData reads this object through
     * readParcelable.
     */
    public static final Parcelable.Creator CREATOR =
            new Parcelable.Creator() {
                public ProfileDataInfo createFromParcel(Parcel in) {
                    return new ProfileDataInfo(in);
                }

                public ProfileDataInfo[] newArray(int size) {
                    return new ProfileDataInfo[size];
                }
            };

    /**
     * Empty instance used by ProfileData.getData() as a fallback. The values map is empty but not
     * null, so callers can read it at once.
     */
    public ProfileDataInfo() {
        dynamicDataID = null;
        summary = null;
        values = new HashMap<>();
    }

    public ProfileDataInfo(Profile obj) {
        dynamicDataID = obj.getDynamicDataID();
        summary = obj.getSummary();

        // Convert JSON string to values map for use by the UI
        Type valuesType = new TypeToken<HashMap<String, String>>(){}.getType();
        // A TypeToken keeps the String to String generic types for Gson. A null values string
        // gives a null map.
        values = new Gson().fromJson(obj.getValues(), valuesType);
    }

    public ProfileDataInfo(Parcel parcel) {
        dynamicDataID = parcel.readString();
        summary = parcel.readString();
        // readHashMap returns a raw map, so the String to String types rest on what writeToParcel
        // stored.
        values = parcel.readHashMap(this.getClass().getClassLoader());
    }

    public String getDynamicDataID() {
        return dynamicDataID;
    }

    public String getSummary() {
        return summary;
    }

    public HashMap<String, String> getValues() {
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(dynamicDataID);
        out.writeString(summary);
        // Written after the two strings to match the read order in the Parcel constructor.
        out.writeMap(values);
    }
}
