/*
 * Lets a user add a phone number to a client or edit an existing one through a generated two-field
 * form shown as an overlay. The static launchers put the mode, the client's internal ID and, for
 * edits, the phone number's internal ID into the intent. onCreate reads these back and loads the
 * records inside transactions, and setCurrentMode builds the form, either prefilling it from the
 * stored number or restoring saved state. The Save menu item validates the form, then inserts or
 * updates the number, queues an upload, logs an analytics event and closes the screen. Mode, form
 * content and invalid-field markers survive recreation through onSaveInstanceState.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.PhoneNumber;
import com.lanbedex.dm.framework.db.PhoneNumberDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.upload.PhoneNumberUploadHandler;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for creating or editing a client's phone number.
 */
public class PhoneNumberDetailsActivity extends DMOverlayActivity {

    /**
     * Analytics event names. updateItem can also send the Added event, when the number being
     * edited has no phone ID.
     */
    private static final String Client_Phone_Number_Added = "ClientPhoneNumberAdded";
    private static final String Client_Phone_Number_Edited = "ClientPhoneNumberEdited";

    /**
     * Bundle keys. The first two are used both as form field IDs and as keys into the maps the
     * form reads from and returns.
     */
    private static final String INVALID_FIELDS = "invalid_fields";
    private static final String PHONE_NUMBER_TEXT = "phone_number_text";
    private static final String PHONE_TYPE = "phone_type";
    private static final String CLIENT_INTERNAL_ID = "clientSorID";
    private static final String PHONE_NUMBER = "phoneNumber";
    private static final String FORM_CONTENT = "formContent";
    private static final String FORM_MODE = "screenMode";
    /**
     * Minimum gap, in milliseconds of elapsed realtime, between two menu clicks that are both
     * acted on.
     */
    private static final long CLICK_DELAY = 1000;

    @Inject
    BaseFileCacheUtil fileCacheUtil;
    @Inject
    UploadHandlerGroup uploadHandlerGroup;
    @Inject
    AnalyticsTracker analyticsTracker;

    private FormGenerator formGenerator;
    private HashMap<String, String> defaultValues;
    private FormGenerator.FormMode currentMode;
    /**
     * Item ID of the Save action added in onCreateOptionsMenu and matched in
     * onOptionsItemSelected.
     */
    private int SAVE_MENU_ID = 0;
    private Client client;
    /**
     * Set only in EDIT mode, so saveItem uses a null value to mean "create a new number".
     */
    private PhoneNumber phoneNumber;
    private long mLastClickTime = 0;

    /**
     * Create mode needs only the owning client's internal ID. The phone number is built later from
     * the form.
     */
    public static void launchCreateActivity(final Context context, final long internalID) {
        final Intent newPhoneNumber = new Intent(context, PhoneNumberDetailsActivity.class);
        newPhoneNumber.putExtra(FORM_MODE, FormGenerator.FormMode.CREATE);
        newPhoneNumber.putExtra(CLIENT_INTERNAL_ID, internalID);
        ViewUtil.startOverlayActivity(context, newPhoneNumber, true);
    }

    /**
     * Only the phone number's internal ID travels in the intent. onCreate re-reads the record from
     * the database.
     */
    public static void launchEditActivity(final Context context, final PhoneNumber phoneNumber, final long internalID) {
        final Intent intent = new Intent(context, PhoneNumberDetailsActivity.class);
        intent.putExtra(FORM_MODE, FormGenerator.FormMode.EDIT);
        intent.putExtra(PHONE_NUMBER, phoneNumber.getInternalID());
        intent.putExtra(CLIENT_INTERNAL_ID, internalID);
        ViewUtil.startOverlayActivity(context, intent, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        formGenerator = new FormGenerator();
        // After recreation the saved mode is used instead of the intent's, so the mode follows
        // what was last saved rather than how the screen was launched.
        if (savedInstanceState == null) {
            currentMode = (FormGenerator.FormMode) getIntent().getSerializableExtra(FORM_MODE);
        } else {
            currentMode = (FormGenerator.FormMode) savedInstanceState.getSerializable(FORM_MODE);
        }

        // The phone number must be loaded before setCurrentMode, which reads it to prefill the
        // form in EDIT mode.
        if (currentMode == FormGenerator.FormMode.EDIT) {
            phoneNumber = Transaction.get(new Transaction.Getter<PhoneNumber>() {
                @Override
                public PhoneNumber get() throws Exception {
                    final Intent intent = getIntent();
                    // An intent without this extra yields -1 as the ID passed to read.
                    final long internalID = intent.getLongExtra(PHONE_NUMBER, -1);
                    return PhoneNumberDao.getInstance().read(internalID);
                }
            });
        }

        setCurrentMode(currentMode, savedInstanceState);

        // The client is loaded after the form is built. It is used only at save time, by
        // saveNewItem and updateItem.
        if (currentMode == FormGenerator.FormMode.CREATE || currentMode == FormGenerator.FormMode.EDIT) {
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {
                    final Intent intent = getIntent();
                    final ClientDao clientDao = ClientDao.getInstance();
                    client = clientDao.read(intent.getLongExtra(CLIENT_INTERNAL_ID, -1));
                }
            });
        }
    }

    @Override
    protected void attachContentView(final ViewGroup copy) {
        // Inflates the layout into the overlay's container and attaches it there, which is why the
        // return value is ignored.
        getLayoutInflater().inflate(R.layout.activity_phone_details, copy, true);
    }

    private void setCurrentMode(final FormGenerator.FormMode mode, final Bundle savedInstanceState) {

        // Rebuilds the form from scratch each time it is called: the title, the default values and
        // the container's views are all replaced.
        this.currentMode = mode;
        if (mode == FormGenerator.FormMode.CREATE) {
            setTitle(R.string.client_new_phone_title);
        } else {
            setTitle(R.string.client_edit_phone_title);
        }

        defaultValues = new HashMap<>();
        // Defaults come from the stored record only on a fresh start. After recreation the
        // defaults map stays empty and the saved form content is applied instead.
        if (mode == FormGenerator.FormMode.EDIT && savedInstanceState == null) {
            final String phoneNumberText = phoneNumber.getPhoneNumber();
            defaultValues.put(PHONE_NUMBER_TEXT, phoneNumberText);
            defaultValues.put(PHONE_TYPE, phoneNumber.getPhoneType());
        }
        final LinearLayout phoneDetailsFormContainer = (LinearLayout) findViewById(R.id.phone_details_form_container);
        // Clearing the container first stops a rebuilt form from stacking on top of an earlier
        // one.
        phoneDetailsFormContainer.removeAllViews();
        // A blank TextView, hidden from accessibility services, is passed to generateForm.
        final TextView dummyView = new TextView(this);
        dummyView.setText(" ");
        dummyView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        setCloseIcon();
        formGenerator.generateForm("form", getFormFields(), defaultValues, phoneDetailsFormContainer,
                this, dummyView, new ArrayList(), new ArrayList(),
                mode);

        if (savedInstanceState != null) {
            final String savedFormString = savedInstanceState.getString(FORM_CONTENT);
            if (!StringUtil.isNullOrEmpty(savedFormString)) {
                formGenerator.populateForm(savedFormString);
            }
            final String invalidFieldsString = savedInstanceState.getString(INVALID_FIELDS);
            if (!StringUtil.isNullOrEmpty(invalidFieldsString)) {
                // A saved invalid-fields string that is not valid JSON is dropped, and the form is
                // shown without error markers.
                try {
                    final JSONObject invalidFields = new JSONObject(invalidFieldsString);
                    formGenerator.showInvalidFields(invalidFields);
                } catch (final JSONException ignored) {
                }
            }
        }
    }

    /**
     * Gets a list of form fields for the details popup form.
     *
     * @return the form fields for the details view.
     */
    private List<FormField> getFormFields() {
        // The order of insertion sets the order on screen: the phone type spinner first, then the
        // phone number field.
        final List<FormField> fields = new ArrayList<>();

        final String phoneTypeLabel = getString(R.string.phone_type_label);
        final String phoneNumberLabel = getString(R.string.phone_field_label);

        // The spinner takes its choices from the code table named here. The phone number field
        // passes null, so no code table is set for it.
        final FormField phoneTypeField = getFormField(PHONE_TYPE, "spinner", "DMPhoneType", phoneTypeLabel);

        final FormField phoneNumberField = getFormField(PHONE_NUMBER_TEXT, "phonenumber", null, phoneNumberLabel);

        fields.add(phoneTypeField);
        fields.add(phoneNumberField);

        return fields;
    }

    private FormField getFormField(final String fieldId, final String fieldType,
                                   final String codeTable, final String label) {
        // Every field built here is active, mandatory and shown on both the create and edit
        // screens.
        final FormField.Builder builder = FormField.builder();
        builder.withFieldID(fieldId);
        builder.withFieldType(fieldType);
        builder.withLabel(label);
        builder.withActive(true);
        builder.withCreateScreenInd(true);
        builder.withEditScreenInd(true);
        builder.withMandatory(true);

        if (!StringUtil.isNullOrEmpty(codeTable)) {
            builder.withCodeTableName(codeTable);
        }

        return builder.build();
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard before the screen loses focus, so it does not stay open over the
        // screen underneath.
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        super.onPause();
    }

    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Save menu button.
        menu.add(Menu.NONE, SAVE_MENU_ID, Menu.NONE, R.string.dynamic_screen_save)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // Debounces all menu items, Home included. For example, a click at 5000 ms followed by one
        // at 5600 ms gives a gap of 600, which is under 1000, so the second click is swallowed. A
        // swallowed click does not move mLastClickTime forward.
        if (SystemClock.elapsedRealtime() - mLastClickTime < CLICK_DELAY) {
            return true;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        // Home closes the overlay without saving.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }

        if (itemId == SAVE_MENU_ID) {
            saveItem();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void saveItem() {
        // Nothing is saved and the screen stays open when validation fails.
        if (formGenerator.validateForm()) {
            if (phoneNumber == null) {
                saveNewItem();
            } else {
                updateItem();
            }
        }
    }

    /**
     * Creates a new phone number for the client from the form and queues its upload.
     */
    private void saveNewItem() {
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                // Everything below runs in a single transaction: inserting the number, relinking
                // it to the client, queuing the upload and tracking the event.
                final HashMap<String, String> fieldMap = formGenerator.saveFormHashMap();
                final PhoneNumber phoneNumber = new PhoneNumber();
                phoneNumber.setPhoneNumber(fieldMap.get(PHONE_NUMBER_TEXT));
                phoneNumber.setPhoneType(fieldMap.get(PHONE_TYPE));
                phoneNumber.setRelatable(client);

                // The insert must come first, because the internal ID recorded in the client's
                // list below is read from the inserted object.
                PhoneNumberDao.getInstance().insert(phoneNumber);

                // put the new number first in the client's list
                List<String> phoneNumberIds = client.getPhoneNumberIds();
                if (phoneNumberIds == null) {
                    phoneNumberIds = new ArrayList<>();
                }
                // The new ID goes to the front of the list. For example, ["5","9"] with a new ID
                // of 12 becomes ["12","5","9"]. A client with no list gets a new one holding just
                // this ID.
                phoneNumberIds.add(0, Long.toString(phoneNumber.getInternalID()));
                client.setPhoneNumberIds(phoneNumberIds);
                ClientDao.getInstance().update(client);

                PhoneNumberUploadHandler.createUploadRequest(phoneNumber, client.getSORID(), UploadAction.OBJECT_CREATED,
                        uploadHandlerGroup, sharedPreferences);

                analyticsTracker.trackEvent(Client_Phone_Number_Added, new Bundle());
            }
        });
        // Runs after Transaction.run returns and closes the overlay.
        finish();
    }

    private void updateItem() {
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                // Overwrites the loaded record's number and type with the form values before
                // updating it.
                final HashMap<String, String> fieldMap = formGenerator.saveFormHashMap();

                final String phoneNumberStr = fieldMap.get(PHONE_NUMBER_TEXT);
                phoneNumber.setPhoneNumber(phoneNumberStr);
                phoneNumber.setPhoneType(fieldMap.get(PHONE_TYPE));

                PhoneNumberDao.getInstance().update(phoneNumber);
                UploadAction action;
                // The upload action depends on whether the record has a phone ID. A non-empty ID
                // queues OBJECT_MODIFIED and tracks an edit. An empty ID queues OBJECT_CREATED and
                // tracks an add.
                if (phoneNumber != null && !StringUtil.isNullOrEmpty(phoneNumber.getPhoneID())) {
                    action = UploadAction.OBJECT_MODIFIED;
                    analyticsTracker.trackEvent(Client_Phone_Number_Edited, new Bundle());
                } else {
                    action = UploadAction.OBJECT_CREATED;
                    analyticsTracker.trackEvent(Client_Phone_Number_Added, new Bundle());
                }
                PhoneNumberUploadHandler.createUploadRequest(phoneNumber, client.getSORID(), action, uploadHandlerGroup,
                        sharedPreferences);
            }
        });
        finish();
    }

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        final JSONObject invalidFields = formGenerator.getInvalidFields();

        // Saves the three values that onCreate and setCurrentMode read back when the activity is
        // recreated.
        savedInstanceState.putSerializable(FORM_MODE, currentMode);
        savedInstanceState.putString(FORM_CONTENT, formGenerator.onSaveInstanceState().toString());
        savedInstanceState.putString(INVALID_FIELDS, invalidFields.toString());
        super.onSaveInstanceState(savedInstanceState);
    }
}
