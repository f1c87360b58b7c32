/*
 * Shows a picker list of the items linked to one client, limited to a given set of relatable
 * types, and opens the chosen item's details in the master-detail pane. newInstance stores the
 * client and the type names in the arguments. onCreate injects the loader. onViewCreated then
 * reads the links, picks a divider, attaches an adapter and starts thumbnail loading. A tap hands
 * the item to the loader with this fragment as the callback, and the loader then calls
 * onDetailsLoaded, which swaps the detail panel and sends BROADCAST_RELATABLE_SELECTED.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.ClientLinkAdapter;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientLink;
import com.lanbedex.dm.framework.db.ClientLinkDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.json.ClientRelatableLoader;
import com.lanbedex.dm.framework.masterdetail.MasterDetailsFragment;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.ToolbarExtensionsKt;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ClientLinkListFragment extends BaseDetailFragment implements ClientRelatableLoader.Callback {

    /**
     * Action string of the local broadcast sent from onDetailsLoaded once the detail panel shows
     * the picked item; the intent carries no extras.
     */
    public static final String BROADCAST_RELATABLE_SELECTED = "clientRelatableSelected";

    /**
     * Argument keys that newInstance writes and onViewCreated reads; both must use the same key or
     * the lookup finds nothing.
     */
    private static final String CLIENT = "client";
    private static final String ALLOWED_TYPES = "allowedTypes";

    /**
     * Set by the injection in onCreate; the tap handler and thumbnail loading both skip their work
     * when it is null.
     */
    @Inject
    ClientRelatableLoader clientRelatableLoader;

    /**
     * Each entry of allowedTypes must be the exact name of a RELATABLE_TYPE constant, because
     * onViewCreated converts them with valueOf, which throws IllegalArgumentException for any
     * other string.
     */
    public static ClientLinkListFragment newInstance(Client client, String[] allowedTypes) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(CLIENT, client);
        bundle.putStringArray(ALLOWED_TYPES, allowedTypes);
        ClientLinkListFragment clientLinkListFragment = new ClientLinkListFragment();
        clientLinkListFragment.setArguments(bundle);
        return clientLinkListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, before onViewCreated, so the loader field is already set when the
        // list is built.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_client_relatable_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // Removes any menu items so the toolbar shows only the picker title.
        toolbar.getMenu().clear();
        toolbar.setTitle(R.string.select_client_relatable);

        // The back arrow is added only in single-pane mode.
        if (!DeviceUtil.getInstance().isMultiPane()) {
            ToolbarExtensionsKt.setNavigationIconBack(toolbar, requireActivity(), null);
        }

        RecyclerView recyclerView = view.findViewById(R.id.fragment_client_relatable_list_recyclerview);
        Context context = getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        Bundle arguments = requireArguments();
        Client client = arguments.getParcelable(CLIENT);
        String[] allowedTypes = arguments.getStringArray(ALLOWED_TYPES);

        // Without type names the method stops here, leaving the list with no adapter, no divider
        // and no thumbnails.
        if (allowedTypes == null) {
            return;
        }

        final ClientRelatable.RELATABLE_TYPE[] relatableTypes = new ClientRelatable.RELATABLE_TYPE[allowedTypes.length];
        for (int i = 0; i < allowedTypes.length; i++) {
            relatableTypes[i] = ClientRelatable.RELATABLE_TYPE.valueOf(allowedTypes[i]);
        }

        // Each read of the links and of their relatables is wrapped in Transaction.get, as are the
        // later reads in the tap handler.
        final List<ClientLink> clientLinks = Transaction.get(new Transaction.Getter<List<ClientLink>>() {
            @Override
            public List<ClientLink> get() throws Exception {
                return ClientLinkDao.getInstance().listLinksFor(client, relatableTypes);
            }
        });

        final List<ClientRelatable> relatables = Transaction.get(new Transaction.Getter<List<ClientRelatable>>() {
            @Override
            public List<ClientRelatable> get() throws Exception {
                List<ClientRelatable> result = new ArrayList<>();
                for (ClientLink clientLink : clientLinks) {
                    result.add(clientLink.getClientRelatable());
                }
                return result;
            }
        });

        // Uses the inset divider if at least one linked item is an ImageRelatable, otherwise the
        // full-width one. For example, three links where only the second is an ImageRelatable
        // still give the inset divider. The loop does not stop at the first match, so every link
        // is read.
        int divider = Transaction.get(new Transaction.Getter<Integer>() {
            @Override
            public Integer get() throws Exception {
                boolean hasThumbnails = false;
                for (ClientLink clientLink : clientLinks) {
                    if (clientLink.getClientRelatable() instanceof ImageRelatable) {
                        hasThumbnails = true;
                    }
                }
                return hasThumbnails ? R.drawable.list_divider_inset : R.drawable.list_divider_full;
            }
        });

        recyclerView.addItemDecoration(new DividerItemDecoration(context, divider));

        // On a tap, the link's relatable is read again inside a transaction and passed to the
        // loader together with this layout's progress bar.
        final ClientLinkAdapter adapter = new ClientLinkAdapter(clientLinks, (ClientLink clientLink) -> {
            ClientRelatable clientRelatable = Transaction.get(new Transaction.Getter<ClientRelatable>() {
                @Override
                public ClientRelatable get() throws Exception {
                    return clientLink.getClientRelatable();
                }
            });
            ProgressBar progressBar = view.findViewById(R.id.fragment_client_relatable_list_progress);
            if (clientRelatableLoader != null) {
                // The callback is set before each load so that the loader's result comes back to
                // this fragment's onDetailsLoaded.
                clientRelatableLoader.setCallback(this);
                clientRelatableLoader.loadDetails(context, clientRelatable, progressBar);
            }
        });

        recyclerView.setAdapter(adapter);

        // load thumbnails
        if (clientRelatableLoader != null) {
            // Thumbnails are requested once for the whole relatables list, with the adapter passed
            // along.
            clientRelatableLoader.loadThumbnails(context, relatables, adapter);
        }

    }

    /**
     * Called by the loader with the fragment built for the picked item.
     */
    @Override
    public void onDetailsLoaded(Fragment detailsFragment) {
        // replace the detail pane with the relatable
        MasterDetailsFragment masterDetailsFragment = MasterDetailsFragment.Companion.findMasterDetailsFragment(this);
        // If no valid master-details fragment encloses this one, nothing happens: the panel stays
        // as it is and no broadcast is sent.
        if (ViewUtil.isValidFragment(masterDetailsFragment)) {
            // Replaces the detail panel with the loaded fragment, which slides in from the right
            // while the old one slides out to the left.
            masterDetailsFragment.updateDetailsPanel(detailsFragment,
                    R.anim.slide_in_right, R.anim.slide_out_left, 0,
                    0, false, false);

            // tell listeners that a client relatable was selected
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(requireContext());
            manager.sendBroadcast(new Intent(BROADCAST_RELATABLE_SELECTED));
        }
    }
}
