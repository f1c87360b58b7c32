/*
 * Lists the addresses of one address relatable inside a detail tab. newInstance stores only the
 * relatable's type name and internal id in the arguments. Each load then re-reads the relatable
 * from the database by that pair inside a transaction and returns its addresses. getAdapter builds
 * the adapter from the first load and keeps it, and updateList pushes a fresh load into that same
 * adapter.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.os.Bundle;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.AddressTabAdapter;
import com.lanbedex.dm.framework.adapters.BaseDetailAdapter;
import com.lanbedex.dm.framework.db.Address;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.AddressRelatable;
import com.lanbedex.dm.framework.db.relatables.AddressRelatableDao;
import com.lanbedex.dm.framework.json.JSONMenu;

import java.util.List;

/**
 * The Fragment that will be displayed when viewing the details for an
 * address relatable.  It will display all of the addresses stored in that
 * relatable.
 */
public class AddressesTabFragment extends BaseDetailTabListFragment {
    private static final String KEY_TYPE = "addressRelatableType";
    private static final String KEY_ID = "addressRelatableID";
    /**
     * Set by getAdapter. updateList dereferences it, so getAdapter must have run before any list
     * update.
     */
    private AddressTabAdapter addressTabAdapter;

    /**
     * Creates a new instance of an AddressesTabFragment.
     *
     * @param relatable to display
     * @param menu      in which to add this fragment
     * @return A new instance of this fragment
     */
    public static AddressesTabFragment newInstance(AddressRelatable relatable, JSONMenu menu) {
        Bundle args = new Bundle();
        // The enum is saved by its toString form and restored in getAddresses with valueOf, which
        // works only while toString returns the constant's name.
        args.putString(KEY_TYPE, relatable.getAddressRelatableType().toString());
        args.putLong(KEY_ID, relatable.getInternalID());

        addMenuArguments(menu, args);

        AddressesTabFragment fragment = new AddressesTabFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected BaseDetailAdapter<Address> getAdapter() {
        List<Address> addressList = getAddresses();
        addressTabAdapter = new AddressTabAdapter(addressList);
        return addressTabAdapter;
    }

    @Override
    protected void updateList() {
        List<Address> addressList = getAddresses();
        addressTabAdapter.addAllItems(addressList);
    }

    private List<Address> getAddresses() {
        Bundle args = getArguments();
        // If the id key is absent, getLong returns its default of 0.
        long id = args.getLong(KEY_ID);
        AddressRelatable.RELATABLE_TYPE type = AddressRelatable.RELATABLE_TYPE.valueOf(args.getString(KEY_TYPE));

        return Transaction.get(new Transaction.Getter<List<Address>>() {
            @Override
            public List<Address> get() throws Exception {
                AddressRelatableDao addressRelatableDao = AddressRelatableDao.getInstance();
                AddressRelatable relatable = addressRelatableDao.getRelatable(id, type);
                return relatable.getAddresses();
            }
        });
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.person_details_addresses_empty);
    }

    @Override
    protected int getEmptyImageResID() {
        return R.drawable.addresses_tab_empty;
    }

    @Override
    protected boolean isDetailsLoaded() {
        // Always true, because getAdapter and updateList read the addresses synchronously before
        // returning.
        return true;
    }

}
