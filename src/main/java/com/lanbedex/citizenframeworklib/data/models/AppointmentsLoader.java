/*
 * Fetches the user's appointments and stores them. loadAppointments sends an asynchronous request
 * whose response callback feeds parseServerResponse. On a background thread, that method turns
 * each element of the "data" array into an AppointmentData, looks up coordinates from the address
 * when they are absent, saves the informational text to preferences, and passes the list to
 * citizenDataAccess with a success flag. citizenDataAccess is injected in the constructor, so
 * every instance has it before a response can arrive.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.widget.ProgressBar;

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.json.JSONCoordinates;
import com.lanbedex.dm.framework.json.JSONLocation;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.LocationUtil;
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

public class AppointmentsLoader {

    @Inject
    CitizenDataAccess citizenDataAccess;

    private static final String TAG = "AppointmentsLoader";

    private static final String INFORMATIONAL_MESSAGE = "informationalText";

    private final Context context;
    private final ProgressBar progressBar;

    /**
     * Response callback handed to each request; it forwards only the JSON body to
     * parseServerResponse.
     */
    private final ServerResponse serverResponse = response -> parseServerResponse(response.getJsonResponse());

    public AppointmentsLoader(Context context, ProgressBar progressBar) {
        this.context = context;
        this.progressBar = progressBar;

        // Fills citizenDataAccess, which both the success path and the failure paths of
        // parseServerResponse write to.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
    }

    public void loadAppointments() {
        CitizenServerRequestUtil requestUtil = new CitizenServerRequestUtil(context, serverResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS);
        requestUtil.sendAppointmentsRequest();
    }

    public void parseServerResponse(JSONObject response) {
        // A null response or one without "data" is reported as a failure right away on the calling
        // thread, without a background hop.
        if (response != null && response.has("data")) {
            // Deserialising and address lookup run on the I/O executor, off the thread that
            // delivered the response.
            DMExecutors.ioThread(() -> {
                List<AppointmentData> appointments;
                try {
                    appointments = parseJSONForAppointments(response);
                } catch (RuntimeException e) {
                    LogUtil.error(TAG, "Error parsing appointments.", e);
                    citizenDataAccess.saveAppointments(null, false);
                    return;
                }
                // optString gives an empty string when the key is missing, so the stored text is
                // cleared rather than left stale.
                String info = response.optString(INFORMATIONAL_MESSAGE);
                CitizenSharedPreferences preferences = new CitizenSharedPreferences(context);
                preferences.setInformationalFor("appointments", info);
                citizenDataAccess.saveAppointments(appointments, true);
            });
        } else {
            citizenDataAccess.saveAppointments(null, false);
        }
    }

    private List<AppointmentData> parseJSONForAppointments(JSONObject rootResponseObj) {
        List<AppointmentData> appointments = new ArrayList<>();
        try {
            JSONArray dataArr = rootResponseObj.getJSONArray("data");
            // Date fields in the appointment JSON must use the year-month-day pattern for Gson to
            // read them.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
            for (int i = 0; i < dataArr.length(); i++) {
                JSONObject apptObj = dataArr.getJSONObject(i);
                // The indented form is deserialised and also appears in the error log, which makes
                // a bad element easier to read there.
                String stringToDeserialize = apptObj.toString(2);
                try {
                    AppointmentData appt = gson.fromJson(stringToDeserialize, AppointmentData.class);

                    LocationData locationData = appt.getLocation();
                    if (locationData != null) {
                        // Address lookup is attempted only when the server sent no coordinates; if
                        // it fails or finds nothing, the appointment is still added without them.
                        if (locationData.getCoordinates() == null) {
                            try {
                                // Resolve missing coordinates from the address
                                JSONLocation loc = new JSONLocation();
                                loc.setAddress(locationData.getAddress());

                                LocationUtil.getInstance(context).verifyLocation(loc);

                                JSONCoordinates coordinateObj = loc.getCoordinates();
                                if (coordinateObj != null) {
                                    // The constructor takes longitude before latitude; image ID
                                    // and address are carried over unchanged.
                                    locationData = new LocationData(coordinateObj.getLongitude(), coordinateObj.getLatitude(), locationData.getImageBinaryID(), locationData.getAddress());
                                    appt.setLocation(locationData);
                                }
                            } catch (Exception e) {
                                LogUtil.error(TAG, "Error generating coordinates.", e);
                            }
                        }
                    }
                    appointments.add(appt);
                } catch (JsonSyntaxException e) {
                    LogUtil.error(TAG, "Error converting json to value object '" + stringToDeserialize + "'.", e);
                    // Rethrowing stops the loop, so later elements are never parsed.
                    throw new RuntimeException(e);
                }
            }
        } catch (JSONException e) {
            LogUtil.error(TAG, "Error parsing json response...", e);
            // A missing or non-array "data" value, or a non-object element, ends parsing here.
            throw new RuntimeException(e);
        }
        return appointments;
    }
}
