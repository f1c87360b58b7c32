/*
 * View pager whose page swiping a flag can turn off, while pages stay changeable in code.
 */
package com.lanbedex.dm.framework.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * View pager whose swiping between pages can be switched off.
 */
public class DMViewPager extends ViewPager {

    private boolean swipeEnabled = true;

    public DMViewPager(Context context) {
        super(context);
    }

    public DMViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, short-circuits before the pager, so children get every touch and drags
        // never turn into a swipe.
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false when disabled leaves touches unhandled, so the pager neither scrolls nor
        // settles.
        return swipeEnabled && super.onTouchEvent(ev);
    }
}
