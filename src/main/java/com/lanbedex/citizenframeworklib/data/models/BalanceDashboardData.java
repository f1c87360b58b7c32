/*
 * Dashboard card for EBT balances. It supplies a fixed header and icon, a count line, and a
 * multi-line description built from the "ebtBalances" JSON held in the inherited details, with one
 * localized line per balance. listActions adds a cases-screen button when there is at least one
 * balance and a call button when a balance phone number is stored in preferences. Both getCount
 * and getDetails come from the parent class, and every text method branches on the count first.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.dm.framework.cardactions.Action;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.raltalor.collect.android.utilities.MoneyUtil;
import org.raltalor.collect.android.utilities.PhoneNumberClickListener;

public class BalanceDashboardData extends DashboardData {
    private static final String KEY_BALANCES = "ebtBalances";
    private static final String CURRENCY_SYMBOL = "currencySymbol";
    private static final String BALANCE_DATE = "balanceDate";
    private static final String BALANCE_TYPE = "balanceType";
    private static final String BALANCE_AMOUNT = "balanceAmount";

    private static final String KEY_PHONE_NUMBER_LABEL = "ebtPhoneNumberLabel";

    /**
     * Code lookup table used to turn a balance type code into display text.
     */
    public static final String BALANCE_TYPE_CODE_LOOKUP = "DMEBTBalanceType";

    private static final String NEW_LINE_CHARACTER = "\n";

    @Override
    public String getPrimaryText(Context context) {
        return context.getString(R.string.dashboard_ebt_balance_header);
    }

    @Override
    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_balance);
    }

    @Override
    public String getSecondaryText(Context context) {
        int count = getCount();
        // With no balances the secondary line is left empty rather than showing zero.
        if (count == 0) {
            return "";
        } else {
            return context.getString(R.string.dashboard_balances_count, count);
        }
    }

    @Override
    public String getDescriptionText(Context context) {
        int count = getCount();
        // A zero count shows the empty message without touching the JSON.
        if (count == 0) {
            return context.getString(R.string.dashboard_empty_balances);
        } else {
            StringBuilder returnString = new StringBuilder();
            try {
                JSONObject details = getDetails();
                // The balances are read as a string and parsed again; if the key is missing,
                // parsing the empty string throws, and the catch below returns an empty
                // description.
                String jsonBalancesArr = details.optString(KEY_BALANCES);
                JSONArray balancesArr = new JSONArray(jsonBalancesArr);
                int len = balancesArr.length();
                for (int i = 0; i < len; i++) {
                    JSONObject balanceObj = balancesArr.getJSONObject(i);

                    // Currency symbol and amount are required, and a missing one throws; date and
                    // type are optional and become empty strings when absent.
                    String currencySymbol = balanceObj.getString(CURRENCY_SYMBOL);
                    String dateStr = balanceObj.optString(BALANCE_DATE);
                    String balance_type = balanceObj.optString(BALANCE_TYPE);
                    double balanceAmount = balanceObj.getDouble(BALANCE_AMOUNT);

                    String balanceTypeDesc = "";
                    if (!StringUtil.isNullOrEmpty(balance_type)) {
                        // The type code is shown as its localized lookup value, not as the raw
                        // code.
                        balanceTypeDesc = CodeLookupCollection.getInstance().get(BALANCE_TYPE_CODE_LOOKUP, balance_type).getValue();
                    }

                    String balanceAmountStr = MoneyUtil.format(balanceAmount);
                    String formattedDate = "";
                    // An empty or unparsable date gives null, which selects a template without a
                    // date.
                    Date date = StringUtil.isNullOrEmpty(dateStr) ? null : DateUtil.parseISODateString(dateStr);
                    if (date != null) {
                        formattedDate = DateUtil.getDateInWeekdayDayMonthFormat(context, date);
                    }

                    String singleBalance;
                    // Chooses one of four templates by which optional parts exist: for example, no
                    // type and no date gives just symbol and amount, while a type with no date
                    // gives description, symbol and amount.
                    if (date == null && StringUtil.isNullOrEmpty(balance_type)) {
                        singleBalance = context.getString(R.string.dashboard_balances_no_balancetype_no_date, currencySymbol, balanceAmountStr);
                    } else if (StringUtil.isNullOrEmpty(balance_type)) {
                        singleBalance = context.getString(R.string.dashboard_balances_no_balancetype, currencySymbol, balanceAmountStr, formattedDate);
                    } else if (date == null) {
                        singleBalance = context.getString(R.string.dashboard_balances_no_date, balanceTypeDesc, currencySymbol, balanceAmountStr);
                    } else {
                        singleBalance = context.getString(R.string.dashboard_balances, balanceTypeDesc, currencySymbol, balanceAmountStr, formattedDate);
                    }
                    // A newline is added only before the second and later entries, so two balances
                    // give "first\nsecond" with no trailing newline.
                    if (!returnString.toString().isEmpty()) {
                        returnString.append(NEW_LINE_CHARACTER);
                    }
                    returnString.append(singleBalance);
                }
            } catch (Exception e) {
                LogUtil.error("BalanceDashboardData", "Error parsing JSON.", e);
            }
            return returnString.toString();
        }
    }

    @Override
    public List<Action> listActions(Context context) {
        List<Action> actions = new ArrayList<>();

        int count = getCount();
        // The cases button is offered only when there is at least one balance.
        if (count > 0) {
            Action casesAction = new Action(context.getString(R.string.dashboard_cases_button), "SCREEN", "CASES");
            actions.add(casesAction);
        }

        CitizenSharedPreferences preferences = new CitizenSharedPreferences(context);
        String phoneNumber = preferences.getEbtBalancePhoneNumber();
        if (!StringUtil.isNullOrEmpty(phoneNumber)) {
            // Default label calls the recipient "us"; a label in the details JSON replaces it when
            // present.
            String callButtonName = context.getString(R.string.call_recipient, context.getString(R.string.us));
            callButtonName = getDetails().optString(KEY_PHONE_NUMBER_LABEL, callButtonName);
            actions.add(new Action(callButtonName, new PhoneNumberClickListener(phoneNumber)));
        }

        return actions;
    }

    @Override
    public int getDescriptionMaxLines() {
        // No line limit is set, so every balance line can be shown.
        return Integer.MAX_VALUE;
    }
}
