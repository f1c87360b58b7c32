/*
 * Collects a new person's details through a form built from the "add_person" dynamic screen and
 * saves that person with a new case. onCreate builds the form with FormGenerator, pre-fills it
 * from search JSON on first launch or from saved state after recreation, and restores
 * invalid-field markers. saveItem validates the form, copies known field IDs onto a Client and
 * creates a Case through saveCase, which builds a reference from a configured format and
 * broadcasts "addNewCase". One Transaction then inserts the client, a ClientLink to the case, the
 * leftover fields as DynamicData, and an upload request. The new client's internal ID is returned
 * to the caller as the activity result.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Case;
import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.ClientLink;
import com.lanbedex.dm.framework.db.ClientLinkDao;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.DynamicDataDAO;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.upload.RegisterClientCaseUploadHandler;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterClientOverlayActivity extends DMOverlayActivity {

    /**
     * Screen name given to DynamicScreenLoader.read to obtain the form fields and validations.
     */
    public static final String REGISTER_CLIENT = "add_person";
    public static final String CLIENT_ID = "clientId";
    /**
     * JSON form content that pre-fills the form, read only when there is no saved instance state.
     */
    protected static final String PERSON_SEARCH_DATA = "personSearchData";
    private static final String FORM_CONTENT = "formContent";
    private static final String INVALID_FIELDS = "invalidFields";
    /**
     * The lazy group stops at the first closing brace, so "{a}-{b}" yields the matches "{a}" and
     * "{b}", not one match for the whole string.
     */
    private static final Pattern SUMMARY_PATTERN = Pattern.compile("\\{(.*?)\\}");

    /**
     * Kept from onCreate so saveItem can walk the same field IDs the form was built from.
     */
    private List<FormField> fields;
    private FormGenerator formGenerator;
    @Inject
    BaseFileCacheUtil fileCacheUtil;
    @Inject
    LanbedexSharedPreferences sharedPreferences;
    @Inject
    UploadHandlerGroup uploadHandlerGroup;


    @Inject AnalyticsTracker analyticsTracker;

    /**
     * This variant passes no search data, so the form starts empty.
     */
    public static void launchActivityForResult(final Fragment fragment, final int requestCode) {
        Intent intent = new Intent(fragment.getContext(), RegisterClientOverlayActivity.class);
        ViewUtil.startOverlayActivityForResult(fragment, intent, requestCode, true);
    }

    public static void launchActivityForResult(final Activity activity, final int requestCode,
                                               final String jsonString) {
        Intent intent = new Intent(activity, RegisterClientOverlayActivity.class);
        intent.putExtra(PERSON_SEARCH_DATA, jsonString);
        ViewUtil.startOverlayActivityForResult(activity, intent, requestCode, true, null);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        setCloseIcon();
        DynamicScreenData dynamicForm = DynamicScreenLoader.read(REGISTER_CLIENT);
        formGenerator = new FormGenerator();

        LinearLayout rootLayout = findViewById(R.id.client_register_form_container);
        // Clears the container so only the generated form is shown.
        rootLayout.removeAllViews();
        TextView age = new TextView(this);
        age.setText(" ");

        setTitle(R.string.add_new_person_title);
        fields = dynamicForm.getFields();
        formGenerator.generateForm("form", fields, new HashMap<String, String>(), rootLayout, this, age,
                                   dynamicForm.getValidations(), new ArrayList<>(), null);
        // Saved state takes priority after recreation, so the user's edits override the original
        // search data.
        String formContent = savedInstanceState == null
                             ? getIntent().getStringExtra(PERSON_SEARCH_DATA)
                             : savedInstanceState.getString(FORM_CONTENT);
        if (!StringUtil.isNullOrEmpty(formContent)) {
            formGenerator.populateForm(formContent);
        }
        // Invalid-field markers exist only in saved state; a first launch shows none.
        String jsonString = savedInstanceState == null
                            ? null
                            : savedInstanceState.getString(INVALID_FIELDS);
        if (!StringUtil.isNullOrEmpty(jsonString)) {
            try {
                JSONObject invalidFields = new JSONObject(jsonString);
                formGenerator.showInvalidFields(invalidFields);
            } catch (JSONException e) {}
        }


    }

    @Override
    protected void attachContentView(final ViewGroup parent) {
        getLayoutInflater().inflate(R.layout.activity_client_register, parent, true);
    }

    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.register_client, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.register_client_details_save) {
            saveItem();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveItem() {
        // On failed validation nothing is stored and the overlay stays open.
        if (formGenerator.validateForm()) {
            // Known keys are removed from this map as they are applied, and whatever remains is
            // stored as dynamic data.
            final HashMap<String, String> results = formGenerator.saveFormHashMap();
            final Client client = new Client();
            for (FormField field : fields) {
                String fieldName = field.getFieldID();
                String value = results.get(fieldName);
                // Example: fields firstName, lastName and hairColor; the first two go onto the
                // Client and leave the map, while hairColor stays and becomes a DynamicData row.
                switch (fieldName) {
                    case "firstName":
                        client.setFirstName(value);
                        results.remove(fieldName);
                        break;
                    case "lastName":
                        client.setLastName(value);
                        results.remove(fieldName);
                        break;
                    case "middleName":
                        client.setMiddleName(value);
                        results.remove(fieldName);
                        break;
                    case "suffix":
                        client.setSuffix(value);
                        results.remove(fieldName);
                        break;
                    case "dateOfBirth":
                        client.setDateOfBirth(value);
                        // The age is derived only after the date of birth has been set.
                        ClientUtil.updateAge(client);
                        results.remove(fieldName);
                        break;
                    case "email":
                        client.setEmail(value);
                        results.remove(fieldName);
                        break;
                    case "role":
                        client.setRole(value);
                        results.remove(fieldName);
                        break;
                    case "specialCautions":
                        client.setSpecialCautions(value);
                        results.remove(fieldName);
                        break;
                    case "gender":
                        client.setGender(value);
                        results.remove(fieldName);
                        break;
                    default:
                        break;
                }
            }
            // The timestamp is always now, and any form value under that key is dropped so it is
            // not stored as dynamic data.
            client.setRegistrationDateTime(new Date());
            results.remove("registrationDateTime");

            final DynamicDataDAO dd = DynamicDataDAO.getInstance();

            // The full name is built only after the name parts above have been set.
            ClientUtil.updateFullName(this, client);
            client.setDetailsLoaded(true);
            // The case is stored in its own transaction before the client work, because the link
            // needs its client relatable.
            final Case caseObj = saveCase();
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws SQLException {
                    // The client is inserted before the link and dynamic data rows that reference
                    // it.
                    ClientDao.getInstance().insert(client);

                    ClientLink clientLink = new ClientLink();
                    clientLink.setRole(client.getRole());
                    clientLink.setClient(client);
                    clientLink.setClientRelatable(caseObj.getClientRelatable());
                    clientLink.setMember(true);

                    ClientLinkDao.getInstance().insert(clientLink);
                    // Remaining form values are stored as dynamic data of the client
                    for (Map.Entry<String, String> entry : results.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        DynamicData data = new DynamicData();
                        data.setRelatable(client);
                        data.setFieldID(key);
                        data.setValue(value);
                        dd.insert(data);
                    }
                    // The upload is queued from the link, marked as an object creation.
                    RegisterClientCaseUploadHandler
                            .createUploadRequest(clientLink, UploadAction.OBJECT_CREATED, uploadHandlerGroup,
                                                 sharedPreferences);
                }
            });
            analyticsTracker.trackEvent("NewPersonRegistered",new Bundle());
            Intent intent = new Intent();
            // The caller receives the new client's internal ID under CLIENT_ID.
            intent.putExtra(CLIENT_ID, client.getInternalID());
            this.setResult(RESULT_OK, intent);
            ActivityCompat.finishAfterTransition(this);
        }
    }

    private Case saveCase() {
        // Reads the form values again, this time as JSON, so the reference placeholders can be
        // looked up by field ID.
        JSONObject json = new JSONObject(formGenerator.saveFormHashMap());
        String caseReference = getCaseReference(json);
        final Case caseObj = new Case();
        caseObj.setReference(caseReference);
        caseObj.setUsername(sharedPreferences.getUsername());
        // The assignment date is stored as an ISO string of the current time.
        caseObj.setDateAssigned(DateUtil.getISODateString(new Date()));
        caseObj.setCaseDetailsLoaded(true);
        caseObj.setShowInList(true);
        Transaction.run(new Transaction.Work() {
            @Override public void work() throws SQLException {
                CaseDao.getInstance().insert(caseObj);
            }
        });
        // Listeners for "addNewCase" receive the new case's internal ID.
        Intent refreshIntent = new Intent("addNewCase");
        refreshIntent.putExtra("caseID", caseObj.getInternalID());
        LocalBroadcastManager.getInstance(this).sendBroadcast(refreshIntent);
        return caseObj;
    }

    // Replaces each {fieldId} placeholder in the configured format with the matching form value
    private String getCaseReference(JSONObject payloadJSON) {
        // Example: format "REF-{code}" with code "42" gives "REF-42". A missing key makes
        // optString return "", giving "REF-". replace swaps every occurrence, so a repeated
        // placeholder is filled on its first match.
        String caseFormat = sharedPreferences.getRegisterClientCaseReferenceFormat();
        Matcher matcher = SUMMARY_PATTERN.matcher(caseFormat);
        while (matcher.find()) {
            String param = matcher.group(1);
            String paramValue = payloadJSON.optString(param);
            caseFormat = caseFormat.replace(matcher.group(), paramValue);
        }
        return caseFormat;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Both values are saved as strings and read back in onCreate to rebuild the form and its
        // markers.
        outState.putString(FORM_CONTENT, formGenerator.onSaveInstanceState().toString());
        outState.putString(INVALID_FIELDS, formGenerator.getInvalidFields().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Forwards results to the form so the fields that started another activity can take in its
        // data.
        formGenerator.onActivityResult(requestCode, resultCode, data);
    }
}
