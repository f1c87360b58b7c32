/*
 * Persists one dashboard card as an ORMLite row: a type string, a count, an array of tags and a
 * details string. It also has a generated ID that callers can read.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Dashboard card; its type picks the card class and details holds the card's JSON.
 */
@DatabaseTable
public class Dashboard {

    /**
     * Unlike most tables here, this generated ID has a getter, so callers can tell stored cards
     * apart by it.
     */
    @DatabaseField(generatedId = true)
    private long internalDashboardID;

    @DatabaseField
    private String type;

    /**
     * This is a primitive int, so a card whose count is never set stores 0.
     */
    @DatabaseField
    private int count;

    /**
     * SERIALIZABLE stores the whole array as a single Java-serialized value rather than one entry
     * per tag, so SQL cannot filter on an individual tag.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private String[] tags;

    @DatabaseField
    private String details;

    public long getInternalDashboardID() {
        return internalDashboardID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
