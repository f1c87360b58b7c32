/*
 * A TextWatcher that rewrites the field's whole text after every edit, grouping the digits as 3, 2
 * and the rest, with the resource divider between groups.
 */
package org.raltalor.collect.android.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import org.raltalor.collect.android.R;

/**
 * Formats a social security number as it is typed, inserting the divider after the third and
 * fifth digits, e.g. 123456789 as 123-45-6789.
 */
public class SSNFormattingTextWatcher implements TextWatcher {
    private final EditText input;
    /**
     * Set while this watcher replaces the text, because that replace fires afterTextChanged again.
     */
    private boolean formatting = false;

    public SSNFormattingTextWatcher(EditText input) {
        this.input = input;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (formatting) {
            return;
        }
        String divider = input.getContext().getString(R.string.ssn_divider);
        // Strips every non-digit, including earlier dividers and pasted punctuation, so each pass
        // regroups from scratch.
        String digits = editable.toString().replaceAll("\\D", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A divider goes only before the fourth and sixth digits, so "1234" becomes "123-4"
            // and "123" gets no trailing divider, which lets backspace remove it.
            if (i == 3 || i == 5) {
                formatted.append(divider);
            }
            formatted.append(digits.charAt(i));
        }
        // Text that is already formatted is left untouched.
        if (!formatted.toString().equals(editable.toString())) {
            formatting = true;
            editable.replace(0, editable.length(), formatted);
            formatting = false;
        }
    }
}
