/*
 * Holds a spinner's selected entry together with an edit text's value. Both are set in the
 * constructor and are only read afterwards.
 */
package com.lanbedex.dm.framework.views;

public class FormIdentityValue {
    private String spinnerSelection;
    private String editTextValue;

    public FormIdentityValue(String selection, String value) {
        spinnerSelection = selection;
        editTextValue = value;
    }

    public String getSpinnerSelection() {
        return spinnerSelection;
    }

    public String getEditTextValue() {
        return editTextValue;
    }
}
