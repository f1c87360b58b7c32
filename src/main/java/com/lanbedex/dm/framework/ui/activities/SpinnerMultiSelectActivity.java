/*
 * Shows a list of code lookup entries in a RecyclerView, lets the user tick one or several of
 * them, and returns the ticks to the caller as a String-to-Boolean map under CHECKED_SPINNER_MAP.
 * The two static launchers pack the entries, the earlier ticks and the display flags into one
 * intent through createIntent. attachContentView unpacks them and hands them to
 * SpinnerMultiSelectAdapter. When search is enabled, each query typed into the action bar's
 * SearchView goes to the adapter's filter. Tapping an item and pressing back both end in onSave,
 * so the activity finishes with RESULT_OK and the adapter's current map.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.SpinnerMultiSelectAdapter;
import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class SpinnerMultiSelectActivity extends DMOverlayActivity implements SearchView.OnQueryTextListener {
    private static final String SCREEN_TITLE = "title";
    private static final String CODE_TABLE_ENTRIES = "code_table_entries";
    private static final String IS_MULTI_SELECT = "is_multi_select";
    private static final String IS_FILTER_ENABLED = "is_filter_enabled";
    private static final String ADD_OVERLAY_STYLE = "addOverlayStyle";
    private static final String TRANSITION_NAME = "multi_select_transition";
    /**
     * Public because callers read the result map from the returned intent with this key; the same
     * key also carries the initial ticks in.
     */
    public static final String CHECKED_SPINNER_MAP = "checked";

    /**
     * Launches from an Activity with a shared element transition from transitionView into the
     * list. context must be an Activity and codeTableEntries must be an ArrayList at run time,
     * since both are cast. Overlay styling is passed as false here, so showAnimation and
     * dimBackground report false and the scene transition does the animating.
     */
    public static void launchActivity(final Context context,
                                      final String screenTitle,
                                      final List<CodeLookupEntry> codeTableEntries,
                                      final boolean isMultiSelect,
                                      final boolean isSearchFilterEnabled,
                                      final HashMap<String, Boolean> mapChecked,
                                      final View transitionView,
                                      final int requestCode,
                                      final boolean waitForUserInteraction) {
        // The same name is set on the RecyclerView in attachContentView; the matching names pair
        // the two views for the transition and for its reverse in finishAfterTransition.
        ViewCompat.setTransitionName(transitionView, TRANSITION_NAME);
        Activity activity = (Activity) context;

        ActivityOptionsCompat transitionOptions =
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                        activity, transitionView, TRANSITION_NAME);

        Intent intent = createIntent(context,
                screenTitle,
                (ArrayList<? extends Parcelable>) codeTableEntries,
                isMultiSelect,
                isSearchFilterEnabled,
                mapChecked,
                waitForUserInteraction,
                false);

        ViewUtil.startOverlayActivityForResult(activity,
                intent,
                requestCode,
                true,
                transitionOptions.toBundle());
    }

    /**
     * Launches from a Fragment with no shared element; addOverlayStyle is passed as true, which
     * turns on showAnimation and dimBackground in the opened activity.
     */
    public static void launchActivity(final Fragment callingFragment,
                                      final String screenTitle,
                                      final List<CodeLookupEntry> codeTableEntries,
                                      final boolean isMultiSelect,
                                      final boolean isSearchFilterEnabled,
                                      final HashMap<String, Boolean> mapChecked,
                                      final int requestCode,
                                      final boolean waitForUserInteraction) {
        Intent intent = createIntent(callingFragment.requireContext(),
                screenTitle,
                (ArrayList<? extends Parcelable>) codeTableEntries,
                isMultiSelect,
                isSearchFilterEnabled,
                mapChecked,
                waitForUserInteraction,
                true);

        ViewUtil.startOverlayActivityForResult(callingFragment,
                intent,
                requestCode,
                true);
    }

    /**
     * Both launchers go through here, so the keys written match the ones attachContentView and the
     * overlay hooks read; mapChecked travels as a Serializable HashMap and is cast back on the
     * other side.
     */
    private static Intent createIntent(final Context context,
                                       final String screenTitle,
                                       final ArrayList<? extends Parcelable> codeTableEntries,
                                       final boolean isMultiSelect,
                                       final boolean isSearchFilterEnabled,
                                       final HashMap<String, Boolean> mapChecked,
                                       final boolean waitForUserInteraction,
                                       final boolean addOverlayStyle) {
        Intent intent = new Intent(context, SpinnerMultiSelectActivity.class);
        intent.putParcelableArrayListExtra(CODE_TABLE_ENTRIES, codeTableEntries);
        intent.putExtra(CHECKED_SPINNER_MAP, mapChecked);
        intent.putExtra(SCREEN_TITLE, screenTitle);
        intent.putExtra(IS_MULTI_SELECT, isMultiSelect);
        intent.putExtra(IS_FILTER_ENABLED, isSearchFilterEnabled);
        // The wait flag is stored under the literal key pauseTimer rather than one of the
        // constants above, so any code reading it must use that same string.
        intent.putExtra("pauseTimer", waitForUserInteraction);
        intent.putExtra(ADD_OVERLAY_STYLE, addOverlayStyle);
        return intent;
    }

    @Inject BaseFileCacheUtil fileCacheUtil;

    private SearchView searchView;
    /**
     * Bound when the activity is constructed; the adapter calls it on an item click, which stores
     * the current ticks as the result and closes the screen.
     */
    private final SpinnerMultiSelectAdapter.OnItemClickListener onItemClickListener = this::onSave;
    private SpinnerMultiSelectAdapter adapter;
    /**
     * The full, unfiltered entry list; every filter starts from it, so shortening the query brings
     * hidden rows back.
     */
    private List<CodeLookupEntry> codeLookupEntries;
    private boolean isFilterEnabled;



    /**
     * Injection runs first so that fileCacheUtil is set before getBaseFileCacheUtil returns it.
     * Missing boolean extras default to true, so an intent without them gives a filterable
     * multi-select list.
     */
    @Override
    protected void attachContentView(final ViewGroup contentContainer) {
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra(SCREEN_TITLE));
        setBackIcon();

        RecyclerView recyclerView = (RecyclerView) getLayoutInflater().inflate(R.layout.form_apinner_multi_select, contentContainer, false);
        contentContainer.addView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        codeLookupEntries = intent.getParcelableArrayListExtra(CODE_TABLE_ENTRIES);
        // Passed to the adapter exactly as it came out of the intent, including null if the
        // launcher passed null.
        HashMap<String, Boolean> mapChecked = (HashMap<String, Boolean>) intent.getSerializableExtra(CHECKED_SPINNER_MAP);
        isFilterEnabled = intent.getBooleanExtra(IS_FILTER_ENABLED, true);
        boolean isMultiSelect = intent.getBooleanExtra(IS_MULTI_SELECT, true);
        adapter = new SpinnerMultiSelectAdapter(this, codeLookupEntries, isMultiSelect,
                onItemClickListener, mapChecked);
        recyclerView.setAdapter(adapter);
        ViewCompat.setTransitionName(recyclerView, TRANSITION_NAME);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    /**
     * Each change to the query re-filters from the full list; returning true tells SearchView the
     * change was handled.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        adapter.filter(codeLookupEntries, newText);
        return true;
    }

    /**
     * True only when the fragment launcher opened the screen; for the context launcher, or if the
     * extra is absent, it is false.
     */
    @Override
    protected boolean showAnimation() {
        return getIntent().getBooleanExtra(ADD_OVERLAY_STYLE, false);
    }

    @Override
    protected boolean dimBackground() {
        return getIntent().getBooleanExtra(ADD_OVERLAY_STYLE, false);
    }

    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.multi_client, menu);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(this);
        searchView.setIconifiedByDefault(true);
        return true;
    }


    /**
     * Runs after onCreateOptionsMenu, so searchView is already set when filtering is enabled. With
     * filtering off, the search item is hidden and no expand listener is attached.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        if(!isFilterEnabled){
            searchMenuItem.setVisible(false);
        }else {
            searchView.setContentDescription(getString(R.string.action_search));
            searchView.setQueryHint("");

            searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(final MenuItem item) {
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(final MenuItem item) {
                    return true;
                }
            });
        }
        return true;
    }

    /**
     * The result is stored before finishing so that it is in place when the caller receives it.
     */
    private void onSave() {
        setResultData();
        ActivityCompat.finishAfterTransition(this);
    }

    private void setResultData() {
        Intent intent = new Intent();
        intent.putExtra(CHECKED_SPINNER_MAP, adapter.getCheckedMap());
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Back does not cancel: like an item click, it returns RESULT_OK with the current ticks.
     */
    @Override
    public void onBackPressed() {
        onSave();
    }
}
