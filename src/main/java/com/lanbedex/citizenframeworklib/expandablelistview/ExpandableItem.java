/*
 * Wraps one list data object together with its expanded flag and its collapsed and expanded
 * heights. As an OnSizeChangedListener it can be registered on an ExpandableLayout, and every size
 * change then overwrites expandedHeight. collapsedHeight is only changed by callers.
 */
package com.lanbedex.citizenframeworklib.expandablelistview;

public class ExpandableItem<DATA_OBJECT> implements OnSizeChangedListener {
    private final DATA_OBJECT data;
    private boolean expanded;
    private int collapsedHeight;
    private int expandedHeight;

    public ExpandableItem(DATA_OBJECT data) {
        this.data = data;
    }

    public DATA_OBJECT getData() {
        return data;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getCollapsedHeight() {
        return collapsedHeight;
    }

    public void setCollapsedHeight(int collapsedHeight) {
        this.collapsedHeight = collapsedHeight;
    }

    public int getExpandedHeight() {
        return expandedHeight;
    }

    public void setExpandedHeight(int expandedHeight) {
        this.expandedHeight = expandedHeight;
    }

    @Override
    public void onSizeChanged(int newHeight) {
        setExpandedHeight(newHeight);
    }
}
