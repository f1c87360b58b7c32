/*
 * Shows a bottom sheet listing the entries of a filter's code lookup table so the user can pick
 * one or several values, then reports the choice through a local broadcast. newInstance stores
 * only the filter's internal ID and the prior selection map in the arguments. onViewCreated
 * reloads the Filter by that ID, builds the list adapter from either the arguments or saved state,
 * and sets up the toolbar. saveAndDismiss broadcasts the adapter's checked map with the filter ID
 * under BROADCAST_SELECTION and closes the sheet, so a caller must register for that action with
 * LocalBroadcastManager to receive results. onSaveInstanceState keeps the same map so a recreated
 * sheet restores choices that were not yet sent.
 */
package com.lanbedex.dm.framework.filters;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.SpinnerMultiSelectAdapter;
import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.db.Filter;
import com.lanbedex.dm.framework.db.FilterDAO;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.ui.dialogs.FullContentBottomSheetDialogFragment;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;
import java.util.List;

public class FilterBottomSheetDialog extends FullContentBottomSheetDialogFragment {
    /**
     * Used both as the argument key and as the broadcast extra key, so the receiver can tell which
     * filter the selection belongs to.
     */
    public static final String FILTER_ID = "filterID";
    public static final String BROADCAST_SELECTION = "broadcastFilterBottomSheetSelection";
    /**
     * Extra key for the code-to-checked map sent with the broadcast.
     */
    public static final String KEY_SELECTION_VALUES = "selectionValeus";
    /**
     * One key serves both the arguments and the saved instance state, so onViewCreated can read
     * the map the same way from either source.
     */
    private static final String EXISTING_VALUES = "existingValues";

    private Filter filter;
    private SpinnerMultiSelectAdapter codeLookupAdapter;

    /**
     * Only the filter's ID is stored, and the dialog re-reads the Filter in onViewCreated. The map
     * must be a HashMap so it can go into the Bundle as a Serializable.
     */
    public static BottomSheetDialogFragment newInstance(Filter filter, HashMap<String, Boolean> existingValues) {
        BottomSheetDialogFragment bottomSheetDialogFragment = new FilterBottomSheetDialog();
        Bundle args = new Bundle();
        args.putLong(FilterBottomSheetDialog.FILTER_ID, filter.getInternalID());
        args.putSerializable(FilterBottomSheetDialog.EXISTING_VALUES, existingValues);
        bottomSheetDialogFragment.setArguments(args);
        return bottomSheetDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_dialog_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        if (arguments == null) {
            // Creating the dialog without newInstance leaves no filter ID to load.
            throw new RuntimeException("Arguments must be provided.");
        }

        // Loads the filter from FilterDAO by the ID in the arguments, through Transaction.get.
        filter = Transaction.get(new Transaction.Getter<Filter>() {
            @Override
            public Filter get() throws Exception {
                return FilterDAO.getInstance().read(arguments.getLong(FilterBottomSheetDialog.FILTER_ID));
            }
        });

        // Saved state takes priority over the arguments, so after the fragment is recreated the
        // user's unsent checks come back instead of the values first passed in.
        final HashMap<String, Boolean> existingValues = savedInstanceState == null
                ? (HashMap<String, Boolean>) arguments.getSerializable(FilterBottomSheetDialog.EXISTING_VALUES)
                : (HashMap<String, Boolean>) savedInstanceState.getSerializable(FilterBottomSheetDialog.EXISTING_VALUES);


        RecyclerView recyclerView = view.findViewById(R.id.bottom_sheet_dialog_list_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        final List<CodeLookupEntry> table = CodeLookupCollection.getInstance().getTable(filter.getCodeTableName());
        final boolean multiSelect = filter.isMultiSelectInd();
        // Passed to the adapter as its item click callback, so a click in the list can broadcast
        // the selection and close the sheet.
        final SpinnerMultiSelectAdapter.OnItemClickListener onItemClickListener = this::saveAndDismiss;
        codeLookupAdapter = new SpinnerMultiSelectAdapter(requireContext(), table, multiSelect, onItemClickListener, existingValues);
        codeLookupAdapter.setCloseOnDeselect(true);
        recyclerView.setAdapter(codeLookupAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        Toolbar toolbar = view.findViewById(R.id.bottom_sheet_dialog_list_title);
        toolbar.setTitle(filter.getLabel());
        // Only multi-select filters get a save menu item. Single-select filters depend on the
        // adapter's click callback to finish.
        if (multiSelect) {
            toolbar.inflateMenu(R.menu.filters_sheet);
            toolbar.setOnMenuItemClickListener(item -> {
                final int itemId = item.getItemId();
                if (itemId == R.id.action_save) {
                    saveAndDismiss();
                    return true;
                }
                return false;
            });
        }
        toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * The broadcast carries the adapter's current checked map and the filter ID, and the sheet
     * closes only after the result has been sent.
     */
    private void saveAndDismiss() {
        Intent intent = new Intent();
        intent.setAction(FilterBottomSheetDialog.BROADCAST_SELECTION);
        intent.putExtra(FilterBottomSheetDialog.KEY_SELECTION_VALUES, codeLookupAdapter.getCheckedMap());
        intent.putExtra(FilterBottomSheetDialog.FILTER_ID, filter.getInternalID());
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
        dismiss();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under EXISTING_VALUES, which onViewCreated reads back whenever savedInstanceState
        // is non-null.
        outState.putSerializable(FilterBottomSheetDialog.EXISTING_VALUES, codeLookupAdapter.getCheckedMap());
    }
}
