/*
 * A form field for passwords. It inflates its own layout, masks the input, and can show a strength
 * indicator. An optional PasswordChangeListener supplies extra validation: isFieldValid consults
 * it before the inherited check, and a text watcher installed with the listener re-validates after
 * every edit. The listener's error message takes precedence and is written straight to the text
 * input layout.
 */
package com.lanbedex.dm.framework.views.dynamicforms;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.StringUtil;

import org.raltalor.collect.android.views.PasswordStrengthIndicator;

public class FormPassword extends FormEditText {

    /**
     * The inflated password layout. It is used to find the strength indicator, so it must be set
     * by initFields before showStrengthIndicator is called.
     */
    private View view;
    private PasswordChangeListener passwordChangeListener;
    /**
     * Kept so that the previous watcher can be removed when the listener is replaced.
     */
    private TextWatcher textWatcher;

    public FormPassword(Context context, String propertyName, String hint, SpannableStringBuilder labelText,
                        boolean required, boolean showError, int position, String resultsKey) {
        super(context, propertyName, hint, labelText, required, showError, position, resultsKey);
    }


    @Override
    public boolean isFieldValid(boolean showErrors, ErrorCallback callback) {
        // A non-empty message from the listener fails the field and shows that message even when
        // showErrors is false. An empty or null message defers to the inherited check.
        if (passwordChangeListener != null) {
            String validationError = passwordChangeListener.validatePassword(getPropertyName(), getValue());
            if (StringUtil.isNullOrEmpty(validationError)) {
                return super.isFieldValid(showErrors, callback);
            } else {
                textInputLayout.setError(validationError);
                textInputLayout.setErrorEnabled(true);
                if (callback != null) {
                    callback.addErrorText(validationError);
                }
                return false;
            }
        } else {
            return super.isFieldValid(showErrors, callback);
        }
    }

    @Override
    protected void initFields(Context context) {
        // Inflates into the base class's layout and attaches the result. The base text input
        // layout and input fields are then taken from this layout instead of being created
        // elsewhere.
        view = LayoutInflater.from(context)
                .inflate(R.layout.password_field, layout, true);

        textInputLayout = view.findViewById(R.id.password_text_input_layout);
        input = textInputLayout.getEditText();
    }

    public void showStrengthIndicator(boolean show) {
        PasswordStrengthIndicator indicator = view.findViewById(R.id.password_strength_indicator);
        if (show) {
            // Attached only when the indicator is shown. Hiding it does not detach it.
            indicator.attachToEditText(input);
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getInputType() {
        // Password variation, so the typed characters are masked.
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }

    public void setPasswordChangeListener(final PasswordChangeListener passwordChangeListener) {
        this.passwordChangeListener = passwordChangeListener;

        // Removing the old watcher first keeps repeated calls from stacking watchers that each
        // validate. Passing null only removes the current watcher.
        if (this.textWatcher != null) {
            input.removeTextChangedListener(textWatcher);
        }

        if (this.passwordChangeListener != null) {
            this.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Validates the full text after each change. A pass re-runs the field check
                    // with errors shown, and a failure shows the listener's message.
                    String validationError = passwordChangeListener.validatePassword(getPropertyName(), s.toString());
                    if (StringUtil.isNullOrEmpty(validationError)) {
                        isFieldValid(true);
                    } else {
                        textInputLayout.setError(validationError);
                        textInputLayout.setErrorEnabled(true);
                    }
                }
            };
            input.addTextChangedListener(this.textWatcher);
        }
    }

    /**
     * Returns an error message for the given password, or null or empty if the password is
     * acceptable.
     */
    public interface PasswordChangeListener {
        String validatePassword(String propertyName, String password);

    }
}
