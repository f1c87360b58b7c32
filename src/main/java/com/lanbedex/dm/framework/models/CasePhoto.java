/*
 * A plain mutable holder with no logic. The setters keep the given byte arrays and Date by
 * reference, and the getters hand the same objects back. A change to the caller's array or Date
 * after setting therefore shows up here as well. Any field that is never set stays null, including
 * the coordinates.
 */
package com.lanbedex.dm.framework.models;

import com.lanbedex.dm.framework.json.JSONCoordinates;

import java.util.Date;

/**
 * A case photo and its thumbnail as sent in one multipart upload, with when and where it was taken.
 */
public class CasePhoto {
    private String caseID;
    private byte[] photo;
    private byte[] thumbnail;
    private Date dateTime;
    private JSONCoordinates coordinates;

    public String getCaseID() {
        return caseID;
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    public byte[] getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public JSONCoordinates getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(JSONCoordinates coordinates) {
        this.coordinates = coordinates;
    }
}
