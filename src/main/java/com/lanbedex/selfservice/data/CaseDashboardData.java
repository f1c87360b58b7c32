/*
 * Summary card for all of a user's cases: it reads a count and a cases list from the card details,
 * groups localized case types under their localized status, and offers a button to the cases
 * screen when the count is above zero. The target screen ID is chosen once, in the constructor,
 * from the app menus. Description, secondary text and actions all depend on getCount, so a zero
 * count gives the empty message, no count text and no button.
 */
package com.lanbedex.selfservice.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.data.models.DashboardData;
import com.lanbedex.dm.framework.cardactions.Action;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.selfservice.utils.SelfServiceSharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CaseDashboardData extends DashboardData {

    private static final String CASES_LIST = "casesList";
    private static final String CASE_TYPE = "caseType";
    private static final String CASE_STATUS = "caseStatus";

    /**
     * Stays null until the constructor either finds a matching menu item or falls back to the
     * default screen.
     */
    private String casesScreenID = null;



    /**
     * Scans every menu; a menu whose ID is "CASES" sets casesScreenID to that same ID, so the
     * result is either "CASES" or the fallback below.
     */
    public CaseDashboardData() {
        List<JSONMenu> jsonMenus = SelfServiceSharedPreferences.getInstance().getAppMenus();
        for (JSONMenu jsonMenu : jsonMenus) {
            String menuItemID = jsonMenu.getMenuItemID();
            if (menuItemID.equals("CASES")) {
                casesScreenID = jsonMenu.getMenuItemID();
            }
        }
        // Covers the case where no menu matched and the field is still null.
        if (StringUtil.isNullOrEmpty(casesScreenID)) {
            casesScreenID = "CLIENT_CASES";
        }
    }

    @Override
    public String getPrimaryText(final Context context) {
        return context.getString(R.string.dashboard_cases_header);
    }

    @Override
    public Drawable getIcon(final Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_case);
    }

    @Override
    public String getSecondaryText(final Context context) {
        int count = getCount();
        String secondary = "";
        // A zero count gives an empty secondary line instead of a "0 cases" style text.
        if (count == 0) {
            return secondary;
        }
        secondary = context.getString(R.string.dashboard_cases_count, count);

        return secondary;
    }

    @Override
    public String getDescriptionText(final Context context) {

        if (getCount() == 0) {
            return context.getString(R.string.dashboard_empty_cases);
        }

        String description = "";

        try {
            // The cases list is read as a string and parsed into an array; each element is itself
            // a JSON string, parsed again below.
            JSONArray casesArray = new JSONArray(getDetails().optString(CASES_LIST));
            int length = casesArray.length();
            //Data structure with an "alphabetical" ordering
            TreeMap<String, List<String>> cases = new TreeMap<>();
            List<String> statuses = new ArrayList<>();

            for (int i = 0; i < length; i++) {
                JSONObject aCase = new JSONObject(casesArray.getString(i));
                String caseType = aCase.optString(CASE_TYPE);
                String caseTypeString = getCaseTypeLocalizedString(caseType);

                String caseStatus = aCase.optString(CASE_STATUS);
                String caseStatusString = getCaseStatusLocalizedString(caseStatus);
                if (cases.containsKey(caseStatusString)) {
                    cases.get(caseStatusString).add(caseTypeString);
                } else {
                    List<String> caseTypes = new ArrayList<>();
                    caseTypes.add(caseTypeString);
                    cases.put(caseStatusString, caseTypes);
                    // Records each status the first time it appears. For example, cases (A, Open),
                    // (B, Closed), (C, Open) give statuses [Open, Closed] and the map {Closed:
                    // [B], Open: [A, C]}.
                    if (!statuses.contains(caseStatusString)) {
                        statuses.add(caseStatusString);
                    }
                }
            }

            int size = statuses.size();
            for (int i = 0; i < size; i++) {
                String status = statuses.get(i);
                List<String> caseTypes = cases.get(status);
                // Case types within one status are sorted ignoring case before joining, so "b" and
                // "A" come out as "A", "b".
                Collections.sort(caseTypes, String.CASE_INSENSITIVE_ORDER);
                String caseTypesString = TextUtils.join(context.getString(R.string.case_members_separator), caseTypes);
                description += context.getString(R.string.dashboard_cases_description_text, status, caseTypesString);
                // A line separator goes between status lines but not after the last, so the Open
                // and Closed example gives two lines.
                if (i < size - 1) {
                    description += System.getProperty("line.separator");
                }
            }
        } catch (Exception e) {
            LogUtil.error("CaseDashboardData", "Error parsing JSON.", e);
        }
        return description;
    }

    private String getCaseTypeLocalizedString(String caseType) {
        // Looks up the code in the "DMCaseType" table through the base class helper.
        return getCodeLookupLocalizedString("DMCaseType", caseType);
    }


    @SuppressWarnings("SameParameterValue")
    private String getCaseStatusLocalizedString(String caseStatus) {
        // Same lookup as for case types, but in the "DMCaseStatus" table.
        return getCodeLookupLocalizedString("DMCaseStatus", caseStatus);

    }


    @Override
    public List<Action> listActions(final Context context) {
        List<Action> actions = new ArrayList<>();
        // The button appears only when there is at least one case, and it opens the screen chosen
        // in the constructor.
        if (getCount() > 0) {
            actions.add(new Action(context.getString(R.string.dashboard_cases_button), "SCREEN", casesScreenID));
        }
        return actions;
    }

    @Override
    public int getDescriptionMaxLines() {
        return Integer.MAX_VALUE;
    }

}
