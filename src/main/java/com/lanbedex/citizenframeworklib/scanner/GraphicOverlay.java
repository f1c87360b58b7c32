/*
 * View that draws graphics over the camera preview. Callers clear it, set the frame size with
 * setImageSourceInfo and add graphics. Each of these calls posts an invalidate. onDraw draws the
 * graphics in the order they were added. Graphics read the overlay's current size and frame size
 * when they draw, so coordinates follow the latest setImageSourceInfo.
 */
package com.lanbedex.citizenframeworklib.scanner;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws graphics over the camera preview, mapping frame coordinates to the view.
 */
public class GraphicOverlay extends View {
    private final List<Graphic> graphics = new ArrayList<>();
    private int imageWidth;
    private int imageHeight;
    private boolean flipped;

    /**
     * A shape drawn in frame coordinates; translateX and translateY map them to the overlay.
     */
    public abstract static class Graphic {
        private final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public float translateX(float x) {
            // Scales by view width over frame width, then mirrors when flipped. For example, with
            // a 1280 frame on a 640-wide view, x = 100 maps to 50, or to 590 when flipped. A frame
            // width of 0 leaves x unscaled.
            float scaled = overlay.imageWidth == 0 ? x : x * overlay.getWidth() / overlay.imageWidth;
            return overlay.flipped ? overlay.getWidth() - scaled : scaled;
        }

        public float translateY(float y) {
            // Scaled like x but never mirrored; a frame height of 0 leaves y unscaled.
            return overlay.imageHeight == 0 ? y : y * overlay.getHeight() / overlay.imageHeight;
        }

        public void postInvalidate() {
            overlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the size of the frames the graphics are given in, and whether they are mirrored.
     */
    public void setImageSourceInfo(int imageWidth, int imageHeight, boolean flipped) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.flipped = flipped;
        postInvalidate();
    }

    public void clear() {
        graphics.clear();
        postInvalidate();
    }

    public void add(Graphic graphic) {
        graphics.add(graphic);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Graphics are drawn in the order they were added, so later ones paint over earlier ones.
        for (Graphic graphic : graphics) {
            graphic.draw(canvas);
        }
    }
}
