/*
 * A tab list fragment that loads its data while the parent's swipe refresh and a progress bar are
 * shown, and that shows a dismissible informational banner above the list. loadAdapter either
 * starts a load, when data is missing and the device is online, or fills the adapter right away. A
 * load is expected to end with a local broadcast of the subclass's action; the receiver,
 * registered between onStart and onStop, answers it with another loadAdapter call and
 * onEndDataRefresh. onEndDataRefresh stops refreshing, reads the banner text and show flag from
 * CitizenSharedPreferences, updates the banner and sends two broadcasts. Banners live in a
 * LinearLayout and are found by their tag.
 */
package com.lanbedex.citizenframeworklib.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.adapters.BaseDetailAdapter;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabListFragment;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.views.informational.InformationalContainer;
import com.lanbedex.dm.framework.views.informational.InformationalView;

import java.util.Locale;

/**
 * Base fragment class for {@link BaseDetailTabListFragment
 * BaseDetailTabListFragment} which allows to load fragment data hidden behind swipe refresh layout
 * of the parent container. This fragment also hides/shows progress bar, and also waits for fragment
 * data loaded broadcast before it hides progress bar and informationals.
 */
 public abstract class CitizenDetailsTabListFragment extends BaseDetailTabListFragment implements InformationalContainer {

    /**
     * Passed to postDelayed, so the value is in milliseconds: the banner appears 0.8 s after a
     * refresh ends.
     */
    private static final int INFORMATIONAL_DELAY = 800; // delay for informational animation
    /**
     * Action sent at the end of every onEndDataRefresh.
     */
    public static final String BROADCAST_INFORMATIONAL_CHANGE = "broadcastInformationalChange";


    private SwipeRefreshLayout swipeRefreshLayout;
    private ViewGroup emptyViewContainer;
    /**
     * Empty view inflated into emptyViewContainer; it is used for non-default empty states in
     * place of the base class's emptyView.
     */
    private EmptyView customEmptyView;

    /**
     * Banner text from the last onEndDataRefresh. It is null until the first refresh ends, which
     * keeps showInformationalButton false until then.
     */
    private String informationalMessage;

    /**
     * Container that holds informational items
     */
    private LinearLayout informationalContainer;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        informationalContainer = view.findViewById(R.id.fragment_list_informational_container);

        swipeRefreshLayout = view.findViewById(R.id.fragment_list_refresh);
        swipeRefreshLayout.setEnabled(true);
        // Pull to refresh calls loadData with forceRefresh set to true.
        swipeRefreshLayout.setOnRefreshListener(() -> loadData(true));

        emptyViewContainer = view.findViewById(R.id.fragment_detail_tab_list_custom_empty);
        // The layout is attached to the container, so the returned view is the container itself
        // and the empty view is looked up inside it.
        View emptyViewInflated = LayoutInflater.from(requireContext()).inflate(R.layout.empty_list, emptyViewContainer, true);
        customEmptyView = emptyViewInflated.findViewById(R.id.empty_view);

        // The views above are assigned before the base setup runs, so methods here that the base
        // class may call already see them.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * List client informational
     */
    protected abstract String getInformationalKey();

    protected abstract void loadData(final  boolean forceRefresh);

    protected abstract String getDataLoadedBroadcastAction();

    protected abstract boolean isDataLoaded();

    public void onEndDataRefresh() {
        initEmptyView();
        swipeRefreshLayout.setRefreshing(false);

        final String informationalKey = getInformationalKey();
        // A new preferences object is built from the context on every call rather than injected.
        CitizenSharedPreferences citizenSharedPreferences = new CitizenSharedPreferences(requireContext());

        informationalMessage = citizenSharedPreferences.getInformationalFor(informationalKey);
        boolean showInformational = citizenSharedPreferences.showInformationalFor(informationalKey);

        if (!StringUtil.isNullOrEmpty(informationalMessage)) {
            // A new banner view is inflated on every refresh. If a banner with this key already
            // exists, addInformational keeps the old one and drops this one, and the listener and
            // text below go to the existing view because they look it up by key.
            InformationalView informationalView = (InformationalView) LayoutInflater.from(getContext())
                    .inflate(R.layout.activity_navigation_informational, getViewGroup(), false);

            // The Hide button only hides the view with animation. Storing the hidden state is left
            // to the listener set below, which writes false to the show flag.
            informationalView.addButton(getString(R.string.informational_hide), (view) -> informationalView.hide(true));
            addInformational(informationalKey, informationalView);
            setInformationalListener(informationalKey, citizenSharedPreferences);
            setInformationalText(informationalKey, informationalMessage);

            // When the stored flag is false, the banner is filled but left hidden, and
            // showListInformational can still open it.
            if (showInformational) {
                // show the informational after a short delay
                new Handler(Looper.getMainLooper()).postDelayed(() -> showInformational(informationalKey, true), INFORMATIONAL_DELAY);
            }
        } else {
            // With no message, a banner still visible from an earlier refresh is hidden with
            // animation. Its listener is attached first so that the hide can be stored in
            // preferences.
            if (isInformationalDisplayed(informationalKey)) {
                setInformationalListener(informationalKey, citizenSharedPreferences);
                hideInformational(informationalKey, true);
            }
        }
        Intent intent = new Intent(BROADCAST_INFORMATIONAL_CHANGE);
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
        // A second action string is sent the same way, with no extras.
        intent = new Intent("updateFABIcon");
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
        // Hides the progress bar that loadAdapter shows while a load runs; this line is reached
        // after both successful and failed loads.
        ProgressBar progressBar = requireView().findViewById(R.id.fragment_detail_progress);
        progressBar.setVisibility(View.GONE);
    }


    /** Informational Container **/

    @Override
    public void toggleInformational(String key, boolean animated) {
        // Hides a visible banner and shows a hidden one; an unknown key is ignored.
        final InformationalView informationalView = getInformational(key);
        if (informationalView == null) {
            return;
        }
        if (informationalView.getVisibility() == View.VISIBLE) {
            hideInformational(key, animated);
        } else {
            showInformational(key, animated);
        }
    }

    @Override
    public void hideInformational(String key, boolean animated) {
        final InformationalView informationalView = getInformational(key);
        if (informationalView != null) {
            informationalView.hide(animated);
        }
    }

    @Override
    public void showInformational(String key, boolean animated) {
        final InformationalView informationalView = getInformational(key);
        if (informationalView != null) {
            informationalView.show(animated);
        }
    }

    @Override
    public void setInformationalText(String key, String text) {
        final InformationalView informationalView = getInformational(key);
        if (informationalView != null) {
            informationalView.setText(text);
            // Setting empty text on a visible banner hides it with animation rather than leaving
            // an empty banner on screen.
            if (StringUtil.isNullOrEmpty(text) && informationalView.getVisibility() == View.VISIBLE) {
                informationalView.hide(true);
            }
        }
    }

    @Override
    public boolean isInformationalDisplayed(String key) {
        final InformationalView informationalView = getInformational(key);
        return informationalView != null && informationalView.getVisibility() == View.VISIBLE;
    }

    private void setInformationalListener(String key, CitizenSharedPreferences citizenSharedPreferences) {
        // When the view invokes this listener, it writes false for the key, so the next
        // onEndDataRefresh leaves that banner hidden.
        setInformationalListener(key, () -> citizenSharedPreferences.setShowInformationalFor(key, false));
    }

    @Override
    public void setInformationalListener(String key, InformationalView.InformationalListener listener) {
        final InformationalView informationalView = getInformational(key);
        if (informationalView != null) {
            informationalView.setInformationalListener(listener);
        }
    }

    /**
     * Scans the container's children in order and returns the first child whose tag equals the key
     * and which is an InformationalView. It returns null otherwise, and the other banner methods
     * treat null as nothing to do.
     */
    private InformationalView getInformational(String key) {
        for (int i = 0, size = informationalContainer.getChildCount(); i < size; i++) {
            final View child = informationalContainer.getChildAt(i);
            if (!child.getTag().equals(key)) {
                continue;
            }
            if (child instanceof InformationalView) {
                return (InformationalView) child;
            }
        }
        return null;
    }

    /**
     * End of Informational Container */

    @Override
    protected void loadAdapter() {
        // Example: on first open while online with nothing loaded, the progress bar is shown and a
        // non-forced load starts, and the adapter is filled later from the broadcast receiver.
        // When offline or already loaded, the adapter is filled at once and the refresh ends
        // straight away.
        if (!isDataLoaded() && ConnectionUtil.getInstance().isConnected()) {
            ProgressBar progressBar = requireView().findViewById(R.id.fragment_detail_progress);
            progressBar.setVisibility(View.VISIBLE);
            loadData(false);
        } else {
            super.loadAdapter();
            onEndDataRefresh();
        }
    }

    @Override
    protected String getOfflineText() {
        return getOfflineEmptyText();
    }

    @Override
    protected String getEmptyText() {
        // Besides returning the text, this sets up the empty view's button. A retry button appears
        // only when nothing is loaded and the device is offline, and pressing it reloads only if a
        // connection exists by then.
        if (!isDataLoaded() && !ConnectionUtil.getInstance().isConnected()) {
            getEmptyView().setButton(R.string.list_error_retry, view -> {
                if (ConnectionUtil.getInstance().isConnected()) {
                    loadData(true);
                }
            });
        } else {
            getEmptyView().hideButton();
        }
        // The online text is returned in both cases; getOfflineText supplies the offline wording
        // separately.
        return getOnlineEmptyText();
    }

    @Override
    protected int getEmptyImageResID() {
        if (!isDataLoaded() && !ConnectionUtil.getInstance().isConnected()) {
            return getOfflineEmptyImageResID();
        }
        return getOnlineEmptyImageResID();
    }

    /**
     * Subclasses override these defaults, null text and image id 0, to give an online empty state.
     */
    protected String getOnlineEmptyText() {
        return null;
    }

    protected int getOnlineEmptyImageResID() {
        return 0;
    }

    protected int getOfflineEmptyImageResID() {
        return R.drawable.no_network;
    }

    protected String getOfflineEmptyText() {
        return getString(R.string.list_offline_message);
    }

    @Override
    public void removeAllInformationals() {
        informationalContainer.removeAllViews();
    }

    @Override
    protected boolean isDetailsLoaded() {
        // Details count as loaded exactly when the subclass reports its data loaded, which decides
        // the branch taken in updateEmptyState.
        return isDataLoaded();
    }

    /**
     * Handles the subclass's data-loaded action and returns early once the fragment has no
     * activity. On success the adapter is rebuilt through loadAdapter. Either way,
     * onEndDataRefresh then stops the refresh indicator and hides the progress bar.
     */
    private final BroadcastReceiver receiverDataLoader = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() == null) {
                return;
            }
            // A missing extra counts as a failure.
            final boolean success = intent.getBooleanExtra("success", false);
            if (success) {
                loadAdapter();
            }
            onEndDataRefresh();
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means broadcasts sent while the
        // fragment is stopped are missed.
        final IntentFilter informationalsFilter = new IntentFilter(getDataLoadedBroadcastAction());
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiverDataLoader, informationalsFilter);
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiverDataLoader);
        super.onStop();
    }

    @Override
    public void addInformational(String key, InformationalView view) {
        // The tag is set before the lookup, and the view is added only if no child already has
        // this key, so this method never adds a second banner for a key.
        view.setTag(key);
        if (getInformational(key) == null)  {
            informationalContainer.addView(view);
        }
    }

    @Override
    public void removeInformational(String key) {
        final InformationalView informationalView = getInformational(key);
        if (informationalView != null) {
            informationalContainer.removeView(informationalView);
        }
    }

    @Override
    public ViewGroup getViewGroup() {
        return informationalContainer;
    }

    /**
     * Sets the text from the last refresh. If the banner is hidden, the stored show flag is set to
     * true first so it reappears on later refreshes. Then the banner is toggled, which opens it
     * when hidden and closes it when visible.
     */
    public void showListInformational() {
        final String key = getInformationalKey();
        setInformationalText(key, informationalMessage);
        if (!isInformationalDisplayed(key)) {
            final CitizenSharedPreferences citizenSharedPreferences = new CitizenSharedPreferences(getContext());
            citizenSharedPreferences.setShowInformationalFor(key, true);
        }
        toggleInformational(key, true);
    }

    public boolean showInformationalButton() {
        // True once a refresh has found a non-empty message for this fragment's key.
        return !StringUtil.isNullOrEmpty(informationalMessage);
    }

    @Override
    protected void setEmptyData(String text, int retryButton, boolean isDefault) {
        // Default empty data goes to the base class. Otherwise the custom empty view gets the text
        // and, when one exists, an icon named after the menu item: a menuItemID of "Cases"
        // resolves to the drawable name "list_empty_cases". Locale.ROOT keeps the lowercasing the
        // same whatever the device locale.
        if (isDefault) {
            super.setEmptyData(text, retryButton, true);
        } else {
            customEmptyView.setMessage(text);

            String menuItemID = getMenuItemID();
            int imageID = 0;
            if (StringUtil.isNotNullOrEmpty(menuItemID)) {
                String iconName = "list_empty_" + menuItemID.toLowerCase(Locale.ROOT);
                imageID = DrawableUtil.getDrawableResourceID(requireContext(), iconName);
            }
            // The image is set only for a positive id; otherwise the custom view keeps its current
            // image.
            if (imageID > 0) {
                customEmptyView.setImage(imageID);
            }
        }
    }

    @Override
    protected boolean clearAdapterOnUpdate() {
        return false;
    }

    @Override
    public void updateEmptyState() {
        // When loaded, the work is posted to the main thread so it runs after the current UI work.
        // The base empty view is hidden, and the custom container shows only when the adapter has
        // no items; a null adapter leaves both as they are. When not loaded, the custom container
        // is hidden and the base class decides.
        if (isDetailsLoaded()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                BaseDetailAdapter adapter = getCachedAdapter();
                if (adapter != null) {
                    int visibility = adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE;
                    emptyView.setVisibility(View.GONE);
                    if (emptyViewContainer != null) {
                        emptyViewContainer.setVisibility(visibility);
                    }
                }
            });
        } else {
            if (emptyViewContainer != null) {
                emptyViewContainer.setVisibility(View.GONE);
            }
            super.updateEmptyState();
        }
    }

    protected String getMenuItemID() {
        // Returns null when the fragment has no arguments or they hold no "menuItemID" entry.
        Bundle args = getArguments();
        if (args == null) {
            return null;
        }
        return args.getString("menuItemID");
    }

    protected void trackScreen(AnalyticsTracker tracker, String section) {
        // A null tracker skips tracking. The screen name is the simple name of the runtime
        // subclass, not of this base class.
        if (tracker != null) {
            tracker.trackScreen(section, getClass().getSimpleName());
        }
    }
}
