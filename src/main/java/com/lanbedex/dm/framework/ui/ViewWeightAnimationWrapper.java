/*
 * Wraps one view so that an animator can read and write its layout weight through the setWeight
 * and getWeight accessors.
 */
package com.lanbedex.dm.framework.ui;

import android.view.View;
import android.widget.LinearLayout;

/**
 * ObjectAnimator target for the "weight" property of a view in a LinearLayout. It does nothing
 * unless the view has LinearLayout params, and getWeight then returns 0.
 */
public class ViewWeightAnimationWrapper {
    /**
     * Stays null when the view's params are not LinearLayout params, which turns both accessors
     * into no-ops.
     */
    private View view;

    public ViewWeightAnimationWrapper(final View view) {
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            this.view = view;
        }
    }

    public void setWeight(final float weight) {
        if (view != null) {
            ((LinearLayout.LayoutParams) view.getLayoutParams()).weight = weight;
            // Changing the params field alone does not re-measure the view; asking the parent for
            // a new layout applies the weight.
            view.getParent().requestLayout();
        }
    }

    public float getWeight() {
        return view == null ? 0 : ((LinearLayout.LayoutParams) view.getLayoutParams()).weight;
    }
}
