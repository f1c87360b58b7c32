/*
 * Lists the dynamic-screen items of one screen ID, scoped to the current auth name as a
 * SELF_SERVICE_USER relation, using BaseDMListFragment's list handling. newInstance puts the
 * screen ID and menu texts into the arguments. The list, view and create definitions are read
 * lazily from DynamicScreenLoader and cached. Tapping an item opens the details activity in view
 * mode, and the FAB opens it in create mode. When either returns RESULT_OK the list reloads.
 * Loading, local listing and the broadcast action all key on the same screen ID, relation type and
 * auth name.
 */
package com.lanbedex.citizenframeworklib.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseDMListFragment;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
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
 * Generic fragment to show dynamic list screen data.
 */
public class CitizenDynamicScreenFragment extends BaseDMListFragment<DynamicScreenAdapter, DynamicScreenItem> {

    @Inject
    CitizenSharedPreferences sharedPreferences;

    @Inject
    CitizenDataAccess citizenDataAccess;

    /**
     * Argument keys written in newInstance and read back in onCreate, getScreenID, onResume,
     * onFABClick and getJSONMenu.
     */
    private static final String SCREEN_ID = "dynamicScreenItemID";
    private static final String EMPTY_MESSAGE = "emptyMessage";
    private static final String OFFLINE_MESSAGE = "offlineMessage";
    private static final String MENU_ITEM_ID = "menuItemID";

    /**
     * Caches filled on first use; if readIfExists returned null for a definition, the cache stays
     * null and the next call reads again.
     */
    private String cachedScreenID;
    private String menuItemID;
    private DynamicScreenIDs cachedDynamicScreenIDs;
    private DynamicScreenData cachedDynamicCreateScreenData;
    private DynamicScreenData cachedDynamicViewScreenData;
    private DynamicScreenData cachedDynamicListScreenData;
    /**
     * This class's own tracker field, read in onResume; its injector fills it separately from the
     * base class's tracker.
     */
    @Inject
    AnalyticsTracker analyticsTracker;
    /**
     * Request codes that onActivityResult checks before reloading.
     */
    private static final int ADD_REQUEST_CODE = 101;
    private static final int VIEW_REQUEST_CODE = 102;

    /**
     * @param screenID           based on which the screen is loaded
     */
    public static Fragment newInstance(String screenID, JSONMenu jsonMenu) {
        // jsonMenu must not be null. Its empty and offline messages and menu item ID are copied
        // into the arguments, so getJSONMenu can rebuild a menu later without holding the original
        // object.
        Fragment fragment = new CitizenDynamicScreenFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SCREEN_ID, screenID);
        bundle.putString(EMPTY_MESSAGE,jsonMenu.getEmptyStateMessage());
        bundle.putString(OFFLINE_MESSAGE,jsonMenu.getOfflineStateMessage());
        bundle.putString(MENU_ITEM_ID,jsonMenu.getMenuItemID());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected members are already set when the
        // base class's onCreate runs.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments==null){
            menuItemID=null;
        } else {
            menuItemID=arguments.getString(MENU_ITEM_ID);
        }
    }

    @Override
    public boolean isDataLoaded() {
        // The loaded flag is keyed by screen, relation type and auth name, so a different auth
        // name has its own flag.
        return sharedPreferences.isDynamicScreenDataLoaded(getScreenID(),
                RELATABLE_TYPE.SELF_SERVICE_USER, sharedPreferences.getCurrentAuthName());
    }

    @Override
    public void loadDataFromServer(boolean showLoader) {
        citizenDataAccess.loadDynamicScreenItems(showLoader, getScreenID(), RELATABLE_TYPE.SELF_SERVICE_USER,
                sharedPreferences.getCurrentAuthName());
    }

    @Override
    public List<DynamicScreenItem> getDataListToDisplay() {
        return citizenDataAccess.listDynamicScreenItems(getScreenID(), RELATABLE_TYPE.SELF_SERVICE_USER,
                sharedPreferences.getCurrentAuthName());
    }

    @Override
    public DynamicScreenAdapter initAdapter() {
        DynamicScreenData listData = getDynamicListScreenData();
        DynamicScreenData viewData = getDynamicViewScreenData();
        // Item taps start the details activity in view mode under VIEW_REQUEST_CODE, carrying
        // menuItemID from onCreate.
        return new DynamicScreenAdapter(requireContext(), viewData, listData, item ->
                ViewUtil.startOverlayActivityForResult(this,
                CitizenDynamicScreenDetailsActivity.createViewIntent(requireContext(), item, menuItemID),
                        VIEW_REQUEST_CODE,true));
    }

    @Override
    public String getBroadcastAction() {
        // Built from the same screen ID, relation and auth name used by loadDataFromServer and
        // getDataListToDisplay.
        return CitizenDataAccess.getDynamicScreenBroadcastAction(getScreenID(),
                RELATABLE_TYPE.SELF_SERVICE_USER.toString(), sharedPreferences.getCurrentAuthName());
    }

    @Override
    protected String getInformationalKey() {
        return getScreenID();
    }

    @Override
    public String getName() {
        return getScreenID();
    }

    @Override
    protected String getScreenID() {
        // Read once from the arguments; requireArguments throws if the fragment has none.
        if (cachedScreenID == null) {
            cachedScreenID = requireArguments().getString(SCREEN_ID);
        }
        return cachedScreenID;
    }

    private DynamicScreenIDs getDynamicScreenIDs() {
        if (cachedDynamicScreenIDs == null) {
            // Derives the list, view and create definition IDs from the single screen ID.
            cachedDynamicScreenIDs = new DynamicScreenIDs(getScreenID());
        }
        return cachedDynamicScreenIDs;
    }

    private DynamicScreenData getDynamicListScreenData() {
        if (cachedDynamicListScreenData == null) {
            cachedDynamicListScreenData = DynamicScreenLoader
                    .readIfExists(getDynamicScreenIDs().getListScreenID());
        }
        return cachedDynamicListScreenData;
    }

    private DynamicScreenData getDynamicViewScreenData() {
        if (cachedDynamicViewScreenData == null) {
            cachedDynamicViewScreenData = DynamicScreenLoader
                    .readIfExists(getDynamicScreenIDs().getViewScreenID());
        }
        return cachedDynamicViewScreenData;
    }

    private DynamicScreenData getDynamicCreateScreenData() {
        if (cachedDynamicCreateScreenData == null) {
            cachedDynamicCreateScreenData = DynamicScreenLoader
                    .readIfExists(getDynamicScreenIDs().getCreateScreenID());
        }
        return cachedDynamicCreateScreenData;
    }

    @Override
    protected int getFABIconResID() {
        return R.drawable.ic_add;
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle arguments = getArguments();
        // Tracks with the menu item ID from the arguments, and only when both the arguments and
        // the tracker are present.
        if(arguments!=null && analyticsTracker!=null) {
            final String menuItemID = arguments.getString(MENU_ITEM_ID);
            analyticsTracker.trackScreen(menuItemID,getClass().getSimpleName());
        }
    }

    @Override
    protected String getEmptyText() {
        // Uses the list definition; an empty text stands in if that definition was not found.
        DynamicScreenData listData = getDynamicListScreenData();
        return listData == null ? "" : listData.getEmptyStateMessage();
    }

    @Override
    public boolean isFabVisible() {
        // The FAB shows only when a create definition exists and has at least one field.
        DynamicScreenData dynamicCreateScreenData = getDynamicCreateScreenData();
        return dynamicCreateScreenData != null && !dynamicCreateScreenData.getFields().isEmpty();
    }

    @Override
    protected boolean shouldTrackScreen() {
        return false;
    }

    @Override
    protected void onFABClick(View view) {
        Bundle arguments = getArguments();
        // Create mode relates the new item to the current auth name as SELF_SERVICE_USER, the same
        // filter the list uses, so a saved item appears after the reload.
        Intent intent = CitizenDynamicScreenDetailsActivity.createNewIntent(
                requireContext(),getScreenID(),RELATABLE_TYPE.SELF_SERVICE_USER, sharedPreferences.getCurrentAuthName(),
                arguments == null ? null : arguments.getString(MENU_ITEM_ID)
        );
        ViewUtil.startOverlayActivityForResult(this,
                intent, ADD_REQUEST_CODE,true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only on RESULT_OK from one of this fragment's two request codes; cancelled
        // results and other codes leave the list as it is.
        if(resultCode==Activity.RESULT_OK && (requestCode==ADD_REQUEST_CODE || requestCode==VIEW_REQUEST_CODE)) {
            loadList();
        }
    }

    @Override
    protected ContentType getContentType() {
        return ContentType.LIST;
    }

    @Override
    protected JSONMenu getJSONMenu() {
        // Rebuilds a menu from the argument strings; menuItemID comes from the field set in
        // onCreate rather than from the arguments.
        JSONMenu menu = new JSONMenu();
        Bundle arguments = requireArguments();
        menu.setEmptyStateMessage(arguments.getString(EMPTY_MESSAGE));
        menu.setOfflineStateMessage(arguments.getString(OFFLINE_MESSAGE));
        menu.setMenuItemID(menuItemID);
        return menu;
    }

}
