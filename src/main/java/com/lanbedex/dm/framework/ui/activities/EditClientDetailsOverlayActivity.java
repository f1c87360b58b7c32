/*
 * A form overlay that edits one client and returns the client's role to the fragment that opened
 * it. onPreFormLoad reads the client from the intent and the field and validation lists for
 * SCREEN_ID; getDefaultValues, listFields and listValidations read those fields, so it must run
 * before them. When the save menu item is picked and the form validates, saveItem copies the fixed
 * fields onto the Client and its client link and stores every other field as a DynamicData row. It
 * then updates the client row, queues an upload, logs an analytics event and finishes with the
 * role in the result.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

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
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.models.Validation;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.upload.ClientUploadHandler;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * This form is used to edit a client's details
 */
public class EditClientDetailsOverlayActivity extends FormOverlayActivity {

    /**
     * Parcelled copy of the client from the launch intent, set in onPreFormLoad; saveItem changes
     * it and writes it back with ClientDao.
     */
    private Client client;

    /**
     * Request code used by launchActivity; the calling fragment's result handler can match it to
     * read the "role" extra that saveItem returns.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Key passed to DynamicScreenLoader.read to get this screen's fields and validations.
     */
    public static final String SCREEN_ID = "edit_client";

    /**
     * Null until onPreFormLoad runs.
     */
    private DynamicScreenData dynamicScreenData;

    /**
     * Intent extra key: launchActivity puts the client under it and onPreFormLoad reads it back.
     */
    private static final String CLIENT = "client";

    /**
     * Set by the inject call in onPreFormLoad and used by saveItem to queue the client upload.
     */
    @Inject
    UploadHandlerGroup uploadHandlerGroup;
    @Inject
    AnalyticsTracker analyticsTracker;

    /**
     * Analytics event name, sent once for each successful save.
     */
    private static final String Client_Details_Edited = "ClientDetailsEdited";

    /**
     * Starts the overlay for a result from the fragment, so the fragment receives the role after a
     * save.
     */
    public static void launchActivity(@NonNull Fragment fragment,
                                      @NonNull Client client) {
        Context context = fragment.getContext();
        Intent intent = new Intent(context, EditClientDetailsOverlayActivity.class);
        intent.putExtra(CLIENT, client);
        ViewUtil.startOverlayActivityForResult(fragment, intent, REQUEST_CODE, true);
    }

    @Override
    protected void onPreFormLoad() {
        // Injection must come before saveItem, which reads uploadHandlerGroup and
        // analyticsTracker.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        client = getIntent().getParcelableExtra(CLIENT);
        dynamicScreenData = DynamicScreenLoader.read(SCREEN_ID);
    }

    @Override
    protected HashMap<String, String> getDefaultValues() {
        // The form is prefilled from the client's dynamic data values, keyed by field ID.
        return ClientUtil.getDynamicDataValues(client);
    }

    @Override
    protected List<FormField> listFields() {
        return dynamicScreenData.getFields();
    }

    @Override
    protected List<Validation> listValidations() {
        return dynamicScreenData.getValidations();
    }

    @Override
    protected List<Client> listClients() {
        // No clients are offered to the form.
        return new ArrayList<>();
    }

    @Override
    protected String getScreenTitle() {
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // This menu holds the save item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.edit_client_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home arrow acts like back and leaves without running saveItem.
        if (id == android.R.id.home) {
            //when back navigation is selected
            onBackPressed();
            return true;
        } else if (id == R.id.edit_client_details_save) {
            saveItem();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing if validation fails, and the overlay stays open.
     */
    private void saveItem() {
        if (formGenerator.validateForm()) {
            // Holds the form values keyed by field ID. Each key that goes into a Client column is
            // removed as it is copied.
            final HashMap<String, String> formData = formGenerator.saveFormHashMap();

            final DynamicDataDAO dynamicDataDAO = DynamicDataDAO.getInstance();
            // The client's existing dynamic data, which updateExistingData searches for a row with
            // the same field ID.
            final List<DynamicData> dataList = client.getDynamicData();

            // The loop runs over the screen's fields, not the map's keys, so only fields defined
            // for this screen are saved.
            for (FormField field : listFields()) {
                final String fieldID = field.getFieldID();
                final String fieldValue = formData.get(fieldID);

                // Name parts are stored on the client. updateFullName runs after each one, so a
                // screen with firstName then lastName recomputes the name twice, and the second
                // pass sees both new values.
                boolean needsDataSet =
                        fieldID.equals("firstName") ||
                        fieldID.equals("middleName") ||
                        fieldID.equals("lastName") ||
                        fieldID.equals("suffix");
                if (needsDataSet) {
                    if (fieldID.equals("firstName")) {
                        client.setFirstName(formData.get("firstName"));
                        formData.remove("firstName");
                    }
                    if (fieldID.equals("middleName")) {
                        client.setMiddleName(formData.get("middleName"));
                        formData.remove("middleName");
                    }
                    if (fieldID.equals("lastName")) {
                        client.setLastName(formData.get("lastName"));
                        formData.remove("lastName");
                    }
                    if (fieldID.equals("suffix")) {
                        client.setSuffix(formData.get("suffix"));
                        formData.remove("suffix");
                    }
                    ClientUtil.updateFullName(this, client);

                } else if (fieldID.equals("gender")) {
                    client.setGender(formData.get("gender"));
                    formData.remove("gender");

                } else if (fieldID.equals("dateOfBirth")) {
                    String dob = formData.get("dateOfBirth");
                    client.setDateOfBirth(dob);
                    // Age is derived again from the new date of birth.
                    ClientUtil.updateAge(client);
                    formData.remove("dateOfBirth");

                } else if (fieldID.equals("email")) {
                    client.setEmail(formData.get("email"));
                    formData.remove("email");

                } else if (fieldID.equals("specialCautions")) {
                    client.setSpecialCautions(formData.get("specialCautions"));
                    formData.remove("specialCautions");

                } else if (fieldID.equals("role")) {
                    // The role is read before its key is removed from the map.
                    final String newRole = formData.get("role");

                    formData.remove("role");

                    // The role lives on both the client and the link between the client and its
                    // relatable. The relatable is read, the link is found by client and relatable,
                    // and both get the new role. Only the link is written here; the client row is
                    // written after the loop.
                    final ClientRelatable relatable = Transaction.get(new Transaction.Getter<ClientRelatable>() {
                        @Override
                        public ClientRelatable get() throws Exception {
                            return client.getRelatable();
                        }
                    });

                    final ClientLink clientLink = Transaction.get(new Transaction.Getter<ClientLink>() {
                        @Override
                        public ClientLink get() throws Exception {
                            return ClientLinkDao.getInstance().readLink(client, relatable);
                        }
                    });
                    client.setRole(newRole);
                    clientLink.setRole(newRole);
                    Transaction.run(new Transaction.Work() {
                        @Override
                        public void work() throws Exception {
                            ClientLinkDao.getInstance().update(clientLink);
                        }
                    });

                } else {
                    // Any other field becomes dynamic data. The first row with the same field ID
                    // is updated, or else a new row tied to this client is inserted. Each field
                    // runs in its own transaction.
                    Transaction.run(new Transaction.Work() {
                        @Override
                        public void work() throws Exception {
                            if (!updateExistingData(fieldID, fieldValue, dataList, dynamicDataDAO)) {
                                DynamicData data = new DynamicData();
                                data.setRelatable(client);
                                data.setFieldID(fieldID);
                                data.setValue(fieldValue);
                                dynamicDataDAO.insert(data);
                            }
                        }
                    });
                }
            }

            // Written once after the loop, so all column changes made above are saved together.
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {
                    ClientDao.getInstance().update(client);
                }
            });

            // The upload is queued only after the local save. sharedPreferences is the field set
            // through BaseActivity's injector.
            ClientUploadHandler.createUploadRequest(client, uploadHandlerGroup, sharedPreferences);

            analyticsTracker.trackEvent(Client_Details_Edited, new Bundle());

            // Carries the role the client has after the save, whether or not the role field was on
            // the screen.
            Intent intent = new Intent();
            intent.putExtra("role", client.getRole());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Sets the value on the first entry whose field ID matches, updates it and stops. Returns
     * false when nothing matches, including an empty list, so the caller inserts instead. Example:
     * for entries "phone" and "address" and field ID "address", only the second entry is updated
     * and the result is true.
     */
    private boolean updateExistingData(final String fieldID,
                                       final String fieldValue,
                                       final List<DynamicData> dataList,
                                       final DynamicDataDAO dynamicDataDAO) throws SQLException {
        boolean isPresent = false;
        for (DynamicData data : dataList) {
            if (fieldID.equals(data.getFieldID())) {
                data.setValue(fieldValue);
                dynamicDataDAO.update(data);
                isPresent = true;
                break;
            }
        }
        return isPresent;
    }


}
