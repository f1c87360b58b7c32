/*
 * Runs person searches and person detail lookups against the server and stores the results
 * locally. searchPersons sets up the shared request util with searchPersonsResponse and sends the
 * query. That callback parses on an IO thread and, in one transaction, replaces all stored persons
 * together with their allegation links and search custom data. It then broadcasts search-complete
 * on the main thread. getAdditionalSearchDetails either broadcasts details-loaded at once or
 * fetches details through getClientDetailsResponse, which stores the person and its cases first.
 * serverRequestUtil is re-initialised before every request, so the latest init decides which
 * callback receives the answer.
 */
package com.lanbedex.dm.framework.json;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.AllegationLinkDao;
import com.lanbedex.dm.framework.db.DynamicDataDAO;
import com.lanbedex.dm.framework.db.Person;
import com.lanbedex.dm.framework.db.PersonDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.AllegationRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.db.relatables.PersonRelatable;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class that loads client data from the server.
 */
public class PersonLoader {
    private final static String TAG = "PersonLoader";

    /**
     * Key of the results array in the search response.
     */
    private static final String DATA = "data";

    /**
     * Action names that receivers listen for to learn that a search or a details load has
     * finished.
     */
    public static final String BROADCAST_PERSON_SEARCH_COMPLETE = "personSearchComplete";
    public static final String BROADCAST_PERSON_DETAILS_LOADED = "personDetailsLoaded";

    /**
     * Filled by injection in the constructor. Both request kinds share it, which is why each one
     * calls init again with its own callback.
     */
    @Inject
    BaseServerRequestUtil serverRequestUtil;

    /**
     * Context
     */
    private final Context context;

    /**
     * View the progress bar should be shown on during download.
     */
    private final ProgressBar progressBar;

    /**
     * The parent of the search results returned by this class.
     */
    private PersonRelatable personRelatable;

    /**
     * Initializes the class.
     *
     * @param context     Context
     * @param progressBar View the progress bar should be shown on during the download.
     */
    public PersonLoader(Context context, ProgressBar progressBar) {
        // Injection has to run first so that serverRequestUtil is set before any request is made.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        this.context = context;
        this.progressBar = progressBar;
    }

    public void searchPersons(JSONObject json, PersonRelatable relatable) {

        // The request gets its own copy of the caller's JSON. If copying fails, the error is
        // logged and null is sent as the query. A null json argument throws NullPointerException
        // at toString.
        JSONObject jsonCopy = null;
        try {
            // Creates a copy of the original JSON.
            jsonCopy = new JSONObject(json.toString());
        } catch (JSONException e) {
            LogUtil.error(TAG, e);
        }

        // Stored so the async callback can attach each result to this parent's client relatable. A
        // later search replaces it.
        personRelatable = relatable;

        serverRequestUtil.init(context, searchPersonsResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS);

        String relatableType = null;
        String relatableIdentifier = null;

        // Without a relatable, both the type and the identifier are sent as null.
        if (relatable != null) {
            relatableType = relatable.getPersonRelatableType().toString();
            relatableIdentifier = relatable.getSORID();
        }

        serverRequestUtil.searchPersons(jsonCopy, relatableType, relatableIdentifier);
    }

    public void getAdditionalSearchDetails(final Person person, Map<String, String> searchCriteria) {
        // The person is refreshed from the database so that the details-loaded check sees stored
        // state, not a stale copy held by the caller.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                PersonDao.getInstance().refresh(person);
            }
        });

        // If details are already stored, or local data mode is on, no request is made and the
        // broadcast is sent straight away.
        if (person.isDetailsLoaded() || BootstrapProperties.getInstance().useLocalData()) {
            Intent detailsLoadedBroadcast = new Intent(BROADCAST_PERSON_DETAILS_LOADED);
            LocalBroadcastManager.getInstance(context).sendBroadcast(detailsLoadedBroadcast);
        } else {
            boolean online = ConnectionUtil.getInstance().isOnline();
            // When offline, a toast is shown and the method returns without any broadcast, so
            // details-loaded receivers are not notified.
            if (!online) {
                Toast.makeText(context, context.getString(R.string.messages_view_person_details_offline), Toast.LENGTH_SHORT).show();
                return;
            }

            JSONGetClientDetailsRequest jsonGetClientDetailsRequest = new JSONGetClientDetailsRequest();
            jsonGetClientDetailsRequest.setClientID(person.getSORID());
            jsonGetClientDetailsRequest.setSearchCriteria(searchCriteria);

            serverRequestUtil.init(context, getClientDetailsResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS);

            serverRequestUtil.getClientDetails(jsonGetClientDetailsRequest);
        }
    }

    private final ServerResponse searchPersonsResponse = new ServerResponse() {
        @Override
        public void onServerResponse(final HTTPResult result) {
            progressBar.setVisibility(View.VISIBLE);

            DMExecutors.ioThread(() -> {
                JSONObject searchPersons = result.getJsonResponse();
                List<Person> peopleList = new ArrayList<>();

                // A missing response or missing data key only hides the progress bar. Stored
                // persons are left as they were and no broadcast is sent.
                if (searchPersons == null || !searchPersons.has(DATA)) {
                    hideProgressBar();
                    return;
                }

                try {
                    final Gson gson = new Gson();
                    // Returns list of clients in JSON array.
                    final JSONArray resultsArray = searchPersons.getJSONArray(DATA);

                    Transaction.run(new Transaction.Work() {
                        @Override
                        public void work() throws Exception {
                            int resultsCount = resultsArray.length();

                            // All three deletes run before any insert in the same transaction, so
                            // the previous results are replaced as a whole. An empty results array
                            // leaves no persons and still leads to the search-complete broadcast.
                            PersonDao.getInstance().deleteAll();
                            AllegationLinkDao.getInstance().deleteForRelatable(AllegationRelatable.RELATABLE_TYPE.PERSON);
                            DynamicDataDAO.getInstance().deleteForRelatable(DynamicDataRelatable.RelatableType.CLIENT_SEARCH_ADDITIONAL_DETAILS);

                            for (int i = 0; i < resultsCount; i ++) {
                                // Each element is written back out as indented text so Gson can
                                // parse it into JSONPerson. An element that is not an object
                                // throws JSONException here.
                                String personJSON = resultsArray.getJSONObject(i).toString(2);

                                // Insert Persons.
                                try {
                                    // A malformed entry is logged and skipped; the remaining
                                    // entries are still inserted.
                                    JSONPerson jsonPerson = gson.fromJson(personJSON, JSONPerson.class);

                                    // Passes false here, while the details callback passes true to
                                    // the same method.
                                    Person person = jsonPerson.insertPerson(context, false);

                                    if (personRelatable != null) {
                                        person.setClientRelatable(personRelatable.getClientRelatable());
                                    }

                                    peopleList.add(person);

                                } catch (JsonSyntaxException e) {
                                    LogUtil.error(TAG, "Error converting Person json to value object '" + personJSON + "'.", e);
                                }

                            }
                        }
                    });

                    // Both posts go to the main looper in this order, so the progress bar is
                    // hidden before receivers get the broadcast.
                    hideProgressBar();

                    new Handler(Looper.getMainLooper()).post(() -> {
                        Intent searchCompleteBroadcast = new Intent(BROADCAST_PERSON_SEARCH_COMPLETE);

                        LocalBroadcastManager.getInstance(context).sendBroadcast(searchCompleteBroadcast);
                    });

                } catch (JSONException e) {
                    // Reached when the data value is not an array. The progress bar is hidden and
                    // no broadcast is sent.
                    LogUtil.error(TAG, "Exception parsing list of all search results returned from the server.", e);
                    hideProgressBar();
                }
            });
        }
    };

    private final ServerResponse getClientDetailsResponse = new ServerResponse() {
        @Override
        public void onServerResponse(HTTPResult result) {

            // A null response returns without a broadcast and leaves the progress bar as it was.
            JSONObject jsonObj = result.getJsonResponse();

            if (jsonObj == null) {
                return;
            }

            Gson gson = new Gson();
            try {
                // On a parse failure the error is logged and nothing is stored, but the
                // details-loaded broadcast below is still sent.
                final JSONSearchDetails client = gson.fromJson(jsonObj.toString(2), JSONSearchDetails.class);
                Transaction.run(new Transaction.Work() {
                    @Override
                    public void work() throws Exception {
                        // The case list is stored against the person just inserted, inside the
                        // same transaction.
                        Person person = client.insertPerson(context, true);
                        client.insertCaseList(context, person);
                    }
                });
            } catch (JSONException | JsonSyntaxException e) {
                LogUtil.error(TAG, e);
            }

            Intent detailsLoadedBroadcast = new Intent(BROADCAST_PERSON_DETAILS_LOADED);
            LocalBroadcastManager.getInstance(context).sendBroadcast(detailsLoadedBroadcast);
        }
    };

    /**
     * The view is only changed from the main looper. A null progress bar is allowed and skipped.
     */
    private void hideProgressBar() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
