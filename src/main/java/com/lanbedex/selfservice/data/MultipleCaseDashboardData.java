/*
 * Container dashboard card that has no content of its own: every display method returns null, and
 * listItems turns each entry of the "casesList" array into a separate single-case card. For each
 * case it builds a Dashboard record of type "CASE" with this card's tags and a JSON details
 * string, then loads it into a new CaseInstanceDashboardData. The detail keys written here are the
 * same keys that card reads.
 */
package com.lanbedex.selfservice.data;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.lanbedex.citizenframeworklib.data.db.Dashboard;
import com.lanbedex.citizenframeworklib.data.models.DashboardData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultipleCaseDashboardData extends DashboardData {

    /**
     * Title, secondary text, icon and description are all null; this card's content comes from
     * listItems.
     */
    @Override
    public String getPrimaryText(Context context) {
        return null;
    }

    @Override
    public String getSecondaryText(Context context) {
        return null;
    }

    @Override
    public Drawable getIcon(Context context) {
        return null;
    }

    @Override
    public CharSequence getDescriptionText(Context context) {
        return null;
    }

    @Override
    public List<DashboardData> listItems(){
        List<DashboardData> dashboardDataList = new ArrayList<>();
        JSONArray cases = getDetails().optJSONArray("casesList");
        // A missing or non-array "casesList" counts as zero cases and gives an empty list.
        int casesCount = cases == null ? 0 : cases.length();
        for (int i = 0; i < casesCount; i++) {
            JSONObject jsonObject = cases.optJSONObject(i);
            DashboardData caseDashboardDataItem = new CaseInstanceDashboardData();
            Dashboard dashboard = new Dashboard();
            dashboard.setType("CASE");
            dashboard.setTags(getTags());
            // A LinkedHashMap keeps the keys in insertion order in the serialized JSON.
            LinkedHashMap<String, String> details = new LinkedHashMap<>();
            // optString stores an empty string for any missing field, so each of the six keys is
            // always present in the child's details.
            details.put("reference",jsonObject.optString("reference"));
            details.put("caseType",jsonObject.optString("caseType"));
            details.put("caseID",jsonObject.optString("caseID"));
            details.put("caseStatus",jsonObject.optString("caseStatus"));
            details.put("caseStatusFurtherInfo",jsonObject.optString("caseStatusFurtherInfo"));
            details.put("customText",jsonObject.optString("customText"));

            Gson gson = new Gson();
            // The details are serialized to a JSON string with Gson, in the same string form the
            // Dashboard record is given by setDetails.
            dashboard.setDetails(gson.toJson(details));

            // The child card is filled through setDetailsFromDBObject with this freshly built
            // record, which has not been saved.
            caseDashboardDataItem.setDetailsFromDBObject(dashboard);
            dashboardDataList.add(caseDashboardDataItem);
        }
        return dashboardDataList;
    }
}
