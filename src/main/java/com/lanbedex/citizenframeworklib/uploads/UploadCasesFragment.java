/*
 * Shows the list of cases and applications the user picks from before uploading. It has two modes.
 * With no parent in the arguments it shows the top-level list stored in shared preferences, and
 * pull-to-refresh asks CitizenDataAccess to reload the upload config. With a parent it shows that
 * parent's children and refresh is off. In top-level mode, a reload ends with an
 * "uploadConfigLoaded" local broadcast that calls loadData to rebuild the list; the fragment
 * listens for it only between onResume and onPause. Tapping a row hands the container to the host
 * activity, which must implement UploadCasesContainer.
 */
package com.lanbedex.citizenframeworklib.uploads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.data.models.UploadDataContainer;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.networking.AnalyticsScreen;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.views.CaptionView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

public class UploadCasesFragment extends Fragment implements AnalyticsScreen {

    /**
     * Rebuilds the list each time the upload config broadcast arrives. Because registration
     * happens in onResume and removal in onPause, a broadcast sent while the fragment is paused is
     * missed.
     */
    private final BroadcastReceiver configLoadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    /**
     * Only the presence of this key is checked, in onViewCreated, in the click listener and in
     * getName. Its presence decides nested mode.
     */
    private static final String KEY_PARENT = "parent";

    @Inject
    CitizenDataAccess citizenDataAccess;

    @Inject
    AnalyticsTracker analyticsTracker;

    /**
     * Rows from the last loadData call, taken either from preferences or from
     * parent.listChildren(). In top-level mode they are sorted in place before display.
     */
    private List<? extends UploadDataContainer> uploadCases;
    /**
     * Null in top-level mode. It is set from the arguments in onViewCreated and picks both the
     * data source and the activity title.
     */
    private UploadDataContainer parent;

    /**
     * Use this factory method to create a new instance of this fragment using the provided
     * parameters.
     *
     * @return A new instance of fragment UploadCasesFragment.
     */
    public static UploadCasesFragment newInstance(final UploadDataContainer uploadCase) {
        final UploadCasesFragment fragment = new UploadCasesFragment();
        // A null uploadCase leaves the fragment without an arguments bundle, so it opens in
        // top-level mode with refresh enabled.
        if (uploadCase != null) {
            final Bundle args = new Bundle();
            args.putParcelable(KEY_PARENT, uploadCase);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Inject fields. This must happen before onResume tracks the screen and before
        // a refresh calls citizenDataAccess.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_uploads_cases, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // Nested mode: the rows come from the parcelled parent, so there is nothing to refresh
        // from the network.
        if (getArguments() != null && getArguments().containsKey(KEY_PARENT)) {
            swipeRefreshLayout.setEnabled(false);
            parent = getArguments().getParcelable(KEY_PARENT);
            loadData();
        } else {
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setOnRefreshListener(() -> {
                // A refresh needs a connection unless local data is in use. Offline, the spinner
                // is stopped here. Online, the spinner keeps running until the broadcast reaches
                // loadData.
                if (!ConnectionUtil.getInstance().isOnline() && !BootstrapProperties.getInstance().useLocalData()) {
                    swipeRefreshLayout.setRefreshing(false);
                    showOfflineView();
                } else {
                    citizenDataAccess.loadUploadConfig(null);
                }
            });
            final CitizenSharedPreferences prefs = new CitizenSharedPreferences(getContext());
            // Until preferences report that cases and applications were loaded, the offline
            // caption stands in for the list.
            if (prefs.isUploadCasesAndApplicationsLoaded()) {
                loadData();
            } else {
                setTitle();
                showOfflineView();
            }
        }
    }

    private void showOfflineView() {
        // Each call removes older CaptionViews and inserts a new one at index 0.
        final FrameLayout emptyView = getView().findViewById(R.id.fragment_uploads_cases_empty);
        emptyView.removeAllViews();

        final CaptionView offlineView = new CaptionView(getContext());
        offlineView.setCaptionImage(R.drawable.no_network);
        offlineView.setCaptionText(R.string.list_offline_message);

        emptyView.addView(offlineView, 0);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void loadData() {
        final SwipeRefreshLayout swipeRefreshLayout = getView().findViewById(R.id.swipe_refresh_layout);
        // Stops a spinner left running by a pull-to-refresh, because a successful reload ends here
        // through the broadcast.
        swipeRefreshLayout.setRefreshing(false);

        final FrameLayout emptyView = getView().findViewById(R.id.fragment_uploads_cases_empty);
        final Context context = getContext();
        try {
            if (parent == null) {
                final CitizenSharedPreferences prefs = new CitizenSharedPreferences(context);
                uploadCases = prefs.listUploadCases();
            } else {
                uploadCases = parent.listChildren();
            }
        } catch (final JSONException e) {
            // Stored data that fails to parse is rethrown unchecked, so it ends the app instead of
            // showing an empty list.
            throw new RuntimeException(e);
        }

        // An empty result reuses the same caption container as the offline view, with its own
        // image and text.
        if (uploadCases.isEmpty()) {
            setTitle();
            emptyView.removeAllViews();
            final CaptionView offlineView = new CaptionView(getContext());
            offlineView.setCaptionImage(R.drawable.cases_empty);
            offlineView.setCaptionText(R.string.uploads_no_cases);

            emptyView.addView(offlineView, 0);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            setTitle();
            final RecyclerView list = getView().findViewById(R.id.fragment_uploads_cases_list);
            if (parent == null) {
                // Only the top-level list is ordered, alphabetically by display type. Children
                // keep the order returned by listChildren.
                Collections.sort(uploadCases, new UploadContainerOrderComparator());
            }
            list.setLayoutManager(new LinearLayoutManager(requireContext()));
            list.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
            UploadDataContainerAdapter.UploadDataContainerClickListener listener = container -> {
                final CitizenSharedPreferences prefs = new CitizenSharedPreferences(getContext());
                // Matches getName's test for nested mode. Selections made inside a parent leave
                // the stored type and subtype unchanged.
                if (getArguments() == null || !getArguments().containsKey(KEY_PARENT)) {
                    // Only set the upload type and subtype if this is an initial upload (i.e. they haven't selected a case/application first)
                    prefs.setUploadType(container.getType().toString().toLowerCase());
                    prefs.setUploadSubType(container.getCode());
                }
                nextScreen(container);
            };
            final UploadDataContainerAdapter adapter = new UploadDataContainerAdapter(context, listener);
            list.setAdapter(adapter);
            // Submits a new list copy rather than the field itself, because ListAdapter skips
            // diffing when it is given the list it already holds.
            adapter.submitList(new ArrayList<>(uploadCases));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceivers();
        // The screen name comes from getName, so nested and top-level visits are reported
        // separately.
        analyticsTracker.trackScreen(getName(), getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(configLoadedReceiver);
    }

    private void registerReceivers() {
        // The action string must match the one the config loader broadcasts, or the list never
        // refreshes after a pull.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(configLoadedReceiver, new IntentFilter("uploadConfigLoaded"));
    }

    private void setTitle() {
        // The title follows the parent field: the cases title when it is null, the clients title
        // otherwise.
        requireActivity().setTitle(parent == null ? R.string.uploads_cases_list_title : R.string.uploads_clients_list_title);
    }

    private void nextScreen(final UploadDataContainer container) {
        // Any host activity that does not implement UploadCasesContainer causes a RuntimeException
        // on the first row tap.
        if (getActivity() instanceof UploadCasesContainer) {
            ((UploadCasesContainer) getActivity()).onCaseSelected(container);
        } else {
            throw new RuntimeException("Parent must implement UploadCasesContainer");
        }
    }

    @Override
    public String getName() {
        // For example, a fragment created with a non-null container reports "UPLOAD_FOR", and one
        // created with null reports "UPLOAD_SELECT_CLIENT".
        return getArguments() != null && getArguments().containsKey(KEY_PARENT) ? "UPLOAD_FOR" : "UPLOAD_SELECT_CLIENT";
    }

    public interface UploadCasesContainer {
        void onCaseSelected(UploadDataContainer upload);
    }

    /**
     * Orders containers by their localized display type string. It reads getActivity() on each
     * comparison, so it is only used while the fragment is attached.
     */
    private class UploadContainerOrderComparator implements Comparator<UploadDataContainer> {
        @Override
        public int compare(UploadDataContainer o1, UploadDataContainer o2) {
            return o1.getDisplayType(getActivity()).compareTo(o2.getDisplayType(getActivity()));
        }
    }

}
