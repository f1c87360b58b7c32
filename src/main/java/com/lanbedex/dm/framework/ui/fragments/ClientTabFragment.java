/*
 * Lists the clients linked to a client relatable as a tab and opens a client's detail screen on
 * tap. It also offers person search, adding a client, or both through the floating action button.
 * The arguments hold the relatable's ID and type name; initRelatable loads the relatable once, and
 * getAdapter, updateList, the FAB helpers and isDetailsLoaded all read it. getAdapter builds the
 * adapter synchronously and starts photo loading, while updateList refreshes the links on an IO
 * thread and posts the result to the main thread. showSearchButton and showAddButton decide the
 * FAB: both true gives a speed-dial menu, only search gives a search icon, and only add gives an
 * add icon.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.BaseDetailAdapter;
import com.lanbedex.dm.framework.adapters.ClientTabAdapter;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientLink;
import com.lanbedex.dm.framework.db.ClientLinkDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.ClientRelatableDao;
import com.lanbedex.dm.framework.db.relatables.PersonRelatable;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.personsearch.AddClientOverlayFragment;
import com.lanbedex.dm.framework.personsearch.DisplayMode;
import com.lanbedex.dm.framework.personsearch.PersonSearchResultsFragment;
import com.lanbedex.dm.framework.ui.NavigationAnimation;
import com.lanbedex.dm.framework.ui.activities.ViewClientFragment;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.DialogUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.views.fabdial.FabSpeedDial;
import com.google.android.material.internal.NavigationMenu;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ClientTabFragment extends BaseDetailTabListFragment {

    private static final String KEY_CLIENT_RELATABLE_ID = "clientRelatableID";
    /**
     * Holds the enum constant's name; initRelatable parses it back with RELATABLE_TYPE.valueOf, so
     * the value must be written with toString.
     */
    private static final String KEY_CLIENT_RELATABLE_TYPE = "clientRelatableType";

    public static ClientTabFragment newInstance(ClientRelatable relatable, JSONMenu menuItem) {
        Bundle args = createArguments(relatable, menuItem);

        ClientTabFragment tabFragment = new ClientTabFragment();
        tabFragment.setArguments(args);
        return tabFragment;
    }

    /**
     * Also available to subclasses, so they can build the same argument layout that initRelatable
     * reads.
     */
    protected static Bundle createArguments(ClientRelatable relatable, JSONMenu menuItem) {
        Bundle args = new Bundle();
        args.putLong(KEY_CLIENT_RELATABLE_ID, relatable.getInternalID());
        args.putString(KEY_CLIENT_RELATABLE_TYPE, relatable.getClientRelatableType().toString());
        addMenuArguments(menuItem, args);
        return args;
    }

    /**
     * Built in getAdapter and updated afterward by updateList and the image callback.
     */
    private ClientTabAdapter clientTabAdapter;

    /**
     * Null until initRelatable has run; nearly every override here dereferences it.
     */
    private ClientRelatable relatable;

    @Inject BaseServerRequestUtil serverRequestUtil;
    @Inject protected LanbedexSharedPreferences sharedPreferences;
    @Inject BaseFileCacheUtil fileCacheUtil;
    @Inject UploadHandlerGroup uploadHandlerGroup;
    private FragmentNavigator fragmentNavigator;

    /**
     * The navigator singleton is fetched once at construction and used for tap navigation from the
     * list.
     */
    public ClientTabFragment() {
        fragmentNavigator = FragmentNavigator.Companion.getInstance();
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        initRelatable();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentNavigator instance = FragmentNavigator.Companion.getInstance();
        // When person search reports "searchResult", the search text and preference key from the
        // bundle are used to open the results screen for this relatable's person relatable,
        // sliding in horizontally.
        instance.listenForResult("searchResult", this, (key, bundle) -> {
            final PersonRelatable personRelatable = getRelatable().getPersonRelatable();
            String searchData = bundle.getString("searchData");
            String preferenceKey = bundle.getString("preferenceKey");
            instance.navigateMainContent(new NavigationEvent(PersonSearchResultsFragment.Companion.newInstance(personRelatable, searchData, preferenceKey), NavigationAnimation.Companion.createHorizontalSlideIn(), true));
        });
        // Any "resultSuccess" result reloads the links through updateList.
        instance.listenForResult("resultSuccess", this, (key, bundle) -> {
            updateList();
        });
    }

    @Override
    protected BaseDetailAdapter<ClientLink> getAdapter() {
        // Setting change, remove and add durations to zero makes the updates from updateAll and
        // updateItem show at once, with no animation.
        RecyclerView recyclerView = getRecyclerView();
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setChangeDuration(0);
            itemAnimator.setRemoveDuration(0);
            itemAnimator.setAddDuration(0);
        }
        // Safe to call again: it returns at once if onCreate already loaded the relatable, and
        // otherwise loads it before the transaction below needs it.
        initRelatable();
        final List<Client> clients = new ArrayList<>();
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                List<ClientLink> clientLinks = relatable.listClientLinks();
                for (ClientLink link : clientLinks) {
                    // refreshClient returns the link's client, and these clients are collected
                    // only to feed loadImages.
                    clients.add(link.refreshClient());
                }
                clientTabAdapter = new ClientTabAdapter(requireContext(), clientLinks, sharedPreferences, true, relatable.showClientDetailsPhoto());
            }
        });
        // A tap on a row opens that link's ViewClientFragment, sliding in horizontally.
        clientTabAdapter.setListener(item -> {
            ViewClientFragment fragment = ViewClientFragment.newInstance(item);
            NavigationAnimation animation = NavigationAnimation.Companion.createHorizontalSlideIn();
            fragmentNavigator.navigateMainContent(new NavigationEvent(fragment, animation, true));
        });
        // Photos are fetched only when the relatable shows client photos; the same flag turns on
        // the inset divider.
        if (relatable.showClientDetailsPhoto()) {
            loadImages(clients);
        }
        return clientTabAdapter;
    }

    /**
     * Loads only while the field is null, so calls after the first do nothing. requireArguments
     * throws when there are no arguments, and valueOf throws when the stored type string is not an
     * enum constant name.
     */
    private void initRelatable() {
        if (relatable == null) {
            final Bundle args = requireArguments();
            final long id = args.getLong(KEY_CLIENT_RELATABLE_ID);
            final ClientRelatable.RELATABLE_TYPE type = ClientRelatable.RELATABLE_TYPE.valueOf(args.getString(KEY_CLIENT_RELATABLE_TYPE));
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {
                    relatable = ClientRelatableDao.getInstance().getClientRelatable(id, type);
                }
            });
        }
    }

    /**
     * ClientUtil reports each loaded relatable. Only Client results are used, and each one is
     * posted to the main looper before the adapter's matching row is updated.
     */
    private void loadImages(List<Client> clients) {
        Handler handler = new Handler(Looper.getMainLooper());
        ClientUtil.loadClientImages(getActivity(), serverRequestUtil, clients, (relatable) -> {
            if (relatable instanceof Client) {
                handler.post(() -> {
                    Client client = (Client) relatable;
                    clientTabAdapter.updateItem(client);
                });
            }
        });
    }

    @Override
    protected boolean useInsetDivider() {
        return relatable.showClientDetailsPhoto();
    }

    @Override
    protected void updateList() {
        // Created before switching threads, so results from the IO work get back to the UI thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        // The database refresh runs on an IO executor, and the adapter is touched only in the
        // posted block.
        DMExecutors.ioThread(() -> {
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {
                    final List<ClientLink> links = relatable.listClientLinks();
                    ClientLinkDao instance = ClientLinkDao.getInstance();
                    // Each link is refreshed from the database and then its client is re-read, so
                    // the rows handed to updateAll carry current data.
                    for (int i = 0, linksSize = links.size(); i < linksSize; i++) {
                        ClientLink link = links.get(i);
                        instance.refresh(link);
                        link.refreshClient();
                    }

                    // One post after all links are refreshed, also when there are none, so the
                    // empty state shows.
                    mainHandler.post(() -> {
                        clientTabAdapter.updateAll(links);
                        updateEmptyState();
                    });
                }
            });
        });
    }

    protected ClientRelatable getRelatable() {
        return relatable;
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.no_clients);
    }

    @Override
    protected String getOfflineText() {
        return getString(R.string.no_clients_offline);
    }

    @Override
    protected boolean isDetailsLoaded() {
        return relatable.isDetailsLoaded();
    }

    @Override
    protected int getEmptyImageResID() {
        return R.drawable.client_empty;
    }

    @Override
    protected int getFABIcon() {
        // Precedence: when both actions are available, no single icon is returned and
        // getFABSpeeddialMenu supplies the menu; otherwise search wins over add. For example,
        // search and add both enabled give 0 plus client_list_fab, and search alone gives
        // ic_search.
        if (speedFabVisible()) {
            return 0;
        }

        if (showSearchButton()) {
            return R.drawable.ic_search;
        }

        if (showAddButton()) {
            return R.drawable.ic_add;
        }

        return 0;
    }

    /**
     * Adding is offered if the preference allows adding without search or if the relatable forces
     * client registration; either one is enough.
     */
    private boolean showAddButton() {
        return sharedPreferences.isAddClientWithoutSearchEnabled() ||
                relatable.forceRegisterClientEnabled();
    }

    @Nullable
    @Override
    protected View.OnClickListener getFABClickListener() {
        // Search is checked first, so when both actions are available this search listener is
        // still the one returned for a plain click.
        if (showSearchButton()) {
            return (v) -> {
                // Online, the person search overlay opens with an empty query; offline, the
                // add-person overlay opens in COMPLETE_LATER mode with an empty query.
                if (ConnectionUtil.getInstance().isOnline()) {
                    new DialogUtil().showPersonSearchOverlay(getRelatable().getPersonRelatable(), "", null);
                } else {
                    new DialogUtil().showAddPersonOverlay(getRelatable().getPersonRelatable(), DisplayMode.COMPLETE_LATER, "");
                }
            };
        }

        if (showAddButton()) {
            return (v) -> showAddClientScreen();
        }

        return null;
    }

    private void showAddClientScreen() {
        FragmentNavigator.Companion.getInstance().showOverlay(new NavigationEvent(AddClientOverlayFragment.Companion.newInstance(getRelatable()), null, true));
    }

    /**
     * Search needs all three: the preference, the relatable allowing it, and a "person_search"
     * dynamic screen definition existing.
     */
    private boolean showSearchButton() {
        return sharedPreferences.isSearchPersonEnabled() && relatable.allowClientSearch()
                && DynamicScreenLoader.readIfExists("person_search") != null;
    }

    /**
     * Both actions available means the speed dial replaces the single icon.
     */
    private boolean speedFabVisible() {
        return showSearchButton() && showAddButton();
    }

    @Override
    protected int getFABSpeeddialMenu() {
        return speedFabVisible() ? R.menu.client_list_fab : 0;
    }

    @Override
    protected String getFABContentDescription() {
        // The description follows the same precedence as getFABIcon, so it matches the icon shown.
        if (speedFabVisible()) {
            return getString(R.string.add_client_button);
        }

        if (showSearchButton()) {
            return getString(R.string.person_search_title);
        }

        if (showAddButton()) {
            return getString(R.string.person_search_register_title);
        }

        return super.getFABContentDescription();
    }

    @NonNull
    @Override
    protected FabSpeedDial.MenuListener getFABSpeedDialListener() {
        return new FABSpeedDialListener();
    }

    /**
     * Maps the speed dial's two menu items to the same actions the single FAB uses. It returns
     * true for those items and false for any other ID.
     */
    private class FABSpeedDialListener implements FabSpeedDial.MenuListener {

        @Override
        public boolean onMenuItemSelected(MenuItem menuItem) {
            int itemId = menuItem.getItemId();
            if (itemId == R.id.action_add_client) {
                showAddClientScreen();
                return true;
            }
            if (itemId == R.id.action_search) {
                if (ConnectionUtil.getInstance().isOnline()) {
                    new DialogUtil().showPersonSearchOverlay(getRelatable().getPersonRelatable(), "", null);
                } else {
                    new DialogUtil().showAddPersonOverlay(getRelatable().getPersonRelatable(), DisplayMode.COMPLETE_LATER, "");
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean onPrepareMenu(NavigationMenu navigationMenu) {
            // Returns true and leaves the menu unchanged.
            return true;
        }

        @Override
        public void onMenuClosed() {

        }
    }

    /**
     * Answers false to the base class's clear-on-update check; updateList refreshes rows through
     * updateAll instead.
     */
    @Override
    protected boolean clearAdapterOnUpdate() {
        return false;
    }
}
