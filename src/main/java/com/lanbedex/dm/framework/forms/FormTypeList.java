/*
 * Looks up the form-type item shown at a given list position.
 */
package com.lanbedex.dm.framework.forms;

public interface FormTypeList {

    FormTypeItem getFormTypeItem(final int position);
}
