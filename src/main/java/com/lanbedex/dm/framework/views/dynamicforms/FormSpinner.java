/*
 * Builds a dropdown form field whose adapter holds a prompt entry at position 0, the options from
 * loadOptions at positions 1 to n, and a trailing clear entry at n + 1. The spinner sits inside a
 * TextInputLayout that shows mandatory errors. A subclass constructs it and then calls
 * initAdapter, which fills the adapter and wires selection, touch and validation. That call must
 * come before setValue, isFieldValid or getSelectedCode, since they read options and adapter.
 * getValue reports the adapter position, while getSelectedCode and getPersistedValue turn it back
 * into an option id.
 */
package com.lanbedex.dm.framework.views.dynamicforms;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.SelectionHandler;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Date;
import java.util.List;

import org.raltalor.collect.android.views.DMTextInputLayout;

public abstract class FormSpinner extends FormWidget {

    /**
     * Text colour of the trailing clear entry in the dropdown.
     */
    public static final int REMOVE_TEXT_COLOR = 0xFF936931;
    public static final String EMPTY_ID = "dummy";
    /**
     * Window in milliseconds within which a repeated touch-down is consumed, so the dropdown stays
     * closed.
     */
    private static final int MILLIS_CLICK_DELAY = 800;
    private final TextInputLayout textInputLayout;
    private final TextView labelView;
    private final FormGenerator.FormFilter filter;
    private final Context context;
    private final Spinner spinner;
    /**
     * Platform hint colour, read from a throwaway EditText, used for the floating label and the
     * prompt entry so both match ordinary text-field hints.
     */
    private final ColorStateList hintTextColour;
    private List<SpinnerListItem> options;
    /**
     * Set by isFieldValid on failure and cleared by hideError; isErrorShowing reads it back.
     */
    private boolean errorShowing;
    /**
     * True while a selection is being made in code; the selection listener then skips validation
     * once and resets it to false.
     */
    private boolean settingValue;
    /**
     * Time of the last touch event of any action; it starts at 0, so the first touch is never
     * debounced.
     */
    private long lastClickStamp;
    private View.OnClickListener spinnerClickListener;
    private ArrayAdapter<SpinnerListItem> adapter;

    public FormSpinner(Context context, String propertyName, SpannableStringBuilder displayText, boolean isMandatoryField, FormGenerator.FormFilter filter, int position, String resultsKey) {
        super(context, propertyName, displayText, isMandatoryField, position, resultsKey);
        hintTextColour = new EditText(context).getHintTextColors();

        this.filter = filter;
        this.context = context;
        // Inflated against layout only for its layout params, without being attached there; it is
        // added to textInputLayout below so errors display with it.
        spinner = (Spinner) LayoutInflater.from(context).inflate(R.layout.dynamic_form_spinner, layout, false);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        spinner.setLayoutParams(layoutParams);

        textInputLayout = new DMTextInputLayout(context);
        textInputLayout.setLayoutParams(layoutParams);

        TextInputEditText textInputEditText = new TextInputEditText(textInputLayout.getContext());
        textInputEditText.setAccessibilityDelegate(new View.AccessibilityDelegate());
        textInputEditText.setInputType(InputType.TYPE_NULL); //Prevent soft keyboard from appearing
        textInputEditText.setKeyListener(null);
        textInputEditText.setCursorVisible(false);
        textInputEditText.setClickable(false);

        final int marginStartPx = (int) ViewUtil.dpToPixels(context.getResources(), 4);

        textInputLayout.addView(spinner);
        textInputLayout.setClickable(false);
        // Accessibility services skip the wrapper itself, while the spinner inside stays
        // reachable.
        textInputLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        labelView = new FormSpinnerLabel(context);
        labelView.setText(displayText);
        labelView.setPadding(marginStartPx, 0, 0, 0);
        labelView.setTextSize(COLLAPSED_TEXT_SIZE);
        labelView.setTextColor(hintTextColour);
        // INVISIBLE rather than GONE keeps the label's space reserved, so the field does not shift
        // when the label later becomes visible.
        labelView.setVisibility(View.INVISIBLE);
        layout.addView(labelView);
        layout.addView(textInputLayout);
    }

    protected void initAdapter(final Context context, String emptyValue) {

        options = loadOptions();

        final int dropdownPaddingPx = context.getResources()
            .getDimensionPixelSize(R.dimen.dynamic_layout_spinner_padding);

        final int primaryTextColour = ContextCompat.getColor(context, R.color.primary_text);

        // Anonymous adapter that draws the prompt entry in hint colour and decides, row by row,
        // whether each entry appears in the dropdown.
        adapter = new ArrayAdapter<SpinnerListItem>(context, R.layout.dynamic_spinner_item) {
            @Override
            public boolean isEnabled(int position) {
                // The prompt entry at position 0 can never be picked from the dropdown.
                return position != 0 && super.isEnabled(position);
            }

            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = convertView;
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.dynamic_spinner_item, parent, false);
                }

                TextView text = (TextView) view;
                // The closed spinner shows its text with no padding and aligned to the bottom,
                // with the prompt in hint colour until a real option is chosen.
                text.setPadding(0, 0, 0, 0);
                text.setGravity(Gravity.BOTTOM);

                if (position == 0) {
                    text.setTextColor(hintTextColour);
                } else {
                    text.setTextColor(primaryTextColour);
                }
                text.setText(getItem(position).label);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                final SpinnerListItem item = getItem(position);
                final boolean isEmptyItem = position == 0;
                // options.size() + 1 is the clear entry; with three options it sits at position 4.
                final boolean isRemoveItem = position == options.size() + 1;
                final boolean isReadOnly = item.isReadOnly();
                final boolean isVisible = !isReadOnly && (filter == null || filter.isValid(FormSpinner.this, item.getId()));

                // Hidden rows are replaced by a 1-pixel GONE TextView instead of being removed,
                // which keeps adapter positions stable. This covers the clear entry while the
                // prompt is selected, and any read-only item or one the filter rejects by id.
                if((isRemoveItem && spinner.getSelectedItemPosition() == 0) || !isVisible) {
                    final TextView view = new TextView(getContext());
                    view.setHeight(1);
                    view.setVisibility(View.GONE);
                    return view;
                } else {
                    // A fresh view is inflated each time, so a hidden placeholder is never reused
                    // as a visible row.
                    final View view = LayoutInflater.from(getContext()).inflate(
                        R.layout.dynamic_spinner_item, parent, false);

                    final TextView text = (TextView) view;
                    text.setPaddingRelative(dropdownPaddingPx, dropdownPaddingPx, dropdownPaddingPx, dropdownPaddingPx);

                    text.setText(item.getLabel());
                    if (isEmptyItem) {
                        text.setTextColor(hintTextColour);
                    } else if (isRemoveItem) {
                        text.setText(parent.getContext().getString(R.string.clear_answer));
                        text.setTextColor(REMOVE_TEXT_COLOR);
                    } else {
                        text.setTextColor(primaryTextColour);
                    }
                    return view;
                }
            }
        };
        spinner.setAdapter(adapter);

        // settingValue is raised before the initial selection, so if the listener fires for it, an
        // untouched mandatory field shows no error.
        settingValue = true;
        spinner.setSelection(0);
        final SelectionHandler.OnSelectionListener onSelectListener = () -> {
            if (!settingValue) {
                isFieldValid(true); //Display an error if applicable
            }
            settingValue = false;
        };
        spinner.setOnItemSelectedListener(new SelectionHandler(
            textInputLayout, adapter, null, onSelectListener, labelView));

        spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The external click listener runs on every touch event, not only on a completed
                // tap.
                if (spinnerClickListener != null) {
                    spinnerClickListener.onClick(v);
                }

                boolean isInvalid = false;
                long now = new Date().getTime();
                long delta = now - lastClickStamp;
                // Example: a touch-down at 10,000 ms after a previous event at 9,500 ms gives a
                // delta of 500, below 800, so it is marked invalid.
                if (delta < MILLIS_CLICK_DELAY) {
                    isInvalid = true;
                }
                // Every event updates the stamp, including the up of a tap, so the next down is
                // measured from the latest event.
                lastClickStamp = now;

                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(spinner.getWindowToken(), 0);
                // Only a debounced touch-down is consumed; every other event returns false and
                // reaches the spinner as usual.
                return event.getAction() == MotionEvent.ACTION_DOWN && isInvalid;

            }
        });

        // With n options the loop adds the prompt before option 0 and then each option, giving
        // positions 0 to n. With no options it adds nothing, so the clear entry lands at position
        // 0.
        final int size = options.size();
        for (int i = 0; i < size; ++i) {
            if (i == 0) {
                // A null or empty emptyValue falls back to the default prompt string, which
                // becomes both the id and the label.
                final String emptyEntry = StringUtil.isNullOrEmpty(emptyValue) ? context.getString(R.string.dynamic_spinner_empty_select) : emptyValue;
                final SpinnerListItem item = new SpinnerListItem(emptyEntry, emptyEntry, false);
                adapter.add(item);
            }

            final SpinnerListItem item = options.get(i);
            adapter.add(item);
        }

        // The clear entry has an empty label; getDropDownView shows the clear-answer string in its
        // place.
        final SpinnerListItem item = new SpinnerListItem("REMOVE", "", false);
        adapter.add(item);
    }

    /**
     * Called from initAdapter; the returned list is kept as options, and its order gives adapter
     * positions 1 to n.
     */
    protected abstract List<SpinnerListItem> loadOptions();

    @Override
    public String getValue() {
        // Returns the adapter position as text, for example "2" for the second option, and never
        // its id.
        return String.valueOf(spinner.getSelectedItemPosition());
    }

    @Override
    public void setValue(final String value) {
        // Raised before searching; if no option id equals value, no selection happens and the flag
        // stays true until the next selection callback consumes it.
        settingValue = true;

        final List<SpinnerListItem> list = options;

        final int size = list.size();
        for (int i = 0; i < size; ++i) {
            final SpinnerListItem item = list.get(i);

            // A null value matches nothing, since equals(null) is false.
            if (item.getId().equals(value)) {
                final String id = options.get(i).getId();

                final int adapterSize = adapter.getCount();
                int selectionIndex = -1;

                // The scan has no break, so if several adapter entries share the id, the last one
                // is selected.
                for (int j = 0; j < adapterSize; ++j) {

                    final SpinnerListItem adapterItem = adapter.getItem(j);

                    if (adapterItem != null && adapterItem.getId().equals(id)) {
                        selectionIndex = j;
                    }
                }

                spinner.setSelection(selectionIndex);
            }
        }
    }

    @Override
    public boolean isErrorShowing() {
        return errorShowing;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isFieldValid(boolean setDisplayError, FormWidget.ErrorCallback errorCallback) {
        //A selected option or a non-mandatory field passes the validation
        if (spinner.getSelectedItemPosition() > 0) {
            hideError();
            return true;
        } else if (!isMandatoryField()) {
            hideError();
            return true;
        }

        //Use the first validation message if present, otherwise the default mandatory error
        String errorMsg = getValidationMessage() != null && getValidationMessage().size() > 0 && getValidationMessage().get(0).trim().length() > 0
            ? getValidationMessage().get(0) : context.getString(R.string.dynamic_form_mandatory_error);

        // Failure tints the spinner background red and enables the error slot; hideError undoes
        // both.
        spinner.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        textInputLayout.setErrorEnabled(true);

        // The prompt entry's label names the field in the spoken error description.
        final String label = adapter.getItem(0).getLabel();

        final String labelText = label == null ? "" : label;
        final String errorText =
            context.getString(R.string.form_error_content_description, labelText, errorMsg);

        // With a callback, the text is collected for the caller to report; without one, the
        // spinner announces it right away.
        if (errorCallback != null) {
            errorCallback.addErrorText(errorText);
        } else {
            if (!StringUtil.isNullOrEmpty(errorText)) {
                spinner.announceForAccessibility(errorText);
            }
        }

        textInputLayout.setError(errorMsg);
        errorShowing = true;
        return false;
    }

    /**
     * Clears everything isFieldValid sets on failure; it runs on each passing validation.
     */
    private void hideError() {
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
        spinner.getBackground().clearColorFilter();
        errorShowing = false;
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        // The base class disables every child view; in read-only mode the spinner's background is
        // also replaced with a transparent colour.
        super.setReadOnly(readOnly);

        if (readOnly) {
            spinner.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void setHint(String hint) {
        //Not using hints at the moment!!!
    }

    /**
     * Maps the adapter position back to an option, e.g. position 2 gives options.get(1). Position
     * 0 gives null, and so does the trailing clear entry, whose index - 1 equals options.size().
     */
    public String getSelectedCode() {
        int index = Integer.parseInt(getValue());
        if (index > 0 && index <= options.size()) {
            return options.get(index - 1).getId();
        }
        return null;
    }

    @Override
    public String getPersistedValue() {
        // Persists the option id from getSelectedCode, so the stored value is null while the
        // prompt or the clear entry is selected.
        return getSelectedCode();
    }

    /**
     * The field is read at touch time, so it may be set before or after initAdapter; null turns it
     * off.
     */
    public void setSpinnerClickListener(View.OnClickListener spinnerClickListener) {
        this.spinnerClickListener = spinnerClickListener;
    }

    protected FormGenerator.FormFilter getFilter() {
        return filter;
    }

    /**
     * Adapter entry. setValue, the filter and getSelectedCode match on id, the label is what is
     * shown, and read-only items are hidden from the dropdown.
     */
    public static class SpinnerListItem {
        private final String id;
        private final String label;
        private final boolean readOnly;

        public SpinnerListItem(String id, String label, boolean readOnly) {
            this.id = id;
            this.label = label;
            this.readOnly = readOnly;
        }

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public boolean isReadOnly() {
            return readOnly;
        }
    }
}
