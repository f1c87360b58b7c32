/*
 * Base for loaders that bring in offline data. saveConfiguration wipes local state and the file
 * cache and then stores fresh configuration. The database and preference reset happens only when
 * the refresh flag is set. saveUserCustomData stores the unread message count and user custom
 * fields. onDataDownloaded and onParsingComplete notify a local broadcast and an optional
 * listener. cancelOperation sets a flag that makes saveConfiguration return early, and it cancels
 * network requests tagged with getOfflineFunctionName.
 */
package com.lanbedex.dm.framework.json;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.DynamicDataDAO;
import com.lanbedex.dm.framework.dynamic.User;
import com.lanbedex.dm.framework.logging.MultiOperationLogger;
import com.lanbedex.dm.framework.networking.NetworkRequestManager;
import com.lanbedex.dm.framework.networking.requests.OfflineDataRequest;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LocationUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.raltalor.collect.android.logic.FormHelpPreference;

public abstract class OfflineDataLoader {
    /**
     * Label used to log the start and end of the clearing step with the multi-operation logger.
     */
    private static final String LOG_OLD_DATA = "Clearing old data";

    /**
     * Set only by cancelOperation and never reset here, so a cancelled instance stays cancelled.
     */
    private boolean cancelled = false;

    /**
     * Optional listener; while it is null, the download and completion callbacks skip it.
     */
    private OfflineDataRequest.OfflineDataRequestListener dataLoadedListener;

    public OfflineDataLoader() {}

    protected void saveConfiguration(Context context, LanbedexSharedPreferences sharedPreferences, BaseFileCacheUtil fileCacheUtil, JSONObject configurationData, FormHelpPreference formHelpPreference, MultiOperationLogger mol) {
        // After cancellation nothing is cleared and no configuration is saved.
        if (cancelled) {
            return;
        }
        mol.logOperationStart(LOG_OLD_DATA);
        // clearLocalData only acts when the refresh flag is set, but the file cache below is
        // cleared on every call that gets past the cancel check.
        clearLocalData(context,  sharedPreferences, formHelpPreference);
        fileCacheUtil.clear();
        mol.logOperationEnd(LOG_OLD_DATA);
        // With null configuration data, the clearing still happens but no new configuration is
        // stored.
        if (configurationData != null) {
            sharedPreferences.saveConfiguration(configurationData, mol);
        }
    }

    protected void saveUserCustomData(JSONObject json, LanbedexSharedPreferences sharedPreferences, String userId) throws SQLException {
        JSONArray jsonArray;
        JSONObject jsonObject;
        if (json != null) {
            // -1 is the fallback when the key is missing or not numeric. Zero is a real count and
            // is stored, while any negative value leaves the stored count unchanged.
            int unreadMessagesCount = json.optInt("unreadMessagesCount", -1);
            if (unreadMessagesCount > -1) {
                sharedPreferences.setNewMessageNotificationCount(unreadMessagesCount);
            }
            jsonArray = json.optJSONArray("userCustomData");
            List<DynamicData> userCustomDataList = new ArrayList<>();
            // Every entry is parsed before anything is inserted. A missing fieldID or value throws
            // a RuntimeException before any row from this array is written.
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        jsonObject = jsonArray.getJSONObject(i);
                        DynamicData userCustomData = new DynamicData();
                        userCustomData.setFieldID(jsonObject.getString("fieldID"));
                        userCustomData.setValue(jsonObject.getString("value"));
                        // With a null user id, the custom data is stored without a relatable.
                        if (userId != null) {
                            userCustomData.setRelatable(new User(userId));
                        }
                        userCustomDataList.add(userCustomData);
                    } catch (JSONException e) {
                        throw new RuntimeException("Failed to parse user custom data.", e);
                    }
                }
            }
            if (!userCustomDataList.isEmpty()) {
                // Rows are inserted one at a time with no transaction here. If the third insert
                // throws SQLException, the first two stay stored.
                final DynamicDataDAO dynamicDataDAO = DynamicDataDAO.getInstance();
                for (DynamicData userCustomData : userCustomDataList) {
                    dynamicDataDAO.insert(userCustomData);
                }
            }
        }
    }

    protected void onDataDownloaded(Context context) {
        // The parsing-begin broadcast goes out before the listener's onDataLoaded is called.
        Intent dataReceivedBroadcast = new Intent("offlineDataParsingBegin");
        LocalBroadcastManager.getInstance(context).sendBroadcast(dataReceivedBroadcast);

        // The field is copied into a local so that the null check and the call use the same
        // reference.
        OfflineDataRequest.OfflineDataRequestListener listener = dataLoadedListener;
        if (listener != null) {
            listener.onDataLoaded();
        }
    }

    protected void onParsingComplete(boolean success)  {
        OfflineDataRequest.OfflineDataRequestListener listener = dataLoadedListener;
        if (listener != null) {
            listener.onRequestComplete(success);
        }
    }

    private void clearLocalData(Context context, LanbedexSharedPreferences sharedPreferences, FormHelpPreference formHelpPreference) {

        // Everything below runs only when a refresh was requested. The flag is set back to false
        // inside this block, so the next call does not clear again unless it is set anew.
        if (sharedPreferences.isRefreshLocalData()) {

            final DatabaseHelper databaseHelper = DatabaseHelper.getInstance();
            databaseHelper.clearDB();

            final LocationUtil locationUtil = LocationUtil.getInstance(context);
            locationUtil.clearExpiredCachedLocations();

            sharedPreferences.setInvestigationListLoaded(false);
            sharedPreferences.setRemindersLoaded(false);
            sharedPreferences.setRefreshLocalData(false);
            sharedPreferences.resetVisitsLoaded();
            sharedPreferences.setLastMessageDateTime(null);
            sharedPreferences.setMessagesLoaded(false);
            sharedPreferences.clearNewInvestigationIDs();
            sharedPreferences.clearNewIntakeIDs();
            sharedPreferences.clearConfigDateTime();
            sharedPreferences.clearIDsDownloadedForSession();

            // A null form help preference is allowed and simply skipped.
            if (formHelpPreference != null) {
                formHelpPreference.clear();
            }
        }
    }

    public void cancelOperation() {
        cancelled = true;
        // Only network requests tagged with the name returned by getOfflineFunctionName are
        // cancelled.
        NetworkRequestManager.getInstance().cancelRequestsWithTags(getOfflineFunctionName());
    }

    /**
     * Package-visible hook; a loader in this package that overrides it chooses the tag that
     * cancelOperation cancels.
     */
    String getOfflineFunctionName() {
        return "";
    }

    /**
     * Lets loaders in this package check for cancellation and stop their own work.
     */
    boolean isCancelled() {
        return cancelled;
    }

    public void setDataLoadedListener(OfflineDataRequest.OfflineDataRequestListener listener) {
        this.dataLoadedListener = listener;
    }
}
