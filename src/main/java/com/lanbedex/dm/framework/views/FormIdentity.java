/*
 * Combines a spinner for choosing an identity type with a text field for the identity number, both
 * added to the base widget's layout. The spinner adapter holds a hint entry at position 0, the
 * configured types at 1 to n and a clear entry at n+1. The selection listener stores the chosen
 * type's code in selectedIdentityType, or null for the hint and clear entries. isFieldValid
 * combines that code with the trimmed text and checks the text against the chosen type's regex
 * list. showError and hideError set the error state of both parts and collect one spoken
 * description.
 */
package com.lanbedex.dm.framework.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.models.FormIdentityField;
import com.lanbedex.dm.framework.models.FormIdentityType;
import com.lanbedex.dm.framework.models.Validation;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormIdentity extends FormWidget implements FormWidget.EditTextField {
    /**
     * A touch-down within this many milliseconds of the previous one is swallowed by the spinner's
     * touch listener.
     */
    private static final long MILLIS_CLICK_DELAY = 500;
    /**
     * An empty focusable view; a user selection moves focus onto it, taking focus away from the
     * text field.
     */
    private final LinearLayout focusCatcher;
    private final EditText editText;
    private final TextInputLayout textInputLayout;
    /**
     * Captured from the text field so the spinner's hint row is drawn in the same hint colour.
     */
    private final ColorStateList hintTextColour;
    private final Spinner spinner;
    private boolean errorShowing;
    private FormIdentityType selectionEntry;
    private final Context context;
    private final List<FormIdentityType> identityTypes;
    private final FormIdentityField formIdentityField;
    private final TextView spinnerErrorTextView;
    /**
     * Code of the chosen identity type, or null while the hint is selected or after the clear
     * entry is chosen.
     */
    private String selectedIdentityType = null;
    private boolean hasBeenFocusd = false;
    private long lastClickStamp = 0;
    /**
     * False until the first selection callback, which the spinner sends by itself when first laid
     * out; that first call is not treated as a user choice.
     */
    private boolean initialLoad;

    public FormIdentity(final Context context,
                        final String type,
                        final SpannableStringBuilder label,
                        final boolean mandatoryField,
                        final List<FormIdentityType> identityTypes,
                        final FormIdentityField idNumberField,
                        final boolean validateOnFocusChange,
                        final int position) {
        super(context, type, label, mandatoryField, position);
        this.context = context;

        this.identityTypes = identityTypes;
        this.formIdentityField = idNumberField;
        initialLoad = false;

        //Initialise child views
        focusCatcher = new LinearLayout(context);
        focusCatcher.setFocusable(true);
        focusCatcher.setFocusableInTouchMode(true);
        editText = (EditText) LayoutInflater.from(context).inflate(R.layout.dynamic_form_edit_text, layout, false);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        hintTextColour = editText.getHintTextColors();
        spinner = (Spinner) LayoutInflater.from(context).inflate(R.layout.dynamic_form_spinner, layout, false);
        textInputLayout = new TextInputLayout(context);
        textInputLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // Mandatory fields show the label through a format string; optional ones show it
        // unchanged.
        if (mandatoryField) {
            textInputLayout.setHint(context.getString(R.string.dynamic_form_mandatory_label, idNumberField.getLabel()));
        } else {
            textInputLayout.setHint(idNumberField.getLabel());
        }
        editText.setContentDescription(textInputLayout.getHint());
        //Apply this delegate so that the description set above is used, but that the view can still take focus
        editText.setAccessibilityDelegate(new View.AccessibilityDelegate());
        final int inputId = ViewUtil.generateViewId();
        editText.setId(inputId);
        textInputLayout.setLabelFor(inputId);
        textInputLayout.addView(editText);

        initSpinner(label.toString());
        spinnerErrorTextView = new TextView(context);
        final LinearLayout.LayoutParams spinnerErrorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        spinnerErrorTextView.setLayoutParams(spinnerErrorParams);
        spinnerErrorTextView.setVisibility(View.GONE);
        spinnerErrorTextView.setTextColor(ContextCompat.getColor(context, R.color.form_identity_spinner_error_text));
        spinnerErrorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.dynamic_form_identity_error_text));
        // The start padding adds the layout's padding to the text field's own, so the spinner's
        // error text lines up with the typed text.
        spinnerErrorTextView.setPaddingRelative(
                textInputLayout.getPaddingStart() + textInputLayout.getEditText().getPaddingStart(),
                textInputLayout.getPaddingTop(),
                textInputLayout.getPaddingRight(),
                textInputLayout.getPaddingBottom());

        final TextView spacerTextView = new TextView(context);
        spacerTextView.setText(" ");

        //Add widgets to layout
        spacerTextView.setVisibility(View.INVISIBLE);
        TextView labelSpacer = new TextView(context);
        labelSpacer.setText("  ");
        labelSpacer.setTextSize(12f);
        labelSpacer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // Views are stacked as label spacer, focus catcher, spinner, spinner error, invisible
        // spacer, then the text field.
        layout.addView(labelSpacer);
        layout.addView(focusCatcher);
        layout.addView(spinner);
        layout.addView(spinnerErrorTextView);
        layout.addView(spacerTextView);
        layout.addView(textInputLayout);

        if (validateOnFocusChange) {
            editText.setOnFocusChangeListener((v, hasFocus) -> {
                final List<String> validationRegex = getValidationRegex();
                // Mandatory or regex-configured fields are validated on losing focus, but only
                // once the text field has been focused at least once.
                if ((isMandatoryField() || (validationRegex != null && !validationRegex.isEmpty()))) {
                    if (!hasBeenFocusd && hasFocus) {
                        hasBeenFocusd = true;
                    }
                    if (hasBeenFocusd && !hasFocus) {
                        isFieldValid(true);
                    }
                }
            });
        }
    }

    @Override
    public void setValue(final String value) {
        // A null or empty value leaves both parts unchanged.
        if (!StringUtil.isNullOrEmpty(value)) {
            // The value is saved as JSON and needs to be parsed back into an object to get the contents of the form fields
            FormIdentityValue formIdentityValue = new Gson().fromJson(value, FormIdentityValue.class);
            editText.setText(formIdentityValue.getEditTextValue());

            // Find the spinner value and match it to the pre-populated list - if it doesn't match then don't change the value
            String spinnerValue = formIdentityValue.getSpinnerSelection();
            if (!StringUtil.isNullOrEmpty(spinnerValue)) {
                // On a match the spinner moves to the type's index plus one, because the hint sits
                // at position 0: a code matching the second type (index 1) selects position 2. If
                // several types share the code, the last one wins.
                for (final FormIdentityType identityType : identityTypes) {
                    if (identityType.getCode().equals(spinnerValue)) {
                        selectedIdentityType = spinnerValue;
                        spinner.setSelection(identityTypes.indexOf(identityType) + 1);
                    }
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initSpinner(final String label) {
        final Resources resources = context.getResources();
        final int primaryTextColour = ContextCompat.getColor(context, R.color.primary_text);
        final int itemPadding = resources.getDimensionPixelSize(R.dimen.dynamic_layout_spinner_padding);
        final ArrayAdapter<FormIdentityType> typeArrayAdapter = new ArrayAdapter<FormIdentityType>(context, R.layout.dynamic_spinner_item) {
            @Override
            public boolean isEnabled(int position) {
                // Position 0 is the hint, and reporting it as disabled keeps it from being picked
                // in the drop-down.
                return position != 0 && super.isEnabled(position);
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // Draws the closed spinner: the hint in the hint colour and any other entry in the
                // primary text colour, with no padding and the text aligned to the bottom.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.dynamic_spinner_item, parent, false);
                }

                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).getName());
                tv.setPaddingRelative(0, 0, 0, 0);
                tv.setGravity(Gravity.BOTTOM);
                if (position == 0) {
                    tv.setTextColor(hintTextColour);
                } else {
                    tv.setTextColor(primaryTextColour);
                }
                return convertView;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // The first item is the hint and the last item clears the answer;
                // the clear item is hidden while nothing is selected.
                final boolean isHint = position == 0;
                // With n configured types the clear entry sits at n+1, for example position 4 for
                // three types.
                final boolean isClear = position == identityTypes.size() + 1;

                // A GONE view stands in for the clear row, so it takes no space while the hint is
                // selected.
                if (isClear && spinner.getSelectedItemPosition() == 0) {
                    TextView textView = new TextView(getContext());
                    textView.setHeight(1);
                    textView.setVisibility(View.GONE);
                    return textView;
                }

                // A new row is inflated every time instead of reusing convertView, so the
                // placeholder returned above is never recycled into a visible row.
                convertView = LayoutInflater.from(context).inflate(R.layout.dynamic_spinner_item, parent, false);
                TextView tv = (TextView) convertView;
                tv.setText(getItem(position).getName());
                if (isHint) {
                    tv.setTextColor(hintTextColour);
                } else if (isClear) {
                    // The clear entry's empty name is replaced by a string resource and drawn in
                    // its own fixed colour.
                    tv.setText(parent.getContext().getString(R.string.clear_answer));
                    tv.setTextColor(0xFF936931);
                } else {
                    tv.setTextColor(primaryTextColour);
                }
                tv.setPaddingRelative(itemPadding, itemPadding, itemPadding, itemPadding);
                return convertView;
            }
        };

        typeArrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

        // Final label here is required because inner class
        selectionEntry = new FormIdentityType() {
            @Override
            public String getName() {
                // Falls back to a default prompt when the spinner label is empty.
                return StringUtil.isNullOrEmpty(label) ? context.getString(R.string.dynamic_spinner_empty_select) : label;
            }

            @Override
            public String getCode() {
                // The null code marks this as the hint; the selection listener resets to position
                // 0 whenever it sees a null code.
                return null;
            }
        };

        spinner.setAdapter(typeArrayAdapter);
        spinner.setSelection(0); //Reset the spinner to its 'empty' value

        spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //Hide soft keyboard
                final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The soft keyboard is hidden on every touch of the spinner, before the
                // rapid-touch check.
                imm.hideSoftInputFromWindow(spinner.getWindowToken(), 0);

                // Swallow a second touch that follows too quickly
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    final long ts = new Date().getTime();
                    // Returning true consumes the touch. Example: touch-downs at 1000 ms and 1300
                    // ms are 300 ms apart, so the second is swallowed; the stamp is updated even
                    // then, so taps every 300 ms keep being swallowed.
                    final boolean isRapid = ts - lastClickStamp < MILLIS_CLICK_DELAY;
                    lastClickStamp = ts;

                    return isRapid;
                }
                return false;
            }
        });

        // Add the hint first, then all of the values to the adapter
        final List<FormIdentityType> allIdentityTypes = new ArrayList<>();
        // The adapter order is the hint, the configured types, then an entry with a null code and
        // an empty name that serves as the clear item.
        allIdentityTypes.add(selectionEntry);
        allIdentityTypes.addAll(identityTypes);
        typeArrayAdapter.addAll(allIdentityTypes);
        typeArrayAdapter.add(new FormIdentityType() {
            @Override
            public String getCode() {
                return null;
            }

            @Override
            public String getName() {
                return "";
            }
        });
        typeArrayAdapter.notifyDataSetChanged();

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                final FormIdentityType type = ((ArrayAdapter<FormIdentityType>) parent.getAdapter()).getItem(position);
                String typeValue = null;
                if (type != null) {
                    typeValue = type.getCode();
                }
                // The hint and the clear entry both have null codes, so choosing clear resets the
                // spinner to the hint and stores null.
                if (typeValue == null) {
                    // Hint has been selected, revert
                    spinner.setSelection(0); //Reset the spinner to its 'empty' value
                } else {
                    // A real choice hides the spinner's error text and red tint straight away.
                    spinnerErrorTextView.setVisibility(View.GONE);
                    spinner.getBackground().clearColorFilter();
                }
                selectedIdentityType = typeValue;

                FormIdentityType targetIdentityType = null;
                // Looks up the chosen type, and if codes repeat, the last match wins. With a null
                // selection nothing matches, and the masking below is left as it was.
                for (final FormIdentityType identityType : identityTypes) {
                    if (identityType.getCode().equals(selectedIdentityType)) {
                        targetIdentityType = identityType;
                    }
                }
                if (targetIdentityType != null) {
                    // Masked types hide the typed characters and offer a show-password toggle;
                    // other types show plain text.
                    if (targetIdentityType.isMask()) {
                        textInputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        textInputLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
                        editText.setTransformationMethod(null);
                    }
                }
                // The inital spinner set will send onSelected, this causes an unneccessary error to be shown
                if (initialLoad) {
                    // Only later, user-driven selections move focus to the catcher and announce
                    // the choice; a mandatory field left on the hint or cleared then shows the
                    // mandatory error on the spinner.
                    focusCatcher.requestFocus();
                    spinner.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
                    if (StringUtil.isNullOrEmpty(typeValue) && isMandatoryField()) {
                        // Keep any error already shown on the text input
                        String editTextErrorMessage = textInputLayout.isErrorEnabled() ? textInputLayout.getError().toString() : null;
                        showError(editTextErrorMessage, context.getString(R.string.dynamic_form_mandatory_error), null);
                    }
                }
                // Set after the check, so only the very first callback is skipped.
                initialLoad = true;
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
                //Ignore
            }
        });
    }

    @Override
    public boolean isErrorShowing() {
        return errorShowing;
    }

    @Override
    public boolean isFieldValid(final boolean showError, final FormWidget.ErrorCallback errorCallback) {

        boolean isRequired = isMandatoryField();
        final String enteredTextValue = editText.getText().toString().trim();
        final boolean isTextEmpty = enteredTextValue.isEmpty();
        final boolean isSpinnerValueEmpty = StringUtil.isNullOrEmpty(selectedIdentityType);
        final String mandatoryFieldError = context.getString(R.string.dynamic_form_mandatory_error);

        // A mandatory field with either part empty fails, with mandatory errors on the empty parts
        // only. An optional field with empty text passes whether or not a type is chosen. A chosen
        // type with text is checked against that type's regexes.
        if (isRequired && (isTextEmpty || isSpinnerValueEmpty)) {
            // Show both editText and spinner fields mandatory
            if (showError) {
                String editTextError = isTextEmpty ? mandatoryFieldError : null;
                String spinnerError = isSpinnerValueEmpty ? mandatoryFieldError : null;
                showError(editTextError, spinnerError, errorCallback);
            }
            return false;
        } else if (!isRequired && isTextEmpty && isSpinnerValueEmpty) {
            // All empty and not mandatory, success
            hideError();
            return true;
        } else if (!isRequired && isTextEmpty && !isSpinnerValueEmpty) {
            // The editText is empty but an identity type has been chosen
            hideError();
            return true;
        } else if (!isSpinnerValueEmpty) {
            spinnerErrorTextView.setVisibility(View.GONE);
            // The editText has contents, so validate against the selected identity type

            FormIdentityType targetIdentityType = null;
            for (final FormIdentityType identityType : identityTypes) {
                if (identityType.getCode().equals(selectedIdentityType)) {
                    targetIdentityType = identityType;
                }
            }
            if (targetIdentityType == null) {
                // The selected identity type was not located, fail (this shouldn't happen!)
                return false;
            }
            List<Validation> validations = targetIdentityType.getValidations();

            // If the there are no validation objects for the type,
            if (validations == null || validations.isEmpty()) {
                // Return true
                hideError();
                return true;
            }
            // process validations
            for (final Validation validation : validations) {
                // Each regex is applied in turn with find(), so it may match any part of the
                // trimmed text; the first failing one shows its own message on the text field and
                // ends validation.
                final Pattern pattern = Pattern.compile(validation.getValidation());
                final Matcher matcher = pattern.matcher(enteredTextValue);
                if (!matcher.find()) {
                    if (showError) {
                        showError(validation.getValidationMessage(), null, errorCallback);
                    }
                    return false;
                }
            }
            hideError();
            return true;
        }
        // Reached only for an optional field that has text but no identity type, for example a
        // number typed while the spinner still shows the hint.
        if (showError) {
            showError(null, context.getString(R.string.identity_form_incomplete), errorCallback);
        }
        return false;
    }

    /**
     * @param editTextMessage - the error message to show against the editText
     * @param spinnerMessage  - the error message to show against the spinner
     */
    private void showError(final String editTextMessage, final String spinnerMessage, final FormWidget.ErrorCallback errorCallback) {
        // A null or empty message clears its part, so one call can show one error and remove the
        // other.
        errorShowing = !StringUtil.isNullOrEmpty(editTextMessage) || !StringUtil.isNullOrEmpty(spinnerMessage);
        final StringBuilder stringBuilder = new StringBuilder();
        if (StringUtil.isNullOrEmpty(spinnerMessage)) {
            spinnerErrorTextView.setVisibility(View.GONE);
            spinner.getBackground().clearColorFilter();
        } else {
            spinnerErrorTextView.setText(spinnerMessage);
            spinnerErrorTextView.setVisibility(View.VISIBLE);
            spinner.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
            //Append error to widget description
            String text = selectionEntry.getName();
            if (text == null)
                text = "";
            stringBuilder.append(context.getString(R.string.form_error_content_description, text, spinnerMessage));
            stringBuilder.append(". ");
        }

        if (StringUtil.isNullOrEmpty(editTextMessage)) {
            textInputLayout.setError(null);
            textInputLayout.setErrorEnabled(false);
            editText.getBackground().clearColorFilter();
        } else {
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(editTextMessage);
            //Append error to widget description
            CharSequence text = textInputLayout.getHint();
            if (text == null) {
                text = "";
            }
            stringBuilder.append(context.getString(R.string.form_error_content_description, text, editTextMessage));
        }

        final String announcement = stringBuilder.toString();
        // With a callback, the caller receives the combined text even when it is empty; without
        // one, it is announced only when not blank.
        if (errorCallback != null) {
            errorCallback.addErrorText(announcement);
        } else if (!announcement.trim().isEmpty()) {
            textInputLayout.announceForAccessibility(announcement);
        }
    }

    private void hideError() {
        // Clears the text field's error and the red tint on both parts; the spinner's error text
        // is hidden when a type is chosen or when showError gets no spinner message.
        errorShowing = false;
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
        editText.getBackground().clearColorFilter();
        spinner.getBackground().clearColorFilter();
    }

    public String getIdentityTypeValue() {
        // Code of the selected type, or null if none; the identity number is read separately and
        // trimmed by getIdentityValue.
        return selectedIdentityType;
    }

    public String getIdentityValue() {
        return editText.getText().toString().trim();
    }

    public FormIdentityField getFormIdentityField() {
        return formIdentityField;
    }

    @Override
    public EditText getInput() {
        return editText;
    }

    @Override
    public void setHint(String hint) {
        // The hint is not used by this widget
    }
}
