/*
 * Shows emergency cases in a sortable list with a newest or oldest filter, a FAB that opens a
 * create-case overlay, and a detail pane inside the enclosing master-detail screen. A tap on a row
 * calls viewModel.loadDetails, and the loaded case comes back through onDetailsLoadedEvent to
 * showDetailsScreen. That method picks slide animations from the old and new selected positions.
 * Local broadcast receivers, registered from onStart to onStop, keep the list in step when a case
 * is deleted, modified or transferred elsewhere. selectedID is the selection shared across these
 * paths; it survives recreation through the saved state and is passed to the adapter when the
 * adapter is built.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.EmergencyCaseAdapter;
import com.lanbedex.dm.framework.adapters.SortedDetailAdapter;
import com.lanbedex.dm.framework.db.EmergencyCase;
import com.lanbedex.dm.framework.db.EmergencyCaseDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.emergencycases.EmergencyCaseFormOverlayFragment;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.masterdetail.MasterDetailsFragment;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.ui.viewmodels.EmergencyCasesListViewModel;
import com.lanbedex.dm.framework.utils.AlertUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EmergencyCaseListFragment extends FilterListFragment<EmergencyCase> {

    /**
     * Local broadcast actions for the receivers below; each receiver reads the case ID from the
     * long extra "emergencyCaseID".
     */
    public static final String BROADCAST_DELETE_EMERGENCY_CASE = "deleteEmergencyCase";
    public static final String BROADCAST_MODIFY_EMERGENCY_CASE = "modifyEmergencyCase";
    public static final String BROADCAST_TRANSFER_EMERGENCY_CASE = "transferEmergencyCase";
    /**
     * Filter selectors; the chosen one is passed to adapter.setSortKey, and NEWEST is the default
     * filter.
     */
    public static final String NEWEST = "newest";
    private static final String OLDEST = "oldest";
    private static final String SELECTED_ID = "selectedID";
    /**
     * Extra holding the transferred case's reference, which is formatted into the transfer success
     * message.
     */
    public static final String TRANSFER_CASE_REFERENCE = "transferCaseReference";
    private static final int ADD_REQUEST_CODE = 1;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    private EmergencyCaseAdapter adapter;
    private EmergencyCasesListViewModel viewModel;

    /**
     * ID of the selected case, or -1 for none; it is restored in onCreate and copied into the
     * adapter in createNewListAdapter, so it must be set before the adapter is built.
     */
    private long selectedID;

    private final BroadcastReceiver deleteEmergencyCaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields -1, which removeCaseFromList passes straight to the DAO read.
            removeCaseFromList(intent.getLongExtra("emergencyCaseID", -1));
        }
    };

    private final BroadcastReceiver modifyEmergencyCaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-reads the modified case inside a Transaction so the adapter row shows the stored
            // values.
            EmergencyCase emergencyCase = Transaction.get(new Transaction.Getter<EmergencyCase>() {
                @Override
                public EmergencyCase get() throws Exception {
                    return EmergencyCaseDao.getInstance().read(intent.getLongExtra("emergencyCaseID", -1));
                }
            });

            adapter.updateItem(emergencyCase);
        }
    };

    private final BroadcastReceiver transferEmergencyCaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // One format argument for emergency_case_transfer_success.
            Object[] args = new Object[1];
            args[0] = intent.getStringExtra(TRANSFER_CASE_REFERENCE);

            removeCaseFromList(intent.getLongExtra("emergencyCaseID", -1));
            String message = getString(R.string.emergency_case_transfer_success, args);
            AlertUtil alertUtil = new AlertUtil();
            alertUtil.showNotificationAlert(requireContext(), message, getString(R.string.ok));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run before getSharedPreferences returns the field.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        Application application = requireActivity().getApplication();

        // The ViewModel is scoped to this fragment and is built by a Factory that needs the
        // Application.
        viewModel = new ViewModelProvider(this,
                new EmergencyCasesListViewModel.Factory(application))
                .get(EmergencyCasesListViewModel.class);

        viewModel.getOnDetailsLoadedEvent().observe(this, this::showDetailsScreen);

        // On a failed load, selectItem(-1) clears the adapter selection, resets selectedID and
        // hides details; the alert appears only for a non-empty message.
        viewModel.getOnLoadFailedEvent().observe(this, errorMessage -> {
            selectItem(-1);
            if (!StringUtil.isNullOrEmpty(errorMessage)) {
                AlertUtil alertUtil = new AlertUtil();
                alertUtil.showNotificationAlert(requireContext(), errorMessage, getString(R.string.ok));
            }
        });

        viewModel.getOperationInProgress().observe(this, inProgress -> {
            ProgressBar progressBar = getProgressBar();

            // A null value counts as not in progress.
            if (inProgress != null && inProgress) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        });

        // A fresh start has no selection; after recreation the saved ID is used, or -1 when
        // absent.
        if (savedInstanceState == null) {
            selectedID = -1L;
        } else {
            selectedID = savedInstanceState.getLong(SELECTED_ID, -1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Receives the success result of the create overlay opened by the FAB.
        FragmentNavigator.Companion.getInstance().listenForResult("emergencyCaseFormCreateResultSuccess", this, (key, bundle) -> {
            onEmergencyCaseAdded(bundle);
        });
    }

    @Override
    protected LanbedexSharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    @Override
    protected List<JSONMenu> listFilters() {
        List<JSONMenu> jsonMenus = new ArrayList<>();

        jsonMenus.add(createFilter(NEWEST, R.string.emergency_cases_filter_newest));
        jsonMenus.add(createFilter(OLDEST, R.string.emergency_cases_filter_oldest));

        return jsonMenus;
    }

    private JSONMenu createFilter(String selector, int resId) {
        // Each filter is a JSONMenu with the selector, the type "Standard" and a localized label.
        return new JSONMenu(selector, "Standard", getString(resId), null);
    }

    @Override
    protected boolean useFilterEmptyMessage() {
        // All three empty-state getters ignore the selector, so every filter shows the same
        // heading, text and image.
        return false;
    }

    @Override
    protected String getEmptyHeading(String filterSelector) {
        return getString(R.string.emergency_cases_empty_heading);
    }

    @Override
    protected String getEmptyText(String filterSelector) {
        return getString(R.string.emergency_cases_empty_subtitle);
    }

    @Override
    protected int getEmptyImageResID(String filterSelector) {
        return R.drawable.cases_empty;
    }

    @Override
    protected SortedDetailAdapter<EmergencyCase> createNewListAdapter() {
        // A click marks the row selected first, then asks the ViewModel for details. The adapter
        // field is assigned here, and the receivers and other methods that use it depend on this
        // having run.
        adapter = new EmergencyCaseAdapter(requireContext(), new ArrayList<>(), emergencyCase -> {
            adapter.setSelectedItem(emergencyCase);
            viewModel.loadDetails(emergencyCase);
        });
        adapter.setSelectedID(selectedID);

        return adapter;
    }

    /**
     * Chooses animations from the positions. Example: old -1 (nothing shown yet) slides in from
     * the right; old 2, new 5 slides in from the bottom; old 5, new 2 slides in from the top;
     * equal positions return without changing the pane.
     */
    private void showDetailsScreen(EmergencyCase emergencyCase) {
        EmergencyCaseDetailsFragment detailFragment = EmergencyCaseDetailsFragment.newInstance(emergencyCase);

        int oldPosition = adapter.getOldSelectedPosition();
        int newPosition = adapter.getNewSelectedPosition();

        final int enter;
        final int exit;
        if (oldPosition == -1){
            enter = R.anim.slide_in_right;
            exit = R.anim.slide_out_left;
        } else if (oldPosition < newPosition){
            enter = R.anim.slide_in_bottom;
            exit = R.anim.slide_out_top;
        } else if (oldPosition > newPosition){
            enter = R.anim.slide_in_top;
            exit = R.anim.slide_out_bottom;
        } else {
            return;
        }

        MasterDetailsFragment oldFragment = MasterDetailsFragment.Companion.findMasterDetailsFragment(this);

        // The detail fragment is swapped in only when an enclosing MasterDetailsFragment is found.
        if (oldFragment != null) {
            oldFragment.setDetailFragment(detailFragment, enter, exit);
        }

        setDetailsShowing(true);
    }

    @Override
    public void updateList() {
        // not used
    }

    @Override
    public void refreshFromDB(boolean isSyncing) {
        // not used
    }

    @Override
    public void onStart() {
        super.onStart();
        // Receivers live only while the fragment is started; each registration here has a matching
        // unregister in onStop.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireContext());
        localBroadcastManager.registerReceiver(deleteEmergencyCaseReceiver, new IntentFilter(BROADCAST_DELETE_EMERGENCY_CASE));
        localBroadcastManager.registerReceiver(modifyEmergencyCaseReceiver, new IntentFilter(BROADCAST_MODIFY_EMERGENCY_CASE));
        localBroadcastManager.registerReceiver(transferEmergencyCaseReceiver, new IntentFilter(BROADCAST_TRANSFER_EMERGENCY_CASE));
    }

    @Override
    public void onStop() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireContext());
        localBroadcastManager.unregisterReceiver(deleteEmergencyCaseReceiver);
        localBroadcastManager.unregisterReceiver(modifyEmergencyCaseReceiver);
        localBroadcastManager.unregisterReceiver(transferEmergencyCaseReceiver);

        super.onStop();
    }

    @Override
    public void cleanUp() {
        // not used
    }

    /**
     * Re-reads the case by ID. A case that is still found is removed as that object. When the read
     * yields null, the whole list is rebuilt from readAll. In both cases the empty state is
     * refreshed and the selection cleared.
     */
    private void removeCaseFromList(long emergencyCaseID) {
        EmergencyCase emergencyCase = Transaction.get(new Transaction.Getter<EmergencyCase>() {
            @Override
            public EmergencyCase get() throws Exception {
                return EmergencyCaseDao.getInstance().read(emergencyCaseID);
            }
        });

        if (emergencyCase != null) {
            adapter.removeItem(emergencyCase);
        } else {
            updateAdapter(getData());
        }

        updateEmptyState();
        clearSelection();
    }

    @Override
    protected int getFABIcon() {
        return R.drawable.ic_add;
    }

    @Override
    protected View.OnClickListener getFABClickListener() {
        // Opens the create form as an overlay; its success result arrives through the listener
        // registered in onViewCreated.
        return v -> {
            EmergencyCaseFormOverlayFragment fragment = EmergencyCaseFormOverlayFragment.Companion.newCreateInstance();
            NavigationEvent event = new NavigationEvent(fragment, null, true);
            FragmentNavigator.Companion.getInstance().showOverlay(event);
        };
    }

    @Override
    protected String getFilterKey() {
        return "emergencyCasesFilterKey";
    }

    @Override
    protected void onFilterSelected(String selector, boolean requestFullSync) {
        // The sort key is set before the reload so the reloaded rows follow the new selector.
        adapter.setSortKey(selector);
        // A full sync also drops the selection, in the adapter and in selectedID.
        if (requestFullSync) {
            adapter.setSelectedItem(null);
            selectedID = -1;
        }
        updateAdapter(getData());
    }

    @Override
    protected String getDefaultFilter() {
        return NEWEST;
    }

    /**
     * Every position clears the adapter selection and hides details, but only -1 resets
     * selectedID.
     */
    @Override
    public void selectItem(int position) {
        adapter.setSelectedItem(null);
        if (position == -1) {
            selectedID = -1;
        }

        setDetailsShowing(false);
    }

    private List<EmergencyCase> getData() {
        // Loads every case synchronously inside a Transaction on the calling thread.
        return Transaction.get(new Transaction.Getter<List<EmergencyCase>>() {
            @Override
            public List<EmergencyCase> get() throws Exception {
                return EmergencyCaseDao.getInstance().readAll();
            }
        });
    }

    @Override
    protected int getDividerResID() {
        return R.drawable.list_divider_full;
    }

    private void onEmergencyCaseAdded(Bundle bundle) {
        // The Handler is bound to the main looper, so posted work runs on the main thread
        // whichever thread posts it.
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        // The database read runs on the IO thread, while adapter and view changes are posted back
        // to the main thread.
        DMExecutors.ioThread(
                () -> {
                    // A missing ID yields -1.
                    long emergencyCaseID = bundle.getLong("emergencyCaseID", -1);
                    // get case from database
                    EmergencyCase emergencyCase = Transaction.get(new Transaction.Getter<EmergencyCase>() {
                        @Override
                        public EmergencyCase get() throws Exception {
                            return EmergencyCaseDao.getInstance().read(emergencyCaseID);
                        }
                    });

                    // post to main thread, add to the list and show details for added case
                    mainThreadHandler.post(() -> {
                        // The case is added and then marked selected before showDetailsScreen, so
                        // getNewSelectedPosition points at the new row.
                        adapter.addItem(emergencyCase);
                        updateEmptyState();
                        adapter.setSelectedItem(emergencyCase);
                        showDetailsScreen(emergencyCase);
                    });
                }
        );
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Before the adapter exists nothing is saved, and onCreate then falls back to -1.
        if (adapter != null) {
            outState.putLong(SELECTED_ID, adapter.getSelectedID());
        }
        super.onSaveInstanceState(outState);
    }
}
