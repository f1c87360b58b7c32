/*
 * Turns one dashboard group record into per-card dashboard entries. listItems reads the "ebtCards"
 * array from the group's details JSON. For each card it builds a new Dashboard row of type EBTCARD
 * with the group's tags, a count of benefit balances and a details JSON string, then loads that
 * row into an EBTCardDashboardData. The group itself supplies empty texts and a fixed balance
 * icon.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.data.db.Dashboard;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helper class for EBT Card Group table entities.
 */
public class EBTCardGroupDashboardData extends DashboardData {

    @Override
    public String getPrimaryText(Context context) {
        return "";
    }

    @Override
    public String getSecondaryText(Context context) {
        return "";
    }

    @Override
    public String getDescriptionText(Context context) {
        return "";
    }

    @Override
    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_balance);
    }

    @Override
    public List<DashboardData> listItems() {
        List<DashboardData> items = new ArrayList<>();
        JSONArray ebtCards = getDetails().optJSONArray("ebtCards");
        // A missing or non-array "ebtCards" value gives length 0, so the method returns an empty
        // list instead of failing.
        int length = ebtCards == null ? 0 : ebtCards.length();
        for (int i = 0; i < length; i++) {
            JSONObject ebtCard = ebtCards.optJSONObject(i);
            DashboardData data = new EBTCardDashboardData();
            Dashboard dashboard = new Dashboard();
            dashboard.setType("EBTCARD");
            dashboard.setTags(getTags());
            // LinkedHashMap keeps insertion order, so the serialized details JSON lists its keys
            // in the order they are put here.
            LinkedHashMap<String, Object> details = new LinkedHashMap<>();
            details.put("caseReference", ebtCard.optString("caseReference"));
            // The source key ebtCardNumber is stored under the key cardNumber.
            details.put("cardNumber", ebtCard.optString("ebtCardNumber"));
            details.put("currencySymbol", ebtCard.optString("currencySymbol"));
            details.put("lastUpdated", ebtCard.optString("lastUpdated"));
            int count = 0;
            JSONArray balancesArray = ebtCard.optJSONArray("benefitBalances");
            // The balances array is parsed from its JSON text into a Gson List, so it serializes
            // back as a nested array inside details. Without balances the key is left out and
            // count stays 0.
            Object benefitBalances = balancesArray == null ? null : new Gson().fromJson(balancesArray.toString(), List.class);
            if (benefitBalances != null) {
                details.put("benefitBalances", benefitBalances);
                if (benefitBalances instanceof Collection) {
                    count = ((Collection) benefitBalances).size();
                }
            }
            // Example: a card with three benefitBalances entries gets count 3, and a card with no
            // balances array gets 0.
            dashboard.setCount(count);
            String json = new Gson().toJson(details);
            dashboard.setDetails(json);
            // The child takes its state from this built Dashboard row rather than from a database
            // read.
            data.setDetailsFromDBObject(dashboard);
            items.add(data);
        }
        return items;
    }
}
