/*
 * Caps this text view's height at a fraction of the screen height minus the theme's action bar
 * height. setMaxHeightPercentage stores the fraction, reads the action bar size and requests a new
 * layout. onMeasure then swaps the height spec for an AT_MOST bound, and works out the available
 * height once and caches it.
 */
package org.raltalor.collect.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import org.raltalor.collect.android.utilities.DeviceUtils;

public class MaxHeightTextView extends AppCompatTextView {
    private double maxHeightPercentage = 0;
    /**
     * Set on the first measure with a positive percentage and reused after that.
     */
    private int parentViewHeight = 0;
    private int toolbarHeight = 0;

    public MaxHeightTextView(Context context) {
        super(context);
    }

    public MaxHeightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxHeightPercentage(double maxHeightPercentage) {
        this.maxHeightPercentage = maxHeightPercentage;
        Context context = getContext();
        TypedArray abAttribs = context.getTheme().obtainStyledAttributes((new int[] {
                android.R.attr.actionBarSize
        }));
        // The action bar size is read from the current theme in pixels and stored as is.
        toolbarHeight = (int) abAttribs.getDimension(0, 0);
        abAttribs.recycle();
        // Requests layout so that the new cap takes effect on the next measure pass.
        requestLayout();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A zero or negative percentage leaves the parent's height spec untouched.
        if (maxHeightPercentage > 0) {
            if (this.parentViewHeight == 0) {
                parentViewHeight = DeviceUtils.getScreenHeight(getContext());

                if (toolbarHeight > 0) {
                    parentViewHeight = parentViewHeight - toolbarHeight;
                }
            }

            // For example, a 2000 px screen with a 112 px toolbar at 0.5 gives AT_MOST 944 px, and
            // the cast truncates any fraction.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (parentViewHeight * maxHeightPercentage), View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
