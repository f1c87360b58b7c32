/*
 * Base for form fields whose value is chosen in a dialog rather than typed. The constructor makes
 * the inner text field non-editable and routes taps on it or on its frame through doClick, which
 * debounces and calls the subclass's showPickerDialog. Subclasses show the chosen value with
 * setEditTextValue and check non-empty values in validateValue, while isFieldValid handles the
 * empty and mandatory cases itself. showError and hideError switch the tint, error text, helper
 * text and errorShowing flag together.
 */
package com.lanbedex.dm.framework.views.dynamicforms;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Date;

import org.raltalor.collect.android.views.DMTextInputLayout;

public abstract class FormPicker extends FormWidget {

    private final Context context;
    private final TextInputLayout textInputLayout;
    private final TextView editText;
    private final String hint;
    private boolean errorShowing;
    private String contentDescription;
    /**
     * Taps closer together than this many milliseconds are ignored by doClick.
     */
    private static final long MILLIS_CLICK_DELAY = 500;
    private long lastClickStamp = 0;

    public FormPicker(final Context context,
                      String key,
                      String hint,
                      SpannableStringBuilder displayText,
                      boolean isMandatoryField,
                      int position,
                      String resultsKey) {
        super(context, key, displayText, isMandatoryField, position, resultsKey);
        this.context = context;
        textInputLayout = new DMTextInputLayout(context);
        editText = new TextInputEditText(textInputLayout.getContext());
        this.hint = hint;

        // When a subclass allows clearing, the clear icon calls setValue(null) on that subclass.
        if (canClear()) {
            textInputLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
            textInputLayout.setEndIconOnClickListener((l) -> setValue(null));
        }
        // getFieldDrawable returns 0 by default, which sets no start icon.
        textInputLayout.setStartIconDrawable(getFieldDrawable());

        editText.setAccessibilityDelegate(new View.AccessibilityDelegate());
        // Together with the null key listener and hidden cursor, this stops typing into the field,
        // so text changes only through setEditTextValue.
        editText.setInputType(InputType.TYPE_NULL); // disabled for keyboard input
        editText.setKeyListener(null);
        editText.setCursorVisible(false);
        editText.setOnTouchListener((view, motionEvent) -> {
            // Only the finger lift opens the picker; consuming it keeps the field from handling
            // the tap itself.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                doClick(context);
                return true;
            }
            return false;
        });

        editText.setClickable(false);
        Drawable editTextBackground = editText.getBackground();
        if (editTextBackground != null) {
            editTextBackground.clearColorFilter();
        }

        textInputLayout.addView(editText);
        textInputLayout.setClickable(false);
        // Runs while the layout has no hint yet, so the label becomes the hint and later setHint
        // calls are ignored.
        setHint(displayText.toString());
        textInputLayout.setHelperText(hint);
        // Screen readers skip the input layout and its children and read the outer widget layout
        // instead, whose description setEditTextValue sets.
        textInputLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

        FrameLayout layout = new FrameLayout(context);
        layout.setOnClickListener((l) -> doClick(context));
        layout.addView(textInputLayout);
        this.layout.addView(layout);
    }

    private void doClick(Context context) {
        long newClickStamp = new Date().getTime();
        // With taps at 0 ms and 300 ms the second is rapid (300 < 500) and dropped, but the stamp
        // still moves to 300, so a third tap at 700 ms is also dropped.
        boolean wasRapid = newClickStamp - lastClickStamp < MILLIS_CLICK_DELAY;
        lastClickStamp = newClickStamp;
        if (!wasRapid) {
            // The keyboard is hidden only when the context is an Activity; the dialog opens either
            // way.
            if (context instanceof Activity) {
                DeviceUtil.toggleKeyboard(false, (Activity) context);
            }
            showPickerDialog();
        }
    }

    void setEditTextContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
        editText.setContentDescription(this.contentDescription);
    }

    void setEditTextValue(String value) {
        TextView editText = getEditText();
        editText.setText(value);

        // The spoken description joins label and value, e.g. label "Colour" and value "Blue" give
        // "Colour. Blue"; an empty value leaves just the label.
        String contentDescription = getDisplayText().toString();
        if (!StringUtil.isNullOrEmpty(value)) {
            contentDescription = contentDescription + ". " + value;
        }
        layout.setContentDescription(contentDescription);
        editText.setContentDescription(contentDescription);
    }

    protected abstract void showPickerDialog();

    protected abstract boolean validateValue(ErrorCallback callback);

    @Override
    public void setHint(String hint) {
        // A hint is set only once; once the layout holds a non-empty hint it is kept.
        if (StringUtil.isNullOrEmpty(textInputLayout.getHint())) {
            textInputLayout.setHint(hint);
            editText.setContentDescription(hint);
        }
    }

    @Override
    public boolean isErrorShowing() {
        return errorShowing;
    }

    @Override
    public boolean isFieldValid(boolean setDisplayError, ErrorCallback callback) {
        // Whitespace-only text counts as empty.
        boolean isEntryEmpty = editText.getText().toString().trim().isEmpty();

        if (isEntryEmpty && isMandatoryField()) {
            showError(context.getString(R.string.dynamic_form_mandatory_error), callback);
            return false;
        } else if (isEntryEmpty && !isMandatoryField()) {
            hideError();
            return true;
        }

        // Non-empty text is judged entirely by the subclass.
        return validateValue(callback);
    }

    /**
     * The helper text is cleared, re-enabled and then set back to the constructor's hint,
     * restoring the helper line that the error replaced.
     */
    protected void hideError() {
        errorShowing = false;
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
        editText.getBackground().clearColorFilter();
        textInputLayout.setHelperText("");
        textInputLayout.setHelperTextEnabled(true);
        textInputLayout.setHelperText(hint);
    }

    protected void showError(String errorMessage, ErrorCallback callback) {
        errorShowing = true;
        editText.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        textInputLayout.setErrorEnabled(true);
        textInputLayout.setError(errorMessage);

        // The current hint names the field in the spoken error; with no hint an empty name is
        // used.
        CharSequence hint = textInputLayout.getHint();
        if (hint == null) {
            hint = "";
        }
        String contentDescription = context.getString(R.string.form_error_content_description,
                hint, errorMessage);
        // With a callback the caller collects the message; without one it is announced straight
        // away.
        if (callback != null) {
            callback.addErrorText(contentDescription);
        } else if (!StringUtil.isNullOrEmpty(contentDescription)) {
            textInputLayout.announceForAccessibility(contentDescription);
        }
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        super.setReadOnly(readOnly);

        if (readOnly) {
            editText.setBackgroundColor(Color.TRANSPARENT);
            editText.setTextColor(ContextCompat.getColor(context, R.color.list_primary_text));
        }
    }

    protected TextView getEditText() {
        return editText;
    }

    /**
     * Subclasses override this to get the clear-text end icon.
     */
    protected boolean canClear() {
        return false;
    }

    /**
     * Drawable resource for the start icon; 0 means none.
     */
    protected int getFieldDrawable() {
        return 0;
    }
}
