/*
 * Vertical linear layout used as the bottom sheet's root.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of the bottom sheet dialog: its title and entries stacked vertically.
 */
public class CloseableSlidingLayout extends LinearLayout {

    public CloseableSlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
