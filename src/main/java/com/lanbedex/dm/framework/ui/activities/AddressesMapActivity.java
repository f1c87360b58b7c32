/*
 * Activity that shows one client's addresses on a map. launchIntent passes the client's internal
 * ID. onCreate injects dependencies, loads the client's addresses as mappables inside a
 * transaction, and adds a MapFragment on first creation. As the MapInterface, it serves the list
 * through getDataForMap and the cache util through getBaseFileCacheUtil. plotMarkers sends the
 * local plot broadcast.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.ui.fragments.MapFragment;
import com.lanbedex.dm.framework.ui.fragments.MapInterface;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows a client's addresses on a map.
 */
public class AddressesMapActivity extends BaseActivity implements MapInterface {
    private static final String KEY_CLIENT_ID = "clientID";

    @Inject
    BaseFileCacheUtil fileCacheUtil;

    /**
     * Starts empty, so getDataForMap returns a list even before onCreate loads the addresses.
     */
    private List<MapFragment.Mappable> mappables = new ArrayList<>();

    public static void launchIntent(Context context, Client client) {
        Intent intent = new Intent(context, AddressesMapActivity.class);
        intent.putExtra(KEY_CLIENT_ID, client.getInternalID());
        ViewUtil.startActivity(context, intent, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so fileCacheUtil is already set when the base
        // activity and any restored fragments are created.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        super.onCreate(savedInstanceState);
        // -1 is the fallback when the extra is missing; it is passed to the DAO read unchanged.
        long clientID = getIntent().getLongExtra(KEY_CLIENT_ID, -1);
        mappables = Transaction.get(new Transaction.Getter<List<MapFragment.Mappable>>() {
            @Override
            public List<MapFragment.Mappable> get() throws Exception {
                // Copying into a new ArrayList widens the addresses to a list of Mappable,
                // separate from the client's own list object.
                return new ArrayList<>(ClientDao.getInstance().read(clientID).getAddresses());
            }
        });
        // After recreation the fragment manager restores the existing MapFragment, so only the
        // first creation adds one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_addresses_map, MapFragment.newInstance(true))
                    .commit();
        }
    }

    @Override
    public void plotMarkers() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(MapFragment.BROADCAST_PLOT_MAPPABLES));
    }

    @Override
    public void setDataForMap(List<MapFragment.Mappable> list) {
        // Replaces the list, then immediately sends the plot broadcast.
        mappables = list;
        plotMarkers();
    }

    @Override
    public List<MapFragment.Mappable> getDataForMap() {
        return mappables;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_addresses_map;
    }

    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }
}
