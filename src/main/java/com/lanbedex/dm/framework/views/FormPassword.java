/*
 * Password form field with an optional strength indicator and caller-supplied validation rules.
 * initFields inflates the password layout and sets the inherited input and textInputLayout. When a
 * PasswordChangeListener is set, it checks the text on every edit through a TextWatcher, and again
 * in isFieldValid before the inherited checks run.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.android.material.textfield.TextInputLayout;

import org.raltalor.collect.android.views.PasswordStrengthIndicator;

public class FormPassword extends FormEditText {

    private View view;
    private PasswordChangeListener passwordChangeListener;
    private TextWatcher textWatcher;

    public FormPassword(Context context, String property, String hint, SpannableStringBuilder labelText, boolean mandatory, boolean showError, int position) {
        super(context, property, hint, labelText, mandatory, showError, position);
    }

    @Override
    public boolean isFieldValid(boolean showError, ErrorCallback callback) {
        if (passwordChangeListener != null) {
            // The listener's rule is checked first. A non-empty message fails the field without
            // running the inherited checks, and the message is both shown and added to the
            // callback.
            String err = passwordChangeListener.validatePassword(getPropertyName(), getValue());
            if (StringUtil.isNullOrEmpty(err)) {
                return super.isFieldValid(showError, callback);
            } else {
                textInputLayout.setError(err);
                textInputLayout.setErrorEnabled(true);
                if (callback != null) {
                    callback.addErrorText(err);
                }
                return false;
            }
        }
        return super.isFieldValid(showError, callback);
    }

    @Override
    protected void initFields(Context context) {
            // view is kept so showStrengthIndicator can find the indicator later; it stays null
            // until this runs.
            view = LayoutInflater.from(context).inflate(R.layout.password_field, layout, true);
            textInputLayout = (TextInputLayout) view.findViewById(R.id.password_text_input_layout);
            input = textInputLayout.getEditText();
    }

    @Override
    protected int getInputType() {
        // The password variation masks the typed characters.
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }

    public void showStrengthIndicator(boolean show) {
        // Needs initFields to have run, since it searches the inflated view. Hiding only changes
        // visibility; the indicator stays attached to the input.
        PasswordStrengthIndicator strengthIndicator = view.findViewById(R.id.password_strength_indicator);
        if (show) {
            strengthIndicator.attachToEditText(input);
            strengthIndicator.setVisibility(View.VISIBLE);
        } else {
            strengthIndicator.setVisibility(View.GONE);
        }
    }

    public void setPasswordChangeListener(PasswordChangeListener listener) {
        passwordChangeListener = listener;

        // The previous watcher is removed first, so at most one watcher from this method is
        // attached. Passing null leaves none.
        if (textWatcher != null) {
            input.removeTextChangedListener(textWatcher);
        }

        if(listener != null) {
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    //do nothing
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //do nothing
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Checks the new text on each edit. On success, isFieldValid(true) runs the
                    // full validation, which can also update the shown error.
                    String err = listener.validatePassword(getPropertyName(), s.toString());
                    if (StringUtil.isNullOrEmpty(err)) {
                        FormPassword.this.isFieldValid(true);
                    } else {
                        textInputLayout.setError(err);
                        textInputLayout.setErrorEnabled(true);
                    }
                }
            };

            input.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Returns null or an empty string when the password is acceptable, otherwise the error message
     * to display.
     */
    public interface  PasswordChangeListener {
        String validatePassword(String fieldName, String password);
    }
}
