/*
 * Stores the metadata of one document as an ORMLite row. It holds the header ID, title, creation
 * time, case details, file name and extension, a downloaded flag, and the client's name, age and
 * birth date. createdDateTime is a Date column, while the client's birth date is text. The row
 * describes the file, and downloaded records whether the file is on the device.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Document of the signed-in user; the file itself is downloaded on demand, and downloaded tells
 * whether it is on the device.
 */
@DatabaseTable
public class Document {

    /**
     * The database generates this key when the row is created. It has no accessor.
     */
    @DatabaseField(generatedId = true)
    private long internalID;

    /**
     * canBeNull = false makes the column NOT NULL, so creating or updating a Document without a
     * documentHeaderID fails with an SQL error. No uniqueness is declared, so duplicate header IDs
     * are accepted.
     */
    @DatabaseField(canBeNull = false)
    private String documentHeaderID;

    @DatabaseField
    private String title;

    /**
     * The creation time is a Date column and may be null.
     */
    @DatabaseField
    private Date createdDateTime;

    @DatabaseField
    private String caseType;

    @DatabaseField
    private String reference;

    /**
     * This is a primitive boolean, so a new row stores false until setDownloaded(true) is called
     * and the row is saved.
     */
    @DatabaseField
    private boolean downloaded;

    /**
     * extension and fileName are separate columns. Nothing here checks that they agree.
     */
    @DatabaseField
    private String extension;

    @DatabaseField
    private String fileName;

    @DatabaseField
    private String clientName;

    /**
     * This is an int here but a String in Notice. It is stored separately from clientDateOfBirth,
     * so it is never recomputed from that date, and an unset age reads as 0.
     */
    @DatabaseField
    private int clientAge;

    /**
     * The birth date is kept as text without date conversion.
     */
    @DatabaseField
    private String clientDateOfBirth;

    @DatabaseField
    private String customData;

    public String getDocumentHeaderID() {
        return documentHeaderID;
    }

    public void setDocumentHeaderID(String documentHeaderID) {
        this.documentHeaderID = documentHeaderID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(Date createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public String getCaseType() {
        return caseType;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public int getClientAge() {
        return clientAge;
    }

    public void setClientAge(int clientAge) {
        this.clientAge = clientAge;
    }

    public String getClientDateOfBirth() {
        return clientDateOfBirth;
    }

    public void setClientDateOfBirth(String clientDateOfBirth) {
        this.clientDateOfBirth = clientDateOfBirth;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }
}
