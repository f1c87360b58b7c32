/*
 * Provides a horizontally scrolling strip that holds one FilterView per Filter inside the child
 * LinearLayout with id filter_layout_content. addFilter inflates a view from R.layout.filter,
 * binds it to the filter and listener, appends it, and records it in filterViews keyed by Filter,
 * so that setFilterEnabled can later highlight that filter's label.
 */
package com.lanbedex.dm.framework.filters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Filter;

import java.util.HashMap;

public class FilterLayout extends HorizontalScrollView {

    private LinearLayout linearLayout;

    private HashMap<Filter, FilterView> filterViews = new HashMap<>();

    public FilterLayout(Context context) {
        super(context);
    }

    public FilterLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FilterLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureLinearLayoutCreated();
    }

    /**
     * Called from both onFinishInflate and addFilter, so the child lookup happens once, on
     * whichever call comes first.
     */
    private void ensureLinearLayoutCreated() {
        if (linearLayout == null) {
            linearLayout = findViewById(R.id.filter_layout_content);
        }
    }

    public void addFilter(Filter filter, OnFilterChangeListener onFilterChangeListener) {
        ensureLinearLayoutCreated();
        final FilterView filterView = (FilterView) LayoutInflater.from(getContext()).inflate(R.layout.filter, this, false);
        filterView.setFilter(filter, onFilterChangeListener);
        linearLayout.addView(filterView);
        // Adding an equal Filter again replaces the map entry, but both views stay in the layout.
        filterViews.put(filter, filterView);
    }

    public void setFilterEnabled(Filter filter, boolean isEnabled) {
        // A filter that was never added is ignored.
        final FilterView filterView = filterViews.get(filter);
        if (filterView != null) {
            filterView.setFilterEnabled(isEnabled);
        }
    }

}
