/*
 * Lets the user pick a visit address and returns it as a DMLocation under SELECTED_ADDRESS. The
 * list is built from the visit relatable's own location plus every address of the given clients,
 * and the user can also add a new one. launchActivity passes the clients as parcelables and the
 * relatable as an ID plus type, with a shared-element transition from the tapped view.
 * attachContentView reads the relatable back, fills a RecyclerView through
 * VisitAddressSelectAdapter and starts loading client images, each of which refreshes its matching
 * rows. Tapping a row runs onSave, while the add action opens VisitAddAddressActivity and forwards
 * its successful result unchanged.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.VisitAddressSelectAdapter;
import com.lanbedex.dm.framework.db.Address;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.db.relatables.VisitRelatable;
import com.lanbedex.dm.framework.db.relatables.VisitRelatableDao;
import com.lanbedex.dm.framework.json.JSONCoordinates;
import com.lanbedex.dm.framework.json.JSONLocation;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.LocationUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VisitAddressSelectActivity extends DMOverlayActivity {
    public static final String SELECTED_ADDRESS = "selected_address";
    /**
     * The same name is set on the launching view and on the RecyclerView, which pairs them in the
     * shared-element transition.
     */
    private static final String TRANSITION_NAME = "multi_select_transition";
    private static final String SCREEN_TITLE = "title";
    private static final String CLIENTS = "clients";
    private static final String KEY_RELATABLE_ID = "relatableID";
    private static final String KEY_RELATABLE_TYPE = "relatableType";
    /**
     * Request code for the nested add-address screen; onActivityResult does not compare it.
     */
    private static final int REQUEST_CODE = 1001;
    private VisitRelatable visitRelatable;
    @Inject
    BaseFileCacheUtil fileCacheUtil;
    @Inject
    BaseServerRequestUtil serverRequestUtil;
    /**
     * Menu item ID for the add action, matched in onOptionsItemSelected.
     */
    private int ADD_MENU_ITEM = 0;
    private VisitAddressSelectAdapter adapter;
    /**
     * Each row tap goes straight to onSave, which finishes the screen, so a single selection ends
     * it.
     */
    private VisitAddressSelectAdapter.OnItemClickListener onItemClickListener = new VisitAddressSelectAdapter.OnItemClickListener() {
        @Override
        public void onClick(Address address) {
            onSave(address);
        }
    };

    public static void launchActivity(final Context context, final String screenTitle, final List<Client> clients,
                                      final VisitRelatable visitRelatable, final View view, final int requestCode,
                                      final boolean pauseTimer) {
        Intent intent = new Intent(context, VisitAddressSelectActivity.class);

        ViewCompat.setTransitionName(view, TRANSITION_NAME);
        // The context must be an Activity, because it is cast both here and in the start call
        // below.
        ActivityOptionsCompat options =
                ActivityOptionsCompat.makeSceneTransitionAnimation((Activity)context, view, TRANSITION_NAME);

        // The caller's list must really be an ArrayList, or this cast throws.
        intent.putParcelableArrayListExtra(CLIENTS, (ArrayList) clients);
        intent.putExtra(SCREEN_TITLE, screenTitle);
        intent.putExtra("pauseTimer", pauseTimer);
        // Only the ID and type travel in the intent; attachContentView reads the relatable back
        // from VisitRelatableDao, with the ID defaulting to -1.
        intent.putExtra(KEY_RELATABLE_ID, visitRelatable.getInternalID());
        intent.putExtra(KEY_RELATABLE_TYPE, visitRelatable.getVisitRelatableType());

        ViewUtil.startOverlayActivityForResult((Activity)context, intent, requestCode, true, options.toBundle());
    }

    @Override
    protected void attachContentView(final ViewGroup parent) {
        // Injection happens here, before serverRequestUtil is used further down this method.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        final Intent intent = getIntent();

        setTitle(intent.getStringExtra(SCREEN_TITLE));

        visitRelatable = Transaction.get(new Transaction.Getter<VisitRelatable>() {
            @Override
            public VisitRelatable get() throws Exception {
                return VisitRelatableDao.getInstance().getVisitRelatable(
                        intent.getLongExtra(KEY_RELATABLE_ID, -1),
                        (VisitRelatable.RELATABLE_TYPE) intent.getSerializableExtra(KEY_RELATABLE_TYPE));
            }
        });

        setBackIcon();

        // Inflated with attachToRoot false and then added to the parent explicitly on the next
        // line.
        RecyclerView recyclerView = (RecyclerView) getLayoutInflater().inflate(R.layout.form_client_multi_select, parent, false);
        parent.addView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<Client> clients = intent.getParcelableArrayListExtra(CLIENTS);

        List<VisitAddressSelectAdapter.AddressItem> addressItems = new ArrayList<>();

        DMLocation caseAddress = visitRelatable.getLocation();
        // The relatable's own location leads the list when its address is non-empty; coordinates
        // are copied only when valid, otherwise the Address keeps its default values.
        if (caseAddress != null && !StringUtil.isNullOrEmpty(caseAddress.getAddress())) {
            VisitAddressSelectAdapter.AddressItem addressItem = new VisitAddressSelectAdapter.AddressItem();
            Address address = new Address();
            if (caseAddress.hasValidCoordinates()) {
                address.setLatitude(caseAddress.getLatitude());
                address.setLongitude(caseAddress.getLongitude());
            }
            address.setAddress(caseAddress.getAddress());

            addressItem.setAddress(address);
            addressItem.setDisplayText(getString(R.string.address_case_label));
            addressItem.setImageRelatable(visitRelatable.getImageRelatable());
            addressItems.add(addressItem);
        }

        // Client rows follow in the order of the clients list and of each client's addresses; a
        // null address list adds nothing. Each row carries the client's name, gender and age text,
        // and uses the client as its image source.
        for (Client client : clients) {
            List<Address> addressList = getAddresses(client);
            if (addressList != null) {
                for (Address address : addressList) {
                    VisitAddressSelectAdapter.AddressItem addressItem = new VisitAddressSelectAdapter.AddressItem();
                    addressItem.setAddress(address);
                    addressItem.setFirstName(client.getFirstName());
                    addressItem.setLastName(client.getLastName());
                    addressItem.setGender(client.getGender());
                    addressItem.setDisplayText(ClientUtil.getClientNameAge(this, client));
                    addressItem.setImageRelatable(client);
                    addressItems.add(addressItem);
                }
            }
        }

        adapter = new VisitAddressSelectAdapter(this, addressItems, onItemClickListener);
        recyclerView.setAdapter(adapter);
        ViewCompat.setTransitionName(recyclerView, TRANSITION_NAME);

        // Image callbacks are posted to the main looper, so adapter.updateItem runs on the UI
        // thread whatever thread delivers them.
        Handler mainHandler = new Handler(getMainLooper());
        ClientUtil.loadClientImages(this, serverRequestUtil, clients, new ClientUtil.ImageLoadedCallback() {
            @Override
            public void onImageLoaded(final ImageRelatable relatable) {
                // Only Client relatables update rows, so the relatable's own row is never
                // refreshed by this callback.
                if (relatable instanceof Client) {
                    final Client client = (Client) relatable;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.updateItem(client);
                        }
                    });
                }
            }
        });
    }

    private List<Address> getAddresses(final Client client) {
        // Each client's addresses are read inside a Transaction.get of their own.
        return Transaction.get(new Transaction.Getter<List<Address>>() {
            @Override
            public List<Address> get() throws Exception {
                return client.getAddresses();
            }
        });
    }

    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }

    @Override
    protected boolean dimBackground() {

        // Returns false for the base overlay's dimming hook, and showAnimation below does the same
        // for its animation hook.
        return false;
    }

    @Override
    protected boolean showAnimation() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // finishAfterTransition plays the shared-element return to the launching view instead of a
        // plain finish.
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, ADD_MENU_ITEM, Menu.NONE, R.string.new_address_button)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == ADD_MENU_ITEM) {
            ViewUtil.startOverlayActivityForResult(this, new Intent(this, VisitAddAddressActivity.class),
                    REQUEST_CODE, true, null);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result with data, whatever its request code, is passed to this screen's caller
        // unchanged and closes this screen too; a canceled add leaves the list open. The forwarded
        // DMLocation sits under "selected_address", the same key this class uses.
        if (resultCode == RESULT_OK && data != null) {
            setResult(resultCode, data);
            ActivityCompat.finishAfterTransition(this);
        }
    }

    private void onSave(Address selectedLocation) {
        Intent resultIntent = new Intent();

        JSONLocation jsonLocation = new JSONLocation();
        jsonLocation.setAddress(selectedLocation.getAddress());
        // Latitude and longitude are copied as stored on the Address, set or not, before
        // verifyLocation sees them.
        JSONCoordinates jsonCoordinates = new JSONCoordinates();
        jsonCoordinates.setLatitude(selectedLocation.getLatitude());
        jsonCoordinates.setLongitude(selectedLocation.getLongitude());
        jsonLocation.setCoordinates(jsonCoordinates);

        try {
            LocationUtil locationUtil = LocationUtil.getInstance(this);
            locationUtil.verifyLocation(jsonLocation);
        } catch (SQLException e) {
            LogUtil.error(VisitAddressSelectActivity.class.getSimpleName(), "Fetch location failed : " + e.getMessage());
        }

        DMLocation location = new DMLocation();
        location.setAddress(jsonLocation.getAddress());
        if (jsonLocation.hasCoordinates()) {
            location.setLatitude(jsonLocation.getCoordinates().getLatitude());
            location.setLongitude(jsonLocation.getCoordinates().getLongitude());
        } else {
            // Without coordinates, the location is given explicit null coordinates instead of
            // unset values.
            location.setNullCoordinates();
        }
        resultIntent.putExtra(SELECTED_ADDRESS, location);

        setResult(RESULT_OK, resultIntent);
        ActivityCompat.finishAfterTransition(this);
    }
}
