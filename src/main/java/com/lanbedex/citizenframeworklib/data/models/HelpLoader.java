package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.widget.ProgressBar;

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads help data into {@link CitizenDataAccess} as required.
 */
public class HelpLoader {
    private static final String TAG = "HelpLoader";

    private final Context context;
    private final ProgressBar progressBar;

    private static final String HELP_TOPICS = "helpTopics";
    private static final String INFORMATIONAL_MESSAGE = "informationalText";

    @Inject
    CitizenDataAccess citizenDataAccess;

    HelpLoader(Context context, ProgressBar progressBar) {
        this.context = context;
        this.progressBar = progressBar;

        // Inject dependencies
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
    }

    /**
     * Response handling for server responses.
     */
    private final ServerResponse serverResponse = result -> {
        // The whole response object is passed on unchanged; null is handled in
        // parseServerResponse.
        JSONObject jsonResponse = result.getJsonResponse();

        parseServerResponse(jsonResponse);
    };

    /**
     * Loads help topics.
     */
    void loadHelpTopics() {
        // Asynchronous mode, so the response handler runs once the request completes, not inside
        // this call.
        CitizenServerRequestUtil util = new CitizenServerRequestUtil(context, serverResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS);
        util.sendHelpRequest();
    }

    /**
     * Parses and stores help topics into the local database.
     *
     * @param jsonResponse server help topics response to be parsed and stored.
     */
    public void parseServerResponse(JSONObject jsonResponse) {
        // Runs on the IO executor, so the database write happens after this method returns and
        // after the informational text below is stored.
        DMExecutors.ioThread(() -> {
            // A null list paired with hasData false tells saveHelpTopics the response carried no
            // topics, which differs from an empty topics array.
            List<HelpTopicData> helpTopicsData = null;
            boolean hasData = false;
            // If we have data parse it and update database
            if (jsonResponse != null && jsonResponse.has(HELP_TOPICS)) {
                // We did get help topic data back from the server...
                try {
                    helpTopicsData = parseJSONForHelpTopic(jsonResponse);
                    hasData = true;
                } catch (RuntimeException e) {
                    LogUtil.error(TAG, "Error parsing help topics.", e);
                }
            }
            // Exactly one save per response, including when the response is null or lacks the
            // topics key.
            citizenDataAccess.saveHelpTopics(helpTopicsData, hasData);
        });

        // Update the informational text
        if (jsonResponse != null) {
            // optString returns an empty string when the key is absent, so a response without the
            // field overwrites any stored text with empty.
            String informationalText = jsonResponse.optString(INFORMATIONAL_MESSAGE);
            CitizenSharedPreferences prefs = new CitizenSharedPreferences(context);
            prefs.setInformationalFor("help", informationalText);
        }
    }

    /**
     * Parses help topics JSON into a list of {@link HelpTopicData}.
     *
     * @param jsonResponse server response containing help topics data to be parsed.
     * @return the parsed help topics.
     */
    private List<HelpTopicData> parseJSONForHelpTopic(JSONObject jsonResponse) {
        List<HelpTopicData> helpTopics = new ArrayList<>();
        try {
            // Throws JSONException if the topics value is not an array; that becomes a
            // RuntimeException below and the database write is skipped.
            JSONArray jsonArray = jsonResponse.getJSONArray(HELP_TOPICS);

            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonValue = jsonArray.getJSONObject(i);
                // Indent of 2 only formats the text handed to Gson and logged on failure; it does
                // not change the parsed result.
                String jsonString = jsonValue.toString(2);
                try {
                    HelpTopicData helpTopicData = gson.fromJson(jsonString, HelpTopicData.class);
                    helpTopics.add(helpTopicData);
                } catch (JsonSyntaxException e) {
                    LogUtil.error(TAG, "Error converting json to value object '" + jsonString + "'.", e);
                    // One malformed topic aborts the whole batch instead of being skipped, so no
                    // partial list is saved.
                    throw new RuntimeException(e);
                }
            }
        } catch (JSONException e) {
            LogUtil.error(TAG, "Error parsing json response...", e);
            throw new RuntimeException(e);
        }

        return helpTopics;
    }
}
