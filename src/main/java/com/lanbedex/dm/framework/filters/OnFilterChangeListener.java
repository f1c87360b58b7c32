/*
 * Callbacks a FilterView uses to open a value sheet or report an inline selection change.
 */
package com.lanbedex.dm.framework.filters;

import com.lanbedex.dm.framework.db.Filter;

public interface OnFilterChangeListener {

    void showBottomSheet(Filter filter);

    void onSelectionChange(Filter filter, String code, boolean selected);

}
