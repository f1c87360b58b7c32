/*
 * Displays a drawable through an image matrix built from two parts: baseMatrix fits and centres
 * the drawable, and zoomMatrix holds the user's pinch and drag on top of it. Touches go to the
 * scale detector first, and drags reach the gesture detector only while no pinch is in progress.
 * Every change rebuilds drawMatrix as base followed by zoom. fitImage discards the zoom whenever
 * the size or the drawable changes.
 */
package com.lanbedex.dm.framework.views.ZoomableImageView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that is zoomed by pinching (between 1x and 5x of the fitted image) and moved by
 * dragging.
 */
public class ZoomableImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 5f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Current zoom level, kept in step with zoomMatrix; 1 means the fitted image with no zoom.
     */
    private float scale = 1f;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only takes effect with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                ZoomableImageView.this.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // onScroll reports the distance as old position minus new, so it is negated to
                // move the image with the finger.
                onDrag(-distanceX, -distanceY);
                return true;
            }
        });
        setOnTouchListener((v, event) -> {
            scaleDetector.onTouchEvent(event);
            // Skipping the gesture detector during a pinch keeps the fingers' motion from also
            // panning the image.
            if (!scaleDetector.isInProgress()) {
                gestureDetector.onTouchEvent(event);
            }
            // Consuming every touch keeps the rest of the gesture coming to this view.
            return true;
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public void setImageDrawable(android.graphics.drawable.Drawable drawable) {
        super.setImageDrawable(drawable);
        // The superclass constructor can call this before this class's fields are initialised, so
        // baseMatrix may still be null here.
        if (baseMatrix != null) {
            fitImage();
        }
    }

    private void fitImage() {
        zoomMatrix.reset();
        scale = 1f;
        baseMatrix.reset();
        // Without a drawable or a laid-out size, the base stays the identity matrix.
        if (getDrawable() != null && getWidth() > 0 && getHeight() > 0) {
            float dw = getDrawable().getIntrinsicWidth();
            float dh = getDrawable().getIntrinsicHeight();
            if (dw > 0 && dh > 0) {
                // Example: a 200x100 drawable in a 400x400 view gives fit = min(2, 4) = 2, so the
                // image becomes 400x200 and is moved down by (400-200)/2 = 100 to centre it.
                float fit = Math.min(getWidth() / dw, getHeight() / dh);
                baseMatrix.postScale(fit, fit);
                baseMatrix.postTranslate((getWidth() - dw * fit) / 2f, (getHeight() - dh * fit) / 2f);
            }
        }
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies the zoom after the fit, so pinch focus points and drags work in view
        // coordinates.
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }

    private void onDrag(float dx, float dy) {
        // At 1x drags are ignored, so the fitted image cannot be pushed off-centre.
        if (scale > 1f) {
            zoomMatrix.postTranslate(dx, dy);
            applyMatrix();
        }
    }

    private void onScale(float scaleFactor, float focusX, float focusY) {
        // Example: at scale 4 a factor of 1.5 gives 6, which is clamped to 5. zoomMatrix is then
        // scaled by 5/4 = 1.25 around the focus, so the matrix grows only by the allowed ratio.
        float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * scaleFactor));
        zoomMatrix.postScale(newScale / scale, newScale / scale, focusX, focusY);
        scale = newScale;
        // The clamp returns exactly 1f, so this test is reliable. Resetting drops any leftover
        // drag offset and returns the image to its fitted place.
        if (scale == 1f) {
            zoomMatrix.reset();
        }
        applyMatrix();
    }
}
