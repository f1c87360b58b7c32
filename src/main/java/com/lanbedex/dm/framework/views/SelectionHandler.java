package com.lanbedex.dm.framework.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanbedex.dm.framework.utils.LogUtil;
import com.google.android.material.textfield.TextInputLayout;

/*
 * ItemSelectedListener that updates the label, error state and remove button
 * of a spinner when an item is selected.
 */
public class SelectionHandler implements AdapterView.OnItemSelectedListener {

    private final BaseAdapter adapter;
    private final TextInputLayout textInputLayout;
    private final Removable removable;
    private final OnSelectionListener onSelectionListener;
    private final TextView labelView;


    public interface Removable {
        void setRemoveVisible(boolean visible);
    }

    public SelectionHandler(
            TextInputLayout textInputLayout,
            BaseAdapter adapter,
            Removable removable,
            OnSelectionListener selectionListener,
            TextView labelView
    ) {
        this.textInputLayout = textInputLayout;
        this.adapter = adapter;
        this.removable = removable;
        this.onSelectionListener = selectionListener;
        this.labelView = labelView;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // No-op
    }

    /**
     * The first item acts as an empty placeholder and the last item as a reset entry; choosing the
     * last item goes back to the placeholder.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long itemId) {

        // If the last item is chosen, reset the selection to the first item.
        if (parent.getCount() - 1 == position) {
            // setSelection changes the position read below, so the checks after this see position
            // 0 and not the reset entry.
            parent.setSelection(0);
        }

        // Hide the label while the first item is selected; otherwise clear the error and show it.
        if (parent.getSelectedItemPosition() == 0) {
            this.labelView.setVisibility(View.INVISIBLE);
        } else {
            // A spinner with no background or a handler built with a null layout throws here; it
            // is logged and the label is still shown.
            try {
                // Clear the tint from the spinner background.
                parent.getBackground().clearColorFilter();
                // Clear the error message from the input layout.
                textInputLayout.setError(null);
            } catch (NullPointerException e) {
                LogUtil.error(getClass().getSimpleName(), "Error occurred while attempting to colour TextInputLayout.", e);
            }
            this.labelView.setVisibility(View.VISIBLE);
        }

        // Set 'Remove' button visibility.
        if (SelectionHandler.this.removable != null)
            SelectionHandler.this.removable.setRemoveVisible(parent.getSelectedItemPosition() != 0);

        // Lets the adapter redraw its rows for the new selection.
        adapter.notifyDataSetChanged();

        // Called after the label, error and remove button are updated, so the listener sees the
        // final state.
        if (this.onSelectionListener != null) this.onSelectionListener.onSelect();
    }

    public interface OnSelectionListener {
        void onSelect();
    }
}
