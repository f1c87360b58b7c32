package com.lanbedex.dm.framework.interfaces;

import com.lanbedex.dm.framework.db.AllegationType;
import com.lanbedex.dm.framework.models.DMLocation;

import java.util.Collection;

/**
 * Contract for an investigation shown as a list entry. It carries its own internal ID, SOR ID,
 * investigator and allegation types, and does not extend the image relatable interface that case
 * list items use.
 */
public interface InvestigationListItem {

    /**
     * Get the underlying formatted reference value associated with this <code>ListItem</code>.
     *
     * @return the reference value as a {@link String}.
     */
    String getReference();

    /**
     * Get the underlying internal ID associated with this <code>ListItem</code>.
     *
     * @return the internal identifier.
     */
    long getInternalID();

    /**
     * Get the username of the investigator who has been assigned to this item (may be blank if nobody is assigned yet
     * for some reason).
     *
     * @return the {@link String} representing the username of the investigator.
     */
    String getUsername();

    /**
     * Get the Standard Operating Record ID attributable to this list item.
     *
     * @return the {@link String} representing the system generated ID.
     */
    String getSorID();

    /**
     * Get the &quot;printable&quot; name to go within the {@link android.widget.TextView}. This is different to
     * {@link #getReference()} as this is the translated (translation intended for human- and not machine-readable
     * values) reference to indicate to non-technical users what this is.
     *
     * @return the {@link String} name that has been translated appropriately.
     */
    String getSortDisplayValue();

    /**
     * Get the date the project was opened as a printable value, given a formatted display.
     *
     * @return the {@link String} date value to display.
     */
    String getDateOpened();

    /**
     * Get the collection of {@link AllegationType} elements associated with this <code>ListItem</code>.
     *
     * @return the {@link AllegationType}.
     */
    Collection<AllegationType> getAllegationTypes();

    /**
     * Get whether this {@link InvestigationListItem} has special cautions associated with it where those details are
     * in the custom attributes.
     *
     * @return <code>true</code> if there are special cautions; <code>false></code> otherwise.
     */
    boolean hasSpecialCautions();

    /**
     * Get a flag indicating whether this investigation has been downloaded to the current phone.
     *
     * @return <code>true</code> indicating the instance exists locally; <code>false</code> otherwise.
     */
    boolean isDownloaded();

    /**
     * Get DMLocation object of this investigation.
     */
    DMLocation getLocation();

    /**
     * Get the address of the investigation.
     */
    String getAddress();

    /**
     * Get the localised priority of the investigation record.
     *
     * @return the localised priority value.
     */
    String getLocalisedPriority();

    /**
     * Get the localised case type.
     *
     * @return the localised case type value.
     */
    String getLocalisedCaseType();
}
