/*
 * Shows the details of one submitted application, report or form, read by ID through
 * CitizenDataAccess. The screen has tabs of programs and a toolbar menu to download the document,
 * withdraw the item and open custom links. onCreate injects dependencies, attaches LiveData
 * observers to SubmittedFormViewModel and asks it to load programs; those observers then drive the
 * progress bar, error alerts, file sharing and the tab pager. The answer to a withdraw
 * confirmation comes back as a local broadcast to withdrawReceiver, which is registered only
 * between onStart and onStop. A shared-preferences flag, checked on resume and on the view model's
 * reload event, makes the screen re-read the form and rebuild its tabs and menu.
 */
package com.lanbedex.citizenframeworklib.applications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.db.SubmittedForm;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.data.CustomURLLink;
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment;
import com.lanbedex.dm.framework.utils.AlertUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import javax.inject.Inject;

public class SubmittedFormDetailsActivity extends BaseSelfServiceActivity {

    /**
     * Intent extra key under which launchActivity stores the form's ID and from which
     * getSubmittedForm reads it back.
     */
    private static final String SUBMITTED_FORM_ID = "submittedFormID";

    /**
     * Request code given to the withdraw confirmation dialog; withdrawReceiver acts only on
     * broadcasts that carry it.
     */
    private static final String WITHDRAW_REQUEST_CODE = "SubmittedFormDetailsActivity_Withdraw";

    /**
     * IDs of the fixed menu actions, matched in the toolbar click listener before it falls through
     * to custom link indexes.
     */
    private static final int DOCUMENT_ITEM_ID = 999;

    private static final int WITHDRAW_ITEM_ID = 998;

    @Inject
    CitizenDataAccess citizenDataAccess;

    /**
     * Both preference fields receive a CitizenSharedPreferences; sharedPreferences supplies the
     * download menu titles and citizenSharedPreferences the force-refresh flag.
     */
    @Inject
    CitizenSharedPreferences sharedPreferences;

    @Inject
    CitizenSharedPreferences citizenSharedPreferences;

    private SubmittedFormViewModel viewModel;

    /**
     * Filled lazily by getSubmittedForm and cleared by checkForceRefresh to force a fresh read.
     */
    private SubmittedForm cachedSubmittedForm;

    /**
     * Listens for alert-choice broadcasts and withdraws only when the positive button was pressed
     * on the dialog tagged WITHDRAW_REQUEST_CODE. Other dialogs, such as the error alert tagged
     * "ignore", have no effect here.
     */
    private final BroadcastReceiver withdrawReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String requestCode = intent.getStringExtra("alertRequestCode");
            // A missing extra counts as a negative answer.
            boolean positiveButton = intent.getBooleanExtra("positiveButton", false);

            if (positiveButton && SubmittedFormDetailsActivity.WITHDRAW_REQUEST_CODE.equals(requestCode)) {
                SubmittedFormDetailsActivity.this.viewModel.withdrawApplication(getSubmittedForm());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to happen before getSubmittedForm runs, because that method reads through
        // citizenDataAccess.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);

        // The factory is built with the Application. ViewModelProvider keeps one
        // SubmittedFormViewModel per activity across configuration changes.
        SubmittedFormViewModel.Factory factory = new SubmittedFormViewModel.Factory(getApplication());

        // Initialize the Submitted ViewModel
        final ViewModelProvider provider = new ViewModelProvider(this,factory);
        viewModel = provider.get(SubmittedFormViewModel.class);

        // Fires when a document download finishes and passes the file's name, extension and title
        // to fileCacheUtil so it can be shared.
        viewModel.getOnDocumentDownloadedEvent().observe(this, downloadedFile -> {
            String fileName = downloadedFile.getFileName();
            String extension = downloadedFile.getExtension();
            String fileTitle = downloadedFile.getFileTitle();

            fileCacheUtil.shareInternalFile(this, fileName, extension, fileTitle);
        });

        final ProgressBar progressBar = findViewById(R.id.container_progress);
        viewModel.getDownloadInProgress().observe(this, downloadInProgress -> {
            // A null value counts as not downloading and hides the progress bar.
            if (downloadInProgress != null && downloadInProgress) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        });

        // Shows the alert data's message and title with the document-download confirm label as its
        // only button text.
        viewModel.getOnErrorEvent().observe(this, alertData -> {
            new AlertUtil().showNotificationAlert(this,
                    alertData.getMessage(),
                    alertData.getTitle(),
                    getString(R.string.submitted_form_document_download_error_confirm),
                    null);
        });

        // Read once here for the first toolbar setup and program load; later calls return the
        // cached copy.
        final SubmittedForm submittedForm = getSubmittedForm();

        setupToolbar(submittedForm);

        // Each program list replaces the pager adapter. An empty list hides the tabs and passes
        // false to the adapter; for example, three programs show the tab strip and pass true.
        viewModel.getProgramData().observe(this, programs -> {
            TabLayout tabLayout = this.findViewById(R.id.fragment_container_tabs);

            tabLayout.setVisibility(programs.isEmpty() ? View.GONE : View.VISIBLE);

            ViewPager viewPager = this.findViewById(R.id.fragment_container_view_pager);
            viewPager.setAdapter(new SubmittedFormPagerAdapter(getSupportFragmentManager(), this, programs.size() > 0, getSubmittedForm()));

            tabLayout.setupWithViewPager(viewPager);
        });

        viewModel.loadPrograms(submittedForm);

        // A reload event runs the same check as onResume, so it only acts while the force-refresh
        // flag is set.
        viewModel.getReloadScreenEvent().observe(this, event -> {
            this.checkForceRefresh();
        });

        // These alerts use the request code "ignore", so their button broadcasts never trigger a
        // withdrawal.
        viewModel.getErrorEvent().observe(this, message -> {
            AlertDialogFragment fragment = AlertDialogFragment.newInstance("ignore", null,
                    message, getString(R.string.ok), null, true, new Bundle());

            fragment.show(getSupportFragmentManager(), null);
        });
    }

    /**
     * Sets up back navigation, the title from the form's localised type and the action menu. It
     * runs again on a forced refresh with the re-read form.
     */
    private void setupToolbar(SubmittedForm submittedForm) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationContentDescription(R.string.nav_button_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        toolbar.setTitle(submittedForm.getLocalisedType());

        // The menu is built in a posted runnable that runs later on the UI thread. Clearing it
        // first stops a second setupToolbar call from adding duplicate items.
        toolbar.post(() -> {
            Menu menu = toolbar.getMenu();
            menu.clear();

            // Ordering offset, 1 when the document item is present and 0 otherwise. With a
            // document, withdraw and two links, the orders are 0, 1, 1 and 2; without a document
            // they are 0, 0 and 1.
            int increment = 0;

            if (submittedForm.isDocumentIndicator()) {
                increment++;

                String menuItemTitle = null;

                // An unmatched type leaves the title null, and a null type throws
                // NullPointerException.
                switch (submittedForm.getType()) {
                    case "APPLICATION": menuItemTitle = sharedPreferences.getDownloadApplicationMenuItemTitle(); break;
                    case "REPORT": menuItemTitle = sharedPreferences.getDownloadReportMenuItemTitle(); break;
                    case "FORM": menuItemTitle = sharedPreferences.getDownloadFormMenuItemTitle(); break;
                }

                MenuItem menuItem = menu.add(0, DOCUMENT_ITEM_ID, 0, menuItemTitle);
                menuItem.setIcon(DrawableUtil.getColouredDrawable(getBaseContext(), R.drawable.ic_download_pdf, R.color.toolbar_title_text));
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }

            if (submittedForm.isCanWithdrawApplication()) {
                MenuItem menuItem = menu.add(0, WITHDRAW_ITEM_ID, increment, R.string.program_details_withdraw);
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            }

            List<CustomURLLink> customURLLinks = submittedForm.getCustomURLLinks();

            // Each link's item ID is its list index, which the click listener uses to find the
            // link again.
            for (int i=0; i<customURLLinks.size(); i++) {
                CustomURLLink customURLLink = customURLLinks.get(i);
                MenuItem menuItem = menu.add(0 , i, increment + i, customURLLink.getLabel());
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            }
        });

        // The document item starts a download. The withdraw item shows a confirmation whose answer
        // arrives in withdrawReceiver. Any other item opens the link at that index.
        toolbar.setOnMenuItemClickListener(item -> {
            int itemId = item.getItemId();

            if (itemId == DOCUMENT_ITEM_ID) {
                viewModel.downloadDocument(submittedForm);
            } else if (itemId == WITHDRAW_ITEM_ID) {
                String withdrawAlertText = submittedForm.getWithdrawAlertText();
                // A null or empty withdraw text on the form falls back to the default prompt
                // string.
                AlertDialogFragment fragment = AlertDialogFragment.newInstance(WITHDRAW_REQUEST_CODE, null,
                        StringUtil.isNullOrEmpty(withdrawAlertText) ? getString(R.string.application_withdraw_prompt_default) : withdrawAlertText,
                        getString(R.string.application_withdraw_prompt_yes), getString(R.string.application_withdraw_prompt_no), true, new Bundle());
                fragment.show(getSupportFragmentManager(), null);
            } else {
                // Custom link items use their list index as the item ID
                CustomURLLink customURLLink = submittedForm.getCustomURLLinks().get(itemId);

                // ACTION_VIEW with the link's URI lets the system choose an app that can display
                // it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(customURLLink.getURL()));
                startActivity(browserIntent);
            }

            // Returning true marks every click as handled.
            return true;
        });
    }

    /**
     * Only the ID travels in the intent; the opened activity reads the full form back through
     * CitizenDataAccess.
     */
    public static void launchActivity(Context context, SubmittedForm submittedForm) {
        Intent intent = new Intent(context, SubmittedFormDetailsActivity.class);
        intent.putExtra(SUBMITTED_FORM_ID, submittedForm.getSubmittedID());
        ViewUtil.startActivity(context, intent, true);
    }

    /**
     * Reads the form through CitizenDataAccess on first use and caches it; a missing extra passes
     * a null ID to readSubmittedForm.
     */
    private SubmittedForm getSubmittedForm() {
        if(cachedSubmittedForm == null) {
            String submittedFormID = getIntent().getStringExtra(SUBMITTED_FORM_ID);
            cachedSubmittedForm = this.citizenDataAccess.readSubmittedForm(submittedFormID);
        }

        return cachedSubmittedForm;
    }

    @Override
    protected int getLayoutID()
    {
        return R.layout.fragment_container;
    }

    @Override
    protected CoordinatorLayout getCoordinatorLayout()
    {
        return(CoordinatorLayout)findViewById(R.id.coordinator);
    }

    /**
     * Picks the screen name from the form type. An unknown type gives an empty name, and a null
     * type throws NullPointerException.
     */
    @Override
    public String getScreenName() {
        /* Analytics */
        String screenName;
        String type = getSubmittedForm().getType();

        switch (type){
            case "APPLICATION":
                screenName = "ApplicationDetails";
                break;
            case "REPORT":
                screenName = "ReportDetails";
                break;
            case "FORM":
                screenName = "FormDetails";
                break;
            default:
                screenName = "";
        }
        return screenName;
    }

    @Override
    public Fragment getCurrentFragment() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the activity comes back to the foreground, so a flag set while it was in
        // the background takes effect on return.
        checkForceRefresh();
    }

    /**
     * Acts only when the force-refresh flag is set. It empties the tabs, drops the cached form,
     * re-reads it, reloads programs, clears the flag and rebuilds the toolbar. Clearing the flag
     * keeps onResume and later reload events from repeating the work.
     */
    private void checkForceRefresh() {
        if(citizenSharedPreferences.isForceApplicationDetailsRefresh()) {
            // Hide and blank the tab layout
            TabLayout tabLayout = this.findViewById(R.id.fragment_container_tabs);
            tabLayout.setVisibility(View.GONE);
            ViewPager viewPager = this.findViewById(R.id.fragment_container_view_pager);
            viewPager.setAdapter(null);

            // Reset the cached form and fetch again:
            cachedSubmittedForm = null;
            SubmittedForm submittedForm = getSubmittedForm();
            viewModel.loadPrograms(submittedForm);
            citizenSharedPreferences.setForceApplicationDetailsRefresh(false);

            setupToolbar(submittedForm);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so withdraw answers are handled only while
        // the activity is visible.
        LocalBroadcastManager.getInstance(this).registerReceiver(withdrawReceiver, new IntentFilter("broadcastAlertChoice"));
    }

    @Override
    protected void onStop() {
        // Unregistered before super.onStop, mirroring the order in onStart.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(withdrawReceiver);
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the slide-out transition after the activity finishes.
        ViewUtil.slideOutActivity(this);
    }
}
