/*
 * Screen that lists form types filtered by a type string taken from its launching intent, with a
 * search box in the toolbar. launch stores the type and title as extras. onCreate injects fields,
 * sets up the toolbar, builds a CitizenFormTypesViewModel for that type and, on a fresh start,
 * adds a CitizenFormTypesFragment for the same type. The FormTypesProvider and
 * FormTypeQueryProvider methods pass out the view model's LiveData, while search text flows back
 * from the SearchView listener into viewModel.onQueryChange. onResume reports a screen view for
 * the two known types.
 */
package com.lanbedex.citizenframeworklib.forms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.forms.types.FormTypeItem;
import com.lanbedex.dm.framework.forms.types.FormTypeQueryProvider;
import com.lanbedex.dm.framework.forms.types.FormTypesProvider;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.util.List;

import javax.inject.Inject;

public class CitizenFormTypesActivity extends BaseSelfServiceActivity implements FormTypesProvider, FormTypeQueryProvider {

    private static final String TYPE = "type";
    private static final String TITLE = "title";

    @Inject AnalyticsTracker analyticsTracker;

    /**
     * The title becomes the action bar title; the type chooses both the list filter and the
     * analytics screen name.
     */
    public static void launch(Context context, String type, String title){
        Intent intent = new Intent(context, CitizenFormTypesActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(TITLE, title);
        ViewUtil.startActivity(context, intent, true);
    }

    private Toolbar toolbar;

    private CitizenFormTypesViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getIntent().getStringExtra(TITLE));
        setToolbarActionBack();

        // Create view model to use through out
        String queryType = getIntent().getStringExtra(TYPE);
        // ViewModelProvider keeps the same view model across configuration changes, so this
        // factory only runs on first creation and later recreations keep the original filter.
        CitizenFormTypesViewModel.Factory factory = new CitizenFormTypesViewModel.Factory(getApplication(), queryType);
        viewModel = new ViewModelProvider(this, factory).get(CitizenFormTypesViewModel.class);

        // After recreation the fragment manager restores the fragment on its own, so adding one
        // only on a fresh start avoids replacing the restored copy.
        if(savedInstanceState == null){
            getSupportFragmentManager().beginTransaction()
                  .replace(R.id.activity_citizen_form_types_container, CitizenFormTypesFragment.newInstance(queryType))
                  .commit();
        }
    }

    /**
     * Called by CitizenFormTypesFragment.onListItemClick right after it starts the new-form click
     * listener.
     */
    void onFormTypeSelected(){
        // Finish once a form type has been selected, without the slide transition of finish()
        super.finish();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_citizen_form_types;
    }

    @Override
    protected CoordinatorLayout getCoordinatorLayout() {
        return findViewById(R.id.coordinator);
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Back navigation and other finish() calls slide the screen out to the right.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public Fragment getCurrentFragment() {
        return null;
    }


    /**
     * Returns the view model's LiveData itself, so callers keep observing one stream across
     * configuration changes.
     */
    @Override
    public LiveData<List<FormTypeItem>> getFormTypesEvent() {
        return viewModel.getFormTypesData();
    }

    @Override
    public LiveData<List<FormTypeItem>> getStarredTypesEvent() {
        return viewModel.getStarredFormTypesData();
    }

    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    public void onItemClicked(FormTypeItem item) {

    }

    @Override
    public String getStarredEmptyText() {
        return "";
    }

    @Override
    public void onStarClick(FormTypeItem item) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.form_types, menu);
        return true;
    }

    /**
     * Can run more than once; if the search view still holds text, it is expanded and the query
     * resubmitted so the list stays filtered. The maximum width lets the expanded field take the
     * whole toolbar.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView)searchItem.getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        CharSequence query = searchView.getQuery();
        if(!StringUtil.isNullOrEmpty(query)){
            searchItem.expandActionView();
            searchView.setQuery(query, true);
        }
        searchView.setOnQueryTextListener(queryChangeListener);
        searchView.setIconifiedByDefault(true);
        return true;
    }

    /**
     * Submit is treated like a change. Null text becomes "" so onQueryChange never receives null.
     * Returning true marks the event as handled.
     */
    private final SearchView.OnQueryTextListener queryChangeListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return onQueryTextChange(query);
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            viewModel.onQueryChange(newText == null ? "" : newText);
            return true;
        }
    };

    @Override
    public LiveData<String> getQueryData() {
        return viewModel.getQueryData();
    }

    /**
     * Tracks the screen on every resume, not only the first. Type "FORM" gives "NEW_FORM" and
     * "APPLICATION" gives "NEW_APPLICATION". Any other type gives null, so nothing is tracked.
     */
    @Override
    protected void onResume(){
        super.onResume();
        String type = getIntent().getStringExtra(TYPE);
        String pageName;
        switch(type){
            case "APPLICATION":
                pageName = "NEW_APPLICATION";
                break;
            case "FORM":
                pageName = "NEW_FORM";
                break;
            default:
                pageName = null;
        }
        if(StringUtil.isNotNullOrEmpty(pageName)) {
            analyticsTracker.trackScreen(pageName, this.getClass().getSimpleName());
        }
    }
}
