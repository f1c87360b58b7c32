/*
 * Measures as a normal spinner first, then replaces only the width with that of the selected
 * item's view measured unconstrained, plus horizontal padding.
 */
package org.raltalor.collect.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner as wide as its selected item rather than its widest one, unless its width is fixed.
 */
public class DynamicWidthSpinner extends AppCompatSpinner {

    public DynamicWidthSpinner(Context context) {
        super(context);
    }

    public DynamicWidthSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicWidthSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass pass supplies the height kept below and the width used on every early
        // return.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        SpinnerAdapter adapter = getAdapter();
        int position = getSelectedItemPosition();
        // An adapter that is missing or empty, no selection, or an exact width spec all keep the
        // superclass width.
        if (adapter == null || position < 0 || position >= adapter.getCount()
                || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            return;
        }
        // A fresh view with no convertView is created only to be measured and is never attached.
        View view = adapter.getView(position, null, this);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // UNSPECIFIED lets the item report its natural width. For example, 180 px of item plus 16
        // px padding on each side gives 212, which resolveSize then caps at an AT_MOST limit.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = view.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), getMeasuredHeight());
    }
}
