/*
 * Builds one TextView label, styled through a theme wrapper, holding the given spannable text, and
 * lets a caller append it to a field layout ahead of whatever input views are added after it.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.ContextThemeWrapper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbedex.dm.framework.R;

/**
 * This is the TextView Label that gets displayed above input views (i.e., Editboxes, Spinners)
 */
public class FormWidgetLabel {

    private final TextView label;

    public FormWidgetLabel(final Context c, final SpannableStringBuilder labelText, final boolean isRequired) {
        label = new TextView(new ContextThemeWrapper(c, R.style.dynamic_layout_label));
        label.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        label.setText(labelText);
    }

    public void addLabelToField(final LinearLayout field) {
        // The same TextView is added on each call; a View can have only one parent, so a second
        // call without first removing it throws IllegalStateException.
        field.addView(label);
    }
}
