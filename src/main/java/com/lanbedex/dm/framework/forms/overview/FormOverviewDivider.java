/*
 * A list element that holds only a group title and marks a section break; its superclass is built
 * with null and false values.
 */
package com.lanbedex.dm.framework.forms.overview;

import org.raltalor.collect.android.logic.HierarchyElement;

public class FormOverviewDivider extends HierarchyElement {
    private final String groupTitle;

    FormOverviewDivider(String groupTitle) {
        super(null, null, null, null, false, null, null, false, false);
        this.groupTitle = groupTitle;
    }

    public String getGroupTitle() {
        return groupTitle;
    }
}
