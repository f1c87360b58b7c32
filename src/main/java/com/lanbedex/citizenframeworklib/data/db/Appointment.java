/*
 * Stores one appointment as an ORMLite row: identifiers, contact and party names, notes, a time
 * span and a location. Times appear in two forms: appointmentDate and dueDate are Date columns,
 * while the start, end and calendar times are String columns. A query therefore compares the first
 * pair as dates and the rest as text. getImage and getImageID both read imageID, and setImage is
 * the only way to write it.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Appointment row; the address and its coordinates are stored flat, and imageID names the location
 * image.
 */
@DatabaseTable
public class Appointment {

    /**
     * The database assigns this key on create. No accessor exposes it, so appointmentID is the
     * only identifier callers see.
     */
    @DatabaseField(generatedId = true)
    private long internalID;

    /**
     * No unique constraint is declared, so storing the same appointmentID twice produces two rows.
     */
    @DatabaseField
    private String appointmentID;

    @DatabaseField
    private String type;

    @DatabaseField
    private String phoneNumber;

    /**
     * Both Date columns may be null because canBeNull is left at its default. ORMLite converts
     * them with its default date type for the database.
     */
    @DatabaseField
    private Date appointmentDate;

    @DatabaseField
    private Date dueDate;

    /**
     * imageID and imageFile are set separately, and nothing here keeps them consistent with each
     * other.
     */
    @DatabaseField
    private String imageID;

    @DatabaseField
    private String imageFile;

    /**
     * These four are plain text, unlike appointmentDate and dueDate, so no date conversion happens
     * when they are saved or loaded.
     */
    @DatabaseField
    private String startDateTime;

    @DatabaseField
    private String endDateTime;

    @DatabaseField
    private String calendarStartTime;

    @DatabaseField
    private String calendarEndTime;

    @DatabaseField
    private String meetingWith;

    @DatabaseField
    private String clients;

    @DatabaseField
    private String notes;

    @DatabaseField
    private String address;

    /**
     * These are primitive doubles, so an appointment whose coordinate setters are never called
     * stores 0.0 for both. A real position at latitude 0, longitude 0 therefore looks the same as
     * no position.
     */
    @DatabaseField
    private double latitude;

    @DatabaseField
    private double longitude;

    public String getAppointmentID() {
        return appointmentID;
    }

    public void setAppointmentID(String appointmentID) {
        this.appointmentID = appointmentID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Date getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(Date appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public String getImage() {
        return imageID;
    }

    /**
     * There is no setImageID. This method writes the imageID column that both getImage and
     * getImageID return.
     */
    public void setImage(String imageID) {
        this.imageID = imageID;
    }

    public String getImageFile() {
        return imageFile;
    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public String getCalendarStartTime() {
        return calendarStartTime;
    }

    public void setCalendarStartTime(String calendarStartTime) {
        this.calendarStartTime = calendarStartTime;
    }

    public String getCalendarEndTime() {
        return calendarEndTime;
    }

    public void setCalendarEndTime(String calendarEndTime) {
        this.calendarEndTime = calendarEndTime;
    }

    public String getMeetingWith() {
        return meetingWith;
    }

    public void setMeetingWith(String meetingWith) {
        this.meetingWith = meetingWith;
    }

    public String getClients() {
        return clients;
    }

    public void setClients(String clients) {
        this.clients = clients;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * The location image of the appointment's address, the same column as getImage.
     */
    public String getImageID() {
        return imageID;
    }
}
