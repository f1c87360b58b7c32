package org.raltalor.collect.android.utilities;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;

public final class MoneyUtil {

    private MoneyUtil() {
        // private constructor so this class cannot be instantiated.
        throw new RuntimeException("No instances of MoneyUtil");
    }

    /**
     * Default format options: two decimal places.
     *
     * @param number Number to be formatted
     * @return String representation of the formatted number
     */
    public static String format(double number) {
        // BigDecimal.valueOf uses the shortest decimal string of the double, so 2.675 rounds to
        // "2.68" under HALF_EVEN instead of the "2.67" the binary value would give.
        BigDecimal bigDecimal = BigDecimal.valueOf(number);
        DecimalFormat formatter = new DecimalFormat("0.00");
        return formatter.format(bigDecimal);
    }

    /**
     * Formats the number as currency in the default locale, using the given
     * ISO 4217 currency code.
     *
     * @param number       Number to be formatted
     * @param currencyCode ISO 4217 currency code
     * @return String representation of the formatted number
     */
    public static String format(String currencyCode, double number) {

        NumberFormat formatter = getNumberFormat(currencyCode);

        return formatter.format(number);
    }

    public static char getGroupingSeparator() {
        // A new DecimalFormatSymbols is built on each call, so it follows the current default
        // locale.
        return new DecimalFormatSymbols().getGroupingSeparator();
    }

    public static char getDecimalSeparator() {
        return new DecimalFormatSymbols().getDecimalSeparator();
    }

    private static NumberFormat getNumberFormat(String currencyCode) {
        NumberFormat formatter = NumberFormat.getCurrencyInstance();

        // Currency.getInstance throws IllegalArgumentException for an unknown code and
        // NullPointerException for null; the currency changes only the symbol, while grouping and
        // decimal marks stay those of the default locale.
        formatter.setCurrency(Currency.getInstance(currencyCode));

        return formatter;
    }

    /**
     * Checks whether the given String is a double equal to zero.
     *
     * @param input The String to check.
     * @return True if the String is a double representing zero; otherwise false.
     */

    public static boolean isZero(String input) {
        if (input != null && input.trim().length() != 0) {
            try {
                // Double.valueOf trims leading and trailing whitespace itself, so " 0 " counts as
                // zero; "0.0", "-0" and "0e5" also compare equal to 0.
                return Double.valueOf(input) == 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }


}
