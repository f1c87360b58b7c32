/*
 * AppCompat edit text with the three standard view constructors, each passing straight to the
 * superclass, so it can be created in code or inflated from layouts.
 */
package org.raltalor.collect.android.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The text input used by the form widgets and the app's own text fields.
 */
public class DMEditText extends AppCompatEditText {

    public DMEditText(Context context) {
        super(context);
    }

    public DMEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DMEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
