/*
 * Compound field that inflates a layout holding an EditText and a checkable eye icon. XML
 * attributes decide whether the text starts hidden, whether the icon shows, whether input is
 * numeric, and what the hint is. Clicking the icon swaps the input type between its password and
 * visible forms and flips passwordVisible, which tracks the current state. Each input type
 * combines a class and a variation, and both follow isNumeric.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanbedex.dm.framework.R;

import org.raltalor.collect.android.views.CheckableImageButton;

/**
 * Text field with an icon that toggles the input between hidden (password) and visible.
 */
public class VisibilityToggleEditText extends RelativeLayout {

    private final CheckableImageButton imageView;
    private final EditText editText;
    /**
     * True when the text is shown in clear; it starts as the opposite of the isPassword attribute.
     */
    private boolean passwordVisible;
    private boolean isNumeric;

    public VisibilityToggleEditText(Context context) {
        this(context, null);
    }

    public VisibilityToggleEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisibilityToggleEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VisibilityToggleEditText, 0, 0);
        boolean isPassword = a.getBoolean(R.styleable.VisibilityToggleEditText_isPassword, false);
        boolean showToggle = a.getBoolean(R.styleable.VisibilityToggleEditText_showToggle, false);
        isNumeric = a.getBoolean(R.styleable.VisibilityToggleEditText_isNumeric, false);
        String hintString = a.getString(R.styleable.VisibilityToggleEditText_hint);
        // Any layout given here must contain views with the ids visibility_toggle_edit_text and
        // visibility_toggle_icon, because both are looked up right after inflating.
        int fieldLayout = a.getResourceId(R.styleable.VisibilityToggleEditText_fieldLayout, R.layout.action_bar_item);
        // All values are read out first because the TypedArray must not be used after recycle.
        a.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(fieldLayout, this, true);

        editText = findViewById(R.id.visibility_toggle_edit_text);
        imageView = findViewById(R.id.visibility_toggle_icon);
        imageView.setContentDescription(context.getString(R.string.content_description_visibility_toggle));

        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_password_eye);
        editText.setHint(hintString);
        editText.setTypeface(Typeface.DEFAULT);

        if (isPassword) {
            passwordVisible = false;
            setPasswordInputType();
        } else {
            passwordVisible = true;
            setVisibleInputType();
        }

        imageView.setImageDrawable(drawable);

        // The icon starts unchecked. When showToggle is false it stays hidden, though its click
        // listener is still attached.
        if (showToggle) {
            imageView.setChecked(false);
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(GONE);
        }

        editText.setHintTextColor(ContextCompat.getColor(context, R.color.login_field_hint));
        imageView.setOnClickListener(iconClickListener);

        if (isPassword && isNumeric) {
            editText.setContentDescription(editText.getHint());
        }
    }

    private View.OnClickListener iconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checked marks the state being entered. From hidden (false) the icon becomes checked
            // and the field switches to visible, then the flag flips to true.
            imageView.setChecked(!passwordVisible);
            if (passwordVisible) {
                setPasswordInputType();
            } else {
                setVisibleInputType();
            }
            passwordVisible ^= true;
        }
    };

    public void setText(String text) {
        this.editText.setText(text);
    }

    public String getText() {
        return this.editText.getText().toString();
    }

    public void addTextChangedListener(TextWatcher watcher) {
        this.editText.addTextChangedListener(watcher);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        this.editText.setOnEditorActionListener(listener);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Enables or disables the field and the icon together, so the toggle cannot change a disabled
     * field.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.getEditText().setEnabled(enabled);
        this.imageView.setEnabled(enabled);
    }

    private int getInputTypeClass() {
        return isNumeric ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT;
    }

    private int getPasswordInputType() {
        return isNumeric ? InputType.TYPE_NUMBER_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }

    private int getVisibleInputType() {
        return isNumeric ? InputType.TYPE_NUMBER_VARIATION_NORMAL : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
    }

    /**
     * For a numeric field this gives TYPE_CLASS_NUMBER | TYPE_NUMBER_VARIATION_PASSWORD; for text
     * it gives TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD.
     */
    private void setPasswordInputType() {
        setInputType(getInputTypeClass() | getPasswordInputType());
    }

    private void setVisibleInputType() {
        setInputType(getInputTypeClass() | getVisibleInputType());
    }

    /**
     * The selection is saved and restored because changing the input type can move the cursor. The
     * typeface is reset because password input types switch the field to a monospace face.
     */
    private void setInputType(int newInputType) {
        int selectionStart = editText.getSelectionStart(), selectionEnd = editText.getSelectionEnd();
        editText.setInputType(newInputType);
        editText.setSelection(selectionStart, selectionEnd);
        editText.setTypeface(Typeface.DEFAULT);
    }

}
