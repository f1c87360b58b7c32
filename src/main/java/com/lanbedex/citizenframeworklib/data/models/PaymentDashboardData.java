/*
 * A dashboard card for payments with a fixed header, an icon, a single action that opens the
 * payments screen, and text taken from the inherited details JSON. When getCount is zero, the
 * secondary text is empty and the description is the empty-payments string. Otherwise the details'
 * "dateTime", "currencySymbol" and "amount" give a relative date line and a formatted one-payment
 * sentence.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.dm.framework.cardactions.Action;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.raltalor.collect.android.utilities.MoneyUtil;

public class PaymentDashboardData extends DashboardData {

    private static final String DATE_TIME = "dateTime";

    @Override
    public String getPrimaryText(Context context) {
        return context.getString(R.string.dashboard_payment_header);
    }

    @Override
    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_payment);
    }

    @Override
    public String getSecondaryText(Context context) {
        // A zero count returns early, so details are not read.
        if (getCount() == 0) {
            return "";
        }
        JSONObject details = getDetails();
        String dateTimeString = details.optString(DATE_TIME);
        String relativeDate = "";
        // A missing or empty "dateTime" leaves the relative date as "".
        if (!StringUtil.isNullOrEmpty(dateTimeString)) {
            Date date = DateUtil.parseUTCDateTimeString(dateTimeString);
            relativeDate = DateUtil.relativeDate(context, date);
        }
        return relativeDate;
    }

    @Override
    public String getDescriptionText(Context context) {
        String descText = context.getString(R.string.dashboard_empty_payments);
        if (getCount() != 0) {
            JSONObject details = getDetails();
            Date date = DateUtil.parseUTCDateTimeString(details.optString(DATE_TIME));
            // Despite the variable name, this holds the currency symbol, which becomes the
            // template's first argument. The formatted amount comes second and the
            // weekday-day-month date third.
            String amount = details.optString("currencySymbol");
            // optDouble gives NaN when "amount" is missing. The value is narrowed to float for
            // MoneyUtil.format.
            float paymentAmount = (float) details.optDouble("amount");
            String singlePaymentTemplate = context.getString(R.string.paymentTemplate);
            descText = String.format(singlePaymentTemplate, amount, MoneyUtil.format(paymentAmount),
                    DateUtil.getDateInWeekdayDayMonthFormat(context, date));
        }
        return descText;
    }

    @Override
    public List<Action> listActions(Context context) {
        List<Action> actions = new ArrayList<>();
        // The action carries type "SCREEN" and target "PAYMENTS".
        actions.add(new Action(context.getString(R.string.dashboard_payments_button), "SCREEN",
                "PAYMENTS"));
        return actions;
    }

    @Override
    public int getDescriptionMaxLines() {
        // With no practical line limit, the description is never cut by line count.
        return Integer.MAX_VALUE;
    }
}
