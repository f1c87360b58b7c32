/*
 * Provides a labeled row for one filter. When the filter's appearance is "INLINE", setFilter
 * builds one clickable action per code lookup entry inside filter_actions, and clicking the label
 * expands or collapses that section. For any other appearance, a label click asks the listener to
 * show the bottom sheet. Action clicks toggle that action's selection, clear its siblings for
 * single-select filters, and report the change through onSelectionChange. setFilterEnabled marks
 * the label as selected, and it needs setFilter to have run first, because setFilter assigns
 * labelView.
 */
package com.lanbedex.dm.framework.filters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.db.Filter;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;

import java.util.List;

public class FilterView extends LinearLayout {

    private TextView labelView;

    public FilterView(Context context) {
        super(context);
        init();
    }

    public FilterView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public FilterView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    /**
     * Looks up children by id, so it must run after the row layout is inflated. FilterLayout calls
     * it right after inflating R.layout.filter.
     */
    public void setFilter(Filter filter, OnFilterChangeListener filterChecker) {
        labelView = findViewById(R.id.filter_label);
        final ExpandableLayout expandableLayout = findViewById(R.id.filter_expandable);
        final LinearLayout buttonsLinearLayout = findViewById(R.id.filter_actions);

        labelView.setText(filter.getLabel());

        if (filter.getAppearance().equals("INLINE")) {

            final List<CodeLookupEntry> table = CodeLookupCollection.getInstance().getTable(filter.getCodeTableName());
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            for (CodeLookupEntry codeLookupEntry : table) {
                final View view = inflater.inflate(R.layout.filter_action, buttonsLinearLayout, false);
                final TextView textView = view.findViewById(R.id.filter_action_text);
                textView.setText(codeLookupEntry.getValue());
                view.setOnClickListener(v -> {
                    final boolean multiSelect = filter.isMultiSelectInd();
                    // The new state is computed before siblings are cleared. For example, with A
                    // selected in single-select, clicking A gives select=false, clears every
                    // action, leaves A unselected, and reports (code of A, false).
                    final boolean select = !v.isSelected();
                    if (!multiSelect) {
                        for (int i = 0; i < buttonsLinearLayout.getChildCount(); i++) {
                            buttonsLinearLayout.getChildAt(i).setSelected(false);
                        }
                    }
                    view.setSelected(select);
                    // Only the clicked entry is reported. Siblings cleared in single-select mode
                    // produce no callback of their own.
                    filterChecker.onSelectionChange(filter, codeLookupEntry.getCode(), select);
                });
                buttonsLinearLayout.addView(view);
            }

            // The label is highlighted only when collapsing with at least one action selected
            labelView.setOnClickListener(v -> {
                // The state is read before toggle, so expanded being true means this click
                // collapses the section.
                final boolean expanded = expandableLayout.isExpanded();
                expandableLayout.toggle();
                boolean selected = false;
                // While the section opens, selected stays false and the label is unhighlighted. On
                // collapse, the loop stops at the first selected action.
                if (expanded) {
                    for (int i = 0; i < buttonsLinearLayout.getChildCount() && !selected; i++) {
                        selected = buttonsLinearLayout.getChildAt(i).isSelected();
                    }
                }
                setFilterEnabled(selected);
            });

        } else {
            // Values are chosen in the bottom sheet, so the label highlight is set from outside
            // through FilterLayout.setFilterEnabled.
            labelView.setOnClickListener(v -> filterChecker.showBottomSheet(filter));
        }
    }

    public void setFilterEnabled(boolean isEnabled) {
        // Throws if setFilter has not yet assigned labelView.
        labelView.setSelected(isEnabled);
    }

}
