/*
 * Lists the seven drawing tools, PEN through PAN, as plain constants.
 */
package org.raltalor.collect.android.views.drawing;

public enum DrawingTool {
    PEN,
    LINE,
    ARROW,
    RECTANGLE,
    CIRCLE,
    ELLIPSE,
    PAN
}
