/*
 * Implements the dashboard loader hook by logging a warning that names the JSON object's type and
 * returning null for every input.
 */
package com.lanbedex.selfservice.data;

import com.lanbedex.citizenframeworklib.data.models.CustomDashboardLoader;
import com.lanbedex.citizenframeworklib.data.models.DashboardData;
import com.lanbedex.dm.framework.utils.LogUtil;

import org.json.JSONObject;

/**
 * Dashboard loader of the app. Its own card types are registered with SelfServiceDataAccess, so a
 * type that reaches this loader has no card and is left off the dashboard.
 */
public class SelfServiceDashboardLoader implements CustomDashboardLoader {

    @Override
    public DashboardData parse(JSONObject jsonObject) {
        // optString does not throw when the type key is missing, so the warning is still logged.
        LogUtil.warn("SelfServiceDashboardLoader", "No dashboard card for type " + jsonObject.optString("type"));
        return null;
    }
}
