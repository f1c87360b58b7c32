/*
 * Callbacks from CollapsibleList when its sheet expands or the visible list height changes.
 */
package com.lanbedex.dm.framework.collapsiblelist;

public interface ListExpandListener {
    void onExpand();
    void onHeightChange(int newHeight);
}
