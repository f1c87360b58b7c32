/*
 * Maps a titled, ordered group of required documents to an ORMLite table row whose key the
 * database assigns.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Titled group of required documents; its documents point at it by internal ID.
 */
@DatabaseTable
public class RequiredDocumentGroup {

    /**
     * Read-only here: ORMLite sets it when the row is inserted, so it stays 0 until the group has
     * been saved.
     */
    @DatabaseField(generatedId = true)
    private int internalID;

    @DatabaseField
    private String title;

    /**
     * A primitive int, so a group saved without setOrder gets 0.
     */
    @DatabaseField
    private int order;

    public int getInternalID() {
        return internalID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
