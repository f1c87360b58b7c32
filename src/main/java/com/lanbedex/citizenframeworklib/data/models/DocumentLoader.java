/*
 * Fetches the citizen's document list and stores it: loadDocuments sends an asynchronous request,
 * and the response callback passes the JSON to parseServerResponse. That method saves the
 * informational text and last document time in shared preferences, turns each entry of the data
 * array into a DocumentData with Gson and saves the list through citizenDataAccess. The
 * constructor must finish injection before any of this runs, since both saving paths use
 * citizenDataAccess.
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

/**
 * Requests the document list from the server, parses it into DocumentData objects and saves them
 * through citizenDataAccess.
 */
public class DocumentLoader {

    private static final String TAG = DocumentLoader.class.getSimpleName();

    private static final String INFORMATIONAL_MESSAGE = "informationalText";

    private final Context context;

    private final ProgressBar progressBar;

    @Inject
    CitizenDataAccess citizenDataAccess;

    public DocumentLoader(Context context, ProgressBar progressbar) {
        this.context = context;
        this.progressBar = progressbar;
        // Injection happens here, so citizenDataAccess is set before loadDocuments or
        // parseServerResponse can use it.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
    }

    public void loadDocuments() {
        new CitizenServerRequestUtil(context, serverResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS).sendDocumentRequest();
    }

    /**
     * Field initializers run before the constructor body, so this callback exists even though it
     * is declared below loadDocuments.
     */
    private final ServerResponse serverResponse = result -> parseServerResponse(result.getJsonResponse());

    public void parseServerResponse(JSONObject jsonResponse) {
        // A null response, or one without a data key, is saved as null with false; anything else
        // is saved with true.
        if(jsonResponse != null && jsonResponse.has("data")) {

            // optString gives an empty string when the key is absent, so the stored text is
            // overwritten either way.
            String informationalText = jsonResponse.optString(INFORMATIONAL_MESSAGE);
            new CitizenSharedPreferences(context).setInformationalFor("documents", informationalText);

            List<DocumentData> documents = parseJSONForDocuments(jsonResponse);
            citizenDataAccess.saveDocuments(documents, true);
        }
        else {
            citizenDataAccess.saveDocuments(null, false);
        }
    }

    private List<DocumentData> parseJSONForDocuments(JSONObject jsonData) {
        List<DocumentData> docs = new ArrayList<>();
        try {
            JSONArray documentsArray = jsonData.getJSONArray("data");
            // The null default, together with the check below, keeps the previously stored time
            // when the response omits or blanks it.
            String dateTime = jsonData.optString("lastDocumentDateTime", null);
            if(!StringUtil.isNullOrEmpty(dateTime)) {
                new CitizenSharedPreferences(context).setLastDocumentDateTime(dateTime);
            }
            final Gson gson = new GsonBuilder()
                    .addDeserializationExclusionStrategy(new DMExclusionStrategy())
                    .addSerializationExclusionStrategy(new DMExclusionStrategy())
                    .create();

            for (int i = 0; i < documentsArray.length(); i++) {
                JSONObject document = documentsArray.getJSONObject(i);
                // Indented with two spaces; the same text is what Gson reads and what the error
                // log shows.
                String documentString = document.toString(2);
                try {
                    DocumentData documentData = gson.fromJson(documentString, DocumentData.class);
                    // Runs before the item is added, so every saved document has had its age
                    // updated.
                    documentData.updateAge();
                    docs.add(documentData);
                } catch (JsonSyntaxException ex) {
                    LogUtil.error(TAG, "Error converting json to value object '" + documentString + "'.", ex);
                    // One unreadable entry aborts the whole list: the exception escapes
                    // parseServerResponse, so saveDocuments is never called for this response.
                    throw new RuntimeException(ex);
                }
            }
        } catch (JSONException ex) {
            LogUtil.error(TAG, "Error parsing json response...", ex);
            throw new RuntimeException(ex);
        }
        return docs;
    }
}
