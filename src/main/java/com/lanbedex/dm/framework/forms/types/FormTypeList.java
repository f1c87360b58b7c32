/*
 * Positional lookup of the form type item at an index in a list.
 */
package com.lanbedex.dm.framework.forms.types;

public interface FormTypeList {
	FormTypeItem getFormTypeItem(final int pos);
}
