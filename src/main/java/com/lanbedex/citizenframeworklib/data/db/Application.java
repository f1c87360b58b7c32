/*
 * Stores one application as an ORMLite row whose columns are all strings. The class has no logic
 * beyond getters and setters. Because no tableName is given, ORMLite derives the table name from
 * the class name, and by default it reads and writes the fields directly rather than through the
 * accessors.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Application row of the signed-in user; dates are kept as the ISO strings the server sends and
 * custom links as JSON.
 */
@DatabaseTable
public class Application {

    /**
     * The database fills this key when the row is created. It has no getter or setter, so callers
     * cannot read or change it through this class.
     */
    @DatabaseField(generatedId = true)
    private long internalID;

    @DatabaseField
    private String status;

    @DatabaseField
    private String type;

    /**
     * The date columns hold text, so any database query that orders or compares them works on the
     * strings, not on date values.
     */
    @DatabaseField
    private String dateLastAccessed;

    @DatabaseField
    private String dueDate;

    @DatabaseField
    private String dateSubmitted;

    @DatabaseField
    private String reference;

    /**
     * Both custom columns keep their text exactly as set. Nothing here parses or validates it.
     */
    @DatabaseField
    private String customData;

    @DatabaseField
    private String customURLLinks;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDateLastAccessed() {
        return dateLastAccessed;
    }

    public void setDateLastAccessed(String dateLastAccessed) {
        this.dateLastAccessed = dateLastAccessed;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getDateSubmitted() {
        return dateSubmitted;
    }

    public void setDateSubmitted(String dateSubmitted) {
        this.dateSubmitted = dateSubmitted;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public String getCustomURLLinks() {
        return customURLLinks;
    }

    public void setCustomURLLinks(String customURLLinks) {
        this.customURLLinks = customURLLinks;
    }
}
