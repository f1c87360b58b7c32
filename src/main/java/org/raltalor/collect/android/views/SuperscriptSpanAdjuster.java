/*
 * A span that lifts text by half its font ascent, applied both when measuring and when drawing so
 * that layout and rendering agree.
 */
package org.raltalor.collect.android.views;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Raises text by half the font's ascent, e.g. the asterisk after a required field's label.
 */
public class SuperscriptSpanAdjuster extends MetricAffectingSpan {
    private static final double RATIO = 0.5;

    @Override
    public void updateDrawState(TextPaint paint) {
        // Ascent is negative, so e.g. an ascent of -20 gives a shift of -10, raising the text by
        // 10 px.
        paint.baselineShift += (int) (paint.ascent() * RATIO);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.baselineShift += (int) (paint.ascent() * RATIO);
    }
}
