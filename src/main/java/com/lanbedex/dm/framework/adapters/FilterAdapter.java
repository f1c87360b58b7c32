/*
 * Adapts a fixed array of filter names for a spinner. `getView` draws the collapsed header with
 * the chosen filter as written. `getDropDownView` draws each option upper-cased and centred. Both
 * methods cache a holder in the row's tag and reuse it when Android passes back a recycled row.
 * Both holders cast the inflated root itself to `TextView`, so each layout's root view must be a
 * `TextView`.
 */
package com.lanbedex.dm.framework.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.StringUtil;

public class FilterAdapter extends ArrayAdapter<String> {

    private final Activity activity;
    private final String[] filters;

    public FilterAdapter(final Activity activity, int resourceId, final String[] filters) {
        super(activity, resourceId, filters);

        this.activity = activity;
        this.filters = filters;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterHeaderViewHolder headerViewHolder;

        if(convertView == null) {
            // The header uses `filter_prompt`; its root is cast to `TextView` in the holder, so a
            // different root type would throw `ClassCastException`.
            convertView = activity.getLayoutInflater().inflate(R.layout.filter_prompt, parent, false);
            headerViewHolder = new FilterHeaderViewHolder(activity, convertView);
            convertView.setTag(headerViewHolder);
        } else {
            // A recycled row already carries the holder set when it was first inflated, so no
            // `findViewById` work is repeated.
            headerViewHolder = (FilterHeaderViewHolder) convertView.getTag();
        }

        // The header shows the filter in its original case, unlike the upper-cased drop-down
        // options.
        headerViewHolder.selectedFilter.setText(filters[position]);

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        FilterOptionViewHolder optionViewHolder;

        if(convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            optionViewHolder = new FilterOptionViewHolder(activity, convertView);
            convertView.setTag(optionViewHolder);
        } else {
            optionViewHolder = (FilterOptionViewHolder) convertView.getTag();
        }

        String filter = filters[position];

        // `toUpperCase()` uses the default locale. A null or empty entry is set as null text,
        // which a `TextView` shows as empty.
        if(!StringUtil.isNullOrEmpty(filter)) {
            filter = filter.toUpperCase();
        } else {
            filter = null;
        }

        optionViewHolder.name.setText(filter);
        // Gravity is set on every bind, not only at creation, so recycled option rows are centred
        // too.
        optionViewHolder.name.setGravity(Gravity.CENTER);

        return convertView;
    }

    //region Private Classes

    private static class FilterHeaderViewHolder {
        private final TextView selectedFilter;

        public FilterHeaderViewHolder(final Context context, final View rowView) {
            selectedFilter = (TextView) rowView;
        }
    }

    private static class FilterOptionViewHolder {
        private final TextView name;

        public FilterOptionViewHolder(final Context context, final View rowView) {
            name = (TextView) rowView;
        }
    }

    //endregion
}
