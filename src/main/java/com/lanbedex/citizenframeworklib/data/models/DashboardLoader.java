/*
 * Fetches dashboard cards from the server and stores them. loadDashboard sends an asynchronous
 * request, and its response handler passes the JSON to parseServerResponse only while the user is
 * logged in. Parsing and saving run on an I/O thread. Each entry in "data" is mapped by its "type"
 * to a registered DashboardData class and built with Gson, or else handed to the custom loader,
 * and the resulting list is saved. Unread message counts are copied to preferences along the way,
 * and a broadcast asks the navigation drawer to refresh.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.citizenframeworklib.common.CitizenApplication;
import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.data.DMExclusionStrategy;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardLoader {

  private static final String TAG = "DashboardLoader";

  private static final String INFORMATIONAL_MESSAGE = "informationalText";

  private final ProgressBar progressBar;

  private Context context;

  /**
   * Set by the constructor's inject call, then used on the I/O thread to look up registered
   * classes and save items.
   */
  @Inject
  CitizenDataAccess citizenDataAccess;
  @Inject
  CustomDashboardLoader customDashboardLoader;

  public DashboardLoader(Context context, ProgressBar progressBar) {
    this.context = context;
    this.progressBar = progressBar;
    CitizenApplication citizenApplication =
            (CitizenApplication) InjectionWrapper.getInstance().getLanbedexApplication();
    // Injection happens here, before any load can start. Later code still checks
    // customDashboardLoader for null.
    citizenApplication.citizenComponent.inject(this);
  }

  public void loadDashboard() {
    CitizenServerRequestUtil util = new CitizenServerRequestUtil(context, serverResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS);
    util.dashboardRequest();
  }

  /**
   * A result with a "data" key saves the parsed list with true and stores the "informationalText"
   * value for "dashboard"; optString gives an empty string when that key is absent. A null result,
   * or one without "data", calls saveDashboardItems(null, false).
   */
  public void parseServerResponse(JSONObject result) {
    DMExecutors.ioThread(() -> {
      List<DashboardData> dashboardDataList;
      if (result != null && result.has("data")) {
        dashboardDataList = parseJSONForDashboard(result);
        citizenDataAccess.saveDashboardItems(dashboardDataList, true);
        String informationalMessage = result.optString(INFORMATIONAL_MESSAGE);
        CitizenSharedPreferences preferences = new CitizenSharedPreferences(context);
        preferences.setInformationalFor("dashboard", informationalMessage);
      } else {
        citizenDataAccess.saveDashboardItems(null, false);
      }
    });
  }

  /**
   * An entry is skipped when its type has no registered class and either the custom loader returns
   * null or there is no custom loader. Malformed JSON or a Gson conversion error aborts the whole
   * parse with a RuntimeException, so nothing is saved for that response.
   */
  private List<DashboardData> parseJSONForDashboard(JSONObject result) {
    List<DashboardData> dashboardData = new ArrayList<>();

    try {
      JSONArray dataArray = result.getJSONArray("data");
      Gson gson = new GsonBuilder()
              .addSerializationExclusionStrategy(new DMExclusionStrategy())
              .addDeserializationExclusionStrategy(new DMExclusionStrategy())
              .create();
      Map<String, Class<? extends DashboardData>> dashboardDataClasses = citizenDataAccess.getDashboardDataClasses();
      for (int i = 0; i < dataArray.length(); i++) {
        JSONObject dashboardObject = dataArray.getJSONObject(i);
        // getString throws when "type" is missing, which aborts the parse.
        Class<? extends DashboardData> classToConvert = dashboardDataClasses.get(dashboardObject.getString("type"));
        if (classToConvert != null) {
          // The indented text is what the error log shows if conversion fails.
          String jsonString = dashboardObject.toString(2);
          try {
            DashboardData dashboardDatum = gson.fromJson(jsonString, classToConvert);
            // Counts are applied as each entry is converted, so the message count is stored even
            // if a later entry then fails.
            updateCounts(dashboardDatum);
            dashboardData.addAll(dashboardDatum.listItems());
          } catch (JsonSyntaxException jse) {
            LogUtil.error(TAG, "Error converting json value object '" + jsonString + "'.", jse);
            throw new RuntimeException(jse);
          }
        } else if (customDashboardLoader != null) {
          DashboardData dashboardDatum = customDashboardLoader.parse(dashboardObject);
          if (dashboardDatum != null) {
            dashboardData.addAll(dashboardDatum.listItems());
          }
        }
      }
    } catch (JSONException e) {
      LogUtil.error(TAG, "Error parsing json response...", e);
      throw new RuntimeException(e);
    }

    return dashboardData;
  }

  /**
   * Only MessageDashboardData affects counts. Its count becomes the unread message count, followed
   * by a local "refreshNavDrawer" broadcast.
   */
  private void updateCounts(DashboardData dashboardData) {
    if (dashboardData instanceof MessageDashboardData) {
      CitizenSharedPreferences prefs = new CitizenSharedPreferences(context);
      prefs.setUnreadMessagesCount(dashboardData.getCount());
      LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("refreshNavDrawer"));
    }
  }

  /**
   * A response that arrives while logged out is dropped, and nothing is parsed or saved.
   */
  private final ServerResponse serverResponse = result -> {
    CitizenSharedPreferences citizenSharedPreferences = new CitizenSharedPreferences(context);
    if (citizenSharedPreferences.isLoggedIn()) {
      parseServerResponse(result.getJsonResponse());
    }
  };
}
