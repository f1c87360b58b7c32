/*
 * Builds a list of clients linked to the relatable types given at creation, narrowed by the
 * configured role filter and ordered by the chosen filter, and opens a detail pane for the tapped
 * client. `newInstance` stores the types in the arguments. `onCreate` injects dependencies and may
 * turn an initial client SOR ID into an internal ID. `createNewListAdapter` loads the clients and
 * builds the adapter. `onFilterSelected` then refills and sorts the shared row list. For the
 * nearest filter without a known fix, a location listener created in `onStart` rebuilds the rows
 * later. A row tap looks up the client's relatables and either shows a toast, a link list, or
 * details loaded through `ClientRelatableLoader`, whose callback places the fragment in the parent
 * master-detail pane.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.BaseDetailAdapter;
import com.lanbedex.dm.framework.adapters.ClientAdapter;
import com.lanbedex.dm.framework.address.LocatableSorter;
import com.lanbedex.dm.framework.clients.comparators.ClientLocationComparator;
import com.lanbedex.dm.framework.clients.comparators.ClientLongestTimeComparator;
import com.lanbedex.dm.framework.clients.comparators.ClientNameComparator;
import com.lanbedex.dm.framework.clients.comparators.ClientRegistrationDateComparator;
import com.lanbedex.dm.framework.clients.rows.DefaultClientRow;
import com.lanbedex.dm.framework.clients.rows.LastNameClientRow;
import com.lanbedex.dm.framework.clients.rows.NearestClientRow;
import com.lanbedex.dm.framework.clients.rows.NeverVisitedClientRow;
import com.lanbedex.dm.framework.clients.rows.RecentlyAddedClientRow;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Address;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.ClientLink;
import com.lanbedex.dm.framework.db.ClientLinkDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable.RELATABLE_TYPE;
import com.lanbedex.dm.framework.interfaces.LocationReceiver;
import com.lanbedex.dm.framework.json.ClientRelatableLoader;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.listeners.LocationChangeListener;
import com.lanbedex.dm.framework.masterdetail.LayoutPanes;
import com.lanbedex.dm.framework.masterdetail.MasterDetailsFragment;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.personsearch.PersonSearchOverlayFragment;
import com.lanbedex.dm.framework.personsearch.PersonSearchResultsFragment;
import com.lanbedex.dm.framework.personsearch.RegisterClientOverlayFragment;
import com.lanbedex.dm.framework.ui.NavigationAnimation;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LocationPermission;
import com.lanbedex.dm.framework.utils.LocationUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.views.fabdial.FabSpeedDial;
import com.google.android.material.internal.NavigationMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * `clientRows` is the single list the adapter is built on; every filter clears and refills it in
 * place rather than replacing it. Selection is tracked two ways: by position, and by
 * `selectedClientID`, which survives a re-sort until it is matched to a row index.
 */
public class ClientListFragment extends FilterListFragment<ClientAdapter.ClientRow> implements ClientRelatableLoader.Callback {

    /**
     * Preference key under which the base class stores the chosen filter; `onCreate` also writes a
     * preferred filter under it when an initial client is given.
     */
    private static final String CLIENT_LIST_FILTER = "clientListFilter";
    /**
     * Filter IDs compared against `currentFilter` in `filterClientRows` and `getEmptyText`, and
     * against menu item IDs from `listFilters()`.
     */
    private static final String FILTER_ALL = "ALL";
    private static final String FILTER_NEVER_VISITED = "NEVER_VISITED";
    private static final String FILTER_LONGEST_TIME = "LONGEST_TIME";
    private static final String FILTER_NEAREST = "NEAREST";
    /**
     * Bundle keys for the saved-instance state written in `onSaveInstanceState` and read back in
     * `onCreate`.
     */
    private static final String SELECTED_POSITION = "selectedPosition";
    private static final String PREVIOUSLY_SELECTED_POSITION = "previouslySelectedPosition";
    private static final String ARG_RELATABLE_SELECTED = "relatableSelected";
    private static final String FILTER_REGISTRATION_DATE_TIME = "MOST_RECENTLY_ADDED";
    @Inject
    BaseServerRequestUtil serverRequestUtil;
    private List<Client> clients;
    /**
     * -1 means no selection, matching `ListView.INVALID_POSITION`; the value is pushed into the
     * adapter when it is created and after a client is registered.
     */
    private int selectedPosition = -1;
    /**
     * Only used as a fallback: it is handed to a new adapter and saved when no adapter exists;
     * `onDetailsLoaded` reads the adapter's own previous position instead.
     */
    private int previousSelectedPosition;
    private ClientAdapter clientAdapter;
    private final List<ClientAdapter.ClientRow> clientRows = new ArrayList<>();
    /**
     * Set to true by the "clientRelatableSelected" broadcast. It is read only when the same row is
     * chosen again, to pick the slide-from-left animation. Every other branch of `onDetailsLoaded`
     * resets it to false.
     */
    private boolean relatableSelected = false;
    private static final String RELATABLE_TYPES = "relatableTypes";
    /**
     * Null until the base class first calls `onFilterSelected`, so location and permission
     * callbacks check for null before comparing.
     */
    private String currentFilter;
    private LocationChangeListener locationListener;
    @Inject
    LanbedexSharedPreferences sharedPreferences;
    @Inject
    ClientRelatableLoader clientRelatableLoader;
    /**
     * True only when the "add_person" dynamic screen exists and has at least one field; it gates
     * every register-client action.
     */
    private boolean canShowRegisterScreen;
    /**
     * When true, the nearest filter adds one row per client address instead of one row for the
     * primary address.
     */
    private boolean useAllClientAddresses = false;
    /**
     * Keeps the initial-selection and state-restore step in `onCreate` from running twice on the
     * same instance.
     */
    private boolean loaded = false;

    private LocationPermission locationPermission = new LocationPermission();
    /**
     * Internal ID of a client waiting to be selected, or -1. `filterClientRows` turns it into
     * `selectedPosition` and then resets it to -1.
     */
    private long selectedClientID = -1;
    /**
     * Argument key holding the initial client's SOR ID as a string; `onCreate` matches it against
     * `Client.getSORID()`.
     */
    public static final String INITIAL_SELECTED_CLIENT = "initialSelectedClient";

    private static final String FILTER_ALL_LAST_NAME_ASCENDING = "ALL_LAST_NAME_ASCENDING";

    private static final String FILTER_ALL_LAST_NAME_DESCENDING = "ALL_LAST_NAME_DESCENDING";


    /**
     * Uses a fresh empty bundle, so no initial client is selected.
     */
    public static ClientListFragment newInstance(List<RELATABLE_TYPE> types) {
        return  newInstance(types, new Bundle());
    }

    /**
     * Stores the enum types as their names because a `Bundle` holds string arrays. `getClients`
     * and the row click listener convert them back with `valueOf`. For example, [A, B] is stored
     * as {"A", "B"}. A null `args` is replaced by an empty bundle.
     */
    public static ClientListFragment newInstance(List<ClientRelatable.RELATABLE_TYPE> types, Bundle args) {
        if (args == null) {
            args = new Bundle();
        }

        // Read and written back under the same key, so an initial client supplied by the caller is
        // carried into the arguments unchanged.
        String selectedClientID = args.getString(INITIAL_SELECTED_CLIENT);
        ClientListFragment fragment = new ClientListFragment();


        String[] array = new String[types.size()];
        for(int i = 0; i < array.length; i++) {
            array[i] = types.get(i).toString();
        }

        args.putStringArray(RELATABLE_TYPES, array);
        args.putString(INITIAL_SELECTED_CLIENT, selectedClientID);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected LanbedexSharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before `sharedPreferences` is read a few lines below, or that
        // field would still be null.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        DynamicScreenData data = DynamicScreenLoader.readIfExists("add_person");
        canShowRegisterScreen = data != null && !data.getFields().isEmpty();
        useAllClientAddresses = sharedPreferences.useAllClientAddressesFilter();
        if (!loaded) {
            if (savedInstanceState == null) {
                relatableSelected = false;
                String selectedClientID = requireArguments().getString(INITIAL_SELECTED_CLIENT);
                this.selectedClientID = -1;
                // Loads clients directly, because the adapter and its client list do not exist yet
                // at this point.
                List<Client> clients = getClients();
                if (clients != null && selectedClientID != null) {
                    for(Client client : clients) {
                        if (client.getSORID().equals(selectedClientID)) {
                            this.selectedClientID = client.getInternalID();

                            // With an initial client, the first name-ordered filter found in menu
                            // order becomes the preferred filter, so that filter is the one saved
                            // under `CLIENT_LIST_FILTER`. For example, menus [NEAREST,
                            // ALL_LAST_NAME_DESCENDING, ALL] pick ALL_LAST_NAME_DESCENDING. If no
                            // menu matches, the stored preference is left alone.
                            List<String> filtersSortByName = Arrays.asList(FILTER_ALL, FILTER_ALL_LAST_NAME_ASCENDING, FILTER_ALL_LAST_NAME_DESCENDING);

                            String prefered = null;

                            for(JSONMenu menu: listFilters()) {
                                if (filtersSortByName.contains(menu.getMenuItemID())) {
                                    prefered = menu.getMenuItemID();
                                    break;
                                }
                            }
                            if (StringUtil.isNotNullOrEmpty(prefered)) {
                                sharedPreferences.setPreferredFilter(getFilterKey(), prefered);
                            }
                            break;
                        }
                    }
                }
            } else {
                // Restores positions; missing keys fall back to `INVALID_POSITION` (-1), meaning
                // no selection.
                selectedPosition = savedInstanceState
                        .getInt(SELECTED_POSITION, ListView.INVALID_POSITION);
                previousSelectedPosition = savedInstanceState
                        .getInt(PREVIOUSLY_SELECTED_POSITION, ListView.INVALID_POSITION);
                relatableSelected = savedInstanceState.getBoolean(ARG_RELATABLE_SELECTED, false);

            }
            loaded = true;
        }

        // When permission is granted and an adapter exists, the adapter recomputes its current
        // location. Otherwise, including when permission is granted but no adapter exists yet, the
        // nearest filter shows its empty view.
        locationPermission.setupRequestLauncher(this, isGranted -> {
            if (isGranted && clientAdapter != null) {
                clientAdapter.updateCurrentLocation();
            } else if (currentFilter != null && currentFilter.equals(FILTER_NEAREST)) {
                showEmptyView();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentNavigator instance = FragmentNavigator.Companion.getInstance();

        // The registration overlay reports back here with the new client's ID in "clientId".
        instance.listenForResult("resultRegisterClient", this,
                (key, bundle) -> onClientRegistered(bundle));

        // A search result replaces the main content with a results screen, passing through the
        // search data and preference key from the bundle.
        instance.listenForResult("searchResult", this, (key, bundle) -> {
            String data = bundle.getString("searchData");
            String preferenceKey = bundle.getString("preferenceKey");
            instance
                    .navigateMainContent(new NavigationEvent(
                                    PersonSearchResultsFragment.Companion.newInstance(null,
                                            data, preferenceKey),
                                    NavigationAnimation.Companion.createHorizontalSlideIn(),
                                    true
                            )
                    );
        });


        // Simulates a tap on the initial client's row on first creation only. It matches against
        // whatever `clientRows` holds at this moment; if no row has that ID, nothing is selected.
        if (savedInstanceState == null && selectedClientID != -1) {
            for (ClientAdapter.ClientRow row : clientRows) {
                if (row.getInternalID() == selectedClientID) {
                    clientRowCLickListener.onClientRowClick(row);
                    break;
                }
            }
        }

        // Requests location permission each time the view is created; the outcome arrives in the
        // launcher callback set up in `onCreate`.
        locationPermission.request(requireContext());
    }

    /**
     * Image loading reports back one relatable at a time. Only `Client` results refresh the
     * adapter, so the adapter must exist when the callback runs.
     */
    private void loadImages(List<Client> clients) {
        ClientUtil.loadClientImages(getActivity(), serverRequestUtil, clients,
                clientRelatable -> {
                    if (clientRelatable instanceof Client) {
                        Client client = (Client) clientRelatable;
                        clientAdapter.updateImages(client);
                    }
                });
    }

    /**
     * Same menu list that `onCreate` scans for a name-ordered filter.
     */
    @Override
    protected List<JSONMenu> listFilters() {
        return sharedPreferences.getClientFilterMenus();
    }

    @Override
    protected String getEmptyHeading(String currentFilter) {
        return null;
    }

    /**
     * `clients` must already be loaded, since `createNewListAdapter` or `onResume` fill it. With
     * no clients at all, a configured empty-state message wins over the default text. Otherwise
     * the text explains why the chosen filter produced nothing.
     */
    @Override
    protected String getEmptyText(String currentFilter) {
        /* By default show 'No clients' message
         * Otherwise show message based on filter
         */
        if (clients.isEmpty()) {
            String emptyStateMessage = getEmptyStateMessage();
            return StringUtil.isNullOrEmpty(emptyStateMessage) ? getString(R.string.client_empty)
                    : emptyStateMessage;
        }
        switch (currentFilter) {
            case FILTER_NEVER_VISITED:
                return getString(R.string.client_empty_never_visited);
            case FILTER_LONGEST_TIME:
                return getString(R.string.client_empty_longest_since_visit);
            case FILTER_REGISTRATION_DATE_TIME:
                return getString(R.string.client_empty_registration_date);
            case FILTER_NEAREST:
                // The nearest filter tells apart "nothing nearby" from "no location provider", so
                // the user knows to enable location services.
                Context context = requireContext();
                LocationUtil instance = LocationUtil.getInstance(context);
                boolean hasProvider = instance.hasProvider(context);
                return getString(hasProvider ? R.string.client_empty_near
                        : R.string.client_empty_near_location_services);
            case FILTER_ALL:
            default:
                return getString(R.string.client_empty);
        }
    }

    @Override
    protected int getEmptyImageResID(String currentFilter) {
        return R.drawable.client_empty;
    }

    @Override
    public void updateList() {

    }

    /**
     * Reloads clients and builds the adapter over the shared `clientRows` list, which is still
     * empty or stale here until a filter fills it. Saved positions are applied before images start
     * loading into this adapter.
     */
    @Override
    protected BaseDetailAdapter<ClientAdapter.ClientRow> createNewListAdapter() {
        clients = getClients();
        Context context = requireContext();
        clientAdapter = new ClientAdapter(context, clientRows, clientRowCLickListener);
        clientAdapter.setSelectedPosition(selectedPosition);
        clientAdapter.setPreviousSelectedPosition(previousSelectedPosition);
        loadImages(clients);
        return clientAdapter;
    }

    /**
     * Runs inside a `Transaction`. A link's role string is split on whitespace, and the client is
     * kept when no role filter is set or when any role overlaps the filter. For example, role
     * "parent guardian" with filter {guardian} passes. A null role gives no roles, so it passes
     * only with an empty filter. Clients reached through several links are added once, in
     * first-link order.
     */
    private List<Client> getClients() {
        return Transaction.get(new Transaction.Getter<List<Client>>() {
            @Override
            public List<Client> get() throws Exception {
                Set<String> rolesFilter = sharedPreferences.getClientRolesFilter();
                // `requireArguments()` throws if the fragment was created without arguments;
                // `newInstance` always sets them.
                String[] relatableTypes = requireArguments().getStringArray(RELATABLE_TYPES);
                RELATABLE_TYPE[] types = new RELATABLE_TYPE[relatableTypes.length];

                for (int i = 0; i < relatableTypes.length; i++) {
                    String type = relatableTypes[i];
                    types[i] = RELATABLE_TYPE.valueOf(type);
                }


                List<ClientLink> clientLinks = ClientLinkDao.getInstance().listLinksFor(types);
                List<Client> clients = new ArrayList<>();

                for (ClientLink link : clientLinks) {
                    String role = link.getRole();
                    List<String> clientRoles = role == null ? new ArrayList<>()
                            : Arrays.asList(role.split("\\s+"));
                    if (rolesFilter.isEmpty() || !Collections.disjoint(rolesFilter, clientRoles)) {
                        Client client = link.refreshClient();
                        if (!clients.contains(client)) {
                            clients.add(client);
                        }
                    }
                }
                return clients;
            }
        });
    }

    @Override
    protected int getDividerResID() {
        return R.drawable.list_divider_full;
    }

    @Override
    protected String getFilterKey() {
        return CLIENT_LIST_FILTER;
    }

    /**
     * The position arrives as a long extra with a default of -1 and is narrowed to int before
     * `selectItem`.
     */
    private final BroadcastReceiver selectItemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long position = intent.getLongExtra("position", -1L);
            selectItem((int) position);
        }
    };

    /**
     * Only -1 is acted on: it clears the adapter selection and hides the details pane. Any other
     * position is ignored.
     */
    @Override
    public void selectItem(int position) {
        if (position == -1) {
            clientAdapter.setSelectedItem(null);
            setDetailsShowing(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Receivers are registered here and unregistered in `onStop`, so broadcasts are handled
        // only while the fragment is started.
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(requireContext());
        instance.registerReceiver(relatableSelectedReceiver,
                new IntentFilter("clientRelatableSelected"));
        instance.registerReceiver(selectItemReceiver,
                new IntentFilter("selectListItem"));

        // The listener is only created here. It is passed for updates by the nearest filter when
        // no location is known, and `onStop` removes it and sets it to null.
        locationListener = new LocationChangeListener(getContext(), false) {
            @Override
            public LocationReceiver getLocationReceiver() {
                return location -> {
                    // Ignores fixes unless the nearest filter is active. It then rebuilds the
                    // nearest rows from the already loaded `clients` and sorts them by distance.
                    if (location != null && currentFilter != null && currentFilter.equals(FILTER_NEAREST)) {
                        clientRows.clear();
                        if (clientAdapter != null) {
                            clientAdapter.updateCurrentLocation();
                        }
                        for (Client client : clients) {
                            addNearestToMeRow(client);
                        }
                        // The sorter receives the freshly built rows and its result replaces the
                        // contents of the same list.
                        LocatableSorter locatableSorter = new LocatableSorter();
                        Collection<ClientAdapter.ClientRow> temp = locatableSorter.sort(requireContext(),
                                clientRows, true);
                        // Copying first keeps the sorted rows intact across the clear below,
                        // whatever kind of collection the sorter returned.
                        List<ClientAdapter.ClientRow> sorted = new ArrayList<>(temp);
                        clientRows.clear();
                        clientRows.addAll(sorted);
                        updateAdapter(clientRows);
                        // Restores the earlier selection index, which may now point at a different
                        // client after the re-sort.
                        if (selectedPosition != -1 && clientAdapter != null) {
                            clientAdapter.setSelectedPosition(selectedPosition);

                            showDetailsScreenIfRequired();
                        }
                    }
                };
            }
        };
    }

    /**
     * Wraps the fix in a `DMLocation` with a null first argument, used only as the distance
     * reference for the comparator.
     */
    private ClientLocationComparator createNearestToMeComparator(Location location) {
        Context context = requireContext();
        LocationUtil locationUtil = LocationUtil.getInstance(context);
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        DMLocation referenceLocation = new DMLocation(null, latitude, longitude);
        return new ClientLocationComparator(context, locationUtil, referenceLocation);
    }

    /**
     * Reads the addresses inside a transaction. For example, a client with three addresses and
     * `useAllClientAddresses` on yields three rows; with it off, only one row for the primary
     * address.
     */
    private void addNearestToMeRow(Client client) {
        List<Address> addresses = Transaction.get(new Transaction.Getter<List<Address>>() {
            @Override
            public List<Address> get() throws Exception {
                if (useAllClientAddresses) {
                    return client.getAddresses();
                } else {
                    return Collections.singletonList(client.getPrimaryAddress());
                }
            }
        });

        for (Address address : addresses) {
            LocationUtil locationUtil = LocationUtil.getInstance(requireContext());
            clientRows.add(new NearestClientRow(client, address, locationUtil,
                    sharedPreferences.getDistanceUnit(), requireContext(),
                    sharedPreferences.isDisplayYearInClientAgeEnabled()));
        }
    }

    @Override
    public void onStop() {
        // Unregisters before `super.onStop()`, matching the registration order in `onStart`.
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(requireContext());
        instance.unregisterReceiver(relatableSelectedReceiver);
        instance.unregisterReceiver(selectItemReceiver);

        if (locationListener != null) {
            LocationManager locationManager = (LocationManager) getContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            locationManager.removeUpdates(locationListener);
            // Set to null so the next `onStart` creates a fresh listener.
            locationListener = null;
        }
        super.onStop();
    }

    private final BroadcastReceiver relatableSelectedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            relatableSelected = true;
        }
    };

    @Override
    public void refreshFromDB(boolean filter) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list and refreshes each client from the database, so edits made on other
        // screens show up. The rows are then rebuilt without a forced reload, which keeps the
        // current selection.
        clients = getClients();
        if (!StringUtil.isNullOrEmpty(currentFilter)) {
            ClientDao dao = ClientDao.getInstance();
            // The refresh loop runs as one transaction over the freshly loaded `clients`.
            Transaction.run(new Transaction.Work() {

                @Override
                public void work() throws Exception {
                    for (Client client : clients) {
                        dao.refresh(client);
                    }
                }
            });
            onFilterSelected(currentFilter, false);
        }

    }

    @Override
    protected void onFilterSelected(String currentFilter, boolean forceReload) {
        // Records the filter first, because the location callbacks and `getEmptyText` read
        // `currentFilter`.
        this.currentFilter = currentFilter;
        filterClientRows(currentFilter, forceReload);
        updateAdapter(clientRows);
    }

    /**
     * Rows are sorted by client name unless a case sets another comparator. An unknown filter ID
     * leaves the list empty. With the nearest filter and no known location, the list also stays
     * empty while a current location is requested with `locationListener`; rows appear when the
     * listener receives a fix.
     */
    private void filterClientRows(String currentFilter, boolean forceReload) {
        Context context = requireContext();
        clientRows.clear();
        Comparator<ClientAdapter.ClientRow> sorter = new ClientNameComparator();

        FragmentActivity activity = getActivity();
        switch (currentFilter) {
            case FILTER_ALL_LAST_NAME_ASCENDING:
                clientRows.addAll(listLastNameClientRows(clients));
                sorter = createLastNameComparator(true);
                break;
            case FILTER_ALL_LAST_NAME_DESCENDING:
                clientRows.addAll(listLastNameClientRows(clients));
                sorter = createLastNameComparator(false);
                break;
            case FILTER_ALL:
                for (Client client : clients) {
                    clientRows.add(new DefaultClientRow(client));
                }
                break;
            case FILTER_NEVER_VISITED:
                for (Client client : clients) {
                    // Never visited means a null last visit; these rows are then ordered by
                    // distance from the device's current `DMLocation`.
                    if (client.getLastVisit() == null) {
                        clientRows.add(new NeverVisitedClientRow(client));
                    }
                }
                LocationUtil locationUtil = LocationUtil.getInstance(context);
                sorter = new ClientLocationComparator(context, locationUtil,
                        locationUtil.getDMLocation(context));
                break;
            case FILTER_LONGEST_TIME:
                for (Client client : clients) {
                    // Longest time since visit includes only clients with a visit date, the
                    // opposite set from the never-visited filter.
                    if (client.getLastVisit() != null) {
                        clientRows.add(new DefaultClientRow(client));
                    }
                }
                locationUtil = LocationUtil.getInstance(context);
                sorter = new ClientLongestTimeComparator(context, locationUtil);
                break;
            case FILTER_REGISTRATION_DATE_TIME:
                for (Client client : clients) {
                    // Clients without a registration date are left out of the recently added list.
                    if (client.getRegistrationDateTime() != null) {
                        clientRows.add(new RecentlyAddedClientRow(client));
                    }
                }
                sorter = new ClientRegistrationDateComparator();
                break;
            case FILTER_NEAREST:
                locationUtil = LocationUtil.getInstance(context);
                Location location = locationUtil.getLocation(context);
                if (location == null) {
                    locationUtil = LocationUtil.getInstance(activity);
                    locationUtil.getCurrentLocation(getContext(), locationListener, true);
                } else {
                    for (Client client : clients) {
                        addNearestToMeRow(client);
                    }
                    sorter = createNearestToMeComparator(location);
                }
                break;
        }

        Collections.sort(clientRows, sorter);

        // Turns a pending client ID into an index in the sorted rows, then clears it so later
        // re-sorts do not move the selection. For example, client 42 sorted to index 3 gives
        // `selectedPosition` 3 and `selectedClientID` -1.
        if (selectedClientID != -1) {
            for(int i = 0; i < clientRows.size(); i++) {
                if (clientRows.get(i).getInternalID() == selectedClientID) {
                    selectedPosition = i;
                    selectedClientID = -1;
                    break;
                }
            }
        }

        // Warns that distances need a connection, unless local data is in use. Inside a
        // master-detail parent, the toast shows on multi-pane devices or when the layout is not
        // `DOUBLE_DETAILS`. Otherwise it shows only when this fragment is visible.
        if (!ConnectionUtil.getInstance().isConnected()
                && !BootstrapProperties.getInstance().useLocalData()) {
            Fragment parent = getParentFragment();
            boolean isVisible = isVisible();
            if (parent instanceof MasterDetailsFragment) {
                MasterDetailsFragment fragment = (MasterDetailsFragment) parent;
                if (DeviceUtil.getInstance().isMultiPane()
                        || fragment.getCurrentLayout() != LayoutPanes.DOUBLE_DETAILS) {
                    Toast.makeText(activity, R.string.offline_distance,
                            Toast.LENGTH_LONG).show();
                }
            } else if (isVisible) {
                Toast.makeText(activity, R.string.offline_distance,
                        Toast.LENGTH_LONG).show();
            }
        }

        // A forced reload runs after the index mapping above, so it discards any selection just
        // restored, including a pending initial client.
        if (forceReload && clientAdapter != null) {
            clientAdapter.setSelectedItem(null);
            selectedClientID = -1;
            selectedPosition = -1;
        }
    }

    /**
     * Each row reads the display-year setting once for the whole list.
     */
    private List<ClientAdapter.ClientRow> listLastNameClientRows(List<Client> clients) {
        List<ClientAdapter.ClientRow> result = new ArrayList<>();
        Context context = requireContext();
        boolean displayYear = sharedPreferences.isDisplayYearInClientAgeEnabled();
        for(Client client : clients) {
            result.add(new LastNameClientRow(client, context, displayYear));
        }
        return result;
    }

    /**
     * Descending swaps the two clients, so empty names flip side too. Ascending puts empty last
     * names last, descending puts them first. `String.compareTo` is case-sensitive: "Smith" sorts
     * before "adams". For example, ascending ["Brown", "", "Adams"] gives Adams, Brown, "", and
     * descending gives "", Brown, Adams.
     */
    private Comparator<ClientAdapter.ClientRow> createLastNameComparator(boolean ascending) {
        return (o1, o2) -> {
            Client one, two;
            if (ascending) {
                one = o1.getClient();
                two = o2.getClient();
            } else {
                one = o2.getClient();
                two = o1.getClient();
            }

            int result;
            String lastName1 = one.getLastName();
            String lastName2 = two.getLastName();
            boolean lastName1Empty = StringUtil.isNullOrEmpty(lastName1);
            boolean lastName2Empty = StringUtil.isNullOrEmpty(lastName2);
            if (lastName1Empty && lastName2Empty) {
                result = 0;
            } else if (lastName1Empty) {
                result = 1;
            } else if (lastName2Empty) {
                result = -1;
            } else {
                result = lastName1.compareTo(lastName2);
            }

            if (result == 0) {
                String firstName1 = one.getFirstName();
                String firstName2 = two.getFirstName();
                boolean firstName1Empty = StringUtil.isNullOrEmpty(firstName1);
                boolean firstName2Empty = StringUtil.isNullOrEmpty(firstName2);
                if (firstName1Empty && firstName2Empty) {
                    result = 0;
                } else if (firstName1Empty) {
                    result = 1;
                } else if (firstName2Empty) {
                    result = -1;
                } else {
                    result = firstName1.compareTo(firstName2);
                }
            }

            // The final tie-break uses the unswapped rows and puts the higher internal ID first in
            // both directions, so equal names still get a stable order.
            if (result == 0) {
                long internalID1 = o1.getInternalID();
                long internalID2 = o2.getInternalID();
                result = Long.compare(internalID2, internalID1);
            }
            return result;
        };
    }


    /**
     * Asks for the default details panel when no client is selected
     */
    private void showDetailsScreenIfRequired() {

        // Relies on `clientAdapter` being set, since it is only called after the location callback
        // has checked for it.
        if (clientAdapter.getSelectedItem() == null) {
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("showDefaultDetailsPanel"));
        }
    }

    @Override
    protected void updateAdapter(List<ClientAdapter.ClientRow> rows) {
        // After the base update, scrolls to the selected row so it stays on screen;
        // `clientAdapter` must already exist.
        super.updateAdapter(rows);

        if (clientAdapter.getSelectedPosition() != ListView.INVALID_POSITION) {
            scrollToPosition((clientAdapter.getSelectedPosition()));
        }
    }

    @Override
    public void cleanUp() {
    }

    @Override
    protected String getDefaultFilter() {
        return FILTER_ALL;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Prefers the adapter's live positions. The fields are only a fallback for when the state
        // is saved before the adapter is created.
        if (clientAdapter == null) {
            outState.putInt(SELECTED_POSITION, selectedPosition);
            outState.putInt(PREVIOUSLY_SELECTED_POSITION, previousSelectedPosition);
        } else {
            outState.putInt(SELECTED_POSITION, clientAdapter.getSelectedPosition());
            outState.putInt(PREVIOUSLY_SELECTED_POSITION,
                    clientAdapter.getPreviousSelectedPosition());
        }

        outState.putBoolean(ARG_RELATABLE_SELECTED, relatableSelected);
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns silently when arguments or types are missing. The row is selected before branching,
     * so it stays highlighted even when only a toast follows. Relatables are deduplicated: two
     * links to the same relatable count as one and go straight to the loader. Several distinct
     * relatables open a link list instead.
     */
    private final ClientAdapter.ClientRowClickListener clientRowCLickListener = new ClientAdapter.ClientRowClickListener() {
        @Override
        public void onClientRowClick(ClientAdapter.ClientRow clientRow) {
            Bundle args = getArguments();
            if (args == null) return;
            String[] relatableTypes = args.getStringArray(RELATABLE_TYPES);
            if (relatableTypes == null) return;
            RELATABLE_TYPE[] types = new RELATABLE_TYPE[relatableTypes.length];

            for (int i = 0; i < relatableTypes.length; i++) {
                String type = relatableTypes[i];
                types[i] = RELATABLE_TYPE.valueOf(type);
            }

            List<ClientLink> links = Transaction.get(new Transaction.Getter<List<ClientLink>>() {
                @Override
                public List<ClientLink> get() throws Exception {
                    ClientLinkDao clientLinkDao = ClientLinkDao.getInstance();
                    return clientLinkDao.listLinksFor(clientRow.getClient(), types);
                }
            });

            List<ClientRelatable> relatables = new ArrayList<>();
            for(ClientLink link: links) {
                ClientRelatable relatable = link.getClientRelatable();
                if (!relatables.contains(relatable)) {
                    relatables.add(relatable);
                }
            }

            clientAdapter.setSelectedItem(clientRow);
            selectedClientID = clientRow.getInternalID();
            selectedPosition = clientAdapter.getSelectedPosition();
            if (relatables.size() > 1) {
                onDetailsLoaded(ClientLinkListFragment.newInstance(clientRow.getClient(),
                        relatableTypes));
            } else if (relatables.isEmpty()) {
                Toast.makeText(getActivity(), R.string.client_list_no_relatable,
                        Toast.LENGTH_LONG).show();
            } else {
                // The loader calls `onDetailsLoaded` later, so the callback must be set before
                // `loadDetails` starts.
                clientRelatableLoader.setCallback(ClientListFragment.this);
                clientRelatableLoader.loadDetails(getActivity(),
                        relatables.get(0), getProgressBar());
            }
        }
    };

    /**
     * Picks the slide direction from the move in the list. For example, moving from row 2 to row 5
     * slides in from the bottom, and moving from row 5 to row 2 slides in from the top. With no
     * previous row, the pane slides in from the right. Choosing the same row animates only when a
     * relatable was selected. The fragment is attached only inside a `MasterDetailsFragment`
     * parent.
     */
    @Override
    public void onDetailsLoaded(Fragment fragment) {
        int previousSelectedPosition = clientAdapter.getPreviousSelectedPosition();
        int selectedPosition = clientAdapter.getSelectedPosition();

        int startAnim = 0;
        int endAnim = 0;
        if (previousSelectedPosition == ListView.INVALID_POSITION) {
            startAnim = R.anim.slide_in_right;
            endAnim = R.anim.slide_out_left;
            relatableSelected = false;
        } else if (previousSelectedPosition < selectedPosition) {
            startAnim = R.anim.slide_in_bottom;
            endAnim = R.anim.slide_out_top;
            relatableSelected = false;
        } else if (previousSelectedPosition == selectedPosition) {
            if (relatableSelected) {
                startAnim = R.anim.slide_in_left;
                endAnim = R.anim.slide_out_right;
                relatableSelected = false;
            }
        } else {
            startAnim = R.anim.slide_in_top;
            endAnim = R.anim.slide_out_bottom;
            relatableSelected = false;
        }

        final Fragment parent = getParentFragment();
        if (parent instanceof MasterDetailsFragment) {
            MasterDetailsFragment mdf = (MasterDetailsFragment) parent;
            mdf.setDetailFragment(fragment, startAnim, endAnim);
            setDetailsShowing(true);
        }
    }

    /**
     * The speed dial is used only when registering and searching are both enabled and the register
     * screen has fields.
     */
    private boolean speedFabVisible() {
        boolean showCaseFab = sharedPreferences.registerClientAndCaseEnabled();
        boolean showSearchFab = sharedPreferences.isSearchClientEnabled();
        return showCaseFab && canShowRegisterScreen && showSearchFab;
    }

    /**
     * Returns 0 when the speed dial takes over, or when neither action is available. Otherwise
     * registering is preferred over searching.
     */
    @Override
    protected int getFABIcon() {
        if (speedFabVisible()) {
            return 0;
        } else if (sharedPreferences.registerClientAndCaseEnabled() && canShowRegisterScreen) {
            return R.drawable.ic_add;
        } else if (sharedPreferences.isSearchClientEnabled()){
            return R.drawable.ic_search;
        }
        return 0;
    }

    /**
     * Uses the same order as the icon: the register title when registering is possible, otherwise
     * the search title.
     */
    @Override
    protected String getFABContentDescription() {
        String description;
        if (sharedPreferences.registerClientAndCaseEnabled()
                && canShowRegisterScreen) {
            description = getString(R.string.add_client_title);
        } else {
            description = getString(R.string.person_search_title);
        }

        return description;
    }

    /**
     * Allows extending components to have an action when FAB is clicked
     *
     * @return Click Listener
     */
    @Override
    protected View.OnClickListener getFABClickListener() {
        if (sharedPreferences.registerClientAndCaseEnabled() && canShowRegisterScreen) {
            return view -> {
                showRegisterClientScreen();
            };
        } else if (sharedPreferences.isSearchClientEnabled()){
            return view -> {
                // Search needs a live connection, so going offline shows a toast instead of
                // opening the overlay.
                if (!ConnectionUtil.getInstance().isOnline()) {
                    Toast.makeText(getContext(), R.string.add_person_offline,
                            Toast.LENGTH_LONG).show();
                    return;
                }

                showSearchScreen();
            };
        }
        return null;
    }

    private void showSearchScreen() {
        FragmentNavigator.Companion.getInstance().showOverlay(
                new NavigationEvent(
                        PersonSearchOverlayFragment.Companion.newInstance(null, "", null),
                        null,
                        true
                )
        );
    }

    private void showRegisterClientScreen() {
        FragmentNavigator.Companion.getInstance().showOverlay(
                new NavigationEvent(
                        RegisterClientOverlayFragment.Companion.newInstance(null),
                        null,
                        true));
    }

    /**
     * Show a speed dial menu when FAB is clicked instead of the action button
     *
     * @return menu resource id
     */
    @Override
    protected int getFABSpeeddialMenu() {
        if (speedFabVisible()) {
            return R.menu.client_list_fab;
        }

        return 0;
    }

    @Override
    protected FabSpeedDial.MenuListener getFABSpeedDialListener() {
        return new FABSpeedDialListener();
    }

    /**
     * Handles the two speed-dial items with the same rules as the single FAB: register opens
     * directly, and search first checks for a connection.
     */
    private class FABSpeedDialListener implements FabSpeedDial.MenuListener {

        @Override
        public boolean onPrepareMenu(NavigationMenu navigationMenu) {
            return true;
        }

        @Override
        public boolean onMenuItemSelected(MenuItem menuItem) {
            int id = menuItem.getItemId();
            if (id == R.id.action_add_client) {
                showRegisterClientScreen();
                return true;
            } else if (id == R.id.action_search) {
                if (!ConnectionUtil.getInstance().isOnline()) {
                    Toast.makeText(getContext(), R.string.add_person_offline, Toast.LENGTH_LONG)
                            .show();
                    return true;
                }
                showSearchScreen();
                return true;
            }

            // Unrecognised items are reported as not handled.
            return false;
        }

        @Override
        public void onMenuClosed() {
        }
    }

    /**
     * Delay in milliseconds before the newly registered client's row is looked up and opened.
     */
    private static final int SCROLL_DELAY = 300;

    /**
     * Reloads clients and rebuilds the rows only when the list is visible and a filter is set. The
     * optional auto-open runs after `SCROLL_DELAY`. For example, client 57 found at index 4 sets
     * `selectedPosition` to 4, scrolls there and simulates a tap. If the ID is not found, the
     * previous `selectedPosition` is reused.
     */
    private void onClientRegistered(Bundle bundle) {
        long clientID = bundle.getLong("clientId", -1L);
        this.clients = getClients();
        if (isVisible() && !StringUtil.isNullOrEmpty(currentFilter)) {
            onFilterSelected(currentFilter, false);
            if (sharedPreferences.openCaseAfterRegisteringClient()) {
                new Handler().postDelayed(() -> {
                    for(int i = 0; i < clientRows.size(); i++) {
                        if (clientRows.get(i).getInternalID() == clientID) {
                            selectedPosition = i;
                            break;
                        }
                    }
                    // The click below reads the adapter's selected item, so the adapter must
                    // accept this position first.
                    clientAdapter.setSelectedPosition(selectedPosition);
                    if (clientAdapter.getSelectedPosition() != ListView.INVALID_POSITION) {
                        scrollToPosition((clientAdapter.getSelectedPosition()));
                        clientRowCLickListener.
                                onClientRowClick((clientAdapter.getSelectedItem()));
                    }
                }, SCROLL_DELAY);
            }
        }
    }

    @Override
    protected boolean useFilterEmptyMessage() {
        return true;
    }
}
