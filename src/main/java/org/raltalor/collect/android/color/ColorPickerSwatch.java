/*
 * Draws a filled circle in the given colour, adds a white stroked ring when checked, and passes
 * its colour to the listener when clicked.
 */
package org.raltalor.collect.android.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A round colour sample of the colour picker; the selected one has a white ring inside.
 */
public class ColorPickerSwatch extends View {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean checked;

    public ColorPickerSwatch(Context context, int color, boolean checked, OnColorSelectedListener listener) {
        super(context);
        this.checked = checked;
        fill.setColor(color);
        ring.setColor(Color.WHITE);
        ring.setStyle(Paint.Style.STROKE);
        // Three density-independent pixels converted to pixels.
        ring.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        // The listener is captured here; a null listener makes a click throw.
        setOnClickListener(v -> listener.onColorSelected(color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shorter side sets the radius, so the circle fits a non-square view; for example,
        // 96x96 px gives a radius of 48 and a ring radius of 28.8.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, fill);
        if (checked) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * 0.6f, ring);
        }
    }
}
