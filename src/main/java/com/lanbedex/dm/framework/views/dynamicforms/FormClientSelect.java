/*
 * Form field that offers clients in a Spinner backed by SelectClientAdapter. Position 0 is a
 * placeholder row labelled with the field label or a default string. getValue maps the selected
 * position to a client id, and setValue maps an id back to a position. A TextInputLayout wrapping
 * a hidden TextView sits in a RelativeLayout with the spinner and carries the error text.
 * SelectionHandler forwards selections to a listener that revalidates, and settingValue tells that
 * listener when a selection came from setValue so it skips validation.
 */
package com.lanbedex.dm.framework.views.dynamicforms;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.SelectClientAdapter;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.SelectionHandler;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.raltalor.collect.android.views.DMTextInputLayout;

public class FormClientSelect extends FormWidget {
    /**
     * An ACTION_DOWN arriving less than this many ms after the previous touch event is swallowed.
     */
    private static final int MILLIS_CLICK_DELAY = 800;

    private final Spinner spinner;
    private TextInputLayout textInputLayout;
    private TextView errorText;
    private SelectClientAdapter adapter;
    private Map<String, String> propertyMap;
    /**
     * Set by isFieldValid on failure and cleared by hideError; read by isErrorShowing.
     */
    private boolean errorShowing;

    /**
     * Hint colours are taken from a throwaway EditText so the label above the spinner matches
     * text-field styling.
     */
    private final ColorStateList hintTextColour;
    private final Drawable background;

    // note the first option is reserved for "Select" or "User did not select one"
    private String initialText;
    private boolean settingValue;
    /**
     * Starts at 0, so the first touch is always far outside the click delay.
     */
    private long lastClickStamp;
    private final Context context;

    public FormClientSelect(final Context context, String name, SpannableStringBuilder label, boolean isMandatory, @NonNull List<Client> clients, int position, String resultsKey) {
        super(context, name, label, isMandatory, position, resultsKey);

        this.context = context;
        hintTextColour = new EditText(context).getHintTextColors();
        // Inflated with attachToRoot false; it is attached by being added to relativeLayout below.
        spinner = (Spinner) LayoutInflater.from(context).inflate(R.layout.dynamic_form_spinner, layout, false);
        background = spinner.getBackground();
        String labelString = label.toString();

        final RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ContextThemeWrapper hiddenTextContext =
                new ContextThemeWrapper(context, R.style.dynamic_layout_hiddentext);
        errorText = new TextView(hiddenTextContext);
        errorText.setLayoutParams(layoutParams);
        spinner.setLayoutParams(layoutParams);
        errorText.setFocusable(true);
        errorText.setFocusableInTouchMode(true);
        ContextThemeWrapper textInputContext =
                new ContextThemeWrapper(context, R.style.dynamic_layout_edittext);
        textInputLayout = new DMTextInputLayout(textInputContext);
        textInputLayout.addView(errorText);
        textInputLayout.setClickable(false);

        relativeLayout.addView(spinner);
        // Added at index 1, after the spinner, so the error layout draws over it;
        // setClickable(false) above keeps it from taking the spinner's taps.
        relativeLayout.addView(textInputLayout, 1);
        propertyMap = new HashMap<>(); 

        // An empty label falls back to the generic "select" string for the placeholder row and for
        // the error description.
        if (StringUtil.isNullOrEmpty(labelString)) {
            initialText = context.getString(R.string.dynamic_spinner_empty_select);

        } else {
            initialText = labelString;
        }

        adapter = new SelectClientAdapter(context, clients, initialText);

        // Starting on position 0, the placeholder, is what isFieldValid treats as "nothing
        // selected".
        spinner.setAdapter(adapter);
        spinner.setSelection(0);

        // A 12sp label with 5dp left padding, initially invisible, handed to SelectionHandler with
        // the error layout.
        AppCompatTextView hintTextView = new AppCompatTextView(context);
        hintTextView.setVisibility(View.INVISIBLE);
        int padding = (int) ViewUtil.dpToPixels(context.getResources(), 5);
        hintTextView.setPadding(padding, 0, 0, 0);
        hintTextView.setTextSize(12);
        hintTextView.setText(labelString);
        hintTextView.setTextColor(hintTextColour);

        // A selection caused by setValue skips validation and resets the flag. That flag is
        // cleared only here, so the next user selection validates.
        SelectionHandler.OnSelectionListener listener = () -> {
            if (!settingValue) {
                isFieldValid(true);
            }
            settingValue = false;
        };

        spinner.setOnItemSelectedListener(
                new SelectionHandler(
                        textInputLayout,
                        adapter,
                        adapter,
                        listener,
                        hintTextView));

        spinner.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The stamp is updated on every touch event, not just on down. Example:
                        // DOWN at 0 ms and UP at 100 ms store 100, so a DOWN at 600 ms gives 500 <
                        // 800 and is consumed.
                        Date currentClickStamp = new Date();
                        long timeSinceLastClick = currentClickStamp.getTime() - lastClickStamp;
                        boolean clickHappenedInMillisDelay = timeSinceLastClick < MILLIS_CLICK_DELAY;
                        lastClickStamp = currentClickStamp.getTime();
                        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Any soft keyboard is hidden on each touch so it doesn't cover the
                        // dropdown.
                        inputMethodManager.hideSoftInputFromWindow(spinner.getWindowToken(), 0);
                        return event.getAction() == MotionEvent.ACTION_DOWN && clickHappenedInMillisDelay;
                    }
                });

        TextView tmpTxt = new TextView(context);
        tmpTxt.setText("  ");
        tmpTxt.setTextSize(12);

        // The hint label goes above the row holding the spinner and its error overlay.
        layout.addView(hintTextView);
        layout.addView(relativeLayout);
    }


    @Override
    public void setValue(String value) {
        settingValue = true;
        // An id the adapter can't place (negative position) leaves the current selection
        // unchanged.
        int position = adapter.getClientPosition(value);
        if (position >= 0) {
            spinner.setSelection(position);
        }
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        super.setReadOnly(readOnly);
        // Only the read-only case changes the background; switching back to editable leaves it as
        // is.
        if (readOnly) {
            // make the spinner background transparent when the control is not editable
            spinner.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public String getValue() {
        // The selected position, including 0 for the placeholder, is passed straight to the
        // adapter to map to an id.
        int position = spinner.getSelectedItemPosition();
        return adapter.getClientIDForPosition(position);
    }

    @Override
    public boolean isErrorShowing() {
        return errorShowing;
    }

    @Override
    public boolean isFieldValid(boolean setDisplayError, ErrorCallback errorCallback) {
        final int position = spinner.getSelectedItemPosition();
        // This covers 0, the placeholder, and negative positions such as Spinner's "no selection".
        // A non-mandatory field always passes and has its error cleared.
        if (position <= 0) { // the first item means nothing is selected
            if (isMandatoryField()) {
                List<String> customErrorMessage = getValidationMessage(); 
                String errorString;
                // A custom message is used only if its first entry is non-blank. For example, ["
                // "] falls back to the default mandatory error.
                if (customErrorMessage == null || customErrorMessage.size() <= 0 || customErrorMessage.get(0).trim().length() <= 0) {
                    errorString = context.getString(R.string.dynamic_form_mandatory_error);

                } else {
                    errorString = customErrorMessage.get(0);
                }

                // The spinner background is tinted red while the error shows; hideError clears the
                // filter.
                spinner.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                textInputLayout.setErrorEnabled(true);

                String preText = initialText != null ? initialText : "";
                // Combines the placeholder text with the error for the callback or the
                // accessibility announcement, while the layout itself shows only errorString.
                String formattedError = context.getString(R.string.form_error_content_description, preText, errorString);

                if (errorCallback != null) {
                    errorCallback.addErrorText(formattedError);

                } else if (!StringUtil.isNullOrEmpty(formattedError)) {
                    spinner.announceForAccessibility(formattedError);
                }

                textInputLayout.setError(errorString);
                errorShowing = true;
                return false;
            }
        }

        hideError();
        return true;
    }

    /**
     * Resets every marker that the failure branch of isFieldValid sets.
     */
    private void hideError() {
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
        spinner.getBackground().clearColorFilter();
        errorShowing = false;
    }

    // unsupported operation - don't allow hint to be changed
    @Override
    public void setHint(String hint) {

    }
}
