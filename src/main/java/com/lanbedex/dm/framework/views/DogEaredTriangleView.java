/*
 * A view that fills a right triangle along its top edge in the dog_ear_triangle color. The color
 * is set once at construction, and the shape is rebuilt from the current width on every draw.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanbedex.dm.framework.R;

public class DogEaredTriangleView extends View {

    private final Paint paint = new Paint();
    private final Path path = new Path();

    public DogEaredTriangleView(Context context) {
        super(context);
        init();
    }

    public DogEaredTriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DogEaredTriangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint.setColor(ContextCompat.getColor(getContext(), R.color.dog_ear_triangle));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Update height as width could have changed
        int height = getWidth() / 2;

        // Clearing the path first stops the previous frame's outline from being drawn again
        // alongside the new one.
        path.reset();
        // With h as half the width, the corners are (h,0), (2h,0) and (2h,h). For example, width
        // 40 gives (20,0), (40,0), (40,20), so the right angle sits at the top-right corner.
        path.moveTo(height, 0);
        path.lineTo(height * 2, 0);
        path.lineTo(height * 2, height);
        path.lineTo(height, 0);
        path.close();

        canvas.drawPath(path, paint);
    }
}
