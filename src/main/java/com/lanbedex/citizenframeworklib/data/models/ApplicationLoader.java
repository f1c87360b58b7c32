/*
 * Fetches applications from the server and stores them. loadApplicationCases sends an asynchronous
 * request whose callback hands the JSON body to parseServerResponse. That method saves the
 * server's informational text to shared preferences and converts each element of the data array
 * into ApplicationData with Gson. It then passes the list to the injected CitizenDataAccess. The
 * constructor performs the Dagger injection, so citizenDataAccess is set before any response is
 * handled.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.widget.ProgressBar;

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationLoader {
    private static final String TAG = "ApplicationLoader";
    private static final String INFORMATIONAL_MESSAGE = "informationalText";
    /**
     * Assigned by the constructor's inject call through ApplicationLoader_MembersInjector. It is
     * package-private so that class can write it.
     */
    @Inject
    CitizenDataAccess citizenDataAccess;
    /**
     * Callback given to each request. It unwraps the parsed JSON body and feeds it to
     * parseServerResponse.
     */
    private final ServerResponse serverResponse = (HTTPResult result) -> parseServerResponse(result.getJsonResponse());
    private final Context context;
    private final ProgressBar progressBar;

    public ApplicationLoader(final Context context, final ProgressBar progressBar) {
        this.context = context;
        this.progressBar = progressBar;

        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
    }

    public void loadApplicationCases() {
        // Builds a new request helper on every call, running asynchronously and handed the
        // progress bar.
        CitizenServerRequestUtil citizenServerRequestUtil = new CitizenServerRequestUtil(context, serverResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS);
        citizenServerRequestUtil.sendApplicationRequest();
    }

    /**
     * Parses server JSON and extracts it into typed objects which we then save to the DB
     *
     * @param jsonObject : Server JSON result
     */
    public void parseServerResponse(final JSONObject jsonObject) {
        // A null body, or one without a data key, is passed to saveApplications as null with false
        // instead of a list with true.
        if (jsonObject != null && jsonObject.has("data")) {
            // optString returns an empty string when the key is absent, so an empty informational
            // text is stored in that case.
            String informationalText = jsonObject.optString(INFORMATIONAL_MESSAGE);
            CitizenSharedPreferences sharedPreferences = new CitizenSharedPreferences(context);
            sharedPreferences.setInformationalFor("applications", informationalText);

            List<ApplicationData> applications = parseJSONForApplication(jsonObject);
            citizenDataAccess.saveApplications(applications, true);
        } else {
            citizenDataAccess.saveApplications(null, false);
        }
    }

    private List<ApplicationData> parseJSONForApplication(final JSONObject jsonObject) {
        List<ApplicationData> applications = new ArrayList<>();

        try {
            // getJSONArray throws JSONException if data is not an array, which ends in the
            // RuntimeException below.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            Gson gson = new Gson();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonValue = jsonArray.getJSONObject(i);
                // Each element is re-serialised with a two-space indent. The resulting text both
                // feeds Gson and appears in the error log.
                String json = jsonValue.toString(2);
                try {
                    // Gson fills ApplicationData fields by matching JSON keys to field names such
                    // as status, dueDate or applicationID.
                    ApplicationData value = gson.fromJson(json, ApplicationData.class);
                    applications.add(value);
                } catch (JsonSyntaxException e) {
                    LogUtil.error(TAG, "Error converting json to value object '" + json + "'.", e);
                    // Any malformed element aborts the whole parse, so nothing from this response
                    // reaches saveApplications.
                    throw new RuntimeException(e);
                }
            }
        } catch (JSONException e) {
            LogUtil.error(TAG, "Error parsing json response...", e);
            throw new RuntimeException(e);
        }

        return applications;
    }
}
