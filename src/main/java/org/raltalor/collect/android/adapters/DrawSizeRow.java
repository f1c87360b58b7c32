/*
 * Image view that draws one horizontal line across its full width at mid height, which
 * DrawSizeAdapter uses as a preview of a stroke width.
 */
package org.raltalor.collect.android.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class DrawSizeRow extends AppCompatImageView {
    private Paint mPaint;
    private Paint borderPaint;

    public DrawSizeRow(Context context) {
        this(context, null);
    }

    public DrawSizeRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawSizeRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        // This is the starting thickness until setStrokeWidth replaces it.
        mPaint.setStrokeWidth(4);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStrokeWidth(4);
    }

    public void setStrokeWidth(int width) {
        mPaint.setStrokeWidth(width);
        // Requests a redraw so the new thickness appears.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer middle of the view, e.g. 23 for a height of 47; the line is centred on it, so a
        // thick line spreads equally above and below.
        int y = getHeight() / 2;
        canvas.drawLine(0, y, getWidth(), y, mPaint);
    }
}
