/*
 * Common row contract that lets FormAdapter bind drafts and submitted forms the same way.
 */
package com.lanbedex.citizenframeworklib.forms;

import java.util.Date;

public interface FormInstanceListRow {
    String getSORID();

    String getSummary();

    Date getOrderDate();

    long getInternalID();

    String getReference();

    String getLocalisedType();

    String getLocalisedStatus();

    boolean canDelete();
}
