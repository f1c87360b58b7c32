/*
 * A SwipeRefreshLayout that decides whether pull-to-refresh may start by checking one of two
 * registered views: the list's scroll view while it is visible, otherwise the error view.
 */
package com.lanbedex.citizenframeworklib.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class EmptyViewSwipeRefreshLayout extends SwipeRefreshLayout {

    private View errorView;
    private View scrollView;

    public EmptyViewSwipeRefreshLayout(Context context) {
        super(context);
    }

    public EmptyViewSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        // Until both views are set, the default check applies. With both set, a view that can
        // still scroll up blocks the refresh gesture.
        if ((scrollView != null) && (errorView != null)) {
            return scrollView.getVisibility() == View.VISIBLE
                ? scrollView.canScrollVertically(-1)
                : errorView.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    public void setErrorView(View errorView) {
        this.errorView = errorView;
    }

    public void setScrollView(View scrollView) {
        this.scrollView = scrollView;
    }
}
