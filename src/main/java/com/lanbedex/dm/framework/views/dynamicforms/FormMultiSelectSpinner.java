/*
 * A form field that picks one or more codes from a named code lookup table in an overlay screen.
 * The value is the selected codes joined by single spaces. setValue splits that string and shows
 * the matching display values joined by commas. showPickerDialog builds a code-to-ticked map from
 * the current selection and opens SpinnerMultiSelectFragment. onActivityResult reads the returned
 * map, keeps the ticked codes and feeds them back through getValue and setValue.
 */
package com.lanbedex.dm.framework.views.dynamicforms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.ui.fragments.SpinnerMultiSelectFragment;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormMultiSelectSpinner extends FormPicker implements FormWidget.FormScreenGenerator {

    private final String rawLabel;
    private final SpannableStringBuilder label;
    /**
     * Entries of the lookup table named in the constructor, loaded once. Each entry provides a
     * code and the value shown to the user.
     */
    private List<CodeLookupEntry> codeTable;
    /**
     * Selected codes in value order. Starts empty, so getValue returns "".
     */
    private String[] selectedItems;
    private boolean pauseTimer;
    private final Context context;
    private boolean isMultiSelect;
    private boolean isSearchFilterEnabled;

    public FormMultiSelectSpinner(Context context, String propertyName, String hint, String codeTableName,
                                  boolean isMultiSelect, boolean isSearchFilterEnabled,
                                  SpannableStringBuilder labelText, boolean required,
                                  int position, String rawLabel, String resultsKey) {
        super(context, propertyName, hint, labelText, required, position, resultsKey);

        this.rawLabel = rawLabel;

        this.selectedItems = new String[0];
        this.context = context;
        this.label = labelText;
        this.codeTable = CodeLookupCollection.getInstance().getTable(codeTableName);
        this.isSearchFilterEnabled = isSearchFilterEnabled;
        this.isMultiSelect = isMultiSelect;

        TextView editText = getEditText();
        editText.setMaxLines(Integer.MAX_VALUE);
        editText.setSingleLine(false);
    }

    @Override
    protected void showPickerDialog() {
        SpinnerMultiSelectFragment fragment;

        HashMap<String, Boolean> checked = new HashMap<>();

        // Every code in the table gets an entry, true when it is among the selected codes. For
        // table codes X, Y, Z and selection "Y", only Y is true.
        for (int i = 0; i < codeTable.size(); i++) {
            String key = codeTable.get(i).getCode();
            boolean found = false;
            for (String item : selectedItems) {
                if (key.equals(item)) {
                    found = true;
                }
            }
            checked.put(key, found);
        }
        // Passes the single or multi selection flag and the search flag through. The position lets
        // the result find this field again in onActivityResult.
        fragment = SpinnerMultiSelectFragment.Companion.newInstance(rawLabel, codeTable, isMultiSelect, isSearchFilterEnabled, checked, getPosition(), getResultsKey(), false);
        FragmentNavigator.Companion.getInstance().showOverlay(new NavigationEvent(fragment, null, true));
    }

    @Override
    protected boolean validateValue(ErrorCallback callback) {
        hideError();
        return true;
    }

    @Override
    public void setValue(String value) {
        if (value == null) {
            selectedItems = new String[0];
        } else {
            // Any run of whitespace separates codes, so "A  B" gives ["A", "B"].
            selectedItems = value.split("\\s+");
        }
        StringBuilder result = new StringBuilder();

        for (int i = 0; i < selectedItems.length; i++) {
            String item = selectedItems[i];
            // A code with no table entry adds nothing to the display text.
            for (CodeLookupEntry codeItem : codeTable) {
                if (codeItem.getCode().equals(item)) {
                    result.append(codeItem.getValue());
                    if (i < selectedItems.length - 1) {
                        result.append(", ");
                    }
                }
            }
        }
        getEditText().setText(result);
    }

    @Override
    public String getValue() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < selectedItems.length; i++) {
            result.append(selectedItems[i]);
            if (i < selectedItems.length - 1) {
                result.append(" ");
            }
        }
        return result.toString();
    }

    @Override
    public void onActivityResult(int id, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && id == getPosition()) {
            // Reads the "checkedMap" extra returned by the overlay. The chosen codes follow
            // HashMap iteration order, not table order.
            HashMap<String, Boolean> checkedMap = (HashMap<String, Boolean>) data.getSerializableExtra("checkedMap");
            List<String> checkedKeys = new ArrayList<>();
            for (Map.Entry<String, Boolean> entry : checkedMap.entrySet()) {
                if (entry.getValue()) {
                    checkedKeys.add(entry.getKey());
                }
            }
            int size = checkedKeys.size();

            selectedItems = new String[size];
            for (int i = 0; i < size; i++) {
                String item = checkedKeys.get(i);
                selectedItems[i] = item;
            }
            // Rebuilds the space-joined value and parses it again, so the display text is
            // refreshed from the new selection.
            setValue(getValue());
            isFieldValid(true);
        }
    }

    @Override
    public void setPauseTimer(boolean pause) {
        pauseTimer = pause;
    }
}
