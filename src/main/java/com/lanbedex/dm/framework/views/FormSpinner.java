package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.SpannableStringBuilder;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.FormGenerator.FormFilter;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter layout: position 0 is a disabled prompt, positions 1..n map to options[0..n-1], and a
 * last "REMOVE" row clears the answer. The value is the selected adapter position.
 */
public abstract class FormSpinner extends FormWidget {
    public static final int REMOVE_TEXT_COLOR = 0xFF936931;
    public static final String EMPTY_ID = "dummy";
    /**
     * A touch less than 800 ms after the last one counts as a double tap.
     */
    private static final int MILLIS_CLICK_DELAY = 800;
    private final ColorStateList hintTextColour;
    private final TextView labelView;
    private final FormFilter filter;
    private Context context;
    private Spinner spinner;
    private TextView errorText;
    private TextInputLayout textInputLayout;
    private List<SpinnerListItem> options;
    private boolean errorShowing;
    private ArrayAdapter<SpinnerListItem> adapter;
    private Map<String, SpinnerListItem> propertyMap;
    private long lastClickStamp;
    private View.OnClickListener spinnerClickListener;
    private boolean settingValue;

    public FormSpinner(Context context, String fieldID, SpannableStringBuilder fieldLabel, boolean isMandatoryField,
                       FormFilter formFilter, int fieldPosition) {
        super(context, fieldID, fieldLabel, isMandatoryField, fieldPosition);

        // Hint colours come from a throwaway EditText so the label and prompt match text-field
        // hints.
        hintTextColour = new EditText(context).getHintTextColors();

        filter = formFilter;

        this.context = context;
        LayoutInflater widgetInflater = LayoutInflater.from(context);
        spinner = (Spinner) widgetInflater.inflate(R.layout.dynamic_form_spinner, layout, false);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The hidden TextView only hosts the TextInputLayout's error line, which sits over the
        // spinner in the RelativeLayout.
        errorText = new TextView(new ContextThemeWrapper(context, R.style.dynamic_layout_hiddentext));
        errorText.setLayoutParams(relativeLayoutParams);
        spinner.setLayoutParams(relativeLayoutParams);
        errorText.setClickable(false);

        ContextThemeWrapper dateContext = new ContextThemeWrapper(context, R.style.dynamic_layout_edittext);
        textInputLayout = new TextInputLayout(dateContext);

        int padding = (int) ViewUtil.dpToPixels(context.getResources(), 5);
        textInputLayout.setPadding(padding, 0, 0, 0);
        textInputLayout.addView(errorText);
        textInputLayout.setClickable(false);

        // mark as ignored by talkback as we handle focus manually
        textInputLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        labelView = new AppCompatTextView(context);
        labelView.setText(fieldLabel);
        labelView.setPadding(padding, 0, 0, 0);
        labelView.setTextSize(12);
        labelView.setTextColor(hintTextColour);
        // INVISIBLE keeps the label's space reserved; SelectionHandler receives the label and
        // decides when it shows.
        labelView.setVisibility(View.INVISIBLE);

        relativeLayout.addView(spinner);
        relativeLayout.addView(textInputLayout);

        layout.addView(labelView);
        layout.addView(relativeLayout);
    }

    protected void initAdapter(final Context context, String fieldLabel) {
        options = loadOptions();
        propertyMap = new HashMap<>();

        int spinnerPadding = context.getResources().getDimensionPixelSize(R.dimen.dynamic_layout_spinner_padding);
        final int textColor = ContextCompat.getColor(context, R.color.primary_text);

        adapter = new ArrayAdapter<SpinnerListItem>(context, R.layout.dynamic_spinner_item) {
            @Override
            public boolean isEnabled(int position) {
                // The prompt row can never be picked from the dropdown.
                if (position == 0) {
                    return false;
                } else {
                    return super.isEnabled(position);
                }
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // this is only to getting the closed state
                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(R.layout.dynamic_spinner_item, parent, false);
                TextView selectedItem = (TextView) view;
                selectedItem.setPadding(0, 0, 0, 0);
                selectedItem.setGravity(Gravity.BOTTOM);
                if (position == 0) {
                    selectedItem.setTextColor(hintTextColour);
                } else {
                    selectedItem.setTextColor(textColor);
                }
                selectedItem.setText(getItem(position).getLabel());
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                SpinnerListItem item = getItem(position);

                // this is only to getting the dropdown (that needs to be fully populated)
                boolean emptyLabel = position == 0;
                // The remove row sits after the prompt and all options, at options.size() + 1;
                // e.g. 3 options put it at 4.
                final boolean removeButton = position == options.size() + 1;

                boolean availableOption = !item.isReadOnly();
                if (availableOption) {
                    FormFilter filter = FormSpinner.this.filter;
                    if (filter != null) {
                        availableOption = filter.isValid(FormSpinner.this, item.getId());
                    }
                }

                // Rows that may not be chosen, and the remove row while nothing is selected,
                // collapse to a 1px GONE view so they do not show in the list.
                if ((removeButton && spinner.getSelectedItemPosition() == 0) || !availableOption) {
                    TextView textView = new TextView(getContext());
                    textView.setHeight(1);
                    textView.setVisibility(View.GONE);

                    return textView;
                }

                LayoutInflater inflater = LayoutInflater.from(getContext());
                View view = inflater.inflate(R.layout.dynamic_spinner_item, parent, false);
                TextView selectedItem = (TextView) view;
                selectedItem.setPaddingRelative(spinnerPadding, spinnerPadding, spinnerPadding, spinnerPadding);
                selectedItem.setText(item.getLabel());

                if (emptyLabel) {
                    selectedItem.setTextColor(hintTextColour);
                } else if (removeButton) {
                    selectedItem.setText(parent.getContext().getString(R.string.clear_answer));
                    selectedItem.setTextColor(REMOVE_TEXT_COLOR);
                } else {
                    selectedItem.setTextColor(textColor);
                }

                return view;
            }
        };

        spinner.setAdapter(adapter);

        // suppress validation for the initial selection
        settingValue = true;
        spinner.setSelection(0);

        SelectionHandler.OnSelectionListener listener = () -> {
            if (!settingValue) {
                isFieldValid(true);
            }
            // The flag is cleared after one callback, so only the first selection after it was set
            // goes unvalidated.
            settingValue = false;
        };

        spinner.setOnItemSelectedListener(new SelectionHandler(textInputLayout, adapter, null, listener, labelView));
        spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // The external click hook runs on every touch event, not only clicks.
                if (spinnerClickListener != null) {
                    spinnerClickListener.onClick(v);
                }

                long now = new Date().getTime();
                boolean doubleTapped = ((now - lastClickStamp) < MILLIS_CLICK_DELAY);
                lastClickStamp = now;

                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(spinner.getWindowToken(), 0);
                // Only a second ACTION_DOWN within the delay is consumed, which stops the dropdown
                // from opening twice.
                return motionEvent.getAction() == MotionEvent.ACTION_DOWN && doubleTapped;
            }
        });

        // With an empty options list the prompt row is never added, leaving only the REMOVE row in
        // the adapter.
        for (int i = 0, optionsMax = options.size(); i < optionsMax; i++) {
            if (i == 0) {
                String selectFieldLabel = fieldLabel;
                if (StringUtil.isNullOrEmpty(fieldLabel)) {
                    selectFieldLabel = context.getString(R.string.dynamic_spinner_empty_select);
                }

                //add a dummy as the first item
                SpinnerListItem emptyEntry = new SpinnerListItem(selectFieldLabel, selectFieldLabel, false);
                adapter.add(emptyEntry);

                // propertyMap maps the prompt text to an entry with id EMPTY_ID instead of the
                // prompt item itself.
                emptyEntry = new SpinnerListItem(EMPTY_ID, "", false);
                propertyMap.put(selectFieldLabel, emptyEntry);
            }
            SpinnerListItem option = options.get(i);

            adapter.add(option);
            propertyMap.put(option.getLabel(), option);
        }

        // always insert a REMOVE entry
        SpinnerListItem removeColumn = new SpinnerListItem("REMOVE", "", false);
        adapter.add(removeColumn);
    }

    protected abstract List<SpinnerListItem> loadOptions();

    @Override
    public String getValue() {
        return String.valueOf(spinner.getSelectedItemPosition());
    }

    @Override
    public void setValue(String value) {
        // Marks the next selection callback as programmatic so it does not trigger validation; an
        // unmatched value selects nothing and leaves the flag set.
        settingValue = true;
        List<SpinnerListItem> options = this.options;
        for (int j = 0; j < options.size(); j++) {
            SpinnerListItem item = options.get(j);
            if (item.getId().equals(value)) {
                String selectedId = this.options.get(j).getId();

                int count = adapter.getCount();
                int index = -1;
                // The last row with the matching id wins; if none matches, index stays -1.
                for (int i = 0; i < count; i++) {
                    SpinnerListItem listItem = adapter.getItem(i);
                    if (listItem != null) {
                        String listItemId = listItem.getId();
                        if (listItemId.equals(selectedId)) {
                            index = i;
                        }
                    }
                }

                spinner.setSelection(index);
            }
        }
    }

    @Override
    public void setHint(String hint) {
        // do nothing for spinner
    }

    @Override
    public boolean isErrorShowing() {
        return errorShowing;
    }

    @Override
    public boolean isFieldValid(boolean showError, ErrorCallback errorCallback) {
        int spinnerPos = spinner.getSelectedItemPosition();
        // Any position above 0 counts as answered, including the REMOVE row.
        if (spinnerPos > 0) {
            hideError();
            return true;
        } else if (!isMandatoryField()) {
            hideError();
            return true;
        } else {
            List<String> validationMessages = getValidationMessage();
            String validationMsg = context.getString(R.string.dynamic_form_mandatory_error);

            // The first non-blank validation message replaces the default mandatory text.
            if ((validationMessages != null) && (validationMessages.size() > 0) && (validationMessages.get(0).trim().length() > 0)) {
                validationMsg = validationMessages.get(0);
            }

            spinner.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
            textInputLayout.setErrorEnabled(true);
            CharSequence hint = adapter.getItem(0).getLabel();

            if (hint == null) {
                hint = "";
            }

            String contentDescStr = context.getString(R.string.form_error_content_description, hint, validationMsg);
            if (errorCallback != null) {
                errorCallback.addErrorText(contentDescStr);
            } else {
                if (!StringUtil.isNullOrEmpty(contentDescStr)) {
                    spinner.announceForAccessibility(contentDescStr);
                }
            }

            textInputLayout.setError(validationMsg);
            errorShowing = true;

            return false;
        }
    }

    private void hideError() {
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
        spinner.getBackground().clearColorFilter();
        errorShowing = false;
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        super.setReadOnly(readOnly);
        if (readOnly) {
            spinner.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Adapter position p maps to options[p - 1] because of the prompt row; e.g. position 2 gives
     * options[1]. The REMOVE row at options.size() + 1 gives null, as position 0 does.
     */
    public String getSelectedCode() {
        String selectedPos = getValue();
        String id;
        int numericPos = Integer.valueOf(selectedPos);
        if (numericPos > 0 && numericPos <= options.size()) {
            id = options.get(numericPos - 1).getId();
        } else {
            // means we're at 0 or at the REMOVE row e.g. nothing has been selected
            id = null;
        }
        return id;
    }

    @Override
    public String getPersistedValue() {
        return getSelectedCode();
    }

    public void setSpinnerClickListener(View.OnClickListener spinnerClickListener) {
        this.spinnerClickListener = spinnerClickListener;
    }

    protected FormFilter getFilter() {
        return filter;
    }

    public class SpinnerListItem {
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
