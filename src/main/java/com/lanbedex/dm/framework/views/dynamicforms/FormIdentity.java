/*
 * Combines a spinner of identity types with a text field for the matching identity value, stacked
 * in the inherited layout with spacer views and an error text under the spinner. The spinner
 * adapter holds a placeholder at position 0, the identity types at positions 1 to n, and a blank
 * clear entry at n+1; choosing an entry without a code returns the spinner to the placeholder. The
 * chosen type's code, kept in selectedIdentityType, decides whether the text is masked and which
 * regexes isFieldValid runs on the trimmed text. showError sets the spinner and text errors
 * separately, and setValue restores both parts from a JSON value.
 */
package com.lanbedex.dm.framework.views.dynamicforms;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.IBinder;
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

import androidx.core.content.ContextCompat;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.models.FormIdentityField;
import com.lanbedex.dm.framework.models.FormIdentityType;
import com.lanbedex.dm.framework.models.Validation;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.raltalor.collect.android.views.DMTextInputLayout;

/**
 * The FormIdentity is a complex widget which presents of a spinner and a text field.
 * The spinner offers a list of identity types.
 * <p>
 * The text field offers a possibility to enter the form for the given selected identity type.
 */
public class FormIdentity extends FormWidget implements FormWidget.EditTextField {
    /**
     * Minimum gap between two spinner touch-downs; a second ACTION_DOWN that comes sooner is
     * consumed.
     */
    private static final long MILLIS_CLICK_DELAY = 500;
    private final Context context;
    private final List<FormIdentityType> identityTypes;
    private final FormIdentityField formIdentityField;
    private final TextView spinnerErrorTextView;
    private final Spinner spinner;
    private final TextInputLayout textInputLayout;
    private final LinearLayout focusCatcher;
    private final EditText editText;
    /**
     * The edit text's hint colour, reused for the spinner placeholder so it looks like an unfilled
     * hint.
     */
    private final ColorStateList hintTextColour;
    /**
     * Code of the chosen type, or null while the placeholder is selected.
     */
    private String selectedIdentityType = null;
    private FormIdentityType selectionEntry;
    /**
     * False until the spinner's first selection callback has run; that first callback shows no
     * error.
     */
    private boolean initialLoad;
    private boolean errorShowing;
    private boolean hasBeenFocusd = false;
    private long lastClickStamp = 0;

    /**
     * Sets up the different parts of the FormIdentity widget
     */
    public FormIdentity(Context context, String propertyName, SpannableStringBuilder label, boolean mandatoryField, List<FormIdentityType> identityTypes, FormIdentityField formIdentityField, boolean validateOnFocus, int position, String resultsKey) {
        super(context, propertyName, label, mandatoryField, position, resultsKey);
        this.context = context;
        this.identityTypes = identityTypes;
        this.formIdentityField = formIdentityField;

        initialLoad = false;

        // An empty, focusable layout. Moving focus to it after a spinner choice takes focus from
        // the text field, which then validates when validateOnFocus is on.
        focusCatcher = new LinearLayout(context);
        focusCatcher.setFocusable(true);
        focusCatcher.setFocusableInTouchMode(true);

        textInputLayout = new DMTextInputLayout(context);
        editText = new TextInputEditText(textInputLayout.getContext());
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        hintTextColour = editText.getHintTextColors();
        spinner = (Spinner) LayoutInflater.from(context).inflate(R.layout.dynamic_form_spinner, layout, false);

        textInputLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // Mandatory fields format their label through dynamic_form_mandatory_label; the resulting
        // hint also becomes the edit text's content description.
        if (mandatoryField) {
            textInputLayout.setHint(context.getString(R.string.dynamic_form_mandatory_label, formIdentityField.getLabel()));
        } else {
            textInputLayout.setHint(formIdentityField.getLabel());
        }

        editText.setContentDescription(textInputLayout.getHint());
        editText.setAccessibilityDelegate(new View.AccessibilityDelegate());

        // The generated id links the layout's label to the edit text for accessibility.
        final int editTextId = ViewUtil.generateViewId();
        editText.setId(editTextId);
        textInputLayout.setLabelFor(editTextId);

        textInputLayout.addView(editText);

        initSpinner(label.toString());

        spinnerErrorTextView = new TextView(context);
        spinnerErrorTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        spinnerErrorTextView.setVisibility(View.GONE);
        spinnerErrorTextView.setTextColor(ContextCompat.getColor(context, R.color.form_identity_spinner_error_text));
        spinnerErrorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.dynamic_form_identity_error_text));
        // The start padding adds the layout's and the edit text's start padding, so the spinner
        // error lines up with the text inside the field.
        spinnerErrorTextView.setPaddingRelative(textInputLayout.getPaddingStart() + textInputLayout.getEditText().getPaddingStart(), textInputLayout.getPaddingTop(), textInputLayout.getPaddingRight(), textInputLayout.getPaddingBottom());

        TextView secondMarginFix = new TextView(context);
        secondMarginFix.setText(" ");
        secondMarginFix.setVisibility(View.INVISIBLE);

        TextView firstMargin = new TextView(context);
        firstMargin.setText("  ");
        firstMargin.setTextSize(12);
        firstMargin.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // Views are stacked as spacer, focus catcher, spinner, spinner error, invisible spacer and
        // text field.
        layout.addView(firstMargin);

        layout.addView(focusCatcher);
        layout.addView(spinner);
        layout.addView(spinnerErrorTextView);
        layout.addView(secondMarginFix);
        layout.addView(textInputLayout);

        if (validateOnFocus) {
            // The first focus gain sets hasBeenFocusd; after that, each focus loss validates with
            // errors displayed, but only for mandatory fields or fields with a regex.
            editText.setOnFocusChangeListener((v, hasFocus) -> {
                final List<String> validationRegEx = getValidationRegex();
                if (isMandatoryField() || (validationRegEx != null && !validationRegEx.isEmpty())) {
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
    public void setValue(String value) {
        // A null or empty value leaves both parts unchanged. Otherwise the JSON is read as a
        // FormIdentityValue, the text is set, and the spinner moves to the type with the matching
        // code; an unknown code leaves the spinner where it is.
        if (!StringUtil.isNullOrEmpty(value)) {
            Gson gson = new Gson();
            FormIdentityValue formIdentityValue = gson.fromJson(value, FormIdentityValue.class);

            editText.setText(formIdentityValue.getEditTextValue());

            String spinnerValue = formIdentityValue.getSpinnerSelection();

            if (!StringUtil.isNullOrEmpty(spinnerValue)) {
                for (FormIdentityType ft : identityTypes) {
                    if (ft.getCode().equals(spinnerValue)) {
                        selectedIdentityType = spinnerValue;
                        // The +1 skips the placeholder: the first type in identityTypes sits at
                        // position 1.
                        spinner.setSelection(identityTypes.indexOf(ft) + 1);
                    }
                }
            }
        }
    }

    /**
     * Sets up and displays the dropdown list of identity types
     */
    private void initSpinner(String tabLabel) {
        final Resources resources = context.getResources();
        final int textColor = ContextCompat.getColor(context, R.color.primary_text);
        final int spinnerItemPadding = resources.getDimensionPixelSize(R.dimen.dynamic_layout_spinner_padding);

        final ArrayAdapter<FormIdentityType> spinnerAdapter = new ArrayAdapter<FormIdentityType>(context, R.layout.dynamic_spinner_item) {
            @Override
            public boolean isEnabled(int position) {
                // The placeholder at position 0 cannot be picked from the drop-down.
                if (position == 0) {
                    return false;
                } else {
                    return super.isEnabled(position);
                }
            }

            /**
             * Returns the view of the selected item; the first entry is shown in the hint colour
             */
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View rootView = convertView;

                if (null == convertView) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    rootView = inflater.inflate(R.layout.dynamic_spinner_item, parent, false);
                }

                TextView textView = (TextView) rootView;
                textView.setText(getItem(position).getName());
                textView.setPaddingRelative(0, 0, 0, 0);
                textView.setGravity(Gravity.BOTTOM);

                if (position == 0) {
                    textView.setTextColor(hintTextColour);
                } else {
                    textView.setTextColor(textColor);
                }

                return rootView;
            }

            /**
             * Returns the drop down list of options, including a "clear answer" option
             */
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                boolean isEmptySelection = position == 0;
                // The clear entry is the last one; with three identity types it sits at position
                // 4.
                boolean isClearOption = position == identityTypes.size() + 1;

                // While the placeholder is selected there is nothing to clear, so the clear entry
                // is replaced by a hidden one-pixel view.
                if (isClearOption && spinner.getSelectedItemPosition() == 0) { //There is no info
                    TextView textView = new TextView(getContext());
                    textView.setHeight(1);
                    textView.setVisibility(View.GONE);
                    return textView;
                }

                // A new view is inflated on each call; convertView is not reused here.
                View rootView = LayoutInflater.from(context).inflate(R.layout.dynamic_spinner_item, parent, false);

                TextView textView = (TextView) rootView;
                textView.setText(getItem(position).getName());

                if (isEmptySelection) {
                    textView.setTextColor(hintTextColour);
                } else if (isClearOption) {
                    // The clear entry's empty name is replaced by the clear_answer text in
                    // FormSpinner's removal colour.
                    textView.setText(parent.getContext().getString(R.string.clear_answer));
                    textView.setTextColor(FormSpinner.REMOVE_TEXT_COLOR);
                } else {
                    textView.setTextColor(textColor);
                }

                textView.setPaddingRelative(spinnerItemPadding, spinnerItemPadding, spinnerItemPadding, spinnerItemPadding);

                return rootView;
            }
        };

        spinnerAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

        // The placeholder has a null code, so selecting it counts as no type chosen; its name is
        // the spinner label, or a default text when that label is empty.
        selectionEntry = new FormIdentityType() {
            public String getName() {
                return StringUtil.isNullOrEmpty(tabLabel) ? context.getString(R.string.dynamic_spinner_empty_select) : tabLabel;
            }

            public String getCode() {
                return null;
            }
        };

        spinner.setAdapter(spinnerAdapter);
        spinner.setSelection(0); //Setting to the empty label

        spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Each touch on the spinner first hides the soft keyboard.
                inputManager.hideSoftInputFromWindow(spinner.getWindowToken(), 0);

                boolean handled = false;

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    long currentTime = new Date().getTime();
                    // For example, touch-downs at 1000 ms and 1300 ms are 300 ms apart, less than
                    // 500, so the second one is consumed. The stamp is updated either way, so each
                    // tap is timed from the one before it.
                    handled = currentTime - lastClickStamp < MILLIS_CLICK_DELAY;
                    lastClickStamp = currentTime;
                }

                return handled;
            }
        });

        // Adapter order is the placeholder, then the identity types, then the clear entry appended
        // below.
        List<FormIdentityType> list = new ArrayList<>();
        list.add(selectionEntry);
        list.addAll(identityTypes);

        spinnerAdapter.addAll(list);

        //The last entry acts as the "clear option" in the drop down list
        spinnerAdapter.add(new FormIdentityType() {
            public String getName() {
                return "";
            }

            public String getCode() {
                return null;
            }
        });

        spinnerAdapter.notifyDataSetChanged();

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int pos, long id) {
                ArrayAdapter<FormIdentityType> adapt = (ArrayAdapter<FormIdentityType>) adapter.getAdapter();

                FormIdentityType item = adapt.getItem(pos);
                // Both the placeholder and the clear entry have a null code.
                String selectedIdentityType = item == null ? null : item.getCode();

                if (selectedIdentityType == null) {
                    // A null code sends the spinner back to the placeholder, which is how the
                    // clear entry removes the choice; a real code hides the spinner error.
                    spinner.setSelection(0);
                } else {
                    spinnerErrorTextView.setVisibility(View.GONE);
                    spinner.getBackground().clearColorFilter();
                }

                FormIdentity.this.selectedIdentityType = selectedIdentityType;

                // Finds the type with the chosen code. A masked type hides the text and shows a
                // password toggle, any other type shows plain text with no end icon, and with no
                // match the current mode stays.
                FormIdentityType selectedFormIdentityType = null;
                for (FormIdentityType ft : identityTypes) {
                    if (ft.getCode().equals(FormIdentity.this.selectedIdentityType)) {
                        selectedFormIdentityType = ft;
                    }
                }

                if (selectedFormIdentityType != null) {
                    if (selectedFormIdentityType.isMask()) {
                        textInputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        textInputLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
                        editText.setTransformationMethod(null);
                    }
                }

                if (initialLoad) { //Showing error on change
                    // After the first callback, a new choice moves focus to focusCatcher and
                    // announces the selection. Clearing the type of a mandatory field shows the
                    // spinner error and keeps any text error already displayed.
                    focusCatcher.requestFocus();

                    spinner.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);

                    if (StringUtil.isNullOrEmpty(selectedIdentityType) && isMandatoryField()) {
                        String editStatus = textInputLayout.isErrorEnabled() ? textInputLayout.getError().toString() : null;
                        showError(editStatus, context.getString(R.string.dynamic_form_mandatory_error), null);
                    }
                }

                initialLoad = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {
            }
        });
    }

    @Override
    public boolean isErrorShowing() {
        return errorShowing;
    }

    /**
     * Returns true if the data is valid and input is acceptable.
     */
    @Override
    public boolean isFieldValid(boolean setDisplayError, ErrorCallback errorCallback) {
        // Checks run in this order: a mandatory field with empty text or no type fails; an
        // optional field with empty text passes whether or not a type is chosen; text with no type
        // fails; last, the chosen type's regexes run. For example, an optional field with text
        // "AB12" and no type fails with identity_form_incomplete on the spinner.
        boolean isMandatory = isMandatoryField();
        String value = editText.getText().toString().trim();
        boolean isValueEmpty = value.isEmpty();
        boolean isSelectedIdentityTypeEmpty = StringUtil.isNullOrEmpty(selectedIdentityType);
        String message = context.getString(R.string.dynamic_form_mandatory_error);

        if (isMandatory && (isValueEmpty || isSelectedIdentityTypeEmpty)) {
            if (setDisplayError) {
                // Each part gets the mandatory message only if that part is empty, so filled text
                // with no type marks just the spinner.
                showError(isValueEmpty ? message : null, isSelectedIdentityTypeEmpty ? message : null, errorCallback);
            }

            return false;
        } else if (!isMandatory && isValueEmpty && isSelectedIdentityTypeEmpty) { //Everything is empty
            hideError();
            return true;
        } else if (!isMandatory && isValueEmpty && !isSelectedIdentityTypeEmpty) { //Empty editExt but selected spinner
            hideError();
            return true;
        } else if (isSelectedIdentityTypeEmpty) {
            if (setDisplayError) {
                showError(null, context.getString(R.string.identity_form_incomplete), errorCallback);
            }

            return false;
        } else {
            spinnerErrorTextView.setVisibility(View.GONE);

            FormIdentityType selectedGivenType = null;
            for (FormIdentityType ft : identityTypes) {
                if (ft.getCode().equals(selectedIdentityType)) {
                    selectedGivenType = ft;
                }
            }

            if (selectedGivenType == null) {
                // A code not found in identityTypes fails without showing any error.
                return false;
            } else {
                List<Validation> validations = selectedGivenType.getValidations();

                //Validating the type
                if (validations == null || validations.isEmpty()) {
                    hideError();
                    return true;
                } else {//Calculating validation
                    // Every regex must find a match in the trimmed text; the first one that does
                    // not supplies its message as the text field error.
                    for (Validation val : validations) {
                        if (!Pattern.compile(val.getValidation()).matcher(value).find()) {
                            if (setDisplayError) {
                                showError(val.getValidationMessage(), null, errorCallback);
                            }

                            return false;
                        }
                    }

                    hideError();
                    return true;
                }
            }
        }
    }

    /**
     * Sets up the correct error message based on the error state of the text field and the spinner.
     */
    private void showError(String editTextError, String spinnerError, ErrorCallback errorCallback) {
        // errorShowing is true when either message is present, so calling with two nulls clears
        // both parts and reports no error.
        errorShowing = !StringUtil.isNullOrEmpty(editTextError) || !StringUtil.isNullOrEmpty(spinnerError);

        StringBuilder errorContentDescription = new StringBuilder();

        if (StringUtil.isNullOrEmpty(spinnerError)) {
            spinnerErrorTextView.setVisibility(View.GONE);
            spinner.getBackground().clearColorFilter();
        } else {
            spinnerErrorTextView.setText(spinnerError);
            spinnerErrorTextView.setVisibility(View.VISIBLE);
            spinner.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);

            // The spinner part of the spoken description uses the placeholder's name as its label.
            String hint = selectionEntry.getName();

            if (hint == null) {
                hint = "";
            }

            errorContentDescription.append(context.getString(R.string.form_error_content_description, hint, spinnerError));
            // The ". " separates the spinner part from the text part when both are present.
            errorContentDescription.append(". ");
        }

        if (StringUtil.isNullOrEmpty(editTextError)) {
            textInputLayout.setError(null);
            textInputLayout.setErrorEnabled(false);
            editText.getBackground().clearColorFilter();
        } else {
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(editTextError);

            CharSequence hint = textInputLayout.getHint();

            if (hint == null) {
                hint = "";
            }

            errorContentDescription.append(context.getString(R.string.form_error_content_description, hint, editTextError));
        }

        // The description goes to the callback whenever one is given, even if empty; otherwise it
        // is announced only when it has non-blank content.
        String combined = errorContentDescription.toString();
        if (errorCallback != null) {
            errorCallback.addErrorText(combined);
        } else if (!combined.trim().isEmpty()) {
            textInputLayout.announceForAccessibility(combined);
        }
    }

    /**
     * Clears the text error and both background filters; the visibility of spinnerErrorTextView is
     * left as it is.
     */
    private void hideError() {
        errorShowing = false;
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
        editText.getBackground().clearColorFilter();
        spinner.getBackground().clearColorFilter();
    }

    public String getIdentityTypeValue() {
        // The chosen type's code, or null while nothing is chosen.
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
    }
}
