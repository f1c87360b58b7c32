/*
 * Shows a dropdown of people whose first row is a placeholder prompt, and turns the chosen person
 * into a one-element JSON list of SelectedItem for the form result. The constructor builds the
 * spinner, lays a non-clickable TextInputLayout over it to carry error text, and wires a
 * SelectionHandler that re-validates after each user pick. The settingValue flag is shared between
 * setValue and the selection listener so that programmatic selections skip validation.
 * isFieldValid and hideError switch the red tint, error text and errorShowing flag together.
 */
package com.lanbedex.dm.framework.views.dynamicforms;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.SpannableStringBuilder;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.SelectPersonAdapter;
import com.lanbedex.dm.framework.adapters.SelectedItem;
import com.lanbedex.dm.framework.clients.SelectablePerson;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.SelectionHandler;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.raltalor.collect.android.views.DMTextInputLayout;

public class FormPersonSelect extends FormWidget {

    /**
     * Window in milliseconds: a touch-down arriving sooner than this after the previous touch
     * event is consumed instead of reaching the spinner.
     */
    private static final int MILLIS_CLICK_DELAY = 800;
    private final Context context;
    private final Spinner spinner;
    private final TextInputLayout textInputLayout;
    /**
     * Set by setValue before changing the selection and cleared by the selection listener, so the
     * next selection callback does not trigger validation.
     */
    private boolean settingValue;
    private boolean errorShowing;
    /**
     * Stored here but only read through the adapter, which receives it in the constructor.
     */
    private boolean showYears;
    private long lastClickStamp;
    private final SelectPersonAdapter adapter;
    /**
     * Prompt text for the placeholder row at spinner position 0, also used as the field name in
     * error announcements.
     */
    private final String initialText;

    public FormPersonSelect(Context context,
                            String key,
                            SpannableStringBuilder displayText,
                            boolean isMandatoryField,
                            List<SelectablePerson> entries,
                            int position,
                            String resultsKey,
                            boolean showYears) {
        super(context, key, displayText, isMandatoryField, position, resultsKey);
        this.context = context;
        this.showYears = showYears;

        // This EditText is never added to the layout; it only supplies the theme's default hint
        // colours for the label below.
        EditText editText = new EditText(context);
        ColorStateList hintText = editText.getHintTextColors();
        spinner = (Spinner) LayoutInflater.from(context).inflate(R.layout.dynamic_form_spinner, layout, false);

        String text = displayText.toString();

        RelativeLayout spinnerContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView editManualEntry = new TextView(new ContextThemeWrapper(context, R.style.dynamic_layout_hiddentext));
        editManualEntry.setLayoutParams(layoutParams);
        spinner.setLayoutParams(layoutParams);
        editManualEntry.setFocusable(true);
        editManualEntry.setFocusableInTouchMode(true);
        textInputLayout = new DMTextInputLayout(
                new ContextThemeWrapper(context, R.style.dynamic_layout_edittext));
        textInputLayout.addView(editManualEntry);
        textInputLayout.setClickable(false);
        spinnerContainer.addView(spinner);
        // Index 1 places the input layout after the spinner, so with no positioning rules the two
        // overlap and the layout is drawn on top, where its error text appears.
        spinnerContainer.addView(textInputLayout, 1);

        // Falls back to the generic "select" string when the label is null or empty.
        if (StringUtil.isNullOrEmpty(text)) {
            this.initialText = context.getString(R.string.dynamic_spinner_empty_select);
        } else {
            this.initialText = text;
        }

        adapter = new SelectPersonAdapter(context, entries, initialText, showYears);
        spinner.setAdapter(adapter);
        // Position 0 is the placeholder, so a new field starts with nothing chosen.
        spinner.setSelection(0);

        // Invisible label in hint colour, handed to SelectionHandler together with the input
        // layout.
        AppCompatTextView hiddenLabel = new AppCompatTextView(context);
        hiddenLabel.setVisibility(View.INVISIBLE);
        int padding = (int) ViewUtil.dpToPixels(context.getResources(), 5);
        hiddenLabel.setPadding(padding, 0, 0, 0);
        hiddenLabel.setTextSize(12);
        hiddenLabel.setText(text);
        hiddenLabel.setTextColor(hintText);

        // Runs after each selection: user picks are validated with errors shown, while a pick made
        // by setValue only resets the flag.
        SelectionHandler.OnSelectionListener selectionListener = () -> {
            if (!settingValue) {
                isFieldValid(true);
            }
            settingValue = false;
        };
        SelectionHandler handler = new SelectionHandler(textInputLayout, adapter, adapter,
                selectionListener, hiddenLabel);
        spinner.setOnItemSelectedListener(handler);

        spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The stamp is updated on every touch event, not just presses, so a press within
                // 800 ms of a previous release also counts as rapid.
                long newClickStamp = new Date().getTime();
                boolean wasRapid = newClickStamp - lastClickStamp < MILLIS_CLICK_DELAY;
                lastClickStamp = newClickStamp;
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Hides any open soft keyboard whenever the spinner is touched.
                inputManager.hideSoftInputFromWindow(spinner.getWindowToken(), 0);
                // Returning true swallows only rapid ACTION_DOWN events; every other event goes on
                // to the spinner.
                return event.getAction() == MotionEvent.ACTION_DOWN && wasRapid;
            }
        });

        TextView padded = new TextView(context);
        padded.setText("  ");
        padded.setTextSize(12);

        layout.addView(hiddenLabel);
        layout.addView(spinnerContainer);
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        super.setReadOnly(readOnly);
        if (readOnly) {
            spinner.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public String getValue() {
        // Position 0 (the placeholder) or no selection (-1) yields an empty string.
        int position = spinner.getSelectedItemPosition();
        if (position <= 0) {
            return "";
        }
        // The adapter's items exclude the placeholder, so spinner position 3 reads adapter item 2.
        SelectablePerson selected = adapter.getItem(position - 1);
        // Client instances are tagged CLIENT; every other SelectablePerson is tagged PARTICIPANT.
        SelectedItem.Type type = selected instanceof Client ? SelectedItem.Type.CLIENT : SelectedItem.Type.PARTICIPANT;
        List<SelectedItem> items = Collections.singletonList(
                new SelectedItem(selected.getInternalID(), selected.getSORID(), type));
        return new Gson().toJson(items);
    }

    @Override
    public void setValue(String value) {
        settingValue = true;
        // A negative position from the adapter leaves the current selection untouched.
        int position = adapter.getPersonPosition(value);
        if (position >= 0) {
            spinner.setSelection(position);
        }
    }

    @Override
    public void setHint(String hint) {

    }

    @Override
    public boolean isErrorShowing() {
        return errorShowing;
    }

    @Override
    public boolean isFieldValid(boolean setDisplayError, ErrorCallback callback) {
        // Any real person (position above 0) is valid, and an optional field is valid even with
        // only the placeholder.
        if (spinner.getSelectedItemPosition() > 0) {
            hideError();
            return true;
        } else if (!isMandatoryField()) {
            hideError();
            return true;
        }
        List<String> validationMessage = getValidationMessage();
        String validationText = null;
        // The first custom validation message is used only if it is non-blank; otherwise the
        // standard mandatory-field text applies.
        if (validationMessage != null && validationMessage.size() > 0
                && validationMessage.get(0).trim().length() > 0) {
            validationText = validationMessage.get(0);
        } else {
            validationText = context.getString(R.string.dynamic_form_mandatory_error);
        }
        spinner.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        textInputLayout.setErrorEnabled(true);

        String hint = initialText == null ? "" : initialText;
        String contentDescription = context.getString(R.string.form_error_content_description,
                hint, validationText);
        // With a callback the spoken error is collected by the caller; without one it is announced
        // at once from the spinner.
        if (callback != null) {
            callback.addErrorText(contentDescription);
        } else if (!StringUtil.isNullOrEmpty(contentDescription)) {
            spinner.announceForAccessibility(contentDescription);
        }

        textInputLayout.setError(validationText);
        errorShowing = true;
        return false;
    }


    /**
     * Undoes everything isFieldValid sets on failure: error text, error mode, the red tint and the
     * flag.
     */
    private void hideError() {
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
        spinner.getBackground().clearColorFilter();
        errorShowing = false;
    }
}
