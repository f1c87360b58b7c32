/*
 * Form field that picks one or more codes from a named lookup table and displays their values as a
 * comma-separated list. The stored value is the chosen codes joined by single spaces, kept split
 * in selectedItems. showPickerDialog sends every code with its ticked state to a selection screen.
 * onActivityResult turns the ticked codes back into selectedItems before refreshing the display
 * through setValue(getValue()).
 */
package com.lanbedex.dm.framework.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.ui.activities.SpinnerMultiSelectActivity;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormMultiSelectSpinner extends FormPicker implements FormWidget.FormScreenGenerator {

    private final Context context;
    private List<CodeLookupEntry> codeTable;
    private final SpannableStringBuilder label;
    /**
     * Never null: setValue turns a null value into an empty array.
     */
    private String[] selectedItems;
    private boolean isSearchFilterEnabled;
    /**
     * Passed to the selection screen along with isSearchFilterEnabled. This class does not itself
     * limit how many codes are kept.
     */
    private boolean isMultiSelect;
    private final String rawLabel;
    private boolean pauseTimer;

    public FormMultiSelectSpinner(Context context, String type, String hint, String codeTableName,
                                  boolean itemMultiselect, boolean searchFilter,
                                  SpannableStringBuilder label, boolean mandatoryField, int position, String rawLabel) {
        super(context, type, hint, label, mandatoryField, position);
        this.rawLabel = rawLabel;
        selectedItems = new String[0];
        this.context = context;
        this.label = label;
        codeTable = CodeLookupCollection.getInstance().getTable(codeTableName);
        isSearchFilterEnabled = searchFilter;
        isMultiSelect = itemMultiselect;

        EditText editText = getEditText();
        editText.setMaxLines(Integer.MAX_VALUE);
        editText.setSingleLine(false);
    }

    @Override
    protected void showPickerDialog() {
        // Every code in the table gets an entry, ticked when it appears in selectedItems.
        HashMap<String, Boolean> checkedList = new HashMap<>();
        for (int i = 0; i < codeTable.size(); i++) {
            String code = codeTable.get(i).getCode();

            boolean codeSelected = false;
            for (String c : selectedItems) {
                if (code.equals(c)) {
                    codeSelected = true;
                }
            }
            checkedList.put(code, codeSelected);
        }
        //Launch the item selection screen
        SpinnerMultiSelectActivity.launchActivity(context, rawLabel, codeTable, isMultiSelect, isSearchFilterEnabled, checkedList, getView(), getPosition(), pauseTimer);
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
            // Splits on runs of whitespace, so a code containing a space would be read as two
            // codes; e.g. "A  B" gives codes A and B.
            selectedItems = value.split("\\s+");
        }

        StringBuilder displayValue = new StringBuilder();

        for (int i = 0; i < selectedItems.length; i++) {
            String item = selectedItems[i];
            // Each code is looked up by exact match, and a code missing from the table adds
            // nothing to the display. With A mapped to Apple and B to Banana, "A B" shows "Apple,
            // Banana".
            for (CodeLookupEntry e : codeTable) {
                if (e.getCode().equals(item)) {
                    displayValue.append(e.getValue());
                    if (i < selectedItems.length - 1) {
                        displayValue.append(", ");
                    }
                }
            }
        }

        getEditText().setText(displayValue);
    }

    @Override
    public String getValue() {
        // Joins the codes with single spaces, the form that setValue parses. No codes gives an
        // empty string.
        StringBuilder displayValue = new StringBuilder();

        for (int i = 0; i < selectedItems.length; i++) {
            String item = selectedItems[i];
            displayValue.append(item);
            if (i < selectedItems.length - 1) {
                displayValue.append(" ");
            }
        }
        return displayValue.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //get the selected item position
        if (resultCode == Activity.RESULT_OK && requestCode == getPosition()) {
            //retrieve the selected items and the value and use the data here
            List<String> itemsSelected = new ArrayList<>();

            // Only entries mapped to true are kept, in the map's iteration order rather than table
            // order.
            HashMap<String, Boolean> checkedList = (HashMap<String, Boolean>) data.getSerializableExtra("checked");

            for (Map.Entry<String, Boolean> entry : checkedList.entrySet()) {
                if (entry.getValue()) {
                    itemsSelected.add(entry.getKey());
                }
            }

            selectedItems = new String[itemsSelected.size()];
            for (int i = 0; i < selectedItems.length; i++) {
                String item = itemsSelected.get(i);
                selectedItems[i] = item;
            }
            // Refreshes the displayed values from the new codes, then re-validates with errors
            // shown.
            setValue(getValue());
            isFieldValid(true);
        }
    }

    @Override
    public void setPauseTimer(boolean pause) {
        pauseTimer = pause;
    }
}
