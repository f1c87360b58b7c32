/*
 * Toolbar item container that is its own long-click listener and shows its content description in
 * a long toast near its position in the window. With no content description it logs a warning
 * instead, and blank text shows nothing.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanbedex.dm.framework.utils.LogUtil;

/**
 * View for holding items on the Toolbar and presenting the content
 * description in a Toast on long click.
 */
public class ToolbarItemLayout extends LinearLayout implements View.OnLongClickListener {
    private static final int TOOLTIP_X_OFFSET = 12;

    private static final int TOOLTIP_Y_OFFSET = 128;

    public ToolbarItemLayout(Context context) {
        this(context, null);
    }

    public ToolbarItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        displayToolTip();
        // Returning true consumes the long click even when no toast is shown.
        return true;
    }

    private void displayToolTip() {
        if (getContentDescription() == null) {
            LogUtil.warn(getClass().getSimpleName(), "No Content Description found. Not displaying toast.");
            return;
        }

        String text = getContentDescription().toString();

        if (!TextUtils.isEmpty(text.trim())) {
            int[] screenPos = new int[2];
            getLocationInWindow(screenPos);

            Toast toast = Toast.makeText(getContext(), text, Toast.LENGTH_LONG);
            // X moves left by half the text length times 12, and Y moves 128 up. For "Search" at
            // (300, 200), x is 300 - 3*12 = 264 and y is 200 - 128 = 72. Integer division rounds
            // odd lengths down.
            toast.setGravity(Gravity.TOP | Gravity.START, screenPos[0] - ((text.length() / 2) * TOOLTIP_X_OFFSET),
                    screenPos[1] - TOOLTIP_Y_OFFSET);

            toast.show();
        }
    }
}
