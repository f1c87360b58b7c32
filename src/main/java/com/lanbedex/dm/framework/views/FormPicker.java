package com.lanbedex.dm.framework.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Date;

/**
 * Base for form fields whose value is chosen in a dialog: the EditText acts as a button, and
 * subclasses supply the dialog and the check applied to a non-empty value.
 */
public abstract class FormPicker extends FormWidget {
    /**
     * Window in milliseconds within which a second click is ignored, so one tap does not open two
     * dialogs.
     */
    private static final long MILLIS_CLICK_DELAY = 500;
    private final Context context;
    private final EditText editText;
    private final TextInputLayout textInputLayout;
    private String contentDescription;
    private String hint;
    private boolean errorShowing;
    private long lastClickStamp = 0;

    public FormPicker(Context context, String fieldId, String hint, SpannableStringBuilder fieldLabel,
                      boolean isMandatory, int fieldPosition) {
        super(context, fieldId, fieldLabel, isMandatory, fieldPosition);
        this.context = context;

        ContextThemeWrapper dateContext = new ContextThemeWrapper(context, R.style.dynamic_layout_edittext);
        textInputLayout = new TextInputLayout(dateContext);

        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.dynamic_layout_datepicker);
        LayoutInflater textInputInflater = LayoutInflater.from(wrapper);
        editText = (EditText) textInputInflater.inflate(R.layout.dynamic_form_edit_text, layout, false);

        this.hint = hint;

        // This plain delegate is replaced below by the one that opens the picker, so only the
        // later delegate is in effect.
        editText.setAccessibilityDelegate(new View.AccessibilityDelegate());
        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, getFieldDrawable(), 0);
        //disable the keypad so that the editText can behave like a button
        editText.setInputType(InputType.TYPE_NULL);
        editText.setKeyListener(null);
        editText.setCursorVisible(false);
        // Starts with no tint, the same state hideError restores.
        editText.getBackground().clearColorFilter();

        // open the picker when an accessibility service clicks the field
        editText.setAccessibilityDelegate(new View.AccessibilityDelegate() {

            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                super.sendAccessibilityEvent(host, eventType);
                if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                    onClick(context);
                }
            }
        });

        // Only ACTION_UP opens the picker, and returning true consumes it; DOWN and MOVE return
        // false and pass through.
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onClick(context);
                return true;
            }
            return false;
        });

        textInputLayout.addView(editText);

        String label = fieldLabel.toString();

        // setHint only applies while the layout has no hint yet, so the field label set here wins
        // over later setHint calls.
        setHint(label);
        textInputLayout.setHelperText(hint);
        layout.addView(textInputLayout);
    }

    /**
     * Both the touch listener and the accessibility click route here, so the timestamp check also
     * absorbs a touch and an accessibility click from the same tap.
     */
    private void onClick(Context context) {
        //work around to avoid multiple onClick event firing
        long now = new Date().getTime();
        // The stamp is updated even when the click is dropped, so repeated taps less than 500 ms
        // apart keep being ignored.
        boolean doubleTapped = ((now - lastClickStamp) < MILLIS_CLICK_DELAY);
        lastClickStamp = now;
        if (doubleTapped) {
            return;
        }
        //1) see if we need to dismiss a soft-keyboard
        if (context instanceof Activity) {
            DeviceUtil.toggleKeyboard(false, (Activity) context);
        }
        //2) now launch the appropriate dialog
        showPickerDialog();
    }

    protected abstract void showPickerDialog();

    protected abstract boolean validateValue(ErrorCallback errorCallback);

    void setEditTextContentDescription(String description) {
        contentDescription = description;
        editText.setContentDescription(description);
    }

    /**
     * Setting the text can change what is announced, so a stored description is applied again;
     * with none stored, the view's description is left alone.
     */
    void setEditTextValue(String value) {
        getEditText().setText(value);
        if (!StringUtil.isNullOrEmpty(contentDescription)) {
            getEditText().setContentDescription(contentDescription);
        }
    }

    @Override
    public void setHint(String hint) {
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
    public boolean isFieldValid(boolean showError, ErrorCallback errorCallback) {
        // Whitespace-only text counts as empty.
        boolean isEmpty = editText.getText().toString().trim().isEmpty();
        if (isEmpty && isMandatoryField()) {
            String errorText = context.getString(R.string.dynamic_form_mandatory_error);
            if (showError) {
                showError(errorText, errorCallback);
            }
            return false;
        } else if (isEmpty && !isMandatoryField()) {
            hideError();
            return true;
        } else {
            // Only non-empty text reaches the subclass check.
            return validateValue(errorCallback);
        }
    }

    protected void hideError() {
        errorShowing = false;
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
        editText.getBackground().clearColorFilter();

        // clear the helper text
        textInputLayout.setHelperText("");
        textInputLayout.setHelperTextEnabled(true);

        // reset the helper text to the hint
        textInputLayout.setHelperText(hint);
    }

    protected void showError(String errorText, ErrorCallback errorCallback) {
        errorShowing = true;
        editText.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);

        textInputLayout.setErrorEnabled(true);
        textInputLayout.setError(errorText);

        // A null hint becomes "" so the formatted message never reads "null".
        CharSequence hint = textInputLayout.getHint();
        if (hint == null) {
            hint = "";
        }

        String contentDescStr = context.getString(R.string.form_error_content_description, hint, errorText);
        // With a callback the message is collected by the caller and nothing is announced; without
        // one it is announced right away.
        if (errorCallback != null) {
            errorCallback.addErrorText(contentDescStr);
        } else {
            if (!StringUtil.isNullOrEmpty(contentDescStr)) {
                textInputLayout.announceForAccessibility(contentDescStr);
            }
        }
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        super.setReadOnly(readOnly);
        if (readOnly) {
            editText.setBackgroundColor(Color.TRANSPARENT);
            // The picker icon is removed so a read-only field no longer looks tappable.
            editText.setCompoundDrawables(null, null, null, null);
            editText.setTextColor(ContextCompat.getColor(context, R.color.list_primary_text));
        }
    }

    protected EditText getEditText() {
        return editText;
    }

    protected int getFieldDrawable() {
        // provide a default
        return 0;
    }
}
