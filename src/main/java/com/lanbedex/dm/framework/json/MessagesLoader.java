/*
 * Provides the message list to the screens: it serves the messages already cached, or, when
 * nothing is cached and the device is online, fetches them from the server and stores them. Every
 * outcome ends in a local broadcast whose extra tells listeners whether it succeeded. loadMessages
 * starts the flow. The server reply arrives through the serverResponse callback, which runs
 * parseServerResponse on the IO executor. That method inserts the messages in one transaction,
 * adding geocoded coordinates where only an address is given, and sets the loaded flag so that
 * later calls take the cached path.
 */
package com.lanbedex.dm.framework.json;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.db.Message;
import com.lanbedex.dm.framework.db.MessageDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LocationUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagesLoader {

    /**
     * Boolean extra on BROADCAST_MESSAGES_LOADED; true means messages are ready to read.
     */
    public static final String KEY_SUCCESS = "success";

    public static final String BROADCAST_MESSAGES_LOADED = "messagesLoaded";
    private static final String COORDINATES = "coordinates";
    private static final String LOCATION = "location";
    private static final String ADDRESS = "address";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";

    private static final String TAG = "MessagesLoader";

    /**
     * Response key whose non-empty value is saved to preferences before the messages are parsed.
     */
    private static final String LAST_MESSAGE_DATE_TIME = "lastMessageDateTime";

    /**
     * Both injected fields are null until the constructor's inject call, so nothing may use them
     * before construction ends.
     */
    @Inject
    BaseServerRequestUtil serverRequestUtil;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    private final Context context;

    private final ProgressBar progressBar;

    /**
     * The progress bar is only handed to the request utility when a fetch is started.
     */
    public MessagesLoader(Context context, ProgressBar progressBar) {
        this.context = context;
        this.progressBar = progressBar;
        //Setup the injection component to get dependencies.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(MessagesLoader.this);
    }

    /**
     * Field initializers run before the constructor body, so this callback exists before
     * injection. It is not invoked until a request is sent, and by then injection has finished.
     * Parsing is moved to the IO executor because it does database writes.
     */
    private final ServerResponse serverResponse = result -> DMExecutors.ioThread(() -> {
        parseServerResponse(result.getJsonResponse());
    });

    /**
     * When online, all stored messages are marked read and both notification counters are cleared
     * first, whichever branch follows.
     */
    public void loadMessages() {

        boolean isOnlineMode = ConnectionUtil.getInstance().isOnline();

        if (isOnlineMode) {
            Transaction.run(new Transaction.Work() {

                @Override
                public void work() throws Exception {
                    MessageDao.getInstance().markAllAsRead();
                }
            });
            sharedPreferences.setNewMessageNotificationCount(0);
            sharedPreferences.resetNewNotificationMessagess();
        }

        // The cached path reports success only when online, so offline callers get false even
        // though cached messages exist.
        if (sharedPreferences.isMessagesLoaded()) { // Messages already cached - so return cached messages
            sendBroadcast(isOnlineMode);
        } else if (isOnlineMode) {
            serverRequestUtil.init(context, serverResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS);
            serverRequestUtil.sendListMessagesRequest();
        } else {
            sendBroadcast(false);
        }
    }

    /**
     * Expects an object with a data array. A null object reports failure. A missing or malformed
     * data array throws a RuntimeException before any broadcast, so listeners get nothing in that
     * case.
     */
    public void parseServerResponse(JSONObject jsonObject) {
        if (jsonObject == null) {
            sendBroadcast(false);
            return;
        }

        final MessageDao messageDao = MessageDao.getInstance();

        // optString with a null fallback returns null when the key is absent, and the empty check
        // skips saving in that case.
        String dateTime = jsonObject.optString(LAST_MESSAGE_DATE_TIME, null);
        if (!StringUtil.isNullOrEmpty(dateTime)) {
            sharedPreferences.setLastMessageDateTime(dateTime);
        }

        try {
            final JSONArray messagesArray = jsonObject.getJSONArray("data");
            // Only fields marked with @Expose on Message are filled from the JSON.
            final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            final int length = messagesArray.length();
            Transaction.run(new Transaction.Work() {

                @Override
                public void work() throws Exception {
                    // All messages go into one transaction together with their geocoding lookups.
                    for (int i = 0; i < length; i++) {
                        JSONObject messageJson = messagesArray.getJSONObject(i);
                        // The text, indented by 2 spaces, is used both for Gson and for the error
                        // log.
                        String messageJsonText = messageJson.toString(2);
                        try {
                            Message message = gson.fromJson(messageJsonText, Message.class);

                            // Each message must have a details object, or getJSONObject throws
                            // inside the transaction.
                            JSONObject detailsObject = messageJson.getJSONObject("details");
                            // Geocoding runs only when preferences enable it and the details hold
                            // a location.
                            if (detailsObject.has(LOCATION) && sharedPreferences.isGeocodingEnabled()) {
                                JSONObject locationObject = detailsObject.getJSONObject(LOCATION);

                                // A location that already has coordinates is left alone; only an
                                // address without coordinates is geocoded.
                                if (locationObject.has(ADDRESS) && !locationObject.has(COORDINATES)) {
                                    JSONLocation jsonLocation = new JSONLocation();
                                    jsonLocation.setAddress(locationObject.getString(ADDRESS));
                                    // Coordinates are read back from jsonLocation after this
                                    // lookup.
                                    LocationUtil.getInstance(context).verifyLocation(jsonLocation);

                                    JSONObject coordinatesObject = new JSONObject();
                                    JSONCoordinates coordinates = jsonLocation.getCoordinates();
                                    // If no coordinates come back, an empty coordinates object is
                                    // still stored, so the stored details always carry that key
                                    // once a lookup was tried.
                                    if (coordinates != null) {
                                        coordinatesObject.put(LONGITUDE, coordinates.getLongitude());
                                        coordinatesObject.put(LATITUDE, coordinates.getLatitude());
                                    }
                                    locationObject.put(COORDINATES, coordinatesObject);
                                    detailsObject.put(LOCATION, locationObject);
                                }
                            }
                            // The details are set from the JSON object, not by Gson, so any
                            // geocoded coordinates end up on the stored message.
                            message.setDetails(detailsObject);
                            messageDao.insert(message);
                        } catch (JsonSyntaxException e) {
                            LogUtil.error(TAG, "Error converting json to value object '" + messageJsonText + "'.", e);
                            throw new RuntimeException(e);
                        }
                    }
                }

            });
            // Set only after Transaction.run returns, so following loadMessages calls use the
            // cache instead of fetching again.
            sharedPreferences.setMessagesLoaded(true);
        } catch (JSONException e) {
            throw new RuntimeException("Error parsing Messages from server.", e);
        }
        // Reached only after a successful parse, so this broadcast always reports true.
        sendBroadcast(true);
    }

    /**
     * Posts to the main looper, so receivers run on the UI thread whether this is called from the
     * IO executor or from the UI.
     */
    private void sendBroadcast(boolean success) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent intent = new Intent(BROADCAST_MESSAGES_LOADED);
            intent.putExtra(KEY_SUCCESS, success);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        });
    }

}
