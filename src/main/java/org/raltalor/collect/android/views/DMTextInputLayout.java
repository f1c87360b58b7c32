package org.raltalor.collect.android.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

import org.raltalor.collect.android.R;

/**
 * Customized TextInputLayout
 */
public class DMTextInputLayout extends TextInputLayout {

    /**
     * Constructs a DMTextInputLayout instance with the given context.
     *
     * @param context The context to use.
     */
    public DMTextInputLayout(Context context) {
        // The default style is passed as the defStyleAttr argument so this style applies when the
        // view is built in code.
        super(context, null, R.style.Widget_Design_TextInputLayout);
    }

    /**
     * Constructs a DMTextInputLayout instance with the given context and attributes.
     *
     * @param context The context to use.
     * @param attrs   The attribute set for the layout.
     */
    public DMTextInputLayout(Context context, AttributeSet attrs) {
        // The same default style applies when the view is inflated from XML.
        super(context, attrs, R.style.Widget_Design_TextInputLayout);
    }

    /**
     * Constructs a DMTextInputLayout instance with the given context, attributes, and default style.
     *
     * @param context      The context to use.
     * @param attrs        The attribute set for the layout.
     * @param defStyleAttr The default style to apply to this view.
     */
    public DMTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only this constructor lets the caller choose the style.
        super(context, attrs, defStyleAttr);
    }
}
