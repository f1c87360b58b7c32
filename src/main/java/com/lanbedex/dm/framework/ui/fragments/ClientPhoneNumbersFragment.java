/*
 * Shows a client's phone numbers as a detail tab list and lets the user open a number, or add one,
 * in an overlay. The base class BaseDetailTabListFragment works through the overridden hooks:
 * getAdapter builds the adapter, the empty, offline and FAB hooks describe the tab, and updateList
 * refreshes it. Both getAdapter and updateList reload the numbers through getPhoneNumbers, which
 * refreshes the client from the database and sets each number's order. A result posted under
 * "phoneNumberDetailsResultSuccess" triggers updateList.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.BaseDetailAdapter;
import com.lanbedex.dm.framework.adapters.ClientPhoneNumberAdapter;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.PhoneNumber;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Fragment used to manage details for the Phone Numbers contact type.
 */
public class ClientPhoneNumbersFragment extends BaseDetailTabListFragment {

    private static final String CLIENT = "client";

    /**
     * Set only by getAdapter; updateList uses it, so getAdapter must have run first.
     */
    private ClientPhoneNumberAdapter clientPhoneNumberAdapter;

    @Inject
    AnalyticsTracker analyticsTracker;
    @Inject
    UploadHandlerGroup uploadHandlerGroup;
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    /**
     * Read from the arguments in onViewCreated; every hook that touches it relies on that having
     * happened.
     */
    private Client client;

    /**
     * The menu goes into the same arguments bundle through addMenuArguments.
     */
    public static ClientPhoneNumbersFragment newInstance(Client client, JSONMenu clientMenu) {
        ClientPhoneNumbersFragment phoneNumbersFragment = new ClientPhoneNumbersFragment();
        Bundle args = new Bundle();
        args.putParcelable(CLIENT, client);
        addMenuArguments(clientMenu, args);
        phoneNumbersFragment.setArguments(args);
        return phoneNumbersFragment;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        // Injection and the client lookup come before super.onViewCreated, so any hook the base
        // class calls from there already finds client and sharedPreferences set.
        InjectionWrapper.getInstance().getLanbedexComponent().inject(this);
        client = requireArguments().getParcelable(CLIENT);

        // Registers for the overlay's success result with this fragment as owner; each such result
        // reloads the list.
        FragmentNavigator.Companion.getInstance().listenForResult("phoneNumberDetailsResultSuccess", this, (requestKey, result) -> updateList());

        super.onViewCreated(v, savedInstanceState);
    }

    /**
     * Opens the view overlay for the tapped number.
     */
    private final ClientPhoneNumberAdapter.OnPhoneNumberClickListener onPhoneNumberClickListener = phoneNumber -> {
        PhoneNumberDetailsOverlayFragment detailsOverlayFragment = PhoneNumberDetailsOverlayFragment.Companion.newViewPhoneNumberInstance(phoneNumber);
        FragmentNavigator.Companion.getInstance().showOverlay(new NavigationEvent(detailsOverlayFragment, null, true));
    };

    @Override
    protected BaseDetailAdapter<PhoneNumber> getAdapter() {
        List<PhoneNumber> phoneNumbers = getPhoneNumbers();
        clientPhoneNumberAdapter = new ClientPhoneNumberAdapter(phoneNumbers, onPhoneNumberClickListener);
        return clientPhoneNumberAdapter;
    }

    @Override
    protected int getEmptyImageResID() {
        return R.drawable.phone_numbers_tab_empty;
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.client_details_phone_numbers_empty);
    }

    @Override
    protected String getOfflineText() {
        return getString(R.string.client_details_phone_numbers_empty_offline);
    }

    @Override
    protected boolean isDetailsLoaded() {
        return client.isDetailsLoaded();
    }

    /**
     * Returns 0 instead of a drawable when adding phone numbers is turned off in the preferences.
     */
    @Override
    protected int getFABIcon() {
        if (sharedPreferences.isAddClientPhoneEnabled()) {
            return R.drawable.ic_add;
        }
        return 0;
    }

    @Override
    protected View.OnClickListener getFABClickListener() {
        return v -> {
            // The add overlay receives only the client's internal ID, not the client object.
            PhoneNumberDetailsOverlayFragment detailsOverlayFragment = PhoneNumberDetailsOverlayFragment.Companion.newAddPhoneNumberInstance(client.getInternalID());
            FragmentNavigator.Companion.getInstance().showOverlay(new NavigationEvent(detailsOverlayFragment, null, true));
        };
    }

    @Override
    protected String getFABContentDescription() {
        return getString(R.string.client_new_phone_title);
    }

    @Override
    protected boolean clearAdapterOnUpdate() {
        return false;
    }

    @Override
    protected boolean includeListPadding() {
        return true;
    }

    /**
     * Rebuilds the whole list from the database, replaces the adapter's contents, then recomputes
     * the empty state for the new count.
     */
    @Override
    protected void updateList() {
        List<PhoneNumber> phoneNumbers = getPhoneNumbers();
        clientPhoneNumberAdapter.updateAll(phoneNumbers);
        updateEmptyState();
    }

    /**
     * The client is refreshed first so that its phone numbers and id list reflect the database; a
     * SQLException is only logged, and the client as already held is used.
     */
    private List<PhoneNumber> getPhoneNumbers() {
        try {
            ClientDao.getInstance().refresh(client);
        } catch (SQLException e) {
            LogUtil.error(getClass().getName(), e.getMessage());
        }
        // Set each phone number's order from its position in the client's phone number id list
        List<PhoneNumber> phoneNumbers = Transaction.get(new Transaction.Getter<List<PhoneNumber>>() {
            @Override
            public List<PhoneNumber> get() throws Exception {
                // Copies the client's collection into a new ArrayList inside the transaction, so
                // the order loop and the adapter work on that list.
                return new ArrayList<>(client.getPhoneNumbers());
            }
        });

        // Each number whose internal ID, written in decimal, equals the i-th id string gets order
        // i. For ids ["42", "7"] and numbers with IDs 7 and 42, number 42 gets order 0 and number
        // 7 gets order 1. Numbers missing from the id list keep their current order, and if an id
        // appears twice the later index wins. With no id list, no order changes.
        if (client.getPhoneNumberIds() != null) {
            List<String> phoneNumbersIds = client.getPhoneNumberIds();
            for (int i = 0; i < phoneNumbersIds.size(); i++) {
                for (int j = 0; j < phoneNumbers.size(); j++) {
                    PhoneNumber phoneNumber = phoneNumbers.get(j);
                    if (Long.toString(phoneNumber.getInternalID()).equals(phoneNumbersIds.get(i))) phoneNumber.setOrder(i);
                }
            }
        }

        return phoneNumbers;
    }
}
