/*
 * Hosts CitizenDynamicScreenDetailsFragment to view or create one dynamic-screen item. The two
 * intent builders differ by the item ID extra: its presence selects the view fragment, and its
 * absence selects the create fragment with a related type and ID. The navigator's go-back event,
 * back presses and finish all pass through the fragment's onBackPress and the view model. finish
 * sets RESULT_OK only when isDataChanged is true, which callers use to reload.
 */
package com.lanbedex.citizenframeworklib.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.db.DynamicScreenItem;
import com.lanbedex.dm.framework.db.relatables.DynamicScreenItemRelatable;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.utils.ViewUtil;

import javax.inject.Inject;

/**
 * Shows one dynamic screen item (view and edit) or the form to create a new one, in
 * CitizenDynamicScreenDetailsFragment. It finishes with RESULT_OK once the item changed.
 */
public class CitizenDynamicScreenDetailsActivity extends BaseSelfServiceActivity {
    private static final String KEY_ITEM_ID = "itemID";
    private static final String KEY_SCREEN_ID = "screenID";
    private static final String KEY_RELATED_TYPE = "relatedType";
    private static final String KEY_RELATED_ID = "relatedID";
    private static final String KEY_MENU_ITEM_ID = "menuItemID";

    @Inject
    CitizenDataAccess citizenDataAccess;

    /**
     * Sets no related type or ID; only the item's SOR ID, its screen ID and the menu ID.
     */
    public static Intent createViewIntent(Context context, DynamicScreenItem item, String menuItemID) {
        Intent intent = new Intent(context, CitizenDynamicScreenDetailsActivity.class);
        intent.putExtra(KEY_ITEM_ID, item.getSORID());
        intent.putExtra(KEY_SCREEN_ID, item.getScreenID());
        intent.putExtra(KEY_MENU_ITEM_ID, menuItemID);
        return intent;
    }

    /**
     * Sets no item ID, which is what makes onCreate build a create fragment.
     */
    public static Intent createNewIntent(Context context, String screenID, DynamicScreenItemRelatable.RELATABLE_TYPE relatedType,
                                         String relatedID, String menuItemID) {
        Intent intent = new Intent(context, CitizenDynamicScreenDetailsActivity.class);
        intent.putExtra(KEY_SCREEN_ID, screenID);
        intent.putExtra(KEY_RELATED_TYPE, relatedType);
        intent.putExtra(KEY_RELATED_ID, relatedID);
        intent.putExtra(KEY_MENU_ITEM_ID, menuItemID);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // the existing one.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String screenID = intent.getStringExtra(KEY_SCREEN_ID);
            String menuItemID = intent.getStringExtra(KEY_MENU_ITEM_ID);
            Fragment fragment;
            if (intent.hasExtra(KEY_ITEM_ID)) {
                // View mode: the item is identified by its SOR ID and loaded by the fragment.
                fragment = CitizenDynamicScreenDetailsFragment.Companion.newViewInstance(intent.getStringExtra(KEY_ITEM_ID), screenID, menuItemID);
            } else {
                fragment = CitizenDynamicScreenDetailsFragment.Companion.newCreateInstance(screenID,
                        (DynamicScreenItemRelatable.RELATABLE_TYPE) intent.getSerializableExtra(KEY_RELATED_TYPE),
                        intent.getStringExtra(KEY_RELATED_ID), menuItemID);
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.citizen_dynamic_screen_content, fragment).commit();
        }

        // The details fragment leaves through the navigator, as it does inside an overlay.
        FragmentNavigator.Companion.getInstance().getGoBackEvent().observe(this, event -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getCurrentFragment();
        // Any other fragment, or none, lets the back press through; the details fragment blocks it
        // by returning false from onBackPress.
        if (!(fragment instanceof CitizenDynamicScreenDetailsFragment) || ((CitizenDynamicScreenDetailsFragment) fragment).onBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Reads the view model held by this activity. Without a change the result stays at the
        // platform default of RESULT_CANCELED, so callers skip the reload.
        if (new ViewModelProvider(this, new CitizenDynamicScreenDetailsViewModel.Factory(getApplication())).get(CitizenDynamicScreenDetailsViewModel.class).isDataChanged()) {
            setResult(RESULT_OK);
        }
        super.finish();
        // Runs after super.finish so the slide-out applies to this closing activity.
        ViewUtil.slideOutDialogActivity(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_citizen_dynamic_screen_details;
    }

    @Override
    protected CoordinatorLayout getCoordinatorLayout() {
        return findViewById(R.id.coordinator);
    }

    @Override
    public Fragment getCurrentFragment() {
        // The fragment in the content container is the one added or restored in onCreate.
        return getSupportFragmentManager().findFragmentById(R.id.citizen_dynamic_screen_content);
    }

    @Override
    public String getScreenName() {
        // Both intent builders set the screen ID, so it is present in view and create modes.
        return getIntent().getStringExtra(KEY_SCREEN_ID);
    }
}
