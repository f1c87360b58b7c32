package com.lanbedex.dm.framework.views.dynamicforms;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.StringUtil;

/**
 * Purely visual section break that never holds a value and always reports itself as valid.
 */
public class FormDivider extends FormWidget {

    public FormDivider(Context context, String propertyName, SpannableStringBuilder displayText, int position, String dividerViewLabel, String resultsKey) {
        // Dividers are never mandatory, and the display text is passed on only to the base widget.
        super(context, propertyName, displayText, false, position, resultsKey);

        LayoutInflater inflater = LayoutInflater.from(context);
        View dividerView = inflater.inflate(R.layout.dynamic_form_divider, layout, false);
        TextView dividerLabel = dividerView.findViewById(R.id.divider_label);
        // An empty label is hidden so that it takes no space at all.
        if (StringUtil.isNullOrEmpty(dividerViewLabel)) {
            dividerLabel.setVisibility(View.GONE);
        } else {
            dividerLabel.setText(dividerViewLabel);
            dividerLabel.setVisibility(View.VISIBLE);
        }

        // Hide the divider line for the field at position 0
        if (position == 0) {
            dividerView.findViewById(R.id.divider_view).setVisibility(View.GONE);
        }

        layout.addView(dividerView);
    }

    @Override
    public void setHint(String hint) {
        // Do nothing (no need for hint text)
    }

    @Override
    public void setValue(String value) {
        // Do nothing (no need for value)
    }

    @Override
    public boolean addExtraPadding() {
        return false;
    }

    @Override
    public boolean isErrorShowing() {
        return false;
    }

    @Override
    public boolean isFieldValid(boolean setDisplayError, ErrorCallback errorCallback) {
        return true;
    }
}
