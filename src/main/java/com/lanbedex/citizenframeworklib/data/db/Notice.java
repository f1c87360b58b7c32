/*
 * Stores one notice as an ORMLite row: its ID, title, creation time, case type and reference, file
 * name and extension, two flags, and the client's name, age and birth date. It mirrors Document,
 * with three differences: a separate fileRead flag, an ID read through getNoticeHeaderID, and
 * clientAge held as a String rather than an int.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Electronic notice of the signed-in user; fileRead keeps whether the user has opened it.
 */
@DatabaseTable
public class Notice {

    /**
     * The database generates this key on create. It has no accessor.
     */
    @DatabaseField(generatedId = true)
    private long internalID;

    /**
     * canBeNull = false makes the column NOT NULL, so saving a Notice without this ID fails with
     * an SQL error. The field is read and written only through getNoticeHeaderID and
     * setNoticeHeaderID.
     */
    @DatabaseField(canBeNull = false)
    private String eNoticeID;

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
    private String caseReference;

    /**
     * downloaded and fileRead are independent primitive booleans that both start as false. A
     * notice can therefore be marked read without being marked downloaded, and nothing here ties
     * the two together.
     */
    @DatabaseField
    private boolean downloaded;

    @DatabaseField
    private boolean fileRead;

    @DatabaseField
    private String extension;

    @DatabaseField
    private String fileName;

    @DatabaseField
    private String clientName;

    /**
     * This is kept as text here, unlike Document's int, so an unset age is null rather than 0.
     */
    @DatabaseField
    private String clientAge;

    @DatabaseField
    private String clientDateOfBirth;

    @DatabaseField
    private String customData;

    /**
     * The accessor name differs from the field, eNoticeID, so a query must use the column name
     * eNoticeID, not noticeHeaderID.
     */
    public String getNoticeHeaderID() {
        return eNoticeID;
    }

    public void setNoticeHeaderID(String eNoticeID) {
        this.eNoticeID = eNoticeID;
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

    public String getCaseReference() {
        return caseReference;
    }

    public void setCaseReference(String caseReference) {
        this.caseReference = caseReference;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isFileRead() {
        return fileRead;
    }

    /**
     * The flag is written as given, so passing false marks the notice unread again.
     */
    public void setFileAsRead(boolean fileRead) {
        this.fileRead = fileRead;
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

    public String getClientAge() {
        return clientAge;
    }

    public void setClientAge(String clientAge) {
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
