package com.lanbedex.dm.framework.interfaces;

import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.models.DMLocation;

import java.util.Date;

/**
 * Representation of an item contained within a {@link android.widget.ListView}. Any type which should be contained
 * within a <code>ListView</code> should implement this interface.
 */
public interface CaseListItem extends ImageRelatable {

    /**
     * Get the underlying formatted reference value associated with this <code>ListItem</code>.
     *
     * @return the reference value as a {@link String}.
     */
    String getReference();

    /**
     * Get the localised case type of this list item.
     *
     * @return the localised case type value.
     */
    String getLocalisedCaseType();
    /**
     * Returns the start date and time of the next scheduled visit.
     */
    Date getNextVisitStartDateTime();
    /**
     * Returns the name of the user the case is assigned to.
     */
    String getAssignedUserName();

    /**
     * Unlike the visit dates, the assignment date is returned as a display string rather than a
     * Date.
     */
    String getDateAssigned();
    /**
     * Get the &quot;printable&quot; name to go within the {@link android.widget.TextView}. This is different to
     * {@link #getReference()} as this is the translated (translation intended for human- and not machine-readable
     * values) reference to indicate to non-technical users what this is.
     *
     * @return the {@link String} name that has been translated appropriately.
     */
    String getSortDisplayValue();

    /**
     * Get whether this {@link CaseListItem} has special cautions associated with it where those details are
     * in the custom attributes.
     *
     * @return <code>true</code> if there are special cautions; <code>false></code> otherwise.
     */
    boolean hasSpecialCautions();

    /**
     * Get a flag indicating whether this Case has been downloaded to the current phone.
     *
     * @return <code>true</code> indicating the instance exists locally; <code>false</code> otherwise.
     */
    boolean isDownloaded();

    /**
     * Returns the date and time of the last visit.
     *
     * @return the {@link Date} of the last visit.
     */
    Date getLastVisitDateTime();

    /**
     * Returns the <code>DMLocation</code> object associated with this CaseListItem entry.
     *
     * @return The <code>DMLocation</code> object associated with this CaseListItem entry.
     */
    DMLocation getLocation();


}
