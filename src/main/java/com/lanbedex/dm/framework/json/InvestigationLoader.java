/*
 * Downloads investigation data from the server, stores it in the local database and announces each
 * stage through local broadcasts. Header lists go through parseInvestigationsList, which adds or
 * updates each investigation together with its current intakes. loadInvestigationDetails fetches
 * one investigation's details and parses them on an I/O thread into clients, allegations, prior
 * intakes, documents, notes, forms and screens. getInvestigationsOfflineData fetches several
 * investigations at once, along with configuration, visits, reminders and emergency cases. Before
 * each request the injected request helper is re-initialised with a different response callback,
 * and per-request settings are kept in fields that the callbacks read later, so overlapping
 * requests on one loader overwrite each other's settings.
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
import com.lanbedex.dm.framework.db.Allegation;
import com.lanbedex.dm.framework.db.AllegationDao;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientLink;
import com.lanbedex.dm.framework.db.ClientLinkDao;
import com.lanbedex.dm.framework.db.DynamicScreenItem;
import com.lanbedex.dm.framework.db.DynamicScreenItemDao;
import com.lanbedex.dm.framework.db.Intake;
import com.lanbedex.dm.framework.db.IntakeDao;
import com.lanbedex.dm.framework.db.IntakeLink;
import com.lanbedex.dm.framework.db.IntakeLinkDao;
import com.lanbedex.dm.framework.db.Investigation;
import com.lanbedex.dm.framework.db.InvestigationDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.VisitRelatable;
import com.lanbedex.dm.framework.logging.NoOpOperationLogger;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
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
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.raltalor.collect.android.logic.FormHelpPreference;

public class InvestigationLoader extends OfflineDataLoader {
    private static final String TAG = "InvestigationLoader";

    /**
     * Action names and extra keys for the local broadcasts sent by this loader; receivers must use
     * these exact strings.
     */
    public static final String BROADCAST_ALL_INVESTIGATIONS_LOADED = "allInvestigationsLoaded";
    public static final String BROADCAST_INVESTIGATIONS_DETAILS_LOADED = "investigationDetailsLoaded";
    public static final String BROADCAST_MULTIPLE_INVESTIGATIONS_DETAILS_LOADED = "multipleInvestigationDetailsLoaded";
    public static final String BROADCAST_INVESTIGATION_DOWNLOAD = "investigationDownload";
    public static final String KEY_INVESTIGATION_ID = "investigationID";
    public static final String KEY_SHOW_SCREEN = "showScreen";
    public static final String SUCCESS = "success";

    private final Context context;
    private final ProgressBar progressBar;
    private final String username;
    /**
     * Set from the caller's investigation before a details request, then replaced by the ID in the
     * server response; the details broadcast sends whichever value was stored last.
     */
    private String investigationSorID;
    /**
     * Remembered from loadInvestigationDetails so the later broadcast can tell receivers whether
     * to open the screen.
     */
    private boolean showScreen;
    @Inject
    LanbedexSharedPreferences sharedPreferences;
    @Inject
    BaseServerRequestUtil serverRequestUtil;
    @Inject
    BaseFileCacheUtil fileCacheUtil;
    @Inject
    FormHelpPreference formHelpPreference;
    /**
     * When true, the details broadcast also starts a document download for that single
     * investigation.
     */
    private boolean downloadDocuments;
    /**
     * IDs requested by getInvestigationsOfflineData, kept so the response callback can record them
     * as downloaded.
     */
    private List<String> investigationIDs;
    /**
     * Configuration passed to getInvestigationsOfflineData and saved only once a usable response
     * arrives.
     */
    private JSONObject configJSON;
    /**
     * Called with each investigation whose details are parsed, including every item of a batch
     * download, until a later details request replaces it.
     */
    private InvestigationLoadedListener investigationLoadedListener;

    public InvestigationLoader(Context context, ProgressBar progressBar, String username) {
        // Injection runs first so the injected preferences and request helper are set before any
        // method uses them; progressBar may be null, and every use checks for that.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        this.context = context;
        this.progressBar = progressBar;
        this.username = username;
    }

    public void loadAllInvestigations() {
        // Broadcasts straight away only when the list was already loaded or the device is offline;
        // in any other case this method sends nothing and starts no request.
        if (sharedPreferences.isInvestigationListLoaded() || !ConnectionUtil.getInstance().isOnline()) {
            broadcastInvestigationsListLoaded();
        }
    }

    public void parseInvestigationsList(final JSONArray investigationsJSON) {
        if (investigationsJSON != null) {
            // The Gson instance is reused for every element of the array within this call.
            final Gson gson = new Gson();
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws SQLException, JSONException {
                    final InvestigationDao investigationDao = InvestigationDao.getInstance();
                    int records = investigationsJSON.length();
                    for (int i = 0; i < records; i++) {
                        // Each element is turned back into indented text and parsed by Gson, so a
                        // malformed element is logged and skipped while the loop moves on to the
                        // next one.
                        String json = investigationsJSON.getJSONObject(i).toString(2);
                        try {
                            JSONInvestigationHeader jsonInvestigation = gson.fromJson(json, JSONInvestigationHeader.class);
                            Investigation investigation = investigationDao.readAtMostOneBySORID(jsonInvestigation.getInvestigationID());
                            // An unknown SORID creates a new record shown in the list; a known one
                            // has its header fields overwritten and keeps its other state.
                            if (investigation == null) {
                                investigation = new Investigation();
                                Investigation newInvestigation = jsonInvestigation.assignInvestigationHeaderDetails(context, investigation);
                                newInvestigation.setShowInList(true);
                                investigationDao.insert(newInvestigation);
                            } else {
                                investigationDao.update(jsonInvestigation.assignInvestigationHeaderDetails(context, investigation));
                            }
                            // Header data links intakes as CURRENT; clients are added from the
                            // header only while the full details have not been loaded, because the
                            // details parse links the members itself.
                            insertIntakes(jsonInvestigation.getIntakes(), investigation, IntakeLink.Relationship.CURRENT);
                            jsonInvestigation.insertCustomData(investigation);
                            if (!investigation.isDetailsLoaded()) {
                                insertClients(context, jsonInvestigation.getInvestigationMembers(), new ArrayList<JSONClient>(), investigation, false, sharedPreferences);
                            }

                            Date lastLoginDate = sharedPreferences.getLastLoginDate();
                            Date dateTimeAssigned = investigation.getDateTimeAssigned();

                            // An investigation counts as new when no previous login is recorded or
                            // when it was assigned after that login, e.g. assigned at 10:05 with
                            // the last login at 09:00.
                            if (lastLoginDate == null || dateTimeAssigned.after(lastLoginDate)) {
                                sharedPreferences.markInvestigationAsNew(investigation.getSORID());
                            }
                        } catch (JsonSyntaxException e) {
                            LogUtil.error(TAG, "Error converting InvestigationHeader json to value object '" + json + "'.", e);
                        }
                    }

                }
            });
        }
        // These flags and the broadcast run even when the array is null, so callers are told the
        // list is loaded in either case.
        sharedPreferences.setInvestigationListLoaded(true);
        sharedPreferences.setInvestigationDownloadTime(new Date());

        broadcastInvestigationsListLoaded();
    }

    /**
     * Members are linked only when the investigation does not already hold an equal client, which
     * avoids duplicate links when the header list is parsed again. Other members are always
     * linked, with the member flag cleared. updateClient is passed through to
     * JSONClient.insertClient.
     */
    private void insertClients(Context context, List<JSONClient> members, List<JSONClient> otherMembers, Investigation investigation, boolean updateClient, LanbedexSharedPreferences sharedPreferences) throws SQLException {
        List<Client> existingClients = investigation.getClients();
        for (JSONClient jsonClient : members) {
            Client client = jsonClient.insertClient(context, updateClient, sharedPreferences);
            if (!existingClients.contains(client)) {
                ClientLink clientLink = new ClientLink();
                clientLink.setClient(client);
                clientLink.setMember(true);
                clientLink.setRole(jsonClient.getRole());
                clientLink.setTags(jsonClient.getTags());
                clientLink.setClientRelatable(investigation);

                Boolean luReadOnly = jsonClient.isReadOnly();
                // When the server omits the flag, readOnly keeps the link's default value.
                if (luReadOnly != null) {
                    clientLink.setReadOnly(luReadOnly);
                }

                ClientLinkDao.getInstance().insert(clientLink);
            }
        }

        if (otherMembers != null) {
            for (JSONClient jsonClient : otherMembers) {
                Client client = jsonClient.insertClient(context, updateClient, sharedPreferences);
                ClientLink clientLink = new ClientLink();
                clientLink.setClient(client);
                clientLink.setMember(false);
                clientLink.setRole(jsonClient.getRole());
                clientLink.setTags(jsonClient.getTags());

                Boolean luReadOnly = jsonClient.isReadOnly();
                if (luReadOnly != null) {
                    clientLink.setReadOnly(luReadOnly);
                }

                clientLink.setClientRelatable(investigation);
                ClientLinkDao.getInstance().insert(clientLink);
            }
        }

        // Dynamic screens and custom data go in a second pass, after every client and link from
        // both lists has been stored.
        for (JSONClient jsonClient : members) {
            jsonClient.insertDynamicScreens();
            jsonClient.insertCustomData();
        }
        if (otherMembers != null) {
            for (JSONClient jsonClient : otherMembers) {
                jsonClient.insertDynamicScreens();
                jsonClient.insertCustomData();
            }
        }
    }

    /**
     * Reuses an intake already stored under the same SORID and does not overwrite it, but a new
     * link to the investigation is inserted for every entry, whether the intake is new or
     * existing. A null list adds nothing.
     */
    private void insertIntakes(List<JSONIntake> intakes, Investigation investigation, IntakeLink.Relationship relationship) throws SQLException {
        if (intakes == null) {
            return;
        }

        Date lastLoginDate = sharedPreferences.getLastLoginDate();

        final IntakeDao intakeDao = IntakeDao.getInstance();
        final IntakeLinkDao intakeLinkDao = IntakeLinkDao.getInstance();
        for (JSONIntake jsonIntake : intakes) {
            Intake intake = intakeDao.readBySORID(jsonIntake.getIntakeID());
            if (intake == null) {
                // A new intake is inserted first, and its reporter details and custom data are
                // applied after that insert.
                intake = jsonIntake.assignIntakeDetails(new Intake());
                intakeDao.insert(intake);
                jsonIntake.assignReporterDetails(intake);
                jsonIntake.insertCustomData(intake);
                Date intakeAssignedDate = intake.getAssignedDateTime();
                String intakeAssignedUserName = intake.getAssignedUserName();

                // Only CURRENT intakes assigned to the signed-in user are marked new; PRIOR
                // intakes never are, and existing intakes are not checked again.
                if (relationship.equals(IntakeLink.Relationship.CURRENT) && Objects.equals(intakeAssignedUserName, sharedPreferences.getCurrentAuthName())) {
                    if (lastLoginDate == null || intakeAssignedDate.after(lastLoginDate)) {
                        sharedPreferences.markIntakeAsNew(intake.getSORID());
                    }
                }
            }
            intakeLinkDao.insert(new IntakeLink(intake, investigation, relationship));
        }
    }

    /**
     * Current allegations are stamped with the investigation's SORID and reference and then saved
     * again. Prior allegations are only passed through assignAllegationDetails with the fifth flag
     * false and get no update here. Any null result is skipped.
     */
    private void insertAllegations(JSONAllegationContainer jsonAllegationContainer, Investigation investigation) throws SQLException {
        List<JSONAllegation> currentAllegations = jsonAllegationContainer.getCurrent();
        if (currentAllegations != null) {
            final AllegationDao allegationDao = AllegationDao.getInstance();
            for (JSONAllegation jsonAllegation : currentAllegations) {
                Allegation allegation = jsonAllegation.assignAllegationDetails(context, investigation, investigation, true, true, sharedPreferences);
                if (allegation != null) {
                    allegation.setInvestigationSorID(investigation.getSorID());
                    allegation.setInvestigationReference(investigation.getReference());
                    allegationDao.update(allegation);
                }
            }
        }

        List<JSONAllegation> priorAllegations = jsonAllegationContainer.getPrior();
        if (priorAllegations != null) {
            for (JSONAllegation jsonAllegation : priorAllegations) {
                jsonAllegation.assignAllegationDetails(context, investigation, investigation, true, false, sharedPreferences);
            }
        }
    }

    private void broadcastInvestigationsListLoaded() {
        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent(BROADCAST_ALL_INVESTIGATIONS_LOADED);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * The showScreen field is read at send time, so it reflects the most recent
     * loadInvestigationDetails call.
     */
    private void broadcastInvestigationDetailsLoaded(String investigationSorID) {
        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent(BROADCAST_INVESTIGATIONS_DETAILS_LOADED);
        intent.putExtra(KEY_INVESTIGATION_ID, investigationSorID);
        intent.putExtra(KEY_SHOW_SCREEN, showScreen);
        broadcastManager.sendBroadcast(intent);

        if (downloadDocuments) {
            // The document loader takes a list, so the single ID is wrapped in a one-element list.
            List<String> ids = new ArrayList<>();
            ids.add(investigationSorID);
            DocumentsLoader documentsLoader = new DocumentsLoader(context);
            documentsLoader.loadDocuments(ids, VisitRelatable.RELATABLE_TYPE.INVESTIGATION);
        }
    }

    /**
     * Stores the flags and listener for the asynchronous callback. When offline, it broadcasts
     * whatever is stored locally and does not call the listener. When online with details already
     * loaded, it broadcasts and calls the listener at once. Otherwise it sends a request carrying
     * the investigation ID and the SORIDs of its linked intakes.
     */
    public void loadInvestigationDetails(final Investigation investigation, boolean showScreen, InvestigationLoadedListener investigationLoadedListener, boolean downloadDocuments) {
        this.showScreen = showScreen;
        this.investigationLoadedListener = investigationLoadedListener;
        this.downloadDocuments = downloadDocuments;
        investigationSorID = investigation.getSorID();
        if (ConnectionUtil.getInstance().isOnline()) {
            if (investigation.isDetailsLoaded()) {
                broadcastInvestigationDetailsLoaded(investigationSorID);
                if (this.investigationLoadedListener != null) {
                    investigationLoadedListener.onLoaded(investigation);
                }
            } else {
                JSONInvestigationDetailsRequest jsonInvestigationDetailsRequest = new JSONInvestigationDetailsRequest();
                jsonInvestigationDetailsRequest.setInvestigationID(investigationSorID);
                // The intake links are read inside a Transaction getter before the request is
                // built.
                List<String> intakeSORIDs = Transaction.get(new Transaction.Getter<List<String>>() {
                    @Override
                    public List<String> get() throws Exception {
                        List<String> intakeSORIDs = new ArrayList<>();
                        for (IntakeLink intakeLink : investigation.getIntakes()) {
                            intakeSORIDs.add(intakeLink.getIntake().getSORID());
                        }
                        return intakeSORIDs;
                    }
                });
                jsonInvestigationDetailsRequest.setIntakeIDs(intakeSORIDs);
                // init binds this request helper to the details callback and must come before
                // readInvestigationDetails; any later init on the same helper rebinds it.
                serverRequestUtil.init(context, investigationDetailsResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS);
                serverRequestUtil.readInvestigationDetails(jsonInvestigationDetailsRequest);
            }
        } else {
            broadcastInvestigationDetailsLoaded(investigationSorID);
        }
    }

    /**
     * Shows the progress bar on the calling thread, then parses on an I/O thread. The broadcast
     * goes out even when the response is empty or fails to parse, in which case it carries the ID
     * stored by loadInvestigationDetails.
     */
    private final ServerResponse investigationDetailsResponse = new ServerResponse() {
        @Override
        public void onServerResponse(final HTTPResult result) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }

            DMExecutors.ioThread(() -> {
                final JSONObject jsonInvestigationDetails = result.getJsonResponse();

                if (jsonInvestigationDetails != null) {
                    try {
                        Gson gson = new Gson();
                        final String json = jsonInvestigationDetails.toString();
                        final JSONInvestigationDetails jsonInvestigation = gson.fromJson(json, JSONInvestigationDetails.class);
                        // The ID from the response replaces the requested one, so the broadcast
                        // names the investigation that was actually parsed.
                        investigationSorID = jsonInvestigation.getInvestigationID();

                        Transaction.run(new Transaction.Work() {
                            @Override
                            public void work() throws SQLException {
                                // optJSONObject gives null when the response has no
                                // externalFormData.
                                parseInvestigationDetails(jsonInvestigation, jsonInvestigationDetails.optJSONObject("externalFormData"), username);
                            }
                        });
                    } catch (JsonSyntaxException e) {
                        LogUtil.error(TAG, "Error converting InvestigationDetails json to value object '" + jsonInvestigationDetails + "'.", e);
                    }
                }
                broadcastInvestigationDetailsLoaded(investigationSorID);
                if (progressBar != null) {
                    // Posted back to the bar's own UI thread, because this lambda runs on the I/O
                    // thread.
                    progressBar.post(() -> progressBar.setVisibility(View.GONE));
                }
            });
        }
    };

    /**
     * Entry point for details that are already parsed; wraps the work in a transaction, passes no
     * external form data and uses this loader's username.
     */
    public void parseInvestigationDetails(final JSONInvestigationDetails jsonInvestigation) {
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws SQLException {
                parseInvestigationDetails(jsonInvestigation, null, username);
            }
        });
    }

    /**
     * Callers wrap this in Transaction.run. The header is always added or updated and caseworker
     * details are always applied. The block that adds clients, allegations, intakes, documents,
     * participants, notes, forms, media, custom data, visit and screens runs only once per
     * investigation, because detailsLoaded is set and saved at its end, so parsing again does not
     * duplicate those records.
     */
    public void parseInvestigationDetails(final JSONInvestigationDetails jsonInvestigation, JSONObject externalFormData, String username) throws SQLException {
        final InvestigationDao investigationDao = InvestigationDao.getInstance();
        Investigation investigation = investigationDao.readAtMostOneBySORID(jsonInvestigation.getInvestigationID());
        if (investigation == null) {
            investigation = new Investigation();
            investigationDao.insert(jsonInvestigation.assignInvestigationHeaderDetails(context, investigation));
        } else {
            investigationDao.update(jsonInvestigation.assignInvestigationHeaderDetails(context, investigation));
        }
        jsonInvestigation.addCaseWorkerDetails(investigation);
        if (!investigation.isDetailsLoaded()) {
            insertClients(context, jsonInvestigation.getInvestigationMembers(), jsonInvestigation.getOtherMembers(), investigation, true, sharedPreferences);
            insertAllegations(jsonInvestigation.getAllegation(), investigation);
            insertIntakes(jsonInvestigation.getPriorIntakes(), investigation, IntakeLink.Relationship.PRIOR);
            DocumentsLoader.insertDocuments(jsonInvestigation.getDocumentHeaders(), investigation);
            ClientLoader.insertParticipants(jsonInvestigation.getParticipants(), investigation);
            NotesLoader.insertNotes(context, fileCacheUtil, jsonInvestigation.getNotes(), investigation);
            FormLoader.insertAssessments(fileCacheUtil, jsonInvestigation.getAssessments(), investigation);
            FormLoader.insertForms(fileCacheUtil, jsonInvestigation.getForms(), investigation);
            MediaFileLoader.insertMediaFiles(context, fileCacheUtil, investigation, jsonInvestigation.getAttachmentHeaders());
            jsonInvestigation.insertCustomData(investigation);
            if (jsonInvestigation.isVisit()) {
                jsonInvestigation.insertVisit(investigation);
            }
            DynamicScreenLoader.insertDynamicScreenItems(jsonInvestigation.getDynamicScreens(), investigation);

            List<DynamicScreenItem> intakeScreenItems = jsonInvestigation.getIntakeDynamicScreens();
            DynamicScreenItemDao dynamicScreenItemDao = DynamicScreenItemDao.getInstance();
            // The list index is passed as the item's position and still counts items whose intake
            // is not stored, so positions can have gaps: with three items and no stored intake for
            // the second, the others are inserted at 0 and 2.
            for (int i = 0; i < intakeScreenItems.size(); i++) {
                DynamicScreenItem screenItem = intakeScreenItems.get(i);
                Intake intake = IntakeDao.getInstance().readBySORID(screenItem.getRelatedID());
                if (intake != null) {
                    DynamicScreenLoader.insertDynamicScreenItem(intake, dynamicScreenItemDao, i, screenItem);
                }
            }
            investigation.setDetailsLoaded(true);
            InvestigationDao.getInstance().update(investigation);
        }

        // If this user has downloaded the investigation, the stored value (epoch milliseconds)
        // becomes the download date and the record is saved again with the downloaded flag set.
        Map<String, Long> downloads = sharedPreferences.getAllDownloadedInvestigationIDsAndDates(context, username);
        if (downloads.containsKey(investigation.getSorID())) {
            investigation.setDateDownloaded(new Date(downloads.get(investigation.getSorID())));
            investigation.setDownloaded(true);
            InvestigationDao.getInstance().update(investigation);
        }
        Date lastLoginDate = sharedPreferences.getLastLoginDate();
        Date dateTimeAssigned = investigation.getDateTimeAssigned();

        // Uses the same new-investigation rule as the header list, based on the last login date.
        if (lastLoginDate == null || dateTimeAssigned.after(lastLoginDate)) {
            sharedPreferences.markInvestigationAsNew(investigation.getSORID());
        }
        if (investigationLoadedListener != null) {
            investigationLoadedListener.onLoaded(investigation);
        }
    }

    /**
     * Requests details for every ID the preferences list as current downloads for this user; the
     * config and IDs are kept in fields for the response callback.
     */
    public void getInvestigationsOfflineData(JSONObject configJSON) {
        this.configJSON = configJSON;
        investigationIDs = sharedPreferences.listCurrentDownloadIDs(username);
        final JSONMultipleInvestigationDetailsRequest jsonRequest = new JSONMultipleInvestigationDetailsRequest();
        jsonRequest.setInvestigationIDs(investigationIDs);
        serverRequestUtil.init(context, getInvestigationsOfflineDataResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS);
        serverRequestUtil.getInvestigationsOfflineData(jsonRequest);
    }

    /**
     * Runs every parse step inside one transaction on an I/O thread. It stops early when the
     * response is empty or the load was cancelled, and in that case reports failure.
     */
    private final ServerResponse getInvestigationsOfflineDataResponse = new ServerResponse() {
        @Override
        public void onServerResponse(HTTPResult result) {
            // onDataDownloaded comes from the base loader and is called before the response is
            // checked.
            onDataDownloaded(context);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            DMExecutors.ioThread(() -> Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {
                    final JSONObject jsonFormDetails = result.getJsonResponse();
                    if (jsonFormDetails != null && !isCancelled()) {
                        // This runs before the header and detail lists are stored, but inside the
                        // same transaction.
                        sharedPreferences.updateDownloadedIDs(investigationIDs);

                        // Configuration and the user's custom data are saved before any
                        // investigation data is parsed.
                        saveConfiguration(context, sharedPreferences, fileCacheUtil, configJSON, formHelpPreference, new NoOpOperationLogger());
                        saveUserCustomData(jsonFormDetails, sharedPreferences, username);

                        if (jsonFormDetails.has("investigationHeaderDetailsList")) {
                            // parseInvestigationsList also sends the all-investigations-loaded
                            // broadcast during this batch.
                            parseInvestigationsList(jsonFormDetails.optJSONArray("investigationHeaderDetailsList"));
                        }

                        if (jsonFormDetails.has("investigationDetailsList")) {
                            // The catch sits outside the loop, so one malformed element stops the
                            // remaining ones: with three details and a bad second one, only the
                            // first is stored.
                            try {
                                Gson gson = new Gson();
                                final JSONArray investigationDetailsList = jsonFormDetails.getJSONArray("investigationDetailsList");
                                for (int i = 0; i < investigationDetailsList.length(); i++) {
                                    JSONObject jsonInvestigationDetails = investigationDetailsList.getJSONObject(i);
                                    final String json = jsonInvestigationDetails.toString(2);
                                    final JSONInvestigationDetails jsonInvestigation = gson.fromJson(json, JSONInvestigationDetails.class);
                                    parseInvestigationDetails(jsonInvestigation, jsonInvestigationDetails.optJSONObject("externalFormData"), username);
                                }
                            } catch (JsonSyntaxException e) {
                                LogUtil.error(TAG, "Error converting InvestigationDetails json to value object '" + jsonFormDetails + "'.", e);
                            } catch (JSONException e) {
                                LogUtil.error(TAG, "Error parsing JSON '" + jsonFormDetails + "'.", e);
                            }
                        }

                        if (jsonFormDetails.has("visits")) {
                            VisitsLoader visitsLoader = new VisitsLoader(context, null, username);
                            // Visits in the response are parsed against today's date with the time
                            // removed.
                            visitsLoader.setVisitDate(DateUtil.getCurrentDateWithoutTime());
                            visitsLoader.parseServerResponse(jsonFormDetails);
                        }

                        if (jsonFormDetails.has("reminders")) {
                            RemindersLoader remindersLoader = new RemindersLoader(context, null);
                            remindersLoader.parseServerResponse(jsonFormDetails);
                        }

                        EmergencyCaseLoader emergencyCaseLoader = new EmergencyCaseLoader();
                        // Emergency cases are parsed on every successful response, with no key
                        // check here.
                        emergencyCaseLoader.parseEmergencyCasesResponse(jsonFormDetails);

                        // On success the progress bar is hidden and the broadcast is sent on the
                        // main looper once all parsing has finished.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                            broadcastAllInvestigationDetailsLoaded(true);
                        });
                    } else {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                        // On failure the broadcast is sent directly from the I/O thread, while
                        // hiding the bar is posted to the main looper.
                        broadcastAllInvestigationDetailsLoaded(false);
                    }
                }
            }));
        }
    };

    @Override
    String getOfflineFunctionName() {
        // Fixed name this loader gives its base class for the offline download function.
        return "getInvestigationsOfflineData_p";
    }

    /**
     * Fetches summaries for the given IDs and stores any array under data as header records, which
     * also sends the list-loaded broadcast. The caller's intent is broadcast afterwards, even when
     * the response is empty.
     */
    void loadMissingInvestigationSummaries(List<String> missingIds, final Intent intent) {
        ServerResponse summaryLoaderResponse = result -> {
            JSONObject investigationSummaries = result.getJsonResponse();
            if (investigationSummaries != null) {
                if (investigationSummaries.has("data")) {
                    parseInvestigationsList(investigationSummaries.optJSONArray("data"));
                }
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        };

        // Rebinds the shared request helper to this one-off callback before the summaries request
        // is sent.
        serverRequestUtil.init(context, summaryLoaderResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS);
        final JSONInvestigationSummariesRequest investigationSummariesRequest = new JSONInvestigationSummariesRequest();
        investigationSummariesRequest.setInvestigationIDs(missingIds);
        serverRequestUtil.getGetInvestigationSummaries(investigationSummariesRequest);
    }

    private void broadcastAllInvestigationDetailsLoaded(boolean success) {
        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent(BROADCAST_MULTIPLE_INVESTIGATIONS_DETAILS_LOADED);
        // Receivers read the outcome from the boolean SUCCESS extra.
        intent.putExtra(SUCCESS, success);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Callback for the moment one investigation's details are available, either already stored or
     * just parsed.
     */
    public interface InvestigationLoadedListener {
        void onLoaded(Investigation investigation);
    }
}
