package com.lanbedex.dm.framework.json;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientLink;
import com.lanbedex.dm.framework.db.ClientLinkDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.PersonRelatable;
import com.lanbedex.dm.framework.interfaces.OnClientAddedListener;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.google.gson.Gson;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Add a Client to the Local datastore/cache and to the Server.
 */
public class AddClientLoader {

    private static final String TAG = "AddClientLoader";

    /**
     * Action sent through the local broadcast manager once the client and its link have been
     * stored.
     */
    public static final String BROADCAST_CLIENT_ADDED = "clientAdded";
    /**
     * Action sent when the server reply has no clientID; it carries a message extra only when the
     * failure is not a user error.
     */
    public static final String BROADCAST_CLIENT_ADD_FAILED = "clientAddFailed";


    /**
     * Broadcast message parameter name.
     */
    public static final String ERROR_MESSAGE = "message";

    /**
     * Analytics event tracking key
     */
    public static final String NEW_PERSON_REGISTERED = "NewPersonRegistered";

    @Inject
    BaseServerRequestUtil serverRequestUtil;

    @Inject
    AnalyticsTracker analyticsTracker;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    /**
     * The context of the calling screen.
     */
    private final Context context;

    /**
     * The {@link ProgressBar} that shows the progress/loading.
     */
    private final ProgressBar progressBar;

    /**
     * The {@link PersonRelatable} whose client relatable the new client is linked to. This is set as part of the
     * {@link #addClient(JSONObject, PersonRelatable, ClientRelatable)} method.
     */
    private PersonRelatable personRelatable;

    /**
     * Constructor. Use to initialise initial values to be used during the loading and parsing of the data.
     *
     * @param context     {@link Context} of the Screen creating this loader
     * @param progressBar {@link ProgressBar} that shall show progress for communication with server
     */
    public AddClientLoader(final Context context, ProgressBar progressBar) {
        // Injection must run before any injected field is used; addClient relies on
        // serverRequestUtil.
        InjectionWrapper.getInstance().getLanbedexComponent().inject(this);
        this.context = context;
        this.progressBar = progressBar;
    }

    /**
     * Add a new Client to the local database and sync with server.
     *
     * @param clientJson {@link JSONObject} containing the details of the Client to be added.
     */
    public void addClient(final JSONObject clientJson,
                          final PersonRelatable personRelatable,
                          final ClientRelatable clientRelatable) {
        // If copying fails, the request goes out with a null body.
        JSONObject requestObject = null;
        try {
            // Send a copy so later changes by the caller do not affect the request
            requestObject = new JSONObject(clientJson.toString());
        } catch (JSONException e) {
            LogUtil.error(TAG, e);
        }

        // Kept for the response callback, so a second addClient call before the reply arrives
        // replaces it.
        this.personRelatable = personRelatable;

        // The shared request utility is re-initialised on every call so that this loader's
        // callback receives the reply.
        serverRequestUtil.init(context, addClientResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS);
        serverRequestUtil.addNewClient(requestObject, clientRelatable);
    }

    /**
     * Callback for handling the server response. Performs all of the additional work that requires extra steps such as
     * saving the response data to the local cache.
     */
    private final ServerResponse addClientResponse = new ServerResponse() {
        @Override
        public void onServerResponse(HTTPResult responseObject) {
            JSONObject responseData = responseObject.getJsonResponse();
            // A reply without clientID is treated as a failure, whatever the HTTP status is.
            if (responseData != null && responseData.has("clientID")) {
                // The client, its screens, its custom data and its link are written in one
                // transaction.
                Transaction.run(new Transaction.Work() {
                    @Override
                    public void work() throws Exception {
                        // The JSON is re-parsed through Gson from an indented copy of the
                        // response.
                        JSONClient jsonClient = new Gson().fromJson(responseData.toString(2), JSONClient.class);
                        Client insertedClient = jsonClient.insertClient(context, true, sharedPreferences);
                        jsonClient.insertDynamicScreens();
                        jsonClient.insertCustomData();

                        ClientLink clientLink = new ClientLink();
                        clientLink.setClient(insertedClient);
                        clientLink.setMember(true);
                        // The new client is linked as a member of the person's own client
                        // relatable, with the role the server returned, which may be empty.
                        clientLink.setClientRelatable(personRelatable.getClientRelatable());
                        clientLink.setRole(responseData.optString("role"));
                        ClientLinkDao.getInstance().insert(clientLink);

                        // Tell a registered listener that a client has been added so that they can deal with any
                        // additional steps.
                        if (context instanceof OnClientAddedListener) {
                            // Only contexts that implement the listener are told; onBeforeAdd is
                            // never called here.
                            OnClientAddedListener listener = (OnClientAddedListener) context;
                            listener.onAfterAdd();
                        }

                        // Track the registration of a new person
                        analyticsTracker.trackEvent(NEW_PERSON_REGISTERED, new Bundle());

                        // The success broadcast is sent from inside the transaction work, after
                        // the link insert.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(BROADCAST_CLIENT_ADDED));
                    }
                });
            } else {
                Intent failIntent = new Intent(BROADCAST_CLIENT_ADD_FAILED);
                if (!responseObject.isUserError()) {
                    // For user errors no message is attached, so receivers must handle a missing
                    // extra.
                    failIntent.putExtra(ERROR_MESSAGE, context.getString(R.string.person_details_add_failure));
                }
                LocalBroadcastManager.getInstance(context).sendBroadcast(failIntent);
            }

        }
    };
}
