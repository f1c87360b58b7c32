/*
 * A single-method interface, so a lambda can serve as the size listener.
 */
package com.lanbedex.citizenframeworklib.expandablelistview;

/**
 * Told the new height each time an ExpandableLayout changes size.
 */
public interface OnSizeChangedListener {
    void onSizeChanged(int newHeight);
}
