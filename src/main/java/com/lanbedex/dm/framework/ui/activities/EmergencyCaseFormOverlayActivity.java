/*
 * Runs an overlay form that creates a new emergency case or edits an existing one, with a single
 * mandatory reference field. Edit mode starts from launchEditScreen, which passes only the case's
 * internal ID. onPreFormLoad injects dependencies and rereads that case, and getDefaultValues then
 * prefills the field from it. On save, the form is validated and the trimmed reference is checked
 * for duplicates. If it is free, the case is inserted or updated, an upload request is queued, and
 * the case ID is returned with RESULT_OK.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.Intent;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.EmergencyCase;
import com.lanbedex.dm.framework.db.EmergencyCaseDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.models.Validation;
import com.lanbedex.dm.framework.upload.EmergencyCaseUploadHandler;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.AlertUtil;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class EmergencyCaseFormOverlayActivity extends FormOverlayActivity {

    /**
     * Field ID shared by listFields, getDefaultValues and the save handler, which reads the
     * entered value out of the form map by this key.
     */
    private static final String REFERENCE = "reference";
    /**
     * Request code for startOverlayActivityForResult, so the launching fragment can tell this
     * result apart from others.
     */
    public static final int REQUEST_CODE_EDIT = 2222;
    /**
     * Null while creating a new case until the first successful save, loaded from the database
     * when editing; the save handler uses null to decide between insert and update.
     */
    private EmergencyCase emergencyCase;
    private int SAVE_MENU_ID = 0;
    /**
     * Elapsed-realtime timestamp of the last menu click that was accepted, used to debounce
     * onOptionsItemSelected.
     */
    private long mLastClickTime = 0;
    private static final long CLICK_DELAY = 1000L;

    @Inject
    UploadHandlerGroup uploadHandlerGroup;

    /**
     * Only the internal ID travels in the intent; the new activity rereads the case from the
     * database in onPreFormLoad.
     */
    public static void launchEditScreen(final Fragment fragment, final EmergencyCase ec) {
        Intent intent = new Intent(fragment.requireContext(), EmergencyCaseFormOverlayActivity.class);
        intent.putExtra("emergencyCaseID", ec.getInternalID());
        ViewUtil.startOverlayActivityForResult(fragment, intent, REQUEST_CODE_EDIT, true);
    }

    @Override
    protected void onPreFormLoad() {
        super.onPreFormLoad();
        // Injection has to happen here so that uploadHandlerGroup is set before the save handler
        // passes it to the upload request.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        // Edit mode depends only on whether the ID extra is present; -1 is only the fallback
        // default for getLongExtra.
        if (isEditOperation()) {
            emergencyCase = Transaction.get(new Transaction.Getter<EmergencyCase>() {
                @Override
                public EmergencyCase get() throws Exception {
                    return EmergencyCaseDao.getInstance().read(getIntent().getLongExtra("emergencyCaseID", -1));
                }
            });
        }
    }

    private boolean isEditOperation() {
        return getIntent().hasExtra("emergencyCaseID");
    }

    @Override
    protected HashMap<String, String> getDefaultValues() {
        HashMap<String, String> defaultValues = new HashMap<>();
        // For a new case the map stays empty, so the reference field starts blank.
        if (emergencyCase != null) {
            defaultValues.put(REFERENCE, emergencyCase.getReference());
        }
        return defaultValues;
    }

    @Override
    protected String getScreenTitle() {
        return getString(isEditOperation() ? R.string.edit_emergency_case_screen_title : R.string.new_emergency_case_screen_title);
    }

    @Override
    protected List<FormField> listFields() {
        // Because the field is mandatory, validateForm in the save handler fails when it is empty.
        FormField formField = FormField.builder()
                .withFieldID(REFERENCE)
                .withFieldType("edittext")
                .withLabel(getString(R.string.emergency_case_reference_label))
                .withMandatory(true)
                .build();
        return Collections.singletonList(formField);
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
        //Save menu item
        MenuItem saveMenuItem = menu.add(Menu.NONE, SAVE_MENU_ID, Menu.NONE, com.lanbedex.dm.framework.R.string.dynamic_screen_save);
        saveMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        // Debounce example: if the last accepted click was at 5000 ms, a click at 5600 ms is
        // swallowed (600 < 1000) but still reported as handled, and a click at 6100 ms goes
        // through. The home button is debounced too.
        if (SystemClock.elapsedRealtime() - mLastClickTime < CLICK_DELAY) {
            return true;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        // Home closes the screen with RESULT_CANCELED and writes nothing.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }

        if (id == SAVE_MENU_ID) {
            // When validation fails nothing is written, and the click still counts as handled.
            if (formGenerator.validateForm()) {
                Transaction.run(new Transaction.Work() {
                    @Override
                    public void work() throws Exception {
                        HashMap<String, String> formData = EmergencyCaseFormOverlayActivity.this.formGenerator.saveFormHashMap();
                        // The trimmed value is both checked for duplicates and stored, so " A1 "
                        // is saved as "A1".
                        String reference = formData.get(REFERENCE).trim();
                        EmergencyCaseDao emergencyCaseDao = EmergencyCaseDao.getInstance();
                        boolean emergencyCaseRefExist = emergencyCaseDao.exists(reference);
                        // A duplicate reference only shows an alert; the activity stays open and
                        // the database is untouched.
                        if (emergencyCaseRefExist) {
                            AlertUtil alertUtil = new AlertUtil();
                            alertUtil.showNotificationAlert(EmergencyCaseFormOverlayActivity.this, EmergencyCaseFormOverlayActivity.this.getString(R.string.emergency_case_reference_exists), EmergencyCaseFormOverlayActivity.this.getString(R.string.emergency_case_reference_exists_dismiss));
                        } else {
                            // This has to be computed before the case is created below, because
                            // that assignment makes emergencyCase non-null.
                            boolean isNew = emergencyCase == null;
                            UploadAction uploadAction;

                            if (isNew) {
                                emergencyCase = new EmergencyCase();
                                // Only new cases get a creation timestamp, stored as a UTC
                                // date-time string.
                                emergencyCase.setCreatedDateTime(DateUtil.getUTCDateTimeString(new Date()));
                                emergencyCase.setDetailsLoaded(true);
                                uploadAction = UploadAction.OBJECT_CREATED;
                            } else {
                                uploadAction = UploadAction.OBJECT_MODIFIED;
                            }

                            emergencyCase.setReference(reference);
                            //Save the Emergency Case to the internal database entity.
                            if (isNew) {
                                emergencyCaseDao.insert(emergencyCase);
                            } else {
                                emergencyCaseDao.update(emergencyCase);
                            }
                            // The upload request is queued after the local write, tagged as
                            // created or modified to match the branch taken above.
                            EmergencyCaseUploadHandler.createUploadRequest(emergencyCase, uploadAction, uploadHandlerGroup, sharedPreferences);
                            Intent intent = new Intent();
                            // The ID is read after the insert or update, and the caller reads it
                            // under the same key used by launchEditScreen.
                            intent.putExtra("emergencyCaseID", emergencyCase.getInternalID());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
            }
            return true;
        }

        // Menu items this screen does not handle are passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
