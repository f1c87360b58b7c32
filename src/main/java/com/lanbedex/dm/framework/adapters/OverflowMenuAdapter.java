/*
 * Backs a spinner whose closed view is a fixed, tinted overflow icon and whose drop-down rows are
 * the action strings. The constructor inserts an empty string at the front of the caller's list,
 * so position 0 is a placeholder. That placeholder is hidden in the drop-down, and each real
 * action sits one position above its index in the original list. getTrueCount leaves the
 * placeholder out of the count that goes into the accessibility description.
 */
package com.lanbedex.dm.framework.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.R;

import java.util.List;

public class OverflowMenuAdapter extends ArrayAdapter<String> {

    private final Activity activity;
    private final List<String> actions;

    public OverflowMenuAdapter(Activity context, int resource, List<String> objects) {
        super(context, resource, objects);

        // inject an empty item in the list so we can show an icon for the overflow menu
        objects.add(0, "");

        // The caller's list itself gets the extra item, and the caller sees it too. The list must
        // be modifiable: a fixed-size list such as Arrays.asList throws
        // UnsupportedOperationException on add.
        this.activity = context;
        this.actions = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed view does not depend on position. A new icon view is built only when nothing
        // is recycled; a recycled view already holds the icon and is returned unchanged.
        if (convertView == null) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setImageDrawable(DrawableUtil.applyColourFilter(
                    ContextCompat.getDrawable(activity, R.drawable.ic_overflow),
                    ContextCompat.getColor(activity, R.color.actionbar_icon)));
            return imageView;
        } else
            return convertView;
    }

    private int getTrueCount() {
        int count = getCount();
        // Example: three actions plus the placeholder make four items, and this gives 3. An empty
        // adapter gives 0 rather than -1.
        return count - (count == 0 ? 0 : 1);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        String dropdownOpenStringInsertedWithNumber = String.valueOf(getTrueCount());
        // Each time a drop-down row is built, the parent's description is reset by replacing the
        // ((NUMBER)) token in the string resource with the real action count.
        parent.setContentDescription(activity.getString(R.string.content_description_actions_menu_open)
                .replace("((NUMBER))", dropdownOpenStringInsertedWithNumber));
        View rowView;
        // The placeholder row is a zero-height, GONE view, so the list opens showing only real
        // actions.
        if (position == 0 ) {
            //firstItem effectively ignored
            TextView emptyView = new TextView(getContext());
            rowView = emptyView;
            emptyView.setHeight(0);
            emptyView.setVisibility(View.GONE);
        } else {

            LayoutInflater inflater = this.activity.getLayoutInflater();
            rowView = inflater.inflate(R.layout.spinner_actions_row, parent, false);
            String action = actions.get(position);
            TextView text = rowView
                    .findViewById(R.id.spinnerText);
            text.setText(action);
            View divider = rowView
                    .findViewById(R.id.spinner_divider);

            // Every row except the last gets a divider. With items "", A, B, row A shows its
            // divider and row B hides it.
            if (position < getCount() - 1) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
        }

        return rowView;
    }
}
