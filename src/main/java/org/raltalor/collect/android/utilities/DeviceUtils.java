/*
 * Two static lookups on a context: the date picker dialog style resolved from the current theme,
 * and the display height in pixels.
 */
package org.raltalor.collect.android.utilities;

import android.content.Context;
import android.util.TypedValue;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * The theme's date picker dialog style, or 0 (the platform default) when the theme sets none.
     */
    public static int getDatePickerDialogTheme(Context context) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, attribute references are followed to the final style; when
        // nothing resolves, the fresh TypedValue keeps resourceId 0.
        context.getTheme().resolveAttribute(android.R.attr.datePickerDialogTheme, value, true);
        return value.resourceId;
    }

    public static int getScreenHeight(Context context) {
        // Reads the current display metrics, so the value follows the orientation at the time of
        // the call.
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
