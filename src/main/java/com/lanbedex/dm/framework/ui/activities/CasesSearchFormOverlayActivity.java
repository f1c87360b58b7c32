/*
 * Shows an overlay form for a new case search, with fields and validations read from a screen
 * definition chosen by the screen ID extra. newInstance builds the launching intent. onPreFormLoad
 * loads the definition that listFields and listValidations later read. The search menu item
 * validates the form and hands its values to the view model. The view model's events either show a
 * no-results alert or open CasesSearchResultsActivity and close this overlay. Default values and
 * clients are always empty lists.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.lifecycle.ViewModelProvider;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.models.Validation;
import com.lanbedex.dm.framework.ui.viewmodels.CasesSearchFormViewModel;
import com.lanbedex.dm.framework.utils.AlertUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CasesSearchFormOverlayActivity extends DynamicFormOverlayActivity<CasesSearchFormViewModel> {
    /**
     * Extra key shared by newInstance, which writes it, and onPreFormLoad, which reads it.
     */
    private static final String SCREEN_ID = "screenID";
    /**
     * Stays null until onPreFormLoad runs; listFields and listValidations dereference it, so they
     * depend on that call coming first.
     */
    private DynamicScreenData dynamicScreenData;

    /**
     * Only builds the intent; the caller must start it.
     */
    public static Intent newInstance(final Context context, final String screenID) {
        Intent intent = new Intent(context, CasesSearchFormOverlayActivity.class);

        intent.putExtra(SCREEN_ID, screenID);

        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate returns, so the superclass's onCreate runs before
        // these injected fields are set.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        CasesSearchFormOverlayActivity activity = this;

        //normal case search button click with no results from server
        viewModel.showErrorEvent.observe(this, aVoid ->
            new AlertUtil().showServerErrorAlert(activity, getString(R.string.cases_search_no_results))
        );
        //normal case search button click with results from server
        viewModel.showResultsEvent.observe(this, aVoid -> {
            ViewUtil.startActivity(activity, new Intent(activity, CasesSearchResultsActivity.class), true);

            finish(); //ensure needless overlay activity closes
        });
    }

    @Override
    protected CasesSearchFormViewModel createViewModel() {
        // The factory is given the Application, so the view model is built with the application
        // context rather than this activity.
        CasesSearchFormViewModel.Factory factory = new CasesSearchFormViewModel.Factory(getApplication());

        return new ViewModelProvider(this, factory).get(CasesSearchFormViewModel.class);
    }

    @Override
    protected void onPreFormLoad() {
        // The ID comes from the extra set by newInstance; if the activity starts without it,
        // getStringExtra yields null and that null is passed to DynamicScreenLoader.read.
        dynamicScreenData = DynamicScreenLoader.read(getIntent().getStringExtra(SCREEN_ID));
    }

    @Override
    protected HashMap<String, String> getDefaultValues() {
        return new HashMap<>(); // no default values since we are doing a new case search
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.cases_search_form_title);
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
        return new ArrayList<>(); // we don't need to display clients with this form
    }

    // Creates action bar menu (top right)
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.cases_search_form, menu);

        return true;
    }

    // Handles action bar button clicks (top right)
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Returns true for the search item even when validation fails, so the click counts as
        // handled either way; any other item returns false without calling super.
        if (item.getItemId() == R.id.cases_search_form_search) {
            // An invalid form sends no search, so neither view model event fires and the overlay
            // stays open.
            if (formGenerator.validateForm()) {
                viewModel.performSearch(formGenerator.saveFormHashMap());
            }

            return true;
        }

        return false;
    }
}
