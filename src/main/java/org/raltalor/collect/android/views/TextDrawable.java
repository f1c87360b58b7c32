/*
 * A Drawable sized to one line of its text, measured with a copy of a text view's paint and
 * colour; it draws the text with the top of that line at the top of its bounds.
 */
package org.raltalor.collect.android.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.widget.TextView;

/**
 * Draws a short text, e.g. a currency symbol, in the font, size and colour of a text view, so it
 * can sit beside the view's text as a compound drawable.
 */
public class TextDrawable extends Drawable {
    private final String text;
    private final TextPaint paint;

    public TextDrawable(TextView view, String text) {
        this.text = text;
        // Copies the paint, so later changes to the view's text size or colour don't reach this
        // drawable.
        paint = new TextPaint(view.getPaint());
        paint.setColor(view.getCurrentTextColor());
        setBounds(0, 0, (int) Math.ceil(paint.measureText(text)), (int) Math.ceil(paint.descent() - paint.ascent()));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The baseline sits at -ascent below the top, which matches the height set as descent
        // minus ascent.
        canvas.drawText(text, bounds.left, bounds.top - paint.ascent(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The glyphs leave the rest of the bounds clear.
        return PixelFormat.TRANSLUCENT;
    }
}
