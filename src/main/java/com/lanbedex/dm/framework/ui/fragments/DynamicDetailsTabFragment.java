/*
 * Shows a detail tab that lists dynamic screen items attached to one relatable record, with an
 * optional client relatable passed through to the adapter and the create overlay. newInstance
 * stores only IDs, types and flags in the arguments. onCreate reloads the relatable from the
 * database. onViewCreated derives the screen definitions and loads the client relatable before
 * handing over to the base class. The adapter built in getAdapter is later refreshed in place by
 * updateList, which also runs whenever a local dynamicItemUpdated broadcast arrives while the
 * fragment is started.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.BaseDetailAdapter;
import com.lanbedex.dm.framework.adapters.DynamicScreenItemAdapter;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenIDs;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.DynamicScreenItem;
import com.lanbedex.dm.framework.db.DynamicScreenItemDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.ClientRelatableDao;
import com.lanbedex.dm.framework.db.relatables.DynamicScreenItemRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicScreenItemRelatableDao;
import com.lanbedex.dm.framework.dynamic.DynamicScreenItemOverlayFragment;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;

import java.util.List;

public class DynamicDetailsTabFragment extends BaseDetailTabListFragment {

    /**
     * Keys in the argument bundle written by newInstance and read back in onCreate and
     * onViewCreated; the two client keys are present only when a client relatable was given.
     */
    private static final String SCREEN_KEY = "screenKey";
    private static final String RELATED_ID = "relatedID";
    private static final String CLIENT_RELATABLE_ID = "clientRelatableID";
    private static final String RELATED_TYPE = "relatedType";
    private static final String CLIENT_RELATABLE_TYPE = "clientRelatableType";
    private static final String DISPLAY_CREATE_BUTTON = "displayCreateButton";

    /**
     * Built in getAdapter; updateList and the broadcast receiver call into it, so they rely on the
     * adapter having been created first.
     */
    private DynamicScreenItemAdapter itemAdapter;
    private DynamicScreenIDs dynamicScreenIDs;
    private DynamicScreenData listDynamicScreen;
    private DynamicScreenItemRelatable relatable;
    /**
     * Holds the SCREEN_KEY argument, from which the list, view and create screen IDs are derived;
     * getRootScreenID() is a different value, read from the menuItemID argument.
     */
    private String rootScreenID;
    private boolean displayCreateButton;
    private ClientRelatable clientRelatable;

    /**
     * Stores only the relatable's internal ID and type, not the object, so the fragment reloads it
     * from the database after recreation; relatable must be non-null, while a null clientRelatable
     * simply leaves its two keys out.
     */
    public static DynamicDetailsTabFragment newInstance(String screenKey,
                                                        DynamicScreenItemRelatable relatable,
                                                        ClientRelatable clientRelatable,
                                                        boolean displayCreateButton,
                                                        JSONMenu menu) {

        Bundle args = new Bundle();
        args.putString(SCREEN_KEY, screenKey);
        args.putLong(RELATED_ID, relatable.getInternalID());
        args.putSerializable(RELATED_TYPE, relatable.getDynamicScreenItemRelatableType());
        if (clientRelatable != null) {
            args.putLong(CLIENT_RELATABLE_ID, clientRelatable.getInternalID());
            args.putSerializable(CLIENT_RELATABLE_TYPE, clientRelatable.getClientRelatableType());
        }
        args.putBoolean(DISPLAY_CREATE_BUTTON, displayCreateButton);
        addMenuArguments(menu, args);

        DynamicDetailsTabFragment fragment = new DynamicDetailsTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here, before any view callback, because getAdapter, updateList, isDetailsLoaded
        // and the FAB listener all use the relatable.
        relatable = Transaction.get(new Transaction.Getter<DynamicScreenItemRelatable>() {
            @Override
            public DynamicScreenItemRelatable get() throws Exception {
                Bundle arguments = requireArguments();
                long relatedID = arguments.getLong(RELATED_ID);
                DynamicScreenItemRelatable.RELATABLE_TYPE relatableType = (DynamicScreenItemRelatable.RELATABLE_TYPE) arguments.getSerializable(RELATED_TYPE);
                return DynamicScreenItemRelatableDao.getInstance().getRelatable(relatedID, relatableType);
            }

        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable final Bundle savedInstanceState) {

        final Bundle arguments = requireArguments();

        // A missing SCREEN_KEY falls back to an empty string, which is still passed on to
        // DynamicScreenIDs.
        rootScreenID = arguments.getString(SCREEN_KEY, "");
        dynamicScreenIDs = new DynamicScreenIDs(rootScreenID);
        // The list screen is read with read, while the view and create screens use readIfExists;
        // getEmptyText and getOfflineText take their messages from this list screen.
        listDynamicScreen = DynamicScreenLoader.read(dynamicScreenIDs.getListScreenID());

        displayCreateButton = arguments.getBoolean(DISPLAY_CREATE_BUTTON);

        clientRelatable = Transaction.get(new Transaction.Getter<ClientRelatable>() {
            @Override
            public ClientRelatable get() throws Exception {
                // -1 marks that no client relatable was stored; for example newInstance(..., null,
                // ...) leaves CLIENT_RELATABLE_ID unset, so getLong returns -1 and the getter
                // yields null.
                long clientRelatableID = arguments.getLong(CLIENT_RELATABLE_ID, -1);
                if (clientRelatableID == -1) {
                    return null;
                }
                ClientRelatable.RELATABLE_TYPE relatableType = (ClientRelatable.RELATABLE_TYPE) arguments.getSerializable(CLIENT_RELATABLE_TYPE);
                return ClientRelatableDao.getInstance().getClientRelatable(clientRelatableID, relatableType);
            }
        });


        // The fields above are assigned before delegating, so any base-class call made during
        // super.onViewCreated into getAdapter, the text getters or the FAB getters finds them set.
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected BaseDetailAdapter<DynamicScreenItem> getAdapter() {

        // Items are queried by root screen ID plus the relatable's internal ID and type, so the
        // tab shows only items attached to that one record.
        List<DynamicScreenItem> items = Transaction.get(new Transaction.Getter<List<DynamicScreenItem>>() {

            @Override
            public List<DynamicScreenItem> get() throws Exception {
                return DynamicScreenItemDao.getInstance().listByScreenID(rootScreenID, relatable.getInternalID(), relatable.getDynamicScreenItemRelatableType());
            }

        });

        // The view screen is optional and may be null here; the adapter receives both the list and
        // the view screen definitions.
        DynamicScreenData viewScreenData = DynamicScreenLoader.readIfExists(dynamicScreenIDs.getViewScreenID());

        itemAdapter = new DynamicScreenItemAdapter(
                items,
                listDynamicScreen,
                viewScreenData,
                rootScreenID,
                getActivity(),
                clientRelatable,
                getRootScreenID()
        );
        return itemAdapter;
    }

    @Override
    protected void updateList() {
        // Repeats the query from getAdapter and pushes the fresh list into the existing adapter
        // instead of building a new one.
        List<DynamicScreenItem> items = Transaction.get(new Transaction.Getter<List<DynamicScreenItem>>() {

            @Override
            public List<DynamicScreenItem> get() throws Exception {
                return DynamicScreenItemDao.getInstance().listByScreenID(rootScreenID, relatable.getInternalID(), relatable.getDynamicScreenItemRelatableType());
            }

        });
        itemAdapter.updateAll(items);
    }

    /**
     * Read again on every call rather than cached, so each FAB getter checks the create screen
     * afresh.
     */
    private DynamicScreenData getCreateDynamicScreen() {
        return DynamicScreenLoader.readIfExists(dynamicScreenIDs.getCreateScreenID());
    }

    @Override
    protected int getFABIcon() {
        DynamicScreenData createDynamicScreen = getCreateDynamicScreen();
        // The add icon needs a create screen that exists, has at least one field, and a caller
        // that allowed the create button; if any of these fails, 0 is returned.
        if (createDynamicScreen == null
                || createDynamicScreen.getFields().isEmpty()
                || !displayCreateButton) {
            return 0;
        }
        return R.drawable.ic_add;
    }

    @Override
    protected String getFABContentDescription() {
        DynamicScreenData createDynamicScreen = getCreateDynamicScreen();
        if (createDynamicScreen == null) {
            return "";
        }
        return createDynamicScreen.getCreateScreenTitle();
    }

    @Override
    protected View.OnClickListener getFABClickListener() {
        // A listener needs only a create screen and the display flag; the field count is checked
        // in getFABIcon alone.
        if (getCreateDynamicScreen() == null || !displayCreateButton) {
            return null;
        }
        // A click opens the create overlay for the same root screen, relatable and client
        // relatable, also passing the menu item ID.
        return (v) -> {
            DynamicScreenItemOverlayFragment createDynamicScreenItemOverlayFragment
                    = DynamicScreenItemOverlayFragment.Companion.newCreateInstance(rootScreenID, relatable, clientRelatable, getRootScreenID());
            FragmentNavigator.Companion.getInstance().showOverlay(new NavigationEvent(createDynamicScreenItemOverlayFragment, null, true));
        };
    }

    /**
     * Reads the menuItemID argument, or an empty string when it is absent; used for the adapter,
     * the create overlay and the empty-state image.
     */
    private String getRootScreenID() {
        return requireArguments().getString("menuItemID", "");
    }

    @Override
    protected String getEmptyText() {
        return listDynamicScreen.getEmptyStateMessage();
    }

    @Override
    protected String getOfflineText() {
        return listDynamicScreen.getOfflineStateMessage();
    }

    @Override
    protected boolean isDetailsLoaded() {
        return relatable.isDetailsLoaded();
    }

    @Override
    protected int getEmptyImageResID() {
        return DynamicScreenLoader.getEmptyStateResourceID(getContext(), getRootScreenID());
    }

    /**
     * Refreshes both the list and the empty state when a local broadcast with action
     * dynamicItemUpdated arrives.
     */
    private final BroadcastReceiver listChangedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            updateList();
            updateEmptyState();
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so broadcasts sent while the fragment is
        // stopped are not received and the list is not refreshed for them.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireContext());
        IntentFilter intentFilter = new IntentFilter("dynamicItemUpdated");
        localBroadcastManager.registerReceiver(listChangedReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(listChangedReceiver);
        super.onStop();
    }

    @Override
    protected boolean clearAdapterOnUpdate() {
        return false;
    }
}
