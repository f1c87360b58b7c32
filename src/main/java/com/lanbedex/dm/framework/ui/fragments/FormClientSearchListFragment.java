/*
 * Base fragment that lists local clients with a text filter, for choosing one client or, in
 * multi-select mode, several. On first creation the subclass loads clients in loadClients and
 * hands them to onClientsLoaded, which fills the adapter and reapplies any filter text. On
 * recreation the clients are instead reread by their saved IDs inside a Transaction, and
 * multi-select choices are restored and replayed to the activity. A tap on a client, or the save
 * menu item in multi-select mode, passes the chosen IDs to the host FormClientSearchActivity and
 * asks it to return data.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.FormClientSearchAdapter;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.ui.activities.FormClientSearchActivity;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.views.CaptionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public abstract class FormClientSearchListFragment extends Fragment {
    /**
     * Argument key for the single or multiple selection mode. getArguments is read for it in
     * several places, so the fragment needs the bundle from createArguments.
     */
    private static final String KEY_MULTI_SELECT = "multiSelect";

    /**
     * Saved-state key for the SOR IDs of the loaded clients.
     */
    private static final String CLIENT_IDS = "ids";
    private static final String FILTER = "filter";
    public static final String SELECTED_MAP = "selectedMap";

    /**
     * The full, unfiltered client list. The adapter filters against it, and its IDs are what
     * survive recreation.
     */
    private List<Client> clients = new ArrayList<>();
    private ProgressBar progressBar;
    private FormClientSearchAdapter adapter;
    private CaptionView emptyView;
    private EditText filter;
    private TextWatcher filterTextWatcher;
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    public static Bundle createArguments(boolean multiSelect) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_MULTI_SELECT, multiSelect);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection runs before the views are built, so sharedPreferences is set before any view
        // code runs.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        return inflater.inflate(R.layout.fragment_form_client_search_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.activity_client_search_list);
        emptyView = (CaptionView) view.findViewById(R.id.activity_client_search_empty);
        emptyView.setCaptionImage(R.drawable.client_empty);
        emptyView.setCaptionText(getEmptyStateText());

        filter = (EditText) view.findViewById(R.id.activity_client_search_filter);

        filter.post(() -> {
            // Have to ensure the layout has been through layout before setting a size to the icon
            Drawable[] drawables = filter.getCompoundDrawables();

            Drawable drawable = DrawableUtil.getColouredDrawable(getContext(), R.drawable.ic_menu_search, R.color.dark_toolbar_icon);
            // The icon is made square to match the field's height, so a field 48 px tall gets a 48
            // by 48 icon. Only the left drawable is replaced and the others are kept.
            drawable.setBounds(0, 0, filter.getHeight(), filter.getHeight());

            filter.setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3]);

        });

        filterTextWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

                // Changes made before the adapter exists, such as the saved-text restore below,
                // are ignored. onClientsLoaded reapplies the filter later.
                if (adapter == null)
                    return;

                // Null or empty text becomes the empty string.
                String filter = !StringUtil.isNullOrEmpty(text) ? text.toString() : "";

                // The filter always runs against the full list, not the previous result. Finding
                // no match swaps the list for the empty view.
                boolean hasResults = adapter.filter(clients, filter);

                if (hasResults) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable text) {

            }
        };
        filter.addTextChangedListener(filterTextWatcher);

        if (savedInstanceState != null)
            filter.setText(savedInstanceState.getString(FILTER));

        View filterCard = view.findViewById(R.id.activity_client_search_filter_card);
        // A click on the surrounding card is forwarded to the text field.
        filterCard.setOnClickListener(v -> filter.performClick());

        boolean multiSelect = getArguments().getBoolean(KEY_MULTI_SELECT);

        adapter = new FormClientSearchAdapter(getContext(), clients, multiSelect);
        adapter.setClientClickListener(clientClickListener);
        adapter.setClientSelectionListener(clientSelectionListener);
        recyclerView.setAdapter(adapter);

        progressBar = (ProgressBar) view.findViewById(R.id.fragment_client_search_local_progress);
        // Stays visible until onClientsLoaded hides it.
        progressBar.setVisibility(View.VISIBLE);

        if (savedInstanceState == null) {
            loadClients(progressBar);
        } else {
            Transaction.run(new Transaction.Work() {

                @Override
                public void work() throws Exception {

                    String[] ids = savedInstanceState.getStringArray(CLIENT_IDS);
                    List<Client> clientList = new ArrayList<Client>();
                    ClientDao dao = ClientDao.getInstance();
                    for (String id : ids) {
                        // The saved IDs are read back in their saved order, so the list keeps its
                        // order from before recreation.
                        clientList.add(dao.readAtMostOneBySORID(id));
                    }

                    // after re-create rotate the selections have to be recreated
                    if (getArguments().getBoolean(KEY_MULTI_SELECT)) {
                        // The selections go back into the adapter, and each entry, including those
                        // marked false, is replayed to the activity so it matches.
                        HashMap<String, Boolean> selections = (HashMap<String, Boolean>) savedInstanceState.getSerializable(SELECTED_MAP);
                        adapter.setSelectedClients(selections);

                        FormClientSearchActivity activity = (FormClientSearchActivity) getActivity();


                        for (Map.Entry<String, Boolean> selection : selections.entrySet()) {
                            activity.updateClientSelection(selection.getKey(), selection.getValue());
                        }
                    }

                    // Runs inside the transaction's work, after any selections have been restored.
                    onClientsLoaded(clientList);

                }
            });

        }
    }

    protected void onClientsLoaded(List<Client> clients) {
        this.clients = clients;

        // A null list becomes an empty one, so the empty view is shown and the saved IDs array is
        // empty.
        if (this.clients == null) {
            this.clients = new ArrayList<>();
        }

        if (this.clients.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        adapter.updateAll(this.clients);

        // Filter text set before loading finished was ignored by the watcher, so the watcher is
        // called directly to apply it to the new list.
        if (!StringUtil.isNullOrEmpty(filter.getText().toString())) {
            filterTextWatcher.onTextChanged(filter.getText(), 0, 0, 0);
        }

        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.form_client_search_list, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_client_search_save);
        // Save appears only in multi-select mode. In single-select mode a tap on a client returns
        // straight away.
        menuItem.setVisible(getArguments().getBoolean(KEY_MULTI_SELECT));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_client_search_save) {
            HashMap<String, Boolean> selected = adapter.getSelectedClients();

            List<String> selectedIds = new ArrayList<String>();

            for (Map.Entry<String, Boolean> entry : selected.entrySet()) {
                // Only entries marked true are passed on. For example, {a=true, b=false} gives
                // [a].
                if (entry.getValue()) {
                    selectedIds.add(entry.getKey());
                }
            }

            String[] selectedIdArray = new String[selectedIds.size()];
            for (int i = 0; i < selectedIds.size(); i++) {
                selectedIdArray[i] = selectedIds.get(i);
            }

            saveLocalIDs(selectedIdArray);

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private final FormClientSearchAdapter.ClientSelectionListener clientSelectionListener = (id, selected) -> {
            ((FormClientSearchActivity) getActivity()).updateClientSelection(id, selected);
    };

    private void saveLocalIDs(String[] sorIds) {

        // The host must be a FormClientSearchActivity, because the casts here fail for any other
        // activity.
        FormClientSearchActivity activity = (FormClientSearchActivity) getActivity();

        for (String id : sorIds) {
            // Each ID is marked as selected before returnData, so the result includes them.
            activity.updateClientSelection(id, true);
        }

        ((FormClientSearchActivity) getActivity()).returnData();
    }

    /**
     * A tap passes only that client's SOR ID, so it selects the client and returns immediately.
     */
    private final FormClientSearchAdapter.ClientClickListener clientClickListener = client -> saveLocalIDs(
            new String[]{client.getSORID()}
    );

    @Override
    public void onSaveInstanceState(Bundle outState) {

        outState.putString(FILTER, filter.getText().toString());

        // A null list saves an empty array. Three clients give a 3-element array of their SOR IDs,
        // listed in order.
        int clientCount = clients == null ? 0 : clients.size();
        String[] sorIds = new String[clientCount];

        for (int i = 0; i < clientCount; i++) {
            sorIds[i] = clients.get(i).getSORID();
        }
        outState.putStringArray(CLIENT_IDS, sorIds);

        // The selection map is saved only in multi-select mode, which matches the restore path in
        // onViewCreated.
        if (getArguments().getBoolean(KEY_MULTI_SELECT))
            outState.putSerializable(SELECTED_MAP, adapter.getSelectedClients());

        super.onSaveInstanceState(outState);
    }

    /**
     * The subclass loads the clients and is expected to pass them to onClientsLoaded, which fills
     * the list and hides this progress bar.
     */
    protected abstract void loadClients(ProgressBar progressBar);

    protected abstract String getEmptyStateText();
}
