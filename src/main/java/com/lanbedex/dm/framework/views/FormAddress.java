/*
 * Builds an address text field wrapped in a TextInputLayout and keeps metadata about a picked
 * suggestion. When the user taps a dropdown row whose view tag is a Map, that map becomes the
 * widget's metadata, flagged as selected and stamped with the adapter's row count; any later edit
 * drops it again. Validation only checks for blank mandatory input, shows or clears the error, and
 * queues or speaks an accessibility message. updateMetaData then copies the picked row's latitude
 * and longitude into the caller's metadata under "coordinates".
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * List item with address form field
 */
public class FormAddress extends FormWidget implements FormWidget.EditTextField {
    /**
     * Keys written into the picked row's tag map: the number of rows the adapter held at pick
     * time, and a true flag marking that a suggestion was chosen.
     */
    public static final String SUGGESTION_COUNT = "suggestionCount";
    public static final String SUGGESTION_SELECTED = "suggestionSelected";

    private final TextInputLayout textInputLayout;
    private final AddressTextView input;
    private final Context context;
    private TextWatcher textWatcher;

    private boolean errorShowing;

    /**
     * Holds the tapped row's own tag map, not a copy, so the keys put here also change that tag.
     * It is null until a row is picked and is reset to null on any text edit.
     */
    private HashMap<String, Object> metaData;

    public FormAddress(Context context, String property, SpannableStringBuilder labelText, boolean isMandatory, int fieldPosition) {
        super(context, property, labelText, isMandatory, fieldPosition);
        this.context = context;

        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, R.style.dynamic_layout_edittext);
        textInputLayout = new TextInputLayout(contextThemeWrapper);
        input = new AddressTextView(contextThemeWrapper);
        // Rows whose tag is not a Map leave metaData as it was; the count is added only when an
        // adapter is set.
        input.setOnItemClickListener((parent, view, position, id) -> {
            Object viewTag = view.getTag();

            if (viewTag instanceof Map) {
                metaData = (HashMap<String, Object>) viewTag;
                metaData.put(SUGGESTION_SELECTED, true);
                ListAdapter adapter = input.getAdapter();
                if (adapter != null) {
                    metaData.put(SUGGESTION_COUNT, adapter.getCount());
                }
            }
        });

        input.setId(ViewUtil.generateViewId(fieldPosition));
        // Sentence-cap keyboard; the background's color filter is cleared so a fresh field starts
        // without the red error tint.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        Drawable background = input.getBackground();
        if (background != null) {
            background.clearColorFilter();
        }
        textInputLayout.addView(input);
        layout.addView(textInputLayout);

        setHint(labelText.toString());

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any change to the text, typed or not, discards the picked suggestion, so
                // coordinates are only reported while the text is still what the pick left.
                metaData = null;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once an error is visible, every edit re-validates, so the error clears as soon
                // as non-blank text appears.
                if (errorShowing) {
                    isFieldValid(true, null);
                }
            }
        };
        input.addTextChangedListener(textWatcher);
    }

    @Override
    public void setValue(String value) {
        // The watcher is detached so that setting text from code keeps metaData and skips
        // re-validation.
        input.removeTextChangedListener(textWatcher);
        input.setText(value);
        input.addTextChangedListener(textWatcher);
    }

    @Override
    public void setHint(String value) {
        // Only the first non-empty hint takes effect; later calls are ignored, and the content
        // description follows the same hint.
        if (StringUtil.isNullOrEmpty(textInputLayout.getHint())) {
            textInputLayout.setHint(value);
            input.setContentDescription(value);
        }
    }

    private void hideError() {
        errorShowing = false;
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
        Drawable background = input.getBackground();
        background.clearColorFilter();
    }


    /**
     * Tints the underline red and sets the error text. The spoken message joins the hint, or an
     * empty label, with the error. A callback collects it for a combined announcement; without one
     * it is announced right away if it is not empty.
     */
    protected void showError(String errorMessage, ErrorCallback errorCallback) {
        errorShowing = true;
        Drawable background = input.getBackground();
        background.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        textInputLayout.setErrorEnabled(true);
        textInputLayout.setError(errorMessage);

        /* Accessibility error announcement */
        CharSequence label = textInputLayout.getHint() != null ? textInputLayout.getHint() : "";
        String errorAnnouncement = context.getString(R.string.form_error_content_description, label, errorMessage);
        if (null != errorCallback) {
            errorCallback.addErrorText(errorAnnouncement);
        } else if (!StringUtil.isNullOrEmpty(errorAnnouncement)) {
            textInputLayout.announceForAccessibility(errorAnnouncement);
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
    public boolean isFieldValid(boolean showError, ErrorCallback errorCallback) {
        // Whitespace-only text counts as empty, so "   " in a mandatory field fails with the
        // mandatory error.
        boolean isFieldEmpty = input.getText().toString().trim().isEmpty();

        if (isFieldEmpty && isMandatoryField()) {
            showError(context.getString(R.string.dynamic_form_mandatory_error), errorCallback);
            return false;
        } else if (isFieldEmpty && !isMandatoryField()) {
            hideError();
            return true;
        } else {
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

    @Override
    public Object updateMetaData(Object metadata) {
        // A Map argument is filled in place and returned; anything else, including null, is
        // replaced by a new empty map.
        Map<String, Object> formWidgetMetadata;
        if (metadata instanceof Map) {
            formWidgetMetadata = (Map<String, Object>) metadata;
        } else {
            formWidgetMetadata = new HashMap<>();
        }

        if (this.metaData != null) {
            Object latitude = this.metaData.get("latitude");
            Object longitude = this.metaData.get("longitude");
            // Both keys must be present; the values are cast to Double. Example: a pick with
            // latitude 51.5 and longitude -0.1 adds "coordinates" mapped to {latitude: 51.5,
            // longitude: -0.1}.
            if (longitude != null && latitude != null) {
                Map<String, Object> coord = new HashMap<>();
                coord.put("latitude", (Double) latitude);
                coord.put("longitude", (Double) longitude);

                formWidgetMetadata.put("coordinates", coord);
            }
        }

        return formWidgetMetadata;
    }
}
