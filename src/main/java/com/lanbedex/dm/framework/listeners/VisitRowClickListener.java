/*
 * Handles a tap on a visit row by selecting that visit and, once its related details have loaded,
 * showing a VisitDetailFragment in the master-detail screen. onClick runs goToDetailScreen, which
 * finds the visit by internal ID, announces the selection with a local broadcast, registers a
 * receiver for the details-loaded broadcast and then starts a VisitsLoader. The receiver picks a
 * slide animation from the previous and new list positions and swaps the detail pane. The list
 * view's tag is read as the previously selected position.
 */
package com.lanbedex.dm.framework.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.Constants;
import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.Visit;
import com.lanbedex.dm.framework.db.relatables.VisitRelatable;
import com.lanbedex.dm.framework.json.VisitsLoader;
import com.lanbedex.dm.framework.masterdetail.MasterDetailsFragment;
import com.lanbedex.dm.framework.ui.fragments.VisitDetailFragment;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.FragmentUtil;
import com.lanbedex.dm.framework.utils.ListWithSelection;
import com.lanbedex.dm.framework.utils.ViewUtil;

import javax.inject.Inject;

public class VisitRowClickListener implements View.OnClickListener {

    private final RecyclerView listView;
    /**
     * Internal ID of the visit this row stands for, compared against getInternalID of each visit
     * in the list.
     */
    private final long id;
    private final MasterDetailsFragment masterDetailsFragment;
    private final ListWithSelection<Visit> visits;
    @Inject
    FragmentUtil fragmentUtil;
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    public VisitRowClickListener(RecyclerView listView, long id, MasterDetailsFragment masterDetailsFragment, ListWithSelection<Visit> visits) {
        this.listView = listView;
        this.id = id;
        this.masterDetailsFragment = masterDetailsFragment;
        this.visits = visits;
        // Fills fragmentUtil and sharedPreferences through the app component; sharedPreferences
        // must be set before a click, because goToDetailScreen reads the current auth name from
        // it.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    @Override
    public void onClick(View view) {
        goToDetailScreen();
    }

    private void goToDetailScreen() {
        if (visits != null && visits.getList()!= null && visits.getList().size() >= 1) {
            // Any tag that is not an Integer, including no tag at all, counts as no previous
            // selection, -1.
            int lastSelected = listView.getTag() instanceof Integer ? (int) listView.getTag() : -1;
            boolean isMultipane = DeviceUtil.getInstance().isMultiPane();
            // The last visit with a matching id wins
            Visit match = null;
            for (Visit candidate : visits.getList()) {
                if (candidate.getInternalID() == id) {
                    match = candidate;
                }
            }
            final Visit visit = match;

            if (visit == null) {
                return;
            }

            final int selectedPosition = visits.getList().indexOf(visit);

            // In a multi-pane layout, tapping the row that is already shown again does nothing, so
            // the detail is not reloaded.
            if (lastSelected == selectedPosition && isMultipane) {
                return;
            }
            visits.setSelected(visit);
            Intent intent = new Intent(Constants.BROADCAST_SELECT_ITEM);
            // The extra named position carries the visit's internal ID, not its index in the list.
            intent.putExtra("position", visit.getInternalID());
            LocalBroadcastManager.getInstance(masterDetailsFragment.requireContext()).sendBroadcast(intent);


            final VisitRelatable visitRelatable = Transaction.get(new Transaction.Getter<VisitRelatable>() {

                @Override
                public VisitRelatable get() throws Exception {
                    return visit.getVisitRelatable();
                }
            });
            // This receiver is registered before the load starts, so it is already listening when
            // the details-loaded broadcast is sent.
            BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    VisitDetailFragment visitDetailFragment = VisitDetailFragment.newInstance(visit);

                    int enterAnimation;
                    int exitAnimation;
                    // Example: in multi-pane with lastSelected 2 and selectedPosition 5, the
                    // detail slides in from the bottom; going from 5 to 2, it slides in from the
                    // top. With no previous selection, or on a single pane, it slides in from the
                    // right.
                    if (lastSelected == -1 || !isMultipane) {
                        enterAnimation = R.anim.slide_in_right;
                        exitAnimation = R.anim.slide_out_left;
                    } else if (selectedPosition > lastSelected) {
                        enterAnimation = R.anim.slide_in_bottom;
                        exitAnimation = R.anim.slide_out_top;
                    } else {
                        enterAnimation = R.anim.slide_in_top;
                        exitAnimation = R.anim.slide_out_bottom;
                    }

                    if (visits == null || visits.getList() == null || visits.getList().isEmpty() || !ViewUtil.isValidFragment(masterDetailsFragment)) {
                        return;
                    }
                    masterDetailsFragment.setDetailFragment(visitDetailFragment, enterAnimation, exitAnimation);
                    // Unregistering here stops the receiver from acting on later details-loaded
                    // broadcasts.
                    LocalBroadcastManager.getInstance(masterDetailsFragment.requireContext()).unregisterReceiver(this);
                }
            };


            Context context = masterDetailsFragment.requireContext();
            IntentFilter filter = new IntentFilter(Constants.BROADCAST_VISIT_RELATED_DETAILS_LOADED);
            LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, filter);
            VisitsLoader visitsLoader = new VisitsLoader(context, null, sharedPreferences.getCurrentAuthName());
            visitsLoader.loadVisitRelatedDetails(visitRelatable);
        }
    }
}
