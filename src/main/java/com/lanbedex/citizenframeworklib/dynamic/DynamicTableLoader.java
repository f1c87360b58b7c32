/*
 * Fetches dynamic table rows for one screen and related record and saves them through
 * CitizenDataAccess. loadDynamicTableData stores the screen ID, related type and related ID, then
 * sends an asynchronous request. The serverResponse callback parses the data array into
 * DynamicData objects, tags each one with the stored values, and saves the list along with a
 * success flag. No connectivity check is made, so the outcome of an offline request depends on how
 * the request helper reports the failure.
 */
package com.lanbedex.citizenframeworklib.dynamic;

import android.content.Context;

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicTableLoader {

    @Inject
    CitizenDataAccess citizenDataAccess;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    private final Context context;
    /**
     * Set on each load and read later by the callback. A second load that starts before the first
     * response is handled makes that response use the second load's values.
     */
    private String screenID;
    private DynamicDataRelatable.RelatableType relatedType;
    private String relatedID;

    /**
     * Saves on both outcomes. On failure the list is empty and the flag is false, so a failed
     * fetch can be told apart from a successful empty one.
     */
    private final ServerResponse serverResponse = result -> {
        List<DynamicData> dynamicDataList = new ArrayList<>();

        if (result.isSuccess()) {
            // Get "data" JSONArray
            JSONArray data = result.getJsonResponse().optJSONArray("data");

            Gson gson = new Gson();

            // A null data array becomes a length of zero, and the loop never runs.
            int length = data == null ? 0 : data.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = data.optJSONObject(i);
                DynamicData dynamicData = gson.fromJson(item.toString(), DynamicData.class);
                dynamicData.setSorRelatedID(relatedID);
                dynamicData.setRelatableType(relatedType);
                // Unlike the screen item loader, each row here is also tagged with its screen ID,
                // so stored rows can be told apart by screen.
                dynamicData.setScreenID(screenID);
                dynamicDataList.add(dynamicData);
            }
        }
        // The argument order is screen ID, related ID, then related type. This differs from the
        // screen item loader's save call, which puts the type before the ID.
        citizenDataAccess.saveDynamicTableData(screenID, relatedID, relatedType, dynamicDataList, result.isSuccess());
    };

    public DynamicTableLoader(final Context context) {
        this.context = context;
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
    }

    /**
     * relatedType must not be null, because its toString value goes into the request.
     */
    public void loadDynamicTableData(final String screenID,
                                       final DynamicDataRelatable.RelatableType relatedType,
                                       final String relatedID) {

        this.screenID = screenID;
        this.relatedType = relatedType;
        this.relatedID = relatedID;
        new CitizenServerRequestUtil(context, serverResponse, null, HTTPExecutionMode.ASYNCHRONOUS)
                .sendListDynamicTableItemsRequest(screenID, relatedType.toString(), relatedID);
    }
}
