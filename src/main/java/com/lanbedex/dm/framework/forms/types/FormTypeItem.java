/*
 * Form types list row; its external ID keys starring and it holds a starred flag.
 */
package com.lanbedex.dm.framework.forms.types;

public interface FormTypeItem {
	String getExternalID();

	long getInternalID();

	String getDisplayText();

	boolean isStarred();

	void setStarred(final boolean value);

	String getDescriptionText();

	String getHeaderGroup();
}
