/*
 * Wraps a private SharedPreferences file so the drawing screen can restore its last colour, mode,
 * tool, paint style and width-list position. Each getter reads one key and falls back to a fixed
 * default. Each setter writes the key back with apply. Enum values are stored by name and rebuilt
 * with valueOf.
 */
package org.raltalor.collect.android.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;

import org.raltalor.collect.android.views.drawing.DrawingMode;
import org.raltalor.collect.android.views.drawing.DrawingTool;

/**
 * The drawing screen's last colour, mode, tool, paint style and pen width, kept in their own
 * preferences file.
 */
public class DrawPreferences {
    /**
     * These key names are the stored format; renaming one makes earlier saved values unreachable,
     * and the getters then return their defaults.
     */
    private static final String KEY_COLOR = "drawColor";
    private static final String KEY_MODE = "drawMode";
    private static final String KEY_TOOL = "drawTool";
    private static final String KEY_STYLE = "paintStyle";
    private static final String KEY_WIDTH_POSITION = "drawWidthPosition";
    /**
     * Position 5 of the size list, a width of 10.
     */
    private static final int DEFAULT_WIDTH_POSITION = 5;

    private final SharedPreferences sharedPreferences;

    public DrawPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences("drawPreferences", Context.MODE_PRIVATE);
    }

    public int getDrawColor() {
        return sharedPreferences.getInt(KEY_COLOR, Color.BLACK);
    }

    public void setDrawColor(int color) {
        // apply writes to disk in the background, but the next getter sees the new value at once
        // from memory.
        sharedPreferences.edit().putInt(KEY_COLOR, color).apply();
    }

    public DrawingMode getDrawMode() {
        // valueOf throws IllegalArgumentException if the stored name no longer matches a constant,
        // for example after an enum constant is renamed.
        return DrawingMode.valueOf(sharedPreferences.getString(KEY_MODE, DrawingMode.DRAW.name()));
    }

    public void setDrawMode(DrawingMode mode) {
        sharedPreferences.edit().putString(KEY_MODE, mode.name()).apply();
    }

    public DrawingTool getDrawTool() {
        return DrawingTool.valueOf(sharedPreferences.getString(KEY_TOOL, DrawingTool.PEN.name()));
    }

    public void setDrawTool(DrawingTool tool) {
        sharedPreferences.edit().putString(KEY_TOOL, tool.name()).apply();
    }

    public Paint.Style getPaintStyle() {
        return Paint.Style.valueOf(sharedPreferences.getString(KEY_STYLE, Paint.Style.STROKE.name()));
    }

    public void setPaintStyle(Paint.Style style) {
        sharedPreferences.edit().putString(KEY_STYLE, style.name()).apply();
    }

    /**
     * Stored as a position in the size list, not as the width itself.
     */
    public int getDrawWidthPosition() {
        return sharedPreferences.getInt(KEY_WIDTH_POSITION, DEFAULT_WIDTH_POSITION);
    }

    public void setDrawWidthPosition(int position) {
        sharedPreferences.edit().putInt(KEY_WIDTH_POSITION, position).apply();
    }
}
