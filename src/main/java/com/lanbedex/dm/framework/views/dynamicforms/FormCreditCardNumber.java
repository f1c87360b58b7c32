package com.lanbedex.dm.framework.views.dynamicforms;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Text field for card numbers that shows digits in groups of four separated by spaces and returns
 * them without spaces.
 */
public class FormCreditCardNumber extends FormEditText {
    private static final char DIVIDER = ' ';

    private final TextWatcher watcher = new TextWatcher() {
        private boolean formatting = false;
        private static final int DIVIDER_MODULO = 5; // every fifth character is a divider
        @SuppressWarnings("FieldCanBeLocal")
        private static final int DIVIDER_POSITION = 4; // digits per group

        /**
         * Reformat the input into groups of digits when it doesn't match the pattern
         */
        @Override
        public void afterTextChanged(Editable s) {
            // Replacing the text fires this watcher again; the flag makes the nested call return
            // at once so it does not loop.
            if (formatting) {
                return;
            }
            formatting = true;

            // Only reformats when the text breaks the pattern, so typing that already fits keeps
            // the cursor where it is.
            if (!isInputCorrect(s, DIVIDER_MODULO)) {
                String newInput = buildCorrectString(getDigitArray(s), DIVIDER_POSITION);
                s.replace(0, s.length(), newInput);
            }

            formatting = false;
        }

        /**
         * @param s : Editable
         * @param dividerModulo : every dividerModulo-th character must be the divider
         * @return True if the Editable input match the dividerModulo
         */
        private boolean isInputCorrect(Editable s, int dividerModulo) {
            boolean isCorrect = true;
            for (int i = 0; i < s.length(); i++) {
                // Every fifth character (index 4, 9, 14…) must be a space and all others digits,
                // e.g. "1234 5678" passes.
                isCorrect &= (i > 0 && (i + 1) % dividerModulo == 0)
                        ? DIVIDER == s.charAt(i)
                        : Character.isDigit(s.charAt(i));
            }
            return isCorrect;
        }

        /**
         * Format Characters according to the specific pattern
         * @param digits Array of digits
         * @param dividerPosition Position between groups of digits
         * @return Formatted String
         */
        private String buildCorrectString(Character[] digits, int dividerPosition) {
            StringBuilder formatted = new StringBuilder();

            for (int i = 0; i < digits.length; i++) {
                if (digits[i] != 0) {
                    formatted.append(digits[i]);

                    // A space follows each fourth digit except the last, e.g. digits 12345678 give
                    // "1234 5678" without a trailing space.
                    if (i > 0 && i < (digits.length - 1) && (((i + 1) % dividerPosition) == 0)) {
                        formatted.append(DIVIDER);
                    }
                }
            }

            return formatted.toString();
        }

        /**
         * @param s : Editable text
         * @return digits array from Editable String without spaces or other characters
         */
        private Character[] getDigitArray(final Editable s) {
            // Everything but digits is dropped, so pasted dashes or letters disappear when
            // reformatting.
            List<Character> digitList = new ArrayList<>();
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (Character.isDigit(c)) {
                    digitList.add(c);
                }
            }

            Character[] digitArray = new Character[digitList.size()];
            digitList.toArray(digitArray);

            return digitArray;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    public FormCreditCardNumber(Context context, String propertyName, String hint, SpannableStringBuilder label, boolean isMandatory, boolean showError, int position, String resultsKey) {
        super(context, propertyName, hint, label, isMandatory, showError, position, resultsKey);
        getInput().addTextChangedListener(watcher);
    }

    @Override
    public String getValue() {
        String inputValue = getInput().getText().toString();
        if (StringUtil.isNullOrEmpty(inputValue)) {
            return "";
        }

        // Remove the formatting from the value
        return inputValue.replace(Character.toString(DIVIDER), "");
    }

    @Override
    protected int getInputType() {
        // The phone input type brings up a numeric keypad.
        return InputType.TYPE_CLASS_PHONE;
    }
}
