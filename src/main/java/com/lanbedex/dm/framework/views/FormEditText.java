/*
 * Builds a labelled text field inside the base widget's layout: initFields inflates the EditText
 * and wraps it in a TextInputLayout, then the constructor wires listeners, accessibility text and
 * view order. isFieldValid checks emptiness against the mandatory flag first and hands other text
 * to validateString, which applies the first configured regex. showError and hideError keep the
 * errorShowing flag in step with the red tint and error text. The text watcher reads that flag, so
 * edits only re-validate while an error is on screen. Subclasses change the keyboard or the
 * inflated layout by overriding getInputType and getLayoutResID.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Generic form edit text class
 * <p>
 * Sets the underlying EditTextField with input containing text,
 * sets a listener to it and implements validation, based on
 * two configuration lists: validationRegex and validationMessages.
 */
public class FormEditText extends FormWidget implements FormWidget.EditTextField {
    public static final int DEFAULT_INPUT_TYPE = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
    protected EditText input;
    protected TextInputLayout textInputLayout;
    private final Context context;
    private TextWatcher textWatcher;
    /**
     * -1 means no explicit type has been set, so initFields falls back to getInputType().
     */
    private int currentInputType = -1;
    /**
     * Set by showError and cleared by hideError or by an empty optional value; the text watcher
     * uses it to decide whether to re-validate.
     */
    private boolean errorShowing;
    /**
     * Becomes true on the first focus gain, so losing focus before the field was ever entered does
     * not validate it.
     */
    private boolean hasBeenFocused = false;
    /**
     * Kept so hideError can restore the helper text that an error replaces.
     */
    private final String hint;

    public FormEditText(final Context context, final String property, final String hint, final SpannableStringBuilder labelText, final boolean mandatoryField,
                        final boolean showError, final boolean validateOnFocusChange, final int position) {
        super(context, property, labelText, mandatoryField, position);

        this.context = context;
        this.hint = hint;
        // Computed before the views exist; a non-empty display text from the base class decides
        // below whether the label becomes the floating hint or a spacer is added instead.
        final boolean accessibilityEnabled = !StringUtil.isNullOrEmpty(getDisplayText());

        // Must run before any use of input or textInputLayout, because it creates both.
        initFields(context);

        input.getBackground().clearColorFilter();

        // The id comes from the position and is reused by setLabelFor, so the layout's label
        // points at this input.
        int inputId = ViewUtil.generateViewId(position);
        input.setId(inputId);
        // Done closes the keyboard instead of adding a line; setMaxLines later replaces this
        // option.
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                final String value = s.toString();
                // While an error is visible, each edit re-runs validation with the constructor's
                // showError flag, so the message can change; once the text passes, the error is
                // removed. Without a visible error, typing validates nothing.
                if (errorShowing && isFieldValid(value, showError, null)) {
                    hideError();
                }
            }
        };

        input.addTextChangedListener(textWatcher);

        if (validateOnFocusChange) {
            input.setOnFocusChangeListener((v, hasFocus) -> {
                final List<String> validationRegex = getValidationRegex();
                // Only fields that are mandatory or have at least one regex are validated on focus
                // change.
                if ((isMandatoryField() || (validationRegex != null && !validationRegex.isEmpty()))) {
                    if (!hasBeenFocused && hasFocus) {
                        hasBeenFocused = true;
                    }
                    // Validates with errors shown when focus leaves, but only after the field has
                    // been focused once.
                    if (hasBeenFocused && !hasFocus) {
                        isFieldValid(true);
                    }
                }
            });
        }
        textInputLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        textInputLayout.setErrorEnabled(false);
        textInputLayout.setCounterEnabled(false);
        textInputLayout.setLabelFor(inputId);
        textInputLayout.setError(null);
        textInputLayout.setHelperText(hint);
        // With label text, the label becomes the floating hint and the spoken description; without
        // it, a blank TextView takes the label's place so the widgets line up.
        if (accessibilityEnabled) {
            textInputLayout.setHint(labelText);
            input.setContentDescription(labelText);
            input.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onPopulateAccessibilityEvent(final View host, final AccessibilityEvent event) {
                    super.onPopulateAccessibilityEvent(host, event);
                }
            });
        } else {
            //Add empty space so all widgets align properly
            TextView spacerTextView = new TextView(context);
            spacerTextView.setText("  ");
            spacerTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            layout.addView(spacerTextView);
        }

        textInputLayout.setPadding(0, 0, 0, 0);

        // Android allows a view only one parent, so the layout is added here only if nothing has
        // attached it yet.
        if (textInputLayout.getParent() == null) {
            layout.addView(textInputLayout);
        }
    }

    public FormEditText(final Context context, final String property, final String hint, final SpannableStringBuilder labelText, final boolean mandatoryField, final boolean showError, final int position) {
        this(context, property, hint, labelText, mandatoryField, showError, true, position);
    }

    protected void initFields(final Context context) {
        input = (EditText) LayoutInflater.from(context).inflate(getLayoutResID(), layout, false);
        textInputLayout = new TextInputLayout(context);
        textInputLayout.addView(input);
        // From the constructor this is always -1, because setInputType cannot have run yet, so
        // getInputType() of the runtime class decides; FormEmail relies on this.
        if (currentInputType == -1) {
            input.setInputType(getInputType());
        } else {
            input.setInputType(currentInputType);
        }
    }

    protected int getInputType() {
        return DEFAULT_INPUT_TYPE;
    }

    protected int getLayoutResID() {
        return R.layout.dynamic_form_edit_text;
    }

    public void setMaxLines(final int maxLines) {
        // The watcher is detached while the view is reconfigured and reattached afterwards.
        // Turning off single-line mode and using IME_FLAG_NO_ENTER_ACTION lets Enter insert line
        // breaks, up to maxLines.
        input.removeTextChangedListener(textWatcher);
        input.setSingleLine(false);
        input.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        input.setMaxLines(maxLines);
        input.addTextChangedListener(textWatcher);
    }

    public void setInputType(final int inputType) {
        // Stored so that a later initFields call reapplies this type instead of the default.
        currentInputType = inputType;
        input.setInputType(inputType);
    }

    private boolean validateString(final boolean showError, final FormWidget.ErrorCallback errorCallback) {
        final String textValue = input.getText().toString();
        final String enteredTextValue = textValue.trim();

        boolean validationLogicValid = true;
        // The first validation message covers every failure except a bad regex; if there are no
        // messages, a generic error string is used.
        String errorMessage = (getValidationMessage() != null && getValidationMessage().size() > 0)
                ? getValidationMessage().get(0)
                : context.getString(R.string.error_occured);
        Matcher matcher = null;
        try {
            // Only the first regex in the list is applied.
            if (getValidationRegex() != null && !getValidationRegex().isEmpty()) {
                matcher = Pattern.compile(getValidationRegex().get(0)).matcher(enteredTextValue);
            }
        } catch (PatternSyntaxException e) {
            validationLogicValid = false;
            errorMessage = context.getString(R.string.dynamic_form_field_validation_exception);
        }

        // find() accepts a match anywhere in the trimmed text, so an unanchored pattern such as
        // [0-9]+ passes for ab12. With no regex, any non-blank text passes.
        final boolean patternMatches = (matcher == null) || matcher.find();

        // Text made only of spaces fails here even on an optional field, because isFieldValid
        // checks emptiness before trimming: "   " reaches this method and trims to empty.
        if (validationLogicValid && !enteredTextValue.trim().isEmpty() && patternMatches) {
            hideError();
            return true;
        } else {
            if (showError) {
                showError(errorMessage, errorCallback);
            }
        }

        return false;
    }

    private void hideError() {
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
        input.getBackground().clearColorFilter();
        errorShowing = false;
        textInputLayout.setHelperText("");
        textInputLayout.setHelperTextEnabled(true);
        textInputLayout.setHelperText(hint);
    }

    @Override
    public String getValue() {
        return input.getText().toString().trim();
    }

    @Override
    public void setValue(String value) {
        // Remove the TextWatcher while the value is set
        input.removeTextChangedListener(textWatcher);

        // Ensure that what is set is trimmed
        if (value != null) {
            value = value.trim();
        }
        input.setText(value);

        // Set text watcher again
        input.addTextChangedListener(textWatcher);
    }

    @Override
    public void setHint(String hint) {
        // Only fills an empty hint, so a label set in the constructor is never replaced; the
        // helper text stays as it was.
        if (StringUtil.isNullOrEmpty(textInputLayout.getHint())) {
            textInputLayout.setHint(hint);
            input.setContentDescription(hint);
        }
    }

    @Override
    public boolean isErrorShowing() {
        return errorShowing;
    }

    @Override
    public boolean isFieldValid(final boolean showError, final FormWidget.ErrorCallback errorCallback) {
        return isFieldValid(input.getText().toString(), showError, errorCallback);
    }

    private boolean isFieldValid(final String input, final boolean showError, final FormWidget.ErrorCallback errorCallback) {
        // Emptiness is checked on the untrimmed text. An empty optional field is valid and clears
        // the flag without touching the error views; an empty mandatory field fails with the
        // mandatory message; anything else goes to validateString.
        if (!isMandatoryField() && input.isEmpty()) {
            errorShowing = false;
            return true;
        } else if (isMandatoryField() && input.isEmpty()) {
            if (showError) {
                showError(context.getString(R.string.dynamic_form_mandatory_error), errorCallback);
            }
            return false;
        } else if (!validateString(showError, errorCallback)) {
            return false;
        }

        return true;
    }

    @Override
    public void setReadOnly(final boolean readOnly) {
        super.setReadOnly(readOnly);
        // Only the read-only case changes styling here; passing false does not restore the
        // background or the text colour.
        if (readOnly) {
            input.setBackgroundColor(Color.TRANSPARENT);
            input.setTextColor(ContextCompat.getColor(context, R.color.list_primary_text));
        }
    }

    private void showError(final String errorMessage, final FormWidget.ErrorCallback errorCallback) {
        errorShowing = true;
        input.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        textInputLayout.setErrorEnabled(true);
        textInputLayout.setError(errorMessage);

        // The hint is spoken together with the message; a missing hint becomes an empty string, so
        // the format string still gets both arguments.
        CharSequence text = textInputLayout.getHint();
        if (text == null) {
            text = "";
        }

        //Set dialog error text
        final String errorContentDescription = context.getString(R.string.form_error_content_description, text, errorMessage);
        // With a callback, the caller collects the description instead of hearing it; without one,
        // it is announced on the input at once.
        if (errorCallback != null) {
            errorCallback.addErrorText(errorContentDescription);
        } else if (!StringUtil.isNullOrEmpty(errorContentDescription)) {
            input.announceForAccessibility(errorContentDescription);
        }
    }

    @Override
    public EditText getInput() {
        return input;
    }

    @Override
    public void forceFocus() {
        input.requestFocus();
    }

    public Context getContext() {
        return context;
    }
}
