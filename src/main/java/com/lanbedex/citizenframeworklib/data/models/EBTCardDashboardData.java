/*
 * Supplies the text and icon for one EBT card's dashboard entry from the JSON details that the
 * DashboardData base class holds: a fixed header, the card number, the case reference and a
 * multi-line description with one line per benefit balance.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.raltalor.collect.android.utilities.MoneyUtil;

/**
 * Dashboard card for one EBT card of an EBTCARDS group: the card number, its case and the
 * benefit balances as of the card's last update.
 */
public class EBTCardDashboardData extends DashboardData {

    @Override
    public String getPrimaryText(Context context) {
        return context.getString(R.string.dashboard_ebt_balance_header);
    }

    @Override
    public String getSecondaryText(Context context) {
        return getDetails().optString("cardNumber");
    }

    @Override
    public String getSubtitleText(Context context) {
        return getDetails().optString("caseReference");
    }

    @Override
    public CharSequence getDescriptionText(Context context) {
        JSONObject details = getDetails();
        JSONArray balances = details.optJSONArray("benefitBalances");
        // Either a zero count or a missing benefitBalances array yields the single empty-balances
        // message.
        if (getCount() == 0 || balances == null) {
            return context.getString(R.string.dashboard_empty_balances);
        }
        String currencySymbol = details.optString("currencySymbol");
        String lastUpdated = details.optString("lastUpdated");
        // An empty or missing lastUpdated gives no date, which selects the string variants without
        // a date below.
        Date date = StringUtil.isNullOrEmpty(lastUpdated) ? null : DateUtil.parseISODateString(lastUpdated);
        String formattedDate = date == null ? "" : DateUtil.getDateInWeekdayDayMonthFormat(context, date);
        StringBuilder description = new StringBuilder();
        for (int i = 0; i < balances.length(); i++) {
            JSONObject balance = balances.optJSONObject(i);
            String amount = MoneyUtil.format(balance.optDouble("balanceAmount"));
            String balanceType = balance.optString("balanceType");
            String line;
            // Four formats: with or without a balance type, each with or without the date. For
            // example, a typed balance with a date fills the type name, symbol, amount and date,
            // while an untyped one without a date fills only the symbol and amount.
            if (StringUtil.isNullOrEmpty(balanceType)) {
                line = date == null ? context.getString(R.string.dashboard_balances_no_balancetype_no_date, currencySymbol, amount)
                        : context.getString(R.string.dashboard_balances_no_balancetype, currencySymbol, amount, formattedDate);
            } else {
                // The type code is resolved to display text through the shared balance-type lookup
                // named in BalanceDashboardData.
                String typeName = CodeLookupCollection.getInstance().get(BalanceDashboardData.BALANCE_TYPE_CODE_LOOKUP, balanceType).getValue();
                line = date == null ? context.getString(R.string.dashboard_balances_no_date, typeName, currencySymbol, amount)
                        : context.getString(R.string.dashboard_balances, typeName, currencySymbol, amount, formattedDate);
            }
            // Adds a newline only between lines, so two balances give two lines with no trailing
            // break.
            if (description.length() > 0) {
                description.append('\n');
            }
            description.append(line);
        }
        return description.toString();
    }

    @Override
    public int getDescriptionMaxLines() {
        // Unlimited, so every balance line shows.
        return Integer.MAX_VALUE;
    }

    @Override
    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_balance);
    }
}
