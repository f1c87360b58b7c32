/*
 * Non-input form widget that shows a separator line with an optional caption. It holds no value:
 * validation always passes, no error is ever shown, and setHint and setValue do nothing.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.StringUtil;

public class FormDivider extends FormWidget {

    public FormDivider(
            final Context context, final String name, final SpannableStringBuilder label,
            final int position, final String text) {
        super(context, name, label, false, position);
        View root = LayoutInflater.from(context).inflate(R.layout.dynamic_form_divider, layout, false);

        TextView divider_label = root.findViewById(R.id.divider_label);
        // An empty or null caption hides the label view instead of leaving blank space.
        if (StringUtil.isNullOrEmpty(text)) {
            divider_label.setVisibility(View.GONE);
        } else {
            divider_label.setText(text);
            divider_label.setVisibility(View.VISIBLE);
        }

        // When position is 0 the line view is hidden, leaving only the caption, if any.
        if (position == 0) {
            root.findViewById(R.id.divider_view).setVisibility(View.GONE);
        }

        layout.addView(root);
    }

    @Override
    public boolean addExtraPadding() {
        // Reports that this widget wants no extra padding.
        return false;
    }

    @Override
    public boolean isErrorShowing() {
        return false;
    }

    @Override
    public boolean isFieldValid(final boolean showError, final ErrorCallback callback) {
        return true;
    }

    @Override
    public void setHint(final String text) {}

    @Override
    public void setValue(final String value) {}

}
