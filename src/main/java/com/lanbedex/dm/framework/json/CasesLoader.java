/*
 * Fetches case data from the server, writes it into the local database inside transactions, and
 * then announces completion through local broadcasts. Each of the three request methods first
 * calls init on the shared serverRequestUtil with its own response callback and then sends an
 * asynchronous request. loadCaseDetails handles one case, listDataForOfflineSupport handles the
 * user's list of download IDs, and loadMissingCaseSummaries fetches header rows. Responses go to
 * parseCaseDetailsResponse or parseMultipleCasesResponse, which call upsertCaseHeaders and
 * upsertCase to insert or update Case rows and their child records. Per-call settings such as
 * showScreen, caseLoadedListener, downloadDocuments, ids and configJSON are kept in fields and
 * read later by the callbacks, so overlapping calls on one instance share them.
 */
package com.lanbedex.dm.framework.json;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Case;
import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.VisitRelatable;
import com.lanbedex.dm.framework.logging.MultiOperationLogger;
import com.lanbedex.dm.framework.logging.NoOpOperationLogger;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.raltalor.collect.android.logic.FormHelpPreference;

/**
 * Loads case data from the server
 */
public class CasesLoader extends OfflineDataLoader
{
    /**
     * Action names and extra keys for the local broadcasts sent below; SUCCESS is the boolean
     * extra of BROADCAST_MULTIPLE_CASES_DOWNLOADED.
     */
    public static final String KEY_SHOW_SCREEN = "showScreen";
    public static final String BROADCAST_CASE_DETAILS_LOADED = "CaseDetailsLoaded";
    public static final String BROADCAST_CASE_DOWNLOAD = "caseDownload";
    public static final String KEY_SHOW_PROGRESS = "showProgress";
    public static final String BROADCAST_MULTIPLE_CASES_DOWNLOADED = "multipleCasesDownloaded";
    public static final String SUCCESS = "success";
    private static final String TAG = "CasesLoader";
    /**
     * Key of the array of full case details in the multiple-cases response.
     */
    private static final String CASE_DETAILS_LIST = "caseDetailsList";
    /**
     * Key holding the payload in both the single-case details response and the case summaries
     * response.
     */
    private static final String DATA = "data";
    /**
     * Operation names passed to matching logOperationStart and logOperationEnd calls on
     * multiOperationLogger.
     */
    private static final String LOG_SAVING_CASE_HEADERS = "Saving case headers";
    private static final String LOG_SAVING_CASE_DETAILS_ARRAY = "Saving case details array";
    private static final String LOG_SAVING_OPEN_REMINDERS = "Saving open reminders";
    private static final String LOG_SAVING_VISITS = "Saving visits";
    private static final String LOG_SAVING_EMERGENCY_CASES = "Saving emergency cases";
    private static final String LOG_UPDATE_DOWNLOADED_CASE_IDS = "Update downloaded case IDs";

    private final Context context;
    private final String username;
    /**
     * Set on every loadCaseDetails call and read later by broadcastCaseDetailsLoaded, so it
     * reflects the most recent call.
     */
    private boolean downloadDocuments;
    /**
     * Starts as the SOR ID of the requested case and is replaced by the ID of the case saved from
     * the response; it is sent as the caseID extra.
     */
    private String caseSORID;
    private CaseLoadedListener caseLoadedListener;
    private boolean showScreen;
    /**
     * May be null, which parseMultipleCasesResponse checks before showing it.
     */
    private final ProgressBar progressBar;
    /**
     * configJSON and ids are stored by listDataForOfflineSupport and consumed later on the IO
     * thread by parseMultipleCasesResponse.
     */
    private JSONObject configJSON;
    private List<String> ids;
    /**
     * Stays null unless listDataForOfflineSupport set it; parseMultipleCasesResponse then
     * substitutes a NoOpOperationLogger.
     */
    private MultiOperationLogger multiOperationLogger;

    /**
     * Injected fields are package-private so that CasesLoader_MembersInjector can assign them
     * directly.
     */
    @Inject
    BaseFileCacheUtil fileCacheUtil;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    @Inject
    BaseServerRequestUtil serverRequestUtil;

    @Inject
    FormHelpPreference formHelpPreference;

    public CasesLoader(final Context context, final ProgressBar progressBar, final String username)
    {
        this.context = context;
        this.progressBar = progressBar;
        this.username = username;
        // Injection runs at the end of the constructor, so the injected fields are unset before
        // this line.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    /**
     * Loads details from the server for the specified case.
     *
     * @param c                  The case for which to load details.
     * @param showScreen         Whether or not to show the details screen after loading the details.
     * @param caseLoadedListener A listener that will handle any behavior to happen after the new Case is loaded.
     * @param downloadDocuments  Whether or not to download the related documents.
     */
    public void loadCaseDetails(final Case c, final boolean showScreen, CaseLoadedListener caseLoadedListener, boolean downloadDocuments)
    {
        // Stored before the branch so that the already-loaded path also broadcasts with this
        // call's showScreen and downloadDocuments.
        this.showScreen = showScreen;
        this.caseLoadedListener = caseLoadedListener;
        this.downloadDocuments = downloadDocuments;
        if (!c.isDetailsLoaded())
        {
            LogUtil.debug(TAG, "Loading details from server for case with reference: " + c.getReference());
            this.caseSORID = c.getSORID();
            // init must come before readCaseDetails because it registers
            // readCaseDetailsServerResponse; the result arrives later through
            // parseCaseDetailsResponse.
            serverRequestUtil.init(context, readCaseDetailsServerResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS);
            JSONReadCaseDetailsRequest clientJson = new JSONReadCaseDetailsRequest();
            clientJson.setCaseID(c.getSORID());
            serverRequestUtil.readCaseDetails(clientJson);
        }
        else
        {
            LogUtil.debug(TAG, "Case details already loaded for case with reference: " + c.getReference());
            // On the already-loaded path the listener and the broadcast run synchronously on the
            // caller's thread, with no server request.
            if (caseLoadedListener != null)
            {
                caseLoadedListener.onLoaded(c);
            }
            broadcastCaseDetailsLoaded(c.getSORID());
        }
    }

    /**
     * Loads the data necessary for offline support.
     *
     * @param configJSON            The configuration returned from the server
     * @param multiOperationLogger  The logger to record the progress and errors
     */
    public void listDataForOfflineSupport(JSONObject configJSON, MultiOperationLogger multiOperationLogger)
    {
        // Both values are kept for parseMultipleCasesResponse, which runs after the asynchronous
        // response arrives.
        this.configJSON = configJSON;
        this.multiOperationLogger = multiOperationLogger;
        JSONMultipleCaseDetailsRequest clientJson = new JSONMultipleCaseDetailsRequest();
        // This same ID list is recorded as downloaded only after a non-cancelled response is being
        // saved.
        ids = sharedPreferences.listCurrentDownloadIDs(username);
        clientJson.setCaseIDs(ids);
        serverRequestUtil.init(context, listDataForOfflineSupportResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS);
        serverRequestUtil.initialVisitsDataLoad(clientJson);
    }

    @Override
    String getOfflineFunctionName()
    {
        return "getVisitsOfflineData_p";
    }

    /**
     * Load summary data for the case IDs provided, since that data is missing.
     *
     * @param caseIds         The GUIDs to fetch and store
     * @param broadcastIntent The broadcast Intent to send when done
     */
    public void loadMissingCaseSummaries(List<String> caseIds, Intent broadcastIntent)
    {
        // Server response
        ServerResponse response = result -> Transaction.run(new Transaction.Work()
        {
            public void work() throws Exception
            {
                // A null response or a missing data array skips the upsert, but the caller's
                // broadcast is still sent.
                JSONObject json = result.getJsonResponse();
                JSONArray cases = json != null ? json.optJSONArray(DATA) : null;
                if (cases != null)
                {
                    upsertCaseHeaders(cases);
                }

                // The broadcast is sent from inside the transaction work, after the headers have
                // been upserted.
                LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
            }
        });

        // This local callback replaces whichever callback an earlier init registered on the shared
        // serverRequestUtil.
        serverRequestUtil.init(context, response, progressBar, HTTPExecutionMode.ASYNCHRONOUS);
        JSONCaseSummariesRequest clientJson = new JSONCaseSummariesRequest();
        clientJson.setCaseIDs(caseIds);
        serverRequestUtil.getGetCaseSummaries(clientJson);
    }

    public void parseMultipleCasesResponse(JSONObject response)
    {
        // The logger is null when this is called directly rather than through
        // listDataForOfflineSupport; the no-op logger lets the log calls below run without null
        // checks.
        if (multiOperationLogger == null)
        {
            multiOperationLogger = new NoOpOperationLogger();
        }

        onDataDownloaded(context);
        // The bar is made visible here, before the work moves to the IO thread.
        if (progressBar != null)
        {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The whole save runs on the IO thread as one Transaction.run, so the UI thread is not
        // blocked by the database writes.
        DMExecutors.ioThread(() -> Transaction.run(new Transaction.Work()
        {
            public void work() throws Exception
            {
                // Do not write the details returned if cancel is called
                if (isCancelled())
                {
                    // The cancel check runs on the IO thread, so a cancel that arrives after the
                    // response but before this work still returns before any write.
                    broadcastMultipleCasesLoaded(false);
                    return;
                }

                // Downloaded IDs are updated after the cancel check, so a cancelled load does not
                // record these IDs as downloaded.
                multiOperationLogger.logOperationStart(LOG_UPDATE_DOWNLOADED_CASE_IDS);
                sharedPreferences.updateDownloadedIDs(ids);
                multiOperationLogger.logOperationEnd(LOG_UPDATE_DOWNLOADED_CASE_IDS);

                // Configuration and user custom data are saved for any non-cancelled response,
                // before the null and key checks that guard each section below.
                saveConfiguration(context, sharedPreferences, fileCacheUtil, configJSON, formHelpPreference, multiOperationLogger);
                saveUserCustomData(response, sharedPreferences, username);

                // Listing Cases
                if (response != null && response.has("caseHeaderDetailsList"))
                {
                    // A JSONException aborts only this section; the later sections still run.
                    try
                    {
                        multiOperationLogger.logOperationStart(LOG_SAVING_CASE_HEADERS);
                        JSONArray allCases = response.getJSONArray("caseHeaderDetailsList");
                        upsertCaseHeaders(allCases);
                        multiOperationLogger.logOperationEnd(LOG_SAVING_CASE_HEADERS);
                    }
                    catch (JSONException e1)
                    {
                        LogUtil.error(TAG, "JSONException parsing list of case headers from the server.", e1);
                    }
                }

                // Case details
                if (response != null && response.has(CASE_DETAILS_LIST))
                {
                    try
                    {
                        multiOperationLogger.logOperationStart(LOG_SAVING_CASE_DETAILS_ARRAY);
                        Gson gson = new Gson();
                        JSONArray allCases = response.getJSONArray(CASE_DETAILS_LIST);
                        // A JsonSyntaxException on one case is logged and the loop continues,
                        // while a JSONException from getJSONObject leaves the loop and skips the
                        // rest of the array.
                        for (int i = 0; i < allCases.length(); i++)
                        {
                            JSONObject jCase = allCases.getJSONObject(i);
                            // The indented string is used both as Gson input and in the error log.
                            String caseString = jCase.toString(2);
                            try
                            {
                                JSONCaseDetails caseJson = gson.fromJson(caseString, JSONCaseDetails.class);
                                // Passing true marks newly inserted cases to show in the list.
                                upsertCase(caseJson, true);
                            }
                            catch (JsonSyntaxException e)
                            {
                                LogUtil.error(TAG, "Error converting CaseDetails json to value object '" + caseString + "'.", e);
                            }
                        }
                        multiOperationLogger.logOperationEnd(LOG_SAVING_CASE_DETAILS_ARRAY);
                    }
                    catch (JSONException e1)
                    {
                        LogUtil.error(TAG, "JSONException parsing list of all cases returned from the server.", e1);
                    }
                }

                // Listing Reminders
                if (response != null && response.has("reminders"))
                {
                    multiOperationLogger.logOperationStart(LOG_SAVING_OPEN_REMINDERS);
                    RemindersLoader remindersLoader = new RemindersLoader(context, null);
                    remindersLoader.parseServerResponse(response);
                    multiOperationLogger.logOperationEnd(LOG_SAVING_OPEN_REMINDERS);
                }

                // Listing Emergency Cases
                multiOperationLogger.logOperationStart(LOG_SAVING_EMERGENCY_CASES);
                // Unlike the other sections, emergency cases are parsed without a null or key
                // check on the response.
                EmergencyCaseLoader emergencyCaseLoader = new EmergencyCaseLoader();
                emergencyCaseLoader.parseEmergencyCasesResponse(response);
                multiOperationLogger.logOperationEnd(LOG_SAVING_EMERGENCY_CASES);

                // Listing Visits
                if (response != null && response.has("visits"))
                {
                    multiOperationLogger.logOperationStart(LOG_SAVING_VISITS);
                    VisitsLoader visitsLoader = new VisitsLoader(context, null, username);
                    // The visit date is set to today without time before parsing, and is
                    // presumably used by the loader for the visits it saves.
                    visitsLoader.setVisitDate(DateUtil.getCurrentDateWithoutTime());
                    visitsLoader.parseServerResponse(response);
                    multiOperationLogger.logOperationEnd(LOG_SAVING_VISITS);
                }

                // Post the broadcast to the main thread
                new Handler(Looper.getMainLooper()).post(() -> broadcastMultipleCasesLoaded(true));
            }
        }));
    }

    /**
     * For each header, the case is looked up by server case ID and then inserted or updated.
     * Caseworker details, custom data and clients are then attached. For example, with two headers
     * where only the first ID already exists, the first is updated and the second inserted, and
     * both get showInList true. Clients are linked with false here, whereas upsertCase passes
     * true.
     */
    private void upsertCaseHeaders(JSONArray cases) throws JSONException, SQLException
    {
        Gson gson = new Gson();
        CaseDao caseDao = CaseDao.getInstance();
        for (int i = 0; i < cases.length(); i++)
        {
            JSONObject jCase = cases.getJSONObject(i);
            String caseString = jCase.toString(2);
            try
            {
                JSONCaseHeader caseJson = gson.fromJson(caseString, JSONCaseHeader.class);
                // The lookup result alone decides between insert and update.
                Case caseInDb = caseDao.readAtMostOneBySORCaseID(caseJson.getCaseID());
                if (caseInDb == null)
                {
                    caseInDb = new Case();
                    Case updatedCase = caseJson.assignCaseHeaderDetails(context, caseInDb, sharedPreferences);
                    // showInList is set on both paths, so a header that arrives again also shows
                    // an existing case in the list.
                    updatedCase.setShowInList(true);
                    caseDao.insert(updatedCase);
                    updateNewStatus(updatedCase);
                }
                else
                {
                    Case updatedCase = caseJson.assignCaseHeaderDetails(context, caseInDb, sharedPreferences);
                    updatedCase.setShowInList(true);
                    caseDao.update(updatedCase);
                    updateNewStatus(updatedCase);
                }
                caseJson.addCaseWorkerDetails(caseInDb);
                caseJson.insertCustomData(caseInDb);
                ClientLoader.insertClientsAndLinks(context, caseJson.getClients(), caseInDb, false, sharedPreferences);
            }
            catch (JsonSyntaxException e)
            {
                LogUtil.error(TAG, "Error converting CaseHeader json to value object '" + caseString + "'.", e);
            }
        }
    }

    /**
     * Callback registered by loadCaseDetails; it passes the raw JSON on without checking
     * isSuccess.
     */
    private final ServerResponse readCaseDetailsServerResponse = result -> parseCaseDetailsResponse(result.getJsonResponse());

    /**
     * A failed or cancelled request broadcasts success false instead of parsing.
     */
    private final ServerResponse listDataForOfflineSupportResponse = result ->
    {
        if (result.isSuccess() && !isCancelled())
        {
            parseMultipleCasesResponse(result.getJsonResponse());
        }
        else
        {
            broadcastMultipleCasesLoaded(false);
        }
    };

    /**
     * Inside a transaction, reads the data object, upserts it as a listed case, records its SOR ID
     * and notifies the listener. When data is missing or a JSONException occurs, the listener is
     * not called. The broadcast below still goes out with the previously stored caseSORID.
     */
    public void parseCaseDetailsResponse(JSONObject response)
    {
        Transaction.run(new Transaction.Work()
        {
            public void work() throws SQLException
            {
                if (response != null && response.has(DATA))
                {
                    try
                    {
                        JSONObject cases = response.getJSONObject(DATA);
                        Gson gson = new Gson();
                        JSONCaseDetails caseJson = gson.fromJson(cases.toString(2), JSONCaseDetails.class);

                        Case caseDb = upsertCase(caseJson, true);
                        if (caseDb != null)
                        {
                            caseSORID = caseDb.getSORID();
                        }

                        updateNewStatus(caseDb);

                        if (caseLoadedListener != null)
                        {
                            caseLoadedListener.onLoaded(caseDb);
                        }
                    }
                    catch (final JSONException e)
                    {
                        LogUtil.error(TAG, "Error parsing case details json response", e);
                    }
                }

                // The broadcast is sent whether or not parsing succeeded, so receivers waiting on
                // a case are released either way.
                broadcastCaseDetailsLoaded(caseSORID);
            }
        });
    }

    /**
     * Marks the case as new when it was assigned strictly after the last login, or when no login
     * date is stored. For example, a last login at 10:00 with an assignment at 11:00 marks the
     * case, while an assignment at 09:00 or exactly at 10:00 does not.
     */
    private void updateNewStatus(Case caseDb)
    {
        // Mark the case as new if it was assigned after the last login
        Date lastCheckedForCases = sharedPreferences.getLastLoginDate();
        Date assigned = DateUtil.parseISODateString(caseDb.getDateAssigned());
        if (lastCheckedForCases == null || assigned.after(lastCheckedForCases))
        {
            sharedPreferences.markCaseAsNew(caseDb.getSORID());
        }
    }

    /**
     * There are three paths. An absent case is inserted with its clients and child records. A
     * present case whose details are not loaded is updated the same way. A present case with
     * details already loaded gets no writes, only the new-status check. Child collections are
     * therefore written only once per case.
     */
    private Case upsertCase(JSONCaseDetails caseJson, boolean addToCaseList) throws SQLException
    {
        Case caseInDb;
        CaseDao caseDao = CaseDao.getInstance();
        caseInDb = caseDao.readAtMostOneBySORCaseID(caseJson.getCaseID());
        if (caseInDb == null)
        {
            caseInDb = new Case();
            // showInList is set only on newly created rows; existing rows keep their value.
            if (addToCaseList)
            {
                caseInDb.setShowInList(true);
            }

            // The Case row is inserted before clients and child records, which are linked to
            // caseInDb.
            caseDao.insert(caseJson.assignCaseDetails(context, caseInDb, sharedPreferences));
            ClientLoader.insertClientsAndLinks(context, caseJson.getMembers(), caseInDb, true, sharedPreferences);
            insertCaseChildRecords(caseJson, caseInDb);
            caseJson.insertCustomData(caseInDb);
            caseJson.addCaseWorkerDetails(caseInDb);
        }
        else if (!caseInDb.isDetailsLoaded())
        {
            caseDao.update(caseJson.assignCaseDetails(context, caseInDb, sharedPreferences));
            insertCaseChildRecords(caseJson, caseInDb);
            ClientLoader.insertClientsAndLinks(context, caseJson.getMembers(), caseInDb, true, sharedPreferences);
            caseJson.insertCustomData(caseInDb);
            caseJson.addCaseWorkerDetails(caseInDb);
        }
        updateNewStatus(caseInDb);
        return caseInDb;
    }

    /**
     * Writes each child collection from the details JSON against caseInDb; it is called only from
     * upsertCase for new or not-yet-detailed cases.
     */
    private void insertCaseChildRecords(JSONCaseDetails caseJson, Case caseInDb) throws SQLException
    {
        // Participants
        ClientLoader.insertParticipants(caseJson.getParticipants(), caseInDb);

        // Notes
        NotesLoader.insertNotes(context, fileCacheUtil, caseJson.getNotes(), caseInDb);

        // Assessments
        FormLoader.insertAssessments(fileCacheUtil, caseJson.getAssessments(), caseInDb);

        // Forms
        FormLoader.insertForms(fileCacheUtil, caseJson.getForms(), caseInDb);

        // Documents
        DocumentsLoader.insertDocuments(caseJson.getCaseDocuments(), caseInDb);

        // Dynamic Screens
        DynamicScreenLoader.insertDynamicScreenItems(caseJson.getDynamicScreens(), caseInDb);

        // Files
        MediaFileLoader.insertMediaFiles(context, fileCacheUtil, caseInDb, caseJson.getAttachmentHeaders());

        // Storyboards
        new StoryboardLoader().insertStoryboards(context, caseJson.getStoryboards(), caseInDb);
    }

    /**
     * Sends two broadcasts: one that details loaded, carrying showScreen and the case ID, and one
     * that hides the case details progress. It then, when downloadDocuments is set and the ID is
     * non-null, starts a document download for that single case.
     */
    private void broadcastCaseDetailsLoaded(String caseSORID)
    {
        // Broadcast that case details has finished loading
        Intent broadcastIntent = new Intent(BROADCAST_CASE_DETAILS_LOADED);
        broadcastIntent.putExtra(KEY_SHOW_SCREEN, showScreen);
        broadcastIntent.putExtra("caseID", caseSORID);
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(context);
        bm.sendBroadcast(broadcastIntent);

        // Change the visibility of the progress bar for Cases Details
        Intent intent = new Intent(BROADCAST_CASE_DOWNLOAD);
        intent.putExtra(KEY_SHOW_PROGRESS, false);
        bm.sendBroadcast(intent);

        // Download documents for the case.
        if (downloadDocuments && caseSORID != null)
        {
            // Select the list of case related documents to store locally
            List<String> caseIDs = new ArrayList<String>();
            caseIDs.add(caseSORID);
            DocumentsLoader loader = new DocumentsLoader(context);
            loader.loadDocuments(caseIDs, VisitRelatable.RELATABLE_TYPE.CASE);
        }
    }

    /**
     * Nothing is sent once the loader is cancelled; otherwise the success flag tells receivers
     * whether the data was saved.
     */
    private void broadcastMultipleCasesLoaded(boolean success)
    {
        // Broadcast that cases list has finished loading
        if (!isCancelled())
        {
            Intent broadcastIntent = new Intent(BROADCAST_MULTIPLE_CASES_DOWNLOADED);
            broadcastIntent.putExtra(SUCCESS, success);
            LocalBroadcastManager bm = LocalBroadcastManager.getInstance(context);
            bm.sendBroadcast(broadcastIntent);
        }
    }

    /**
     * Receives the saved or already-loaded Case; from parseCaseDetailsResponse it is called inside
     * the transaction work.
     */
    public interface CaseLoadedListener
    {
        public void onLoaded(Case c);
    }
}
