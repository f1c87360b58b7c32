/*
 * Lists the dynamic-screen items related to one case on a case tab, using the list and view screen
 * definitions for row layout. Data flows from citizenDataAccess into the adapter; isDataLoaded,
 * loadData and the broadcast action are all keyed by the same screen ID, CASE type and case ID
 * triple. Tapping a row or the add button opens CitizenDynamicScreenDetailsActivity for a result
 * under DETAILS_REQUEST_CODE, and a RESULT_OK triggers a forced reload. Screen tracking fires when
 * the tab is both resumed and visible.
 */
package com.lanbedex.citizenframeworklib.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.common.CitizenDetailsTabListFragment;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.CaseData;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.adapters.BaseDetailAdapter;
import com.lanbedex.dm.framework.adapters.DynamicScreenItemAdapter;
import com.lanbedex.dm.framework.adapters.viewholders.BaseDynamicScreenItemViewHolder;
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenIDs;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.DynamicScreenItem;
import com.lanbedex.dm.framework.db.relatables.DynamicScreenItemRelatable.RELATABLE_TYPE;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * Case tab of a menu of type "Dynamic": the case's items of one dynamic screen, each opened in
 * CitizenDynamicScreenDetailsActivity, with a button to add one when the screen allows it.
 */
public class CaseDynamicScreenTabFragment extends CitizenDetailsTabListFragment {
    private static final String SCREEN_ID = "screenID";
    private static final String CASE_ID = "caseID";
    /**
     * Shared by row taps and the add button, so onActivityResult handles both the same way.
     */
    private static final int DETAILS_REQUEST_CODE = 101;

    @Inject
    CitizenDataAccess citizenDataAccess;

    @Inject
    CitizenSharedPreferences sharedPreferences;

    @Inject
    AnalyticsTracker analyticsTracker;

    /**
     * Only the case ID is stored in the arguments, not the CaseData; caseData must be non-null for
     * getCaseID.
     */
    public static CaseDynamicScreenTabFragment newInstance(String screenID, CaseData caseData, JSONMenu menu) {
        CaseDynamicScreenTabFragment fragment = new CaseDynamicScreenTabFragment();
        Bundle args = new Bundle();
        args.putString(SCREEN_ID, screenID);
        args.putString(CASE_ID, caseData.getCaseID());
        addMenuArguments(menu, args);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injects before super.onCreate so the fields are set before any base-class code in that
        // call runs.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
        super.onCreate(savedInstanceState);
    }

    private String getScreenID() {
        return requireArguments().getString(SCREEN_ID);
    }

    private String getCaseID() {
        return requireArguments().getString(CASE_ID);
    }

    private DynamicScreenIDs getDynamicScreenIDs() {
        // The list, view and create screen IDs are all derived from this one screen ID.
        return new DynamicScreenIDs(getScreenID());
    }

    @Override
    protected BaseDetailAdapter getAdapter() {
        // The items are read once when the adapter is built; later changes show only through a new
        // adapter.
        List<DynamicScreenItem> items = citizenDataAccess.listDynamicScreenItems(getScreenID(), RELATABLE_TYPE.CASE, getCaseID());
        // readIfExists can give null for either definition; the view holder receives viewScreen !=
        // null as a flag for that case.
        DynamicScreenData listScreen = DynamicScreenLoader.readIfExists(getDynamicScreenIDs().getListScreenID());
        DynamicScreenData viewScreen = DynamicScreenLoader.readIfExists(getDynamicScreenIDs().getViewScreenID());
        return new DynamicScreenItemAdapter(items, listScreen, viewScreen, getScreenID(), requireActivity(), null, getMenuItemID()) {
            @NonNull
            @Override
            public DetailItemViewHolder<DynamicScreenItem> onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dynamic_screen_item, parent, false);
                return new BaseDynamicScreenItemViewHolder(view, requireContext(), viewScreen, listScreen, viewScreen != null) {
                    @Override
                    protected View.OnClickListener getOnClickListener() {
                        return v -> {
                            // Ignores taps on a row that has no adapter position, such as one
                            // being removed, since getItem needs a valid index.
                            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                                return;
                            }
                            Intent intent = CitizenDynamicScreenDetailsActivity.createViewIntent(requireContext(),
                                    getItem(getAdapterPosition()), getMenuItemID());
                            ViewUtil.startOverlayActivityForResult(CaseDynamicScreenTabFragment.this, intent, DETAILS_REQUEST_CODE, true);
                        };
                    }
                };
            }
        };
    }

    @Override
    protected boolean isDataLoaded() {
        // Uses the same screen, type and case key as loadData, so the loaded flag matches the data
        // this tab shows.
        return sharedPreferences.isDynamicScreenDataLoaded(getScreenID(), RELATABLE_TYPE.CASE, getCaseID());
    }

    @Override
    protected void loadData(boolean forceRefresh) {
        // With forceRefresh false the load may be skipped when data exists; onActivityResult
        // passes true to fetch again.
        citizenDataAccess.loadDynamicScreenItems(forceRefresh, getScreenID(), RELATABLE_TYPE.CASE, getCaseID());
    }

    @Override
    protected String getDataLoadedBroadcastAction() {
        // Built from the same triple, with the type as its string form, so only broadcasts for
        // this case's screen are received.
        return CitizenDataAccess.getDynamicScreenBroadcastAction(getScreenID(), RELATABLE_TYPE.CASE.toString(), getCaseID());
    }

    @Override
    protected String getInformationalKey() {
        return getScreenID();
    }

    @Override
    protected String getOnlineEmptyText() {
        DynamicScreenData listScreen = DynamicScreenLoader.readIfExists(getDynamicScreenIDs().getListScreenID());
        // Null when the list screen definition is absent; otherwise its configured empty-state
        // message.
        return listScreen == null ? null : listScreen.getEmptyStateMessage();
    }

    @Override
    protected int getFABIcon() {
        DynamicScreenData createScreen = DynamicScreenLoader.readIfExists(getDynamicScreenIDs().getCreateScreenID());
        // Returns 0 instead of the add icon when there is no create screen or it has no fields.
        return createScreen == null || createScreen.getFields().isEmpty() ? 0 : R.drawable.ic_add;
    }

    @Override
    protected View.OnClickListener getFABClickListener() {
        return v -> {
            Intent intent = CitizenDynamicScreenDetailsActivity.createNewIntent(requireContext(), getScreenID(),
                    RELATABLE_TYPE.CASE, getCaseID(), getMenuItemID());
            ViewUtil.startOverlayActivityForResult(this, intent, DETAILS_REQUEST_CODE, true);
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An item added, changed or deleted on the details screen is fetched again.
        if (requestCode == DETAILS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            loadData(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracks only when the tab is visible; a tab resumed in the background is tracked later by
        // setUserVisibleHint.
        if (getUserVisibleHint()) {
            trackScreen(analyticsTracker, getMenuItemID());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers the other order: the tab becomes visible after it was already resumed.
        if (isResumed() && isVisibleToUser) {
            trackScreen(analyticsTracker, getMenuItemID());
        }
    }
}
