/*
 * A form row with a label TextView and a value TextView, bound after XML inflation, plus helpers
 * that append attributions to the value, show or hide the label, and make the row clickable. The
 * constructors resolve the accent color and the theme's selectable background up front so
 * setOnRowClickListener can apply them.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.List;

/**
 * The dynamic data value row which can be modified to provide an attribution name.
 */
public class DynamicDataRow extends RelativeLayout
{
    private TextView labelView;
    private TextView valueView;
    private int clickableColor;
    private int selectableBackground;

    public DynamicDataRow(final Context context)
    {
        super(context);
        init(context);
    }

    public DynamicDataRow(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public DynamicDataRow(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // The setters below rely on these views, so the row must have been inflated from XML
        // before they are used.
        labelView = findViewById(R.id.row_dynamic_details_form_label);
        valueView = findViewById(R.id.row_dynamic_details_form_value);
    }

    private void init(final Context context)
    {
        clickableColor = ContextCompat.getColor(context, R.color.accent);
        final TypedValue outValue = new TypedValue();
        // Resolving the attribute gives a drawable resource id, which is later set as the
        // background of clickable rows.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        selectableBackground = outValue.resourceId;
    }

    public void setValue(final String value)
    {
        valueView.setText(value);
    }

    public void setAttributions(final List<String> attributions)
    {
        if (attributions == null) return;
        final StringBuilder stringBuilder = new StringBuilder();
        // Joins with ", " and no trailing separator, e.g. [A, B, C] becomes "A, B, C"; an empty
        // list gives an empty string that is still formatted in.
        for (int i = 0; i < attributions.size(); i++)
        {
            stringBuilder.append(attributions.get(i));
            if (i < attributions.size() -1)
            {
                stringBuilder.append(", ");
            }
        }
        // The current text is read back, so each call wraps the previous output again, earlier
        // attributions included.
        final String oldValue = valueView.getText().toString();
        final String modifiedValue = getContext().getString(R.string.dynamic_field_attribution, oldValue, stringBuilder);
        valueView.setText(modifiedValue);
        // If there is no value other than the attribution, hide the value view.
        if (StringUtil.isNullOrEmpty(oldValue))
        {
            valueView.setVisibility(View.GONE);
        }
    }

    public void setLabelVisibility(final Boolean labelVisibility)
    {
        // A null Boolean counts as hidden.
        if (labelVisibility != null && labelVisibility)
        {
            labelView.setVisibility(View.VISIBLE);
        }
        else
        {
            labelView.setVisibility(View.GONE);
        }
    }

    public void setOnRowClickListener(final OnClickListener onRowClicked)
    {
        setOnClickListener(onRowClicked);
        // Null only clears the listener; the color, clickable flag and background set by an
        // earlier non-null call stay.
        if (onRowClicked != null)
        {
            valueView.setTextColor(clickableColor);
            setClickable(true);
            setBackgroundResource(selectableBackground);
        }
    }

    public TextView getValueView()
    {
        return valueView;
    }
}
