/*
 * Fetches placement clients from the server, caches their JSON through PlacementClientLoader, and
 * announces results with local broadcasts. loadPlacementClients uses the cache when present and
 * otherwise sends a list request whose handler saves the data array. searchPlacementClients sends
 * a search whose handler inserts each result as a Client and broadcasts their internal case member
 * IDs. Both handlers work on the IO executor and post their broadcast to the main looper. One
 * BaseServerRequestUtil is shared, so init must come before each send to route the response to the
 * matching handler.
 */
package com.lanbedex.dm.framework.data;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.json.JSONClient;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Loads relevant placement records from the server.
 */
public class PlacementRecordLoader {
    public static final String BROADCAST_PLACEMENT_CLIENTS_LOADED = "placementClientsLoaded";
    public static final String BROADCAST_PLACEMENT_CLIENT_SEARCH_LOADED = "placementClientSearchLoaded";
    public static final String KEY_PLACEMENT_CLIENT_IDS = "placementClientIDs";
    private BaseServerRequestUtil serverRequestUtil;
    private final Context context;
    private final PlacementClientLoader placementClientLoader;
    private LanbedexSharedPreferences sharedPreferences;

    /**
     * Handles the list request; the loaded broadcast follows after success, a failed request or a
     * JSON parse error alike, so listeners hear back in each of these cases.
     */
    private ServerResponse placementClientsLoadedResponse = new ServerResponse() {
        @Override
        public void onServerResponse(HTTPResult httpResult) {
            DMExecutors.ioThread(() -> {
                if (httpResult.isSuccess()) {
                    try {
                        // Because this is a set, two identical client objects in one response are
                        // stored only once.
                        Set<String> placementClients = new HashSet<>();
                        // Expects the response body to hold the client array under "data"; a
                        // malformed body is logged and nothing is saved.
                        JSONArray clients = httpResult.getJsonResponse().getJSONArray("data");

                        for (int i = 0; i < clients.length(); i++) {
                            placementClients.add(clients.getJSONObject(i).toString());
                        }

                        // Saving replaces any earlier cache whole. An empty data array saves an
                        // empty set, which still marks the cache as loaded, so later calls to
                        // loadPlacementClients stop asking the server.
                        placementClientLoader.set(placementClients);
                    } catch (JSONException e) {
                        LogUtil.error("PlacementRecordLoader", "Error parsing placement clients response");
                    }
                } else {
                    // On failure nothing is saved, so the cache stays unloaded and
                    // loadPlacementClients will ask the server again next time.
                    LogUtil.error("PlacementRecordLoader", "Error fetching server response");
                }

                new Handler(Looper.getMainLooper()).post(() -> sendPlacementClientsLoadedBroadcast());
            });
        }
    };

    /**
     * Handles a search: each result is inserted as a Client and its internal case member ID
     * collected in response order for the broadcast.
     */
    private final ServerResponse searchResponse = new ServerResponse() {
        @Override
        public void onServerResponse(HTTPResult httpResult) {
            DMExecutors.ioThread(() -> {
                List<Long> clientIDs = new ArrayList<>();

                try {
                    // A failed response or a body without the data array yields no results.
                    JSONArray clients = httpResult.isSuccess() && httpResult.getJsonResponse() != null
                            ? httpResult.getJsonResponse().optJSONArray("data") : null;
                    if (clients == null) {
                        LogUtil.error("PlacementRecordLoader", "Error fetching server response");
                        clients = new JSONArray();
                    }
                    Gson gson = new Gson();

                    for (int i = 0; i < clients.length(); i++) {
                        JSONClient jsonClient = gson.fromJson(clients.getJSONObject(i).toString(), JSONClient.class);
                        Client client = Transaction.get(new Transaction.Getter<Client>() {
                            @Override
                            public Client get() throws Exception {
                                Client client = jsonClient.insertClient(context, false, sharedPreferences);
                                return client;
                            }
                        });

                        clientIDs.add(client.getInternalCaseMemberID());
                    }

                } catch (JSONException e) {
                    // IDs collected before a bad element are still broadcast; for example, a parse
                    // failure at index 2 sends the first two IDs.
                    LogUtil.error("PlacementRecordLoader", "Error parsing search response");
                }

                // notify view that clients have been loaded
                new Handler(Looper.getMainLooper()).post(() -> sendSearchClientsLoadedBroadcast(clientIDs));
            });
        }
    };

    @Inject
    public PlacementRecordLoader(BaseServerRequestUtil serverRequestUtil,
                                 Context context,
                                 PlacementClientLoader placementClientLoader,
                                 LanbedexSharedPreferences sharedPreferences) {
        this.serverRequestUtil = serverRequestUtil;
        this.context = context;
        this.placementClientLoader = placementClientLoader;
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Attempts to load the placement clients from the server.
     */
    public void loadPlacementClients() {
        // Runs on the IO executor because reading the cache parses and inserts every stored
        // client.
        DMExecutors.ioThread(() -> {
            // A request is made only when nothing is cached and the device is online. A cached
            // empty list, or being offline, goes straight to the broadcast, and listeners reading
            // the cache afterwards get null if nothing was ever saved.
            if (listCachedPlacementClients() == null && ConnectionUtil.getInstance().isOnline()) {
                serverRequestUtil.init(context, placementClientsLoadedResponse, null, HTTPExecutionMode.ASYNCHRONOUS);
                serverRequestUtil.sendListPlacementClientsRequest();
            } else {
                sendPlacementClientsLoadedBroadcast();
            }
        });
    }

    /**
     * Lists the cached placement clients or null if not previously fetched.
     * @return the cached clients, or null if none have been stored yet
     */
    public List<Client> listCachedPlacementClients() {
        if (placementClientLoader.isLoaded()) {
            return placementClientLoader.get();
        }

        return null;
    }

    /**
     * Searches server for placement clients using the given params.
     */
    public void searchPlacementClients(HashMap<String, String> params) {
        // Unlike loadPlacementClients, this always goes to the server with no cache or online
        // check, and its results are not saved to the placement cache.
        serverRequestUtil.init(context, searchResponse, null, HTTPExecutionMode.ASYNCHRONOUS);
        serverRequestUtil.sendPlacementClientsSearchRequest(params);
    }

    private void sendPlacementClientsLoadedBroadcast() {
        Intent clientsLoadedIntent = new Intent(BROADCAST_PLACEMENT_CLIENTS_LOADED);
        LocalBroadcastManager.getInstance(context).sendBroadcast(clientsLoadedIntent);
    }

    private void sendSearchClientsLoadedBroadcast(List<Long> internalIDs) {
        Intent clientSearchLoadedIntent = new Intent(BROADCAST_PLACEMENT_CLIENT_SEARCH_LOADED);

        // Intent extras take a primitive long array, so the boxed IDs are copied across; a list
        // holding 12 and 40 becomes {12, 40}.
        long[] internalIDsArray = new long[internalIDs.size()];
        for (int i = 0; i < internalIDs.size(); i++) {
            internalIDsArray[i] = internalIDs.get(i);
        }

        clientSearchLoadedIntent.putExtra(KEY_PLACEMENT_CLIENT_IDS, internalIDsArray);
        LocalBroadcastManager.getInstance(context).sendBroadcast(clientSearchLoadedIntent);
    }
}
