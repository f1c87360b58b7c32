/*
 * Fetches a day's visits from the server when the device is online and that day is not marked
 * loaded, stores them locally, and tells listeners through a local broadcast that carries the date
 * in milliseconds. loadVisits picks the path: offline or already-loaded days go straight to the
 * broadcast, and otherwise an asynchronous request is sent whose reply parseServerResponse handles
 * inside a transaction. That parse replaces the day's stored visits through storeVisitsList,
 * creates placeholder cases or investigations for unknown related IDs, may start document
 * downloads, and marks the date loaded. It then either hands the broadcast intent to a case or
 * investigation loader that fetches the missing summaries, or sends it directly. A second path
 * chains loaders over local broadcasts to open a visit's detail screen once its case or
 * investigation details are loaded.
 */
package com.lanbedex.dm.framework.json;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.SelectedItem;
import com.lanbedex.dm.framework.db.Case;
import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.Investigation;
import com.lanbedex.dm.framework.db.InvestigationDao;
import com.lanbedex.dm.framework.db.NoteDao;
import com.lanbedex.dm.framework.db.Participant;
import com.lanbedex.dm.framework.db.ParticipantDAO;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.Visit;
import com.lanbedex.dm.framework.db.VisitDao;
import com.lanbedex.dm.framework.db.relatables.VisitRelatable;
import com.lanbedex.dm.framework.masterdetail.MasterDetailsFragment;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.ui.fragments.BaseTabbedDetailFragment;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.FragmentUtil;
import com.lanbedex.dm.framework.utils.LocationUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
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

/**
 * The injected fields below are package-private so the members injector can write them directly;
 * they are set only once the constructor's inject call has run.
 */
@SuppressWarnings({"WeakerAccess", "UnusedReturnValue"})
public class VisitsLoader
{
    private static final String TAG = "VisitsLoader";

    // Records which dates already have their visits loaded and supplies the extra relatable IDs
    // whose documents are preloaded.
    @Inject
    LanbedexSharedPreferences sharedPreferences;
    @Inject
    BaseFileCacheUtil fileCacheUtil;
    // Sends the list-visits request; the callback passed to init receives its reply.
    @Inject
    BaseServerRequestUtil serverRequestUtil;
    // Sent to the server as the related type of the visits request and passed on to the documents
    // loader.
    @Inject
    VisitRelatable.RELATABLE_TYPE parentType;
    // Builds the visit detail fragment that is shown once the related details are loaded.
    @Inject
    FragmentUtil fragmentUtil;

    // Action of the local broadcast telling listeners that a date's visits are available; the
    // extra named below holds that date as epoch milliseconds from Date.getTime.
    public static final String BROADCAST_DATA_LOADER_APPOINTMENTS = "DataLoaderAppointments";
    public static final String BROADCAST_DATA_LOADER_APPOINTMENTS_DATE = "dataLoaderAppointmentsDate";

    private final Context context;
    private final ProgressBar progress;
    private final String username;

    // Set before any load; sendBroadcast and parseServerResponse read it, so a null date there
    // throws on getTime or the date formatting.
    private Date visitDate;

    /**
     * Constructor.
     *
     * @param context  context.
     * @param progress progress.
     * @param username username.
     */
    public VisitsLoader(@NonNull Context context, @NonNull ProgressBar progress, @NonNull String username)
    {
        this.context = context;
        this.progress = progress;
        this.username = username;
        // Injection runs last, so every injected field is set before any load method can be called
        // on the new instance.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    public void setVisitDate(Date visitDate)
    {
        this.visitDate = visitDate;
    }

    /**
     * Determines if the Visits for the given date need to be loaded and loads
     * them if necessary. If not necessary (i.e. they're already loaded) the
     * broadcast is initiated to update the view.
     *
     * @param date Date of the visits to load.
     */
    public void loadVisits(@NonNull Date date)
    {
        // Stored so that the no-argument sendBroadcast and parseServerResponse overloads use this
        // same date.
        this.setVisitDate(date);
        // When offline the server is skipped entirely, so listeners see whatever visits are
        // already stored locally, possibly none.
        if (!ConnectionUtil.getInstance().isOnline())
        {
            LogUtil.info(TAG, "Device is offline, using local Visits for date: " + date.toString());
            sendBroadcast();
        }
        else
        {
            // A date is marked loaded only at the end of a parse that found a visits key, so a
            // missing or empty reply leaves it unmarked and the next online call asks the server
            // again.
            if (sharedPreferences.isVisitsLoadedForDate(date))
            {
                LogUtil.info(TAG, "Visits previously loaded for date: " + date.toString());
                sendBroadcast();
            }
            else
            {
                LogUtil.info(TAG, "Calling the server to load Visits for date: " + date.toString());
                progress.setVisibility(View.VISIBLE);

                // init must precede the request so the asynchronous reply reaches this request's callback.
                // The callback runs inside a transaction, so the whole response is stored or the
                // work is rolled back together.
                serverRequestUtil.init(context, result -> Transaction.run(new Transaction.Work()
                {
                    @Override
                    public void work() throws Exception
                    {
                        parseServerResponse(result.getJsonResponse(), date);
                    }
                }), null, HTTPExecutionMode.ASYNCHRONOUS);

                // The request carries the date as a JSONDateTime start together with the injected
                // parent type; the reply arrives later on the callback registered above.
                JSONListVisitsForDateRequest jsonObject = new JSONListVisitsForDateRequest();
                jsonObject.setStartDateTime(JSONDateTime.from(date));
                jsonObject.setRelatedType(parentType);

                serverRequestUtil.listVisitsForDate(jsonObject);
            }
        }
    }

    // Opens the detail panel for a visit only after its case or investigation details have been
    // fetched: a receiver waits for the VisitRelatedDetailsLoaded action that
    // loadVisitRelatedDetails relays, then swaps the panel with slide animations.
    public void goToVisitRelatableDetailScreen(Visit visit, VisitRelatable visitRelatable, MasterDetailsFragment masterDetailsFragment, ProgressBar progress)
    {
        BroadcastReceiver receiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                BaseTabbedDetailFragment visitDetailsFragment = fragmentUtil.getVisitDetailFragment(visit, visitRelatable, "VISITS", true);
                int enterSlideinResID = R.anim.slide_in_right, enterSlideoutResID = R.anim.slide_out_left, exitSlideinResID = R.anim.slide_in_left, exitSlideoutResID = R.anim.slide_out_right;
                // The receiver unregisters itself only after the panel has been updated; when the
                // fragment is not valid it stays registered and nothing is shown.
                if (ViewUtil.isValidFragment(masterDetailsFragment))
                {
                    masterDetailsFragment.updateDetailsPanel(visitDetailsFragment, enterSlideinResID, enterSlideoutResID, exitSlideinResID, exitSlideoutResID, false, true);
                    LocalBroadcastManager.getInstance(masterDetailsFragment.requireContext()).unregisterReceiver(this);
                }
            }
        };
        // Registering before the load starts means a receiver already exists when the relayed
        // broadcast is sent.
        Context context = masterDetailsFragment.requireContext();
        IntentFilter intentFilter = new IntentFilter("VisitRelatedDetailsLoaded");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
        // A new loader is built with the panel's context and the given progress bar, so this
        // instance's own context and progress bar play no part in this load.
        VisitsLoader visitsLoader = new VisitsLoader(context, progress, username);
        visitsLoader.loadVisitRelatedDetails(visitRelatable);
    }

    // Relays each type-specific completion broadcast as the common VisitRelatedDetailsLoaded
    // action, so callers wait on one action whatever the relatable type; only CASE and
    // INVESTIGATION are handled and any other type throws.
    public void loadVisitRelatedDetails(VisitRelatable visitRelatable)
    {
        if (visitRelatable.getVisitRelatableType().equals(VisitRelatable.RELATABLE_TYPE.CASE))
        {
            Case cas = (Case) visitRelatable;

            BroadcastReceiver receiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent intent)
                {
                    LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
                    // Unregistering first makes the receiver one-shot, so a later
                    // CaseDetailsLoaded broadcast is not relayed again.
                    broadcastManager.unregisterReceiver(this);

                    Intent visitRelatedDetailsLoadedIntent = new Intent("VisitRelatedDetailsLoaded");
                    broadcastManager.sendBroadcast(visitRelatedDetailsLoadedIntent);
                }
            };

            IntentFilter intentFilter = new IntentFilter("CaseDetailsLoaded");
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
            CasesLoader casesLoader = new CasesLoader(context, this.progress, username);
            casesLoader.loadCaseDetails(cas, true, null, false);
        }
        else if (visitRelatable.getVisitRelatableType().equals(VisitRelatable.RELATABLE_TYPE.INVESTIGATION))
        {
            Investigation investigation = (Investigation) visitRelatable;
            BroadcastReceiver receiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent intent)
                {
                    LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
                    broadcastManager.unregisterReceiver(this);

                    Intent visitRelatedDetailsLoadedIntent = new Intent("VisitRelatedDetailsLoaded");
                    broadcastManager.sendBroadcast(visitRelatedDetailsLoadedIntent);
                }
            };

            IntentFilter intentFilter = new IntentFilter("investigationDetailsLoaded");
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
            InvestigationLoader investigationLoader = new InvestigationLoader(context, this.progress, username);
            investigationLoader.loadInvestigationDetails(investigation, true, null, false);
        }
        else
        {
            throw new RuntimeException("Unrecognised visit related type: " + visitRelatable.getVisitRelatableType().toString());
        }
    }

    /**
     * @param jsonResponse JSON response from the server.
     * @throws SQLException If the process trips up whilst interacting what is stored locally.
     */
    public void parseServerResponse(JSONObject jsonResponse) throws SQLException
    {
        // For callers that hold only the reply; it uses the date from the last setVisitDate or
        // loadVisits call.
        parseServerResponse(jsonResponse, visitDate);
    }

    // Runs inside the transaction opened by the request callback in loadVisits. A reply without a
    // visits key still broadcasts, so listeners refresh from local data, but the date is not
    // marked loaded.
    private void parseServerResponse(JSONObject jsonResponse, Date date) throws SQLException
    {
        if (jsonResponse == null || !jsonResponse.has("visits"))
        {
            LogUtil.error(TAG, "No data returned from loadVisits server request, check server logs.");
            sendBroadcast(date);
        }
        else
        {
            List<JSONVisit> serverVisitList = parseJSONForVisits(jsonResponse);
            VisitRelatable.RELATABLE_TYPE relatedType = null;
            if (!serverVisitList.isEmpty())
            {
                // The first visit's type stands for the whole reply; valueOf throws
                // IllegalArgumentException if the string names no RELATABLE_TYPE constant. For
                // example "CASE" selects the case summary loader below.
                relatedType = VisitRelatable.RELATABLE_TYPE.valueOf(serverVisitList.get(0).getRelatedType());
            }
            // Returns only the related IDs that had no local case or investigation, that is the
            // placeholders just created.
            List<String> sorRelatedIDs = storeVisitsList(date, serverVisitList);

            // get all of the documents for the visits.
            List<String> relatableIds = new ArrayList<>();
            // Every visit's related ID is added, so two visits sharing one case add it twice; only
            // the preload loop below checks for IDs already present.
            for (JSONVisit visit : serverVisitList)
            {
                relatableIds.add(visit.getRelatedID());
            }

            // add in the related types that need to have documents preloaded
            for (String id : this.sharedPreferences.listDocumentRelatableIDsForInitialDownload())
            {
                if (!relatableIds.contains(id))
                {
                    relatableIds.add(id);
                }
            }

            // Documents are fetched only when the date is today.
            loadDocuments(relatableIds, date);
            sharedPreferences.setVisitsLoadedForDate(date);
            // When placeholders were created, the summary loader is handed the broadcast intent
            // instead of it being sent here; otherwise the broadcast goes out now.
            if (!sorRelatedIDs.isEmpty() && relatedType != null)
            {
                Intent broadcastIntent = getBroadcastIntent(date);
                switch (relatedType)
                {
                    case CASE:
                        new CasesLoader(context, this.progress, username).loadMissingCaseSummaries(sorRelatedIDs, broadcastIntent);
                        break;
                    case INVESTIGATION:
                        new InvestigationLoader(context, this.progress, username).loadMissingInvestigationSummaries(sorRelatedIDs, broadcastIntent);
                        break;
                    default:
                        break;
                }
            }
            else
            {
                sendBroadcast(date);
            }
        }
    }

    // Converts each element of the visits array separately, so an element Gson cannot map is
    // logged and dropped while the rest are kept, and an unreadable array gives an empty list.
    // Each element is re-serialised with toString(2), indented two spaces, before Gson parses it.
    private List<JSONVisit> parseJSONForVisits(JSONObject jsonResponse)
    {
        List<JSONVisit> returnItems = new ArrayList<>();
        try
        {
            JSONArray items = jsonResponse.getJSONArray("visits");
            Gson gson = new Gson();
            for (int i = 0; i < items.length(); i++)
            {
                JSONObject j = items.getJSONObject(i);
                String jsonStr = j.toString(2);
                try
                {
                    returnItems.add(gson.fromJson(jsonStr, JSONVisit.class));
                }
                catch (JsonSyntaxException e)
                {
                    LogUtil.error(TAG, "Error converting json to value object '" + jsonStr + "'.", e);
                }
            }
        }
        catch (JSONException e)
        {
            LogUtil.error(TAG, "Error parsing json response...", e);
        }
        return returnItems;
    }

    private void sendBroadcast()
    {
        sendBroadcast(visitDate);
    }

    // Posts to the main looper, so listeners receive the broadcast on the UI thread whatever
    // thread calls this.
    private void sendBroadcast(Date date)
    {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() ->
        {
            Intent localIntent = getBroadcastIntent(date);
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(localIntent);
        });
    }

    // The date goes in as epoch milliseconds; for example 1970-01-02T00:00Z becomes 86400000.
    private Intent getBroadcastIntent(Date date)
    {
        Intent localIntent =
                new Intent(BROADCAST_DATA_LOADER_APPOINTMENTS);
        localIntent.putExtra(BROADCAST_DATA_LOADER_APPOINTMENTS_DATE,
                date.getTime());
        return localIntent;
    }


    // Replaces the stored visits for visitDate: deleteForDate clears them first, then each server
    // visit is inserted in its own transaction. A visit whose related type is neither CASE nor
    // INVESTIGATION is still saved, without a relatable.
    private List<String> storeVisitsList(Date visitDate, List<JSONVisit> jsonVisits) throws SQLException
    {
        final List<String> relatedIDsToLoad = new ArrayList<>();
        VisitDao visitDao = VisitDao.getInstance();
        visitDao.deleteForDate(visitDate);

        for (JSONVisit visit : jsonVisits)
        {
            Transaction.run(new Transaction.Work()
            {
                @Override
                public void work() throws SQLException
                {
                    Visit v = new Visit();

                    v.setSORID(visit.getVisitID());
                    v.setUsername(visit.getUsername());

                    String relatedID = visit.getRelatedID();

                    if (visit.getRelatedType().equals(VisitRelatable.RELATABLE_TYPE.CASE.name()))
                    {
                        CaseDao caseDAO = CaseDao.getInstance();
                        Case cas = caseDAO.readAtMostOneBySORCaseID(relatedID);

                        // A missing case becomes a placeholder that holds only its SOR ID and is
                        // shown in the list, and its ID is returned so its summary can be fetched.
                        if (cas == null)
                        {
                            relatedIDsToLoad.add(relatedID);

                            cas = new Case();
                            cas.setSORID(relatedID);
                            cas.setShowInList(true);

                            caseDAO.insert(cas);
                        }

                        v.setVisitRelatable(cas);
                    }
                    else if (visit.getRelatedType().equals(VisitRelatable.RELATABLE_TYPE.INVESTIGATION.name()))
                    {
                        InvestigationDao investigationDAO = InvestigationDao.getInstance();
                        Investigation investigation = investigationDAO.readAtMostOneBySORID(visit.getRelatedID());

                        if (investigation == null)
                        {
                            relatedIDsToLoad.add(relatedID);
                            investigation = new Investigation();
                            investigation.setSORID(relatedID);

                            investigationDAO.insert(investigation);
                        }
                        v.setVisitRelatable(investigation);
                    }

                    v.setStartDateTime(visit.getStartDateTime());
                    v.setEndDateTime(visit.getEndDateTime());

                    // this handles looking up the sor ids for clients and participants and getting the
                    // processed list of selected items to save on the visit.
                    v.setWithClients(convertSorIDsToInternalIDs(visit.getWith()));

                    // save the location
                    JSONLocation jsonLocation = visit.getLocation();
                    if (jsonLocation != null)
                    {
                        LocationUtil locationUtil = LocationUtil.getInstance(context);
                        // The location is passed to verifyLocation before its address and
                        // coordinates are copied onto the visit.
                        locationUtil.verifyLocation(jsonLocation);
                        v.setAddress(jsonLocation.getAddress());

                        if (jsonLocation.hasCoordinates())
                        {
                            JSONCoordinates joc = jsonLocation.getCoordinates();
                            v.setLatitude(joc.getLatitude());
                            v.setLongitude(joc.getLongitude());
                        }
                    }

                    // save the note
                    String sorNoteID = visit.getNoteID();
                    if (sorNoteID != null)
                    {
                        v.setNote(NoteDao.getInstance().readExactlyOneBySORNoteID(sorNoteID));
                    }

                    visitDao.insert(v);

                    // Custom data is written after the insert, once the visit row exists.
                    visit.insertCustomData(v);
                }
            });
        }
        return relatedIDsToLoad;
    }

    // Keeps only entries with a non-empty string ID whose client or participant exists locally,
    // setting the internal ID and SOR ID on the same SelectedItem objects passed in, so the
    // caller's list items change too. Null input gives an empty list, and items of other types are
    // dropped. For example [CLIENT "c1" found, PARTICIPANT "p9" missing] yields a one-item list.
    public static ArrayList<SelectedItem> convertSorIDsToInternalIDs(List<SelectedItem> sorIDs)
    {
        ArrayList<SelectedItem> internalIDs = new ArrayList<>();
        if (sorIDs == null)
        {
            return internalIDs;
        }

        ClientDao clientDao = ClientDao.getInstance();
        ParticipantDAO participantDao = ParticipantDAO.getInstance();

        // All lookups share one transaction.
        Transaction.run(new Transaction.Work()
        {
            @Override
            public void work() throws Exception
            {
                for (int index = 0; index < sorIDs.size(); index++)
                {
                    final SelectedItem listItem = sorIDs.get(index);
                    String sorID = listItem.getStringID();
                    if (!StringUtil.isNullOrEmpty(sorID))
                    {
                        SelectedItem.Type type = listItem.getType();
                        if (type == SelectedItem.Type.CLIENT)
                        {
                            Client client = clientDao.readAtMostOneBySORID(sorID);

                            if (client != null)
                            {
                                listItem.setInternalID(client.getInternalID());
                                listItem.setID(client.getSORID());
                                internalIDs.add(listItem);
                            }
                        }
                        else if (type == SelectedItem.Type.PARTICIPANT)
                        {
                            Participant participant = participantDao.readAtMostOneBySORID(sorID);

                            if (participant != null)
                            {
                                listItem.setInternalID(participant.getInternalID());
                                listItem.setID(participant.getSorID());
                                internalIDs.add(listItem);
                            }
                        }
                    }
                }
            }
        });

        return internalIDs;
    }

    // Compares ISO date strings so that only the calendar date matters: documents load only when
    // the visits date is today, so a load for tomorrow's visits fetches none.
    public void loadDocuments(List<String> relatableIds, Date date)
    {
        String dateString = DateUtil.getISODateString(date);
        if (DateUtil.getISODateString(new Date()).equals(dateString))
        {
            DocumentsLoader documentsLoader = new DocumentsLoader(context);
            documentsLoader.loadDocuments(relatableIds, parentType);
        }
    }
}
