/*
 * An address text field with a suggestion drop-down, wrapped in a TextInputLayout that is added to
 * the FormWidget layout. Choosing a suggestion captures that suggestion view's tag map as
 * metaData, marks it as selected and records how many suggestions the adapter held. Any text
 * change discards that metaData again. Validation shows or clears a mandatory-field error, and
 * while an error is visible every edit re-validates. updateMetaData copies latitude and longitude
 * from the captured map into a coordinates entry on the caller's map.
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
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.AddressTextView;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import org.raltalor.collect.android.views.DMTextInputLayout;

public class FormAddress extends FormWidget implements FormWidget.EditTextField {
    /**
     * Keys written into the captured suggestion map when a suggestion is picked.
     */
    public static final String SUGGESTION_SELECTED = "suggestionSelected";
    public static final String SUGGESTION_COUNT = "suggestionCount";
    private final TextInputLayout textInputLayout;
    private final AddressTextView input;
    private final Context context;
    private TextWatcher textWatcher;
    /**
     * Set by showError and cleared by hideError; the text watcher re-validates only while this is
     * true.
     */
    private boolean errorShowing;

    /* Unique to this field, keeps track of whether a value was selected from the drop down */
    private HashMap<String, Object> metaData;

    public FormAddress(Context context, String propertyName, SpannableStringBuilder labelText, boolean isMandatoryField, int position, String resultsKey) {
        super(context, propertyName, labelText, isMandatoryField, position, resultsKey);
        this.context = context;
        // The input is built from textInputLayout's own context, so it picks up this themed
        // wrapper's edit text style.
        Context ctw = new ContextThemeWrapper(context, R.style.dynamic_layout_edittext);

        textInputLayout = new DMTextInputLayout(ctw);
        input = new AddressTextView(textInputLayout.getContext());

        input.setOnItemClickListener((AdapterView<?> parent, View view, int itemPosition, long id) -> {

            // view tags (suggestions list) are maps of the address value with metadata
            Object tag = view.getTag();

            // Tags that are not maps leave metaData unchanged. The cast does not copy, so the keys
            // put here also appear in the view's own tag map.
            if (tag instanceof Map) {
                metaData = (HashMap<String, Object>) tag;
                metaData.put(SUGGESTION_SELECTED, true);

                // get and store total number of suggestions
                ListAdapter l = input.getAdapter();

                if (l != null) {
                    // The count is stored only when an adapter is set; for example, five listed
                    // suggestions store suggestionCount 5.
                    metaData.put(SUGGESTION_COUNT, l.getCount());
                }

            }
        });

        input.setId(ViewUtil.generateViewId(position));
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        final Drawable drawable = input.getBackground();
        if (drawable != null) {
            // Clears any tint so the underline starts uncoloured; showError and hideError later
            // set and clear a red filter on this same background.
            drawable.clearColorFilter();
        }

        textInputLayout.addView(input);
        layout.addView(textInputLayout);

        setHint(labelText.toString());

        /*
          We handle the errors on change, if an error is showing and the text changes we want to
          clear the error so it isn't showing whilst a value is in the field.
         */
        this.textWatcher = new TextWatcher() {

            // Every text change, typing included, drops the captured suggestion data, so
            // getMetaData is non-null only if a suggestion was picked after the last edit.
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // reset meta data record
                metaData = null;
            }

            @Override
            public void onTextChanged(CharSequence src, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable editable) {

                // Passes a null callback, so any error raised here is announced for accessibility
                // rather than collected.
                if (errorShowing) {
                    isFieldValid(true, null);
                }
            }

        };

        input.addTextChangedListener(textWatcher);
    }

    @Override
    public void setValue(String value) {
        // The watcher is detached while text is set in code, so metaData and the error state
        // survive the change; it is re-attached afterwards.
        input.removeTextChangedListener(textWatcher);
        input.setText(value);
        input.addTextChangedListener(textWatcher);
    }

    @Override
    public void setHint(String value) {
        // The hint and content description are set only while no hint exists, so the first
        // non-empty hint wins and later calls are ignored.
        if (StringUtil.isNullOrEmpty(textInputLayout.getHint())) {
            textInputLayout.setHint(value);
            input.setContentDescription(value);
        }
    }

    private void hideError() {
        errorShowing = false;

        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);

        input.getBackground().clearColorFilter();
    }

    protected void showError(String error, ErrorCallback errorCallback) {
        errorShowing = true;

        /* change the colour of the underline on the text/spinner */
        input.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);

        textInputLayout.setErrorEnabled(true);
        textInputLayout.setError(error);

        CharSequence hint = textInputLayout.getHint();
        if (hint == null) hint = "";

        // A null hint is formatted as an empty string so the message still contains the error
        // text.
        String errMessage = context.getString(R.string.form_error_content_description, hint, error);

        // With a callback, the message is handed to the caller to gather; without one, a non-empty
        // message is announced straight away.
        if (errorCallback != null) {
            errorCallback.addErrorText(errMessage);
        } else {
            if (!StringUtil.isNullOrEmpty(errMessage)) textInputLayout.announceForAccessibility(errMessage);
        }

    }

    @Override
    public boolean isErrorShowing() {
        return errorShowing;
    }

    @Override
    public String getValue() {
        return input.getText().toString();
    }

    @Override
    public boolean isFieldValid(boolean showErrors, ErrorCallback errorCallback) {
        // Whitespace-only text counts as empty, so "   " in a mandatory field returns false and
        // shows the mandatory error.
        boolean textEmpty = input.getText().toString().trim().isEmpty();

        if (textEmpty && this.isMandatoryField()) {
            /*
                The field is mandatory and is blank so we need to display the error
            */

            showError(context.getString(R.string.dynamic_form_mandatory_error), errorCallback);

            return false;
        } else if (textEmpty && !this.isMandatoryField()) {
            /*
                Field isn't mandatory and it empty, that's ok
             */

            hideError();

            return true;
        } else {
            /*
                We have good text, lets make sure we remove any error text but also the red underline
            */

            hideError();

            return true;
        }

    }

    @Override
    public EditText getInput() {
        return input;
    }

    public HashMap<String, Object> getMetaData() {
        return metaData;
    }

    /**
     * Reuses the passed object if it is a Map, otherwise starts a new one. A coordinates entry is
     * added only when both latitude and longitude are present in the captured suggestion map, and
     * both must be Doubles for the casts to succeed. For example, {latitude: 51.5, longitude:
     * -0.1} becomes meta.coordinates = {latitude: 51.5, longitude: -0.1}.
     */
    @Override
    public Object updateMetaData(Object metaData) {
        Map meta;

        if (metaData instanceof Map) {
            meta = (Map) metaData;

        } else {
            meta = new HashMap();
        }

        if (this.metaData != null) {
            Object lat = this.metaData.get("latitude");
            Object lng = this.metaData.get("longitude");

            if (lng != null && lat != null) {
                Map coords = new HashMap();
                coords.put("latitude", (Double) lat);
                coords.put("longitude", (Double) lng);
                meta.put("coordinates", coords);
            }

        }

        return meta;

    }
}
