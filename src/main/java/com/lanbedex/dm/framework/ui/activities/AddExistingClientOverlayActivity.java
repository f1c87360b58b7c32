/*
 * Overlay form that lets the user choose a role and custom data for an existing client, then
 * returns them to the caller. Its fields and validations come from the "add_existing_client"
 * dynamic screen definition, read once when the instance is built. The form starts with no default
 * values and no clients. The save menu item validates the form, packs the entered values into the
 * result Intent with RESULT_OK, and closes the overlay.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.models.Validation;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddExistingClientOverlayActivity extends FormOverlayActivity {
    /**
     * Screen key passed to DynamicScreenLoader.read; it selects which dynamic screen definition
     * supplies this form's fields and validations.
     */
    public static final String ADD_CLIENT = "add_existing_client";
    /**
     * Result-extra key for the whole form as a HashMap of field key to entered value.
     */
    public static final String SELECTED_CLIENT_CUSTOM_DATA = "selectedClientCustomData";
    /**
     * Result-extra key for the value of the FIELD_ROLE form field alone.
     */
    public static final String SELECTED_CLIENT_ROLE = "selectedClientRole";
    /**
     * Form field key whose value is copied into SELECTED_CLIENT_ROLE.
     */
    private static final String FIELD_ROLE = "role";

    private DynamicScreenData dynamicScreenData;

    public AddExistingClientOverlayActivity() {
        super();
        // Read in the constructor, so listFields and listValidations both answer from this one
        // DynamicScreenData for the life of the instance.
        dynamicScreenData = DynamicScreenLoader.read(ADD_CLIENT);
    }

    /**
     * Started for a result with request code 1, so the fragment's result handling has to check for
     * 1 to find the role and custom-data extras.
     */
    public static void launchActivity(final Fragment fragment) {
        ViewUtil.startOverlayActivityForResult(fragment,
                new Intent(fragment.getContext(), AddExistingClientOverlayActivity.class),
                1, true);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    @Override
    protected void onPreFormLoad() {
        // Injects here as well as in onCreate, so the injected fields are assigned whenever the
        // superclass calls this hook.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    @Override
    protected HashMap<String, String> getDefaultValues() {
        // An empty map means no field is prefilled.
        return new HashMap<>();
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.add_client_title);
    }

    @Override
    protected FormGenerator.FormMode getInitialFormMode(final Bundle savedInstanceState) {
        return null;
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
        // An empty list is given to the form, so this screen offers no client choices.
        return new ArrayList<>();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.client_role, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the save item is handled here. Any other item goes straight to the superclass.
        if (item.getItemId() == R.id.client_role_save) {
            // If validation fails, nothing is returned and the overlay stays open.
            if (formGenerator.validateForm()) {
                final HashMap<String, String> customDataFields = formGenerator.saveFormHashMap();

                final Intent intent = new Intent();
                // HashMap.get returns null when the screen has no "role" field, so the role extra
                // can be null.
                intent.putExtra(SELECTED_CLIENT_ROLE, customDataFields.get(FIELD_ROLE));
                // HashMap is Serializable, so the whole map goes into the Intent as one extra.
                intent.putExtra(SELECTED_CLIENT_CUSTOM_DATA, customDataFields);

                setResult(Activity.RESULT_OK, intent);
                ActivityCompat.finishAfterTransition(this);
                finish();
            }
        }

        // Reached after a save as well, so the value returned comes from the superclass even when
        // this item was handled above.
        return super.onOptionsItemSelected(item);
    }
}
