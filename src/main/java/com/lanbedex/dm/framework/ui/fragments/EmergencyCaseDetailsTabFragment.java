/*
 * Read-only tab showing a case's reference and creation date. loadForm reads the case by ID on an
 * IO thread and builds two field descriptions, plus a map of values keyed by the same field IDs.
 * It then posts to the main thread to rebuild the form container. It runs when the view is created
 * and again on each "modifyEmergencyCase" broadcast that arrives while the tab is started.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.EmergencyCase;
import com.lanbedex.dm.framework.db.EmergencyCaseDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.FormGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmergencyCaseDetailsTabFragment extends BaseDetailTabFragment {

    /**
     * Field ID of the date field, which also keys its value in the data map.
     */
    private static final String CREATED_DATE_TIME = "createdDateTime";
    private static final String KEY_REFERENCE = "reference";

    public static BaseDetailTabFragment newInstance(final EmergencyCase emergencyCase) {
        BaseDetailTabFragment detailFragment = new EmergencyCaseDetailsTabFragment();

        // set the emergency case ID argument
        Bundle detailArgs = new Bundle();
        // Uses the same argument key as the details fragment.
        detailArgs.putLong("emergencyCaseID", emergencyCase.getInternalID());
        detailFragment.setArguments(detailArgs);

        return detailFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_dynamic_form_overlay, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        // Builds the form as soon as the view exists, and again on update broadcasts.
        loadForm();
    }

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(requireContext());
        // The details fragment sends this action after an edit; the form is rebuilt only while the
        // tab is started.
        lbm.registerReceiver(updateReceiver, new IntentFilter("modifyEmergencyCase"));
    }

    @Override
    public void onStop() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(requireContext());
        lbm.unregisterReceiver(updateReceiver);
        super.onStop();
    }

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            loadForm();
        }
    };

    /**
     * The context and label strings are captured on the main thread before the IO work begins; the
     * results are posted back through uiHandler.
     */
    private void loadForm() {
        // do this work in the background
        Handler uiHandler = new Handler(Looper.getMainLooper());
        Context ctx = requireContext();
        String referenceLabel = getString(R.string.emergency_case_reference_label);
        String dateLabel = getString(R.string.emergency_case_date_label);
        DMExecutors.ioThread(() -> {

            EmergencyCase emergencyCase = Transaction.get(new Transaction.Getter<EmergencyCase>() {
                @Override
                public EmergencyCase get() throws Exception {
                    // Bundle.getLong without a default returns 0 when the key is missing.
                    return EmergencyCaseDao.getInstance().read(getArguments().getLong(
                            "emergencyCaseID"));
                }
            });

            FormGenerator generator = new FormGenerator();

            List<FormField> fields = new ArrayList<>();
            // Each field ID matches a key in the data map, so the generator pairs the label with
            // its value.
            fields.add(FormField.builder()
                    .withLabel(referenceLabel)
                    .withFieldType("edittext")
                    .withFieldID(KEY_REFERENCE)
                    .build());
            fields.add(FormField.builder()
                    .withLabel(dateLabel)
                    .withFieldType("datepicker")
                    .withFieldID(CREATED_DATE_TIME)
                    .build());

            HashMap<String, String> data = new HashMap<>();
            data.put(KEY_REFERENCE, emergencyCase.getReference());
            data.put(CREATED_DATE_TIME, emergencyCase.getCreatedDateTime());

            uiHandler.post(() -> {
                View rootView = getView();
                // The view may be gone by the time the post runs, and in that case nothing is
                // drawn.
                if (rootView != null) {
                    LinearLayout container = rootView.findViewById(R.id.form_container);
                    // Clears the previous form, so a reload replaces the fields instead of
                    // appending to them.
                    container.removeAllViews();

                    ProgressBar progressBar = rootView.findViewById(R.id.form_progress);
                    progressBar.setVisibility(View.GONE);

                    // A TextView holding a single space is passed as the generator's last
                    // argument; it is not added to the layout here.
                    TextView noteTabTitle = new TextView(ctx);
                    noteTabTitle.setText(" ");

                    generator.generateReadOnlyForm(fields, data, container, ctx, noteTabTitle);
                }
            });
        });
    }
}
