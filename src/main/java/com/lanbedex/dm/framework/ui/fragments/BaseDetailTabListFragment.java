package com.lanbedex.dm.framework.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.AdapterItemTouchHelperCallback;
import com.lanbedex.dm.framework.adapters.BaseDetailAdapter;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.CaptionView;
import com.lanbedex.dm.framework.views.DMRecyclerView;
import com.lanbedex.dm.framework.views.DividerItemDecoration;

import java.util.Date;

import javax.inject.Inject;

/**
 * Base for detail tabs that show a list. The adapter is built off the main thread via getAdapter()
 * and attached on the main thread, with an empty-state caption shown when the adapter has no
 * items.
 */
public abstract class BaseDetailTabListFragment extends BaseDetailTabFragment {

    public static final String EMPTY_STATE_MESSAGE = "emptyMessage";
    public static final String OFFLINE_STATE_MESSAGE = "offlineMessage";

    private static final int SINGLE_COLUMN = 1;

    private static final long MIN_DELAY_CLICK = 500L;

    protected FrameLayout headerView;
    protected CaptionView emptyView;
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    private DMRecyclerView recyclerView;
    private ProgressBar progressBar;
    private BaseDetailAdapter adapter;
    private ItemTouchHelper itemTouchHelper;

    /**
     * Static, so the click throttle in shouldDialogOpen() is shared by every instance of every
     * subclass, not kept per fragment.
     */
    private static long lastClickedTime;

    @NonNull
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_tab_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {

        recyclerView = view.findViewById(R.id.fragment_detail_tab_list_recyclerview);
        emptyView = view.findViewById(R.id.fragment_detail_tab_list_empty);
        headerView = view.findViewById(R.id.fragment_detail_tab_header);
        progressBar = view.findViewById(R.id.fragment_detail_progress);

        initEmptyView();

        // Any value of 1 or less, including zero or negative, falls back to a single-column
        // LinearLayoutManager.
        int maxColumns = getNumColumns();
        Context context = requireContext();

        if (maxColumns > SINGLE_COLUMN) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, maxColumns));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }

        if (shouldAddDivider()) {
            recyclerView.addItemDecoration(new DividerItemDecoration(context, getDividerDrawable()));
        }

        // The layout manager and divider are set before the adapter is loaded, so the adapter is
        // never attached to a list without a layout manager.
        loadAdapter();

        if (includeListPadding()) {
            int extraBottomPadding = context.getResources().getDimensionPixelSize(R.dimen.list_extra_bottom_padding);
            recyclerView.setPaddingRelative(0, 0, 0, extraBottomPadding);
        }
    }

    /**
     * Initialize the empty view with data.
     */
    public void initEmptyView() {

        // Values set explicitly take precedence; the overridable getEmptyText() and
        // getOfflineText() are only fallbacks when those are null or empty.
        String emptyMessage = getEmptyStateMessage();
        String offlineMessage = getOfflineStateMessage();
        if (StringUtil.isNullOrEmpty(emptyMessage)) {
            emptyMessage = getEmptyText();
        }

        if (StringUtil.isNullOrEmpty(offlineMessage)) {
            offlineMessage = getOfflineText();
        }

        int emptyImageResId = getEmptyImageResID();

        boolean isOnline = ConnectionUtil.getInstance().isOnline();
        boolean customOfflineMessage = false;
        // The offline message is used only when the device is offline and the details have not
        // been loaded yet; loaded data keeps the normal empty message even while offline.
        if (isOnline || isDetailsLoaded()) {
            customOfflineMessage = false;
        } else {
            emptyMessage = offlineMessage;
            customOfflineMessage = true;
        }

        setEmptyData(emptyMessage, emptyImageResId, customOfflineMessage);
    }

    /**
     * Update emptyView with the given parameters.
     *
     * @param message         message to set in emptyView.
     * @param imageResId      image to set in emptyView.
     * @param customOfflineMessage true if emptyLayout with custom offline message, false otherwise.
     */
    protected void setEmptyData(final String message, final int imageResId, final boolean customOfflineMessage) {
        // The customOfflineMessage flag is not used here; it is passed so that overrides can
        // choose a different layout.
        emptyView.setCaptionText(message);
        emptyView.setCaptionImage(imageResId);
    }

    protected void loadAdapter() {
        // Skips loading when the view is gone or the context is no longer valid, since the view
        // fields are needed once the adapter is ready.
        if (getView() == null || !ViewUtil.isValidContext(getContext())) {
            return;
        }

        final Handler handler = new Handler(Looper.getMainLooper());
        // getAdapter() runs on a background thread, so subclass implementations must not touch
        // views.
        DMExecutors.ioThread(() -> {
            // The context is checked again because the fragment may have been detached while
            // waiting for the IO thread.
            if (!ViewUtil.isValidContext(getContext())) {
                return;
            }
            adapter = getAdapter();

            // The RecyclerView may only be changed on the main thread, so attachment is posted
            // back to it.
            handler.post(() -> {
                // A null adapter from getAdapter() leaves the list without an adapter, and the
                // empty state is never updated.
                if (recyclerView != null && adapter != null) {
                    AdapterItemTouchHelperCallback adapterItemTouchHelperCallback = new AdapterItemTouchHelperCallback(
                            getContext(), adapter, isDragToSortEnabled(), isSwipeToDismissEnabled());
                    if (itemTouchHelper != null) {
                        itemTouchHelper.attachToRecyclerView(null);
                    }
                    itemTouchHelper = new ItemTouchHelper(adapterItemTouchHelperCallback);
                    itemTouchHelper.attachToRecyclerView(recyclerView);

                    // Remove the change animation from the list
                    RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
                    if (itemAnimator != null) {
                        // A zero change duration stops rows from cross-fading when they are
                        // rebound in place.
                        itemAnimator.setChangeDuration(0);
                    }

                    recyclerView.setAdapter(adapter);
                    updateEmptyState();
                }
            });
        });
    }

    /**
     * Posted to the main thread so it can be called from any thread. Does nothing while the
     * adapter is still null, for example before the background load finishes.
     */
    public void updateEmptyState() {
        (new Handler(Looper.getMainLooper())).post(() -> {
            if (adapter != null) {
                int emptyVisibility = (adapter.getItemCount() == 0) ? View.VISIBLE : View.GONE;
                emptyView.setVisibility(emptyVisibility);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the adapter is usually still loading, so this refresh only applies
        // to later resumes.
        if (adapter != null) {
            if (clearAdapterOnUpdate()) {
                adapter.clear();
            }
            updateList();
            updateEmptyState();
        }
    }

    /**
     * Sets the adapter to be used by this fragment.
     */
    public void setAdapter(final BaseDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @DrawableRes
    protected int getDividerDrawable() {
        return useInsetDivider() ? R.drawable.list_divider_inset : R.drawable.list_divider_full;
    }

    /**
     * Inserts the specified custom header view at the top of the details
     * portion of the fragment.
     */
    protected void setHeaderView(@Nullable final View customView) {
        // A null view is ignored and leaves any current header as it is; a non-null view replaces
        // the existing header.
        if (customView != null) {
            clearHeaderView();
            headerView.addView(customView);
            headerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the header view, if one has been set using {@link #setHeaderView(View)}.
     */
    protected void clearHeaderView() {
        if (headerView != null) {
            headerView.removeAllViews();
            headerView.setVisibility(View.GONE);
        }
    }


    /**
     * Returns the recyclerview object for this fragment. It is null until onViewCreated is called.
     *
     * @return recyclerview object.
     */
    protected DMRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Awaken the scrollbars of the recyclerview.
     */
    public void awakenScrollbars() {
        // Throws if called before onViewCreated, because recyclerView is still null then.
        recyclerView.awakenScrollbars();
    }

    /**
     * Returns false when called within 500 ms of the previous call. Every call resets the timer,
     * even rejected ones, so a stream of taps 400 ms apart never opens anything.
     */
    protected static boolean shouldDialogOpen() {
        // Make sure we don't open two+ dialogs in quick succession.
        long currentTime = (new Date()).getTime();
        long delta = currentTime - lastClickedTime;
        boolean shouldOpen = delta > MIN_DELAY_CLICK;
        lastClickedTime = currentTime;

        return shouldOpen;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Returns the empty message view.
     *
     * @return CaptionView
     */
    protected CaptionView getEmptyView() {
        return emptyView;
    }

    /**
     * Returns the adapter used to populate the list in this fragment.
     */
    protected BaseDetailAdapter getCachedAdapter() {
        return adapter;
    }

    /**
     * Returns the adapter used to populate the list in this fragment.
     */
    protected abstract BaseDetailAdapter getAdapter();

    /**
     * Returns true to enable drag and drop list sorting, false otherwise.
     */
    protected boolean isDragToSortEnabled() {
        return false;
    }

    /**
     * Returns true to enable swipe and drag to dismiss list items, false otherwise.
     */
    protected boolean isSwipeToDismissEnabled() {
        return false;
    }

    /**
     * Returns the number of columns the list supports.
     */
    protected int getNumColumns() {
        return SINGLE_COLUMN;
    }

    /**
     * Returns whether we should add a divider to the list.
     */
    protected boolean shouldAddDivider() {
        return true;
    }

    /**
     * Returns whether the list's divider has a left inset.
     */
    protected boolean useInsetDivider() {
        return false;
    }

    /**
     * If you override this function, the empty message will be set to the string of
     * this function when no empty state message is given.
     *
     * @return Return the string of empty message.
     */
    protected String getEmptyText() {
        return null;
    }

    /**
     * If you override this function, the empty message will be set to the string of
     * this function when the view tab is shown offline and doesn't have data loaded, and no
     * offline state message is given.
     *
     * @return Return the string of empty message when it's offline.
     */
    @Nullable
    protected String getOfflineText() {
        return null;
    }

    /**
     * If you override this function, the empty image will be set to the resource id of
     * this function.
     *
     * @return Return the resource id of empty image.
     */
    protected int getEmptyImageResID() {
        // 0 is passed straight to setCaptionImage as the image resource.
        return 0;
    }

    /**
     * Returns true to add padding below recyclerview.
     */
    protected boolean includeListPadding() {
        return false;
    }

    /**
     * Returns whether the details for this fragment have been loaded.
     *
     * @return true if it is loaded, otherwise false.
     */
    protected abstract boolean isDetailsLoaded();

    /**
     * Gets if adapter data should be cleared onResume before {@link #updateList()}
     * is called.
     *
     * @return {@code true} if adapter should be cleared, {@code false} otherwise.
     */
    protected boolean clearAdapterOnUpdate() {
        return true;
    }

    /**
     * Repopulates the list when the fragment resumes.
     */
    protected void updateList() {
    }
}
