/*
 * Fetches the citizen's notices from the server and stores them through CitizenDataAccess.
 * loadNotices sends an asynchronous notice request, and its callback hands the JSON to
 * parseServerResponse. A response with "data" stores the informational text and the latest
 * document time in shared preferences, then saves the parsed list with true. Any other response,
 * including a null one, saves null with false. The constructor injects citizenDataAccess before
 * any request can be sent.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.widget.ProgressBar;

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.data.DMExclusionStrategy;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeLoader {

    private static final String TAG = NoticeLoader.class.getSimpleName();

    private static final String INFORMATIONAL_MESSAGE = "informationalText";

    private final Context context;

    private final ProgressBar progressBar;

    @Inject
    CitizenDataAccess citizenDataAccess;

    public NoticeLoader(Context context,ProgressBar progressbar) {
        this.context = context;
        this.progressBar = progressbar;
        // Must run in the constructor, since the response callback uses citizenDataAccess.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
    }


    public void loadNotices() {
        // serverResponse is declared below but set by its field initializer, which runs before the
        // constructor body, so it is never null here.
        new CitizenServerRequestUtil(context, serverResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS).sendNoticeRequest();
    }

    private final ServerResponse serverResponse = result -> parseServerResponse(result.getJsonResponse());

    public void parseServerResponse(JSONObject jsonResponse) {
        if(jsonResponse != null && jsonResponse.has("data")) {

            // optString gives "" when the key is absent, so a response without informational text
            // clears the stored text for notices.
            String informationalText = jsonResponse.optString(INFORMATIONAL_MESSAGE);
            new CitizenSharedPreferences(context).setInformationalFor("notices", informationalText);

            List<NoticeData> notices = parseJSONForNotices(jsonResponse);
            citizenDataAccess.saveNotices(notices, true);
        }
        else {
            citizenDataAccess.saveNotices(null, false);
        }
    }

    private List<NoticeData> parseJSONForNotices(JSONObject jsonData) {
        List<NoticeData> notices = new ArrayList<>();
        try {
            JSONArray noticesArray = jsonData.getJSONArray("data");
            // A null fallback plus the emptiness check means only a non-empty value replaces the
            // stored last notice time.
            String dateTime = jsonData.optString("lastDocumentDateTime", null);
            if(!StringUtil.isNullOrEmpty(dateTime)) {
                new CitizenSharedPreferences(context).setLastNoticeDateTime(dateTime);
            }
            // Uses the same exclusion strategy both ways so that DMExclude fields such as
            // citizenDataAccess are never read from the JSON.
            final Gson gson = new GsonBuilder()
                    .addDeserializationExclusionStrategy(new DMExclusionStrategy())
                    .addSerializationExclusionStrategy(new DMExclusionStrategy())
                    .create();

            for (int i = 0; i < noticesArray.length(); i++) {
                JSONObject notice = noticesArray.getJSONObject(i);
                // Each entry is turned back into a string, indented by 2, for Gson. The same
                // string appears in the error log if conversion fails.
                String noticeString = notice.toString(2);
                try {
                    NoticeData noticeData = gson.fromJson(noticeString, NoticeData.class);
                    // Derives the age from the birth date before the list is saved.
                    noticeData.updateAge();
                    notices.add(noticeData);
                } catch (JsonSyntaxException ex) {
                    LogUtil.error(TAG, "Error converting json to value object '" + noticeString + "'.", ex);
                    // One bad entry throws and ends the whole parse before saveNotices runs, so
                    // none of the notices in that response are saved.
                    throw new RuntimeException(ex);
                }
            }
        } catch (JSONException ex) {
            LogUtil.error(TAG, "Error parsing json response...", ex);
            // Raised when "data" is not an array or an element is not an object. It propagates out
            // of parseServerResponse.
            throw new RuntimeException(ex);
        }
        return notices;
    }
}
