package org.raltalor.collect.android.views;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * This class provides a custom LinkMovementMethod to handle click events on TextViews.
 * It allows for ClickableSpan and ClickableImageSpan to respond to touch events.
 */
public class ClickableMovementMethod extends LinkMovementMethod {

    // Singleton instance of the ClickableMovementMethod
    private static ClickableMovementMethod instance;

    /**
     * Returns the singleton instance of ClickableMovementMethod.
     *
     * @return The instance of ClickableMovementMethod.
     */
    public static ClickableMovementMethod getInstance() {
        // Lazy creation without synchronization, so this is only meant to be called from the UI
        // thread.
        if (instance == null) {
            instance = new ClickableMovementMethod();
        }
        return instance;
    }

    /**
     * Handles touch events on the TextView and triggers clicks on the Spannable elements.
     *
     * @param widget  The TextView to which this MovementMethod is attached.
     * @param buffer  The Spannable containing the clickable spans.
     * @param event   The MotionEvent that triggered this callback.
     * @return True if the event was handled, false otherwise.
     */
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        // Only down and up are handled; move and cancel fall through and return false.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Convert the touch point from view coordinates to layout coordinates by removing
            // padding and adding scroll.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            // The Layout can be null before the view is first laid out, and a touch there would
            // throw.
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            ClickableImageSpan[] image = buffer.getSpans(off, off, ClickableImageSpan.class);

            // A ClickableSpan wins over a ClickableImageSpan at the same offset, and only the
            // first span found is used.
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // On down the span is only highlighted; the click fires on up.
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                return true;
            } else if (image.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    image[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(image[0]),
                            buffer.getSpanEnd(image[0]));
                }
                return true;
            } else {
                // Touches that hit no span clear the highlight and return false so the view can
                // handle them.
                Selection.removeSelection(buffer);
            }
        }
        return false;
    }
}
