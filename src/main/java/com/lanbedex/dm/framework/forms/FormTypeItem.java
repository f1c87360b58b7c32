/*
 * Read access to one form type's labels, IDs and header group, plus a starred flag that can be
 * changed.
 */
package com.lanbedex.dm.framework.forms;

public interface FormTypeItem {

    String getDisplayText();
    String getExternalID();
    long getInternalID();
    String getDescriptionText();
    String getHeaderGroup();

    boolean isStarred();
    void setStarred(final boolean isStarred);
}
