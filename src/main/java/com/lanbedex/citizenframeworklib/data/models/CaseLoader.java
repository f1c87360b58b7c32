/*
 * Requests case data from the server and turns each response into CaseData objects saved through
 * CitizenDataAccess. loadCases, loadClientCases and loadCaseDetails each initialise a request
 * utility with one of three response handlers. Each handler moves parsing onto the IO thread,
 * where parseCaseData converts the JSON and attaches raw custom data and actions. Success and
 * failure are both reported by calling saveCases or saveCase with a flag, and on success the
 * response's informational text is stored in shared preferences under cases. The constructor
 * performs field injection, so the injected fields are set before any load method runs.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.widget.ProgressBar;

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.data.DMExclusionStrategy;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads case data from the server.
 */
public class CaseLoader {

    private static final String TAG = "CaseLoader";

    private static final String INFORMATIONAL_MESSAGE = "informationalText";

    @Inject
    CitizenDataAccess citizenDataAccess;

    @Inject
    CitizenServerRequestUtil serverRequestUtil;

    private final Context context;
    private final ProgressBar progressBar;

    /**
     * Handles the summary list. Only the JSON body is passed on, so success is judged by whether a
     * data key is present, not by the result's success flag.
     */
    private final ServerResponse casesListServerResponse = result -> DMExecutors.ioThread(() -> parseCasesListServerResponse(result.getJsonResponse()));

    /**
     * Passes the whole result so parseCaseDetails can check success and pick an error message.
     */
    private final ServerResponse caseDetailsServerResponse = result -> DMExecutors.ioThread(() -> parseCaseDetails(result));

    /**
     * Like the other handlers, this one parses on the IO thread.
     */
    private final ServerResponse clientCasesServerResponse = result -> DMExecutors.ioThread(() -> parseClientCasesList(result));

    public CaseLoader(Context context, ProgressBar progressBar) {
        this.context = context;
        this.progressBar = progressBar;
        // Injection must happen here because every load method relies on serverRequestUtil, and
        // every parser relies on citizenDataAccess.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
    }

    private void parseCaseDetails(HTTPResult result) {
        CaseData caseData = null;
        String errorMessage = null;
        try {
            if (result != null && result.isSuccess()) {
                JSONObject jsonResponse = result.getJsonResponse();
                // A missing data object throws JSONException, which is logged and rethrown below
                // without any saveCase call.
                JSONObject jsonCase = jsonResponse.getJSONObject("data");
                Gson gson = new Gson();
                // Details responses mark the case as fully loaded.
                caseData = parseCaseData(gson, jsonCase, true);

                //store this data in shared preferences
                String additionalNotes = jsonResponse.optString(INFORMATIONAL_MESSAGE);
                CitizenSharedPreferences csp = new CitizenSharedPreferences(context);
                csp.setInformationalFor("cases", additionalNotes);
                citizenDataAccess.saveCase(caseData, true, true, null);
            } else {
                // Error text is forwarded only for non-user errors; a null result or a user error
                // saves with a null message.
                if (result != null && !result.isUserError()) {
                    errorMessage = result.getErrorMessage();
                }
                citizenDataAccess.saveCase(null, false, true, errorMessage);
            }
        } catch (JSONException e) {
            LogUtil.error(TAG, "Error parsing json response...", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Loads the cases from the server.
     */
    void loadCases() {
        // The injected utility is re-initialised on each call, so loadCases and loadCaseDetails
        // share it and each call installs its own handler before sending.
        serverRequestUtil.init(context, casesListServerResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS);
        serverRequestUtil.sendCasesRequest();
    }

    void loadClientCases() {
        // Uses a separate instance obtained from the injected utility instead of re-initialising
        // it.
        CitizenServerRequestUtil clientCasesServerRequestUtil = serverRequestUtil.newCitizenServerRequestUtilInstance();
        clientCasesServerRequestUtil.init(context, clientCasesServerResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS);
        clientCasesServerRequestUtil.sendClientCasesRequest();
    }

    private void parseClientCasesList(HTTPResult result) {
        // Reads the body before any null check, so this handler needs a non-null result.
        JSONObject jsonResponse = result.getJsonResponse();
        // A failed request, or a body without a cases key, is saved as a failure with no list.
        if(!result.isSuccess() || jsonResponse == null || !jsonResponse.has("cases")){
            citizenDataAccess.saveCases(null, false);
            return;
        }
        try {
            // Unlike the other parsers, this Gson applies DMExclusionStrategy in both directions.
            Gson gson = new GsonBuilder()
                    .addDeserializationExclusionStrategy(new DMExclusionStrategy())
                    .addSerializationExclusionStrategy(new DMExclusionStrategy())
                    .create();
            List<CaseData> caseList = new ArrayList<>();
            JSONArray casesArray = jsonResponse.getJSONArray("cases");
            for (int i = 0; i < casesArray.length(); i++) {
                JSONObject jsonCase = casesArray.getJSONObject(i);
                // Client cases are marked as fully loaded, the same as a details response.
                CaseData caseData = parseCaseData(gson, jsonCase, true);
                caseList.add(caseData);
            }
            //store this data in shared preferences
            String additionalNotes = jsonResponse.optString(INFORMATIONAL_MESSAGE);
            CitizenSharedPreferences csp = new CitizenSharedPreferences(context);
            csp.setInformationalFor("cases", additionalNotes);
            citizenDataAccess.saveCases(caseList, true);
        } catch (JSONException e) {
            // A JSONException on any element discards the whole batch rather than saving the cases
            // parsed so far.
            citizenDataAccess.saveCases(null, false);
        }
    }

    /**
     * Loads case details from the server.
     * @param caseID the ID of the case to load.
     */
    void loadCaseDetails(String caseID) {
        serverRequestUtil.init(context, caseDetailsServerResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS);
        serverRequestUtil.sendCaseDetailsRequest(caseID);
    }

    /**
     * Parses a JSON case response.
     *
     * @param jsonResponse the JSON response object from the server.
     */
    private void parseCasesListServerResponse(JSONObject jsonResponse) {

        //parse the response data and convert to list
        List<CaseData> caseList = null;
        // A null body or a missing data key counts as no data and is saved as a failure.
        if(jsonResponse != null && jsonResponse.has("data")){
            try {
                caseList = parseJSONForCases(jsonResponse);
            } catch (RuntimeException e) {
                LogUtil.error(TAG, "Error parsing cases.", e);
                // parseJSONForCases wraps every parse error in an unchecked exception, so it is
                // caught here and reported as a failed save.
                citizenDataAccess.saveCases(null, false);
                return;
            }

            //store this data in shared preferences
            String additionalNotes = jsonResponse.optString(INFORMATIONAL_MESSAGE);
            CitizenSharedPreferences csp = new CitizenSharedPreferences(context);
            csp.setInformationalFor("cases", additionalNotes);

            citizenDataAccess.saveCases(caseList, true);
        } else {
            //no data to save
            citizenDataAccess.saveCases(null, false);
        }
    }

    /**
     * Parses the cases from the provided JSON case response.
     *
     * @param serverResponseBody the server response body.
     * @return the list of parsed cases.
     */
    private List<CaseData> parseJSONForCases(JSONObject serverResponseBody) {

        List<CaseData> caseList = new ArrayList<>();

        try {
            //get the array of cases
            JSONArray jsonDataArr = serverResponseBody.getJSONArray("data");
            //create a Gson instance so we don't need to recreate it every iteration of the loop
            Gson gson = new Gson();
            for (int i = 0; i < jsonDataArr.length(); i++) {
                //get the case at the index from top to bottom of list (i)
                JSONObject jcase = jsonDataArr.getJSONObject(i);
                //convert the case data from json to a value object
                try {
                    // Summary entries are marked as not fully loaded; a single bad entry aborts
                    // the whole list.
                    CaseData caseData = parseCaseData(gson, jcase, false);
                    caseList.add(caseData);
                } catch (JsonSyntaxException jsx) {
                    LogUtil.error(TAG, "Error converting json to value object '"
                            + jcase.toString() + "'.", jsx);
                    throw new RuntimeException(jsx);
                }
            }
        } catch (JSONException e) {
            LogUtil.error(TAG, "Error parsing json response...", e);
            throw new RuntimeException(e);
        }
        return caseList;
    }

    private CaseData parseCaseData(Gson gson, JSONObject jsonCase, boolean detailsLoaded) throws JSONException {
        //convert the case data from json to a value object
        CaseData caseData = gson.fromJson(jsonCase.toString(2), CaseData.class);
        // Gson fills the plain fields from the re-serialised JSON; the flag is set afterwards from
        // the caller's argument, overriding any value Gson read.
        caseData.setDetailsLoaded(detailsLoaded);

        //add the custom data
        JSONArray customDataArray = jsonCase.optJSONArray("caseCustomData");
        // caseCustomData takes precedence, and customData is read only when the caseCustomData key
        // is absent. If caseCustomData is present but is not an array, no custom data is set and
        // customData is not consulted.
        if(!jsonCase.has("caseCustomData")) {
            customDataArray = jsonCase.optJSONArray("customData");
        }
        // Empty arrays leave customData unset, so toMap later adds no custom entries.
        if(customDataArray != null && customDataArray.length() > 0) {
            caseData.setCustomData(customDataArray.toString());
        }
        // Actions are kept as raw array text for CaseData.listActions to parse.
        JSONArray actionsArray = jsonCase.optJSONArray("actions");
        if(actionsArray != null && actionsArray.length() > 0) {
            caseData.setActions(actionsArray.toString());
        }
        return caseData;
    }
}
