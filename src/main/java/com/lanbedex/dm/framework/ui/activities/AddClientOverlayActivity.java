/*
 * Overlay screen for adding a new person to a client relatable, which is identified by the ID and
 * type in the launching intent. onCreate loads that relatable and its existing clients and builds
 * a form from the "add_person" dynamic screen definition. It also restores typed values and
 * invalid-field marks saved by onSaveInstanceState. On Save the form is validated, and a fixed set
 * of field IDs is copied onto a new Client while every other field becomes a DynamicData row. The
 * client, its link, the extra data and an upload request are written in one Transaction.run block,
 * and the activity then finishes with RESULT_OK.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.ClientLink;
import com.lanbedex.dm.framework.db.ClientLinkDao;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.DynamicDataDAO;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.ClientRelatableDao;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.models.Validation;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.upload.CaseClientUploadHandler;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class AddClientOverlayActivity extends DMOverlayActivity {

    public static final String DYNAMIC_SCREEN_TYPE_ADD_PERSON = "add_person";

    private static final String TEMP_FORM_DATA_KEY = "tempFormDataKey";
    private static final String INVALID_FIELDS = "invalidFields";

    private static final String KEY_RELATABLE_ID = "relatableID";
    private static final String KEY_RELATABLE_TYPE = "relatableType";


    /**
     * Menu.NONE doubles as the Save item's ID, and onOptionsItemSelected checks the home ID before
     * comparing against it.
     */
    private int SAVE_MENU_ID = Menu.NONE;
    /**
     * Elapsed-realtime of the last accepted menu click, used for the 1000 ms debounce.
     */
    private long mLastClickTime = 0;
    private static final long CLICK_DELAY = 1000l;

    /**
     * The record the new client gets linked to; loaded in onCreate and used both for the form's
     * client choices and for the ClientLink on save.
     */
    private ClientRelatable clientRelatable;

    @Inject
    AnalyticsTracker analyticsTracker;
    @Inject
    BaseFileCacheUtil fileCacheUtil;
    @Inject
    LanbedexSharedPreferences sharedPreferences;
    @Inject
    UploadHandlerGroup uploadHandlerGroup;

    private FormGenerator formGenerator;

    /**
     * Field definitions of the add_person screen; saveClientHandler walks them to pick out the
     * Client properties.
     */
    private List<FormField> fields;


    /**
     * Only the relatable's internal ID and type travel in the intent, and onCreate loads the
     * object back through ClientRelatableDao.
     */
    public static Intent newInstance(final Context context, final ClientRelatable relatable) {
        final Intent intent = new Intent(context, AddClientOverlayActivity.class);
        intent.putExtra(KEY_RELATABLE_ID, relatable.getInternalID());
        intent.putExtra(KEY_RELATABLE_TYPE, relatable.getClientRelatableType());
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the @Inject fields are read, as they are in save and
        // getBaseFileCacheUtil.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(AddClientOverlayActivity.this);

        final Intent arguments = getIntent();

        clientRelatable = Transaction.get(new Transaction.Getter<ClientRelatable>() {
            @Override
            public ClientRelatable get() throws Exception {
                // Falls back to -1 when the extra is absent, as when the activity is not started
                // through newInstance.
                final long relatableID = arguments.getLongExtra(KEY_RELATABLE_ID, -1);

                ClientRelatable.RELATABLE_TYPE relatableType = (ClientRelatable.RELATABLE_TYPE) arguments.getSerializableExtra(KEY_RELATABLE_TYPE);

                return ClientRelatableDao.getInstance().getClientRelatable(relatableID, relatableType);
            }
        });

        String screenTitle = getResources().getString(R.string.add_client_title);
        setTitle(screenTitle);

        final LinearLayout addClientPanel = findViewById(R.id.add_client_form_container);

        formGenerator = new FormGenerator();
        DynamicScreenData data = DynamicScreenLoader.read(DYNAMIC_SCREEN_TYPE_ADD_PERSON);
        fields = data.getFields();

        final HashMap<String, String> formDataHashMap = new HashMap<>();
        final String screenID = data.getScreenID();
        final List<Validation> validations = data.getValidations();

        // The relatable's existing clients, passed to generateForm as choices.
        final List<Client> clientChoices = Transaction.get(new Transaction.Getter<List<Client>>() {
            @Override
            public List<Client> get() throws Exception {
                return clientRelatable.getClients();
            }
        });

        // Throwaway TextView handed to generateForm; this method does not add it to any layout.
        TextView formType = new TextView(this);

        setCloseIcon();

        formGenerator.generateForm(screenID, fields, formDataHashMap, addClientPanel, this, formType, validations, clientChoices, null);

        // On first creation populateForm gets an empty string; after recreation it gets the JSON
        // stored under TEMP_FORM_DATA_KEY.
        String tempFormData = savedInstanceState == null ? "" : savedInstanceState.getString(TEMP_FORM_DATA_KEY);
        formGenerator.populateForm(tempFormData);

        String invalidFields = savedInstanceState == null ? null : savedInstanceState.getString(INVALID_FIELDS);

        // If the saved JSON cannot be parsed it is ignored, so the form still shows, just without
        // invalid-field marks.
        if (!StringUtil.isNullOrEmpty(invalidFields)) {
            try {
                JSONObject invalidFieldsJSONObject = new JSONObject(invalidFields);
                formGenerator.showInvalidFields(invalidFieldsJSONObject);
            } catch (JSONException e) {
                //do nothing
            }

        }

    }


    private void saveClientHandler() {

        // When validation fails nothing is saved and the user stays on the form.
        if (formGenerator.validateForm()) {

            // Maps field ID to entered value. IDs copied onto Client are removed from it, so only
            // the extra fields are left to become DynamicData.
            final HashMap<String, String> formData = formGenerator.saveFormHashMap();

            final Client client = new Client();
            for (FormField field : fields) {

                String fieldID = field.getFieldID();
                String fieldValue = formData.get(fieldID);
                // Field IDs outside these cases stay in formData. Example: fields firstName,
                // lastName and petName give a Client with first and last name, and leave only
                // petName in formData.
                switch (fieldID) {
                    case "firstName":
                        client.setFirstName(fieldValue);
                        formData.remove(fieldID);
                        break;
                    case "middleName":
                        client.setMiddleName(fieldValue);
                        formData.remove(fieldID);
                        break;
                    case "lastName":
                        client.setLastName(fieldValue);
                        formData.remove(fieldID);
                        break;
                    case "suffix":
                        client.setSuffix(fieldValue);
                        formData.remove(fieldID);
                        break;
                    case "gender":
                        client.setGender(fieldValue);
                        formData.remove(fieldID);
                        break;
                    case "dateOfBirth":
                        client.setDateOfBirth(fieldValue);
                        // Age is derived from the birth date just set.
                        ClientUtil.updateAge(client);
                        formData.remove(fieldID);
                        break;
                    case "email":
                        client.setEmail(fieldValue);
                        formData.remove(fieldID);
                        break;
                    case "specialCautions":
                        client.setSpecialCautions(fieldValue);
                        formData.remove(fieldID);
                        break;
                    case "role":
                        client.setRole(fieldValue);
                        formData.remove(fieldID);
                        break;
                }
            }
            // Registration time is always the moment of saving, and any form value under
            // registrationDateTime is dropped rather than stored as dynamic data.
            client.setRegistrationDateTime(new Date());
            formData.remove("registrationDateTime");

            final DynamicDataDAO dynamicClientDataDAO = DynamicDataDAO.getInstance();

            // Runs after the loop, so all name parts are already set when the full name is built.
            ClientUtil.updateFullName(this, client);
            client.setDetailsLoaded(true);

            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws SQLException {
                    // The client is inserted before the link and the dynamic data rows that refer
                    // to it.
                    ClientDao.getInstance().insert(client);


                    ClientLink clientLink = new ClientLink();
                    clientLink.setRole(client.getRole());
                    clientLink.setClient(client);
                    clientLink.setClientRelatable(clientRelatable);
                    clientLink.setMember(true);

                    ClientLinkDao.getInstance().insert(clientLink);
                    for (Map.Entry<String, String> entry : formData.entrySet()) {

                        String fieldID = entry.getKey();
                        String value = entry.getValue();

                        DynamicData dynamicData = new DynamicData();
                        dynamicData.setRelatable(client);
                        dynamicData.setFieldID(fieldID);
                        dynamicData.setValue(value);

                        dynamicClientDataDAO.insert(dynamicData);
                    }


                    // The upload request is queued for the link, not for the client alone, with
                    // action OBJECT_CREATED.
                    CaseClientUploadHandler.createUploadRequest(clientLink, UploadAction.OBJECT_CREATED, uploadHandlerGroup, sharedPreferences);

                }
            });

            Bundle bundle = new Bundle();

            // The event carries an empty bundle, so no person details are sent.
            analyticsTracker.trackEvent("NewPersonRegistered", bundle);

            Intent returnIntent = new Intent();
            // The returned intent carries no data; the caller only learns that a person was added.
            setResult(RESULT_OK, returnIntent);
            ActivityCompat.finishAfterTransition(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under TEMP_FORM_DATA_KEY and passed to populateForm when onCreate runs again.
        JSONObject smallSizeBitmapImages = formGenerator.onSaveInstanceState();
        JSONObject invalidFields = formGenerator.getInvalidFields();
        outState.putString(TEMP_FORM_DATA_KEY, smallSizeBitmapImages.toString());
        outState.putString(INVALID_FIELDS, invalidFields.toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem save = menu.add(Menu.NONE, SAVE_MENU_ID, Menu.NONE, R.string.dynamic_screen_save);
        save.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Any menu click within 1000 ms of the last accepted one is swallowed, including home, so
        // a double-tap on Save cannot create two clients. Example: with clicks at 5000 ms and 5600
        // ms, the second is ignored because 600 < 1000.
        if (SystemClock.elapsedRealtime() - mLastClickTime < CLICK_DELAY){
            return true;
        }
        // The time is recorded before the action runs, so even a failed validation starts a new
        // 1000 ms window.
        mLastClickTime = SystemClock.elapsedRealtime();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        if (id == SAVE_MENU_ID) {
            saveClientHandler();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void attachContentView(ViewGroup parentLayout) {
        // Puts the form container into the given parent; onCreate later looks up
        // add_client_form_container by ID.
        getLayoutInflater().inflate(R.layout.activity_add_client, parentLayout, true);
    }

    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the form generator, which owns the pickers it launched;
        // super.onActivityResult is not called.
        formGenerator.onActivityResult(requestCode, resultCode, data);
    }

}
