/*
 * The same shape as the case photo holder, but keyed by member ID. The setters store the arrays
 * and the Date object itself rather than copies, and the getters return those references. Editing
 * either afterwards changes what the upload carries. Fields left unset, such as the coordinates
 * when no location was known, remain null.
 */
package com.lanbedex.dm.framework.models;

import com.lanbedex.dm.framework.json.JSONCoordinates;

import java.util.Date;

/**
 * A case member photo and its thumbnail as sent in one multipart upload, with when and where it was taken.
 */
public class ClientPhoto {
    private String memberID;
    private byte[] photo;
    private byte[] thumbnail;
    private Date dateTime;
    private JSONCoordinates coordinates;

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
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
