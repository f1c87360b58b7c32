/*
 * Maps one office to an ORMLite table row: a database-assigned key, the office's own ID, title and
 * address, optional map coordinates and a free-form custom data string, each read and set through
 * plain accessors.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Office of the agency, with the coordinates that place it on the map.
 */
@DatabaseTable
public class Office {

    /**
     * Filled in by ORMLite on insert and exposed by no accessor, so code outside the table
     * identifies an office by officeID.
     */
    @DatabaseField(generatedId = true)
    private long internalID;

    @DatabaseField
    private String officeID;

    @DatabaseField
    private String title;

    @DatabaseField
    private String address;

    /**
     * Boxed Double, like longitude, so an office without coordinates keeps null rather than 0.0,
     * and callers must check before unboxing.
     */
    @DatabaseField
    private Double latitude;

    @DatabaseField
    private Double longitude;

    @DatabaseField
    private String customData;

    public String getOfficeID() {
        return officeID;
    }

    public void setOfficeID(String officeID) {
        this.officeID = officeID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }
}
