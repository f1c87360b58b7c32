/*
 * Builds the one-sentence description of a payment from localized string templates. The amount is
 * shown with the symbol of the currency saved in CurrencyCodePreference, and the payment date is
 * shown in weekday-day-month form. One of sixteen templates is picked by whether the payment is
 * upcoming and by which of recipient, method and case type are present. Nothing is cached between
 * calls, so each call reads the preference and resources afresh through the given context.
 */
package com.lanbedex.selfservice.payments;

import android.content.Context;

import com.lanbedex.citizenframeworklib.data.models.PaymentData;
import com.lanbedex.selfservice.lib.R;

import java.util.Currency;
import java.util.Date;

import org.raltalor.collect.android.preferences.CurrencyCodePreference;
import org.raltalor.collect.android.utilities.MoneyUtil;

import static com.lanbedex.dm.framework.utils.DateUtil.getDateInWeekdayDayMonthFormat;
import static com.lanbedex.dm.framework.utils.DateUtil.parseISODateString;
import static com.lanbedex.dm.framework.utils.StringUtil.isNullOrEmpty;

public class PaymentDescriptionFormatter {

    /**
     * Every template gets symbol, amount and date as its first three arguments. These are followed
     * by whichever of method, recipient and case type are present, in that fixed order with method
     * before recipient, so the placeholders in each string resource must follow the same order.
     */
    public static String format(final Context context, final PaymentData payment) {

        final String paidTo = payment.getPaidTo();
        final String paymentMethod = payment.getPaymentMethodLocalizedString();
        final String caseType = payment.getCaseTypeLocalizedString();

        // A field counts as present only when isNullOrEmpty is false, so an empty localized string
        // falls back to the template that leaves that field out.
        final boolean paidToIsDefined = !isNullOrEmpty(paidTo);
        final boolean methodIsDefined = !isNullOrEmpty(paymentMethod);
        final boolean caseTypeIsDefined = !isNullOrEmpty(caseType);

        // The currency comes from the saved preference and not from the payment, so every payment
        // formatted here shows the same currency.
        final String savedCurrencyCode = CurrencyCodePreference.loadPreference(context).get();

        String description;
        // Currency.getInstance throws NullPointerException for a null code and
        // IllegalArgumentException for a code that is not in ISO 4217, so a bad saved preference
        // makes the whole format call fail.
        final Currency currency = Currency.getInstance(savedCurrencyCode);

        // getSymbol() returns the symbol for the default display locale, so the same currency code
        // can look different depending on the device locale.
        final String symbol = currency.getSymbol();
        final String amount = MoneyUtil.format(payment.getAmount());

        // The parsed date is formatted again inside each branch with
        // getDateInWeekdayDayMonthFormat, and every branch formats it the same way.
        final Date date = parseISODateString(payment.getPaymentDate());

        // Upcoming and past payments use parallel template sets that take the same argument lists
        // and differ only in wording.
        if (payment.isUpcomingPaymentInd()) {
            // The template is picked by which of recipient, method and case type are present;
            // absent fields are left out of the text.
            if (paidToIsDefined && methodIsDefined) {
                // Worked case: an upcoming payment with recipient, method and case type all
                // present takes the person_method_casetype template with six arguments.
                if (caseTypeIsDefined) {
                    description = String.format(
                            context.getString(R.string.upcoming_payment_text_person_method_casetype),
                            symbol,
                            amount,
                            getDateInWeekdayDayMonthFormat(context, date),
                            paymentMethod,
                            paidTo,
                            caseType);
                } else {
                    description = String.format(
                            context.getString(R.string.upcoming_payment_text_person_method),
                            symbol,
                            amount,
                            getDateInWeekdayDayMonthFormat(context, date),
                            paymentMethod,
                            paidTo);
                }
            } else if (paidToIsDefined && !methodIsDefined) {
                // With a recipient but no method, the method argument is dropped, so paidTo moves
                // up to the fourth position.
                if (caseTypeIsDefined) {
                    description = String.format(
                            context.getString(R.string.upcoming_payment_text_person_no_method_casetype),
                            symbol,
                            amount,
                            getDateInWeekdayDayMonthFormat(context, date),
                            paidTo,
                            caseType);
                } else {
                    description = String.format(
                            context.getString(R.string.upcoming_payment_text_person_no_method),
                            symbol,
                            amount,
                            getDateInWeekdayDayMonthFormat(context, date),
                            paidTo);
                }
            } else if (!paidToIsDefined && methodIsDefined) {
                // With a method but no recipient, the arguments are symbol, amount, date, method
                // and then the case type if there is one.
                if (caseTypeIsDefined) {
                    description = String.format(
                            context.getString(R.string.upcoming_payment_text_no_person_method_casetype),
                            symbol,
                            amount,
                            getDateInWeekdayDayMonthFormat(context, date),
                            paymentMethod,
                            caseType);
                } else {
                    description = String.format(
                            context.getString(R.string.upcoming_payment_text_no_person_method),
                            symbol,
                            amount,
                            getDateInWeekdayDayMonthFormat(context, date),
                            paymentMethod);
                }
            } else {
                // With neither recipient nor method, only the case type, if present, follows the
                // date; with no case type just three arguments are passed.
                if (caseTypeIsDefined) {
                    description = String.format(
                            context.getString(R.string.upcoming_payment_text_no_person_no_method_casetype),
                            symbol,
                            amount,
                            getDateInWeekdayDayMonthFormat(context, date),
                            caseType);
                } else {
                    description = String.format(
                            context.getString(R.string.upcoming_payment_text_no_person_no_method),
                            symbol,
                            amount,
                            getDateInWeekdayDayMonthFormat(context, date));
                }
            }
        } else {
            // Past payments use the same four-way split on recipient and method as above, but with
            // the past_payment_text resources.
            if (paidToIsDefined && methodIsDefined) {
                if (caseTypeIsDefined) {
                    description = String.format(
                            context.getString(R.string.past_payment_text_person_method_casetype),
                            symbol,
                            amount,
                            getDateInWeekdayDayMonthFormat(context, date),
                            paymentMethod,
                            paidTo,
                            caseType);
                } else {
                    description = String.format(
                            context.getString(R.string.past_payment_text_person_method),
                            symbol,
                            amount,
                            getDateInWeekdayDayMonthFormat(context, date),
                            paymentMethod,
                            paidTo);
                }
            } else if (paidToIsDefined && !methodIsDefined) {
                if (caseTypeIsDefined) {
                    description = String.format(
                            context.getString(R.string.past_payment_text_person_no_method_casetype),
                            symbol,
                            amount,
                            getDateInWeekdayDayMonthFormat(context, date),
                            paidTo,
                            caseType);
                } else {
                    description = String.format(
                            context.getString(R.string.past_payment_text_person_no_method),
                            symbol,
                            amount,
                            getDateInWeekdayDayMonthFormat(context, date),
                            paidTo);
                }
            } else if (!paidToIsDefined && methodIsDefined) {
                if (caseTypeIsDefined) {
                    description = String.format(
                            context.getString(R.string.past_payment_text_no_person_method_casetype),
                            symbol,
                            amount,
                            getDateInWeekdayDayMonthFormat(context, date),
                            paymentMethod,
                            caseType);
                } else {
                    description = String.format(
                            context.getString(R.string.past_payment_text_no_person_method),
                            symbol,
                            amount,
                            getDateInWeekdayDayMonthFormat(context, date),
                            paymentMethod);
                }
            } else {
                if (caseTypeIsDefined) {
                    description = String.format(
                            context.getString(R.string.past_payment_text_no_person_no_method_casetype),
                            symbol,
                            amount,
                            getDateInWeekdayDayMonthFormat(context, date),
                            caseType);
                } else {
                    description = String.format(
                            context.getString(R.string.past_payment_text_no_person_no_method),
                            symbol,
                            amount,
                            getDateInWeekdayDayMonthFormat(context, date));
                }
            }
        }

        // description is assigned on every path, because the branches cover all eight presence
        // combinations for both upcoming and past payments.
        return description;
    }
}
