/*
 * Screen where the user fills in a person search form and receives the results. The form is built
 * from the "person_search" dynamic screen definition and filled from the intent or from saved
 * state. When the user taps the menu action, the form is validated and a PersonLoader search
 * starts, with a local broadcast receiver listening for "personSearchComplete". When that
 * broadcast arrives, the form data is merged with extra search keys from the intent and stored.
 * The results are shown right away if the screen is in the foreground, otherwise in onStart.
 * Showing them either returns the data to the caller or opens PersonSearchResultsActivity.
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
import com.lanbedex.dm.framework.json.PersonLoader;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.models.Validation;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * only search implementation class.
 */
public class PersonSearchActivity extends PersonActivity {

    /**
     * Person search page dynamic screen type string.
     */
    private static final String DYNAMIC_SCREEN_TYPE_PERSON_SEARCH = "person_search";

    /**
     * String for invalidFields key.
     */
    private static final String INVALID_FIELDS = "invalidFields";

    /**
     * String for isPageLoading key.
     */
    private static final String IS_PAGE_LOADING = "isPageLoading";

    /**
     * String to denote if id the Person search page.
     */
    private static final String IS_PERSON_SEARCH_SCREEN = "is_person_search";

    /**
     * Person temp storage key.
     */
    public static final String PERSON_TEMP_KEY = "person_temp_key";

    /**
     * textFormData key.
     */
    private static final String TEMP_FORM_DATA_KEY = "tempFormDataKey";

    /**
     * Is person search page.
     */
    private static boolean isPersonSearchPage = false;

    /**
     * formGenerator object.
     */
    private FormGenerator formGenerator;

    /**
     * in background boolean.
     */
    private boolean inBackground;

    /**
     * Person key.
     */
    private String key;

    /**
     * result Data
     */
    private String resultsData;

    /**
     * results received.
     */
    private boolean resultsReceived;

    /**
     * Save menu id.
     */
    private int SAVE_MENU_ID = 0;

    /**
     * Search intent, used to kick off person search activity.
     *
     * @param personRelatable the Person relatable object
     * @param searchData      the search data
     * @param preferenceKey The preference key
     * @param context         the context object
     * @return Relatable and search data intent
     */
    public static Intent newInstance(final PersonRelatable personRelatable, final String searchData,
                                     final String preferenceKey, Context context) {
        // True only when the caller is the results screen. showResults later reads this flag to
        // return the data instead of opening a new results screen.
        boolean isPersonSearchFromPersonSearchResultsPage = context instanceof PersonSearchResultsActivity;
        Intent intent = new Intent(context, PersonSearchActivity.class);
        // personRelatable must not be null, because its id and type are read here.
        // PersonActivity.onCreate uses these two extras to reload it from the database.
        intent.putExtra(PERSON_RELATABLE_ID_KEY, personRelatable.getInternalID());
        intent.putExtra(PERSON_RELATABLE_TYPE, personRelatable.getPersonRelatableType());
        intent.putExtra(PERSON_SEARCH_DATA, searchData);
        intent.putExtra(PERSON_TEMP_KEY, preferenceKey);
        intent.putExtra(IS_PERSON_SEARCH_SCREEN, isPersonSearchFromPersonSearchResultsPage);
        return intent;
    }

    /**
     * Search intent, used to kick off person search activity.
     *
     * @param searchData      the search data
     * @param preferencesKey the preference key
     * @return Search data intent
     */
    public static Intent newInstance(final String searchData, final String preferencesKey, Context context) {
        // Same as the other overload, but without relatable extras, so PersonActivity.onCreate
        // finds the default id of -1 and leaves the relatable null.
        boolean isPersonSearchFromPersonSearchResultsPage = context instanceof PersonSearchResultsActivity;
        Intent intent = new Intent(context, PersonSearchActivity.class);
        intent.putExtra(PERSON_SEARCH_DATA, searchData);
        intent.putExtra(PERSON_TEMP_KEY, preferencesKey);
        intent.putExtra(IS_PERSON_SEARCH_SCREEN, isPersonSearchFromPersonSearchResultsPage);
        return intent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Must run first, because the superclass loads the person relatable that is read a few
        // lines below.
        super.onCreate(savedInstanceState);

        // dependency injection
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        key = getIntent().getStringExtra(PERSON_TEMP_KEY);

        LinearLayout container = (LinearLayout) findViewById(R.id.dynamic_view_container);

        formGenerator = new FormGenerator();

        // Fetches the field list, screen ID and validation rules that generateForm needs to build
        // the form.
        DynamicScreenData data = DynamicScreenLoader.read(DYNAMIC_SCREEN_TYPE_PERSON_SEARCH);
        List<FormField> fields = data.getFields();
        Map<String, String> presetFields = new HashMap<String, String>();
        String screenID = data.getScreenID();
        List<Validation> validations = data.getValidations();
        PersonRelatable personRelatable = getPersonRelatable();
        List<Client> clients = null;
        // Clients are only looked up when a relatable was loaded. Otherwise generateForm receives
        // null for them.
        if (personRelatable != null) {
            clients = Transaction.get((new Transaction.Getter<List<Client>>() {
                @Override
                public List<Client> get() throws Exception {
                    return personRelatable.getClientRelatable().getClients();
                }
            }));
        }

        // Header passed to generateForm. It holds a single space and is kept out of accessibility
        // so screen readers skip it.
        TextView headerText;
        headerText = new TextView(this);
        headerText.setText(" ");
        headerText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        formGenerator.generateForm(screenID, fields, presetFields, container, this, headerText, validations, clients, null);
        Intent intent = getIntent();
        // On a fresh start the form is filled from the intent's search data. After recreation it
        // is filled from the JSON that onSaveInstanceState stored under TEMP_FORM_DATA_KEY.
        boolean newInstance = savedInstanceState == null;
        String alreadySavedSearchData = newInstance ? intent.getStringExtra(PERSON_SEARCH_DATA) : savedInstanceState.getString(TEMP_FORM_DATA_KEY);
        formGenerator.populateForm(alreadySavedSearchData);

        // Stored in a static field, so every instance of this activity shares the last value
        // written.
        isPersonSearchPage = intent.getBooleanExtra(IS_PERSON_SEARCH_SCREEN, false);

        // Invalid-field markers are only restored after recreation. If their JSON fails to parse,
        // the form is shown without them.
        String alreadySavedInvalidFields = newInstance ? null : savedInstanceState.getString(INVALID_FIELDS);
        if (!StringUtil.isNullOrEmpty(alreadySavedInvalidFields)) {
            try {
                JSONObject invalidFields = new JSONObject(alreadySavedInvalidFields);
                formGenerator.showInvalidFields(invalidFields);
            } catch (JSONException e) {
                // Do not add invalid fields if JSON parse exception occurs
            }
        }

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.dialog_person_search_progress);
        // A visible spinner at save time means a search was still running. The receiver is
        // registered again so that search's completion broadcast is still handled by the recreated
        // screen, using the restored form data.
        boolean isPageLoading = !newInstance && savedInstanceState.getBoolean(IS_PAGE_LOADING);
        if (isPageLoading) {
            progressBar.setVisibility(View.VISIBLE);
            JSONObject formObject = formGenerator.saveForm();
            BroadcastReceiver personSearchReceiver = getSearchReceiver(formObject);
            LocalBroadcastManager.getInstance(this).registerReceiver(personSearchReceiver, new IntentFilter("personSearchComplete"));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStart() {
        super.onStart();
        // If a result arrived while the screen was stopped, it was only stored and not shown; it
        // is shown here instead.
        inBackground = false;
        if (resultsReceived) {
            showResults();
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStop() {
        // Set before super.onStop so a broadcast arriving from here on defers showResults to the
        // next onStart.
        inBackground = true;
        super.onStop();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void attachContentView(final ViewGroup parent) {
        getLayoutInflater().inflate(com.lanbedex.dm.framework.R.layout.activity_person_search, parent, true);
    }

    /**
     * save button handler.
     */
    private void saveButtonHandler() {
        ConnectionUtil util = ConnectionUtil.getInstance();
        // Offline users get a toast and nothing else happens: the form is not validated and no
        // search starts.
        if (!util.isConnected()) {
            Toast.makeText(this, R.string.add_person_offline, Toast.LENGTH_LONG).show();
            return;
        }
        // Nothing happens when validation fails; the form generator is left to mark the bad
        // fields.
        if (formGenerator.validateForm()) {
            JSONObject formObject = formGenerator.saveForm();
            BroadcastReceiver personSearchReceiver = getSearchReceiver(formObject);
            // The receiver is registered before the search starts so the completion broadcast
            // cannot arrive before anyone is listening.
            LocalBroadcastManager.getInstance(this).registerReceiver(personSearchReceiver, new IntentFilter("personSearchComplete"));
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.dialog_person_search_progress);
            PersonLoader personLoader = new PersonLoader(this, progressBar);
            personLoader.searchPersons(formObject, getPersonRelatable());
        }
    }

    /**
     * Receives the search completion broadcast.
     * @param savedFormObject saved form object
     * @return Broad cast receiver
     */
    private BroadcastReceiver getSearchReceiver(final JSONObject savedFormObject) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // Unregisters itself so each search is handled only once.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                Intent receivedIntent = getIntent();
                JSONObject fieldsJSON = PersonSearchActivity.this.formGenerator.getFieldsJSON();
                // Keys from the intent's original search data that are not form fields are copied
                // into the saved form. For example, with intent data {"a":1,"b":2} and form fields
                // containing only "a", only "b":2 is added. Form values are never overwritten.
                if (receivedIntent != null && receivedIntent.hasExtra(PERSON_SEARCH_DATA)
                        && !receivedIntent.getStringExtra(PERSON_SEARCH_DATA).isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(receivedIntent.getStringExtra(PERSON_SEARCH_DATA));
                        for (Iterator<String> iter = jsonObject.keys(); iter.hasNext();) {
                            String key = iter.next();
                            if (!fieldsJSON.has(key)) {
                                Object value = jsonObject.get(key);
                                if (value != null) {
                                    savedFormObject.put(key, value);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A parse failure is only logged. The keys copied before the error stay,
                        // and results are still delivered.
                        LogUtil.error("PersonSearchActivity", e);
                    }
                }

                // Results are kept even while the screen is in the background, so onStart can show
                // them later.
                PersonSearchActivity.this.resultsReceived = true;
                PersonSearchActivity.this.resultsData = savedFormObject.toString();
                if (!PersonSearchActivity.this.inBackground) {
                    showResults();
                }
            }
        };
    }



    /**
     * Launches the results Screen or return results.
     */
    private void showResults() {
        // Reads the flag set by newInstance when this screen was opened from the results screen.
        // In that case the data goes back to that caller through setResult.
        if (getIntent().getBooleanExtra(IS_PERSON_SEARCH_SCREEN, false)) {
            /**
             * If this is the person search page, all we have to do is send the result data back to the caller.
             */
            Intent intent = new Intent();
            intent.putExtra(PERSON_SEARCH_DATA, resultsData);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(this, PersonSearchResultsActivity.class);
            intent.putExtra(PERSON_SEARCH_DATA, resultsData);
            PersonRelatable personRelatable = getPersonRelatable();
            if (personRelatable != null) {
                intent.putExtra(PERSON_RELATABLE_ID_KEY, personRelatable.getInternalID());
                intent.putExtra(PERSON_RELATABLE_TYPE, personRelatable.getPersonRelatableType());
            }
            intent.putExtra(PERSON_TEMP_KEY, key);

            // When a case should open after registering a client, the results screen is started
            // for result with request code 99. This screen then stays alive to pass the client id
            // back in onActivityResult; otherwise it finishes right away.
            if (sharedPreferences.openCaseAfterRegisteringClient()) {
                ViewUtil.startActivityForResult(this, intent, 99, true);
            } else {
                ViewUtil.startActivity(this, intent, true);
                finish();
            }
        }
        // Cleared so a later onStart does not show the same results again.
        resultsReceived = false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getButtonLabel() {
        return getString(R.string.person_search_search);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getHeaderTitle() {
        return getString(R.string.person_search_title);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // SAVE_MENU_ID is 0. onOptionsItemSelected compares item ids against it to start the
        // search.
        menu.add(0, SAVE_MENU_ID, 0, getButtonLabel()).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_IF_ROOM
                        | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        // The up/home button closes the screen without searching.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == SAVE_MENU_ID) {
            saveButtonHandler();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Saves the form values, invalid-field markers and loading state that onCreate reads back
        // after recreation.
        JSONObject formFields = formGenerator.onSaveInstanceState();
        JSONObject invalidFields = formGenerator.getInvalidFields();

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.dialog_person_search_progress);
        // The spinner's visibility is the only record that a search is running.
        boolean isPageLoading = progressBar.getVisibility() == View.VISIBLE;

        outState.putBoolean(IS_PAGE_LOADING, isPageLoading);
        outState.putString(TEMP_FORM_DATA_KEY, formFields.toString());
        outState.putString(INVALID_FIELDS, invalidFields.toString());

        super.onSaveInstanceState(outState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Always handed to the form generator first, so results for its own requests still reach
        // the form.
        formGenerator.onActivityResult(requestCode, resultCode, data);

        // Request code 99 matches the results screen started in showResults. Its client id, or -1
        // if missing, is passed back to this screen's caller, and the screen closes.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK && sharedPreferences.openCaseAfterRegisteringClient()) {
            Intent intent = new Intent();
            intent.putExtra("clientId", data.getLongExtra("clientId", -1));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
