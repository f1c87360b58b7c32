/*
 * Fetches the citizen's messages from the server, turns each entry into a MessageData, optionally
 * fills in map coordinates for addresses, and hands the list to CitizenDataAccess to save.
 * loadMessages sends an asynchronous request. The serverResponse callback moves parsing onto the
 * IO executor, and parseServerResponse then queues a second IO task that parses and saves. A
 * response without "data" is saved as null with false, and a parsed one is saved with true.
 * Parsing also stores the informational text and the last message time in
 * CitizenSharedPreferences.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.widget.ProgressBar;

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.data.DMExclusionStrategy;
import com.lanbedex.dm.framework.json.JSONCoordinates;
import com.lanbedex.dm.framework.json.JSONLocation;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.LocationUtil;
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

public class MessagesLoader {

    private static final String TAG = "MessagesLoader";
    private static final String COORDINATES = "coordinates";
    private static final String LONGITUDE = "longitude";
    private static final String LATITUDE = "latitude";
    private static final String LOCATION = "location";
    private static final String ADDRESS = "address";
    private static final String LAST_MESSAGE_DATE_TIME = "lastMessageDateTime";
    private static final String INFORMATIONAL_MESSAGE = "informationalText";

    private final Context context;
    private final ProgressBar progressBar;

    public MessagesLoader(Context context, ProgressBar progressBar) {
        this.context = context;
        this.progressBar = progressBar;
        // Injection runs in the constructor, so citizenDataAccess is set before any response can
        // arrive.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
    }

    public void loadMessages() {
        new CitizenServerRequestUtil(context, serverResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS).sendMessagesRequest();
    }

    /**
     * Field initializers run before the constructor body, so this callback exists by the time
     * loadMessages uses it. The callback only queues parsing on the IO executor.
     */
    private final ServerResponse serverResponse = result -> DMExecutors.ioThread(() -> parseServerResponse(result.getJsonResponse()));

    @Inject
    CitizenDataAccess citizenDataAccess;

    public void parseServerResponse(JSONObject serverJson)
    {
        // A null body, or one without "data", still reaches saveMessages with a null list and
        // false, so saveMessages runs for failed fetches too.
        if(serverJson == null || !serverJson.has("data")) {
            citizenDataAccess.saveMessages(null, false);
            return;
        }

        DMExecutors.ioThread(() -> citizenDataAccess.saveMessages(parseJSONForMessages(serverJson),true));
    }

    /**
     * Throws RuntimeException on a malformed payload. A missing "data" array, a missing "details"
     * object, or an entry Gson cannot convert aborts the whole list rather than skipping that
     * entry.
     */
    private List<MessageData> parseJSONForMessages(JSONObject serverResponse) {

        List<MessageData> messageList = new ArrayList<>();

        try {
            // optString with a null fallback gives null for absent keys. The informational text is
            // stored even when null, but the last message time is stored only when non-empty.
            String lastMsgDate = serverResponse.optString(LAST_MESSAGE_DATE_TIME, null);
            final String infoMessage = serverResponse.optString(INFORMATIONAL_MESSAGE, null);

            CitizenSharedPreferences preferences = new CitizenSharedPreferences(context);

            //Set the informational text
            preferences.setInformationalFor("messages",infoMessage);

            if (!StringUtil.isNullOrEmpty(lastMsgDate))
                preferences.setLastMessageDateTime(lastMsgDate);

            JSONArray jsonArray = serverResponse.getJSONArray("data");
            // Uses DMExclusionStrategy in both directions, the same strategy whose DMExclude
            // annotation marks MessageData's injected field.
            Gson gson = new GsonBuilder()
                    .addDeserializationExclusionStrategy(new DMExclusionStrategy())
                    .addSerializationExclusionStrategy(new DMExclusionStrategy())
                    .create();

            for(int i=0;i<jsonArray.length();i++) {

                JSONObject json = jsonArray.getJSONObject(i);
                // Indented by two spaces. Gson ignores the whitespace, and the same text appears
                // in the error log if conversion fails.
                String jsonString = json.toString(2);
                try {
                    MessageData message = gson.fromJson(jsonString, MessageData.class);

                    JSONObject details = json.getJSONObject("details");
                    try
                    {
                        // Geocodes only when geocoding is enabled and the location has an address
                        // but no coordinates. For {"address":"X"}, it adds "coordinates" holding
                        // the longitude and latitude from verifyLocation, or an empty object if
                        // none came back.
                        if (details.has(LOCATION) && preferences.isGeocodingEnabled())
                        {
                            JSONObject location = details.getJSONObject(LOCATION);
                            if (location.has(ADDRESS) && !location.has(COORDINATES))
                            {
                                JSONLocation jsonLocation = new JSONLocation();
                                jsonLocation.setAddress(location.getString(ADDRESS));
                                LocationUtil.getInstance(context).verifyLocation(jsonLocation);

                                JSONObject coords = new JSONObject();
                                JSONCoordinates jsonCoords = jsonLocation.getCoordinates();

                                if(jsonCoords != null) {
                                    coords.put(LONGITUDE, jsonCoords.getLongitude());
                                    coords.put(LATITUDE, jsonCoords.getLatitude());
                                }

                                location.put(COORDINATES, coords);
                                details.put(LOCATION, location);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // A geocoding failure is only logged, and the message is still kept with
                        // its details as they stood.
                        LogUtil.error(TAG, "Error parsing Messages data from server." , e);
                    }

                    // Stores the details text, including any added coordinates, which
                    // MessageData.getDetails parses later.
                    message.setJSONDetails(details.toString());
                    messageList.add(message);

                } catch (JsonSyntaxException e) {
                    LogUtil.error(TAG, "Error converting json to value object '" + jsonString + "'.", e);
                    // Rethrown unchecked, so one bad entry ends the IO task before saveMessages is
                    // reached.
                    throw new RuntimeException(e);
                }
            }
        } catch (JSONException e) {
            LogUtil.error(TAG, "Error parsing json response...", e);
            throw new RuntimeException(e);
        }

        return messageList;
    }
}
