/*
 * Fetches the user's profile from the server and stores it, and sends changes to a single profile
 * item. loadProfile sends an asynchronous request whose reply reaches parseServerResponse, which
 * turns each element of the "data" array into a ProfileData with Gson, saves any code lookups and
 * the informational text, then hands the list to CitizenDataAccess. A missing "data" key or any
 * parse failure saves null with a false flag. updateProfileItem sends either form JSON or
 * individual field values, and its reply is broadcast locally as "profileUpdated". The constructor
 * injects citizenDataAccess, which both response paths rely on.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.citizenframeworklib.profile.JSONUpsertProfileItemRequest;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.json.JSONCodeLookupValue;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to load the user's Profile from the server.
 */
public class ProfileLoader {

    private static final String TAG = "ProfileLoader";

    /**
     * Set by dependency injection in the constructor; it is package-visible so the members
     * injector can assign it.
     */
    @Inject
    CitizenDataAccess citizenDataAccess;

    private static final String INFORMATIONAL_MESSAGE = "informationalText";

    private static final int JSON_INDENTATION_SPACES = 2;

    private final ProgressBar progressBar;

    private final Context context;

    /**
     * Passes the raw JSON reply straight to parseServerResponse; a reply with no JSON arrives as
     * null and is handled there.
     */
    private final ServerResponse serverResponse =
            result -> parseServerResponse(result.getJsonResponse());

    /**
     * Turns the update reply into a local broadcast. A null reply gives updateSuccess false and an
     * empty message, and a reply without "message" also gives an empty string from optString.
     */
    private final ServerResponse saveFieldServerResponse =
            new ServerResponse() {
                @Override
                public void onServerResponse(HTTPResult result) {
                    JSONObject response = result.getJsonResponse();
                    boolean success = false;
                    String message = "";

                    if (response != null) {
                        success = response.optBoolean("success", false);
                        message = response.optString("message");
                    }

                    Intent intent = new Intent("profileUpdated");
                    intent.putExtra("updateSuccess", success);
                    intent.putExtra("updateMessage", message);
                    // LocalBroadcastManager delivers only to receivers registered in this app
                    // process for the "profileUpdated" action.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            };

    public ProfileLoader(Context context, ProgressBar progressBar) {
        this.context = context;
        this.progressBar = progressBar;

        // Must run before any server reply is handled, since parseServerResponse calls
        // citizenDataAccess.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
    }

    public void loadProfile() {
        new CitizenServerRequestUtil(
                context, serverResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS)
                .sendProfileRequest();
    }

    public void parseServerResponse(JSONObject json) {
        // A null reply or one without a "data" key is stored as no profile, with the flag false.
        if(json == null || !json.has("data")) {
            // No data
            citizenDataAccess.saveProfile(null, false);
            return;
        }

        List<ProfileData> profileData = parseJSONForProfile(json);

        // Null here means the array or at least one item failed to parse; partial results are
        // never saved.
        if (profileData == null) {
            // Error parsing data
            citizenDataAccess.saveProfile(null, false);
            return;
        }

        // Runs only after the profile parsed, so code tables are not written for a rejected reply.
        saveProfileCodeTables(json);

        // optString returns an empty string when the key is absent, so an earlier informational
        // text is overwritten with "".
        String informationalMessage = json.optString(INFORMATIONAL_MESSAGE);
        new CitizenSharedPreferences(context).setInformationalFor("profile", informationalMessage);

        citizenDataAccess.saveProfile(profileData, true);
    }

    /**
     * All or nothing: returns the full list, or null on the first bad item. An empty "data" array
     * gives an empty list, which is then saved with the flag true.
     */
    private List<ProfileData> parseJSONForProfile(JSONObject json) {
        List<ProfileData> data = new ArrayList<>();

        try {
            // Throws JSONException if "data" is not an array, which leads to the null result
            // below.
            JSONArray jsons = json.getJSONArray("data");
            int jsonNum = jsons.length();
            Gson gson = new Gson();

            for (int i = 0; i < jsonNum; i++) {
                JSONObject item = jsons.getJSONObject(i);

                // Pretty print for logging/debugging
                String jsonString = item.toString(JSON_INDENTATION_SPACES);

                try {
                    // Gson maps JSON keys onto ProfileData's fields config, data, formTypeID and
                    // formData; other keys are ignored.
                    ProfileData profile = gson.fromJson(jsonString, ProfileData.class);
                    data.add(profile);
                } catch (JsonSyntaxException e) {
                    LogUtil.error(TAG, "Error converting json to value object '"
                            + jsonString + "'." , e);

                    // Abort the entire parse if any item fails
                    return null;
                }
            }
        } catch (JSONException e) {
            LogUtil.error(TAG, "Error parsing json response...", e);
            return null;
        }

        return data;
    }

    /**
     * Save code lookups supplied from profile call.
     */
    private void saveProfileCodeTables(JSONObject data) {
        // Save code tables if supplied
        if (data.has("codeLookups")) {
            try {
                // A "codeLookups" value that is not an object, or does not fit the map of lists
                // type, is skipped silently and the profile save still goes ahead.
                final JSONObject codeLookups = data.getJSONObject("codeLookups");
                String jsonString = codeLookups.toString(JSON_INDENTATION_SPACES);

                Type lookupType = new TypeToken<HashMap<String, List<JSONCodeLookupValue>>>(){}.getType();
                // The result maps each lookup table name to its list of entries.
                final HashMap<String, List<JSONCodeLookupValue>> codeTables = new Gson().fromJson(jsonString, lookupType);
                Transaction.run(
                        new Transaction.Work() {
                            @Override public void work() throws Exception {
                                new CitizenSharedPreferences(context).saveCodeLookups(codeTables);
                            }
                        });
            } catch (JSONException | JsonSyntaxException ignored) { }
        }
    }

    /**
     * Updates a profile item with a new value
     *
     * @param profileData The profileData being updated
     * @param data The data values for updating, used when no form data is given (may be null)
     * @param formData The form data JSON
     */
    void updateProfileItem(ProfileData profileData, JSONObject data, String formData) {
        // Each update uses its own request helper whose reply goes to saveFieldServerResponse
        // rather than the profile load handler.
        CitizenServerRequestUtil serverRequest = new CitizenServerRequestUtil(context, saveFieldServerResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS);

        String dynamicDataId = profileData.getDynamicDataID();
        List<FormField> fields = profileData.getFields();

        JSONUpsertProfileItemRequest request = new JSONUpsertProfileItemRequest();
        // If form data is supplied send it, otherwise send the individual field values
        if (StringUtil.isNotNullOrEmpty(formData)) {
            request.setFormData(formData);
            request.setData(new HashMap<>());
        } else {
            HashMap<String, String> values = new HashMap<>();

            // Only IDs listed in the item's fields are sent, and empty values are left out.
            // Example: fields a and b with data {"a":"x","b":"","c":"y"} sends {"a":"x"}.
            for (FormField field : fields) {
                String fieldId = field.getFieldID();
                // With null data every field is skipped, so an empty map is sent.
                if (data != null) {
                    String value = data.optString(fieldId);

                    if (!StringUtil.isNullOrEmpty(value)) {
                        values.put(fieldId, value);
                    }
                }
            }

            request.setData(values);
        }

        // The dynamic ID and item ID are set on both paths and identify the item on the server.
        request.setDynamicDataID(dynamicDataId);
        request.setProfileItemID(profileData.getProfileItemID());
        serverRequest.sendUpdateProfileItemRequest(request);
    }
}
