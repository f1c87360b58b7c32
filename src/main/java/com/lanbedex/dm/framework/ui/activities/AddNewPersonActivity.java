/*
 * Form screen for adding a person under the PersonRelatable in the launching Intent, built from
 * the "add_person" dynamic screen definition. In ADD_NEW_PERSON mode, a valid form is sent through
 * AddClientLoader. The screen then waits for a local "clientAdded" or "clientAddFailed" broadcast
 * to close the screen with RESULT_OK or to show the error. In COMPLETE_LATER mode, the data is
 * stored as a temporary person in LanbedexSharedPreferences, a "reloadActionBar" broadcast is
 * sent, and the screen finishes. Form values, invalid-field marks and the display mode are kept
 * across recreation through onSaveInstanceState and read back in onCreate.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.PersonRelatable;
import com.lanbedex.dm.framework.json.AddClientLoader;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.models.Validation;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNewPersonActivity extends PersonActivity {
    /**
     * Key passed to DynamicScreenLoader.read to select the form definition.
     */
    private static final String DYNAMIC_SCREEN_TYPE_ADD_PERSON = "add_person";
    private static final String SCREEN_DISPLAY_MODE = "display_mode";
    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate when the activity is
     * recreated.
     */
    private static final String TEMP_FORM_DATA_KEY = "tempFormDataKey";
    private static final String INVALID_FIELDS = "invalidFields";

    /**
     * This class's own preferences field, filled by AddNewPersonActivity_MembersInjector
     * separately from the BaseActivity field with the same type.
     */
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    /**
     * The id given to the save item in onCreateOptionsMenu and matched in onOptionsItemSelected.
     * Menu.NONE is 0.
     */
    private int SAVE_MENU_ID = Menu.NONE;
    /**
     * Must be non-null once onCreate has run, because getButtonLabel and saveButtonHandler call
     * equals on it.
     */
    private DisplayMode screenDisplayMode;
    private FormGenerator formGenerator;

    /**
     * Builds the launch Intent. The relatable's internal ID and type, the search data and the
     * Serializable DisplayMode travel as extras.
     */
    public static Intent newInstance(final PersonRelatable personRelatable,
                                     final DisplayMode displayMode, final String searchData,
                                     Context context) {
        Intent intent = new Intent(context, AddNewPersonActivity.class);

        intent.putExtra("personRelatableID", personRelatable.getInternalID());
        intent.putExtra("personRelatableType", personRelatable.getPersonRelatableType());
        intent.putExtra("personSearchData", searchData);
        intent.putExtra(SCREEN_DISPLAY_MODE, displayMode);

        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        LinearLayout layout = findViewById(R.id.dynamic_view_container);

        formGenerator = new FormGenerator();

        DynamicScreenData dynamicScreenData = DynamicScreenLoader.read(DYNAMIC_SCREEN_TYPE_ADD_PERSON);
        List<FormField> fields = dynamicScreenData.getFields();
        HashMap<String, String> personFieldValues = new HashMap<>();
        // The screen ID is what goes into generateForm's first argument.
        String headerBackgroundColor = dynamicScreenData.getScreenID();
        List<Validation> validations = dynamicScreenData.getValidations();

        final PersonRelatable personRelatable = getPersonRelatable();

        // Runs inside Transaction.get to fetch the clients of the person relatable's client
        // relatable. The list is handed to the form generator.
        List<Client> clients = Transaction.get(new Transaction.Getter<List<Client>>() {
            @Override
            public List<Client> get() throws Exception {
                return personRelatable.getClientRelatable().getClients();
            }
        });

        // A blank header view, hidden from accessibility services, passed to generateForm.
        TextView dropdownHeader = new TextView(AddNewPersonActivity.this);
        dropdownHeader.setText(" ");
        dropdownHeader.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // personFieldValues is empty, so the form is built blank. Actual values are filled in by
        // populateForm below.
        formGenerator.generateForm(headerBackgroundColor, fields, personFieldValues, layout,
                this, dropdownHeader, validations, clients, null);


        String searchData;
        // On first launch the Intent's search data fills the form. After recreation, the JSON
        // saved under TEMP_FORM_DATA_KEY is used, so populateForm takes either form.
        if (savedInstanceState == null) {
            searchData = getIntent().getStringExtra("personSearchData");
        } else {
            // Reading back the values collected so far
            searchData = savedInstanceState.getString(TEMP_FORM_DATA_KEY);
        }

        // Same split as searchData: the Intent extra on first launch, the saved bundle value after
        // recreation.
        screenDisplayMode = savedInstanceState == null ? (DisplayMode) getIntent().getSerializableExtra(SCREEN_DISPLAY_MODE)
                : (DisplayMode) savedInstanceState.getSerializable(SCREEN_DISPLAY_MODE);

        formGenerator.populateForm(searchData);
        // Invalid-field marks exist only after recreation. A null or empty string skips this, and
        // unparseable JSON is ignored, so the form simply shows no marks.
        String invalidFieldString = savedInstanceState == null ? null :
            savedInstanceState.getString(INVALID_FIELDS);
        if (!StringUtil.isNullOrEmpty(invalidFieldString)) {
            try {
                JSONObject invalidFieldJson = new JSONObject(invalidFieldString);
                formGenerator.showInvalidFields(invalidFieldJson);
            } catch (JSONException e) {
                //Unparseable data, so there are no invalid fields to show
            }
        }
    }

    @Override
    protected void attachContentView(final ViewGroup content) {
        getLayoutInflater().inflate(R.layout.activity_person_search, content, true);
    }

    /**
     * Called only for the save item, with that item's id. If validation fails, nothing happens.
     */
    private void saveButtonHandler(int id) {
        final View view = findViewById(id);
        if (formGenerator.validateForm()) {
            final JSONObject data = formGenerator.saveForm();
            if (screenDisplayMode.equals(DisplayMode.ADD_NEW_PERSON)) {
                // Adding a person needs a connection. When offline, a toast is shown and the form
                // stays open with its data.
                if (!ConnectionUtil.getInstance().isConnected()) {
                    Toast.makeText(AddNewPersonActivity.this, R.string.add_person_offline, Toast.LENGTH_LONG).show();
                    return;
                }
                // Disabled so the save cannot be sent twice. Only the failure receiver enables it
                // again.
                view.setEnabled(false);
                // A one-slot array lets addedReceiver reach failedReceiver, which is created after
                // it, since an anonymous class can only capture effectively final locals.
                final BroadcastReceiver[] failedHolder = new BroadcastReceiver[1];

                BroadcastReceiver addedReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(final Context context, final Intent intent) {
                        // Each receiver unregisters both receivers, so only the first outcome
                        // broadcast is handled.
                        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                        if (failedHolder[0] != null) {
                            LocalBroadcastManager.getInstance(context).unregisterReceiver(failedHolder[0]);
                        }
                        String action = intent.getAction();
                        if ("clientAdded".equals(action)) {
                            Intent data = new Intent();
                            // Result is RESULT_OK with an empty Intent, and the activity finishes.
                            AddNewPersonActivity.this.setResult(Activity.RESULT_OK, data);
                        }
                        AddNewPersonActivity.this.finish();
                    }
                };
                BroadcastReceiver failedReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(final Context context, final Intent intent) {
                        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                        LocalBroadcastManager.getInstance(context).unregisterReceiver(addedReceiver);
                        // The button is always enabled again on failure. The alert dialog appears
                        // only if the broadcast carries a non-empty "message".
                        view.setEnabled(true);
                        String message = intent.getStringExtra("message");
                        if (!StringUtil.isNullOrEmpty(message)) {
                            AlertDialogFragment.newInstance(null, null, message,
                                    getString(R.string.person_register_failure_ok), null, true, null)
                                    .show(getSupportFragmentManager(), null);
                        }
                    }
                };

                failedHolder[0] = failedReceiver;
                // Both receivers are registered before addClient starts, so they are listening
                // when the loader reports back.
                LocalBroadcastManager.getInstance(this).registerReceiver(addedReceiver,
                        new IntentFilter("clientAdded"));
                LocalBroadcastManager.getInstance(this).registerReceiver(failedReceiver,
                        new IntentFilter("clientAddFailed"));

                ProgressBar progressBar = findViewById(R.id.dialog_person_search_progress);

                new AddClientLoader(this, progressBar).addClient(data, getPersonRelatable(), getPersonRelatable().getClientRelatable());
            } else {
                //Complete Later. Update the temporary client data
                PersonRelatable temporaryRelatable = getPersonRelatable();
                sharedPreferences.addTemporaryPerson(AddNewPersonActivity.this, data, temporaryRelatable);
                LocalBroadcastManager.getInstance(view.getContext())
                        .sendBroadcast(new Intent("reloadActionBar"));

                finish();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The label depends on screenDisplayMode, so this needs onCreate to have set it first.
        MenuItem item = menu.add(Menu.NONE, SAVE_MENU_ID, 0, getButtonLabel());
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        // Up navigation closes the screen without saving or setting a result.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == SAVE_MENU_ID) {
            saveButtonHandler(id);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getButtonLabel() {
        // ADD_NEW_PERSON always shows the save label. COMPLETE_LATER shows the save label only
        // when useLocalData is true, otherwise the "complete later" label. Only the label changes;
        // saveButtonHandler still branches on the mode alone.
        return screenDisplayMode.equals(DisplayMode.ADD_NEW_PERSON)
                || BootstrapProperties.getInstance().useLocalData()
                ? getString(R.string.add_new_person_save) : getString(R.string.add_new_person_complete_later);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.add_new_person_title);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // The form JSON saved here is what onCreate hands to populateForm after recreation, and
        // the invalid fields are shown again there.
        JSONObject tempFormJson = formGenerator.onSaveInstanceState();
        // Preserving the values collected so far
        JSONObject invalidFields = formGenerator.getInvalidFields();
        outState.putString(TEMP_FORM_DATA_KEY, tempFormJson.toString());
        outState.putString(INVALID_FIELDS, invalidFields.toString());
        outState.putSerializable(SCREEN_DISPLAY_MODE, screenDisplayMode);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Every result is forwarded to the form generator only. The superclass handler is not
        // called.
        formGenerator.onActivityResult(requestCode, resultCode, data);
    }

    public enum DisplayMode {
        COMPLETE_LATER,
        ADD_NEW_PERSON
    }
}
