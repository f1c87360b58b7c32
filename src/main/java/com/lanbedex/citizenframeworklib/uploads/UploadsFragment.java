/*
 * Shows the user's upload history as a list, loaded through CitizenDataAccess and drawn by
 * UploadsAdapter, with a button that opens UploadsActivity to add an upload. Preferences are read
 * fresh on each call and decide whether the history counts as loaded, whether the button shows,
 * and whether a forced refresh is pending. While resumed, the fragment hands its adapter to
 * DocumentDownloadManager and listens for local "documentDownloaded" and "downloadStop"
 * broadcasts. onPause undoes both steps, so the two methods must stay paired.
 */
package com.lanbedex.citizenframeworklib.uploads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseDMListFragment;
import com.lanbedex.citizenframeworklib.common.SelfServiceFileCacheUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.data.models.UploadData;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.citizenframeworklib.ratings.AppRatingsController;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.DocumentDownloadManager;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.informational.InformationalContainer;

import java.util.List;

import javax.inject.Inject;

public class UploadsFragment extends BaseDMListFragment<UploadsAdapter, UploadData> {
    public static final String INFORMATIONAL_KEY = "uploads";

    /**
     * Argument key. When it is true, the button is hidden and informationals are disabled.
     */
    protected static final String HIDE_FAB = "hideFAB";

    /**
     * Set by initAdapter and null before that; the cached-list branch of onResume checks for null.
     */
    private UploadsAdapter adapter;
    @Inject
    CitizenDataAccess citizenDataAccess;

    public static UploadsFragment newInstance(boolean hideFAB) {
        UploadsFragment fragment = new UploadsFragment();

        Bundle args = new Bundle();
        args.putBoolean(HIDE_FAB, hideFAB);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // citizenDataAccess is filled only at this point, after super.onCreate. Anything that runs
        // inside the base onCreate still sees it as null.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
    }

    @Override
    public boolean isFabVisible() {
        // All three conditions must hold. With no arguments bundle at all, the last clause is
        // true, so the button depends only on the loaded state and the preference.
        return isDataLoaded() &&
                !new CitizenSharedPreferences(requireContext()).isDisableUploadsScreenFab() &&
                (getArguments() == null ||
                !getArguments().getBoolean(HIDE_FAB, false));
    }

    @Override
    public int getFABIconResID() {
        return R.drawable.ic_add;
    }

    @Override
    public String getFABContentDescription() {
        // Falls back to an empty string when the fragment or its context is not valid, so
        // getString is never called on a detached fragment.
        if(ViewUtil.isValidFragment(this) && ViewUtil.isValidContext(getContext())) {
            return getString(R.string.uploads_fab);
        }
        return "";
    }

    @Override
    public void onFABClick(View view) {
        // Local-data mode skips the online check, so the upload screen opens even while offline.
        if (ConnectionUtil.getInstance().isOnline() || BootstrapProperties.getInstance().useLocalData()) {
            UploadsActivity.launchUploadsActivity(this);
        } else {
            Toast.makeText(getContext(), R.string.uploads_offline_error, Toast.LENGTH_LONG).show();
        }
    }

    protected boolean shouldShowRequiredDocumentCategory() {
        return true;
    }

    /**
     * <p>Whether or not this fragment can be refreshed.</p>
     */
    @Override
    public boolean isFragmentRefreshable() {
        return true;
    }

    @Override
    protected boolean requiresConnectedAccount() {
        return false;
    }

    @Override
    public void loadDataFromServer(boolean forceRefresh) {
        // A forced refresh passes no progress bar, so only the non-forced load shows the
        // fragment's own bar.
        ProgressBar progressBar = forceRefresh ? null : getProgressBar();
        citizenDataAccess.loadUploads(forceRefresh, progressBar);
    }

    @Override
    public List<UploadData> getDataListToDisplay() {
        // Returns whatever CitizenDataAccess holds now; it does not start a load.
        return citizenDataAccess.listUploads();
    }

    @Override
    public UploadsAdapter initAdapter() {
        // The reference is kept so that onResume, the download manager and the stop receiver all
        // use this same adapter.
        adapter = new UploadsAdapter(getActivity(), shouldShowRequiredDocumentCategory());
        return adapter;
    }

    @Override
    public String getBroadcastAction() {
        return "UploadsLoaded";
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.uploads_empty_body);
    }

    @Override
    protected String getInformationalKey() {
        return INFORMATIONAL_KEY;
    }

    @Override
    protected ContentType getContentType() {
        return ContentType.LIST;
    }

    @Override
    public void onResume() {
        super.onResume();
        CitizenSharedPreferences prefs = new CitizenSharedPreferences(getContext());
        // While the fragment is resumed, the download manager holds this adapter; onPause clears
        // it again.
        DocumentDownloadManager.getInstance().setAdapter(adapter);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(requireContext());
        broadcastManager.registerReceiver(documentDownloadedReceiver, new IntentFilter("documentDownloaded"));
        broadcastManager.registerReceiver(downloadStopReceiver, new IntentFilter("downloadStop"));
        // If the history has never been loaded, onResume neither refreshes the list nor checks for
        // the ratings prompt.
        if (prefs.isUploadHistoryLoaded()) {
            if (prefs.isForceUploadsRefresh()) {
                // The load receiver is registered before the load starts, so a quick completion
                // broadcast is not sent while nothing is listening.
                registerDataLoadReceiver();
                loadDataFromServer(true);
                // The flag is cleared right after the request, so one flag setting causes one
                // forced reload.
                prefs.setForceUploadsRefresh(false);
            } else if (ViewUtil.isValidFragment(this) && adapter != null) {
                createAdapter();
                // Shows the cached list again without a network call, and updates the empty state
                // from that same list.
                List<UploadData> uploadDataList = getDataListToDisplay();
                adapter.submitList(uploadDataList);
                getRecyclerView().setAdapter(adapter);
                updateEmptyState(uploadDataList);
            }

            int minUploads = prefs.getMinUploadsForRating();
            int uploadCount = prefs.getUploadCount();
            FragmentActivity fragmentActivity = getActivity();
            // Offer the app ratings informational once after a successful upload
            if (uploadCount >= minUploads && fragmentActivity instanceof InformationalContainer && prefs.isLastUploadSuccess()) {
                // The flag is cleared before the prompt is shown. For example, with minUploads 3,
                // uploadCount 3 and a successful last upload, the prompt is offered once; on the
                // next resume the flag is false and it is skipped.
                prefs.setLastUploadSuccess(false);
                AppRatingsController.showAppRatingsInformationalIfNeeded(fragmentActivity);
            }
        }
    }

    @Override
    public boolean isDataLoaded() {
        CitizenSharedPreferences prefs = new CitizenSharedPreferences(getContext());
        return prefs.isUploadHistoryLoaded();
    }

    @Override
    public String getName() {
        return "Uploads";
    }

    @Override
    protected String getScreenID() {
        return "UPLOADS";
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching means the download manager keeps no reference to this adapter while the
        // fragment is paused.
        DocumentDownloadManager.getInstance().setAdapter(null);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(requireContext());
        broadcastManager.unregisterReceiver(documentDownloadedReceiver);
        broadcastManager.unregisterReceiver(downloadStopReceiver);
    }

    private final BroadcastReceiver downloadStopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every row is redrawn because no row identifier is read from the intent.
            adapter.notifyDataSetChanged();
        }
    };

    private final BroadcastReceiver documentDownloadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only downloads of type UPLOAD are handled. Any other type, or a missing extra (which
            // gives null), is ignored.
            DocumentDownloadManager.Downloadable.DownloadableType type = (DocumentDownloadManager.Downloadable.DownloadableType) intent.getSerializableExtra("downloadableType");
            if (DocumentDownloadManager.Downloadable.DownloadableType.UPLOAD == type) {
                // The list is reloaded first, and then the file is shared using the name,
                // extension and title taken from the intent extras.
                loadList();
                String documentFileName = intent.getStringExtra("documentFileName");
                String documentExtension = intent.getStringExtra("documentExtension");
                String title = intent.getStringExtra("documentTitle");

                SelfServiceFileCacheUtil fileCacheUtil = SelfServiceFileCacheUtil.getInstance();
                fileCacheUtil.shareInternalFile(getActivity(), documentFileName, documentExtension, title);
            }
        }
    };

    @Override
    protected boolean isInformationalEnabled() {
        // hasFAB stays true when there are no arguments. With arguments, a missing HIDE_FAB reads
        // as false, so informationals stay enabled.
        Bundle bundle = getArguments();
        boolean hasFAB = true;

        // No informationals when the FAB is hidden.
        if (bundle != null) {
            hasFAB = !getArguments().getBoolean(HIDE_FAB);
        }
        return hasFAB && super.isInformationalEnabled();
    }
}
