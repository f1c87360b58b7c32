/*
 * Lists the two drawing capture forms, BITMAP and BYTES, as plain constants.
 */
package org.raltalor.collect.android.views.drawing;

public enum DrawingCapture {
    BITMAP,
    BYTES
}
