/*
 * Lists the two drawing orientations, PORTRAIT and LANDSCAPE, as plain constants.
 */
package org.raltalor.collect.android.views.drawing;

public enum DrawingOrientation {
    PORTRAIT,
    LANDSCAPE
}
