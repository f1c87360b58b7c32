/*
 * Immutable pair of the text chosen in a spinner and the text typed into an edit field, both set
 * once in the constructor and only read afterwards.
 */
package com.lanbedex.dm.framework.views.dynamicforms;

public class FormIdentityValue {
    private String spinnerSelection;
    private String editTextValue;

    public FormIdentityValue(String spinnerSelection, String editTextValue) {
        this.spinnerSelection = spinnerSelection;
        this.editTextValue = editTextValue;
    }

    public String getSpinnerSelection() {
        return spinnerSelection;
    }

    public String getEditTextValue() {
        return editTextValue;
    }
}
