/*
 * Overlay form that asks for one mandatory case reference and transfers the emergency case whose
 * internal ID was passed at launch. onPreFormLoad reads that case from the database. The transfer
 * menu item validates the form and asks the view model to look up the case ID for the entered
 * reference. The view model answers through observed events: a confirmation event opens a yes/no
 * alert whose yes calls performTransfer with the reference, the loaded case and the looked-up ID.
 * A completion or reload event closes the screen, and other events drive the progress bar and
 * plain alerts.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.EmergencyCase;
import com.lanbedex.dm.framework.db.EmergencyCaseDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.models.Validation;
import com.lanbedex.dm.framework.ui.viewmodels.TransferEmergencyCaseViewModel;
import com.lanbedex.dm.framework.utils.AlertUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class TransferEmergencyCaseOverlayActivity extends FormOverlayActivity {
    private static final String EMERGENCY_CASE_ID = "emergencyCaseID";
    private EmergencyCase emergencyCase;

    private static final String CASE_REFERENCE_FIELD = "caseReference";
    private TransferEmergencyCaseViewModel viewModel;

    /**
     * emergencyCase must not be null; only its internal ID travels in the intent, and the case is
     * read again from the database when the screen opens.
     */
    public static void launch(final Context context,
                              final EmergencyCase emergencyCase) {
        Intent intent = new Intent(context, TransferEmergencyCaseOverlayActivity.class);
        intent.putExtra(EMERGENCY_CASE_ID, emergencyCase.getInternalID());
        ViewUtil.startOverlayActivity(context, intent, true);
    }

    @Override
    protected void onCreate(final Bundle savedInstance) {
        // Injection comes before super.onCreate, so injected members are in place when the base
        // class's creation code runs.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        super.onCreate(savedInstance);
        setCloseIcon();
        // The local variable shadows the field of the same name; both hold the same view model,
        // and the lambdas below use the local.
        TransferEmergencyCaseViewModel viewModel = ViewModelProviders.of(this,
                new TransferEmergencyCaseViewModel.Factory(getApplication()))
                .get(TransferEmergencyCaseViewModel.class);
        this.viewModel = viewModel;

        viewModel.getTransferCompleteEvent().observe(this, v -> {
            onBackPressed();
        });

        viewModel.getEmergencyCaseReloadedEvent().observe(this, v -> {
            onBackPressed();
        });

        viewModel.getOperationInProgress().observe(this, inProgress -> {
            // A null value counts as not in progress and hides the bar.
            if(inProgress != null && inProgress){
                getProgressBar().setVisibility(View.VISIBLE);
            }else {
                getProgressBar().setVisibility(View.GONE);
            }
        });

        viewModel.getShowAlertEvent().observe(this, dialogData -> {
            if(dialogData != null){
                new AlertUtil().showNotificationAlert(this, dialogData.getMessage(), dialogData.getConfirmationText(), dialogData.getConfirmationClickListener());
            }
        });
        // The reference and the ID are taken from the event extras when the event arrives and
        // captured by the yes listener; the no button gets a null listener.
        viewModel.getConfirmTransferEvent().observe(this, dialogData -> {
            if(dialogData != null){
                String confirmText = dialogData.getConfirmationText();
                String noText = getString(R.string.no);
                String transferRefCase = dialogData.getExtras().getString("transferCaseReference");
                String transferID = dialogData.getExtras().getString("transferCaseID");
                new AlertUtil().showChoiceAlert(this, dialogData.getMessage(), confirmText, (dialogInterface, i) -> {
                    viewModel.performTransfer(transferRefCase, emergencyCase, transferID);
                }, noText, null);
            }
        });
    }

    @Override
    protected void onPreFormLoad() {
        super.onPreFormLoad();
        // Runs inside Transaction.get; an absent extra gives ID -1. The case loaded here is the
        // one later passed to performTransfer.
        emergencyCase = Transaction.get(new Transaction.Getter<EmergencyCase>() {
            @Override
            public EmergencyCase get() throws Exception {
                return EmergencyCaseDao.getInstance().read(getIntent().getLongExtra(EMERGENCY_CASE_ID, -1));
            }
        });
    }

    @Override
    protected HashMap<String, String> getDefaultValues() {
        return new HashMap<>();
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.emergency_case_transfer_title);
    }

    @Override
    protected List<FormField> listFields() {
        FormField caseReferenceField = FormField.builder()
                .withLabel(getString(R.string.emergency_case_transfer_reference_label))
                .withFieldID(CASE_REFERENCE_FIELD)
                .withFieldType("edittext")
                .withMandatory(true).build();

        return Collections.singletonList(caseReferenceField);
    }

    @Override
    protected List<Validation> listValidations() {
        return new ArrayList<>();
    }


    @Override
    protected List<Client> listClients() {
        return new ArrayList<>();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.transfer_case, menu);
        return true;
    }

    /**
     * The transfer item is reported as handled even when validation fails; any other item returns
     * false so other handlers can take it.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.transfer_case) {
            if (formGenerator.validateForm()) {
                HashMap<String, String> formData = formGenerator.saveFormHashMap();
                String transferRef = formData.get(CASE_REFERENCE_FIELD);
                // get the server ID of the case then:
                viewModel.loadTransferCaseID(transferRef);

            }
            return true;
        }
        return false;
    }
}
