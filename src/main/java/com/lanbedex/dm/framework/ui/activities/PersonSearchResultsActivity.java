package com.lanbedex.dm.framework.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.PersonDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.PersonRelatable;
import com.lanbedex.dm.framework.db.relatables.PersonRelatableDao;
import com.lanbedex.dm.framework.interfaces.OnClientAddedListener;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.ui.fragments.GenericDetailFragment;
import com.lanbedex.dm.framework.ui.fragments.PersonSearchResultsListFragment;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.ViewUtil;

import javax.inject.Inject;

/**
 * This Class is the activity responsible for showing the results of a person search.
 * It shows the number of persons found in the action bar title and lists them in a
 * master/detail layout.
 *
 * Filtering is generally done via the PersonSearchActivity which holds the filter criteria
 *
 * Adding a person is done via RegisterClientOverlayActivity when no PersonRelatable is set,
 * otherwise via AddNewPersonActivity with the PersonRelatable.
 */
public class PersonSearchResultsActivity extends BaseMasterDetailActivity implements OnClientAddedListener {

    public static final String KEY_PERSON_RELATABLE_ID = "personRelatableID";
    public static final String KEY_PERSON_RELATABLE_TYPE = "personRelatableType";
    public static final String KEY_PERSON_SEARCH_DATA = "personSearchData";

    /**
     * request code used when registering a new client
     */
    public static final int REGISTER_CLIENT_REQUEST_CODE = 99;
    @Inject LanbedexSharedPreferences sharedPreferences;
    @Inject
    BaseFileCacheUtil fileCacheUtil;

    /**
     * The data of the current search filter
     */
    private String personSearchData;

    /**
     * key used to look up a temporary person record
     */
    private String key;

    /**
     * integer that is passed through to the activity's startActivityForResult,
     * it is required to know what to handle in the response when it returns
     */
    private final int PERSON_SEARCH_RESULT = 1;
    private final int PERSON_ADD_RESULT = 2;

    /**
     * this can be null
     */
    private PersonRelatable personRelatable;

    /**
     * Generated on create of the activity -prepares required data for master/detail fragments
     *
     * @param savedInstanceState details for recreating activity with values previously set in onSaveInstanceState
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Injection runs before super.onCreate so sharedPreferences and fileCacheUtil are already
        // set if the base-class setup calls back into overridden methods such as populateHeader or
        // onPrepareOptionsMenu.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            // force new layout so the menu is correct -- menu is set by onPrepareOptionsMenu
            setCurrentLayout(LayoutPanes.DOUBLE_LIST, false);
            setLayoutPanelData();

            // Key of the temporary person record, if any
            key = getIntent().getStringExtra("person_temp_key");
        }
        else {
            // Recreate from onSaveInstanceState
            personSearchData = savedInstanceState.getString(KEY_PERSON_SEARCH_DATA);
            setPersonSearchCountView();
            // This class never writes "currentLayout"; it must come from
            // super.onSaveInstanceState. If the key is missing, the cast passes null to
            // setCurrentLayout.
            setCurrentLayout((LayoutPanes)savedInstanceState.getSerializable("currentLayout"), false);
            key = savedInstanceState.getString("person_temp_key", null);
        }
    }

    /**
     * Sets the action bar title to the number of persons in the search results.
     */
    private void setPersonSearchCountView() {
        // This counts every row PersonDao holds, not rows filtered by personSearchData. The title
        // is only right while that table holds just the current results.
        final int count = Transaction.get(new Transaction.Getter<Integer>() {
            @Override
            public Integer get() throws Exception {
                return PersonDao.getInstance().count();
            }
        });

        // quantity string will handle singular vs plural
        String title = getResources().getQuantityString(R.plurals.person_search_results_matches, count)
                .replace("((NUMBER))", String.valueOf(count));

        getSupportActionBar().setTitle(title);
    }

    /**
     * creates the fragments used in the master/details layout
     * the list fragment is created based on the PersonRelatable, if any
     * the fragments are then passed through to the relevant activity classes
     *
     */
    private void setLayoutPanelData() {
        // Set the fragments for the panes
        PersonSearchResultsListFragment personSearchListFragment;

        // This uses whatever personRelatable holds when called. It is only assigned in
        // populateHeader, so on first creation it stays null unless populateHeader has already
        // run.
        if (personRelatable != null) {
            personSearchListFragment = PersonSearchResultsListFragment.newInstance(personRelatable);
        }
        else {
            personSearchListFragment = PersonSearchResultsListFragment.newInstance();
        }
        GenericDetailFragment genericDetailFragment = GenericDetailFragment.newInstance(R.string.person_search_results_details_select);

        setDetailFragment(genericDetailFragment, 0, 0);
        setListFragment(personSearchListFragment, 0, 0, 0, 0);
    }

    /**
     * Populates the Header: loads the search data and the PersonRelatable from the intent
     * and updates the title
     */
    @Override
    public void populateHeader(final FrameLayout headerContainer) {
        final Intent intent = getIntent();
        // Search data restored in onCreate or returned by onActivityResult wins. The intent extra
        // is only a fallback when nothing is set yet.
        if (personSearchData == null)
            personSearchData = intent.getStringExtra(KEY_PERSON_SEARCH_DATA);

        personRelatable = Transaction.get(new Transaction.Getter<PersonRelatable>() {
            @Override
            public PersonRelatable get() throws Exception {
                // -1 means no relatable was passed. The type extra is only read when an id is
                // present.
                long id = intent.getLongExtra(KEY_PERSON_RELATABLE_ID, -1);
                if (id == -1)
                    return null;

                else {
                    PersonRelatable.RelatableType type = (PersonRelatable.RelatableType) intent.getSerializableExtra(KEY_PERSON_RELATABLE_TYPE);
                    return PersonRelatableDao.getInstance().getPersonRelatable(id, type);
                }
            }
        });

        setPersonSearchCountView();
    }

    /**
     *
     * @param requestCode custom request code provided through call to launchActivityForResult
     *                    for handling a response when result code is returned
     * @param resultCode  see android docs
     * @param data        see android docs
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // With RESULT_OK, data is expected to carry the new search data. Both panes are rebuilt so
        // the list and detail reflect it.
        if (requestCode == PERSON_SEARCH_RESULT && resultCode == RESULT_OK) {
            // A new search was made, reload the results with the new search data
            personSearchData = data.getStringExtra(KEY_PERSON_SEARCH_DATA);

            setPersonSearchCountView();

            setLayoutPanelData();
        }
        else if (requestCode == PERSON_ADD_RESULT && resultCode == RESULT_OK) {
            // If the add left no person rows, there is nothing to list, so the screen closes.
            int count = Transaction.get(new Transaction.Getter<Integer>() {
                @Override
                public Integer get() throws Exception {
                    return PersonDao.getInstance().count();
                }
            });

            // Then finish this activity if the search has been purged
            if (count == 0)
                finish();
        }
        else if (requestCode == REGISTER_CLIENT_REQUEST_CODE && resultCode == RESULT_OK){
            // The client id goes back to the caller only when the preference is on, and defaults
            // to -1 if absent. The activity finishes either way, with no result set when the
            // preference is off.
            if (sharedPreferences.openCaseAfterRegisteringClient()){
                long id = data.getLongExtra("clientId", -1L);
                Intent intent = new Intent();
                intent.putExtra("clientId", id);
                setResult(RESULT_OK, intent);
            }

            finish();
        }
    }

    /**
     * causes PersonSearchActivity to launch to show the current search filter the person is using
     */
    private void showPersonSearchDialog() {
        // Searching and adding both need a connection. Both show the same add_person_offline
        // message when there is none.
        if (ConnectionUtil.getInstance().isConnected()) {
            if (personRelatable == null) {
                Intent intent = PersonSearchActivity.newInstance(personSearchData, null, this);
                ViewUtil.startOverlayActivityForResult(this, intent, PERSON_SEARCH_RESULT, true, null);
            }
            else {
                Intent intent = PersonSearchActivity.newInstance(personRelatable, personSearchData, null, this);
                ViewUtil.startOverlayActivityForResult(this, intent, PERSON_SEARCH_RESULT, true, null);
            }
        }
        else {
            Toast.makeText(this, com.lanbedex.dm.framework.R.string.add_person_offline, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * launches RegisterClientOverlayActivity, or AddNewPersonActivity when a PersonRelatable is set,
     * for the purpose of adding a new person.
     */
    private void showAddPersonDialog() {
        if (ConnectionUtil.getInstance().isConnected()) {
            if (personRelatable == null){
                // Codes 1, 2 and 99 must stay distinct, because onActivityResult tells the three
                // flows apart by request code alone.
                RegisterClientOverlayActivity.launchActivityForResult(this, REGISTER_CLIENT_REQUEST_CODE, personSearchData);
            }
            else {
                Intent addIntent = AddNewPersonActivity.newInstance(personRelatable, AddNewPersonActivity.DisplayMode.ADD_NEW_PERSON, personSearchData, this);
                ViewUtil.startOverlayActivityForResult(this, addIntent, PERSON_ADD_RESULT, true, null);
            }
        }
        else {
            Toast.makeText(this, com.lanbedex.dm.framework.R.string.add_person_offline, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Return a reference to the FileCacheUtil being used by the activity instance
     * @return FileCacheUtil instance
     */
    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }

    /**
     * perform the standard android version of finish() then slide the activity out
     */
    @Override
    public void finish() {
        // Every exit, including finishes from onActivityResult, plays the slide-out transition
        // after the standard finish.
        super.finish();
        ViewUtil.slideOutActivity(this);
    }

    /***
     * callback for the onAfterAdd event - that gets fired when a person is successfully added
     */
    @Override
    public void onAfterAdd(){

        Toast.makeText(this, R.string.person_details_add_complete, Toast.LENGTH_LONG).show();

        // The temporary person record is deleted only when this screen was opened with a temp key.
        // The broadcast lets the action bar drop it.
        if (key != null) {
            sharedPreferences.deleteTemporaryPerson(this, key);
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("reloadActionBar"));
        }
    }

    /**
     * This receiver is only registered between onStart and onStop, so "clientAdded" broadcasts
     * sent while the activity is stopped are not handled here.
     */
    private final BroadcastReceiver clientAddedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            onAfterAdd();
        }
    };

    /**
     * Override of onStop.
     * Unregisters the client added receiver
     */
    @Override
    public void onStop() {
        // Unregistering happens before super.onStop, mirroring onStart, which registers after
        // super.onStart.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(clientAddedReceiver);

        super.onStop();
    }

    /**
     * Override of onStart.
     * Registers the client added receiver, which calls onAfterAdd when a client has been added
     */
    @Override
    public void onStart() {
        super.onStart();

        LocalBroadcastManager.getInstance(this).registerReceiver(clientAddedReceiver, new IntentFilter("clientAdded"));
    }

    /**
     * activities change all the time - onSaveInstanceState allows us to persist any state data or volatile
     * changes in the users display so that when it is restored we can re-show the page how the user left it
     * @param savedInstanceState bundle the search data and the temporary person key are saved to.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // personRelatable is not saved; populateHeader reloads it from the intent extras. The temp
        // key is saved under the same "person_temp_key" name onCreate reads back.
        savedInstanceState.putString(KEY_PERSON_SEARCH_DATA, personSearchData);
        savedInstanceState.putString("person_temp_key", key);
    }



    /**
     * creates the main menu with options on it
     * @param menu menu object to be used
     * @return the result of the super call
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        boolean options = super.onCreateOptionsMenu(menu);
        // The results menu is left out only in single-pane mode while the details pane is showing.
        if (isMultiPane() || getCurrentLayout() != LayoutPanes.DOUBLE_DETAILS) {
            getMenuInflater().inflate(R.menu.search_results, menu);
        }

        return options;
    }

    /**
     * decides the visibility of the add button depending on the shared preferences
     * @param menu - the menu being prepared
     * @return true always so the menu is actually displayed on screen.
     */
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        if (isMultiPane() || getCurrentLayout() != LayoutPanes.DOUBLE_DETAILS) {
            // Without a relatable, the register-client preference fully replaces the add-person
            // preference.
            boolean addOption = sharedPreferences.isAddPersonEnabled();
            if (personRelatable == null)
                addOption = sharedPreferences.registerClientAndCreateCaseAfterSearchEnabled();
            final MenuItem addItem = menu.findItem(R.id.search_results_add);
            // The item is missing when onCreateOptionsMenu skipped inflating the results menu.
            if (addItem != null)
                addItem.setVisible(addOption);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The toolbar home icon acts as back.
            onBackPressed(); // toolbar icon replaces menu item, so we handle the icon navigation here
            return true;
        }
        if (itemId == R.id.search_results_add) {
            showAddPersonDialog();
            return true;
        }
        if (itemId == R.id.search_results_search) {
            showPersonSearchDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void showListTitle(final Toolbar toolbar) {
        setPersonSearchCountView();
    }

    /**
     * should action bar buttons automatically appear
     */
    @Override
    public boolean displayActionBarButtons() {
        // Buttons come from the results menu instead.
        return false;
    }

    @Override
    public String getCurrentScreenType() {
        return "PERSONSEARCH";
    }

    /**
     * all activities type specific activities need to override this to declare if they have a menu
     * or not.
     */
    @Override
    public boolean hasMenu() {
        return false;
    }

    /**
     * Nothing is needed before an add; only onAfterAdd reacts.
     */
    @Override
    public void onBeforeAdd() {}
}
