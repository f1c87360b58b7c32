/*
 * Shows and edits one assessment record by hosting a form fragment inside the shared form-instance
 * activity base. onCreate loads the assessment by the internal id in the launch intent and builds
 * the fragment from the assessment's relatable data. On a fresh start it also queues an upload
 * request whose id lands in the base class's requestID. Saves go through the fragment's
 * saveDataToDB and report back through savingComplete while the activity is resumed. Completing or
 * deleting is confirmed in an alert dialog whose choice returns as a local broadcast, heard only
 * between onStart and onStop.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.AssessmentInstance;
import com.lanbedex.dm.framework.db.AssessmentInstanceDao;
import com.lanbedex.dm.framework.db.AssessmentType;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.FormInstance;
import com.lanbedex.dm.framework.db.FormInstanceDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.AssessmentRelatable;
import com.lanbedex.dm.framework.db.relatables.ParticipantRelatable;
import com.lanbedex.dm.framework.forms.SaveFormListener;
import com.lanbedex.dm.framework.forms.SaveFormResult;
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment;
import com.lanbedex.dm.framework.ui.fragments.FormInstanceFragment;
import com.lanbedex.dm.framework.ui.fragments.FormInstanceFragment.FormInstanceMode;
import com.lanbedex.dm.framework.ui.viewmodels.AssessmentInstanceDetailsViewModel;
import com.lanbedex.dm.framework.ui.viewmodels.BaseFormInstanceDetailsViewModel;
import com.lanbedex.dm.framework.upload.AssessmentInstanceUploadHandler;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.upload.Uploader;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;
import org.raltalor.collect.android.listeners.AdvanceToNextListener;

/***
 * Activity used to display (and update) a single Assessment instance. Subclasses the parent BaseFormInstanceActivity.
 *
 */
public class AssessmentInstanceActivity extends BaseFormInstanceActivity<AssessmentInstance> implements SaveFormListener,
        AdvanceToNextListener, FormInstanceFragment.FormInstanceProvider, FormInstanceFragment.FormsExternalDataProvider {
    /**
     * Made visible at the start of onCreate and afterwards toggled only through showProgress and
     * hideProgress.
     */
    private ProgressBar progressBar;

    /**
     * Intent extra key holding the assessment's internal id; onCreate reads it with -1 as the
     * default when the extra is missing.
     */
    public static final String INTERNAL_ASSESSMENT_INSTANCE_ID_PARAM = "internalAssessmentInstanceID";
    private static final String Assessment_PDF_Generated = "AssessmentPDFGenerated_";
    private static final String TAG = "AssessmentInstanceActivity";

    /**
     * Prefix joined directly with the assessment type name in onFormCompleted, so a type named
     * "Intake" gives the event "AssessmentCompleted_Intake".
     */
    private static final String Assessment_Completed = "AssessmentCompleted_";
    private static final String NEW_ASSESSMENT = "newAssessment";

    /**
     * Tracked once on its own and once with "_" plus the type name appended, in
     * sendCreateAnalytics.
     */
    private static final String Assessment_Created = "AssessmentCreated";

    /**
     * The two request codes tag the alert dialogs, so the broadcast receiver can tell a completion
     * choice from a delete choice; built from the simple class name, the complete code is
     * "AssessmentInstanceActivity_complete".
     */
    private static final String ASSESSMENT_COMPLETE_REQUEST_CODE = AssessmentInstanceActivity.class.getSimpleName() + "_complete";
    private static final String ASSESSMENT_DELETE_REQUEST_CODE = AssessmentInstanceActivity.class.getSimpleName() + "_delete";

    /**
     * Receives the "broadcastAlertChoice" broadcasts sent when an alert dialog button is chosen.
     * Only a positive choice carrying one of this class's two request codes acts. A negative
     * button, a missing extra or another code such as "ignore" falls through with no effect.
     */
    private final BroadcastReceiver assessmentAlertChoiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String alertRequestCode = intent.getStringExtra("alertRequestCode");

            // Online-completion types are handed to the base class's callSynchronousComplete. Any
            // other type is first marked completed locally, then syncRequest runs, and
            // onFormCompleted finally leaves the screen, all in one transaction.
            if (ASSESSMENT_COMPLETE_REQUEST_CODE.equals(alertRequestCode) && intent.getBooleanExtra("positiveButton", false)) {
                Transaction.run(new Transaction.Work() {
                    @Override
                    public void work() throws SQLException {
                        if (assessmentInstance.getAssessmentType().isOnlineCompletion()) {
                            callSynchronousComplete(assessmentInstance);
                        } else {
                            markAssessmentCompleted();
                            syncRequest();
                            onFormCompleted();
                        }
                    }
                });
            } else if (ASSESSMENT_DELETE_REQUEST_CODE.equals(alertRequestCode) && intent.getBooleanExtra("positiveButton", false)) {
                Transaction.run(new Transaction.Work() {
                    @Override
                    public void work() throws SQLException {
                        // The local row goes first, then the pending form uploads. A removal
                        // upload is queued only when the record carries a SORID; a record without
                        // one gets no removal request.
                        AssessmentInstanceDao.getInstance().delete(assessmentInstance);
                        removeFormUploadRequests();
                        if (assessmentInstance.getSORID() != null) {
                            AssessmentInstanceUploadHandler.createUploadRequest(assessmentInstance, UploadAction.OBJECT_REMOVED, uploadHandlerGroup, sharedPreferences);
                        }
                    }
                });
                // Runs after the transaction returns, so the delete steps are already done when
                // the activity closes.
                finish();
            }
        }
    };


    /**
     * Builds the launch intent for this activity. The extra form data is stored as its JSON string
     * under "prepopulatedExternalData" and is left out entirely when null.
     */
    public static Intent newIntent(final Context context, final AssessmentInstance assessmentInstance, final boolean newAssessment,
                                   FormInstanceFragment.FormInstanceMode instanceMode, final JSONObject additionalFormData) {
        Intent intent = new Intent(context, AssessmentInstanceActivity.class);
        intent.putExtra(INTERNAL_ASSESSMENT_INSTANCE_ID_PARAM, assessmentInstance.getInternalID());
        intent.putExtra(NEW_ASSESSMENT, newAssessment);
        intent.putExtra("instanceMode", instanceMode);

        if (additionalFormData != null) {
            intent.putExtra("prepopulatedExternalData", additionalFormData.toString());
        }

        return intent;
    }

    /**
     * Field injection happens inside onCreate, so this and the other injected fields stay null
     * until that call has run.
     */
    @Inject
    BaseFileCacheUtil fileCacheUtil;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    @Inject
    UploadHandlerGroup uploadHandlerGroup;

    /**
     * Loaded in onCreate. Most methods dereference it without a null check and so depend on that
     * load having happened; onTimeOut is the one place that checks for null.
     */
    private AssessmentInstance assessmentInstance;
    private AssessmentRelatable assessmentRelatable;

    /**
     * These stay null until onCreateOptionsMenu assigns them; detailsMenuItem is assigned only
     * after the view-form lookup in that method.
     */
    private MenuItem completeMenuItem;
    private MenuItem detailsMenuItem;
    private MenuItem deleteMenuItem;
    private MenuItem indexMenuItem;
    private MenuItem overviewMenuItem;
    private MenuItem pdfMenuItem;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection follows super.onCreate, so nothing super.onCreate triggers can rely on the
        // injected fields.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        progressBar = findViewById(R.id.activity_form_instance_progress);
        progressBar.setVisibility(View.VISIBLE);


        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                final Intent intent = getIntent();
                final long assessmentInstanceInternalID = intent.getLongExtra(INTERNAL_ASSESSMENT_INSTANCE_ID_PARAM, -1);
                assessmentInstance = AssessmentInstanceDao.getInstance().read(assessmentInstanceInternalID);

                // Defaults to false when the launch intent carries no flag.
                setIsNew(intent.getBooleanExtra(NEW_ASSESSMENT, false));

                final ActionBar supportActionBar = getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.setDisplayHomeAsUpEnabled(true);
                    supportActionBar.setTitle(assessmentInstance.getAssessmentType().getLocaleName());
                }

                // Nested Transaction.get inside the outer Transaction.run; the relatable is then
                // reused by the fragment setup and many getters below.
                assessmentRelatable = Transaction.get(new Transaction.Getter<AssessmentRelatable>() {
                    @Override
                    public AssessmentRelatable get() throws Exception {
                        return assessmentInstance.getAssessmentRelatable();
                    }
                });

                // The fragment is created only on a fresh start. On recreation the fragment
                // manager restores the existing fragment, and only the saved upload request id is
                // brought back, so no second upload request is queued.
                if (savedInstanceState == null) {
                    FormInstanceMode instanceMode = FormInstanceMode.EXISTING;

                    if (intent.hasExtra("instanceMode")) {
                        // Overrides the EXISTING default only when the caller put an
                        // "instanceMode" extra into the intent.
                        instanceMode = (FormInstanceMode) intent.getSerializableExtra("instanceMode");
                    }

                    // The form opens read-only whenever the assessment is not editable.
                    final FormInstanceFragment fragment = FormInstanceFragment.newInstance(assessmentInstance.getFormInstance().getInternalID(), !assessmentInstance.isEditable(), false, instanceMode, false);
                    fragment.setPlaceHolders(assessmentRelatable.getFormPlaceHolders());
                    fragment.setFormProperties(assessmentRelatable.getFormProperties());
                    fragment.setClients(assessmentRelatable.getClientRelatable().getClients());

                    final ParticipantRelatable participantRelatable = assessmentRelatable.getParticipantRelatable();
                    // With no participant relatable the fragment still receives an empty list
                    // rather than nothing.
                    if (participantRelatable == null) {
                        fragment.setParticipants(new ArrayList<>());
                    } else {
                        fragment.setParticipants(participantRelatable.listParticipants());
                    }

                    getSupportFragmentManager().beginTransaction().replace(R.id.activity_form_instance_content, fragment).commit();

                    // make sure we are also using the very latest version of this assessment data before creating a subsequent upload request.
                    createUploadRequest();
                } else {
                    // Falls back to Uploader.NO_ID when the saved state holds no request id.
                    requestID = savedInstanceState.getLong("requestID", Uploader.NO_ID);
                }
            }
        });
    }

    @Override
    BaseFormInstanceDetailsViewModel<AssessmentInstance> createViewModel() {
        // ViewModelProvider keeps returning the same view model for this activity across
        // configuration changes, built through the factory with the application.
        return new ViewModelProvider(this, new AssessmentInstanceDetailsViewModel.Factory(getApplication())).get(AssessmentInstanceDetailsViewModel.class);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_form_instance;
    }

    @Override
    public void finish() {
        // When blockBackButton reports true, the finish request is swallowed and the activity
        // stays open. Otherwise the keyboard is hidden before finishing, and the slide-out
        // transition is applied after super.finish.
        if (blockBackButton()) {
            return;
        }

        DeviceUtil.toggleKeyboard(false, findViewById(R.id.activity_form_instance_content));
        super.finish();
        ViewUtil.slideOutActivity(this);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Lets the form fragment carry its own state across a configuration change; the base
        // behaviour is used only when the fragment retains nothing.
        Object retained = getFormFragment().onRetainNonConfigurationInstance();

        if (retained == null) {
            // if there is nothing retained by the form fragment then pass the default super behaviour
            return super.onRetainCustomNonConfigurationInstance();
        } else {
            return retained;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the form fragment after the base activity has seen it.
        getFormFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // The form fragment gets the first look at each touch. If it consumes the event, normal
        // dispatch is skipped. Either way the method reports the event as handled by returning
        // true.
        if (!getFormFragment().handleTouchEvent(ev)) {
            super.dispatchTouchEvent(ev);
        }

        return true;
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        // The fragment's data is saved first. Only in the save callback do syncRequest and the
        // base onNewIntent run, inside a transaction. When there is no "navigateToScreen" extra or
        // the assessment is read-only, the intent is not passed on.
        if (intent != null && intent.hasExtra("navigateToScreen") && assessmentInstance.isEditable()) {
            // need to get latest user data
            getFormFragment().saveDataToDB(false, false, true, result -> Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {
                    syncRequest();
                    superNewIntent(intent);
                }
            }));
        }
    }

    /**
     * Needed because inside the anonymous Transaction.Work a bare super call would not reach the
     * activity's onNewIntent.
     */
    private void superNewIntent(final Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected HashMap<String, String> getFormDetails() {
        // Maps each dynamic-data field id to its value; if a field id repeats, the later entry
        // overwrites the earlier one.
        HashMap<String, String> formDetails = new HashMap<>();
        for (DynamicData dynamicData : assessmentInstance.getDynamicData()) {
            formDetails.put(dynamicData.getFieldID(), dynamicData.getValue());
        }
        return formDetails;
    }

    @Override
    public void onBackPressed() {
        // A read-only assessment closes normally. An editable one with no SORID, no form data and
        // no dynamic data is treated as untouched and gets the save/discard/cancel dialog.
        // Anything else is saved with the exit flag set.
        if (!assessmentInstance.isEditable()) {
            super.onBackPressed();
        } else {
            boolean newAssessment = Transaction.get(new Transaction.Getter<Boolean>() {
                @Override
                public Boolean get() throws SQLException {
                    return assessmentInstance.getSORID() == null && assessmentInstance.getFormInstance().getFormData() == null && assessmentInstance.getDynamicData().isEmpty();
                }
            });
            if (newAssessment) {
                DialogFragment exitDialogFragment = new AssessmentInstanceActivity.ExitDialogFragment();
                exitDialogFragment.show(getSupportFragmentManager(), "exitDialogFragment");
            } else {
                //save form data; the result is handled in 'savingComplete' below
                getFormFragment().saveDataToDB(true, false, true);
            }
        }
    }

    /**
     * Static and public so the fragment manager can re-create it. It reaches the host through
     * requireActivity and a cast, so it only works when hosted by this activity. It cannot be
     * cancelled, so only its three buttons close it.
     */
    public static class ExitDialogFragment extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog alertDialog = new AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.assessment_back_confirmation_title)
                    .setMessage(getString(R.string.assessment_back_confirmation_message))
                    .setCancelable(false).create();

            // Save routes to onAssessmentSaveClick; discard deletes the new record and goes back;
            // the neutral button just closes the dialog.
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.assessment_back_confirmation_save), (dialog, which) -> {
                alertDialog.dismiss();
                ((AssessmentInstanceActivity) requireActivity()).onAssessmentSaveClick();
            });
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.assessment_back_confirmation_discard), (dialog, which) -> {
                alertDialog.dismiss();
                ((AssessmentInstanceActivity) requireActivity()).onAssessmentDiscardClick();
            });
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.cancel), (dialog, which) -> alertDialog.dismiss());

            return alertDialog;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // savingComplete is registered only while the activity is resumed; it is cleared again in
        // onPause and onDestroy.
        getFormFragment().setSaveFormListener(this);
    }

    @Override
    protected void onPause() {
        getFormFragment().setSaveFormListener(null);
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered in onStart and unregistered in onStop, so dialog choices broadcast while the
        // activity is stopped are not received here.
        final IntentFilter intentFilter = new IntentFilter("broadcastAlertChoice");
        LocalBroadcastManager.getInstance(this).registerReceiver(assessmentAlertChoiceReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(assessmentAlertChoiceReceiver);

        super.onStop();
    }

    @Override
    public void onDestroy() {
        getFormFragment().setSaveFormListener(null);

        super.onDestroy();
    }

    @Override
    public void savingComplete(final SaveFormResult result) {
        // Only saves flagged as exits are handled. A complete save has its exit flag cleared and
        // shows the completion confirmation only when isDetailsValid passes; otherwise nothing
        // more happens here. Any other exit save queues a sync.
        if (result.isExit()) {
            final AssessmentInstanceActivity context = this;

            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws SQLException {
                    if (result.isComplete()) {
                        result.setExit(false);

                        if (isDetailsValid(context)) {
                            // only prompt with the confirmation that they want to complete the assessment if the
                            // save result was marked as a complete save and the details entered are all valid
                            Bundle parameters = new Bundle();
                            AlertDialogFragment
                                    .newInstance(ASSESSMENT_COMPLETE_REQUEST_CODE,
                                            getString(R.string.assessment_complete_confirmation_title),
                                            getString(R.string.assessment_complete_confirmation_message),
                                            getString(R.string.form_complete_confirm_positive),
                                            getString(R.string.form_complete_confirm_negative), true, parameters).show(getSupportFragmentManager(), AlertDialogFragment.TAG);
                        }
                    } else {
                        // make sure this assessment is updated to the server once it has been saved
                        syncRequest();
                    }
                }
            });


        }
    }

    /**
     * Clears the editable, can-complete and can-delete flags, so the menu and onBackPressed treat
     * the record as read-only. The localised status comes from the "DMAssessmentStatus" lookup and
     * stays unchanged if no entry is found. The completion time is stored as a UTC string. A
     * single update persists all of it.
     */
    private void markAssessmentCompleted() throws SQLException {
        assessmentInstance.setEditable(false);
        assessmentInstance.setCanComplete(false);
        assessmentInstance.setCanDelete(false);

        // need to convert 'completed' to a more user-friendly version for the client
        CodeLookupEntry cle = CodeLookupCollection.getInstance().get("DMAssessmentStatus", "COMPLETED", true);
        if (cle != null) {
            String value = cle.getValue();
            assessmentInstance.setLocalisedStatus(value);
        }
        assessmentInstance.setCompletedDateTime(DateUtil.getUTCDateTimeString(new Date()));
        AssessmentInstanceDao.getInstance().update(assessmentInstance);
    }

    @Override
    protected void onFormCompleted() {
        // The handler is bound to the main looper before the IO work starts. The type name is read
        // off the UI thread, then the analytics event and finish are posted back to the main
        // thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        DMExecutors.ioThread(() -> {
            String name = Transaction.get(new Transaction.Getter<String>() {
                @Override
                public String get() throws Exception {
                    return assessmentInstance.getAssessmentType().getName();
                }
            });
            handler.post(() -> {
                getFormFragment().sendAnalyticsEvent(Assessment_Completed + name);
                finish();
            });
        });
    }

    /**
     * A missing SORID queues a CREATED request and a present one queues a MODIFIED request; the
     * returned id replaces requestID in both cases.
     */
    private void createUploadRequest() throws SQLException {

        // could have a new assessment originally created on the client, modified on the server (a different SORID) and then modified on the client
        // again so we look at whether we have an SORID or not
        if (assessmentInstance.getSORID() == null) {
            requestID = AssessmentInstanceUploadHandler.createUploadRequest(assessmentInstance, UploadAction.OBJECT_CREATED, uploadHandlerGroup, sharedPreferences);
        } else {
            requestID = AssessmentInstanceUploadHandler.createUploadRequest(assessmentInstance, UploadAction.OBJECT_MODIFIED, uploadHandlerGroup, sharedPreferences);
        }
    }

    @Override
    protected long getInstanceInternalID() {
        return assessmentInstance.getInternalID();
    }

    @Override
    protected String getUploadHandlerName() {
        return AssessmentInstanceUploadHandler.getInstance().getName();
    }

    @Override
    protected String getReference() {
        return assessmentRelatable.getReference();
    }

    @Override
    protected String getSORID() {
        return assessmentInstance.getSORID();
    }

    @Override
    protected String getFormName() throws SQLException {
        return assessmentInstance.getAssessmentType().getName();
    }

    @Override
    protected int getCompleteErrorOKTextResID() {
        return R.string.assessment_complete_error_ok;
    }

    @Override
    protected int getCompleteErrorTextResID() {
        return R.string.assessment_complete_error;
    }

    @Override
    protected List<Client> listClients() throws SQLException {
        return assessmentRelatable.getClientRelatable().getClients();
    }


    @Override
    protected String getFormTypeEditScreenName() throws SQLException {
        return assessmentInstance.getAssessmentType().getEditFormName();
    }

    /**
     * Called through AdvanceToNextListener; it moves the form fragment on to its next step.
     */
    @Override
    public void advance() {
        getFormFragment().next();
    }

    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }

    /**
     * After the forced save completes, the callback writes the assessment row back, but only if
     * the instance is loaded and still editable.
     */
    @Override
    public void onTimeOut() {
        // forced save of the assessment data on session timeout, without showing errors, then update the
        // assessment if it is still editable
        getFormFragment().saveDataToDB(false, false, true, result -> {
            if (assessmentInstance != null && assessmentInstance.isEditable()) {
                Transaction.run(new Transaction.Work() {
                    @Override
                    public void work() throws SQLException {
                        AssessmentInstanceDao.getInstance().update(assessmentInstance);
                    }
                });
            }
        });
    }

    //called from ExitDialogFragment when save is pressed (see onCreateDialog() above)
    public void onAssessmentSaveClick() {
        getFormFragment().saveDataToDB(true, false, true);
    }

    //called from ExitDialogFragment when discard is pressed (see onCreateDialog() above)
    public void onAssessmentDiscardClick() {
        //If a new Assessment is being discarded, this Assessment should be deleted from device
        discardInstance();
        super.onBackPressed();
    }

    @Override
    public void discardInstance() {
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws SQLException {
                FormInstance formInstance = assessmentInstance.getFormInstance();
                FormInstanceDao.getInstance().delete(formInstance);
                AssessmentInstanceDao.getInstance().delete(assessmentInstance);
                deleteRequest();
            }
        });

    }

    @Override
    public JSONObject getFormsExternalData() {
        return assessmentRelatable.getExternalFormData();
    }

    @Override
    public JSONObject getPrepopulatedFormsExternalData() {
        return getPrepopulatedExternalData();
    }

    @Override
    public void setMenuItemsEnabled(final boolean enabled) {
        setMenuItemEnabled(completeMenuItem, enabled);
        setMenuItemEnabled(detailsMenuItem, enabled);
        setMenuItemEnabled(deleteMenuItem, enabled);
        setMenuItemEnabled(indexMenuItem, enabled);
        setMenuItemEnabled(overviewMenuItem, enabled);
        setMenuItemEnabled(pdfMenuItem, enabled);
    }

    /**
     * Only asks for confirmation; the actual deletion runs in the broadcast receiver once the
     * positive button is chosen.
     */
    private void deleteAssessment() {
        Bundle parameters = new Bundle();
        AlertDialogFragment
                .newInstance(ASSESSMENT_DELETE_REQUEST_CODE,
                        getString(R.string.assessment_delete_title),
                        getString(R.string.assessment_delete_message),
                        getString(R.string.form_complete_confirm_positive),
                        getString(R.string.form_complete_confirm_negative), true, parameters).show(getSupportFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.assessment, menu);

        overviewMenuItem = menu.findItem(R.id.assessment_actions_overview);
        pdfMenuItem = menu.findItem(R.id.assessment_actions_pdf);
        indexMenuItem = menu.findItem(R.id.form_actions_index);

        deleteMenuItem = menu.findItem(R.id.assessment_actions_delete);
        completeMenuItem = menu.findItem(R.id.assessment_actions_complete);

        // Index, delete and complete visibility follow the current flags. Overview and PDF keep
        // whatever visibility the menu resource gives them.
        indexMenuItem.setVisible(isIndexVisible());
        deleteMenuItem.setVisible(assessmentInstance.isCanDelete());
        completeMenuItem.setVisible(assessmentInstance.isCanComplete());

        final DynamicScreenData dynamicScreenData = Transaction.get(new Transaction.Getter<DynamicScreenData>() {
            @Override
            public DynamicScreenData get() throws Exception {
                return DynamicScreenLoader.readIfExists(assessmentInstance.getAssessmentType().getViewFormName());
            }
        });

        detailsMenuItem = menu.findItem(R.id.assessment_actions_details);
        // The details entry is shown only when the type's view form exists and defines at least
        // one field.
        detailsMenuItem.setVisible(dynamicScreenData != null && !dynamicScreenData.getFields().isEmpty());

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        // Completion also needs the relatable's permission. Otherwise an informational dialog is
        // shown under the "ignore" code, which the receiver never matches.
        if (id == R.id.assessment_actions_complete) {
            if (assessmentRelatable.canCompleteAssessment()) {
                onCompleteClick();
            } else {
                AlertDialogFragment.newInstance(this, "ignore", R.string.assessment_complete_emergency_case, R.string.ok, 0, new Bundle()).show(getSupportFragmentManager(), null);
            }
        } else if (id == R.id.assessment_actions_overview) {
            onQuestionsClick();
        } else if (id == R.id.assessment_actions_delete) {
            deleteAssessment();
        } else if (id == R.id.assessment_actions_pdf) {
            onPDFClick();
        } else if (id == R.id.assessment_actions_details) {
            showDetailsScreen(false);
        } else if (id == R.id.form_actions_index) {
            getFormFragment().onIndexClick();
        }

        // Reached for every item, including ones handled above, so the base class still sees
        // actions such as home/up.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void showDetailsScreen(boolean forceEditMode) {
        // Passes the loaded assessment and the edit-mode flag on to the details overlay activity.
        AssessmentDetailsOverlayActivity.startActivity(this, assessmentInstance, forceEditMode);
    }

    @Override
    public MenuItem getIndexMenuItem() {
        return indexMenuItem;
    }


    @Override
    public FormInstance getFormInstance(final long formInstanceID) {
        return Transaction.get(new Transaction.Getter<FormInstance>() {
            @Override
            public FormInstance get() throws SQLException {
                return FormInstanceDao.getInstance().read(formInstanceID);
            }
        });
    }

    @Override
    public String getCopyErrorMessage() {
        return getString(R.string.error_assessment_copy);
    }

    @Override
    public String getLoadErrorMessage() {
        return getString(R.string.error_assessment_load);
    }

    @Override
    public String getCreateErrorMessage() {
        return getString(R.string.error_assessment_create);
    }

    @Override
    protected void sendCreateAnalytics() {
        // Emits two events. For a type named "Intake" these are "AssessmentCreated" with a bundle
        // holding Type=Intake, and "AssessmentCreated_Intake" with an empty bundle.
        AssessmentType assessmentType = Transaction.get(new Transaction.Getter<AssessmentType>() {
            @Override
            public AssessmentType get() throws Exception {
                return assessmentInstance.getAssessmentType();
            }
        });

        Bundle bundle = new Bundle();
        String assessmentTypeName = assessmentType.getName();
        bundle.putString("Type", assessmentTypeName);

        analyticsTracker.trackEvent(Assessment_Created, bundle);
        analyticsTracker.trackEvent(Assessment_Created + "_" + assessmentTypeName, new Bundle());
    }

    @Override
    public String getRelatedType() {
        // Returns the enum constant's name of the relatable type.
        return assessmentRelatable.getAssessmentRelatableType().name();
    }

    @Override
    public String getRelatedID() {
        return assessmentRelatable.getSORID();
    }

    @Override
    public String getEarlySubmitButtonLabel() {
        return getString(R.string.form_submit_early_button);
    }

    /**
     * The message is ignored; only the bar's visibility changes.
     */
    @Override
    public void showProgress(final String message) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFormLoadComplete(final String formData) {
        // The loaded form data string is not used here; the fragment is simply told to show its
        // form.
        getFormFragment().showForm();
    }

    @Override
    protected String getAnalyticsCreatePDFEvent() {
        return Assessment_PDF_Generated;
    }
}
