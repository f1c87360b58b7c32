/*
 * Requests the list of services from the server asynchronously, then parses the response's "data"
 * array on a new background thread into ServiceData objects with Gson. Services whose provider
 * location lacks coordinates are passed to LocationUtil so coordinates can be filled in. Before
 * parsing, the response's informational text is stored in CitizenSharedPreferences under the
 * services screen's key. Parsing ends by calling SelfServiceDataAccess.saveServices: the list with
 * true on success, or null with false when the response is null, has no "data", or any element
 * fails to parse.
 */
package com.lanbedex.selfservice.data;

import android.content.Context;
import android.widget.ProgressBar;

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.dm.framework.json.JSONLocation;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.LocationUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.selfservice.fragment.ServicesFragment;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ServicesLoader {

    private static final String TAG = "ProfileLoader";

    private final Context context;
    private final ProgressBar progressBar;

    /**
     * The callback starts a new thread, so parsing, Gson conversion and any location lookups run
     * off the thread that delivers the server result.
     */
    private final ServerResponse serverResponse = result -> new Thread(() -> parseServerResponse(result.getJsonResponse())).start();

    private static final String INFORMATIONAL_MESSAGE = "informationalText";

    public ServicesLoader(Context context, ProgressBar progressBar) {
        this.context = context;
        this.progressBar = progressBar;
    }

    public void loadServices() {
        // The request is sent in ASYNCHRONOUS mode, and the result reaches parseServerResponse
        // only through the serverResponse callback.
        new CitizenServerRequestUtil(context, serverResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS).sendServicesRequest();
    }


    public void parseServerResponse(JSONObject response) {

        // A response without a "data" key counts as a failed load, even if it carries
        // informational text.
        if (response != null && response.has("data")) {

            String informationalMessage = response.optString(INFORMATIONAL_MESSAGE);
            // The message is stored before parsing, so it is saved even when the list that follows
            // fails to parse.
            new CitizenSharedPreferences(context).setInformationalFor(ServicesFragment.INFORMATIONAL_KEY, informationalMessage);

            List<ServiceData> services;
            try {
                services = parseJSONForServices(response);
            } catch (RuntimeException e) {
                LogUtil.error(TAG, "Error loading services.", e);
                SelfServiceDataAccess.getInstance().saveServices(null, false);
                return;
            }
            SelfServiceDataAccess.getInstance().saveServices(services, true);

        } else {
            SelfServiceDataAccess.getInstance().saveServices(null, false);
        }
    }

    /**
     * Returns one ServiceData per element of the "data" array, in array order, or throws
     * RuntimeException if the array or any element cannot be read or converted.
     */
    private List<ServiceData> parseJSONForServices(JSONObject response) {

        List<ServiceData> services = new ArrayList<>();

        try {
            JSONArray serviceArray = response.getJSONArray("data");
            Gson gson = new Gson();
            for (int i = 0; i < serviceArray.length(); i++) {
                JSONObject jsonService = serviceArray.getJSONObject(i);
                // The element is re-serialised with an indent of 2, which both feeds Gson and
                // makes the logged JSON readable if conversion fails.
                String json = jsonService.toString(2);
                try {

                    ServiceData serviceData = gson.fromJson(json, ServiceData.class);
                    JSONLocation location = serviceData.getProvider().getLocation();

                    if (location != null) {
                        try {
                            // Only locations with no coordinates are passed to verifyLocation;
                            // locations that already have coordinates are left untouched.
                            if (location.getCoordinates() == null) {
                                LocationUtil.getInstance(context).verifyLocation(location);
                                serviceData.getProvider().setLocation(location);
                            }
                        } catch (Exception e) {
                            LogUtil.error(TAG, "Error generating coordinates.", e);
                        }
                    }

                    services.add(serviceData);

                } catch (JsonSyntaxException e) {
                    LogUtil.error(TAG, "Error converting json to value object '" + json + "'.", e);
                    // A single malformed element aborts the whole list, so this response is
                    // saved as a failed load.
                    throw new RuntimeException(e);
                }
            }

        } catch (JSONException e) {
            LogUtil.error(TAG, "Error parsing json response...", e);
            // Rethrowing unchecked lets parseServerResponse handle every parse failure through a
            // single catch.
            throw new RuntimeException(e);
        }

        return services;
    }
}
