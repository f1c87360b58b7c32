/*
 * Hook that turns a dashboard JSON entry whose type has no registered class into a card. Returning
 * null makes DashboardLoader skip the entry.
 */
package com.lanbedex.citizenframeworklib.data.models;

import org.json.JSONObject;

public interface CustomDashboardLoader {
  DashboardData parse(JSONObject jsonObject);
}
