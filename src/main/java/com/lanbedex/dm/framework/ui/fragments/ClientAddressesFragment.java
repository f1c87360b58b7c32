/*
 * Shows a client's addresses as a tab list. The client comes in as a parcelable argument; its
 * addresses are read, given order values from the client's address-ID list, and handed to one
 * ClientAddressAdapter. Tapping an address or the add button opens an AddressDetailsFragment
 * overlay through FragmentNavigator. While the fragment is started, an "addressesChanged" local
 * broadcast reloads and reorders the list into that same adapter. When maps are enabled in
 * preferences, the toolbar offers a map of the addresses, which opens only when online and when at
 * least one address has a valid location.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.BaseDetailAdapter;
import com.lanbedex.dm.framework.adapters.ClientAddressAdapter;
import com.lanbedex.dm.framework.db.Address;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.ui.activities.AddressesMapActivity;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

public class ClientAddressesFragment extends BaseDetailTabListFragment {

    /**
     * Argument key under which newInstance stores the client and onViewCreated reads it back.
     */
    private static final String CLIENT = "client";

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    /**
     * Set from the arguments in onViewCreated; most methods below dereference it, so they depend
     * on that having happened first.
     */
    private Client client;

    /**
     * Built once in getAdapter and reused by updateList, which replaces its contents instead of
     * creating a new adapter.
     */
    private ClientAddressAdapter clientAddressAdapter;

    /**
     * Registered in onStart and unregistered in onStop, so broadcast-driven reloads happen only
     * while the fragment is started.
     */
    private final BroadcastReceiver addressesChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateList();
        }
    };

    public static ClientAddressesFragment newInstance(Client client, JSONMenu menu) {
        ClientAddressesFragment fragment = new ClientAddressesFragment();

        Bundle args = new Bundle();
        args.putParcelable(CLIENT, client);
        addMenuArguments(menu, args);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Inject framework dependencies
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        // Injection runs first so sharedPreferences is already set when the base class's onCreate
        // executes.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Assigned before delegating to the base class, so client is set for any of this
        // fragment's callbacks made from there.
        client = requireArguments().getParcelable(CLIENT);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected BaseDetailAdapter<Address> getAdapter() {
        List<Address> addresses = getAddresses();
        // Order values are set on the Address objects themselves before the adapter receives them.
        sortAddresses(addresses);

        // A row click opens the tapped address in view mode as an overlay, passing the client
        // along with it.
        clientAddressAdapter = new ClientAddressAdapter(addresses, address -> {
            AddressDetailsFragment editAddressFragment = AddressDetailsFragment.Companion
                    .newViewAddressInstance(address, client);

            NavigationEvent navigationEvent = new NavigationEvent(editAddressFragment, null, true);
            FragmentNavigator.Companion.getInstance().showOverlay(navigationEvent);
        });

        return clientAddressAdapter;
    }

    // Sets each address's order to its position in the client's address id list
    private void sortAddresses(List<Address> addresses) {
        try {
            // Reloads the client so its address-ID list is current; on failure the error is only
            // logged and ordering uses the client as it already was.
            ClientDao.getInstance().refresh(client);
        } catch (SQLException e) {
            LogUtil.error(getClass().getName(), e.getMessage());
        }

        // With a null ID list, no address gets a new order value.
        if (client.getAddressIds() != null) {
            List<String> addressIDs = client.getAddressIds();

            // Example: IDs ["7", "3"] give the address with internal ID 7 order 0 and ID 3 order
            // 1; an address whose ID is not listed keeps its old order, and a repeated ID ends
            // with its last position.
            for (int j = 0; j < addressIDs.size(); j++) {
                for (int i = 0; i < addresses.size(); i++) {
                    Address address = addresses.get(i);
                    // The numeric internal ID is turned into a string because the client stores
                    // its address IDs as strings.
                    if (Long.toString(address.getInternalID()).equals(addressIDs.get(j))) {
                        address.setOrder(j);
                    }
                }
            }
        }
    }

    @Override
    protected int getEmptyImageResID() {
        return R.drawable.addresses_tab_empty;
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.client_details_addresses_empty);
    }

    @Override
    protected boolean isDetailsLoaded() {
        return client.isDetailsLoaded();
    }

    @Override
    protected String getOfflineText() {
        return getString(R.string.client_details_addresses_empty_offline);
    }

    @Override
    protected int getFABIcon() {
        if (sharedPreferences.isAddClientAddressEnabled()) {
            return R.drawable.ic_add;
        }

        // Returned when adding addresses is turned off in preferences; 0 is never a valid Android
        // resource ID.
        return 0;
    }

    @Override
    protected View.OnClickListener getFABClickListener() {
        return view -> {
            // Opens the create-address form for this client as an overlay.
            AddressDetailsFragment createFragment = AddressDetailsFragment.Companion.newCreateAddressInstance(client);

            NavigationEvent navigationEvent = new NavigationEvent(createFragment, null, true);
            FragmentNavigator.Companion.getInstance().showOverlay(navigationEvent);
        };
    }

    @Override
    protected String getFABContentDescription() {
        return getString(R.string.client_new_address_title);
    }

    @Override
    protected void updateList() {
        List<Address> addresses = getAddresses();
        sortAddresses(addresses);
        // Relies on getAdapter having already created clientAddressAdapter.
        clientAddressAdapter.updateAll(addresses);
        updateEmptyState();
    }

    private List<Address> getAddresses() {
        // Every read of the client's addresses in this class goes through this Transaction.get
        // wrapper.
        return Transaction.get(new Transaction.Getter<List<Address>>() {
            @Override
            public List<Address> get() throws Exception {
                return client.getAddresses();
            }
        });
    }

    @Override
    protected int getFragmentMenu() {
        // The map menu is offered only when maps are enabled; otherwise the base class chooses the
        // menu.
        if (sharedPreferences.isUseMapsEnabled()) {
            return R.menu.client_address;
        } else {
            return super.getFragmentMenu();
        }
    }

    @Override
    protected boolean onToolbarMenuClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.actions_address_map) {
            // Connectivity is checked first, so the offline message wins even when no address has
            // a location.
            if (ConnectionUtil.getInstance().isOnline()) {
                if (hasValidAddressLocations()) {
                    AddressesMapActivity.launchIntent(getContext(), client);
                } else {

                    Toast.makeText(getContext(), R.string.addresses_empty_map, Toast.LENGTH_LONG)
                            .show();
                }
            } else {

                Toast.makeText(getContext(), R.string.addresses_offline, Toast.LENGTH_LONG).show();
            }

            // The map item counts as handled whatever the outcome; other items return false to the
            // caller.
            return true;
        }

        return false;
    }

    private boolean hasValidAddressLocations() {
        List<Address> addresses = getAddresses();

        boolean hasLocations = false;

        // One address with a valid location is enough to return true; an empty list returns false.
        for (Address address : addresses) {
            if (address.hasValidLocation()) {
                hasLocations = true;
            }
        }

        return hasLocations;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with the unregister in onStop.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(addressesChangedReceiver,
                new IntentFilter("addressesChanged"));
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop so no reload can reach the fragment once it stops.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(addressesChangedReceiver);

        super.onStop();
    }

    @Override
    protected boolean clearAdapterOnUpdate() {
        return false;
    }
}
