/*
 * RelativeLayout that caps its measured height at the last height it was laid out with, and passes
 * each new height to an optional listener such as ExpandableItem.
 */
package com.lanbedex.citizenframeworklib.expandablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

@SuppressWarnings({"unused", "WeakerAccess"})
public class ExpandableLayout extends RelativeLayout {
    // -1 means no cap. Only a value above zero limits measurement.
    private int expandedHeight = -1;
    private OnSizeChangedListener sizeChangedListener;

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a positive cap the height spec becomes AT_MOST that value: a cap of 300 lets the
        // layout shrink below 300 but not grow past it. A cap of zero or less passes the parent's
        // spec through unchanged.
        super.onMeasure(
                widthMeasureSpec,
                (expandedHeight > 0)
                        ? MeasureSpec.makeMeasureSpec(expandedHeight, MeasureSpec.AT_MOST)
                        : heightMeasureSpec
        );
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // Recording h here makes each laid-out height the cap for the next measure, unless
        // setExpandedHeight changes it first.
        setExpandedHeight(h);

        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged(h);
        }
    }

    public void setSizeChangedListener(OnSizeChangedListener sizeChangedListener) {
        this.sizeChangedListener = sizeChangedListener;
    }

    public int getExpandedHeight() {
        return this.expandedHeight;
    }

    public void setExpandedHeight(int expandedHeight) {
        this.expandedHeight = expandedHeight;
    }
}
