/*
 * Lists the six drawing modes, DRAW through SELECT, as plain constants.
 */
package org.raltalor.collect.android.views.drawing;

public enum DrawingMode {
    DRAW,
    TEXT,
    ERASER,
    PAN,
    LASSO,
    SELECT
}
