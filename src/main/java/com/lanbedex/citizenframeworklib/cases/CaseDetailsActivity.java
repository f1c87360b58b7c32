/*
 * Shows the details of one case, identified by a case ID in the launch intent. On first creation
 * it reads the case from the injected data access. If the case is found, it places a
 * CaseDetailsFragment in the content container. If not, it starts a load and waits for a local
 * broadcast: "CaseDetailsLoaded" for a single case, or "CaseLoaded" when the launch asked to load
 * all cases. Both receivers exist only between onStart and onStop. A failed detail load finishes
 * the activity, either at once or after an alert.
 */
package com.lanbedex.citizenframeworklib.cases;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity;
import com.lanbedex.citizenframeworklib.data.models.CaseData;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.citizenframeworklib.navigation.LandingActivity;
import com.lanbedex.dm.framework.utils.AlertUtil;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import javax.inject.Inject;

public class CaseDetailsActivity extends BaseSelfServiceActivity {

    private static final String CASE_ID = "caseID";
    /**
     * This flag chooses which request loadDetails makes when the case is not yet stored.
     */
    private static final String LOAD_ALL_CASES = "loadAllCases";

    @Inject
    CitizenDataAccess dataAccessUtil;

    /** Launches the activity loading using a case model */
    public static void launchActivity(Context context, CaseData caseData) {
        // Launching from a model always passes false for loading all cases, so a missing case
        // falls back to a single-case request.
        launchActivity(context, caseData.getCaseID(), false);
    }

    /** Launches the activity loading using an id */
    public static void launchActivity(Context context, String caseID, boolean loadAllCases) {
        Intent intent = new Intent(context, CaseDetailsActivity.class);
        intent.putExtra(CASE_ID, caseID);
        intent.putExtra(LOAD_ALL_CASES, loadAllCases);
        ViewUtil.startActivity(context, intent, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
        // Runs only on first creation, since after recreation the fragment manager restores any
        // fragment that was already placed.
        if (savedInstanceState == null) {
            loadDetails();
        }
    }

    private void loadDetails() {
        String caseID = getIntent().getStringExtra(CASE_ID);
        CaseData caseData = dataAccessUtil.readCase(caseID);
        if (caseData == null) {
            ProgressBar progressBar = findViewById(R.id.activity_case_details_progress);
            // When true, the whole client case list is requested, and allCaseReceiver then runs
            // loadDetails again. When false, only this case is requested, and caseDetailsReceiver
            // handles the result.
            if (getIntent().getBooleanExtra(LOAD_ALL_CASES, false)) {
                dataAccessUtil.loadClientCases(false, progressBar);
            } else {
                dataAccessUtil.loadCaseDetails(caseID, progressBar);
            }
        } else {
            showDetailsFragment(caseData);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter("CaseDetailsLoaded");
        // Registration in onStart is paired with unregistration in onStop, so broadcasts are
        // handled only while the activity is started.
        LocalBroadcastManager.getInstance(this).registerReceiver(caseDetailsReceiver, filter);
        LocalBroadcastManager.getInstance(this).registerReceiver(allCaseReceiver, new IntentFilter("CaseLoaded"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(caseDetailsReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(allCaseReceiver);
        super.onStop();
    }

    private final BroadcastReceiver caseDetailsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean success = intent.getBooleanExtra("success", false);
            if (success) {
                String caseID = getIntent().getStringExtra(CASE_ID);
                // The case is read again from storage after a successful load. If it is still
                // absent, showDetailsFragment backs out.
                CaseData caseData = dataAccessUtil.readCase(caseID);
                showDetailsFragment(caseData);
            } else {
                String errorMessage = intent.getStringExtra("error");
                if (StringUtil.isNullOrEmpty(errorMessage)) {
                    onError();
                } else {
                    // With a message, finishing waits until the alert's OK button is pressed. With
                    // a null or empty message, it happens at once.
                    new AlertUtil().showNotificationAlert(CaseDetailsActivity.this, errorMessage, getString(R.string.ok), (dialog, which) -> onError());
                }
            }
        }
    };

    private final BroadcastReceiver allCaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean success = intent.getBooleanExtra("success", false);
            if (success) {
                // A failed full load is ignored here and does not close the screen.
                loadDetails();
            }
        }
    };

    private void onError() {
        finish();
    }

    private void showDetailsFragment(CaseData caseModel) {
        // A missing case ends the screen through the back action instead of showing an empty
        // fragment.
        if (caseModel == null) {
            onBackPressed();
            return;
        }

        CaseDetailsFragment fragment = CaseDetailsFragment.newInstance(caseModel);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_case_details_content, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_view_case;
    }

    @Override
    protected CoordinatorLayout getCoordinatorLayout() {
        return findViewById(R.id.coordinator);
    }

    @Nullable
    @Override
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Nullable
    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    public void finish() {
        // The keyboard is hidden before finishing, and the slide-out transition is applied after
        // the base finish.
        DeviceUtil.toggleKeyboard(false, this);
        super.finish();
        ViewUtil.slideOutActivity(this);
    }

    public void goToScreen(@NonNull String screenName) {
        Intent intent = new Intent(this, LandingActivity.class);
        intent.putExtra("navigateToScreen", screenName);
        ViewUtil.startActivity(this, intent, false);
        ViewUtil.slideOutActivity(this);
        // This calls super.finish directly, skipping this class's finish override. The slide-out
        // was already applied just above, so it is not applied twice, and the keyboard step is not
        // run.
        super.finish();
    }
}
