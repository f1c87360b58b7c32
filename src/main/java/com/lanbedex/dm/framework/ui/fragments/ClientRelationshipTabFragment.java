/*
 * Shows a client's relationships as a list tab and lets the user add a relationship through an
 * overlay or delete one after confirming in a dialog. newInstance stores only the client link's
 * internal ID in the arguments. onCreate reads the ClientLink and its Client back inside a
 * Transaction, and getAdapter, updateList and isDetailsLoaded all read that Client, so they depend
 * on onCreate having run first. Deleting takes a round trip: the adapter's delete callback opens
 * an AlertDialogFragment tagged with REQUEST_CODE, and the answer returns as a local broadcast
 * that deleteReceiver handles only between onStart and onStop.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.BaseDetailAdapter;
import com.lanbedex.dm.framework.adapters.RelationshipTabAdapter;
import com.lanbedex.dm.framework.data.RelationshipLoader;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientLink;
import com.lanbedex.dm.framework.db.ClientLinkDao;
import com.lanbedex.dm.framework.db.Relationship;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ClientRelationshipTabFragment extends BaseDetailTabListFragment {

    /**
     * Request code that tags the delete-confirmation dialog; deleteReceiver compares the
     * broadcast's alertRequestCode with it, so answers from other dialogs are ignored.
     */
    private static final String REQUEST_CODE = "ClientRelationshipTabFragment_delete";
    private static final String RELATIONSHIP_REQUEST_CODE = "ClientRelationshipTabFragment_relationship";

    /**
     * Argument key for the ClientLink's internal ID, written by newInstance and read back in
     * onCreate.
     */
    private static final String CLIENT = "client";
    /**
     * Extras key that carries the relationship's internal ID into the delete dialog and back out
     * of the broadcast's alertExtras bundle.
     */
    private static final String RELATIONSHIP_ID = "relationshipID";

    /**
     * Analytics event name, sent only after a delete has been confirmed.
     */
    private static final String Client_Relationship_Deleted = "ClientRelationshipDeleted";

    @Inject
    BaseServerRequestUtil serverRequestUtil;
    @Inject
    AnalyticsTracker analyticsTracker;
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    /**
     * Assigned in onCreate's transaction, so it is only usable after onCreate has run.
     */
    @NonNull
    private ClientLink clientLink;
    private Client client;

    /**
     * Created by getAdapter, then shared by updateList, the image callback and deleteReceiver, all
     * of which need getAdapter to have run before them.
     */
    private RelationshipTabAdapter relationshipTabAdapter;

    /**
     * The Bundle holds only the link's ID, not the link object; onCreate reads the link back from
     * the database, and addMenuArguments adds the menu item's settings to the same Bundle.
     */
    public static ClientRelationshipTabFragment newInstance(@NonNull ClientLink selectedClient, JSONMenu menuItem) {
        ClientRelationshipTabFragment tabFragment = new ClientRelationshipTabFragment();

        Bundle args = new Bundle();
        args.putLong(CLIENT, selectedClient.getInternalID());
        addMenuArguments(menuItem, args);
        tabFragment.setArguments(args);
        return tabFragment;
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before any @Inject field is read; getFABIcon, loadImages and the
        // receiver all use those fields.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                // The link is read by ID inside a transaction, and its Client is taken from it at
                // once, because the rest of the fragment queries that Client for relationships and
                // detail-load state.
                clientLink = ClientLinkDao.getInstance().read(requireArguments().getLong(CLIENT));
                client = clientLink.getClient();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered with this fragment as owner. When the create overlay reports
        // "createRelationshipResultSuccess", the list is reloaded and the empty state is checked
        // again.
        FragmentNavigator.Companion.getInstance().listenForResult("createRelationshipResultSuccess", this, (key, bundle) -> {
            updateList();
            updateEmptyState();
        });
    }

    @NonNull
    @Override
    protected BaseDetailAdapter<Relationship> getAdapter() {
        // The relationships are read inside a transaction. The adapter is kept in
        // relationshipTabAdapter and receives deleteListener, so a row's delete action opens the
        // confirmation dialog.
        return Transaction.get(new Transaction.Getter<BaseDetailAdapter<Relationship>>() {
            @Override
            public BaseDetailAdapter<Relationship> get() throws Exception {
                List<Relationship> relationships = client.getRelationships();
                relationshipTabAdapter = new RelationshipTabAdapter(relationships, requireContext(), deleteListener);
                // Image loading starts only after the adapter exists, because its callback writes
                // into relationshipTabAdapter.
                loadImages(relationships);
                return relationshipTabAdapter;
            }
        });
    }

    /**
     * Collects the distinct, non-null related clients before asking ClientUtil for their images;
     * for example, relationships to A, A and B give [A, B]. Results that are not a Client are
     * dropped, and each Client result is posted through a main-looper Handler, so the adapter is
     * updated on the UI thread whatever thread the callback runs on.
     */
    private void loadImages(List<Relationship> relationships) {
        Handler handler = new Handler(Looper.getMainLooper());
        List<Client> clientList = new ArrayList<>();
        for (Relationship relationship : relationships) {
            Client relationshipClient = relationship.getRelatedClient();
            // contains compares with equals, so equal clients are requested only once.
            if (relationshipClient != null && !clientList.contains(relationshipClient)) {
                clientList.add(relationshipClient);
            }
        }
        ClientUtil.loadClientImages(getActivity(), serverRequestUtil, clientList, (relatable) -> {
            if (relatable instanceof Client) {
                handler.post(() -> {
                    Client client = (Client) relatable;
                    relationshipTabAdapter.updateRelatedPhoto(client);
                });
            }
        });
    }

    @Override
    protected int getEmptyImageResID() {
        return R.drawable.relationship_empty_state;
    }

    @Override
    protected boolean isDetailsLoaded() {
        return client.isDetailsLoaded();
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.client_relationships_empty);
    }

    @Override
    protected String getOfflineText() {
        return getString(R.string.client_relationships_empty_offline);
    }

    @Override
    protected void updateList() {
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                // Replaces every adapter row with the client's current relationships, read inside
                // a transaction; this needs the adapter that getAdapter created.
                relationshipTabAdapter.updateAll(client.getRelationships());
            }
        });
    }

    @Override
    protected int getFABIcon() {
        // The add icon is offered only when the preference allows adding relationships; otherwise
        // 0 is returned.
        if (sharedPreferences.showAddClientRelationship()) {
            return R.drawable.ic_add;
        }
        return 0;
    }

    @Override
    protected String getFABContentDescription() {
        return getString(R.string.create_relationship_title_type);
    }

    @Nullable
    @Override
    protected View.OnClickListener getFABClickListener() {
        // On tap, the overlay opens only if at least one client is available to relate to.
        // Otherwise, exactly one client on the link's relatable gives an explanatory dialog, and
        // any other count, including zero, gives a long toast.
        return (v) -> {
            Boolean clients = Transaction.get(new Transaction.Getter<Boolean>() {
                @Override
                public Boolean get() throws Exception {
                    // The size check runs inside the transaction, so only a Boolean comes out of
                    // it.
                    return RelationshipLoader.listAvailableClients(clientLink).size() > 0;
                }
            });
            if (clients) {
                FragmentNavigator.Companion.getInstance().showOverlay(new NavigationEvent(CreateRelationshipOverlayFragment.Companion.newInstance(clientLink), null, true));
            } else {
                // Counts the clients attached to the link's relatable, to choose between the
                // dialog and the toast.
                int size = Transaction.get(new Transaction.Getter<List<Client>>() {
                    @Override
                    public List<Client> get() throws Exception {
                        return clientLink.getClientRelatable().getClients();
                    }
                }).size();
                if (size == 1) {
                    AlertDialogFragment.newInstance(RELATIONSHIP_REQUEST_CODE, null,
                            getString(R.string.create_relationship_error_one_client),
                            getString(R.string.dialog_confirm), null, true, null)
                            .show(getChildFragmentManager(), AlertDialogFragment.TAG);
                } else {
                    Toast.makeText(getContext(), R.string.create_relationship_error_no_clients, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    @Override
    protected boolean includeListPadding() {
        return true;
    }

    @Override
    protected boolean useInsetDivider() {
        return true;
    }

    /**
     * Removes nothing itself. When shouldDialogOpen allows it, the relationship's ID is put into
     * extras that the confirmation dialog sends back in its broadcast, which deleteReceiver then
     * handles.
     */
    private final RelationshipTabAdapter.RelationshipDeleteListener deleteListener = (relationship) -> {
        if (shouldDialogOpen()) {
            Bundle extras = new Bundle();
            extras.putLong(RELATIONSHIP_ID, relationship.getInternalID());

            AlertDialogFragment.newInstance(requireContext(), REQUEST_CODE,
                    R.string.client_relationship_delete_message, R.string.client_relationship_delete_positive,
                    R.string.client_relationship_delete_negative, extras).show(getChildFragmentManager(), "");
        }
    };

    @Override
    public void onStart() {
        super.onStart();

        // Dialog answers are received only while the fragment is started, because onStop
        // unregisters this same receiver.
        IntentFilter filter = new IntentFilter("broadcastAlertChoice");
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(deleteReceiver, filter);
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(deleteReceiver);
        super.onStop();
    }

    private final BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on this fragment's delete request with a positive answer; a missing
            // positiveButton flag defaults to false and is treated as a cancel.
            if (intent.getStringExtra("alertRequestCode").equals(REQUEST_CODE)
                    && intent.getBooleanExtra("positiveButton", false)) {
                long id = intent.getBundleExtra("alertExtras").getLong(RELATIONSHIP_ID);
                // The adapter is asked to delete the row by the ID carried in the extras. The
                // empty state is checked afterward because the last row may be gone, and then the
                // event is recorded.
                relationshipTabAdapter.deleteByRelationshipID(id);

                updateEmptyState();

                analyticsTracker.trackEvent(Client_Relationship_Deleted, new Bundle());
            }
        }
    };

    /**
     * Answers false to the base class's clear-on-update check; rows are refreshed in place through
     * updateAll in updateList.
     */
    @Override
    protected boolean clearAdapterOnUpdate() {
        return false;
    }
}
