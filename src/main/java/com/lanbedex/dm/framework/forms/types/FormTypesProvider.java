/*
 * Parent-fragment contract giving child fragments the form type lists, starred empty text, and
 * click handlers.
 */
package com.lanbedex.dm.framework.forms.types;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface FormTypesProvider {
	LiveData<List<FormTypeItem>> getFormTypesEvent();
	LiveData<List<FormTypeItem>> getStarredTypesEvent();
	String getStarredEmptyText();
	void onItemClicked(final FormTypeItem item);
	void onStarClick(final FormTypeItem item);
}
