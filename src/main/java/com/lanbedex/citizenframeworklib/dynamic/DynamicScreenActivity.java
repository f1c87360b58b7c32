/*
 * Hosts one DynamicScreenFragment in a screen with a toolbar. What that fragment shows is chosen
 * by the intent extras that launchActivity writes. The flow runs like this: launchActivity puts
 * the screen ID, title, default values and analytics name into an Intent. onCreate injects
 * dependencies, runs the loadData hook, sets up the toolbar and title, and on first creation only
 * loads the fragment for the screen ID. onResume reports the analytics screen name each time the
 * screen is shown.
 */
package com.lanbedex.citizenframeworklib.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.ui.fragments.DynamicScreenFragment;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.util.HashMap;

import javax.inject.Inject;

public class DynamicScreenActivity extends BaseSelfServiceActivity {

    /**
     * Intent extra keys. launchActivity writes them and onCreate and onResume read them back, so
     * the two sides must use the same constants.
     */
    private static final String SCREEN_ID = "screenID";
    private static final String SCREEN_NAME = "screenName";
    private static final String DEFAULT_DATA = "defaultData";
    private static final String ANALYTICS_SCREEN_NAME = "analyticsScreenName";
    protected static final int NO_MENU = -1;

    @Inject
    AnalyticsTracker analyticsTracker;

    /**
     * Starts this activity class itself. Subclasses or other callers that need a different target
     * use the overload that takes a prepared Intent.
     */
    public static void launchActivity(final Context context,
                                      final String screenID,
                                      final String screenName,
                                      final HashMap<String, String> defaultData,
                                      final String screenNameForTracking) {
        Intent intent = new Intent(context, DynamicScreenActivity.class);

        launchActivity(intent, context, screenID, screenName, defaultData, screenNameForTracking);
    }

    /**
     * The intent can point at any activity that reads these extras. defaultData travels as a
     * Serializable HashMap and may be null, in which case onCreate reads back null.
     */
    public static void launchActivity(final Intent intent,
                                      final Context context,
                                      final String screenID,
                                      final String screenName,
                                      final HashMap<String, String> defaultData,
                                      final String screenNameForTracking) {
        intent.putExtra(SCREEN_ID, screenID);
        intent.putExtra(SCREEN_NAME, screenName);
        intent.putExtra(DEFAULT_DATA, defaultData);
        intent.putExtra(ANALYTICS_SCREEN_NAME, screenNameForTracking);
        ViewUtil.startActivity(context, intent, true);
    }

    /**
     * Injection comes before loadData and the later steps, so analyticsTracker is set before
     * onResume uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CitizenInjectionWrapper.getInstance().getCitizenComponent().inject(this);

        // A hook that runs before the toolbar or fragment is set up. Subclasses override it to
        // prepare whatever their screen needs.
        loadData();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();

        String title = intent.getStringExtra(SCREEN_NAME);
        setTitle(title);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationContentDescription(R.string.nav_button_back);
        // The back arrow follows the same path as the system back button, and finish then plays
        // the slide-out transition.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // After a rotation or process restore, the fragment manager brings back the existing
        // fragment itself. Replacing it again would throw away its restored state, so the screen
        // is loaded only on first creation.
        if (savedInstanceState == null) {
            String screenID = intent.getStringExtra(SCREEN_ID);
            // Returns null when no default data was put in the intent, and that null is passed on
            // to the fragment as is.
            HashMap<String, String> defaultData = (HashMap<String, String>) intent.getSerializableExtra(DEFAULT_DATA);
            loadScreen(screenID, defaultData);
        }
    }

    protected void loadData() {
        // Implement in subclasses.

    }

    /**
     * Public, so callers can swap the screen later. replace removes whatever fragment was in the
     * container, and commit applies the change asynchronously rather than at once.
     */
    public void loadScreen(final String screenID, final HashMap<String, String> defaultData) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_dynamic_screen_content, DynamicScreenFragment.newInstance(screenID, defaultData))
                .commit();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_dynamic_screen;
    }

    @Override
    protected CoordinatorLayout getCoordinatorLayout() {
        return findViewById(R.id.coordinator);
    }

    /**
     * Looks up whatever fragment replace last placed in the content container. This is null before
     * the first loadScreen commit has run.
     */
    @Override
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.activity_dynamic_screen_content);
    }

    @Override
    public String getScreenName() {
        return "dynamic";
    }

    /**
     * Tracks on every resume, including returns from other screens, not only on creation. It is
     * skipped when no analytics name was passed or the name is empty.
     */
    @Override
    protected void onResume() {
        super.onResume();
        final Intent i = getIntent();
        String analyticsScreenName = i.getStringExtra(ANALYTICS_SCREEN_NAME);
        if (!StringUtil.isNullOrEmpty(analyticsScreenName)) {
            analyticsTracker.trackScreen(analyticsScreenName, this.getClass().getSimpleName());
        }
    }

    /**
     * Runs the slide-out animation after finishing, so every exit path plays it, not just the
     * toolbar button.
     */
    @Override
    public void finish() {
        super.finish();
        ViewUtil.slideOutActivity(this);
    }
}
