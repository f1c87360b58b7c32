/*
 * Hosts the form overview in content_frame and routes navigation events from FragmentNavigator.
 * Overlays are added on top with a back stack entry, a dismiss pops the top entry, and a go-back
 * event acts as the back button. Fragment results are passed on to the fragment manager. A
 * page-selected result also sets RESULT_OK for whoever started this screen.
 */
package com.lanbedex.dm.framework.forms.overview;

import android.app.Activity;
import android.os.Bundle;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.navigation.FragmentResult;
import com.lanbedex.dm.framework.navigation.NavigationEvent;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.ui.activities.BaseActivity;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import javax.inject.Inject;

import org.raltalor.collect.android.logic.FormHelpPreference;

/**
 * Screen listing the questions of the open form; choosing one, or the start or end, closes it
 * with RESULT_OK and the form shows that place.
 */
public class FormQuestionsActivity extends BaseActivity {
    private static final String KEY_ANALYTICS_SCREEN = "analyticsScreenView";

    @Inject
    BaseFileCacheUtil fileCacheUtil;

    @Inject
    FormFilterPreferences formFilterPreferences;

    @Inject
    FormHelpPreference formHelpPreference;

    @Inject
    FormOverviewSession formOverviewSession;

    @Inject
    AnalyticsTracker analyticsTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected fields are already set when the
        // base activity's setup runs.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        super.onCreate(savedInstanceState);
        // Only on a fresh start. After recreation the fragment manager restores the overview
        // itself, so it keeps its state instead of being replaced by a new instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, FormOverviewFragment.Companion.newInstance())
                    .commit();
        }
        // The overview and its filter ask for navigation through the navigator.
        FragmentNavigator fragmentNavigator = FragmentNavigator.Companion.getInstance();
        // Each observer is tied to this activity's lifecycle, so events stop arriving once the
        // activity is destroyed.
        fragmentNavigator.getOverlayNavigation().observe(this, this::showOverlay);
        fragmentNavigator.getDismissOverlayEvent().observe(this, fragment ->
                getSupportFragmentManager().popBackStack());
        fragmentNavigator.getFragmentResultEvent().observe(this, this::onFragmentResult);
        fragmentNavigator.getGoBackEvent().observe(this, event -> onBackPressed());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. The screen name is null when the starting intent did not set the
        // extra.
        analyticsTracker.trackScreen(getIntent().getStringExtra(KEY_ANALYTICS_SCREEN), getClass().getSimpleName());
    }

    private void showOverlay(NavigationEvent navigationEvent) {
        // add rather than replace keeps the overview underneath the overlay. The back stack entry
        // lets a dismiss or a back press remove the overlay again.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content_frame, navigationEvent.getFragment())
                .addToBackStack(null)
                .commit();
    }

    private void onFragmentResult(FragmentResult fragmentResult) {
        if (FormOverviewFragment.KEY_PAGE_SELECTED.equals(fragmentResult.getKey())) {
            // Set before the result is forwarded, and it stays set if later results arrive. The
            // activity is not finished here.
            setResult(Activity.RESULT_OK);
        }
        getSupportFragmentManager().setFragmentResult(fragmentResult.getKey(), fragmentResult.getData());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_fragment;
    }

    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }
}
