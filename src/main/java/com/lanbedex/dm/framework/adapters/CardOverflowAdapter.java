/*
 * Feeds a spinner that looks like an overflow icon and lists card actions in its dropdown.
 * Position 0 is always the blank no-op action added in the constructor. That action is drawn as a
 * hidden, zero-height row, so the visible choices start at 1 and picking any of them changes the
 * spinner's selection away from 0.
 */
package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.cardactions.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for choosing which CARD Actions to display
 */

public class CardOverflowAdapter extends BaseAdapter {

    private final Context context;
    private final List<Action> items;

    public CardOverflowAdapter(final Context context) {
        this.context = context;
        items = new ArrayList<>();

        // Add a blank 'no-op' item to force the spinner to allow clicks on the item
        addItem(new Action("", (item) -> {
        }));
    }

    @Override
    public View getView(final int pos, final View view, final ViewGroup group) {
        ImageView overflowMenuIcon;

        if (view != null) {
            // Every closed-state view is the same accent-tinted icon, so a recycled view is
            // returned as is, whatever its position.
            return view;
        } else {
            overflowMenuIcon = new ImageView(context);

            overflowMenuIcon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            overflowMenuIcon.setImageDrawable(DrawableUtil.applyColourFilter(ContextCompat.getDrawable(context, R.drawable.ic_overflow), ContextCompat.getColor(context, R.color.accent)));
            overflowMenuIcon.setContentDescription(context.getString(R.string.content_description_overflow_menu));
        }


        return overflowMenuIcon;
    }

    private int getTrueCount() {
        int count = getCount();
        // Leaves out the blank first item: 3 entries give 2, and an empty list gives 0.
        return count - (count == 0 ? 0 : 1);
    }


    @Override
    public View getDropDownView(final int position, View view, final ViewGroup parent) {
        String count = String.valueOf(getTrueCount());
        // The count of real actions replaces the ((NUMBER)) placeholder in the dropdown's content
        // description.
        parent.setContentDescription(context.getString(R.string.content_description_actions_menu_open).replace("((NUMBER))", count));
        final TextView item;

        // Position 0 is the placeholder; zero height plus GONE keeps it out of the dropdown.
        if (position == 0) {
            item = new TextView(this.context);
            //noinspection SuspiciousNameCombination
            item.setHeight(0);
            item.setVisibility(View.GONE);
        } else {
            item = (TextView) LayoutInflater.from(this.context).inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            final String label = getItem(position).getLabel();
            item.setText(label);
        }

        return item;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Action getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Positions double as IDs, since items are only ever appended.
        return position;
    }

    public void addItem(final Action cardInteraction) {
        items.add(cardInteraction);
        notifyDataSetChanged();
    }
}
