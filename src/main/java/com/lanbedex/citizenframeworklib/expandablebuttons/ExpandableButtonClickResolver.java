/*
 * Callback that receives the ExpandableButtonData of whichever button or sub-option was clicked.
 */
package com.lanbedex.citizenframeworklib.expandablebuttons;

public interface ExpandableButtonClickResolver {
    void onClick(ExpandableButtonData data);
}
