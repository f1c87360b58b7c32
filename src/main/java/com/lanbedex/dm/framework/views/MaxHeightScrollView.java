/*
 * A ScrollView that caps its measured height the same way MaxHeightListView does: a positive
 * maxHeight becomes an AT_MOST limit during onMeasure, and any other value keeps the parent's
 * spec.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView {

    private int maxHeight;

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int customHeightSpec;
        // Because the parent's height spec is discarded here, an EXACTLY spec of 800 px with
        // maxHeight 400 measures with an upper bound of 400 px instead.
        if (maxHeight > 0) {
            customHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight,
                    MeasureSpec.AT_MOST);
        } else {
            customHeightSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, customHeightSpec);
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    /**
     * Takes effect on the next measure; call requestLayout to see it immediately.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
