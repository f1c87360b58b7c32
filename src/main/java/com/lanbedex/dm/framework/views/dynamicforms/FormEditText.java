/*
 * Builds a single-line text entry field for a dynamic form: a TextInputEditText inside a
 * DMTextInputLayout, added to the inherited layout, with the label as the floating hint and the
 * hint shown as helper text. isFieldValid first checks whether the field is mandatory and empty,
 * then passes the text to validateString, which checks it against the first configured regex. The
 * result drives showError and hideError, which share the errorShowing flag. A TextWatcher
 * re-validates after each edit only while an error is showing, so errors clear as the user
 * corrects the text but never appear while typing. An optional focus listener validates when the
 * field loses focus.
 */
package com.lanbedex.dm.framework.views.dynamicforms;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.raltalor.collect.android.views.DMTextInputLayout;

public class FormEditText extends FormWidget implements FormWidget.EditTextField {
    protected EditText input;
    protected TextInputLayout textInputLayout;
    private final String hint;
    /**
     * True from showError until hideError runs or an empty optional value resets it; the
     * TextWatcher reads it to decide whether to re-validate after an edit.
     */
    private boolean errorShowing;
    private TextWatcher textWatcher;
    /**
     * -1 means no explicit type; setInputType stores its argument here so initFields applies it
     * instead of getInputType.
     */
    private int currentInputType = -1;
    /**
     * Set on the first focus gain, so a field the user never entered is not validated on a focus
     * change.
     */
    private boolean hasBeenFocused = false;

    /**
     * Plain text with the keyboard capitalising each sentence; subclasses pick another type by
     * overriding getInputType.
     */
    public static final int DEFAULT_INPUT_TYPE = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;

    private final Context context;

    public FormEditText(Context context, String propertyName, String hint, SpannableStringBuilder label, boolean mandatoryField, boolean showError, int position, String resultsKey) {
        this(context, propertyName, hint, label, mandatoryField, showError, true, position, resultsKey);
    }

    public FormEditText(Context context, String propertyName, String hint, final SpannableStringBuilder label, boolean mandatoryField, final boolean showError, boolean validateOnFocus, int position, String resultsKey) {
        super(context, propertyName, label, mandatoryField, position, resultsKey);
        this.context = context;
        this.hint = hint;

        // Decides whether the label becomes the floating hint or a spacer TextView is added
        // instead.
        final boolean hasLabel = !StringUtil.isNullOrEmpty(getDisplayText());

        initFields(context);

        Drawable background = input.getBackground();
        if (null != background) {
            background.clearColorFilter();
        }

        // The id comes from the form position and is also given to setLabelFor, linking the layout
        // to the edit text for accessibility.
        final int editTextId = ViewUtil.generateViewId(position);
        input.setId(editTextId);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);

        textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes a null callback, so a failure is announced. For example, a mandatory
                // field showing its error clears that error as soon as the typed text passes
                // validateString.
                if (errorShowing) {
                    if (isFieldValid(s.toString(), showError, null)) {
                        hideError();
                    }
                }
            }
        };

        input.addTextChangedListener(textWatcher);

        if (validateOnFocus) {
            input.setOnFocusChangeListener((v, hasFocus) -> {
                final List<String> validationRegEx = getValidationRegex();
                // Only mandatory fields or fields with a validation regex react to focus changes.
                if (isMandatoryField() || (validationRegEx != null && !validationRegEx.isEmpty())) {
                    if (!hasBeenFocused && hasFocus) {
                        hasBeenFocused = true;
                    }

                    // Every focus loss after the first focus gain validates with errors displayed.
                    if (hasBeenFocused && !hasFocus) {
                        isFieldValid(true);
                    }
                }
            });
        }

        textInputLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        textInputLayout.setErrorEnabled(false);
        textInputLayout.setCounterEnabled(false);
        textInputLayout.setLabelFor(editTextId);
        textInputLayout.setError(null);
        // The hint argument appears as helper text below the field, not as the floating hint;
        // hideError puts it back after an error.
        textInputLayout.setHelperText(hint);

        if (hasLabel) {
            //assign label to text input layout so it can be moved to the top when focused
            textInputLayout.setHint(label);
            //assign label to editText to be read out when screenreader is on
            input.setContentDescription(label);

            input.setAccessibilityDelegate(new View.AccessibilityDelegate() {

                @Override
                public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                    super.onPopulateAccessibilityEvent(host, event);
                }

            });
        } else {
            //Placeholder TextView used when there is no label
            TextView firstMargin = new TextView(context);
            firstMargin.setText("  ");
            firstMargin.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            layout.addView(firstMargin);
        }

        textInputLayout.setPadding(0, 0, 0, 0);

        // Adding a view that already has a parent makes addView throw, so it is added only when it
        // has none.
        if (textInputLayout.getParent() == null) {
            layout.addView(textInputLayout);
        }
    }

    /**
     * The edit text is built with the layout's context; the stored input type wins over
     * getInputType when one was set.
     */
    protected void initFields(Context context) {
        textInputLayout = new DMTextInputLayout(context);
        input = createInput(textInputLayout.getContext());
        textInputLayout.addView(input);

        if (currentInputType == -1) {
            input.setInputType(getInputType());
        } else {
            input.setInputType(currentInputType);
        }
    }

    protected EditText createInput(Context context) {
        return new TextInputEditText(context);
    }

    public void setMaxLines(int numberOfLines) {
        // The watcher is detached while the view is reconfigured, so these calls cannot run the
        // re-validation in afterTextChanged.
        input.removeTextChangedListener(textWatcher);
        input.setSingleLine(false);
        // Replaces the IME_ACTION_DONE option set in the constructor, since the field now takes
        // several lines.
        input.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        input.setMaxLines(numberOfLines);
        input.addTextChangedListener(textWatcher);
    }

    public void setInputType(int type) {
        this.currentInputType = type;
        input.setInputType(type);
    }

    /**
     * Only the first regex and the first validation message are used; without a message the
     * generic error_occured string is shown.
     */
    private boolean validateString(boolean setDisplayError, ErrorCallback errorCallback) {
        String value = input.getText().toString().trim();
        boolean valid = true;

        String validationMsg = context.getString(R.string.error_occured);
        if (getValidationMessage() != null && getValidationMessage().size() > 0) {
            validationMsg = getValidationMessage().get(0);
        }

        Matcher matcher = null;

        try {
            if (getValidationRegex() != null && !getValidationRegex().isEmpty()) {
                // Matching uses find, so the regex need only match part of the text: the pattern
                // \d accepts "a1b", while ^\d+$ rejects "12a".
                Pattern pattern = Pattern.compile(getValidationRegex().get(0));
                matcher = pattern.matcher(value);
            }
        } catch (PatternSyntaxException pse) {
            // An invalid pattern fails the field with a dedicated message instead of throwing.
            validationMsg = context.getString(R.string.dynamic_form_field_validation_exception);
            valid = false;
        }

        // Text made only of spaces arrives from isFieldValid as non-empty but fails here, so it
        // shows validationMsg rather than the mandatory message.
        if (valid && !value.trim().isEmpty() && (matcher == null || matcher.find())) {
            hideError();
            return true;
        }

        // The setDisplayError flag only controls whether the error is shown. The method returns
        // false either way.
        if (setDisplayError) {
            showError(validationMsg, errorCallback);
        }

        return false;
    }

    private void hideError() {
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
        input.getBackground().clearColorFilter();
        errorShowing = false;

        // Resets the helper text to the hint given at construction.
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
        // A value set in code does not trigger re-validation while the watcher is detached; null
        // is passed to setText unchanged.
        input.removeTextChangedListener(textWatcher);
        if (null != value) {
            value = value.trim();
        }
        input.setText(value);
        input.addTextChangedListener(textWatcher);
    }

    @Override
    public void setHint(String hint) {
        // Applies only when the layout has no hint yet, so a label set in the constructor is kept.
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
    public boolean isFieldValid(boolean setDisplayError, ErrorCallback errorCallback) {
        // The text is checked untrimmed here; validateString trims it later.
        String value = input.getText().toString();
        return isFieldValid(value, setDisplayError, errorCallback);
    }

    private boolean isFieldValid(String value, boolean setDisplayError, ErrorCallback errorCallback) {
        // Empty optional fields pass and only reset errorShowing; the TextWatcher path then calls
        // hideError itself.
        if (!isMandatoryField() && value.isEmpty()) {
            errorShowing = false;
            return true;
        } else if (isMandatoryField() && value.isEmpty()) {
            if (setDisplayError) {
                showError(context.getString(R.string.dynamic_form_mandatory_error), errorCallback);
            }

            return false;
        } else {
            return validateString(setDisplayError, errorCallback);
        }
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        super.setReadOnly(readOnly);
        // Only readOnly true changes styling: a transparent background and the primary list text
        // colour.
        if (readOnly) {
            input.setBackgroundColor(Color.TRANSPARENT);
            int primaryTxtColor = ContextCompat.getColor(context, R.color.list_primary_text);
            input.setTextColor(primaryTxtColor);
        }
    }

    private void showError(String error, ErrorCallback errorCallback) {
        errorShowing = true;
        input.getBackground().setColorFilter(
                Color.RED, PorterDuff.Mode.SRC_IN);

        textInputLayout.setErrorEnabled(true);
        textInputLayout.setError(error);

        CharSequence hint = textInputLayout.getHint();
        if (hint == null) {
            hint = "";
        }

        // Joins the floating hint (empty when absent) and the error into one description. It goes
        // to the callback when one is given; otherwise a non-empty description is announced.
        String combined = context.getString(R.string.form_error_content_description, hint, error);
        if (errorCallback != null) {
            errorCallback.addErrorText(combined);
        } else if (!StringUtil.isNullOrEmpty(combined)) {
            input.announceForAccessibility(combined);
        }
    }

    @Override
    public EditText getInput() {
        return input;
    }

    /**
     * The FormEditText constructor reads this through initFields, so an override must not depend
     * on subclass fields, which are still unassigned at that point.
     */
    protected int getInputType() {
        return DEFAULT_INPUT_TYPE;
    }

    @Override
    public void forceFocus() {
        input.requestFocus();
    }

    public Context getContext() {
        return context;
    }
}
