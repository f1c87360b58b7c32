/*
 * Keeps the raw JSON of each placement client in one shared-preferences string set and turns the
 * entries back into Client records on demand. The set is written whole by set, removed by clear,
 * and the key's presence alone is what isLoaded reports.
 */
package com.lanbedex.dm.framework.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.json.JSONClient;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Loads and persists placement clients in shared preferences
 */
public class PlacementClientLoader {
    private static final String KEY_CLIENTS = "placementClients";
    private final SharedPreferences sharedPreferences;
    private final Context context;
    private LanbedexSharedPreferences lanbedexSharedPreferences;

    @Inject
    public PlacementClientLoader(Context context, SharedPreferences sharedPreferences, LanbedexSharedPreferences lanbedexSharedPreferences) {
        this.context = context;
        this.sharedPreferences = sharedPreferences;
        this.lanbedexSharedPreferences = lanbedexSharedPreferences;
    }

    public boolean isLoaded() {
        // A saved empty set still counts as loaded, since only the key's presence is checked.
        return sharedPreferences.contains(KEY_CLIENTS);
    }

    /**
     * Every stored string is parsed and passed through JSONClient.insertClient inside
     * Transaction.get, so each call runs insertClient again for every cached client. The list
     * follows the stored set's iteration order, not the server's order.
     */
    public List<Client> get() {
        List<Client> clients = new ArrayList<>();
        Set<String> clientStrings = sharedPreferences.getStringSet(KEY_CLIENTS, new HashSet<>());

        Gson gson = new Gson();
        for (String clientString : clientStrings) {
            JSONClient jsonClient = gson.fromJson(clientString, JSONClient.class);
            clients.add(Transaction.get(new Transaction.Getter<Client>() {
                @Override
                public Client get() throws Exception {
                    Client client = jsonClient.insertClient(context, false, lanbedexSharedPreferences);
                    return client;
                }
            }));
        }

        return clients;
    }

    public void set(Set<String> clients) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // later reads in this process see the new set.
        sharedPreferences.edit().putStringSet(KEY_CLIENTS, clients).apply();
    }

    public void clear() {
        sharedPreferences.edit().remove(KEY_CLIENTS).apply();
    }
}
