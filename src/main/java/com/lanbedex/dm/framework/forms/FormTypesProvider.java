/*
 * Supplies live lists of all and starred form types, the text for an empty starred list, and
 * handlers for item and star clicks.
 */
package com.lanbedex.dm.framework.forms;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface FormTypesProvider {

    LiveData<List<FormTypeItem>> getFormTypesEvent();
    LiveData<List<FormTypeItem>> getStarredTypesEvent();
    String getStarredEmptyText();
    void onItemClicked(final FormTypeItem formTypeItem);
    void onStarClick(final FormTypeItem formTypeItem);

}
