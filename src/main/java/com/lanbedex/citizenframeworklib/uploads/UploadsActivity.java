/*
 * Runs a multi-step document upload flow. It loads the upload configuration and may show a
 * disclaimer. It then walks the user through choosing a case or client, a report, a document
 * category and a document type, opens a photo screen, and finally sends the photos to the server.
 * Hosted fragments call back through the container interfaces implemented here. Each callback
 * either records a selection in the activity's fields or replaces the fragment in the content
 * frame. Local broadcasts carry the asynchronous signals: configuration loaded, upload method
 * chosen and required documents reloaded. The upload is a chain of header, per-picture and
 * completion requests whose callbacks share the picturesToUpload counter, the cancelUpload flag
 * and the transactionID from the header response.
 */
package com.lanbedex.citizenframeworklib.uploads;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity;
import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.common.SelfServiceFileCacheUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.db.RequiredDocument;
import com.lanbedex.citizenframeworklib.data.db.RequiredDocumentDao;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.data.models.DocumentCategoryData;
import com.lanbedex.citizenframeworklib.data.models.DocumentPhoto;
import com.lanbedex.citizenframeworklib.data.models.DocumentTypeData;
import com.lanbedex.citizenframeworklib.data.models.UploadClientData;
import com.lanbedex.citizenframeworklib.data.models.UploadData;
import com.lanbedex.citizenframeworklib.data.models.UploadDataContainer;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.core.networking.progress.DownloadProgressCallback;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.NetworkRequestManager;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.CipherUtil;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadsActivity extends BaseSelfServiceActivity implements
        UploadsTutorialFragment.UploadsTutorialContainer, UploadCasesFragment.UploadCasesContainer, DocumentTypeFragment.DocumentTypeContainer,
        DocumentCategoriesFragment.DocumentCategoryContainer, UploadPhotoFragment.UploadPhotoContainer, DisclaimerFragment.DisclaimerContainer,
        UploadReportFragment.UploadReportContainer {

    /**
     * Returned by getScreenName.
     */
    public static final String SCREEN_NAME = "uploads";

    /**
     * Launch-intent extra key for a preset upload method; when the extra is non-empty,
     * selectUploadMethod uses it and shows no method dialog.
     */
    private static final String UPLOAD_METHOD_ACTION = "uploadMethodAction";

    private static final String KEY_DOCUMENT_TYPE = "documentType";
    private static final String KEY_TUTORIAL_VISIBLE = "tutorialVisible";
    /**
     * Request code used only by the fragment launcher, so the result set in onUploadComplete
     * (RESULT_OK) reaches that fragment.
     */
    public static final int REQUEST_NEW_UPLOAD = 45;
    /**
     * Compared in onRequestPermissionsResult; a granted storage write re-runs selectUploadMethod
     * after FRAGMENT_LOAD_DELAY.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 0;

    /**
     * Chosen on the type screen or picked automatically when only one type applies; its code is
     * sent in the upload header and it is passed to the photo fragment, so it must be set before
     * selectUploadMethod runs.
     */
    private DocumentTypeData documentType;

    /**
     * Client fields come from a client container in onCaseSelected or from the required document;
     * dateOfBirth is parsed as yyyy-MM-dd in onUploadComplete.
     */
    private String clientName;
    private String clientID;
    private String dateOfBirth;

    /**
     * Case fields come from a non-client container in onCaseSelected or from the required document
     * in onAfterDisclaimer; a non-empty caseID makes loadPostDisclaimerFragment skip the case
     * list.
     */
    private String caseID;
    private String relatedCaseType;
    private String caseType;

    private static final String KEY_INITIAL_UPLOAD_METHOD = "initialUploadMethod";
    /**
     * Launch-intent flag; when true, a finished upload marks the form's required documents for
     * refresh.
     */
    private static final String FOR_FORMS = "forForms";

    /**
     * Upload method string such as "TAKE_A_PHOTO", taken from the launch intent or the
     * uploadMethodSelected broadcast; while null, onUploadMethodSelected opens nothing.
     */
    private String initialUploadMethod;
    /**
     * Replaced by the selected report's reference in the header and in the saved upload record
     * whenever uploadReport is set.
     */
    private String caseReference;
    private static final String KEY_TRANSACTION_ID = "transactionID";
    /**
     * Returned by the header request and reused by every picture request and by the completion
     * request of the same upload.
     */
    private String transactionID;
    /**
     * JSON key read from the header response to fill transactionID.
     */
    private static final String TRANSACTION_ID = "tID";

    @Inject
    AnalyticsTracker analyticsTracker;

    /**
     * Remaining picture responses for the current upload; set to the photo count in upload and
     * counted down in uploadPicturesResponse.
     */
    private int picturesToUpload = 0;
    /**
     * Set by cancelUpload and reset at the start of each upload; the header and picture callbacks
     * check it so responses arriving after a cancel do not continue the chain.
     */
    private boolean cancelUpload = false;
    /**
     * Read from the database in onCreate when launched with REQUIRED_DOCUMENT_ID, otherwise null;
     * its case, client, categories and types narrow which screens are shown.
     */
    private RequiredDocument requiredDocument = null;
    /**
     * Built once in onCreate with a flag saying whether a required document was found.
     */
    private DocumentCategoryLoader documentCategoryLoader;
    /**
     * Report picked on the report screen; when non-null its reference, raw type and ID are sent in
     * the header and its reference and type are stored with the saved upload.
     */
    private UploadReport uploadReport = null;
    private static final String REQUIRED_DOCUMENT_ID = "requiredDocumentID";
    /**
     * Delay in milliseconds before reopening method selection after the storage permission is
     * granted.
     */
    private static final int FRAGMENT_LOAD_DELAY = 200;
    private Toolbar toolbar;
    /**
     * Ensures the configuration receiver starts the flow at most once: after the first success,
     * later broadcasts are ignored.
     */
    private boolean isContentLoaded;
    /**
     * Root content view; hidden in onCreate until the first fragment switch or a state restore
     * shows it.
     */
    private View content;

    @Inject
    CitizenDataAccess citizenDataAccess;

    @Inject
    CitizenSharedPreferences sharedPreferences;

    //Upload related containers
    private static final String KEY_UPLOAD_CONTAINER_ID = "uploadContainerID";
    private static final String KEY_UPLOAD_CONTAINER_TYPE = "uploadContainerType";
    private static final String KEY_UPLOAD_CASE_TYPE = "uploadCaseType";
    private static final String KEY_UPLOAD_CASE_REFERENCE = "uploadCaseReference";
    private static final String KEY_UPLOAD_CLIENT_ID = "uploadClientID";
    private static final String KEY_UPLOAD_CLIENT_DOB = "uploadClientDOB";
    private static final String KEY_UPLOAD_CLIENT_NAME = "uploadClientName";

    /**
     * Handles the "uploadConfigLoaded" broadcast, and is also called directly by loadData when no
     * load is possible.
     */
    private final BroadcastReceiver uploadConfigurationLoadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isContentLoaded) {
                // On success the disclaimer is shown only if it is enabled, not yet seen and has
                // text; otherwise the flow continues without animation. On failure with SHOW_ERROR
                // a toast is shown and the screen closes. A failure without SHOW_ERROR takes
                // neither branch, so isContentLoaded stays false.
                boolean success = intent.getBooleanExtra("success", false);
                if (success) {
                    isContentLoaded = true;

                    CitizenSharedPreferences prefs = new CitizenSharedPreferences(context);
                    String disclaimerText = prefs.getDisclaimerText();

                    if (prefs.isDisclaimerEnabled() && !prefs.isDisclaimerSeen() && !StringUtil.isNullOrEmpty(disclaimerText)) {
                        // Added to the back stack without animation; onDisclaimerButtonClick
                        // continues the flow from there.
                        switchFragment(new DisclaimerFragment(), false, true);
                    } else {
                        onAfterDisclaimer(false);
                    }
                } else if (intent.getBooleanExtra("SHOW_ERROR", false)) {
                    int message;
                    // The connection state decides between the generic load error and the offline
                    // message.
                    if (ConnectionUtil.getInstance().isConnected()) {
                        message = R.string.uploads_load_error_message;
                    } else {
                        message = R.string.uploads_offline_error;
                    }

                    Toast.makeText(UploadsActivity.this, message, Toast.LENGTH_LONG).show();
                    // Closes the screen, since the flow cannot proceed without the configuration.
                    finish();
                }
            }
        }
    };

    /**
     * Registered only between onStart and onStop, so a method chosen while the activity is stopped
     * is not received.
     */
    private final BroadcastReceiver uploadMethodReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initialUploadMethod = intent.getStringExtra("uploadMethod");
            onUploadMethodSelected(context);
        }
    };
    /**
     * After a successful upload whose menus include REQUIRED_DOCUMENTS, completeUploadResponse
     * reloads required documents instead of exiting; this broadcast then ends the screen with
     * success.
     */
    private final BroadcastReceiver requiredDocumentsLoadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            exitScreen(true);
        }
    };

    /**
     * Launches for a result so the calling fragment receives REQUEST_NEW_UPLOAD together with the
     * RESULT_OK set on completion.
     */
    public static void launchUploadsActivity(Fragment fragment) {
        Context currentContext = fragment.getContext();
        Intent intent = new Intent(currentContext, UploadsActivity.class);
        ViewUtil.startActivityForResult(fragment, intent, REQUEST_NEW_UPLOAD, true);
    }

    public static void launchUploadsActivity(Activity currentActivity) {

        Intent intent = new Intent(currentActivity, UploadsActivity.class);
        ViewUtil.startActivity(currentActivity, intent, true);
    }

    /**
     * The ID is read in onCreate to load the required document; a non-null initialAction is later
     * used as the upload method without asking; forForms changes what onUploadComplete refreshes.
     */
    public static void launchUploadsActivity(Context context, long requiredDocumentID, @Nullable String initialAction, boolean forForms) {
        Intent launchIntent = new Intent(context, UploadsActivity.class);
        launchIntent.putExtra(REQUIRED_DOCUMENT_ID, requiredDocumentID);
        if (initialAction != null) {
            launchIntent.putExtra(UPLOAD_METHOD_ACTION, initialAction);
        }
        launchIntent.putExtra(FOR_FORMS, forForms);
        ViewUtil.startActivity(context, launchIntent, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hidden until either a fragment is switched in or saved state is restored.
        content = findViewById(R.id.activity_uploads_content);
        content.setVisibility(View.GONE);

        // Injection must happen before analyticsTracker, citizenDataAccess or the injected
        // sharedPreferences are used below.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);

        final Intent incomingIntent = getIntent();

        final RequiredDocumentDao requiredDocumentDao = RequiredDocumentDao.getInstance();
        // The read only happens when the extra is present and the DAO exists, so the -1 default is
        // never the looked-up ID. A read exception is logged in onException.
        if ((incomingIntent != null) && (incomingIntent.hasExtra(REQUIRED_DOCUMENT_ID)) && (requiredDocumentDao != null)) {
            requiredDocument = Transaction.get(new Transaction.Getter<RequiredDocument>() {

                @Override
                public RequiredDocument get() throws Exception {
                    final long requiredDocumentId = incomingIntent.getLongExtra(REQUIRED_DOCUMENT_ID, -1);
                    return requiredDocumentDao.read(requiredDocumentId);
                }

                @Override
                public void onException(final Exception exception) {
                    LogUtil.error(UploadsActivity.this.getClass().getSimpleName(), exception);
                }
            });
        }

        // Must follow the required-document lookup, because the loader's flag is fixed at
        // construction.
        documentCategoryLoader = new DocumentCategoryLoader(requiredDocument != null);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarActionBack();

        // The configuration receiver is registered before loadData so the load result cannot be
        // missed. It stays registered until onDestroy, unlike the two receivers registered in
        // onStart.
        registerReceivers();

        // A fresh start loads the configuration. A recreated activity restores the selections and
        // shows the content directly, while the fragment manager restores the fragments
        // themselves.
        if (savedInstanceState == null) {
            loadData();
        } else {
            documentType = savedInstanceState.getParcelable(KEY_DOCUMENT_TYPE);
            caseID = savedInstanceState.getString(KEY_UPLOAD_CONTAINER_ID);
            relatedCaseType = savedInstanceState.getString(KEY_UPLOAD_CONTAINER_TYPE);
            caseType = savedInstanceState.getString(KEY_UPLOAD_CASE_TYPE);
            caseReference = savedInstanceState.getString(KEY_UPLOAD_CASE_REFERENCE);
            clientID = savedInstanceState.getString(KEY_UPLOAD_CLIENT_ID);
            dateOfBirth = savedInstanceState.getString(KEY_UPLOAD_CLIENT_DOB);
            clientName = savedInstanceState.getString(KEY_UPLOAD_CLIENT_NAME);
            transactionID = savedInstanceState.getString(KEY_TRANSACTION_ID);
            // The default keeps the field's current value, which is still null at this point.
            initialUploadMethod = savedInstanceState.getString(KEY_INITIAL_UPLOAD_METHOD, initialUploadMethod);
            content.setVisibility(View.VISIBLE);

            // Reopens the tutorial when it was visible at save time, as recorded by
            // onSaveInstanceState.
            if (savedInstanceState.getBoolean(KEY_TUTORIAL_VISIBLE, false)) {
                displayTutorialScreen();
            }

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_DOCUMENT_TYPE, documentType);
        outState.putString(KEY_UPLOAD_CONTAINER_ID, caseID);
        outState.putString(KEY_UPLOAD_CONTAINER_TYPE, relatedCaseType);
        outState.putString(KEY_UPLOAD_CASE_TYPE, caseType);
        outState.putString(KEY_UPLOAD_CASE_REFERENCE, caseReference);
        outState.putString(KEY_UPLOAD_CLIENT_ID, clientID);
        outState.putString(KEY_UPLOAD_CLIENT_DOB, dateOfBirth);
        outState.putString(KEY_UPLOAD_CLIENT_NAME, clientName);
        outState.putString(KEY_TRANSACTION_ID, transactionID);
        outState.putString(KEY_INITIAL_UPLOAD_METHOD, initialUploadMethod);
        // Stores whether the tutorial frame was showing so onCreate can redisplay it after
        // recreation.
        outState.putBoolean(KEY_TUTORIAL_VISIBLE, findViewById(R.id.tutorial_frame).getVisibility() == View.VISIBLE);
        super.onSaveInstanceState(outState);
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    private void loadData() {
        // Loading is attempted when online, or when local data is configured.
        boolean requiresLoad = ConnectionUtil.getInstance().isOnline() || BootstrapProperties.getInstance().useLocalData();
        if (requiresLoad) {
            // The outcome is handled by the receiver registered for "uploadConfigLoaded".
            citizenDataAccess.loadUploadConfig(findViewById(R.id.activity_uploads_progress));
        } else {
            // When offline with no local data, the receiver runs with the launch intent, so the
            // outcome depends on any success or SHOW_ERROR extras that intent carries.
            uploadConfigurationLoadedReceiver.onReceive(this, getIntent());
        }
    }

    @Override
    protected void onDestroy() {

        unregisterReceivers();

        super.onDestroy();
    }

    private void unregisterReceivers() {

        // Only the configuration receiver is removed here; the method and required-document
        // receivers are removed in onStop.
        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.unregisterReceiver(uploadConfigurationLoadedReceiver);
    }

    private void registerReceivers() {

        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);

        final IntentFilter uploadConfigFilter = new IntentFilter("uploadConfigLoaded");
        localBroadcastManager.registerReceiver(uploadConfigurationLoadedReceiver, uploadConfigFilter);

    }

    /**
     * Uses the same animation flag for forward and back transitions.
     */
    private void switchFragment(final Fragment newFragment, final boolean animate, final boolean addToBackStack) {
        switchFragment(newFragment, animate, animate, addToBackStack);
    }

    private void switchFragment(final Fragment newFragment, final boolean animateIn, final boolean animateOut, final boolean addToBackStack) {
        // The content view starts hidden, so the first switch makes it visible.
        if (content != null && content.getVisibility() != View.VISIBLE) {
            content.setVisibility(View.VISIBLE);
        }

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Zero means no animation for that slot. Forward transitions slide in from the right;
        // popping slides back from the left.
        int enterAnim = 0;
        int exitAnim = 0;
        int popEnterAnim = 0;
        int popExitAnim = 0;
        if (animateIn) {
            enterAnim = R.anim.slide_in_right;
            exitAnim = R.anim.slide_out_left;
        }
        if (animateOut) {
            popEnterAnim = R.anim.slide_in_left;
            popExitAnim = R.anim.slide_out_right;
        }
        transaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
        // Replacing the fragment in content_frame is what makes getCurrentFragment return the new
        // step.
        transaction.replace(R.id.content_frame, newFragment);

        if (addToBackStack) {
            // Each step pushed here can be popped by back, returning to the previous step.
            transaction.addToBackStack(newFragment.getClass().getSimpleName());
        }
        // Switches can be triggered from broadcasts and network callbacks after state is saved.
        // commitAllowingStateLoss lets them proceed then, at the cost of the transaction not being
        // restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onTutorialOver() {
        // Marking the tutorial seen stops onUploadMethodSelected and showTutorialIfRequired from
        // showing it again.
        CitizenSharedPreferences sharedPreferences = new CitizenSharedPreferences(this);
        sharedPreferences.setPhotoTutorialSeen();

        findViewById(R.id.tutorial_frame).setVisibility(View.GONE);
        findViewById(R.id.content_frame).setVisibility(View.VISIBLE);

        // If the photo step is already showing, the camera is opened directly. Otherwise the photo
        // step is pushed with no enter animation but with a back animation.
        if (getCurrentFragment() instanceof UploadPhotoFragment) {
            ((UploadPhotoFragment) getCurrentFragment()).openCamera();
        } else {
            switchFragment(UploadPhotoFragment.newInstance(documentType, initialUploadMethod, new Bundle()), false, true, true);
        }

    }

    /**
     * Picks the first category or type screen. Example: a required document with types A and B and
     * no categories goes straight to the type step. With exactly one category X, that category is
     * selected automatically. Without a required document and with a single configured category,
     * that category is selected. Any other case shows the category list.
     */
    private void showDocumentCategoryFragment() {
        boolean shouldShowDocumentCategoryFragment = documentCategoryLoader.getShouldShowDocumentCategoriesScreen();
        if (shouldShowDocumentCategoryFragment) {
            String[] permittedCategories = requiredDocument != null ? requiredDocument.getRequiredDocumentCategories() : null;
            String[] permittedTypes = requiredDocument == null ? null : requiredDocument.getDocumentTypes();
            // True when the required document lists no categories.
            boolean shouldShowCategories = permittedCategories == null || permittedCategories.length <= 0;

            if (permittedTypes != null && permittedTypes.length >= 1 && shouldShowCategories) {
                showDocumentTypeFragment(null);
                return;
            }

            DocumentCategoryData documentCategory = null;
            // Only exactly one permitted category is selected automatically; two or more fall
            // through to the filtered list.
            String requiredDocumentCategory = permittedCategories != null && permittedCategories.length == 1 ? permittedCategories[0] : null;
            if (StringUtil.isNotNullOrEmpty(requiredDocumentCategory)) {
                documentCategory = documentCategoryLoader.readDocumentCategory(requiredDocumentCategory);
                // A category not known to the loader is still selected. It is built from the
                // category name with the required document's types, so the type step can follow.
                if (documentCategory == null) {
                    List<String> docTypes = new ArrayList<>();
                    if (requiredDocument != null) {
                        String[] permittedTypesArr = requiredDocument.getDocumentTypes();
                        if (permittedTypesArr != null) {
                            docTypes.addAll(Arrays.asList(permittedTypesArr));
                        }
                    }
                    documentCategory = new DocumentCategoryData(requiredDocumentCategory, "", "", docTypes, false);
                }

            } else {
                // A single configured category is selected automatically only when there is no
                // required document.
                if (requiredDocument == null) {
                    List<DocumentCategoryData> documentCategories = documentCategoryLoader.listDocumentCategories();
                    if (documentCategories.size() == 1) {
                        documentCategory = documentCategories.get(0);
                    }
                }
            }

            if (documentCategory != null) {
                onDocumentCategorySelected(documentCategory);
            } else {
                // The required-document flag tells the list fragment whether it is showing a
                // restricted set. The three-argument overload adds it to the back stack.
                switchFragment(DocumentCategoriesFragment.Companion.newInstance(permittedCategories, requiredDocument != null), true, true);
            }
        } else {
            // When the loader says no category screen is needed, the flow goes to the type step
            // with no type filter.
            showDocumentTypeFragment(null);
        }
    }

    /**
     * The type list comes from the required document when it has types but no categories;
     * otherwise from the selected category. Empty arrays become null. Example: a required document
     * with types {P} and no categories gives types = {P}, so P is read and selected immediately. A
     * category with types {A, B} shows the type list filtered to those two.
     */
    private void showDocumentTypeFragment(String[] types) {

        String[] permittedTypes = requiredDocument == null ? null : requiredDocument.getDocumentTypes();

        String[] permittedCategories = requiredDocument == null ? null : requiredDocument.getRequiredDocumentCategories();
        boolean hasDocTypes = permittedTypes != null && permittedTypes.length >= 1;
        boolean hasCategories = permittedCategories != null && permittedCategories.length >= 1;

        if (hasDocTypes && !hasCategories) {
            types = permittedTypes;
        } else if (types == null || types.length <= 0) {
            types = null;
        }

        if (types != null && types.length == 1) {
            final DocumentTypeLoader documentTypeLoader = new DocumentTypeLoader();
            // Exactly one type skips the list; the loaded data goes straight to method selection.
            onDocumentTypeSelected(documentTypeLoader.read(types[0]));
        } else {
            // The case type is passed along with the type filter.
            switchFragment(DocumentTypeFragment.Companion.newInstance(types, caseType), true, true);
        }
    }

    @Override
    public void onDocumentTypeSelected(DocumentTypeData typeData) {
        // Stored first, because selectUploadMethod and the photo fragment read documentType.
        this.documentType = typeData;
        selectUploadMethod();
    }

    @Override
    public void displayTutorialScreen() {
        // The screen view is tracked 300 ms later on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> analyticsTracker.trackScreen("UPLOAD_PHOTO_TIPS", "UploadsTutorialFragment"),
                300L);
        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        final Fragment fragment = new UploadsTutorialFragment();
        // The tutorial uses its own frame, separate from content_frame, so the current step stays
        // underneath and getCurrentFragment still returns it.
        fragmentTransaction.replace(R.id.tutorial_frame, fragment);
        fragmentTransaction.commit();

        final Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
                // The frames are swapped when the slide-in starts, so the step underneath is
                // hidden while the tutorial covers it.
                findViewById(R.id.content_frame).setVisibility(View.GONE);
                findViewById(R.id.tutorial_frame).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }
        };
        ViewUtil.moveViewOnScreen(this, false, findViewById(R.id.tutorial_frame), listener);
    }


    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Fires a window-state-changed accessibility event so the new title is announced.
        getWindow().getDecorView().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    @Override
    public void onDocumentTypeFragmentLoad() {
        setTitle(R.string.document_type_title);
    }

    /**
     * Select an upload method. If the launch intent carries an upload method action, it is taken silently. Otherwise, a dialog will be shown.
     */
    private void selectUploadMethod() {
        final Intent incomingIntent = getIntent();
        String uploadMethod = incomingIntent.getStringExtra(UPLOAD_METHOD_ACTION);
        // With no preset method, a dialog lets the user choose. A later "uploadMethodSelected"
        // broadcast then reaches uploadMethodReceiver.
        if (StringUtil.isNullOrEmpty(uploadMethod)) {
            UploadMethodsDialogFragment dialogFragment = UploadMethodsDialogFragment.Companion.newInstance(documentType);
            FragmentManager fragmentManager = getSupportFragmentManager();
            dialogFragment.show(fragmentManager, null);
        } else {
            // A preset method from the launch intent is reused every time a document type is
            // selected.
            initialUploadMethod = uploadMethod;
            onUploadMethodSelected(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        //Register this activity to receive broadcasts
        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Both receivers are active only while the activity is started.
        final IntentFilter uploadMethodFilter = new IntentFilter("uploadMethodSelected");
        localBroadcastManager.registerReceiver(uploadMethodReceiver, uploadMethodFilter);
        final IntentFilter requiredDocumentsLoadedFilter = new IntentFilter("RequiredDocumentsLoaded");
        localBroadcastManager.registerReceiver(requiredDocumentsLoadedReceiver, requiredDocumentsLoadedFilter);

    }

    @Override
    public void onStop() {
        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.unregisterReceiver(uploadMethodReceiver);
        localBroadcastManager.unregisterReceiver(requiredDocumentsLoadedReceiver);
        super.onStop();
    }

    private void onUploadMethodSelected(Context context) {
        // The flag is read before the early return below, but only used when a method is set.
        CitizenSharedPreferences sharedPreferences = new CitizenSharedPreferences(context);
        boolean tutorialSeen = sharedPreferences.isPhotoTutorialSeen();
        Fragment fragmentVisible = getCurrentFragment();
        // If the photo step is already current, nothing happens, so a repeated selection does not
        // stack another photo step.
        if (fragmentVisible instanceof UploadPhotoFragment) {
            return;
        }
        if (initialUploadMethod != null) {
            // The tutorial is shown only for "TAKE_A_PHOTO" and only before it has been seen;
            // onTutorialOver then opens the photo step.
            final boolean showTutorial = !tutorialSeen && initialUploadMethod.equals("TAKE_A_PHOTO");
            if (showTutorial) {
                displayTutorialScreen();

            } else {
                // Pushed with animation and added to the back stack.
                switchFragment(UploadPhotoFragment.newInstance(documentType, initialUploadMethod, new Bundle()), true, true);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Three cases. With content_frame hidden, the tutorial is showing and gets dismissed. The
        // photo step asks for confirmation before leaving. Anything else goes back normally.
        Fragment currentFragment = getCurrentFragment();

        // content_frame is GONE only while the tutorial covers it.
        if (currentFragment != null && findViewById(R.id.content_frame).getVisibility() == View.GONE) {
            ViewUtil.moveViewOffScreen(this, false, findViewById(R.id.tutorial_frame), new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(final Animation animation) {
                }

                @Override
                public void onAnimationEnd(final Animation animation) {
                    findViewById(R.id.content_frame).setVisibility(View.VISIBLE);
                    findViewById(R.id.tutorial_frame).setVisibility(View.GONE);
                    final FragmentManager fragmentManager = getSupportFragmentManager();
                    // The tutorial fragment is removed once the slide-out ends, leaving its frame
                    // empty and hidden.
                    final Fragment toRemove = fragmentManager.findFragmentById(R.id.tutorial_frame);
                    if (toRemove != null) {
                        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.remove(toRemove);
                        fragmentTransaction.commit();
                    }
                }

                @Override
                public void onAnimationRepeat(final Animation animation) {
                }
            });
            // The title is restored right away for whichever step lies under the tutorial, rather
            // than when the animation ends.
            if (currentFragment != null && currentFragment instanceof UploadPhotoFragment) {
                ((UploadPhotoFragment) currentFragment).displayUploadPhotoContainerView();
                setTitle(R.string.photo_title);
            } else {
                onDocumentTypeFragmentLoad();
            }
            return;
        } else if (currentFragment != null && currentFragment instanceof UploadPhotoFragment) {
            // Leaving the photo step may drop taken photos, so the user confirms first.
            showPhotoBackDialog();
            return;
        }
        forceBack();
    }

    private void forceBack() {
        // The default back pops the fragment back stack if it has entries, otherwise it finishes
        // the activity.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        try {
            // If the pop emptied the back stack, back is applied again, which finishes the
            // activity. Example: with one entry, the first call pops it, the count becomes 0, and
            // the second call closes the screen instead of leaving an empty content frame.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                getSupportFragmentManager().popBackStack();
                super.onBackPressed();
            }
        } catch (IllegalStateException exception) {
            // A back-stack operation after state was saved throws IllegalStateException; it is
            // logged and the screen stays.
            LogUtil.error(getClass().getSimpleName(), exception);
        }
    }

    @Override
    @Nullable
    public Fragment getCurrentFragment() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // The current step is the fragment in content_frame; the tutorial frame and dialogs are
        // not counted.
        return fragmentManager.findFragmentById(R.id.content_frame);
    }

    private void showPhotoBackDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.photo_back_alert_message);
        // Yes leaves the photo step; No keeps the user on it.
        builder.setPositiveButton(getString(R.string.common_label_yes), (dialog, which) -> forceBack());
        builder.setNegativeButton(R.string.common_label_no, (dialog, which) -> {
            //Do nothing.
        });
        builder.create().show();
    }

    @Override
    public void goBack() {
        // Cached photos are cleared before the photo step is left.
        clearCachedData();
        forceBack();
    }

    @Override
    public boolean showTutorialIfRequired() {
        boolean tutorialSeen = new CitizenSharedPreferences(this).isPhotoTutorialSeen();
        // True only when "TAKE_A_PHOTO" is among the configured upload methods and the tutorial
        // has not been seen.
        return new CitizenSharedPreferences(this).getUploadMethods().contains("TAKE_A_PHOTO") && !tutorialSeen;
    }

    @Override
    public boolean onPreUpload() {
        // Same condition as loadData; returning false blocks the upload after showing the offline
        // message.
        final boolean allowUpload = ConnectionUtil.getInstance().isOnline() || BootstrapProperties.getInstance().useLocalData();
        if (!allowUpload) {
            Toast.makeText(this, R.string.uploads_offline_error, Toast.LENGTH_LONG).show();
        }
        return allowUpload;
    }

    private void clearCachedData() {
        final Fragment currentFragment = getCurrentFragment();
        // Photos are cleared only when the photo step is current.
        if (currentFragment instanceof UploadPhotoFragment) {
            ((UploadPhotoFragment) currentFragment).clearCachedPhotos();
        }
    }

    @Override
    public void onUploadComplete(final Bundle bundle) {
        // Marks both tutorial and disclaimer as seen, so neither appears on the next visit.
        CitizenSharedPreferences sharedPreferences = new CitizenSharedPreferences(this);
        sharedPreferences.setPhotoTutorialSeen();
        sharedPreferences.setDisclaimerSeen();
        // The upload count rises only for the first upload in a session; setUploadForSession below
        // marks the session.
        if (!sharedPreferences.hasUploadForSession()) {
            sharedPreferences.incrementUploadCount();
        }

        if (getIntent().getBooleanExtra(FOR_FORMS, false)) {
            sharedPreferences.setRefreshFormRequiredDocumentsOnRefresh(true);
        }
        sharedPreferences.setUploadForSession();

        // When called from exitScreen with an empty bundle, the type description is null and the
        // time is 0.
        String documentTypeDesc = bundle.getString(KEY_DOCUMENT_TYPE);
        final long time = bundle.getLong("uploadDateTime");

        // The age is derived from a yyyy-MM-dd date of birth and is empty when none is known. A
        // date in another format makes LocalDate.parse throw.
        final String sClientAge =
                StringUtil.isNullOrEmpty(dateOfBirth)
                        ? ""
                        : Integer.toString(DateUtil.calculateAge(LocalDate.parse(dateOfBirth,
                        DateTimeFormat.forPattern("yyyy-MM-dd")).toDate()));
        // A selected report's reference and raw type take the place of the case values in the
        // saved record.
        String caseReference = uploadReport == null ? this.caseReference : uploadReport.getReference();
        String caseType = uploadReport == null ? this.caseType : uploadReport.getRawType();
        final UploadData uploadData = new UploadData(new Date(time), documentTypeDesc, clientName, sClientAge, caseType, relatedCaseType, caseReference);
        citizenDataAccess.saveUpload(uploadData);

        if (sharedPreferences.isRefreshUploadsAfterUpload()) {
            sharedPreferences.setForceUploadsRefresh(true);
        }

        // Lets a caller that started this for REQUEST_NEW_UPLOAD see success.
        setResult(RESULT_OK);
        clearCachedData();
        sharedPreferences.incrementScreenCount();
        finish();
        // Uses the same slide-back transition as forceBack.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void upload(final List<DocumentPhoto> photoList, final Bundle extras) {
        // Clears any earlier cancel and sets the counter to the photo count for this upload.
        cancelUpload = false;
        picturesToUpload = photoList.size();

        // One progress listener is shared by every picture request of this upload.
        final DownloadProgressCallback documentUploadProgressListener = new DocumentUploadProgressListener(this);
        // A completion counts as success only when the JSON holds success=true. On success, if the
        // app menu has REQUIRED_DOCUMENTS, required documents are reloaded and
        // requiredDocumentsLoadedReceiver later exits. Otherwise the screen exits with the result.
        final ServerResponse completeUploadResponse = result -> {

            final JSONObject jsonResponse = result.getJsonResponse();

            boolean success = jsonResponse != null && jsonResponse.optBoolean("success", false);
            if (success) {
                CitizenSharedPreferences sharedPreferences = new CitizenSharedPreferences(this);
                sharedPreferences.incrementScreenCount();
                citizenDataAccess.resetDashboardIfRequired();
                List<JSONMenu> menuList = sharedPreferences.getAppMenus();
                for (JSONMenu menuItem : menuList) {
                    if ("REQUIRED_DOCUMENTS".equals(menuItem.getMenuItemID())) {
                        citizenDataAccess.loadRequiredDocuments(true, null, null, null);
                        return;
                    }
                }
            }

            exitScreen(success);
        };

        // A null JSON response reports failure to the photo step without touching the counter, so
        // completion is never sent for that upload.
        final ServerResponse uploadPicturesResponse = result -> {
            final JSONObject jsonResponse = result.getJsonResponse();

            if (jsonResponse == null) {
                Fragment fragment = getCurrentFragment();
                if (fragment instanceof UploadPhotoFragment) {
                    ((UploadPhotoFragment) fragment).onUploadComplete(false);
                }
                return;
            }

            if (!cancelUpload) {
                // The completion request is sent only when every picture has answered; with three
                // photos the counter goes 3, 2, 1, 0 and only the third response triggers it. A
                // picture that throws IOException in the send loop cancels the upload instead.
                picturesToUpload -= 1;
                if (picturesToUpload == 0) {
                    //Update progress dialog.
                    final Intent updateIntent = UploadProgressDialog.updateBroadcastIntent(UploadProgressDialog.UPLOAD_STAGE_PROCESSING, 0);
                    final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(UploadsActivity.this);
                    localBroadcastManager.sendBroadcast(updateIntent);
                    final CitizenServerRequestUtil serverRequestUtil = new CitizenServerRequestUtil(this, completeUploadResponse, null,
                            HTTPExecutionMode.ASYNCHRONOUS);
                    // Completion is identified by the transactionID saved from the header
                    // response.
                    serverRequestUtil.completeUpload(transactionID);
                }
            }
        };

        //Makes the header request
        JSONUploadHeaderRequest uploadHeaderRequest = new JSONUploadHeaderRequest();
        // These values come from the selections made in the earlier steps.
        uploadHeaderRequest.setCaseID(caseID);
        uploadHeaderRequest.setRelatedCaseType(relatedCaseType);
        uploadHeaderRequest.setCaseType(caseType);
        uploadHeaderRequest.setClientID(clientID);
        uploadHeaderRequest.setCaseReference(caseReference);
        uploadHeaderRequest.setClientDOB(dateOfBirth);
        uploadHeaderRequest.setClientName(clientName);
        // documentType must be set here; it is always chosen before the photo step opens.
        uploadHeaderRequest.setDocumentType(documentType.getCode());
        uploadHeaderRequest.setTotalImages(photoList.size());

        // Required-document details are attached only when the screen was launched for one.
        if (requiredDocument != null) {
            uploadHeaderRequest.setRequiredDocumentID(requiredDocument.getRequiredDocumentID());
            uploadHeaderRequest.setRequiredDocumentCategory(requiredDocument.getCategory());
            uploadHeaderRequest.setRequiredDocumentDetails(requiredDocument.getRequiredDocumentDetails());
        }
        if (uploadReport != null) {
            uploadHeaderRequest.setReportID(uploadReport.getReportID());
            uploadHeaderRequest.setReportType(uploadReport.getRawType());
            // Set after the case reference above, so a report's reference wins.
            uploadHeaderRequest.setCaseReference(uploadReport.getReference());
        }

        // Ignored after a cancel. A null response reports failure. Otherwise the transaction ID is
        // stored and every picture is sent.
        final ServerResponse uploadHeaderResponse = result -> {
            if (cancelUpload) {
                return;
            }
            final JSONObject jsonResponse = result.getJsonResponse();
            if (jsonResponse == null) {
                Fragment fragment = getCurrentFragment();
                if (fragment instanceof UploadPhotoFragment) {
                    ((UploadPhotoFragment) fragment).onUploadComplete(false);
                }
                return;
            }
            // optString yields an empty string when the key is missing.
            transactionID = jsonResponse.optString(TRANSACTION_ID);

            final CitizenServerRequestUtil bitmapUtil = new CitizenServerRequestUtil(this, uploadPicturesResponse, null,
                    HTTPExecutionMode.ASYNCHRONOUS);
            // picturesToUpload still equals the photo count here; the size check guards the list
            // index.
            for (int pictureCount = 0; pictureCount < picturesToUpload; pictureCount += 1) {
                try {
                    if (pictureCount < photoList.size()) {
                        // The same request util is re-initialised for each picture with the same
                        // callback.
                        bitmapUtil.init(this, uploadPicturesResponse, null, HTTPExecutionMode.ASYNCHRONOUS);

                        DocumentPhoto currentPhoto = photoList.get(pictureCount);

                        Uri originalFileUri = currentPhoto.getPhotoUri();
                        // Each photo is streamed from its Uri through CipherUtil.decryptStream
                        // into a new internal cache file, and that file is what gets sent.
                        File encryptedFile = SelfServiceFileCacheUtil.getInstance().saveInternalFile("uploadPhotos", null,
                                null, true);

                        InputStream photoInputStream = getContentResolver().openInputStream(originalFileUri);
                        OutputStream encryptedStream = getContentResolver().openOutputStream(Uri.fromFile(encryptedFile));

                        CipherUtil.getInstance().decryptStream(photoInputStream, encryptedStream, null);

                        // Image numbers are 1-based: photos at indices 0, 1, 2 are sent as 1, 2,
                        // 3.
                        final int imgNo = pictureCount + 1;
                        bitmapUtil.sendUploadDocumentsRequest(Uri.fromFile(encryptedFile), imgNo, transactionID,
                                documentUploadProgressListener, currentPhoto.getFileName(), currentPhoto.getMimeType(), currentPhoto.getNumberOfPages());
                    }
                } catch (final IOException | IllegalStateException ioException) {
                    // The first photo that fails cancels every request of the upload, reports
                    // failure to the photo step and stops sending the rest.
                    LogUtil.error(getClass().getSimpleName(), "Failed to open bitmap file", ioException);
                    cancelUpload();
                    Fragment fragment = getCurrentFragment();
                    if (fragment instanceof UploadPhotoFragment) {
                        ((UploadPhotoFragment) fragment).onUploadComplete(false);
                    }
                    return;
                }
            }
        };
        // The header request starts the chain; the later stages run from its callback.
        CitizenServerRequestUtil serverRequestUtil = new CitizenServerRequestUtil(this, uploadHeaderResponse, null, HTTPExecutionMode.ASYNCHRONOUS);
        serverRequestUtil.sendUploadHeaderRequest(uploadHeaderRequest);
    }

    private void exitScreen(boolean success) {
        // If the photo step is showing, it receives the result; otherwise the upload is completed
        // here with an empty bundle.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof UploadPhotoFragment) {
            ((UploadPhotoFragment) fragment).onUploadComplete(success);
        } else {
            onUploadComplete(new Bundle());
        }
    }

    @Override
    public void onCaseSelected(final UploadDataContainer dataContainer) {

        // A client container fills the client fields; any other container fills the case fields,
        // keeping earlier client values.
        boolean isClient = dataContainer.getType() == UploadDataContainer.Type.CLIENT;
        if (isClient) {
            clientID = dataContainer.getID();
            // The cast relies on CLIENT containers being UploadClientData.
            UploadClientData clientData = (UploadClientData) dataContainer;
            dateOfBirth = clientData.getDateOfBirth();
            clientName = clientData.getClientName();
        } else {
            caseID = dataContainer.getID();
            relatedCaseType = dataContainer.getType().toString();
            caseType = dataContainer.getCode();
            caseReference = dataContainer.getUploadListReference();
        }

        final List<? extends UploadDataContainer> childContainers = dataContainer.listChildren();
        String requiredClientID = requiredDocument == null ? null : requiredDocument.getClientID();
        // When the required document names a client and the case has children, that client is used
        // directly and the client list is skipped. The caseID set above also skips the case list.
        if (!isClient && StringUtil.isNotNullOrEmpty(requiredClientID) && childContainers != null) {
            clientID = requiredDocument.getClientID();
            dateOfBirth = requiredDocument.getClientDateOfBirth();
            clientName = requiredDocument.getClientName();
            loadPostDisclaimerFragment(false);
            return;
        }
        // Example: with client display on and exactly one child, that child is selected
        // recursively. Its client fields are set, and with no children of its own it goes on to
        // reports or categories.
        int childContainersCount = childContainers == null ? 0 : childContainers.size();
        boolean showClients = new CitizenSharedPreferences(this).showUploadClients();
        if (showClients && childContainersCount > 0) {
            if (childContainersCount == 1) {
                onCaseSelected(childContainers.get(0));
            } else {
                showClientFragment(dataContainer);
            }
        } else if (sharedPreferences.showUploadReports()) {
            switchFragment(new UploadReportFragment(), true, true);
        } else {
            showDocumentCategoryFragment();
        }
    }


    private void showClientFragment(final UploadDataContainer dataContainer) {
        switchFragment(UploadCasesFragment.newInstance(dataContainer), true, true);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_uploads;
    }

    @Override
    protected CoordinatorLayout getCoordinatorLayout() {
        return findViewById(R.id.activity_uploads_coordinator_layout);
    }

    @Override
    public void cancelUpload() {
        //Cancel out all the requests.
        final NetworkRequestManager networkRequestManager = NetworkRequestManager.getInstance();
        // Cancels pending requests of all three upload stages by tag. The flag stops callbacks
        // that are already running from continuing.
        networkRequestManager.cancelRequestsWithTags("uploadDocumentHeader", "uploadDocumentContents",
                "completeUpload");
        cancelUpload = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // Results are paired by index; only the WRITE_EXTERNAL_STORAGE entry is acted on.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];

                if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        Handler handler = new Handler();
                        // Method selection reopens after FRAGMENT_LOAD_DELAY milliseconds.
                        handler.postDelayed(this::selectUploadMethod, FRAGMENT_LOAD_DELAY);
                    } else {
                        Toast.makeText(this, R.string.error_uploads_denied_storage, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }

    private void loadPostDisclaimerFragment(boolean animate) {
        // The case list appears only when configured and no case is known yet; otherwise reports,
        // then categories.
        if (sharedPreferences.showUploadCases() && StringUtil.isNullOrEmpty(caseID)) {
            switchFragment(new UploadCasesFragment(), animate, true);
        } else if (sharedPreferences.showUploadReports()) {
            switchFragment(new UploadReportFragment(), animate, true);
        } else {
            showDocumentCategoryFragment();
        }
    }

    @Override
    public void onDisclaimerButtonClick() {
        onAfterDisclaimer(true);
    }

    private void onAfterDisclaimer(boolean animate) {
        // With a required case ID, stored upload cases are searched and each match is selected. If
        // none matches, the case fields are filled from the required document and the flow
        // continues.
        String requiredCaseID = requiredDocument == null ? null : requiredDocument.getCaseID();
        if (!StringUtil.isNullOrEmpty(requiredCaseID)) {
            try {
                CitizenSharedPreferences prefs = new CitizenSharedPreferences(this);
                List<UploadDataContainer> caseList = prefs.listUploadCases();
                boolean caseFound = false;
                for (UploadDataContainer container : caseList) {
                    if (container.getID().equals(requiredCaseID)) {
                        onCaseSelected(container);
                        caseFound = true;
                    }
                }
                if (!caseFound) {
                    caseID = requiredCaseID;
                    caseType = requiredDocument.getCaseType();
                    caseReference = requiredDocument.getCaseReference();
                    // The related case type is the CASE type name, as for a selected case
                    // container.
                    relatedCaseType = UploadDataContainer.Type.CASE.toString();
                    clientID = requiredDocument.getClientID();
                    dateOfBirth = requiredDocument.getClientDateOfBirth();
                    loadPostDisclaimerFragment(animate);
                }
            } catch (JSONException e) {
                // A JSONException while listing stored cases is rethrown unchecked.
                throw new RuntimeException(e);
            }
        } else {
            loadPostDisclaimerFragment(animate);
        }
    }

    @Override
    public void onDisclaimerLoaded() {
        analyticsTracker.trackScreen("UPLOAD_DISCLAIMER", "DisclaimerFragment");

        String disclaimerHeader = getString(R.string.disclaimer_label_disclaimerHeader);
        // The title is changed only when the header string is non-empty.
        if (!StringUtil.isNullOrEmpty(disclaimerHeader)) {
            setTitle(disclaimerHeader);
        }
    }

    @Override
    public boolean shouldShowRatingOnComplete() {
        // No rating prompt is requested for this screen.
        return false;
    }

    @Override
    public void showHelpScreen(String title, String details) {

        // The help screen replaces the current step with slide-from-bottom animations and goes on
        // the back stack, so back returns to the step.
        UploadDocumentInfoFragment uploadDocumentInfoFragment = UploadDocumentInfoFragment.Companion.newInstance(details, title);
        if (content != null && content.getVisibility() != View.VISIBLE) {
            content.setVisibility(View.VISIBLE);
        }

        // Same as switchFragment, but with its own vertical animations.
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                R.anim.slide_in_bottom,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.slide_out_bottom);
        transaction.replace(R.id.content_frame, uploadDocumentInfoFragment);
        transaction.addToBackStack(uploadDocumentInfoFragment.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onScreenExit() {
        // Marks the next transition as entering a new screen.
        setEnteringNewScreen(true);
    }

    @Override
    public void onUploadReportSelected(UploadReport report) {
        // The report is kept for the header and the saved record, and the flow moves on to
        // categories.
        uploadReport = report;

        showDocumentCategoryFragment();
    }

    @Override
    public void onDocumentCategorySelected(DocumentCategoryData category) {
        List<String> types = category.getDocumentTypes();

        // An empty type list gives an empty array, which showDocumentTypeFragment treats as no
        // filter.
        String[] typesArr = new String[types.size()];
        types.toArray(typesArr);
        showDocumentTypeFragment(typesArr);
    }

    @Override
    public void onDocumentCategoryFragmentLoad() {
        setTitle(R.string.document_category_title);
    }

    @Override
    protected void onServerErrorDismissed(String requestType) {
        // Dismissing a configuration-load error closes the screen, since the flow cannot start
        // without it.
        if ("getUploadsConfiguration".equals(requestType)) {
            finish();
        }
    }

    @Override
    public boolean pauseTimerOnSelectFile() {
        // Returns false for this screen.
        return false;
    }
}
