/*
 * Base fragment for a list screen with a filter drop-down, an empty-state panel, and a floating
 * action button or speed dial. onViewCreated builds the filter entries from listFilters, adding
 * one default entry when there are none. It then restores the stored filter choice from shared
 * preferences and creates the list adapter. The spinner listener records each new choice and
 * passes it to onFilterSelected. Subclasses then load data into updateAdapter, which sorts,
 * refills the adapter and switches between list and empty view. lastSelectedFilterPosition ties
 * these steps together: it is -1 until the first selection and indexes filters afterwards.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.BaseDetailAdapter;
import com.lanbedex.dm.framework.adapters.FilterAdapter;
import com.lanbedex.dm.framework.adapters.SortedDetailAdapter;
import com.lanbedex.dm.framework.interfaces.ListPanel;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.DividerItemDecoration;
import com.lanbedex.dm.framework.views.fabdial.FabSpeedDial;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.internal.NavigationMenu;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterListFragment<ITEM> extends TopLevelFragment implements ListPanel {

    /**
     * Bundle key under which detailsShowing survives recreation.
     */
    private static final String DETAILS_SHOWING = "detailsShowing";

    private Spinner filterSpinner;
    private RecyclerView recyclerView;
    private View emptyContainer;
    private TextView emptyHeading;
    private TextView emptyTextView;

    private ImageView emptyImageView;

    /**
     * Spinner entries in display order. After onViewCreated this list is never empty, because a
     * default entry is added when listFilters gives none.
     */
    private List<JSONMenu> filters;
    private BaseDetailAdapter<ITEM> listAdapter;

    /**
     * True while a details panel is shown for a selected item. It decides whether clearSelection
     * animates, and it is restored in onCreateView.
     */
    private boolean detailsShowing;
    /**
     * -1 means no filter has been chosen yet. Otherwise it is the index into filters of the
     * current filter.
     */
    private int lastSelectedFilterPosition;
    private FabSpeedDial fabSpeedDial;

    private final AdapterView.OnItemSelectedListener onFilterSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // Re-selecting the current position does nothing, so it neither saves the preference
            // again nor reloads the list.
            if (lastSelectedFilterPosition == position)
                return;

            // Still -1 means this is the first selection after the view was built, such as the
            // restored preference. Only later changes clear the item selection and scroll back to
            // the top.
            boolean changingFilters = lastSelectedFilterPosition != -1;

            if (changingFilters) {
                FilterListFragment.this.clearSelection();
                FilterListFragment.this.scrollToPosition(0);
            }

            String filterKey = filters.get(position).getMenuItemID();
            lastSelectedFilterPosition = position;
            // Saved under the subclass's filter key so the next onViewCreated reselects it. For
            // example, picking position 2 stores the menu item ID of filters[2].
            getSharedPreferences().setPreferredFilter(getFilterKey(), filterKey);
            onFilterSelected(filterKey, changingFilters);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // On first creation there is no saved state, so the flag starts false.
        detailsShowing = savedInstanceState != null && savedInstanceState.getBoolean(DETAILS_SHOWING);
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Reset for every new view hierarchy, so the first spinner callback after recreation
        // counts as an initial selection, not a change.
        lastSelectedFilterPosition = -1;
        initViews(view);

        Context context = getContext();
        recyclerView.setLayoutManager(
                new LinearLayoutManager(context)
        );
        recyclerView.addItemDecoration(
                new DividerItemDecoration(context, getDividerResID())
        );

        List<String> filterText = new ArrayList<>();

        filters = listFilters();
        // A null result is handled the same as an empty list.
        if (filters == null)
            filters = new ArrayList<>();

        int count = filters.size();

        if (count == 0) {
            // No filtered lists defined add default filter and hide filter dropDown
            JSONMenu item = new JSONMenu();
            // The single default entry carries only the default filter ID, so
            // filters.get(position) always has an entry to read.
            item.setMenuItemID(getDefaultFilter());
            filters.add(item);

            filterSpinner.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams lp = filterSpinner.getLayoutParams();
            // Height 0 together with INVISIBLE removes the spinner's space as well as hiding it.
            lp.height = 0;
        } else if (count == 1) {
            // Hide spinner as there is only one filter to choose
            filterSpinner.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams lp = filterSpinner.getLayoutParams();
            lp.height = 0;
        } else
            filterSpinner.setVisibility(View.VISIBLE);

        for (JSONMenu filter : filters) {
            filterText.add(filter.getTitle());
        }
        // count is the size before any default entry was added. With zero filters the array is
        // sized 0, and toArray allocates a new one that fits the single title.
        FilterAdapter filterAdapter = new FilterAdapter(getActivity(), 0, filterText.toArray(new String[count]));
        filterSpinner.setAdapter(filterAdapter);

        String preference = getSharedPreferences().getPreferredFilter(getFilterKey());
        // With no match, or no stored preference, position 0 is used. If several IDs match, the
        // last one wins because the loop does not stop early.
        int selectedPosition = 0;
        for (int i = 0; i < filters.size(); i++) {
            if (filters.get(i).getMenuItemID().equals(preference)) {
                selectedPosition = i;
            }
        }

        // The selection is set before the listener is attached. lastSelectedFilterPosition is
        // still -1, so the listener treats the spinner's report of this choice as the initial
        // selection.
        filterSpinner.setSelection(selectedPosition);
        filterSpinner.setOnItemSelectedListener(onFilterSelectedListener);

        // create listAdapter then set when first filter id selected.
        listAdapter = createNewListAdapter();

        initFabButtons(view);
    }

    /**
     * Wires the action button and the speed dial to the subclass hooks. Each is only shown here
     * when its icon or menu ID is non-zero and the context is valid, so the default hooks
     * returning 0 never show either.
     */
    protected void initFabButtons(View view) {

        FloatingActionButton fabButton = (FloatingActionButton) view.findViewById(R.id.fragment_list_fab);
        fabSpeedDial = (FabSpeedDial) view.findViewById(R.id.fragment_list_fab_speeddial);

        fabSpeedDial.setContentDescription(getFABContentDescription());

        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is fetched on each click, so it reflects the current hook. A null
                // listener makes the click do nothing.
                View.OnClickListener onFabButtonListener = getFABClickListener();
                if (onFabButtonListener != null)
                    onFabButtonListener.onClick(v);
            }
        });

        int icon = getFABIcon();

        Context context = getContext();
        if ((icon != 0) && (ViewUtil.isValidContext(context))) {
            ViewUtil.setFloatingActionButtonIcon(context, fabButton, icon);
            ViewUtil.showFloatingActionButton(fabButton, null);
            fabButton.setContentDescription(getFABContentDescription());
        }

        fabSpeedDial.setMenuListener(new FabSpeedDial.MenuListener() {
            @Override
            public boolean onPrepareMenu(NavigationMenu menu) {
                // These two calls use the listener without a null check, so a subclass that
                // returns a speed-dial menu ID must also return a listener.
                return getFABSpeedDialListener().onPrepareMenu(menu);
            }

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                return getFABSpeedDialListener().onMenuItemSelected(menuItem);
            }

            @Override
            public void onMenuClosed() {
                if (getFABSpeedDialListener() != null) {
                    getFABSpeedDialListener().onMenuClosed();
                }
            }
        });

        int menuId = getFABSpeeddialMenu();
        if ((menuId != 0) && (ViewUtil.isValidContext(context))) {
            fabSpeedDial.setMenuID(menuId);
            // Posting runs the show step on a later turn of the UI message loop, after this setup
            // has finished.
            fabSpeedDial.post(() -> ViewUtil.showFloatingActionButtonSpeedDial(fabSpeedDial, null));
        }
    }

    protected int getDividerResID() {
        return R.drawable.list_divider_inset;
    }

    protected void clearSelection() {
        // Both animations stay 0 unless the device is multi-pane and a details panel was showing,
        // and only then do they slide.
        int inAnim = 0, outAnim = 0;
        if (DeviceUtil.getInstance().isMultiPane() && detailsShowing) {
            inAnim = R.anim.slide_in_left;
            outAnim = R.anim.slide_out_right;
        }

        // The host learns through a local broadcast that it should show the default details panel,
        // with the chosen animations as extras.
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("showDefaultDetailsPanel").putExtra("inAnim", inAnim).putExtra("outAnim", outAnim));

        detailsShowing = false;
        // The flag is cleared before the selection is dropped, so later calls do not animate
        // again.
        selectItem(-1);
    }

    protected abstract BaseDetailAdapter<ITEM> createNewListAdapter();

    protected abstract LanbedexSharedPreferences getSharedPreferences();

    protected abstract String getFilterKey();

    protected abstract String getDefaultFilter();

    protected abstract List<JSONMenu> listFilters();

    /**
     * wasSelected receives changingFilters. It is false for the first selection after the view is
     * created and true for a later change.
     */
    protected abstract void onFilterSelected(String filter, boolean wasSelected);

    protected abstract String getEmptyHeading(String filter);

    protected abstract String getEmptyText(String filter);

    protected abstract int getEmptyImageResID(String filter);

    /**
     * True takes the empty message from the selected filter entry, and false takes it from
     * getEmptyStateMessage. Both fall back to getEmptyText when the message is null or empty.
     */
    protected abstract boolean useFilterEmptyMessage();

    /**
     * The FAB hooks from here on default to 0 or null, which means no icon, click action,
     * speed-dial menu, listener or description.
     */
    protected int getFABIcon() {
        return 0;
    }

    protected View.OnClickListener getFABClickListener() {
        return null;
    }

    protected int getFABSpeeddialMenu() {
        return 0;
    }

    protected FabSpeedDial.MenuListener getFABSpeedDialListener() {
        return null;
    }

    protected String getFABContentDescription() {
        return null;
    }

    private void initViews(View view) {
        filterSpinner = (Spinner) view.findViewById(R.id.fragment_list_filter);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_list);
        emptyContainer = view.findViewById(R.id.fragment_list_empty);
        emptyHeading = (TextView) view.findViewById(R.id.fragment_list_empty_heading);
        emptyTextView = (TextView) view.findViewById(R.id.fragment_list_empty_text);
        emptyImageView = (ImageView) view.findViewById(R.id.fragment_list_empty_image);
    }

    protected void showEmptyView() {
        // Needs a selected filter, because a lastSelectedFilterPosition of -1 would make this get
        // call fail.
        JSONMenu menu = filters.get(lastSelectedFilterPosition);
        String menuItem = menu.getMenuItemID();
        // The heading is always hidden in this view, so getEmptyHeading is not used here.
        emptyHeading.setVisibility(View.GONE);

        String message;

        if(useFilterEmptyMessage()) {
            message = menu.getEmptyStateMessage();
        } else {
            message = getEmptyStateMessage();
        }

        if (StringUtil.isNullOrEmpty(message)) {
            message = getEmptyText(menuItem);
        }


        emptyTextView.setText(message);
        // The image is chosen by the selected filter's ID, just like the fallback text.
        emptyImageView.setImageResource(getEmptyImageResID(menuItem));

        recyclerView.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
    }

    private void showList() {
        emptyContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    protected void updateEmptyState() {
        // A missing adapter counts as empty. The adapter is only attached to the RecyclerView the
        // first time there are items to show.
        if (listAdapter == null || listAdapter.isEmpty()) {
            showEmptyView();
        } else {
            if (recyclerView.getAdapter() == null)
                recyclerView.setAdapter(listAdapter);
            showList();
        }
    }

    protected void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    protected void updateAdapter(List<ITEM> list) {
        // Only sort when we are displaying an actual filter, not the un-filter case
        if (lastSelectedFilterPosition != -1) {
            if (listAdapter instanceof SortedDetailAdapter) {
                SortedDetailAdapter<?> sortedDetailAdapter = (SortedDetailAdapter<?>) listAdapter;
                // The selected filter's menu item ID is also the sort key. It is set before the
                // items are added, so the new items follow it.
                sortedDetailAdapter.setSortKey(filters.get(lastSelectedFilterPosition).getMenuItemID());
            }
        }

        listAdapter.clear();
        // The cleared state is announced before refilling, so the view drops its old rows before
        // the new list is added and announced.
        listAdapter.notifyDataSetChanged();
        listAdapter.addAllItems(list);
        listAdapter.notifyDataSetChanged();

        // The list and empty views are chosen after the refill, so an empty list shows the
        // filter's empty message.
        updateEmptyState();
    }

    protected ProgressBar getProgressBar() {
        View view = getView();
        // Null before the view exists or after it is destroyed, so callers must check for null.
        if (view == null)
            return null;
        return (ProgressBar) view.findViewById(R.id.fragment_list_progress);
    }

    protected void setDetailsShowing(boolean detailsShowing) {
        this.detailsShowing = detailsShowing;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super so onCreateView can read it back from the restored bundle.
        outState.putBoolean(DETAILS_SHOWING, detailsShowing);
        super.onSaveInstanceState(outState);
    }

}
