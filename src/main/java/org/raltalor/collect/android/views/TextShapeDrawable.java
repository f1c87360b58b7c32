/*
 * An oval ShapeDrawable filled with one colour, with a text drawn centred over it at half the
 * shorter side of its bounds. The nested Builder implements both builder interfaces and returns
 * itself from each step. So beginConfig, the option calls and endConfig all act on one object,
 * which buildRound passes to the private constructor.
 */
package org.raltalor.collect.android.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * A coloured shape with a short text centred on it, e.g. a person's initials in a circle.
 * Made with builder().beginConfig()...endConfig().buildRound(text, color).
 */
public class TextShapeDrawable extends ShapeDrawable {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int width;
    private final int height;

    /**
     * The option steps; endConfig switches back to building.
     */
    public interface IConfigBuilder {
        IConfigBuilder bold();

        IConfigBuilder textColor(int color);

        IConfigBuilder width(int width);

        IConfigBuilder height(int height);

        IShapeBuilder endConfig();
    }

    public interface IShapeBuilder {
        IConfigBuilder beginConfig();

        TextShapeDrawable buildRound(String text, int color);
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    private TextShapeDrawable(Builder builder, String text, int color) {
        super(new OvalShape());
        // A null text is stored as empty, so draw never receives null.
        this.text = text == null ? "" : text;
        width = builder.width;
        height = builder.height;
        // The shape's own paint fills the oval; textPaint only draws the text.
        getPaint().setColor(color);
        textPaint.setColor(builder.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(builder.bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        // The text size follows the current bounds, e.g. bounds of 96 by 64 px give 32 px text.
        textPaint.setTextSize(Math.min(bounds.width(), bounds.height()) / 2f);
        // Shifts the baseline by half of descent plus ascent so the glyphs' vertical middle sits
        // at the centre, e.g. an ascent of -30 and a descent of 8 put the baseline 11 px below
        // centre.
        float y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, bounds.centerX(), y, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    private static class Builder implements IConfigBuilder, IShapeBuilder {
        private boolean bold = false;
        private int textColor = Color.WHITE;
        /**
         * Width and height are -1 until set, and the intrinsic size getters return them as they
         * are; -1 is Drawable's value for no intrinsic size.
         */
        private int width = -1;
        private int height = -1;

        @Override
        public IConfigBuilder bold() {
            bold = true;
            return this;
        }

        @Override
        public IConfigBuilder textColor(int color) {
            textColor = color;
            return this;
        }

        @Override
        public IConfigBuilder width(int width) {
            this.width = width;
            return this;
        }

        @Override
        public IConfigBuilder height(int height) {
            this.height = height;
            return this;
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }

        @Override
        public IConfigBuilder beginConfig() {
            return this;
        }

        @Override
        public TextShapeDrawable buildRound(String text, int color) {
            return new TextShapeDrawable(this, text, color);
        }
    }
}
