/*
 * Stores a geocoded address, its latitude and longitude and a cached-time value as one row of the
 * OrmLite "locations" table, and passes the same object between Android components as a
 * Parcelable. The address column is unique and non-null, so the table holds at most one row per
 * address string. The Parcel constructor and writeToParcel must use the same field order:
 * internalID, address, latitude, longitude. Coordinates are marked unusable by writing -999 to
 * both, which hasValidCoordinates then rejects.
 */
package com.lanbedex.dm.framework.models;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = DMLocation.TABLE_NAME)
public class DMLocation implements Parcelable {

    static final String TABLE_NAME = "locations";

    /**
     * The four bounds are inclusive limits checked by hasValidCoordinates.
     */
    private static final int LATITUDE_MAX = 90;
    private static final int LATITUDE_MIN = -90;
    private static final int LONGITUDE_MAX = 180;
    private static final int LONGITUDE_MIN = -180;

    /**
     * -999 lies outside both ranges, so a location holding these values always fails
     * hasValidCoordinates.
     */
    public static final int LATITUDE_INVALID = -999;
    public static final int LONGITUDE_INVALID = -999;

    public static final String COLUMN_NAME_ADDRESS = "address";

    @DatabaseField(generatedId = true)
    private long internalID;

    @DatabaseField(canBeNull = false, columnName = COLUMN_NAME_ADDRESS, unique = true)
    private String address;

    @DatabaseField
    private Double latitude;

    @DatabaseField
    private Double longitude;

    /**
     * Stays 0 when the three-argument constructor is used.
     */
    @DatabaseField
    private long cachedDate;


    public static Parcelable.Creator<DMLocation> CREATOR = new Parcelable.Creator<DMLocation>() {
        @Override
        public DMLocation createFromParcel(Parcel parcel) {
            return new DMLocation(parcel);
        }

        @Override
        public DMLocation[] newArray(int i) {
            return new DMLocation[i];
        }
    };

    // Parcelable implementation
    public DMLocation(Parcel parcel) {
        // Reads in the same order writeToParcel writes; changing one without the other shifts
        // every later field.
        this.internalID = parcel.readLong();
        this.address = parcel.readString();
        this.latitude = parcel.readDouble();
        this.longitude = parcel.readDouble();
    }

    // OrmLite requires a no-args constructor
    public DMLocation() {
    }

    public DMLocation(String address, Double latitude, Double longitude) {
        this(address, latitude, longitude, 0);
    }

    /**
     * internalID is left at 0 here; OrmLite fills it on insert because the column is generatedId.
     */
    public DMLocation(String address, Double latitude, Double longitude, long cachedDate) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cachedDate = cachedDate;
    }

    public String getAddress() {
        return address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * Null fails first, then both ranges are checked inclusively; for example latitude 45 with
     * longitude 190 returns false because 190 > 180, while latitude -90 with longitude 180 returns
     * true.
     */
    public boolean hasValidCoordinates() {
        return longitude != null && latitude != null && longitude >= LONGITUDE_MIN && longitude <= LONGITUDE_MAX && latitude >= LATITUDE_MIN && latitude <= LATITUDE_MAX;

    }

    /**
     * Uses -999 rather than null, so the getters still return non-null Doubles that
     * hasValidCoordinates rejects.
     */
    public void setNullCoordinates() {
        setLatitude(LATITUDE_INVALID);
        setLongitude(LONGITUDE_INVALID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.internalID);
        parcel.writeString(this.address);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getCachedDate() {
        return cachedDate;
    }

    public void setCachedDate(long cachedDate) {
        this.cachedDate = cachedDate;
    }

    /**
     * Uses an empty provider name and unboxes latitude and longitude, so both must be set first.
     */
    public Location toLocation() {
        Location loc = new Location("");
        loc.setLatitude(latitude);
        loc.setLongitude(longitude);
        return loc;
    }
}
