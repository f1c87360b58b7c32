/*
 * A label and value row whose two child text views are found by id only in onFinishInflate, so it
 * must be inflated from a layout that contains both ids before any setter is called. init runs in
 * every constructor and resolves the accent colour and the theme's selectable background once.
 * setOnRowClickListener applies both to mark the row as tappable.
 */
package com.lanbedex.dm.framework.views.dynamicforms;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.List;

public class DynamicDataRow extends RelativeLayout {
    private TextView labelView;
    private TextView valueView;
    private int clickableColor;
    private int selectableBackground;

    public DynamicDataRow(Context context) {
        super(context);
        init(context);
    }

    public DynamicDataRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DynamicDataRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // If the inflated layout lacks these ids, findViewById returns null and setValue,
        // setAttributions, setLabelVisibility and setOnRowClickListener then have no view to act
        // on.
        this.labelView = findViewById(R.id.row_dynamic_details_form_label);
        this.valueView = findViewById(R.id.row_dynamic_details_form_value);
    }

    private void init(Context c) {
        clickableColor = ContextCompat.getColor(c, R.color.accent);

        TypedValue typedValue = new TypedValue();
        // resolveRefs is true, so typedValue.resourceId ends up holding the drawable resource id
        // that setOnRowClickListener later uses as the row background.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        selectableBackground = typedValue.resourceId;
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    public void setAttributions(List<String> attributions) {
        if (attributions == null) return;

        StringBuilder sb = new StringBuilder();
        // Joins with a separator only between items, so ["A", "B", "C"] becomes "A, B, C" with no
        // trailing comma.
        for (int i = 0; i < attributions.size(); i++) {
            sb.append(attributions.get(i));
            if (i < attributions.size() - 1) sb.append(", ");
        }

        // Reads the value already shown, so setValue must be called first for the value to appear
        // in the formatted text.
        String currVal = valueView.getText().toString();

        String toDisplay = this.getContext().getString(R.string.dynamic_field_attribution, currVal, sb);
        valueView.setText(toDisplay);

        // The formatted text is still set, but the value view is hidden whenever the value was
        // empty before this call.
        if (StringUtil.isNullOrEmpty(currVal)) valueView.setVisibility(GONE);
    }

    public void setLabelVisibility(Boolean visibility) {

        // A null Boolean is treated as false, so the label is hidden.
        if (visibility != null && visibility) {
            labelView.setVisibility(VISIBLE);
        } else {
            labelView.setVisibility(GONE);
        }

    }

    public void setOnRowClickListener(OnClickListener listener) {
        this.setOnClickListener(listener);

        // The accent text colour, clickability and ripple background are applied only for a
        // non-null listener; passing null afterwards detaches the listener but keeps that styling.
        if (listener != null) {
            valueView.setTextColor(clickableColor);
            this.setClickable(true);
            this.setBackgroundResource(selectableBackground);
        }

    }

    public TextView getValueView() {
        return valueView;
    }
}
