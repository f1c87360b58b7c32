/*
 * Fetches the dynamic screen items linked to one related record and saves them through
 * CitizenDataAccess. loadDynamicScreenItems stores the request's screen ID, related type and
 * related ID, then sends an asynchronous request. The serverResponse callback parses the data
 * array into items, tags each item with the stored related values, and saves the list along with a
 * success flag. When the device is offline, no request is sent and an empty list is saved with the
 * flag false.
 */
package com.lanbedex.citizenframeworklib.dynamic;

import android.content.Context;

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.db.DynamicScreenItem;
import com.lanbedex.dm.framework.db.relatables.DynamicScreenItemRelatable;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicScreenItemLoader {

    @Inject
    CitizenDataAccess citizenDataAccess;

    private final Context context;
    /**
     * Written just before each request and read by the callback when the response arrives. A later
     * call that starts before the earlier response is handled replaces the values that response
     * will be saved under.
     */
    private String screenID;
    private DynamicScreenItemRelatable.RELATABLE_TYPE relatedType;
    private String relatedID;

    /**
     * Runs on the response of each request and saves a result on both success and failure, so a
     * caller watching the stored data always gets an answer.
     */
    private final ServerResponse serverResponse = result -> {
        List<DynamicScreenItem> screenItems = new ArrayList<>();

        if (result.isSuccess()) {
            // Get "data" JSONArray
            JSONArray data = result.getJsonResponse().optJSONArray("data");

            Gson gson = new Gson();

            // A missing data array counts as zero items, so a successful response without it saves
            // an empty list marked as a success.
            int length = data == null ? 0 : data.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = data.optJSONObject(i);
                DynamicScreenItem screenItem = gson.fromJson(item.toString(), DynamicScreenItem.class);
                // The server's items do not carry the related record. Each one is tagged here so
                // it can be found later by that record.
                screenItem.setSORRelatedID(relatedID);
                screenItem.setRelatedType(relatedType);
                screenItems.add(screenItem);
            }
        }
        // On failure the list is empty and the flag is false, so the data layer can tell a failed
        // fetch apart from a successful empty one.
        citizenDataAccess.saveDynamicScreenItems(screenID, relatedType, relatedID, screenItems, result.isSuccess());
    };

    public DynamicScreenItemLoader(final Context context) {
        this.context = context;
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
    }

    public void loadDynamicScreenItems(final String screenID,
                                       final DynamicScreenItemRelatable.RELATABLE_TYPE relatedType,
                                       final String relatedID) {
        // Only the online path updates the shared fields. The offline path below passes its
        // arguments straight to the save call.
        if (ConnectionUtil.getInstance().isOnline()) {
            this.screenID = screenID;
            this.relatedType = relatedType;
            this.relatedID = relatedID;
            new CitizenServerRequestUtil(context, serverResponse, null, HTTPExecutionMode.ASYNCHRONOUS)
                .sendListDynamicScreenItemsRequest(screenID, relatedType.toString(), relatedID);
        } else {
            // Offline gives the same result as a failed request: an empty list with the success
            // flag false.
            citizenDataAccess.saveDynamicScreenItems(screenID, relatedType, relatedID, new ArrayList<>(), false);
        }
    }
}
