/*
 * Formats card-number input as the user types into groups of four digits split by spaces, and
 * returns the digits without the spaces. A text watcher attached in the constructor checks the
 * whole text after each edit. When the text does not match the grouped pattern, the watcher
 * rebuilds it from its digits alone. A flag inside the watcher stops its own rewrite from being
 * processed a second time.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FormCreditCardNumber extends FormEditText {
    /**
     * Separator inserted between groups; getValue strips every occurrence of it before returning.
     */
    private static final char DIVIDER = ' ';

    public FormCreditCardNumber(
            final Context context, final String fieldID, final String hint,
            final SpannableStringBuilder label, final boolean mandatoryField,
            final boolean showError, final int position) {
        super(context, fieldID, hint, label, mandatoryField, showError, position);
        addCreditCardSeparationTextWatcher();
    }

    @Override
    public String getValue() {
        final String value = getInput().getText().toString();
        if (StringUtil.isNullOrEmpty(value)) {
            return "";
        }
        return value.replace(Character.toString(DIVIDER), "");
    }

    @Override
    protected int getInputType() {
        // A phone input type gives a numeric-style keyboard, and the watcher drops any non-digit
        // character it still finds.
        return InputType.TYPE_CLASS_PHONE;
    }

    private final TextWatcher watcher = new TextWatcher() {

        private static final int DIVIDER_POSITION = 4;
        // Counting its separator, a group spans five characters, so indices 4, 9, 14 and so on of
        // well-formed text hold the separator.
        private static final int DIVIDER_MODULO = DIVIDER_POSITION + 1;
        private boolean formatting = false;

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            // s.replace below fires afterTextChanged again on the same Editable; the flag makes
            // that nested call return at once instead of checking and rewriting again.
            if (this.formatting) {
                return;
            }

            this.formatting = true;

            // Only malformed text is rewritten, so "1234" and "1234 5" pass unchanged; a trailing
            // separator such as "1234 " also counts as correct and stays.
            boolean correctInput = isInputCorrect(s, DIVIDER_MODULO);
            if (!correctInput) {
                // format
                final String correctString = buildCorrectString(getDigitArray(s), DIVIDER_POSITION);
                // Typing a fifth digit gives "12345"; index 4 holds '5' instead of a space, so the
                // text is rebuilt from the digits 1 to 5 as "1234 5".
                s.replace(0, s.length(), correctString);
            }

            this.formatting = false;
        }

        private boolean isInputCorrect(final Editable s, final int dividerModulo) {
            boolean isCorrect = true;
            for (int i = 0; i < s.length(); i++) {
                final boolean shouldHaveDivider = ((i > 0) && (((i + 1) % dividerModulo) == 0));
                final char currentChar = s.charAt(i);
                if (shouldHaveDivider) {
                    isCorrect &= DIVIDER == currentChar;
                } else {
                    isCorrect &= Character.isDigit(currentChar);
                }
            }
            return isCorrect;
        }

        private String buildCorrectString(final Character[] digits, final int dividerPosition) {
            final StringBuilder formatted = new StringBuilder();
            for (int i = 0; i < digits.length; i++) {
                if (digits[i] != 0) {
                    formatted.append(digits[i]);
                    // (i + 1) % 4 == 0 marks the last digit of each group, and the i < length - 1
                    // test keeps a separator off the end, so eight digits give "1234 5678" rather
                    // than "1234 5678 ".
                    final boolean shouldAddADivider = ((i > 0) && (i < (digits.length - 1)) && (((i + 1) % dividerPosition) == 0));
                    if (shouldAddADivider) {
                        formatted.append(DIVIDER);
                    }
                }
            }
            return formatted.toString();
        }

        private Character[] getDigitArray(final Editable s) {
            // Keeps digits only, so existing separators and any other characters are discarded
            // before regrouping.
            final List<Character> digits = new ArrayList<Character>();
            for (int i = 0; i < s.length(); i++) {
                final char current = s.charAt(i);
                if (Character.isDigit(current)) {
                    digits.add(current);
                }
            }
            final Character[] digitArray = new Character[digits.size()];
            digits.toArray(digitArray);
            return digitArray;
        }
    };

    private void addCreditCardSeparationTextWatcher() {
        getInput().addTextChangedListener(watcher);
    }

}
