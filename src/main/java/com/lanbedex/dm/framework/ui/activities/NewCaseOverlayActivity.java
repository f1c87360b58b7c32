/*
 * Shows an overlay form for creating a Case from a mandatory reference and an optional address,
 * and saves it from a menu action. The form's field list, empty defaults, validations and clients
 * come from the overrides here. Injection happens in onPreFormLoad rather than onCreate, so
 * fileCacheUtil and uploadHandlerGroup stay null until that hook runs. On save the form is
 * validated and its values are read by field ID. saveCase then inserts the Case, queues its
 * creation upload and sends a local broadcast carrying its internal ID before closing the screen.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Case;
import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.json.JSONLocation;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.models.Validation;
import com.lanbedex.dm.framework.upload.CaseUploadHandler;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LocationUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class NewCaseOverlayActivity extends FormOverlayActivity {

    /**
     * Item ID of the save action, added in onCreateOptionsMenu and matched in
     * onOptionsItemSelected. It must differ from android.R.id.home, which is checked first.
     */
    private int SAVE_MENU_ID = 0;
    /**
     * Field IDs are used both when building the fields and as keys when reading the saved values,
     * so the two uses must stay equal.
     */
    private static final String REFERENCE = "reference";
    private static final String ADDRESS = "address";
    /**
     * Action of the local broadcast sent after a Case is saved. Its extra "caseID" holds the new
     * Case's internal ID.
     */
    public static final String BROADCAST_CASE_ADDED = "addNewCase";

    @Inject
    BaseFileCacheUtil fileCacheUtil;

    @Inject
    UploadHandlerGroup uploadHandlerGroup;

    /**
     * Builds an explicit intent for this activity, which the caller then starts.
     */
    public static Intent newInstance(Context context) {
        return new Intent(context, NewCaseOverlayActivity.class);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCloseIcon();
    }

    @Override
    protected HashMap<String, String> getDefaultValues() {
        return new HashMap<>();
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.diolog_case_heading_newcase);
    }

    @Override
    protected List<FormField> listFields() {
        // Order values 1 and 2 put the reference before the address. Only the reference is marked
        // mandatory.
        final List<FormField> fields = new ArrayList<>();

        //Reference
        final FormField field1 = FormField.builder()
                .withFieldID(REFERENCE)
                .withFieldType("edittext")
                .withLabel(getString(R.string.dialog_case_set_reference_title))
                .withMandatory(true)
                .withOrder(1).build();

        //Address location
        final FormField field2 = FormField.builder()
                .withFieldID(ADDRESS)
                .withFieldType("address")
                .withLabel(getString(R.string.dialog_case_set_address_title))
                .withMandatory(false)
                .withOrder(2).build();

        fields.add(field1);
        fields.add(field2);
        return fields;
    }

    @Override
    protected void onPreFormLoad() {
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    @Override
    protected List<Validation> listValidations() {
        return new ArrayList<>();
    }

    @Override
    protected List<Client> listClients() {
        return new ArrayList<>();
    }

    /**
     * Called when save case menu button is clicked.
     */
    private void saveCaseHandler() {
        // When validation fails, nothing is saved and the screen stays open. Otherwise values are
        // read back by the same IDs the fields were built with.
        if (formGenerator.validateForm()) {
            final HashMap<String, String> fieldValueMap = formGenerator.saveFormHashMap();
            final String reference = fieldValueMap.get(REFERENCE);
            final String address = fieldValueMap.get(ADDRESS);

            saveCase(reference, address);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Shown as an action with its text when the bar has room, and otherwise moved to the
        // overflow menu.
        menu.add(Menu.NONE, SAVE_MENU_ID, Menu.NONE, R.string.dynamic_screen_save)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemID = item.getItemId();

        // Home closes the overlay without saving anything.
        if (itemID == android.R.id.home) {
            finish();
            return true;
        } else if (itemID == SAVE_MENU_ID) {
            saveCaseHandler();
            return true;
        }

        // If we got here, the user's action was not recognized.
        // Invoke the superclass to handle it.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }

    /**
     * Saves the new Case to db and broadcasts a local message that a new Case has been added
     * @param reference  Case reference provided
     * @param address Address where Case has been created
     */
    public void saveCase(final String reference, final String address) {
        // The activity is captured as a Context so the location lookup inside the transaction body
        // can use it.
        final Context context = this;
        final Case newCase = new Case();
        newCase.setReference(reference);
        newCase.setUsername(sharedPreferences.getUsername());
        // The case starts with details marked as loaded, an assigned date of now as an ISO string,
        // and list visibility on. The username comes from the injected shared preferences.
        newCase.setCaseDetailsLoaded(true);
        newCase.setDateAssigned(DateUtil.getISODateString(new Date()));
        newCase.setShowInList(true);

        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws SQLException {
                // Only the address is set on a fresh location, so when it carries no coordinates
                // LocationUtil is asked to verify it before the case is stored.
                JSONLocation newLocation = new JSONLocation();
                newLocation.setAddress(address);

                if(!newLocation.hasCoordinates()) {
                    LocationUtil.getInstance(context).verifyLocation(newLocation);
                }

                newCase.setLocation(newLocation);
                // The insert and the upload request run in the same Transaction.run body after the
                // location is attached, so the request is built from the stored case with its
                // location.
                CaseDao.getInstance().insert(newCase);

                CaseUploadHandler.createUploadRequest(newCase, UploadAction.OBJECT_CREATED, uploadHandlerGroup, sharedPreferences);
            }
        });

        // The internal ID is read only after Transaction.run returns, that is, after the insert.
        // Receivers registered with LocalBroadcastManager for this action get it within the app
        // process.
        Intent caseIntent = new Intent(BROADCAST_CASE_ADDED);
        caseIntent.putExtra("caseID", newCase.getInternalID());
        LocalBroadcastManager.getInstance(this).sendBroadcast(caseIntent);

        finish();
    }
}
