/*
 * Wraps a PopupWindow around a caller-supplied RelativeLayout and, once it is shown as a
 * drop-down, reveals and tints the arrow that faces the anchor. The constructor fixes the size,
 * focus, outside-touch dismissal and animation. show places the popup first and only then reads
 * isAboveAnchor to choose which arrow to reveal.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

/**
 * Popup bubble shown next to an anchor view: below it when there is room, otherwise above it.
 * The content's up or down arrow (tinted with the border colour) points at the anchor.
 */
public class QuickAction extends PopupWindow {

    /**
     * Tint applied to arrow views that are ImageViews, in showArrow.
     */
    private final int borderColor;

    public QuickAction(Context context, int animationStyle, RelativeLayout content, int borderColor,
                       boolean fillWidth, boolean focusable) {
        super(context);
        this.borderColor = borderColor;
        setContentView(content);
        setWidth(fillWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(focusable);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(animationStyle);
    }

    /**
     * Shows the popup at the anchor; pass -1 for an arrow id the content does not have.
     */
    public void show(View anchor, int arrowUpId, int arrowDownId) {
        // This must come first: isAboveAnchor reflects the placement this call computes. For
        // example, with an anchor near the screen bottom the popup flips above, so the up arrow is
        // hidden and the down arrow shown.
        showAsDropDown(anchor);
        showArrow(arrowUpId, !isAboveAnchor());
        showArrow(arrowDownId, isAboveAnchor());
    }

    private void showArrow(int arrowId, boolean visible) {
        if (arrowId == -1) {
            return;
        }
        // The arrow is looked up in the content on each show; an id the content lacks gives null
        // and is skipped.
        View arrow = getContentView().findViewById(arrowId);
        if (arrow != null) {
            if (arrow instanceof ImageView) {
                ((ImageView) arrow).setColorFilter(borderColor);
            }
            // INVISIBLE rather than GONE keeps the hidden arrow's space, so the bubble lays out
            // the same either way.
            arrow.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
