/*
 * Holds one allegation category, with its display text, type name, colour, icon resource and
 * optional system-of-record ID. The internal ID doubles as the Uploadable internal ID. Two
 * instances are equal when their sorIDs match, while the hash is taken from the text.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.upload.Uploadable;
import com.j256.ormlite.field.DatabaseField;

import java.util.Objects;

public class AllegationType implements Uploadable {

    public static final String COLUMN_NAME_SOR_ID = "sorID";
    public static final String COLUMN_NAME_TEXT = "text";
    public static final String COLUMN_NAME_COLOUR = "colour";

    /**
     * The generated key that getInternalID reports to the upload layer.
     */
    @DatabaseField(generatedId = true)
    private long internalAllegationID;

    @DatabaseField(canBeNull = false)
    private String text;

    @DatabaseField(canBeNull = false)
    private String allegationTypeName;

    @DatabaseField(canBeNull = false)
    private String colour;

    @DatabaseField(canBeNull = false)
    private int iconResID;

    @DatabaseField(canBeNull = true)
    private String sorID;

    /**
     * Returns the generated internal allegation ID.
     */
    @Override
    public long getInternalID() {
        return getInternalAllegationID();
    }

    @Override
    public void setSORID(String id) {
        sorID = id;
    }

    @Override
    public String getSORID() {
        return sorID;
    }

    public String getSorID() {
        return sorID;
    }

    public long getInternalAllegationID() {
        return internalAllegationID;
    }

    public String getText() {
        return this.text;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public String getAllegationTypeName() {
        return this.allegationTypeName;
    }

    public void setAllegationTypeName(final String allegationTypeName) {
        this.allegationTypeName = allegationTypeName;
    }

    public String getColour() {
        return this.colour;
    }

    public void setColour(final String colour) {
        this.colour = colour;
    }

    public int getIconResID() {
        return this.iconResID;
    }

    public void setIconResID(final int iconResID) {
        this.iconResID = iconResID;
    }

    /**
     * Compares only sorID, so two unsynced types whose sorID is null count as equal, while a
     * non-AllegationType argument, including null, gives false.
     */
    @Override
    public boolean equals(final Object o) {
        if (o instanceof AllegationType) {
            // Compares sorID, which may be null on either side.
            return Objects.equals(((AllegationType) o).sorID, sorID);
        }
        return false;
    }

    /**
     * Relies on text being set; the column is declared non-null, so a loaded row always has it.
     */
    @Override
    public int hashCode() {
        return text.hashCode();
    }
}
