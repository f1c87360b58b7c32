/*
 * Model of an appointment that copies fields to and from the Appointment database row. It also
 * acts as an ImageRelatable so its location image can be fetched and cached. The image ID drives a
 * location-image server request whose response holds the image under the data key. The cached file
 * name is kept in imageFile, which both the image-file accessors and the full-photo methods use.
 * Location is rebuilt from the address and coordinate columns when an address exists.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanbedex.citizenframeworklib.data.db.Appointment;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.json.JSONGetLocationImageRequest;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.sql.SQLException;
import java.util.Date;

public class AppointmentData extends BaseDMData<Appointment> implements ImageRelatable {

    /**
     * Code lookup table name, also used by AppointmentDashboardData to format the type.
     */
    public static final String DM_APPOINTMENT_TYPE = "DMAppointmentType";
    private String type;
    private Date dueDate;
    private Date appointmentDate;
    /**
     * Server image binary ID sent in location image requests, exposed through getImage and
     * setImage.
     */
    private String imageID;
    private String appointmentID;
    private String phoneNumber;
    private String meetingWith;
    private String clients;
    private String notes;
    private String startDateTime;
    private String endDateTime;
    private String calendarStartTime;
    private String calendarEndTime;
    /**
     * Local cache file name of the downloaded image. getImageFile and getFullPhotoFileName both
     * read this one field, and the two setters both write it.
     */
    private String imageFile;
    /**
     * Null when the row has no address.
     */
    private LocationData location;

    public String getType() {
        return type;
    }

    public String getTypeLocalizedString() {
        return getCodeLookupLocalizedString(DM_APPOINTMENT_TYPE, type);
    }

    public String getImage() {
        return imageID;
    }

    public void setImage(String image) {
        this.imageID = image;
    }

    public String getImageFile() {
        return imageFile;
    }

    public void setImageFile(String imageFileName) {
        this.imageFile = imageFileName;
    }

    @Override
    protected void setDetailsFromDBObject(Appointment dbObject) {
        type = dbObject.getType();
        appointmentID = dbObject.getAppointmentID();
        phoneNumber = dbObject.getPhoneNumber();
        appointmentDate = dbObject.getAppointmentDate();
        dueDate = dbObject.getDueDate();
        imageID = dbObject.getImage();
        imageFile = dbObject.getImageFile();
        startDateTime = dbObject.getStartDateTime();
        endDateTime = dbObject.getEndDateTime();
        calendarStartTime = dbObject.getCalendarStartTime();
        calendarEndTime = dbObject.getCalendarEndTime();
        meetingWith = dbObject.getMeetingWith();
        clients = dbObject.getClients();
        notes = dbObject.getNotes();
        // A location is built only when an address is stored, so coordinates alone are not enough.
        // It receives longitude, latitude, the row's getImageID value and the address, in that
        // order. That image ID is a different column from the one read into imageID.
        if (!StringUtil.isNullOrEmpty(dbObject.getAddress())) {
            location = new LocationData(dbObject.getLongitude(), dbObject.getLatitude(), dbObject.getImageID(), dbObject.getAddress());
        }
    }

    @Override
    protected void assignDetailsToDBObject(Appointment dbObject) {
        dbObject.setType(type);
        dbObject.setAppointmentID(appointmentID);
        dbObject.setPhoneNumber(phoneNumber);
        dbObject.setImage(imageID);
        dbObject.setImageFile(imageFile);
        dbObject.setAppointmentDate(appointmentDate);
        dbObject.setDueDate(dueDate);
        dbObject.setNotes(notes);
        dbObject.setClients(clients);
        dbObject.setStartDateTime(startDateTime);
        dbObject.setEndDateTime(endDateTime);
        dbObject.setCalendarStartTime(calendarStartTime);
        dbObject.setCalendarEndTime(calendarEndTime);
        dbObject.setMeetingWith(meetingWith);

        // A null location writes nothing, so the row keeps its previous address and coordinates.
        if (location != null) {
            dbObject.setAddress(location.getAddress());

            LocationData.CoordinatesData coords = location.getCoordinates();
            dbObject.setLatitude(coords.getLatitude());
            dbObject.setLongitude(coords.getLongitude());
        }
    }

    @Override
    public String getSORID() {
        // Returns appointmentID as the SORID.
        return appointmentID;
    }

    @Override
    public String getFullPhotoFileName() {
        return imageFile;
    }

    @Override
    public void setFullPhotoFileName(String fileName) {
        this.imageFile = fileName;
    }

    @Override
    public String getServerResponseKeyThumbnail() {
        // The thumbnail and the full image are both read from the same data key of the response.
        return "data";
    }

    @Override
    public String getServerResponseKeyImage() {
        return "data";
    }

    @Override
    public void createNetworkRequest(BaseServerRequestUtil serverRequestUtil, Context context, boolean determineThumbnail, ServerResponse preferentialServerResponse) {
        JSONGetLocationImageRequest locationImageRequest = new JSONGetLocationImageRequest();
        locationImageRequest.setImageBinaryID(this.imageID);
        serverRequestUtil.init(context, preferentialServerResponse, null, HTTPExecutionMode.ASYNCHRONOUS);
        serverRequestUtil.sendGetLocationImageRequest(locationImageRequest);
    }

    @Override
    public void saveImageToDisk(BaseFileCacheUtil fileCacheUtil, Bitmap image, boolean isThumbnail) {
        // The same bitmap is passed in both image positions, and isThumbnail is not used.
        fileCacheUtil.saveImage(this, image, image);
    }

    @Override
    public void uploadImage(UploadHandlerGroup uploadHandler) {
        // Always throws, so callers must not route appointment images to upload;
        // getCameraRequestCode below likewise always throws.
        throw new RuntimeException("Uploading is not currently supported for Message images");
    }

    @Override
    public int getCameraRequestCode() {
        throw new RuntimeException("Camera is not currently supported for Appointment images");
    }

    @Override
    public boolean isAllowRename() {
        // Renaming the cached image is not allowed for appointments.
        return false;
    }

    @Override
    public String getKey() {
        // Cache key: appointmentID "A17" gives "appointment_A17", and a null ID gives
        // "appointment_null".
        return "appointment_" + appointmentID;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public Date getAppointmentDate() {
        return appointmentDate;
    }

    public LocationData getLocation() {
        return location;
    }
    public void setLocation(LocationData location) {
        this.location = location;
    }

    public String getMeetingWith() {
        return meetingWith;
    }

    public String getClients() {
        return clients;
    }

    public String getNotes() {
        return notes;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public String getCalendarStartTime() {
        return calendarStartTime;
    }

    public String getCalendarEndTime() {
        return calendarEndTime;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAppointmentID() {
        return appointmentID;
    }

    /**
     * This and the remaining ImageRelatable members return null or zero, or do nothing. No
     * thumbnail name is stored, so getThumbnailPhotoFileName is always null.
     */
    @Override
    public ImageRelatable.RELATABLE_TYPE getImageRelatableType() {
        return null;
    }

    @Override
    public long getInternalID() {
        return 0;
    }

    @Override
    public String getThumbnailPhotoFileName() {
        return null;
    }

    @Override
    public void setThumbnailPhotoFileName(String fileName) {

    }

    @Override
    public String getDialogHeading(Context context) {
        return null;
    }

    @Override
    public String getOfflineText(Context context) {
        return null;
    }

    @Override
    public String getSaveButtonText(Context context) {
        return null;
    }

    @Override
    public String getImageType(Context context) {
        return null;
    }

    @Override
    public long getUploadSize() {
        return 0;
    }

    @Override
    public void setUploadSize(long fileSize) {

    }

    @Override
    public void update() throws SQLException {
        // Not currently implemented
    }
}
