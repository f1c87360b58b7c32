/*
 * Overlay screen that lets a form field pick one or more clients, from a local list page and a
 * server search page shown as tabs, and hands the picked SOR IDs back to the caller as an activity
 * result. launchActivity packs the options into extras, and attachContentView reads them to decide
 * which pages exist. The pages call updateClientSelection as the user ticks clients, and
 * returnData to finish. A server search opens a result list over the pages through
 * showSearchResults, and that list feeds the same selection map.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.ui.fragments.FormClientSearchLocalFragment;
import com.lanbedex.dm.framework.ui.fragments.FormClientSearchRemoteFragment;
import com.lanbedex.dm.framework.ui.fragments.FormClientSearchRemoteListFragment;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.dynamicforms.FormClientSearch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks clients for a form field, from the clients on the device or by searching the server. The
 * chosen clients' SOR IDs are the result.
 */
public class FormClientSearchActivity extends DMOverlayActivity {
    private static final String KEY_TITLE = "title";
    private static final String KEY_MULTI_SELECT = "multiSelect";
    private static final String KEY_LIST_ENABLED = "listEnabled";
    private static final String KEY_SEARCH_ENABLED = "searchEnabled";

    /**
     * Keyed by SOR ID, in the order each ID was first touched; a deselection stores false instead
     * of removing the key. Example: select A, select B, deselect A gives {A=false, B=true}, and
     * returnData yields [B]. Selecting A again keeps A's first position, giving [A, B].
     */
    private final Map<String, Boolean> selectedClients = new LinkedHashMap<>();

    /**
     * @param requestCode the field's position, which the result comes back under
     */
    public static void launchActivity(Context context, String title, int requestCode, boolean multiSelect,
                                      boolean listEnabled, boolean searchEnabled) {
        Intent intent = new Intent(context, FormClientSearchActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_MULTI_SELECT, multiSelect);
        intent.putExtra(KEY_LIST_ENABLED, listEnabled);
        intent.putExtra(KEY_SEARCH_ENABLED, searchEnabled);
        // The context must be an Activity, since it is cast here to start the screen for a result;
        // any other context throws ClassCastException.
        ViewUtil.startOverlayActivityForResult((Activity) context, intent, requestCode, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        setCloseIcon();
    }

    @Override
    protected void attachContentView(ViewGroup parent) {
        getLayoutInflater().inflate(R.layout.activity_client_search, parent, true);
        Intent intent = getIntent();
        boolean multiSelect = intent.getBooleanExtra(KEY_MULTI_SELECT, false);
        List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Pages and titles are appended together, so one index gives a page and its tab title. A
        // missing extra counts as enabled, and if both flags are false no page is added.
        if (intent.getBooleanExtra(KEY_LIST_ENABLED, true)) {
            pages.add(FormClientSearchLocalFragment.newInstance(multiSelect));
            titles.add(getString(R.string.form_client_search_list));
        }
        if (intent.getBooleanExtra(KEY_SEARCH_ENABLED, true)) {
            pages.add(FormClientSearchRemoteFragment.newInstance(multiSelect));
            titles.add(getString(R.string.form_client_search_remote));
        }
        ViewPager viewPager = parent.findViewById(R.id.activity_client_search_view_pager);
        // With this behaviour only the visible page is resumed; getItem hands out the fragments
        // built above instead of creating new ones.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        TabLayout tabs = findViewById(R.id.app_bar_tabs);
        tabs.setupWithViewPager(viewPager);
    }

    /**
     * Shows the server's clients matching the criteria.
     */
    public void showSearchResults(HashMap<String, String> searchCriteria) {
        // The result list is added over the content area and put on the back stack, so Back
        // removes it and returns to the search page. It gets the same multi-select flag as the
        // pages.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.activity_client_search_content, FormClientSearchRemoteListFragment.newInstance(
                        getIntent().getBooleanExtra(KEY_MULTI_SELECT, false), searchCriteria))
                .addToBackStack(null)
                .commit();
    }

    public void updateClientSelection(String sorID, boolean selected) {
        selectedClients.put(sorID, selected);
    }

    /**
     * Returns the selected clients' SOR IDs and closes the screen.
     */
    public void returnData() {
        // Only IDs whose latest value is true are returned; with nothing picked, the result is
        // still RESULT_OK with an empty array.
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Boolean> selection : selectedClients.entrySet()) {
            if (selection.getValue()) {
                ids.add(selection.getKey());
            }
        }
        Intent data = new Intent();
        data.putExtra(FormClientSearch.CLIENT_IDS, ids.toArray(new String[0]));
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
