package com.lanbedex.dm.framework.forms;

import org.raltalor.collect.android.logic.HierarchyElement;

/**
 * HierarchyElement to display a group or question divider in FormOverview
 */
class FormOverviewDivider extends HierarchyElement {
    private final String groupTitle;

    /**
     * Form overview divider to display a group or question divider in FormOverview
     * @param groupTitle String to display as the group divider
     */
    FormOverviewDivider(String groupTitle) {
        // Empty element with nulls and false flags; only groupTitle carries data, and the adapter
        // treats it as a divider by type.
        super(null, null, null, null, false, null, null, false, false);
        this.groupTitle = groupTitle;
    }

    /** @return String value for rendering a divider text string */
    public String getGroupTitle() {
        return groupTitle;
    }
}
