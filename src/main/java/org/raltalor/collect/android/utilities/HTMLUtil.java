/*
 * Contract for putting HTML-formatted text into a TextView.
 */
package org.raltalor.collect.android.utilities;

import android.widget.TextView;

/**
 * Renders HTML text into a view the way the app does elsewhere.
 */
public interface HTMLUtil {
    void setHTML(TextView view, String html);
}
