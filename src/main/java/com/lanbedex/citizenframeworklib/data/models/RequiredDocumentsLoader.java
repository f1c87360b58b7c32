/*
 * Fetches the list of required documents from the server in the background, parses it into titled
 * groups of RequiredDocument rows and hands the result to the injected CitizenDataAccess. The
 * constructor injects dependencies. Either load method then sends the request. The server's reply
 * reaches requiredDocumentsListServerResponse, which passes the JSON body to
 * parseRequiredDocumentsListServerResponse, and that method calls parseJSONForRequiredDocuments. A
 * body with no "data" key is saved as a failed load. A category or document that lacks a required
 * key makes parsing throw instead. The forForm flag, set by the two-argument overload, goes with
 * every save.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.widget.ProgressBar;

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.db.RequiredDocument;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequiredDocumentsLoader {

    private static final String TAG = "RequiredDocuments";
    /**
     * JSON key whose value is a single comma-separated string of document types, not a JSON array.
     */
    private static final String REQUIRED_DOCUMENT_TYPES = "requiredDocumentTypes";
    /**
     * Top-level response key whose text is stored in shared preferences under "requiredDocuments".
     */
    private static final String INFORMATIONAL_MESSAGE = "informationalText";

    private final Context context;
    private final ProgressBar progressBar;
    @Inject
    CitizenDataAccess citizenDataAccess;

    /**
     * Is true only when the two-argument load got both a non-empty caseID and a non-empty
     * caseType. It is passed as the third argument of every saveRequiredDocuments call.
     */
    private boolean forForm = false;

    public RequiredDocumentsLoader(Context context, ProgressBar progressBar) {
        this.context = context;
        this.progressBar = progressBar;

        // Fills citizenDataAccess, which the response handler needs before it can save anything.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
    }

    /**
     * Handler for the asynchronous reply. It unwraps the response's JSON body and parses it.
     */
    private final ServerResponse requiredDocumentsListServerResponse = result -> parseRequiredDocumentsListServerResponse(result.getJsonResponse());

    void loadRequiredDocuments() {
        new CitizenServerRequestUtil(context, requiredDocumentsListServerResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS).sendRequiredDocumentsRequest();
    }

    /**
     * Sets forForm before the request goes out, so the reply's handler sees the value for this
     * call. For example, caseID "12" with an empty caseType gives false. The request method takes
     * caseType first and caseID second.
     */
    void loadRequiredDocuments(String caseID, String caseType) {
        this.forForm = !StringUtil.isNullOrEmpty(caseID) && !StringUtil.isNullOrEmpty(caseType);
        new CitizenServerRequestUtil(context, requiredDocumentsListServerResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS).sendRequiredDocumentsRequest(caseType, caseID);
    }

    /**
     * Stores the informational text, then saves the parsed groups with a success flag.
     */
    private void parseRequiredDocumentsListServerResponse(JSONObject json) {
        // A missing body or missing "data" key reports a failed required-documents load, and the
        // informational text is left as it was.
        if (json == null || !json.has("data")) {
            citizenDataAccess.saveRequiredDocuments(null, false, forForm);
            return;
        }

        // optString returns an empty string when the key is missing, so a reply without it clears
        // the stored text to "".
        final String informationalText = json.optString(INFORMATIONAL_MESSAGE);
        CitizenSharedPreferences citizenSharedPreferences = new CitizenSharedPreferences(context);
        citizenSharedPreferences.setInformationalFor("requiredDocuments", informationalText);

        // A JSONException during parsing is rethrown as a RuntimeException, so nothing is saved,
        // but the informational text above is already written.
        List<RequiredDocumentGroupData> parsedData = parseJSONForRequiredDocuments(json);
        if (parsedData != null) {
            citizenDataAccess.saveRequiredDocuments(parsedData, true, forForm);
        }

    }

    /**
     * Builds one RequiredDocumentGroupData for each element of "data", in server order. Each group
     * holds that element's "requiredDocuments" as RequiredDocument objects.
     */
    private List<RequiredDocumentGroupData> parseJSONForRequiredDocuments(JSONObject json) {
        if (null == json) {
            return null;
        }
        List<RequiredDocumentGroupData> requiredDocumentsByCategory = new ArrayList<>();
        try {
            JSONArray categories = json.getJSONArray("data");

            // A missing "data" array or a non-object element throws JSONException. It is caught
            // below, so one bad category stops the whole parse.
            for (int i = 0; i < categories.length(); i++) {
                List<RequiredDocument> required = new ArrayList<>();
                JSONObject jsonObject = categories.getJSONObject(i);
                // A category with no "title" gets the group name "".
                String category = jsonObject.optString("title");
                JSONArray requiredDocuments = jsonObject.getJSONArray("requiredDocuments");
                for (int j = 0; j < requiredDocuments.length(); j++) {
                    JSONObject requiredDocument = requiredDocuments.getJSONObject(j);
                    try {
                        RequiredDocument data = new RequiredDocument();
                        data.setRequiredDocumentID(requiredDocument.optString("requiredDocumentID"));
                        data.setCategory(requiredDocument.optString("requiredDocumentCategory"));
                        data.setDueDate(requiredDocument.optString("dueDate"));
                        data.setCaseID(requiredDocument.optString("caseID"));
                        data.setCaseReference(requiredDocument.optString("caseReference"));
                        data.setCaseType(requiredDocument.optString("caseType"));
                        data.setApplicationType(requiredDocument.optString("applicationType"));
                        data.setClientID(requiredDocument.optString("clientID"));
                        data.setClientName(requiredDocument.optString("clientName"));
                        data.setNote(requiredDocument.optString("notes"));
                        data.setIconColor(requiredDocument.optString("iconColour"));
                        data.setFormType(requiredDocument.optString("formType"));
                        // Keeps the whole raw document JSON so details can be shown later without
                        // parsing again.
                        data.setRequiredDocumentDetails(requiredDocument.toString());
                        final JSONArray customData = requiredDocument.optJSONArray("customData");
                        if (customData != null) {
                            data.setCustomData(customData.toString());
                        }
                        // The order is the index within this category, so it restarts at 0 in each
                        // group.
                        data.setOrder(j);

                        data.setListCustomBodyText(requiredDocument.optString("listCustomBodyText"));

                        // The date of birth is optional. The age is only worked out and stored
                        // when a non-empty value is present.
                        final String dob = requiredDocument.optString("clientDateOfBirth");
                        if (!StringUtil.isNullOrEmpty(dob)) {
                            data.setClientDateOfBirth(dob);
                            data.setClientAge(DateUtil.calculateAge(DateUtil.parseISODateString(dob)));
                        }

                        // Unlike the optString fields above, "documentsRequired" and "status" must
                        // be present. getBoolean and getString throw JSONException otherwise.
                        data.setDocumentsRequired(requiredDocument.getBoolean("documentsRequired"));
                        data.setStatus(requiredDocument.getString("status"));

                        // Each is null when its key is absent; see parseCommaSeparatedArray.
                        data.setDocumentTypes(parseCommaSeparatedArray(requiredDocument, REQUIRED_DOCUMENT_TYPES));
                        data.setRequiredDocumentCategories(parseCommaSeparatedArray(requiredDocument, "requiredDocumentCategories"));
                        required.add(data);

                    } catch (JsonSyntaxException exc) {
                        LogUtil.error(TAG, "Error converting json to value object '" + requiredDocument.toString() + "'.", exc);
                        throw new RuntimeException(exc);
                    }
                }
                requiredDocumentsByCategory.add(new RequiredDocumentGroupData(category, required));
            }
        } catch (JSONException exc) {
            LogUtil.error(TAG, "Error parsing json response...", exc);
            throw new RuntimeException(exc);
        }
        return requiredDocumentsByCategory;
    }

    /**
     * Splits the string value of key on commas. For example, "A,B" gives {"A","B"}, and an empty
     * string gives {""}, an array of length 1. A missing key gives null.
     */
    private String[] parseCommaSeparatedArray(JSONObject json, String key) throws JSONException {
        String commaSeparatedArray = null;
        if (json.has(key)) {
            commaSeparatedArray = json.getString(key);
            return commaSeparatedArray.split(",");
        }
        return null;
    }
}
