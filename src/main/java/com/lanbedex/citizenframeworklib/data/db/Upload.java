/*
 * Maps one uploaded document to an ORMLite table row: when it was uploaded, descriptive text, the
 * case or application it belongs to, details of the stored file and the required document it
 * answers, plus a flag for whether it has been downloaded. All fields are plain columns with
 * getters and setters, except the key, which the database assigns and callers can only read.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Document the user has uploaded, with the case or application it was uploaded for.
 */
@DatabaseTable
public class Upload {

    /**
     * Set by ORMLite on insert; it stays 0 on an object that has not been saved.
     */
    @DatabaseField(generatedId = true)
    private long internalUploadID;

    @DatabaseField
    private Date uploadDataTime;

    @DatabaseField
    private String description;

    @DatabaseField
    private String name;

    /**
     * Kept as text, not a number, so whatever form the caller supplies is stored unchanged.
     */
    @DatabaseField
    private String age;

    @DatabaseField
    private String caseType;

    @DatabaseField
    private String relatedCaseType;

    @DatabaseField
    private String reference;

    @DatabaseField
    private String fileName;

    /**
     * A primitive, so uploads created without setDownloaded start as false.
     */
    @DatabaseField
    private boolean downloaded;

    /**
     * Stored as a string, not a Date, unlike uploadDataTime.
     */
    @DatabaseField
    private String clientDateOfBirth;

    @DatabaseField
    private String listCustomBodyText;

    /**
     * This and the next three columns describe the stored file: its ID, type, size and extension.
     */
    @DatabaseField
    private String documentID;

    @DatabaseField
    private String documentType;

    /**
     * Primitive long, so an unknown size reads as 0 rather than null.
     */
    @DatabaseField
    private long documentSize;

    @DatabaseField
    private String documentExtension;

    /**
     * Links the upload to a required document by its ID and category, both plain string columns
     * with no foreign-key mapping.
     */
    @DatabaseField
    private String requiredDocumentID;

    @DatabaseField
    private String requiredDocumentCategory;

    public long getInternalUploadID() {
        return internalUploadID;
    }

    public Date getUploadDataTime() {
        return uploadDataTime;
    }

    public void setUploadDataTime(Date uploadDataTime) {
        this.uploadDataTime = uploadDataTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCaseType() {
        return caseType;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    public String getRelatedCaseType() {
        return relatedCaseType;
    }

    public void setRelatedCaseType(String relatedCaseType) {
        this.relatedCaseType = relatedCaseType;
    }

    public String getReference() {
        return reference;
    }

    /**
     * Spelled setreference with a lower-case r; there is no setReference, so callers must use this
     * name.
     */
    public void setreference(String reference) {
        this.reference = reference;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getClientDateOfBirth() {
        return clientDateOfBirth;
    }

    public void setClientDateOfBirth(String clientDateOfBirth) {
        this.clientDateOfBirth = clientDateOfBirth;
    }

    public String getListCustomBodyText() {
        return listCustomBodyText;
    }

    public void setListCustomBodyText(String listCustomBodyText) {
        this.listCustomBodyText = listCustomBodyText;
    }

    public String getDocumentID() {
        return documentID;
    }

    public void setDocumentID(String documentID) {
        this.documentID = documentID;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public long getDocumentSize() {
        return documentSize;
    }

    public void setDocumentSize(long documentSize) {
        this.documentSize = documentSize;
    }

    public String getDocumentExtension() {
        return documentExtension;
    }

    public void setDocumentExtension(String documentExtension) {
        this.documentExtension = documentExtension;
    }

    public String getRequiredDocumentID() {
        return requiredDocumentID;
    }

    public void setRequiredDocumentID(String requiredDocumentID) {
        this.requiredDocumentID = requiredDocumentID;
    }

    public String getRequiredDocumentCategory() {
        return requiredDocumentCategory;
    }

    public void setRequiredDocumentCategory(String requiredDocumentCategory) {
        this.requiredDocumentCategory = requiredDocumentCategory;
    }
}
