/*
 * Callbacks a form-type row raises when the row, its star or its description icon is tapped.
 */
package com.lanbedex.dm.framework.forms;

public interface FormTypeClickListener {
    void onClick(final FormTypeItem formTypeItem);
    void onStarClick(final FormTypeItem formTypeItem);
    void onDescriptionIconClick(final FormTypeItem formTypeItem);
}
