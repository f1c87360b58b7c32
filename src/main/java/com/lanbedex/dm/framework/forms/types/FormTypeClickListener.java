/*
 * Row callbacks: tapping the item, its star, or its description icon.
 */
package com.lanbedex.dm.framework.forms.types;

public interface FormTypeClickListener {
	void onClick(final FormTypeItem item);
	void onStarClick(final FormTypeItem item);
	void onDescriptionIconClick(final FormTypeItem item);
}
