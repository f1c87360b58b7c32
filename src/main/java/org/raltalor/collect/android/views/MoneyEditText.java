package org.raltalor.collect.android.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

import java.util.Currency;

import org.raltalor.collect.android.utilities.MoneyUtil;

public class MoneyEditText extends DMEditText {

    private boolean formattingInProgress = false;

    private final char groupingSeparator = MoneyUtil.getGroupingSeparator();
    private final char decimalSeparator = MoneyUtil.getDecimalSeparator();

    public MoneyEditText(Context context) {
        super(context);
    }

    public MoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoneyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCurrencyCode(String currencyCode) {
        String currencySymbol = Currency.getInstance(currencyCode).getSymbol();
        setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{new MoneyInputFilter()});

        TextDrawable drawable;
        drawable = new TextDrawable(this, currencySymbol);

        // The symbol goes on the side where the currency's own formatting of zero puts it.
        if (MoneyUtil.format(currencyCode, 0).startsWith(currencySymbol)) {
            setCompoundDrawables(drawable, null, null, null);
        } else {
            setCompoundDrawables(null, null, drawable, null);
        }
    }


    public InputFilter createInputFilter() {
        return new MoneyInputFilter();
    }

    /**
     * Returning null accepts the typed text unchanged and returning an empty string drops it.
     */
    private class MoneyInputFilter implements InputFilter {

        private static final int DECIMAL_DIGITS = 2;

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The length and separator position come from the text before this edit is applied.
            int destLength = dest.length();

            // Verify that string is empty or is a number
            if (source.equals("")) {
                return source;
            }

            // The whole inserted text must consist of digits and decimal separators, so pasted
            // text with other characters is rejected as a whole.
            String allowedPattern = "[0-9" + "\\\\" + decimalSeparator + "]+";

            if (!source.toString().matches(allowedPattern)) {
                return "";
            }

            int separatorPosition = -1;
            for (int i = 0; i < destLength; i++) {
                if (dest.charAt(i) == decimalSeparator) {
                    separatorPosition = i;
                    break;
                }
            }

            if (separatorPosition >= 0) {
                /*
                 * The text already contains a decimal separator, so a second one
                 * is not allowed.
                 */
                if (source.equals(String.valueOf(decimalSeparator))) {
                    return "";
                }

                /* If the cursor position is on the left of the decimal separator that's fine,
                 * we can always make changes to the integral value
                 */
                if (dend <= separatorPosition) {
                    return null;
                }

                /* If the cursor position is on the right (or exactly at) the position of the separator then we
                 * apply the changed to the decimal value only if the total number of digits in the decimal part is
                 * less than DECIMAL_DIGITS */
                if (destLength - separatorPosition > DECIMAL_DIGITS) {
                    return "";
                }
            }

            return null;
        }
    }

}
