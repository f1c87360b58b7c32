/*
 * Dashboard entry that stands for a group of alerts: its own texts are empty and its icon is
 * fixed. listItems expands the alerts array in its details into separate AlertDashboardData
 * objects. Each child is built by filling a throwaway Dashboard row with type ALERT, the group's
 * tags and a details JSON holding the keys AlertDashboardData reads. That row is then loaded
 * through setDetailsFromDBObject.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.data.db.Dashboard;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlertGroupDashboardData extends DashboardData {

    @Override
    public String getPrimaryText(Context context) {
        return "";
    }

    @Override
    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_balance);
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
    public List<DashboardData> listItems() {
        List<DashboardData> items = new ArrayList<>();

        JSONArray jsonAlerts = getDetails().optJSONArray("alerts");

        // A missing or non-array alerts entry gives a length of zero and an empty list.
        int length = jsonAlerts == null ? 0 : jsonAlerts.length();
        for (int alertIndex = 0; alertIndex < length; alertIndex++) {
            JSONObject alertJson = jsonAlerts.optJSONObject(alertIndex);

            DashboardData alert = new AlertDashboardData();

            Dashboard dummyDashboard = new Dashboard();
            dummyDashboard.setType("ALERT");
            dummyDashboard.setTags(getTags());

            // The LinkedHashMap keeps insertion order in the serialised JSON. A key missing from
            // the alert becomes an empty string through optString.
            LinkedHashMap<String, Object> dummyDetails = new LinkedHashMap<>();
            dummyDetails.put("reference", alertJson.optString("reference"));
            dummyDetails.put("title", alertJson.optString("title"));
            dummyDetails.put("message", alertJson.optString("message"));
            dummyDetails.put("subtitle", alertJson.optString("subtitle"));
            dummyDetails.put("iconColour", alertJson.optString("iconColour"));

            // An actions array is stored as its JSON text, and any other value is serialised by
            // Gson. When the key is absent, actions is left out, so the child lists no actions.
            Object actions = alertJson.opt("actions");
            if (actions != null) {
                dummyDetails.put("actions", actions instanceof JSONArray ? actions.toString() : new Gson().toJson(actions));
            }

            // The child reads its details from this JSON string, just as it would from a stored
            // Dashboard row.
            dummyDashboard.setDetails(new Gson().toJson(dummyDetails));

            alert.setDetailsFromDBObject(dummyDashboard);
            items.add(alert);
        }
        return items;
    }
}
