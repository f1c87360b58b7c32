/*
 * Dashboard card for the user's services. It supplies the header, icon and count line, plus a
 * description naming up to two services from the "servicesList" JSON in the card details. When at
 * least one service exists, it adds a button that opens the SERVICES screen.
 */
package com.lanbedex.selfservice.data;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.data.models.DashboardData;
import com.lanbedex.dm.framework.cardactions.Action;
import com.lanbedex.dm.framework.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDashboardData extends DashboardData {

    @Override
    public String getPrimaryText(Context context) {
        return context.getString(R.string.dashboard_services_header);
    }

    @Override
    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_services);
    }

    @Override
    public String getSecondaryText(Context context) {
        int count = getCount();
        // A count of zero gives an empty secondary line instead of "0 services".
        return count == 0 ? "" : context.getString(R.string.dashboard_services_count, count);
    }

    private static final String SERVICE_NAME = "serviceName";
    @Override
    public String getDescriptionText(Context context) {
        if(getCount()==0) {
            return context.getString(R.string.dashboard_empty_services);
        }
        String description = "";

        try {
            // Each array entry is itself a JSON string, which is parsed again into an object whose
            // "serviceName" is read.
            JSONArray servicesArray = new JSONArray(getDetails().optString("servicesList"));

            int totalCount = servicesArray.length();
            // For five services, otherCount is 3, and the multiple-services string names the first
            // two and then 3 others.
            int otherCount = totalCount - 2;
            if(totalCount == 1) {
                JSONObject servicesObj = new JSONObject(servicesArray.getString(0));
                description = context.getString(R.string.dashboard_services_description_single, servicesObj.optString(SERVICE_NAME));

            } else if(totalCount == 2) {
                JSONObject servicesObj1 = new JSONObject(servicesArray.getString(0));
                JSONObject servicesObj2 = new JSONObject(servicesArray.getString(1));
                description = context.getString(R.string.dashboard_services_description_double, servicesObj1.optString(SERVICE_NAME), servicesObj2.optString(SERVICE_NAME));

            } else {
                JSONObject servicesObj1 = new JSONObject(servicesArray.getString(0));
                JSONObject servicesObj2 = new JSONObject(servicesArray.getString(1));
                description = context.getString(R.string.dashboard_services_description_multiple, servicesObj1.optString(SERVICE_NAME), servicesObj2.optString(SERVICE_NAME), otherCount);
            }

        } catch (JSONException e) {
            // On any parse error the description stays "", so the card shows no description
            // instead of failing.
            LogUtil.error("ServiceDashboardData", "Error parsing JSON.", e);
        }

        return description;
    }

    @Override
    public List<Action> listActions(Context context) {
        List<Action> actions = new ArrayList<Action>();

        // Without services there is nothing to open, so no button is offered.
        if (getCount() > 0) {
            actions.add(new Action(context.getString(R.string.dashboard_services_button), "SCREEN", "SERVICES"));
        }

        return actions;
    }

    @Override
    public int getDescriptionMaxLines() {
        // The description is never truncated.
        return Integer.MAX_VALUE;
    }

}
