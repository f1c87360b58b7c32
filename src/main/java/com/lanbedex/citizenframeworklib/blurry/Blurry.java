/*
 * The static with method returns a Composer whose setters choose the radius, sampling, fade
 * duration, a front view, an accessibility label and a click listener. onto then draws the target
 * into a bitmap, blurs it and adds it as a full-size overlay child. Every overlay is tagged with
 * the class's simple name, which is how delete and animateDelete find it later. capture scales the
 * target down by the sampling factor, and blur runs two passes of a separable box blur over the
 * pixels.
 */
package com.lanbedex.citizenframeworklib.blurry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Lays a blurred picture of a view group over it, optionally with a view in front, to hide what
 * is behind a prompt; delete and animateDelete take it away again.
 */
public final class Blurry {
    /**
     * Tag carried by each overlay. delete matches children by this tag, so any other child that
     * carries the same tag is removed too.
     */
    private static final String TAG = Blurry.class.getSimpleName();

    private Blurry() {
    }

    public static Composer with(Context context) {
        return new Composer(context);
    }

    public static void delete(ViewGroup target) {
        // Counting down means a removal never shifts the indexes that are still to be visited.
        for (int i = target.getChildCount() - 1; i >= 0; i--) {
            if (TAG.equals(target.getChildAt(i).getTag())) {
                target.removeViewAt(i);
            }
        }
    }

    public static void animateDelete(ViewGroup target, int duration) {
        for (int i = target.getChildCount() - 1; i >= 0; i--) {
            View child = target.getChildAt(i);
            if (TAG.equals(child.getTag())) {
                // Removal waits for the fade to end. Until then the overlay stays a child, so
                // calling animateDelete again starts another fade on it.
                child.animate().alpha(0f).setDuration(duration).withEndAction(() -> target.removeView(child));
            }
        }
    }

    public static final class Composer {
        private final Context context;
        /**
         * The radius is measured in pixels of the sampled bitmap. With sampling 4, the default of
         * 25 spans about 100 pixels of the view.
         */
        private int radius = 25;
        private int sampling = 1;
        /**
         * 0 means the overlay appears at once, without a fade.
         */
        private int duration;
        private View foregroundView;
        private int contentDescription;
        private View.OnClickListener onClickListener;

        private Composer(Context context) {
            this.context = context;
        }

        public Composer radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Composer sampling(int sampling) {
            // Values below 1 become 1, which keeps the divisions in capture from dividing by zero.
            this.sampling = Math.max(1, sampling);
            return this;
        }

        public Composer animate(int duration) {
            this.duration = duration;
            return this;
        }

        public Composer foregroundView(View foregroundView) {
            this.foregroundView = foregroundView;
            return this;
        }

        public Composer contentDescription(int contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        public Composer onClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public void onto(ViewGroup target) {
            FrameLayout overlay = new FrameLayout(context);
            overlay.setTag(TAG);
            ImageView blurredView = new ImageView(context);
            blurredView.setScaleType(ImageView.ScaleType.FIT_XY);
            blurredView.setImageBitmap(blur(capture(target)));
            overlay.addView(blurredView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (foregroundView != null) {
                overlay.addView(foregroundView);
            }
            // 0 means no label, because no string resource has id 0.
            if (contentDescription != 0) {
                overlay.setContentDescription(context.getString(contentDescription));
            }
            // The overlay takes the touches, so nothing behind it can be used.
            overlay.setClickable(true);
            if (onClickListener != null) {
                overlay.setOnClickListener(onClickListener);
            }
            // Added last, so the overlay sits above the target's other children.
            target.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (duration > 0) {
                // Starts fully transparent and fades to full opacity over duration milliseconds.
                overlay.setAlpha(0f);
                overlay.animate().alpha(1f).setDuration(duration);
            }
        }

        private Bitmap capture(ViewGroup target) {
            // Example: a 1080 by 1920 target with sampling 4 gives a 270 by 480 bitmap. A target
            // that is not laid out yet, with width 0, still gets a 1 by 1 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, target.getWidth() / sampling), Math.max(1, target.getHeight() / sampling),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Scaling the canvas by the same factor makes target.draw fit the whole view into the
            // smaller bitmap.
            canvas.scale(1f / sampling, 1f / sampling);
            target.draw(canvas);
            return bitmap;
        }

        /**
         * Two box blur passes of the given radius in each direction.
         */
        private Bitmap blur(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The blur works on this array and writes back into the same bitmap object, which is
            // then returned.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] buffer = new int[pixels.length];
            // Repeating the box blur softens the blocky edge that a single pass leaves.
            for (int pass = 0; pass < 2; pass++) {
                // Horizontal pass from pixels into buffer: rows are width long, pixels are 1 apart
                // and rows are width apart. The next call blurs the columns back into pixels.
                boxBlur(pixels, buffer, width, height, 1, width);
                boxBlur(buffer, pixels, height, width, width, 1);
            }
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        }

        /**
         * Blurs each line of length lineLength (lines lineStep apart, pixels pixelStep apart) from
         * source into target.
         */
        private void boxBlur(int[] source, int[] target, int lineLength, int lines, int pixelStep, int lineStep) {
            // The radius is cut to lineLength - 1, so a line of 10 pixels is blurred with a radius
            // of at most 9.
            int r = Math.min(radius, lineLength - 1);
            for (int line = 0; line < lines; line++) {
                int start = line * lineStep;
                // The sums hold at most 2r + 1 channel values of up to 255 each.
                long alpha = 0, red = 0, green = 0, blue = 0;
                // Fills the window for pixel 0. Indexes below 0 clamp to the first pixel, so with
                // r = 2 the first pixel is counted 3 times.
                for (int i = -r; i <= r; i++) {
                    int c = source[start + clamp(i, lineLength) * pixelStep];
                    alpha += c >>> 24; red += (c >> 16) & 0xff; green += (c >> 8) & 0xff; blue += c & 0xff;
                }
                int size = 2 * r + 1;
                for (int i = 0; i < lineLength; i++) {
                    // Each channel is the window sum divided by 2r + 1. The shifts put alpha, red,
                    // green and blue back into their bytes.
                    target[start + i * pixelStep] = (int) (alpha / size) << 24 | (int) (red / size) << 16 | (int) (green / size) << 8 | (int) (blue / size);
                    // Slides the window one step: the pixel at i - r leaves and the one at i + r +
                    // 1 enters, both clamped to the line's ends.
                    int out = source[start + clamp(i - r, lineLength) * pixelStep];
                    int in = source[start + clamp(i + r + 1, lineLength) * pixelStep];
                    alpha += (in >>> 24) - (out >>> 24);
                    red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                    green += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                    blue += (in & 0xff) - (out & 0xff);
                }
            }
        }

        /**
         * Keeps an index within 0 to length - 1. Example: with length 10, -3 gives 0 and 12 gives
         * 9.
         */
        private static int clamp(int index, int length) {
            return Math.max(0, Math.min(length - 1, index));
        }
    }
}
