/*
 * Hosts a FormInstanceFragment that shows one stored citizen form instance so the user can fill it
 * in, save it, submit it or delete it; the instance is found by an internal ID passed in the
 * launching intent. onCreate reads the record on an I/O thread and adds the fragment. After a
 * short delay it asks the CitizenFormsViewModel to pre-load data. The view model's events then
 * call preloadComplete, which passes properties to the fragment and loads the form, and the
 * post-load event restores the last saved position and shows it. Saves come back through
 * savingComplete, which either finishes at once or sends an insert, update or submit request whose
 * ServerResponse callback closes the activity or shows the submitted screen. Deletion is confirmed
 * through a local broadcast, and the title, type, baseline data and submitted record are kept
 * across recreation in the saved-instance bundle.
 */
package com.lanbedex.citizenframeworklib.forms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.applications.JSONSubmitCSEApplicationRequest;
import com.lanbedex.citizenframeworklib.applications.JSONSubmitCitizenFormRequest;
import com.lanbedex.citizenframeworklib.applications.JSONSubmitReportRequest;
import com.lanbedex.citizenframeworklib.applications.JSONSubmittedForm;
import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity;
import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.db.CitizenFormInstance;
import com.lanbedex.citizenframeworklib.data.db.CitizenFormInstanceDao;
import com.lanbedex.citizenframeworklib.data.db.SubmittedForm;
import com.lanbedex.citizenframeworklib.data.db.SubmittedFormDao;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.data.models.ProgramsLoader;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.citizenframeworklib.navigation.LandingActivity;
import com.lanbedex.citizenframeworklib.uploads.RequiredDocumentsActivity;
import com.lanbedex.dm.framework.db.CaseFormType;
import com.lanbedex.dm.framework.db.CaseFormTypeDao;
import com.lanbedex.dm.framework.db.FormInstance;
import com.lanbedex.dm.framework.db.FormInstanceDao;
import com.lanbedex.dm.framework.db.FormType;
import com.lanbedex.dm.framework.db.FormTypeVersion;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.forms.SaveFormListener;
import com.lanbedex.dm.framework.forms.SaveFormResult;
import com.lanbedex.dm.framework.forms.callouts.CallOutErrorHandler;
import com.lanbedex.dm.framework.forms.util.DeleteFormActionable;
import com.lanbedex.dm.framework.interfaces.OptionsMenuContainer;
import com.lanbedex.dm.framework.json.JSONDate;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.ui.ClickChecker;
import com.lanbedex.dm.framework.ui.fragments.FormInstanceFragment;
import com.lanbedex.dm.framework.utils.AlertUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.apache.commons.io.IOUtils;
import org.javarosa.core.model.FormIndex;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.raltalor.collect.android.application.Collect;
import org.raltalor.collect.android.exception.JavaRosaException;
import org.raltalor.collect.android.listeners.AdvanceToNextListener;
import org.raltalor.collect.android.logic.FormController;
import org.raltalor.collect.android.views.ODKView;
import org.w3c.dom.Element;

/**
 * Displays a form instance (existing or new) for the user to fill out.
 */
public class CitizenFormInstanceActivity extends BaseSelfServiceActivity implements SaveFormListener, DeleteFormActionable,
        AdvanceToNextListener, FormInstanceFragment.OnPageChangeListener, FormInstanceFragment.FormsExternalDataProvider, FormInstanceFragment.FormInstanceProvider,
        CallOutErrorHandler, OptionsMenuContainer {
    /**
     * Used as a log tag and as the prefix of the delete confirmation request code.
     */
    private static final String CLASS_SIMPLE_NAME = CitizenFormInstanceActivity.class.getSimpleName();

    /**
     * Intent extra holding the internal ID of the CitizenFormInstance row; loadCitizenFormInstance
     * reads it with -1 as the default when it is absent.
     */
    private static final String INTERNAL_FORM_INSTANCE_ID_PARAM = "internalCaseFormInstanceID";
    /**
     * USERNAME, FORM_TYPE and the keys below are written in onSaveInstanceState and read back in
     * onCreate; LOADING_MESSAGE, NEW_FORM and CASE_ID are instead intent extras set by
     * launchActivity.
     */
    private static final String USERNAME = "username";
    private static final String FORM_TYPE = "FORM_TYPE";
    private static final String LOADING_MESSAGE = "loadingMessage";
    private static final String NEW_FORM = "newForm";
    private static final String CASE_ID = "caseID";
    private static final String PREVIOUS_IMAGE_ID = "previousImageID";
    /**
     * Despite its name, this key stores formTypeInternalID, the internal ID of the CaseFormType
     * that getCaseFormType and createFormSubmittedScreen look up first.
     */
    private static final String CASE_FORM_TYPE_ID = "caseFormTypeID";
    private static final String SUBMITTED_FORM_ID = "submittedFormID";
    private static final String CUSTOM_SUBMITTED_MESSAGE = "customSubmittedMessage";
    private static final String SCREEN_TITLE = "screenTitle";
    private static final String KEY_ORIGINAL_FORM_DATA = "originalFormData";

    /**
     * Action codes carried by the FormAction entries that onBackPressed gives the exit dialog;
     * SAVE, DISCARD and SUBMIT are package-visible so other classes in this package can compare
     * against them.
     */
    private static final String FORM_ACTION_CANCEL = "CANCEL";
    static final String FORM_ACTION_SAVE = "SAVE";
    static final String FORM_ACTION_DISCARD = "DISCARD";
    static final String FORM_ACTION_SUBMIT = "SUBMIT";

    /**
     * formAlertChoiceReceiver compares this against the broadcast's "alertRequestCode" extra, so
     * only confirmations raised for this request can start a deletion.
     */
    public static final String FORM_DELETE_REQUEST_CODE = CLASS_SIMPLE_NAME + "_delete";

    /**
     * Delay in milliseconds before we start pre-loading the form.
     */
    private static final int PRELOAD_DELAY_MILLIS = 500;

    /**
     * Looked up lazily by getProgressBar and getProgressDescriptionView, so findViewById runs at
     * most once per activity instance for each view.
     */
    private ProgressBar progressBar;
    private TextView progressDescriptionView;

    /**
     * Values of CaseFormType.getType and CitizenFormInstance.getType that choose request classes,
     * preferences, labels and analytics names; several switches below throw RuntimeException for
     * any other value.
     */
    public static final String TYPE_FORM = "FORM";
    public static final String TYPE_APPLICATION = "APPLICATION";
    public static final String TYPE_REPORT = "REPORT";
    /**
     * Throttles onCompleteClick so that repeated taps do not start more than one submit save.
     */
    private final ClickChecker clickChecker = new ClickChecker();
    /**
     * Only carried across recreation through PREVIOUS_IMAGE_ID; -1 is the value used when nothing
     * was stored.
     */
    private volatile int previousImageID = -1;
    /**
     * Success text from the submit response's "message" field. When it is non-empty it replaces
     * the case form type's submitted text, and it is saved so handleFormEnd can rebuild the same
     * screen after recreation.
     */
    private String customSubmitSuccessMessage = null;
    /**
     * Locale name of the case form type, read on the I/O thread in onCreate; it is saved so a
     * recreated activity can set the title before the record is read again.
     */
    private String screenTitle;

    /**
     * Server record of the submitted form, built in onSubmitResult or reread by ID after
     * recreation; when it is non-null and its document indicator is set, the PDF menu item or
     * download button can appear.
     */
    private SubmittedForm submittedForm;


    /**
     * username and citizenFormInstanceType are copied from the loaded record by
     * loadCitizenFormInstance and saved across recreation; the completed and submitted screens
     * switch on the type.
     */
    private String username;
    private String citizenFormInstanceType;
    /**
     * Null or -1 means not yet known, and getCaseFormType then falls back to the record's own case
     * form type; createFormSubmittedScreen fills it in.
     */
    private Long formTypeInternalID;
    /**
     * Read once from the database by loadCitizenFormInstance and cached. It stays null when the
     * DAO is missing or the read fails, and onCreate then stops before adding the fragment.
     */
    private CitizenFormInstance citizenFormInstance;
    /**
     * True when the form was created for this launch; isDataChanged then reports a change without
     * comparing any data.
     */
    private boolean isNewForm;
    /**
     * Captured in onPrepareOptionsMenu so setMenuItemsEnabled can toggle it later; it is null
     * until the menu is first prepared.
     */
    private MenuItem pdfItem;
    private CitizenFormsViewModel viewModel;
    private Toolbar toolbar;
    /**
     * Form data as it stood when the form finished loading; isDataChanged compares against it to
     * decide whether a server save is needed.
     */
    private String originalFormData;

    /**
     * Filled by the citizen component in onCreate. serverRequestUtil is shared by every request
     * here, and each send is preceded by an init call that sets the ServerResponse callback for
     * that request.
     */
    @Inject
    CitizenServerRequestUtil serverRequestUtil;
    @Inject
    AnalyticsTracker analyticsTracker;
    @Inject
    CitizenDataAccess citizenDataAccess;
    @Inject
    CitizenSharedPreferences sharedPreferences;
    @Inject
    BaseFileCacheUtil fileCacheUtil;

    /**
     * Only the record's internal ID travels in the intent, so the CitizenFormInstance must already
     * be stored for loadCitizenFormInstance to find it; caseID later becomes the "caseID" form
     * property in preloadComplete.
     */
    public static void launchActivity(Activity parent, CitizenFormInstance citizenFormInstance, boolean isNewForm, String loadingMessage, String caseID) {
        Intent intent = new Intent(parent, CitizenFormInstanceActivity.class);
        intent.putExtra(INTERNAL_FORM_INSTANCE_ID_PARAM, citizenFormInstance.getInternalID());
        intent.putExtra(NEW_FORM, isNewForm);
        intent.putExtra(LOADING_MESSAGE, loadingMessage);
        intent.putExtra(CASE_ID, caseID);
        ViewUtil.startActivity(parent, intent, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The spinner shows the launcher's message and stays up until a later step hides it, such
        // as the restore path below, a finished download or building the submitted screen.
        showProgress(getIntent().getStringExtra(LOADING_MESSAGE));

        final CitizenFormInstanceActivity context = this;
        // preloadComplete and onBackPressed read the same extra again, so a recreated activity
        // keeps the value from the original launch.
        isNewForm = getIntent().getBooleanExtra(NEW_FORM, false);

        // Fills the @Inject fields; the observers and callbacks set up below use them.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(CitizenFormInstanceActivity.this);

        // Restores the fields written by onSaveInstanceState. The fragment manager restores the
        // fragment itself, which is why the I/O step below only hides the progress in this case.
        if (savedInstanceState != null) {
            screenTitle = savedInstanceState.getString(SCREEN_TITLE, "");
            setTitle(screenTitle);
            previousImageID = savedInstanceState.getInt(PREVIOUS_IMAGE_ID, -1);
            // The -1 default covers a bundle where formTypeInternalID was null and so was never
            // written.
            formTypeInternalID = savedInstanceState.getLong(CASE_FORM_TYPE_ID, -1);
            username = savedInstanceState.getString(USERNAME);
            citizenFormInstanceType = savedInstanceState.getString(FORM_TYPE);
            customSubmitSuccessMessage = savedInstanceState.getString(CUSTOM_SUBMITTED_MESSAGE);
            // Only the submitted form's ID is saved, so the object is read again from
            // SubmittedFormDao; -1 means no submitted form was stored.
            long submittedFormID = savedInstanceState.getLong(SUBMITTED_FORM_ID, -1);
            if (submittedFormID != -1) {
                submittedForm = Transaction.get(new Transaction.Getter<SubmittedForm>() {
                    @Override
                    public SubmittedForm get() throws Exception {
                        return SubmittedFormDao.getInstance().read(submittedFormID);
                    }
                });
            }
        }

        CitizenFormsViewModel.Factory factory = new CitizenFormsViewModel.Factory(getApplication());
        // ViewModelProvider keeps the view model across recreation, so pre-loaded data and the
        // initially-editable flag outlive the activity instance.
        viewModel = new ViewModelProvider(this, factory).get(CitizenFormsViewModel.class);
        // Fires when a requested document has been downloaded; the cached file's name, extension
        // and title are passed to the share flow.
        viewModel.getOnDocumentDownloadedEvent().observe(this, file -> {
            String fileName = file.getFileName();
            String extension = file.getExtension();
            String fileTitle = file.getFileTitle();

            fileCacheUtil.shareInternalFile(this, fileName, extension, fileTitle);
        });
        // A null value is treated the same as false, which hides the progress.
        viewModel.getDownloadInProgress().observe(this, inProgress -> {
            if (inProgress != null && inProgress) {
                showProgress(null);
            } else {
                hideProgress();
            }
        });
        // A finished pre-load leads to preloadComplete and then to loadForm on the fragment; a
        // pre-load error goes to the fragment instead.
        viewModel.getOnPreloadEvent().observe(this, b -> preloadComplete());
        viewModel.getOnPreloadErrorEvent().observe(this, data -> preloadError(data.getTitle(), data.getMessage()));
        viewModel.getOnErrorEvent().observe(this, data -> new AlertUtil().showNotificationAlert(CitizenFormInstanceActivity.this, data.getMessage(),
                data.getTitle(),
                getString(R.string.submitted_form_document_download_error_confirm), null));
        // On a fresh start the baseline for isDataChanged is read from the database once the form
        // is loaded. After recreation the saved baseline is kept, so edits made before the
        // rotation still count as changes.
        viewModel.getOnPostLoadCompleteEvent().observe(this, v -> {
            if (savedInstanceState == null) {
                originalFormData = Transaction.get(new Transaction.Getter<String>() {
                    @Override
                    public String get() throws Exception {
                        return citizenFormInstance.getFormInstance().getFormData();
                    }
                });
            } else {
                originalFormData = savedInstanceState.getString(KEY_ORIGINAL_FORM_DATA);
            }

            // Jumps to the position stored by updateResumeIndex; when deserialization gives null,
            // the controller keeps its current position.
            FormIndex formIndex = FormController.deserializeFormIndex(citizenFormInstance.getLastFormIndex());
            if (formIndex != null) {
                Collect.getInstance().getFormController().jumpToIndex(formIndex);
            }

            FormInstanceFragment fragment = getFormFragment();
            // Forces the events tied to "instanceSORID", the property that preloadComplete sets
            // from the server-side ID, to run before the form is shown.
            fragment.forceTriggerEvents(Collections.singletonList("instanceSORID"));
            fragment.showForm();
        });
        viewModel.getOnFormDeletedEvent().observe(this, v -> {
            // Runs inside a transaction because trackFormDeleted reads the case form type and may
            // throw SQLException; finish follows whether or not tracking succeeds.
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {
                    trackFormDeleted();
                }
            });

            finish();
        });

        //Set up Toolbar
        toolbar = findViewById(R.id.toolbar);
        // The toolbar must be the action bar before showFormCloseButton sets its back action.
        setSupportActionBar(toolbar);
        showFormCloseButton();

        // The record is read off the main thread, and every view or fragment change is posted back
        // through this handler.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        DMExecutors.ioThread(() -> {
            loadCitizenFormInstance();
            // With no record, no fragment is added and the activity stays on the progress screen.
            if (citizenFormInstance == null) {
                return;
            }

            final SaveFormListener saveFormListener = CitizenFormInstanceActivity.this;
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {
                    // get the caseFormType
                    screenTitle = citizenFormInstance.getCaseFormType().getLocaleName();

                    // get the formInstance.
                    FormInstance formInstance = citizenFormInstance.getFormInstance();

                    // The title and fragment work need the main thread; screenTitle was read from
                    // the case form type inside the transaction above.
                    mainHandler.post(() -> {
                        setTitle(screenTitle);
                        FormInstanceFragment formFragment;

                        // Only a fresh start creates the fragment. It is read-only when the record
                        // is not editable, and it is NEW or EXISTING according to the launch flag.
                        if (savedInstanceState == null) {
                            FormInstanceFragment.FormInstanceMode mode = isNewForm ? FormInstanceFragment.FormInstanceMode.NEW : FormInstanceFragment.FormInstanceMode.EXISTING;
                            formFragment = FormInstanceFragment.newInstance(formInstance.getInternalID(), !citizenFormInstance.isEditable(),
                                    false, mode, true, true, false);
                            formFragment.setSaveFormListener(saveFormListener);
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.activity_form_instance_content, formFragment).commit();

                            //Pre-load delay so the page can render.
                            mainHandler.postDelayed(() -> viewModel.preLoad(context, citizenFormInstance, isNewForm), PRELOAD_DELAY_MILLIS);
                        } else {
                            hideProgress();
                        }
                    });
                }
            });
        });
    }

    /**
     * New forms always count as changed. Otherwise the stored form data is read again and compared
     * with originalFormData, and two nulls count as equal.
     */
    private boolean isDataChanged() {
        loadCitizenFormInstance();

        if (isNewForm) {
            return true;
        }

        String currentFormData = Transaction.get(new Transaction.Getter<FormInstance>() {
            @Override
            public FormInstance get() throws Exception {
                return citizenFormInstance.getFormInstance();
            }
        }).getFormData();

        return !Objects.equals(currentFormData, originalFormData);
    }

    /**
     * Reports a deletion through FormsFragment, giving both the record's raw type and the
     * analytics name of its form type.
     */
    private void trackFormDeleted() throws SQLException {
        String formType = citizenFormInstance.getType();
        String analyticsFormType = getAnalyticsFormType(citizenFormInstance.getCaseFormType());

        FormsFragment.trackFormDeleted(analyticsTracker, analyticsFormType, formType);
    }

    /**
     * Builds the fragment's form properties, writes pre-filled answers into a new form's instance,
     * and only then asks the fragment to load the form, so the loaded form sees both.
     */
    private void preloadComplete() {
        JSONObject prePopulatedProperties = viewModel.getPrePopulatedProperties();

        if (prePopulatedProperties == null) {
            prePopulatedProperties = new JSONObject();
        }

        HashMap<String, String> formProperties = new HashMap<>();
        // instanceSORID is added only when the record has a non-empty server-side ID, so a form
        // that was never saved to the server has no such property.
        String sorCaseFormInstanceID = citizenFormInstance != null ? citizenFormInstance.getSORCaseFormInstanceID() : null;
        if (!StringUtil.isNullOrEmpty(sorCaseFormInstanceID)) {
            formProperties.put("instanceSORID", citizenFormInstance.getSORCaseFormInstanceID());
        }
        // caseID is always put, as null when the extra is missing, because HashMap accepts null
        // values.
        formProperties.put("caseID", getIntent().getStringExtra(CASE_ID));

        // Pre-populated keys are copied after the built-in ones, so a pre-populated "caseID" or
        // "instanceSORID" replaces them; a value that getString rejects is skipped and that key is
        // left out.
        Iterator<String> keys = prePopulatedProperties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                formProperties.put(key, prePopulatedProperties.getString(key));
            } catch (Exception e) {
                //Ignore no string values
            }
        }

        //Set the form properties so that they can be retrieved within the form.
        getFormFragment().setFormProperties(formProperties);

        // For a new form, the view model's pre-populated instance data replaces the FormInstance
        // data before loadForm, so the form opens with those answers; when it is null, the data is
        // left as it is.
        if (getIntent().getBooleanExtra(NEW_FORM, false)) {
            // Set default populated values for the new form.
            String prepopulatedFormInstance = viewModel.getPrePopulatedFormInstance();
            if (prepopulatedFormInstance != null) {
                final String formData = prepopulatedFormInstance;
                Transaction.run(new Transaction.Work() {
                    @Override
                    public void work() throws Exception {
                        citizenFormInstance.getFormInstance().setFormData(formData);
                    }
                });
            }
        }

        // load the form in the current fragment.
        getFormFragment().loadForm();
    }

    /**
     * Passes the pre-load failure's title and message to the fragment instead of loading the form.
     */
    private void preloadError(String title, String dataAsString) {
        getFormFragment().prePopulationError(title, dataAsString);
    }

    /**
     * Reads the record only while the cached field is null, using the intent's ID. Every call
     * still copies the username and type and passes the record's current editable flag to the view
     * model. The empty onException ignores a failed read, so the field stays null and a later call
     * tries again.
     */
    private void loadCitizenFormInstance() {
        if (citizenFormInstance == null) {
            citizenFormInstance = Transaction.get(new Transaction.Getter<CitizenFormInstance>() {
                @Override
                public CitizenFormInstance get() throws SQLException {
                    CitizenFormInstanceDao citizenFormInstanceDao = CitizenFormInstanceDao.getInstance();
                    if (citizenFormInstanceDao == null) {
                        return null;
                    }

                    return citizenFormInstanceDao.read(getIntent().getLongExtra(INTERNAL_FORM_INSTANCE_ID_PARAM, -1));
                }

                @Override
                public void onException(Exception e) {

                }
            });
        }

        if (citizenFormInstance != null) {
            username = citizenFormInstance.getUsername();
            citizenFormInstanceType = citizenFormInstance.getType();
            viewModel.setInitiallyEditable(citizenFormInstance.isEditable());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FormInstanceFragment formFragment = getFormFragment();
        if (formFragment != null) {
            formFragment.setSaveFormListener(this);
        }
    }

    @Override
    protected void onPause() {
        FormInstanceFragment formFragment = getFormFragment();
        if (formFragment != null) {
            formFragment.setSaveFormListener(null);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        FormInstanceFragment formFragment = getFormFragment();
        if (formFragment != null) {
            formFragment.setSaveFormListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void savingComplete(SaveFormResult result) {
        CaseFormType caseFormType = getCaseFormType();
        String citizenFormInstanceType = caseFormType.getType();

        // Chooses the same kind of preference as useLocalForms(String, ...), except that reports
        // read their own on-device preference here instead of always going to the server.
        boolean useLocalForms;
        if (TYPE_APPLICATION.equals(citizenFormInstanceType)) {
            useLocalForms = sharedPreferences.getSaveInProgressApplicationsOnDevice();
        } else if (TYPE_REPORT.equals(citizenFormInstanceType)) {
            useLocalForms = sharedPreferences.getSaveInProgressReportsOnDevice();
        } else {
            useLocalForms = sharedPreferences.getSaveInProgressFormsOnDevice();
        }

        // Set and passed to updateInProgressForm before any request is made, so this happens
        // whether or not a request follows.
        citizenFormInstance.setLocalChanges(true);
        citizenDataAccess.updateInProgressForm(citizenFormInstance);

        // When the save is a submit, or an edited form is sent to the server because in-progress
        // saves are not kept on the device, the exit flag is cleared so the fragment stays open.
        // The activity then closes itself only after the server response arrives, in
        // inProgressFormResponse or onSubmitResult. An unedited form sends nothing and closes now.
        if (result.isExit()) {
            // Example: an exit save of an edited existing form with on-device saving off gives
            // isComplete false and isDataChanged true, so the exit is cleared and an insert or
            // update request is sent below.
            if (result.isComplete() || (!useLocalForms && isDataChanged())) {
                // This is either a submit action or a server save
                //The insert/update will be in the service thats listening
                result.setExit(false);
            }

            if (result.isComplete()) {
                // A submit reads the case form type, form instance and version inside one
                // transaction and picks the request by type. Applications and forms send a
                // JSONDate and the version as a string. Reports send a UTC date-time string and
                // the raw version number. Each init passes the fragment's progress bar and a
                // callback that ends in onSubmitResult.
                Transaction.run(new Transaction.Work() {
                    @Override
                    public void work() throws SQLException {
                        CaseFormType caseFormType = citizenFormInstance.getCaseFormType();
                        FormInstance formInstance = citizenFormInstance.getFormInstance();
                        FormTypeVersion formTypeVersion = formInstance.getFormTypeVersion();

                        String formType = caseFormType.getName();

                        if (TYPE_APPLICATION.equals(citizenFormInstance.getCaseFormType().getType())) {
                            JSONSubmitCSEApplicationRequest request = new JSONSubmitCSEApplicationRequest(citizenFormInstance.getSORCaseFormInstanceID(), formType,
                                    String.valueOf(formTypeVersion.getFormTypeVersionNumber()), JSONDate.from(citizenFormInstance.getCreatedDateTime()), formInstance.getFormData(),
                                    formInstance.getSummary());
                            request.setFormDataDir(formInstance.getFormDataDir());
                            serverRequestUtil.init(CitizenFormInstanceActivity.this, submitApplicationResponse,
                                    getFormFragment().getProgressBar(), HTTPExecutionMode.ASYNCHRONOUS);
                            serverRequestUtil.submitApplication(request);
                        } else if (TYPE_REPORT.equals(citizenFormInstance.getCaseFormType().getType())) {
                            JSONSubmitReportRequest request = new JSONSubmitReportRequest(citizenFormInstance.getSORCaseFormInstanceID(), formType,
                                    formTypeVersion.getFormTypeVersionNumber(), DateUtil.getUTCDateTimeString(citizenFormInstance.getCreatedDateTime()),
                                    formInstance.getFormData(), formInstance.getSummary());

                            request.setFormDataDir(formInstance.getFormDataDir());
                            serverRequestUtil.init(CitizenFormInstanceActivity.this, submitReportResponse,
                                    getFormFragment().getProgressBar(), HTTPExecutionMode.ASYNCHRONOUS);
                            serverRequestUtil.sendSubmitReportRequest(request);
                        } else {
                            JSONSubmitCitizenFormRequest request = new JSONSubmitCitizenFormRequest(citizenFormInstance.getSORCaseFormInstanceID(), formType,
                                    String.valueOf(formTypeVersion.getFormTypeVersionNumber()), JSONDate.from(citizenFormInstance.getCreatedDateTime()), formInstance.getFormData(),
                                    formInstance.getSummary());

                            request.setFormDataDir(formInstance.getFormDataDir());
                            serverRequestUtil.init(CitizenFormInstanceActivity.this, submitFormResponse,
                                    getFormFragment().getProgressBar(), HTTPExecutionMode.ASYNCHRONOUS);
                            serverRequestUtil.sendSubmitCitizenFormRequest(request);
                        }
                    }
                });
            } else {
                // Record the last saved forms so we can resume the next time.
                String serializedFormIndex = updateResumeIndex(caseFormType);

                // isDataChanged reads the stored data again; when on-device saving is on or
                // nothing changed, nothing is sent and the exit goes ahead.
                if (!useLocalForms && isDataChanged()) {
                    String citizenFormInstanceTypeLocal = citizenFormInstanceType;

                    FormInstance formInstance = Transaction.get(new Transaction.Getter<FormInstance>() {
                        @Override
                        public FormInstance get() throws Exception {
                            return citizenFormInstance.getFormInstance();
                        }
                    });

                    final FormTypeVersion formTypeVersion = Transaction.get(new Transaction.Getter<FormTypeVersion>() {
                        @Override
                        public FormTypeVersion get() throws Exception {
                            return formInstance.getFormTypeVersion();
                        }
                    });

                    // A non-empty server-side ID means the server already has this form, so an
                    // update is sent; otherwise an insert is sent.
                    final boolean isUpdate = !StringUtil.isNullOrEmpty(citizenFormInstance.getSORCaseFormInstanceID());

                    Date createdDate = citizenFormInstance.getCreatedDateTime();
                    String dateString = DateUtil.getISODateString(createdDate);
                    String dateTimeString = DateUtil.getUTCDateTimeString(createdDate);

                    // Reports send a date-time, applications and forms send a date.
                    boolean dateOnly = true;
                    // Only the ID slot that matches the type is filled; the other two stay null.
                    String applicationSORCaseFormInstanceID = null;
                    String formSORCaseFormInstanceID = null;
                    String reportSORCaseFormInstanceID = null;

                    if (TYPE_APPLICATION.equals(citizenFormInstanceTypeLocal)) {
                        applicationSORCaseFormInstanceID = citizenFormInstance.getSORCaseFormInstanceID();
                    } else if (TYPE_REPORT.equals(citizenFormInstanceTypeLocal)) {
                        reportSORCaseFormInstanceID = citizenFormInstance.getSORCaseFormInstanceID();
                        dateOnly = false;
                    } else {
                        formSORCaseFormInstanceID = citizenFormInstance.getSORCaseFormInstanceID();
                    }

                    // Inserts carry the form name and version. Example: an application insert
                    // sends the ISO date and a null date-time, a report insert sends a null date
                    // and the UTC date-time, and an update sends null for all four. The version
                    // number is the stored one plus one, so a saved version 3 is sent as "4".
                    final JSONInProgressFormRequest params = new JSONInProgressFormRequest(formSORCaseFormInstanceID, applicationSORCaseFormInstanceID,
                            reportSORCaseFormInstanceID, isUpdate ? null : caseFormType.getName(), isUpdate ? null : String.valueOf(formTypeVersion.getFormTypeVersionNumber()),
                            (isUpdate || !dateOnly) ? null : dateString,
                            (isUpdate || dateOnly) ? null : dateTimeString,
                            formInstance.getFormData(), formInstance.getSummary(), String.valueOf(citizenFormInstance.getSavedVersionNumber() + 1),
                            serializedFormIndex);

                    // Offline, nothing is sent; the alert's OK button finishes the activity.
                    if (ConnectionUtil.getInstance().isConnected()) {
                        // No progress bar is passed here, unlike the submit requests, which use
                        // the fragment's bar.
                        serverRequestUtil.init(this, inProgressFormResponse,
                                null, HTTPExecutionMode.ASYNCHRONOUS);

                        Transaction.run(new Transaction.Work() {
                            @Override
                            public void work() throws Exception {
                                if (isUpdate) {
                                    serverRequestUtil.sendUpdateFormRequest(params, citizenFormInstanceType, formInstance.getFormDataDir());
                                } else {
                                    serverRequestUtil.sendInsertFormRequest(params, citizenFormInstanceType, formInstance.getFormDataDir());
                                }
                            }
                        });
                    } else {
                        // Alert Dialog
                        new AlertUtil().showNotificationAlert(this, getString(R.string.form_offline_save),
                                getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                    }
                }
            }
        }
    }



    private final ServerResponse inProgressFormResponse = new ServerResponse() {
        // On success it checks the form's refresh flag, passes the response to the view model with
        // the record and case form type, stores the record through updateInProgressForm and
        // closes. On failure it shows an alert only for a non-user error with a message, and the
        // activity stays open.
        @Override
        public void onServerResponse(HTTPResult result) {
            JSONObject response = result.getJsonResponse();

            if (result.isSuccess()) {
                // See if we need to refresh any online only forms.
                performReloadRequiredCheck();

                CaseFormType caseFormType = getCaseFormType();
                viewModel.onFormSaveResult(response, citizenFormInstance, caseFormType);

                citizenDataAccess.updateInProgressForm(citizenFormInstance);
                finish();
            } else if (!result.isUserError() && !StringUtil.isNullOrEmpty(result.getErrorMessage())) {
                String errorMessage = result.getErrorMessage();
                new AlertUtil().showNotificationAlert(CitizenFormInstanceActivity.this, errorMessage, getString(R.string.ok));
            }
        }
    };

    /**
     * Acts only when the case form type enables resuming from the last save: the controller's
     * current index is serialized, stored on the record and written through the DAO. Otherwise it
     * returns null, and the in-progress request carries no index.
     */
    private String updateResumeIndex(CaseFormType caseFormType) {
        String serializedFormIndex = null;
        if (caseFormType.isResumeFromLastSaved()) {
            FormIndex formIndex = Collect.getInstance().getFormController().getFormIndex();
            serializedFormIndex = FormController.serializeFormIndex(formIndex);

            citizenFormInstance.setLastFormIndex(serializedFormIndex);
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {
                    CitizenFormInstanceDao.getInstance().update(citizenFormInstance);
                }
            });
        }

        return serializedFormIndex;
    }

    /**
     * Reads the filled-in form XML; only when its "refreshOnSaveOrSubmit" element is true does it
     * set the online refresh flag for this type. A read failure is logged and nothing is set.
     */
    private void performReloadRequiredCheck() {
        // See if the form asks for the online forms to be refreshed after a save or submit.
        FormController controller = Collect.getInstance().getFormController();
        try {
            String formXml = IOUtils.toString(controller.getFilledInFormXml().getPayloadStream());
            if (!FormController.getElementBooleanContent(formXml, "refreshOnSaveOrSubmit")) {
                return;
            }
        } catch (IOException e) {
            LogUtil.error(e);
            return;
        }

        CaseFormType caseFormType = getCaseFormType();
        sharedPreferences.setForceFormsRefreshOnline(caseFormType.getType(), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to the form fragment; this assumes the fragment exists.
        getFormFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        FormInstanceFragment formFragment = getFormFragment();
        if (formFragment != null) {
            //Prevent unwanted touch events on the page from firing.
            if (!formFragment.handleTouchEvent(ev)) {
                super.dispatchTouchEvent(ev);
            }
        }
        return true;
    }

    @Override
    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void advance() {
        getFormFragment().next();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_form_instance;
    }

    @Override
    protected CoordinatorLayout getCoordinatorLayout() {
        return findViewById(R.id.coordinator);
    }

    @Override
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.activity_form_instance_content);
    }

    protected FormInstanceFragment getFormFragment() {
        return (FormInstanceFragment) getCurrentFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(PREVIOUS_IMAGE_ID, previousImageID);
        if (formTypeInternalID != null) {
            outState.putLong(CASE_FORM_TYPE_ID, formTypeInternalID);
        }
        outState.putString(USERNAME, username);
        outState.putString(FORM_TYPE, citizenFormInstanceType);
        if (submittedForm != null) {
            outState.putLong(SUBMITTED_FORM_ID, submittedForm.getInternalID());
        }
        outState.putString(CUSTOM_SUBMITTED_MESSAGE, customSubmitSuccessMessage);
        outState.putString(KEY_ORIGINAL_FORM_DATA, originalFormData);
        outState.putString(SCREEN_TITLE, screenTitle);

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.forms, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        loadCitizenFormInstance();

        pdfItem = menu.findItem(R.id.create_pdf);

        if (citizenFormInstance == null) {
            pdfItem.setVisible(false);
        } else {
            boolean isEditable = citizenFormInstance.isEditable();
            pdfItem.setVisible(!isEditable && isPDFAvailable() && !viewModel.isInitiallyEditable());
        }

        return true;
    }

    /**
     * False when there is no submitted form or its document indicator is not set.
     */
    private Boolean isPDFAvailable() {
        return submittedForm != null && submittedForm.isDocumentIndicator();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.create_pdf) {
            createPDF();
            return true;
        }
        return false;
    }

    private void createPDF() {
        // The username is taken from the record when it is loaded, and otherwise from the restored
        // value; the fragment builds the PDF under the case form type's display text.
        final CaseFormType caseFormType = getCaseFormType();

        if (citizenFormInstance != null) {
            username = citizenFormInstance.getUsername();
        }

        FormInstanceFragment fragment = getFormFragment();
        fragment.onPDFClick(caseFormType.getDisplayText(), username, false, null);
    }

    @Override
    public void onStart() {
        // Registered here and removed in onStop, so delete confirmations are only acted on while
        // the activity is started.
        super.onStart();
        IntentFilter filter = new IntentFilter("broadcastAlertChoice");
        LocalBroadcastManager.getInstance(this).registerReceiver(formAlertChoiceReceiver, filter);
    }

    private final BroadcastReceiver formAlertChoiceReceiver = new BroadcastReceiver() {
        // Ignores broadcasts for other request codes and negative answers. When on-device saving
        // is off and the form has a server-side ID, the delete goes to the server first and the
        // local delete waits for inProgressFormDeleteResponse. Otherwise the form is deleted
        // locally at once. Example: a report with a server ID always goes to the server, because
        // reports never use local forms.
        @Override
        public void onReceive(Context requestContext, Intent intent) {
            String requestID = intent.getStringExtra("alertRequestCode");
            if (!FORM_DELETE_REQUEST_CODE.equals(requestID)) {
                return;
            }

            boolean positiveButtonClicked = intent.getBooleanExtra("positiveButton", false);
            if (positiveButtonClicked) {
                if (!useLocalForms() && !StringUtil.isNullOrEmpty(citizenFormInstance.getSORCaseFormInstanceID())) {
                    CaseFormType caseFormType = getCaseFormType();
                    String citizenFormInstanceType = caseFormType.getType();

                    String applicationSORCaseFormInstanceID = null;
                    String formSORCaseFormInstanceID = null;
                    String reportSORCaseFormInstanceID = null;
                    if (TYPE_APPLICATION.equals(citizenFormInstanceType)) {
                        applicationSORCaseFormInstanceID = citizenFormInstance.getSORCaseFormInstanceID();
                    } else if (TYPE_REPORT.equals(citizenFormInstanceType)) {
                        reportSORCaseFormInstanceID = citizenFormInstance.getSORCaseFormInstanceID();
                    } else {
                        formSORCaseFormInstanceID = citizenFormInstance.getSORCaseFormInstanceID();
                    }

                    // Only the ID slot that matches the type is filled; the server request is sent
                    // for that type.
                    JSONDeleteFormRequest request = new JSONDeleteFormRequest(formSORCaseFormInstanceID, applicationSORCaseFormInstanceID, reportSORCaseFormInstanceID);

                    serverRequestUtil.init(CitizenFormInstanceActivity.this,
                            inProgressFormDeleteResponse, null, HTTPExecutionMode.ASYNCHRONOUS);
                    serverRequestUtil.sendDeleteFormRequest(request, citizenFormInstanceType);
                } else {
                    deleteForm();
                }
            }
        }
    };

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(formAlertChoiceReceiver);
        super.onStop();
    }

    private final ServerResponse inProgressFormDeleteResponse = new ServerResponse() {
        // A successful result with a JSON body deletes the form locally. A successful result
        // without a body shows the server's error message when there is one and it is not a user
        // error. An unsuccessful result does nothing here.
        @Override
        public void onServerResponse(HTTPResult result) {
            JSONObject response = result.getJsonResponse();
            if (result.isSuccess()) {
                if (response != null) {
                    deleteForm();
                } else if (!result.isUserError() && !StringUtil.isNullOrEmpty(result.getErrorMessage())) {
                    // Otherwise, show the error message from the server
                    String errorMessage = result.getErrorMessage();
                    new AlertUtil().showNotificationAlert(CitizenFormInstanceActivity.this, errorMessage, getString(R.string.ok));
                }
            }
        }
    };

    public void onCompleteClick() {
        // we are on the last screen.
        if (!ConnectionUtil.getInstance().isOnline() && !BootstrapProperties.getInstance().useLocalData()) {
            Toast.makeText(CitizenFormInstanceActivity.this, R.string.uploads_offline_error, Toast.LENGTH_LONG).show();
        } else {
            final FormInstanceFragment formFragment = getFormFragment();
            formFragment.setButtonsEnabled(false);
            if (clickChecker.canClickCheck()) {
                formFragment.saveDataToDB(true, true, true);
            }
        }
    }

    /**
     * Uses the case form type's type rather than the record's cached type.
     */
    private boolean useLocalForms() {
        CaseFormType caseFormType = getCaseFormType();
        return useLocalForms(caseFormType.getType(), sharedPreferences);
    }

    /**
     * Decides whether in-progress work of a type stays on the device. Any type other than
     * APPLICATION or REPORT, including null, uses the forms preference.
     */
    public static boolean useLocalForms(String type, CitizenSharedPreferences sharedPreferences) {
        boolean useLocalForms;
        if (TYPE_APPLICATION.equals(type)) {
            useLocalForms = sharedPreferences.getSaveInProgressApplicationsOnDevice();
        } else if (TYPE_REPORT.equals(type)) {
            useLocalForms = false; // Reports will always submit to the server
        } else {
            useLocalForms = sharedPreferences.getSaveInProgressFormsOnDevice();
        }
        return useLocalForms;
    }

    @Override
    public void deleteForm() {
        LogUtil.debug("FORM_LOADING", "Start CitizenFormInstanceActivity#deleteForm.");
        CaseFormType caseFormType = getCaseFormType();
        sharedPreferences.setForceFormsRefresh(caseFormType.getType(), true);
        showProgress(null);
        viewModel.deleteForm(citizenFormInstance);
        LogUtil.debug("FORM_LOADING", "End CitizenFormInstanceActivity#deleteForm.");
    }

    private void onSubmitResult(HTTPResult result, String citizenFormInstanceType) {
        // On success, flags are reset, analytics are sent, the in-progress record is deleted, and
        // the fragment switches to a read-only submitted screen built from the response. On
        // failure, the buttons are turned back on and a non-user error message is shown.
        final boolean isApplication = TYPE_APPLICATION.equals(citizenFormInstanceType);

        if (result.isSuccess()) {
            // Checks the refresh flag while the form controller still holds the submitted data.
            performReloadRequiredCheck();

            // Flag the upload configuration and the forms for reloading.
            sharedPreferences.setUploadConfigurationLoaded(false);
            sharedPreferences.setForceFormsRefresh(citizenFormInstanceType, true);

            // Example: an application whose analytics type is T sends "Application_Submitted_All"
            // and "Application_Submitted_T"; reports and forms both use the "Form_Submitted"
            // prefix.
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {
                    String eventType = isApplication ? "Application_Submitted" : "Form_Submitted";
                    Bundle parameters = new Bundle();

                    String analyticsFormType = getAnalyticsFormType(citizenFormInstance.getCaseFormType());
                    if (isApplication) {
                        parameters.putString("lanbedex_applicationType", analyticsFormType);
                    } else {
                        parameters.putString("lanbedex_formType", analyticsFormType);
                    }
                    analyticsTracker.trackEvent(eventType + "_All", parameters);
                    getFormFragment().sendAnalyticsEvent(eventType + "_" + analyticsFormType);

                    //Edits are not possible any more. Switch edit off and delete the citizen form so that it doesn't appear again in progress.
                    citizenFormInstance.setEditable(false);
                    // Deleting the in-progress row here means the record object in memory is the
                    // only copy left for the rest of this method and the screens built from it.
                    CitizenFormInstanceDao.getInstance().delete(citizenFormInstance);
                }
            });

            // Rebuilds the menu so onPrepareOptionsMenu can judge the PDF item again now that the
            // record is read-only.
            invalidateOptionsMenu();

            FormInstanceFragment formFragment = getFormFragment();

            // With no fragment, the submitted record is neither built nor stored.
            if (formFragment == null) {
                return;
            }

            formFragment.setFormReadOnly(true);
            formFragment.disableNavigation();

            Gson gson = new Gson();
            JSONObject response = result.getJsonResponse();

            String submittedFormTypeName = null;
            // Chooses the response key that holds the submitted record: "report", "application" or
            // "form"; any other type throws.
            switch (citizenFormInstanceType) {
                case TYPE_REPORT:
                    submittedFormTypeName = "report";
                    break;
                case TYPE_APPLICATION:
                    submittedFormTypeName = "application";
                    break;
                case TYPE_FORM:
                    submittedFormTypeName = "form";
                    break;
                default:
                    throw new RuntimeException("Invalid form type: " + citizenFormInstanceType);
            }
            // Example: an application reads response.optJSONObject("application"). When the object
            // is absent, Gson is given an empty string and returns null.
            JSONObject submittedFormObject = response.optJSONObject(submittedFormTypeName);
            JSONSubmittedForm jsonSubmittedForm = gson.fromJson(submittedFormObject == null ? "" : submittedFormObject.toString(),
                    JSONSubmittedForm.class);
            // With no record in the response nothing is stored and the submit still completes.
            submittedForm = jsonSubmittedForm == null ? null : jsonSubmittedForm.toSubmittedForm(citizenFormInstanceType);

            if (submittedFormObject != null) {
                // Programs are saved against the submitted ID under the "application" label,
                // whatever the form type.
                if (submittedFormObject.has("programs")) {
                    try {
                        ProgramsLoader.savePrograms(submittedFormObject, submittedForm.getSubmittedID(),
                                "application", citizenDataAccess);
                    } catch (JSONException e) {
                        LogUtil.error(getClass().getSimpleName(), e);
                    }
                }
            }

            // Submit successful
            customSubmitSuccessMessage = response.optString("message");
            // optString gives "" when "message" is absent, and the screen then falls back to the
            // configured submitted text. The screen is built after submittedForm is set, so its
            // PDF button can see the document indicator.
            View submittedScreen = createFormSubmittedScreen(customSubmitSuccessMessage);

            //Show Submitted Screen
            formFragment.showView(submittedScreen, FormInstanceFragment.AnimationType.FADE, true);

            //Add custom data
            JSONArray customData = response.optJSONArray("customData");
            // Custom data is stored on the submitted record as the JSON array's string form.
            if (customData != null && submittedForm != null) {
                submittedForm.setCustomData(customData.toString());
            }

            //Update the database with the submittedForm.
            if (submittedForm != null) {
                // The record is stored after custom data is attached, so the saved row includes
                // it.
                citizenDataAccess.saveSubmittedForm(submittedForm);
            }

            // When a report is submitted make sure the dashboard loads in the new data.
            if (TYPE_REPORT.equals(citizenFormInstanceType)) {
                sharedPreferences.setDashboardLoaded(false);
            }

            return;
        }

        // Submit failed
        FormInstanceFragment formFragment = getFormFragment();
        // The buttons disabled in onCompleteClick are turned back on so the user can try again.
        if (formFragment == null) {
            return;
        }

        formFragment.setButtonsEnabled(true);
        String errorMessage = result.getErrorMessage();

        // If there's an error message show it.
        if (!StringUtil.isNullOrEmpty(errorMessage) && !result.isUserError()) {
            // User errors and empty messages produce no alert here.
            new AlertUtil().showNotificationAlert(CitizenFormInstanceActivity.this, errorMessage,
                    getString(R.string.ok));
            return;
        }
    }

    /**
     * The three callbacks differ only in the type they pass, which chooses the response key and
     * analytics names in onSubmitResult.
     */
    private final ServerResponse submitApplicationResponse = new ServerResponse() {
        @Override
        public void onServerResponse(HTTPResult result) {
            onSubmitResult(result, TYPE_APPLICATION);
        }
    };
    private final ServerResponse submitFormResponse = new ServerResponse() {
        @Override
        public void onServerResponse(HTTPResult result) {
            onSubmitResult(result, TYPE_FORM);
        }
    };
    private final ServerResponse submitReportResponse = new ServerResponse() {
        @Override
        public void onServerResponse(HTTPResult result) {
            onSubmitResult(result, TYPE_REPORT);
        }
    };

    /**
     * Builds the analytics name from the form type and its latest version, not the version the
     * instance was filled against.
     */
    public static String getAnalyticsFormType(CaseFormType caseFormType) throws SQLException {
        FormType formType = caseFormType.getFormType();
        return FormInstanceFragment.getAnalyticsFormType(formType, formType.getLatestFormTypeVersion());
    }

    @Override
    public void finish() {
        // Adds the slide-out transition to every normal close; openDocumentUploads calls
        // super.finish directly after running the transition itself.
        super.finish();
        ViewUtil.slideOutActivity(this);
    }

    @Override
    public void onPageTurn(boolean isLastPage) {
        FormInstanceFragment formFragment = getFormFragment();
        if (!isLastPage) {
            formFragment.setNextButtonVisible(true);
            formFragment.hideExtraButton();
        }
    }

    @Override
    public View handleFormEnd() {

        if (citizenFormInstance != null && citizenFormInstance.isEditable()) {
            return createFormCompletedScreen();
        } else {
            return createFormSubmittedScreen(customSubmitSuccessMessage);
        }
    }

    private View createFormSubmittedScreen(String customSubmitSuccessMessage) {
        // Screen tracking runs only for APPLICATION and FORM records that are loaded; reports are
        // not tracked here.
        if (citizenFormInstance != null) {
            String analyticsFormType = Transaction.get(new Transaction.Getter<String>() {
                @Override
                public String get() throws Exception {
                    return getAnalyticsFormType(citizenFormInstance.getCaseFormType());
                }
            });
            String eventType = null;
            switch (citizenFormInstanceType) {
                case TYPE_APPLICATION:
                    eventType = "APPLICATION_SUBMITTED";
                    break;
                case TYPE_FORM:
                    eventType = "FORM_SUBMITTED";
                    break;
            }
            if (StringUtil.isNotNullOrEmpty(eventType) && StringUtil.isNotNullOrEmpty(analyticsFormType)) {
                eventType = eventType + "_" + analyticsFormType;
                analyticsTracker.trackScreen(eventType, getClass().getSimpleName());
            }
        }

        LayoutInflater inflater = getLayoutInflater();
        View submittedScreen = inflater.inflate(R.layout.form_submitted, null);
        ImageView image = submittedScreen.findViewById(R.id.form_submitted_image);

        // Hide the image if the configuration says so.
        if (sharedPreferences.isHideFormSubmittedScreenImage()) {
            image.setVisibility(View.GONE);
        }

        final CaseFormType caseFormType;
        // Looked up the same way as in getCaseFormType, and the result's ID is cached in
        // formTypeInternalID so later lookups and saved state use the same type.
        if (formTypeInternalID != null && formTypeInternalID != -1) {
            caseFormType = Transaction.get(new Transaction.Getter<CaseFormType>() {
                @Override
                public CaseFormType get() throws Exception {
                    return CaseFormTypeDao.getInstance().read(formTypeInternalID);
                }
            });
        } else {
            caseFormType = Transaction.get(new Transaction.Getter<CaseFormType>() {
                @Override
                public CaseFormType get() throws Exception {
                    return citizenFormInstance.getCaseFormType();
                }
            });
        }
        formTypeInternalID = caseFormType.getInternalID();
        String text = caseFormType.getSubmittedText();
        // A non-empty server message takes the place of the configured submitted text.
        if (!StringUtil.isNullOrEmpty(customSubmitSuccessMessage)) {
            text = customSubmitSuccessMessage;
        }

        TextView textView = submittedScreen.findViewById(R.id.form_submitted_body);
        StringUtil.setHTML(text, textView);

        // The download and upload buttons appear only when the form was editable when opened,
        // meaning it was just submitted here; a reopened submitted form offers the PDF through the
        // menu instead.
        boolean isEditable = viewModel.isInitiallyEditable();

        Button pdf = submittedScreen.findViewById(R.id.form_submitted_pdf);
        Button upload = submittedScreen.findViewById(R.id.form_submitted_upload);

        if (isPDFAvailable() && isEditable) {
            String buttonText;
            switch (citizenFormInstanceType) {
                case TYPE_REPORT:
                    buttonText = sharedPreferences.getDownloadReportMenuItemTitle();
                    break;
                case TYPE_APPLICATION:
                    buttonText = sharedPreferences.getDownloadApplicationMenuItemTitle();
                    break;
                case TYPE_FORM:
                    buttonText = sharedPreferences.getDownloadFormMenuItemTitle();
                    break;
                default:
                    throw new RuntimeException("Invalid form type: " + citizenFormInstanceType);
            }
            pdf.setText(buttonText);
            pdf.setOnClickListener(view -> viewModel.downloadDocument(submittedForm));
        } else {
            pdf.setVisibility(View.GONE);
        }

        // The value "UPLOADS", in any case, chooses the upload-documents label, and any other
        // non-empty value chooses the required-documents label; the value itself is passed on as
        // the screen to open.
        String documentUploadsScreenID = getCaseFormType().getDocumentUploadsScreenID();

        if (!StringUtil.isNullOrEmpty(documentUploadsScreenID) && isEditable) {
            int textID = "UPLOADS".equalsIgnoreCase(documentUploadsScreenID) ? R.string.form_submitted_upload_documents : R.string.form_submitted_required_documents;
            upload.setText(getString(textID));
            upload.setOnClickListener(view -> openDocumentUploads(documentUploadsScreenID));
        } else {
            upload.setVisibility(View.GONE);
        }

        // Always hide the progress when we complete the form.
        hideProgress();
        return submittedScreen;
    }

    private void openDocumentUploads(String documentUploadsScreenID) {
        // Follows the same offline rule as onCompleteClick. LandingActivity receives the screen to
        // open, and super.finish is used because this class's finish would run the slide-out
        // transition a second time.
        if (!ConnectionUtil.getInstance().isOnline() && !BootstrapProperties.getInstance().useLocalData()) {
            Toast.makeText(CitizenFormInstanceActivity.this, R.string.uploads_offline_error, Toast.LENGTH_LONG).show();
        } else {
            // Launch the document uploads activity
            Intent upload = new Intent(CitizenFormInstanceActivity.this, LandingActivity.class);
            upload.putExtra("navigateToScreen", documentUploadsScreenID);
            ViewUtil.startActivity(CitizenFormInstanceActivity.this, upload, false);
            ViewUtil.slideOutActivity(this);
            super.finish();
        }
    }

    private CaseFormType getCaseFormType() {
        // Prefers the stored case form type ID and otherwise reads the type from the record, which
        // must already be loaded for that path.
        final CaseFormType caseFormType;
        if (formTypeInternalID != null && formTypeInternalID != -1) {
            caseFormType = Transaction.get(new Transaction.Getter<CaseFormType>() {
                @Override
                public CaseFormType get() throws Exception {
                    return CaseFormTypeDao.getInstance().read(formTypeInternalID);
                }
            });
        } else {
            caseFormType = Transaction.get(new Transaction.Getter<CaseFormType>() {
                @Override
                public CaseFormType get() throws Exception {
                    return citizenFormInstance.getCaseFormType();
                }
            });
        }
        return caseFormType;
    }

    private View createFormCompletedScreen() {
        // Tracks "FORM_COMPLETE" or "APPLICATION_COMPLETE" with the analytics type appended;
        // reports are not tracked here.
        final String analyticsFormType = Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                return getAnalyticsFormType(getCaseFormType());
            }
        });
        String eventType = null;
        switch (citizenFormInstanceType) {
            case TYPE_APPLICATION:
                eventType = "APPLICATION_COMPLETE";
                break;
            case TYPE_FORM:
                eventType = "FORM_COMPLETE";
                break;
        }
        if (StringUtil.isNotNullOrEmpty(eventType) && StringUtil.isNotNullOrEmpty(analyticsFormType)) {
            eventType = eventType + "_" + analyticsFormType;
            analyticsTracker.trackScreen(eventType, getClass().getSimpleName());
        }

        LayoutInflater inflater = getLayoutInflater();
        View completed = inflater.inflate(R.layout.form_complete, null);
        final CaseFormType formType = getCaseFormType();

        TextView completedTextView = completed.findViewById(R.id.form_complete_body);
        TextView requiredDocumentsTextView = completed.findViewById(R.id.form_complete_required_document_body);
        Button overview = completed.findViewById(R.id.form_complete_overview);
        Button requiredDocumentsButton = completed.findViewById(R.id.form_complete_required_documents);

        ImageView image = completed.findViewById(R.id.form_complete_image);

        // Hide the image if the configuration says so.
        if (sharedPreferences.isHideFormCompletedScreenImage()) {
            image.setVisibility(View.GONE);
        }

        // The review button opens the question list with a review event name, for example
        // "FORM_REVIEW_" plus the analytics type; reports pass null.
        overview.setOnClickListener(view -> {
            String reviewEventType = null;
            switch (citizenFormInstanceType) {
                case TYPE_APPLICATION:
                    reviewEventType = "APPLICATION_REVIEW";
                    break;
                case TYPE_FORM:
                    reviewEventType = "FORM_REVIEW";
                    break;
            }
            if (StringUtil.isNotNullOrEmpty(reviewEventType)) {
                reviewEventType = reviewEventType + "_" + analyticsFormType;
            }
            getFormFragment().onQuestionsClick(true, reviewEventType);
        });

        // The required-documents button appears only when the case form type asks for it.
        if (formType.isShowRequiredDocumentsButton()) {
            requiredDocumentsButton.setVisibility(View.VISIBLE);
        } else {
            requiredDocumentsButton.setVisibility(View.GONE);
        }

        // Passes the form name and current answers to RequiredDocumentsActivity and clears the
        // refresh flag first, inside a transaction because the form instance is read there.
        requiredDocumentsButton.setOnClickListener(view -> Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                Intent upload = RequiredDocumentsActivity.Companion.newIntent(CitizenFormInstanceActivity.this, formType.getName(), citizenFormInstance.getFormInstance().getFormData());
                sharedPreferences.setRefreshFormRequiredDocumentsOnRefresh(false);
                ViewUtil.startActivity(CitizenFormInstanceActivity.this, upload, true);
            }
        }));

        String completedText = formType.getCompletedText();

        // Check to see if there is any custom text from the form.
        FormController formController = Collect.getInstance().getFormController();
        String formXml = "";
        try {
            // A read failure leaves formXml empty, and the lookups below run on that empty string.
            formXml = IOUtils.toString(formController.getFilledInFormXml().getPayloadStream());
        } catch (IOException e) {
            // Continue without the form data.
        }
        // A non-empty "completeScreenText" element in the form data replaces the configured
        // completed text.
        Element element = FormController.getElementFromData(formXml, "completeScreenText");
        if (element != null) {
            String elementValue = element.getTextContent();
            if (!StringUtil.isNullOrEmpty(elementValue)) {
                completedText = elementValue;
            }
        }
        StringUtil.setHTML(completedText, completedTextView);

        // Check to see if we display the Review Button
        element = FormController.getElementFromData(formXml, "displayReviewButton");
        // The review button is hidden only for the exact value "no"; a missing element or any
        // other value keeps it.
        if (element != null) {
            String elementValue = element.getTextContent();
            // Hide the button only when the form says "no".
            if ("no".equals(elementValue)) {
                overview.setVisibility(View.GONE);
            }
        }

        // With no required-documents text configured, its view is hidden rather than left empty.
        String requiredDocumentsText = formType.getRequiredDocumentsText();
        if (StringUtil.isNullOrEmpty(requiredDocumentsText)) {
            requiredDocumentsTextView.setVisibility(View.GONE);
        } else {
            StringUtil.setHTML(requiredDocumentsText, requiredDocumentsTextView);
        }

        FormInstanceFragment formFragment = getFormFragment();
        // Next is hidden and the extra button becomes the type's submit button, which runs
        // onCompleteClick; onPageTurn undoes this when the user leaves the last page.
        formFragment.setNextButtonVisible(false);

        String submitButtonLabel;
        switch (this.citizenFormInstanceType) {
            case TYPE_REPORT:
                submitButtonLabel = this.getString(R.string.submit_report);
                break;
            case TYPE_APPLICATION:
                submitButtonLabel = this.getString(R.string.submit_application);
                break;
            case TYPE_FORM:
                submitButtonLabel = this.getString(R.string.submit_form);
                break;
            default:
                throw new RuntimeException("Invalid form type: " + citizenFormInstanceType);
        }
        formFragment.setExtraButton(submitButtonLabel, view -> onCompleteClick());

        return completed;
    }

    public void onFormSaveClick() {
        // Marks the record's type for refresh and then saves with the second flag false, unlike
        // the submit save in onCompleteClick.
        sharedPreferences.setForceFormsRefresh(citizenFormInstance.getType(), true);
        getFormFragment().saveDataToDB(true, false, true);
    }

    @Override
    public void onBackPressed() {
        FormInstanceFragment formFragment = getFormFragment();
        // Back presses are ignored until the form has loaded.
        if (formFragment == null || !formFragment.isFormLoaded()) {
            return;
        }

        // Allow any tasks before the forms exits can run before the exit action occurs.
        if (formFragment != null) {
            // Runs the fragment's close tasks before the exit decision below.
            formFragment.onScreenClose();
        }

        // A read-only record closes normally. In the submit flow, back only leaves the flow.
        // Otherwise an exit dialog is built from the form's data and the record's state.
        if (citizenFormInstance != null && citizenFormInstance.isEditable()) {
            if (formFragment.isSubmitFlowActive()) {
                // If we have come in from a submit request then we exit before doing anything else.
                showFormCloseButton();
                // Returns from the submit flow, and the toolbar goes back to the back button that
                // enterFormSubmitFlow replaced.
                formFragment.exitSubmitFlow();
            } else {
                // This point triggers when the form screen is showing
                FormController formController = Collect.getInstance().getFormController();
                // Save the answers on the current screen.
                if (formController.currentPromptIsQuestion()) {
                    // The current screen's answers are stored in the controller first, so the
                    // filled-in XML read below includes them; a JavaRosaException is logged and
                    // the dialog is still shown.
                    View currentView = formFragment.getCurrentView();
                    if (currentView instanceof ODKView) {
                        try {
                            formController.saveAllScreenAnswers(((ODKView) currentView).getAnswers(), false);
                        } catch (JavaRosaException e) {
                            // Log and continue to avoid a crash.
                            LogUtil.error(CLASS_SIMPLE_NAME, e);
                        }
                    }
                }

                String formXml = "";
                try {
                    formXml = IOUtils.toString(formController.getFilledInFormXml().getPayloadStream());
                } catch (IOException e) {
                    // Continue without the form data.
                }
                Element element = FormController.getElementFromData(formXml, "canSubmit");
                String elementValue = "";
                if (element != null) {
                    elementValue = element.getTextContent();
                }
                // Only the exact value "yes" lets the form supply its own dialog labels and adds
                // the submit action.
                boolean showSubmit = element != null && "yes".equals(elementValue);

                //Update the Citizen Form Files refresh flag so that when doing updates it refreshes the files.
                sharedPreferences.setForceFormsRefresh(getCaseFormType().getType(), true);

                //Check to see if it is the existing or saved and display the appropriate message.
                boolean saving = getIntent().getBooleanExtra(NEW_FORM, false);
                String type = getCaseFormType().getType();

                // render dialog
                String dialogTitle = null;
                String dialogMessage = null;
                String actionNameSave = null;
                String actionNameCancel = null;

                // For a new form, labels come from the fragment only when submitting is allowed,
                // and any empty label, title or message falls back to string resources. Example: a
                // new report without "canSubmit" gets form_save_dialog_yes,
                // report_save_dialog_title and report_save_dialog_body.
                if (saving) {
                    if (showSubmit) {
                        actionNameSave = formFragment.getSaveAlertSaveActionLabel();
                        actionNameCancel = formFragment.getSaveAlertCancelActionLabel();
                    }
                    actionNameSave = !StringUtil.isNullOrEmpty(actionNameSave) ? actionNameSave : getString(R.string.form_save_dialog_yes);

                    if (showSubmit) {
                        dialogMessage = formFragment.getSaveAlertMessage();
                        dialogTitle = formFragment.getSaveAlertTitle();
                    }

                    if (StringUtil.isNullOrEmpty(dialogTitle)) {
                        switch (type) {
                            case TYPE_REPORT:
                                dialogTitle = getString(R.string.report_save_dialog_title);
                                break;
                            case TYPE_APPLICATION:
                                dialogTitle = getString(R.string.application_save_dialog_title);
                                break;
                            case TYPE_FORM:
                                dialogTitle = getString(R.string.form_save_dialog_title);
                                break;
                            default:
                                throw new RuntimeException("Invalid form type: " + type);
                        }
                    }
                    if (StringUtil.isNullOrEmpty(dialogMessage)) {
                        switch (type) {
                            case TYPE_REPORT:
                                dialogMessage = getString(R.string.report_save_dialog_body);
                                break;
                            case TYPE_APPLICATION:
                                dialogMessage = getString(R.string.application_save_dialog_body);
                                break;
                            case TYPE_FORM:
                                dialogMessage = getString(R.string.form_save_dialog_body);
                                break;
                            default:
                                throw new RuntimeException("Invalid form type: " + type);
                        }
                    }
                } else {
                    // For an existing form, the title stays null unless the form supplies one,
                    // while the message falls back to an exit message for the type.
                    if (showSubmit) {
                        actionNameSave = formFragment.getCloseAlertCloseActionLabel();
                        actionNameCancel = formFragment.getCloseAlertCancelActionLabel();
                    }
                    actionNameSave = !StringUtil.isNullOrEmpty(actionNameSave) ? actionNameSave : getString(R.string.existing_form_exit_yes);

                    if (showSubmit) {
                        dialogMessage = formFragment.getCloseAlertMessage();
                        dialogTitle = formFragment.getCloseAlertTitle();
                    }
                    if (StringUtil.isNullOrEmpty(dialogMessage)) {
                        int exitMessageResourceID;
                        switch (type) {
                            case TYPE_REPORT:
                                exitMessageResourceID = R.string.existing_report_exit_message;
                                break;
                            case TYPE_APPLICATION:
                                exitMessageResourceID = R.string.existing_application_exit_message;
                                break;
                            case TYPE_FORM:
                                exitMessageResourceID = R.string.existing_form_exit_message;
                                break;
                            default:
                                throw new RuntimeException("Invalid form type: " + type);
                        }
                        dialogMessage = getString(exitMessageResourceID);
                    }
                }

                // Actions are listed as SAVE, then DISCARD for new forms only, then SUBMIT only
                // when submitting is allowed, then CANCEL. Example: an existing form with
                // "canSubmit" set to yes offers SAVE, SUBMIT and CANCEL.
                List<FormAction> formActions = new ArrayList<>();
                formActions.add(new FormAction(FORM_ACTION_SAVE, actionNameSave));
                if (saving) {
                    formActions.add(new FormAction(FORM_ACTION_DISCARD, getString(R.string.form_save_dialog_no)));
                }

                if (showSubmit) {
                    String submitText;
                    if (saving) {
                        submitText = formFragment.getSaveAlertSubmitActionLabel();
                    } else {
                        submitText = formFragment.getCloseAlertSubmitActionLabel();
                    }

                    submitText = !StringUtil.isNullOrEmpty(submitText) ? submitText : getString(R.string.form_exit_submit);
                    formActions.add(new FormAction(FORM_ACTION_SUBMIT, submitText));
                }
                actionNameCancel = !StringUtil.isNullOrEmpty(actionNameCancel) ? actionNameCancel : getString(R.string.form_exit_cancel);
                formActions.add(new FormAction(FORM_ACTION_CANCEL, actionNameCancel));

                ExitDialogFragment.newInstance(dialogTitle, dialogMessage, formActions).show(getSupportFragmentManager(), "exitDialogFragment");
            }
        } else {
            super.onBackPressed();
        }
    }

    private void showFormCloseButton() {
        // The toolbar's back action uses the form back label; enterFormSubmitFlow swaps it for a
        // close action.
        setToolbarActionBack(R.string.form_back_button);
    }

    @Override
    public JSONObject getFormsExternalData() {
        JSONObject externalData = new CitizenSharedPreferences(this).getFormsExternalData();
        JSONObject prePopulatedData = viewModel.getPrePopulatedExternalData();
        if (prePopulatedData != null) {
            Iterator<String> keys = prePopulatedData.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    externalData.put(key, prePopulatedData.get(key));
                } catch (Exception e) {
                    //Should never happen
                    LogUtil.error(CLASS_SIMPLE_NAME, e);
                }
            }
        }

        return externalData;
    }

    @Override
    public void onCallOutError(String errorMessage) {
        // The "formCallOut" tag is matched in onServerErrorDismissed, which returns the fragment
        // to the previous view.
        showServerError(errorMessage, "formCallOut");
    }

    @Override
    public void setMenuItemsEnabled(boolean enabled) {
        // Only the PDF item is toggled, and this does nothing before the menu is first prepared.
        if (pdfItem != null) {
            pdfItem.setEnabled(enabled);
        }
    }

    public void enterFormSubmitFlow() {
        // The toolbar shows a close action during the submit flow; onBackPressed restores the back
        // action when the user leaves the flow.
        setToolbarActionClose();

        FormInstanceFragment formFragment = getFormFragment();
        if (formFragment != null) {
            formFragment.enterSubmitFlow();
        }
    }

    @Override
    public FormInstance getFormInstance(long formInstanceID) {
        // The empty onException ignores a failed read, and the result is then whatever
        // Transaction.get returns on failure.
        return Transaction.get(new Transaction.Getter<FormInstance>() {
            @Override
            public FormInstance get() throws SQLException {
                return FormInstanceDao.getInstance().read(formInstanceID);
            }

            @Override
            public void onException(Exception e) {
            }
        });
    }

    @Override
    public boolean passedCustomConstraints(boolean passedCustom) {
        // No custom constraints
        return true;
    }

    @Override
    public String getRelatedID() {
        return null;
    }

    @Override
    public String getRelatedType() {
        return "USER";
    }

    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    public String getEarlySubmitButtonLabel() {
        String type = getCaseFormType().getType();
        switch (type) {
            case TYPE_REPORT:
            case TYPE_FORM:
                return getString(R.string.form_submit_early_button);
            case TYPE_APPLICATION:
                return getString(R.string.form_apply_early_button);
            default:
                return null;
        }
    }

    @Override
    public void showProgress(String message) {
        final ProgressBar progressBar = getProgressBar();
        final TextView progressTextView = getProgressDescriptionView();

        if (StringUtil.isNullOrEmpty(message)) {
            progressTextView.setVisibility(View.GONE);
        } else {
            progressTextView.setText(message);
            progressTextView.setVisibility(View.VISIBLE);
        }

        progressBar.setVisibility(View.VISIBLE);
    }

    private TextView getProgressDescriptionView() {
        if (progressDescriptionView == null) {
            progressDescriptionView = findViewById(R.id.activity_form_instance_progress_text);
        }

        return progressDescriptionView;
    }

    private ProgressBar getProgressBar() {
        if (progressBar == null) {
            progressBar = findViewById(R.id.activity_form_instance_progress);
        }

        return progressBar;
    }

    @Override
    public void hideProgress() {
        getProgressDescriptionView().setVisibility(View.GONE);
        getProgressBar().setVisibility(View.GONE);
    }

    @Override
    public void onFormLoadComplete(String xForm) {
        viewModel.onFormLoaded(citizenFormInstance, xForm);
    }

    @Override
    protected void onServerErrorDismissed(String tag) {
        if (tag.equals("formCallOut")) {
            FormInstanceFragment formFragment = getFormFragment();
            if (formFragment != null) {
                // Return to the previous view.
                formFragment.showPreviousView();
            }
        }
    }

    @Override
    public JSONObject getPrepopulatedFormsExternalData() {
        return null;
    }

    @Override
    public void onTimeOut() {
        updateResumeIndex(getCaseFormType());
        FormInstanceFragment formFragment = getFormFragment();
        if (formFragment != null) {
            formFragment.saveDataToDB(false, false, true);
        }
    }
}
