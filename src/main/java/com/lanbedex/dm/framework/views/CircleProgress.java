/*
 * Custom view that paints a faint full ring and, over it, a clockwise arc whose sweep is progress
 * out of 100. The same progress value picks one of three content descriptions: negative for
 * download, below 100 for stop, and 100 for view document. Every setter that changes the progress
 * or a description reapplies that choice. The ProgressUpdater is only stored and handed back here.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Download indicator: a ring whose arc shows the progress of a document download. A negative
 * progress means no download is running; the maximum means the document is downloaded. The content
 * description follows the state (download, stop, view document).
 */
public class CircleProgress extends View {

    private static final int MAX = 100;
    private static final int DEFAULT_SIZE_DP = 40;
    private static final int RING_WIDTH_DP = 3;

    /**
     * Receives the progress of the download this view shows.
     */
    public interface ProgressUpdater {
        void update(int progress);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    /**
     * Starts at -1, the no-download state.
     */
    private int progress = -1;
    private ProgressUpdater progressUpdater;
    private String downloadContentDescription;
    private String stopContentDescription;
    private String viewDocumentContentDescription;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float ringWidth = dp(RING_WIDTH_DP);
        TypedValue accent = new TypedValue();
        // Takes the theme's colorAccent for both paints and falls back to dark grey when the theme
        // does not define it.
        int color = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true) ? accent.data : Color.DKGRAY;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(ringWidth);
        trackPaint.setColor(color);
        // 64 of 255, about a quarter opacity, so the track stays visible under the progress arc.
        trackPaint.setAlpha(64);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(ringWidth);
        progressPaint.setColor(color);
    }

    /**
     * Converts density-independent units to pixels for this display.
     */
    private float dp(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public int getMax() {
        return MAX;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Only the upper end is clamped: 150 becomes 100, while negative values are kept, as they
        // mean no download.
        this.progress = Math.min(progress, MAX);
        updateContentDescription();
        invalidate();
    }

    public ProgressUpdater getProgressUpdater() {
        return progressUpdater;
    }

    public void setProgressUpdater(ProgressUpdater progressUpdater) {
        this.progressUpdater = progressUpdater;
    }

    /**
     * Each description setter reapplies the state, so the order of these calls and setProgress
     * does not matter.
     */
    public void setDownloadContentDescription(String description) {
        downloadContentDescription = description;
        updateContentDescription();
    }

    public void setStopContentDescription(String description) {
        stopContentDescription = description;
        updateContentDescription();
    }

    public void setViewDocumentContentDescription(String description) {
        viewDocumentContentDescription = description;
        updateContentDescription();
    }

    private void updateContentDescription() {
        if (progress < 0) {
            setContentDescription(downloadContentDescription);
        } else if (progress < MAX) {
            setContentDescription(stopContentDescription);
        } else {
            setContentDescription(viewDocumentContentDescription);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants 40dp; resolveSize gives way to an exact size or a smaller limit from the parent.
        int size = (int) dp(DEFAULT_SIZE_DP);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke is kept clear on each side so the ring is not clipped. Example: a
        // 120x120 view with no padding and a 9px stroke gives diameter 111, left and top 4.5.
        float inset = trackPaint.getStrokeWidth() / 2f;
        float diameter = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - 2 * inset;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - diameter) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - diameter) / 2f;
        ringBounds.set(left, top, left + diameter, top + diameter);
        canvas.drawOval(ringBounds, trackPaint);
        // The arc starts at 12 o'clock (-90 degrees) and sweeps 360 times progress over 100
        // clockwise, so 25 gives 90 degrees; zero or negative draws only the track.
        if (progress > 0) {
            canvas.drawArc(ringBounds, -90, 360f * progress / MAX, false, progressPaint);
        }
    }
}
