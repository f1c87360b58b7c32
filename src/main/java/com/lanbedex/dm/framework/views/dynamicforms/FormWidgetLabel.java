/*
 * Wraps a TextView that shows a field's display text in the dynamic-layout label style, ready to
 * be added to a field's layout.
 */
package com.lanbedex.dm.framework.views.dynamicforms;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.ContextThemeWrapper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbedex.dm.framework.R;

public class FormWidgetLabel {

    private final TextView label;

    public FormWidgetLabel(Context context, SpannableStringBuilder displayText, boolean isMandatory) {
        label = new TextView(new ContextThemeWrapper(context, R.style.dynamic_layout_label));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        label.setLayoutParams(layoutParams);
        label.setText(displayText);
    }

    /**
     * The same TextView is added on each call, so a second call on another layout fails, because
     * an Android view can have only one parent.
     */
    public void addLabelToField(LinearLayout layout) {
        layout.addView(label);
    }
}
