/*
 * Hosts a FormInstanceFragment for editing one case form instance, read from the database by the
 * internal ID in the launch intent. onCreate loads the record and its FormRelatable, sets the
 * toolbar title and, on first creation only, builds the fragment with placeholders, properties,
 * clients and participants, then queues an upload request if the instance is editable. Saves
 * started by the fragment report back through savingComplete while the activity is resumed.
 * Completing and deleting ask for confirmation through AlertDialogFragment, and the answers come
 * back as local broadcasts to formAlertChoiceReceiver, which is registered only between onStart
 * and onStop. Back navigation either opens ExitDialogFragment for a new, empty form or saves
 * before leaving, and many input and lifecycle callbacks are forwarded to the fragment.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.CaseFormInstance;
import com.lanbedex.dm.framework.db.CaseFormInstanceDao;
import com.lanbedex.dm.framework.db.CaseFormType;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.FormInstance;
import com.lanbedex.dm.framework.db.FormInstanceDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.FormRelatable;
import com.lanbedex.dm.framework.db.relatables.ParticipantRelatable;
import com.lanbedex.dm.framework.forms.SaveFormListener;
import com.lanbedex.dm.framework.forms.SaveFormResult;
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment;
import com.lanbedex.dm.framework.ui.fragments.FormInstanceFragment;
import com.lanbedex.dm.framework.ui.viewmodels.BaseFormInstanceDetailsViewModel;
import com.lanbedex.dm.framework.ui.viewmodels.FormInstanceDetailsViewModel;
import com.lanbedex.dm.framework.upload.FormInstanceUploadHandler;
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

/**
 * Used for editing form instances of a particular FormType
 */
public class FormInstanceActivity extends BaseFormInstanceActivity<CaseFormInstance> implements SaveFormListener,
        AdvanceToNextListener, FormInstanceFragment.FormInstanceProvider,
        FormInstanceFragment.FormsExternalDataProvider {
    /**
     * Analytics event names. Form_Created is sent alone and also with "_" plus the type name, and
     * Form_Completed always gets the form type name appended, so a type named X yields
     * "FormCompleted_X".
     */
    private static final String Form_Created = "FormCreated";
    private static final String Form_PDF_Generated = "FormPDFGenerated_";
    private static final String Form_Completed = "FormCompleted_";
    private static final String NEW_FORM = "newForm";
    /**
     * Intent extra that carries the CaseFormInstance internal ID; onCreate reads it with -1 as the
     * default when it is missing.
     */
    public static final String INTERNAL_FORM_INSTANCE_ID_PARAM = "internalCaseFormInstanceID";

    /**
     * Request codes that tie a confirmation dialog to a branch of formAlertChoiceReceiver; they
     * are built from the simple class name, giving "FormInstanceActivity_complete" and
     * "FormInstanceActivity_delete".
     */
    public static final String FORM_COMPLETE_REQUEST_CODE = FormInstanceActivity.class.getSimpleName() + "_complete";
    public static final String FORM_DELETE_REQUEST_CODE = FormInstanceActivity.class.getSimpleName() + "_delete";

    /**
     * The injected fields are only filled by the inject call in onCreate, so they are null before
     * that call.
     */
    @Inject
    BaseFileCacheUtil fileCacheUtil;

    @Inject
    UploadHandlerGroup uploadHandlerGroup;
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    /**
     * The record being edited. It is read once in onCreate and used by nearly every method, so
     * those methods assume onCreate has already run.
     */
    private CaseFormInstance caseFormInstance;

    /**
     * The menu item fields are assigned in onCreateOptionsMenu and stay null until the options
     * menu has been inflated.
     */
    private MenuItem overviewItem;

    private MenuItem pdfItem;
    private MenuItem indexMenuItem;
    private MenuItem deleteMenuItem;
    private MenuItem completeMenuItem;
    private MenuItem detailsMenuItem;

    private ProgressBar progressBar;


    /**
     * Cached relatable for the form, loaded in onCreate. getFormRelatable reloads it if it is
     * null, but onOptionsItemSelected reads the field directly.
     */
    private FormRelatable formRelatable;

    /**
     * Handles the answers from confirmation dialogs. Work is done only when the "positiveButton"
     * extra is true, so a negative answer or a missing extra does nothing. The "alertRequestCode"
     * extra picks the branch, and any other code, such as "ignore", falls through both branches.
     */
    private final BroadcastReceiver formAlertChoiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String requestCode = intent.getStringExtra("alertRequestCode");

            if (FORM_COMPLETE_REQUEST_CODE.equals(requestCode)) {
                if (intent.getBooleanExtra("positiveButton", false)) {
                    Transaction.run(new Transaction.Work() {
                        @Override
                        public void work() throws SQLException {
                            // Form types marked for online completion go through
                            // callSynchronousComplete. All others are marked completed locally,
                            // synced and closed through onFormCompleted, all inside this
                            // transaction.
                            if (caseFormInstance.getCaseFormType().isOnlineCompletion()) {
                                callSynchronousComplete(caseFormInstance);
                            } else {
                                markFormCompleted();
                                syncRequest();
                                onFormCompleted();
                            }
                        }
                    });
                }
            } else if (FORM_DELETE_REQUEST_CODE.equals(requestCode)) {
                if (intent.getBooleanExtra("positiveButton", false)) {
                    Transaction.run(new Transaction.Work() {
                        @Override
                        public void work() throws SQLException {
                            // The local row is deleted first. An instance with no server ID was
                            // never created remotely, so its pending upload requests are dropped;
                            // otherwise an OBJECT_REMOVED request is queued so the server copy is
                            // removed too.
                            CaseFormInstanceDao.getInstance().delete(caseFormInstance);
                            if (caseFormInstance.getSORCaseFormInstanceID() == null) {
                                // Form was never created on the server
                                removeFormUploadRequests();
                            } else {
                                FormInstanceUploadHandler.createUploadRequest(caseFormInstance, UploadAction.OBJECT_REMOVED,
                                        uploadHandlerGroup, sharedPreferences);
                            }

                        }
                    });
                    // Called after the transaction returns, so the activity closes only once the
                    // deletion work has run.
                    finish();
                }
            }
        }
    };


    /**
     * Builds the launch intent. Only the instance's internal ID is stored, so the record must
     * already exist in the database for onCreate to read it back. The mode is passed as a
     * Serializable, and the prepopulated data is passed as a JSON string that is left out when it
     * is null.
     */
    public static Intent newIntent(final Context context, final CaseFormInstance formInstance, final boolean newForm,
                                   FormInstanceFragment.FormInstanceMode mode, final JSONObject prepopulatedData) {
        Intent intent = new Intent(context, FormInstanceActivity.class);
        intent.putExtra(INTERNAL_FORM_INSTANCE_ID_PARAM, formInstance.getInternalID());
        intent.putExtra(NEW_FORM, newForm);
        intent.putExtra("instanceMode", mode);
        if (prepopulatedData != null) {
            intent.putExtra("prepopulatedExternalData", prepopulatedData.toString());
        }
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before anything uses fileCacheUtil, uploadHandlerGroup or sharedPreferences.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        progressBar = findViewById(R.id.activity_form_instance_progress);
        // The bar stays visible until hideProgress is called.
        progressBar.setVisibility(View.VISIBLE);

        final Intent intent = getIntent();
        caseFormInstance = Transaction.get(new Transaction.Getter<CaseFormInstance>() {
            @Override
            public CaseFormInstance get() throws SQLException {
                // When the ID extra is missing, -1 is passed to read.
                return CaseFormInstanceDao.getInstance().read(intent.getLongExtra(INTERNAL_FORM_INSTANCE_ID_PARAM, -1L));
            }
        });
        setIsNew(intent.getBooleanExtra(NEW_FORM, false));

        // Loaded here because building the fragment below and handling the complete action both
        // need it.
        formRelatable = Transaction.get(new Transaction.Getter<FormRelatable>() {
            @Override
            public FormRelatable get() throws Exception {
                return caseFormInstance.getFormRelatable();
            }
        });

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs inside a transaction because getCaseFormType can throw SQLException; the title is
        // the form type's locale name.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                String localeName = caseFormInstance.getCaseFormType().getLocaleName();
                getSupportActionBar().setTitle(localeName);
            }
        });

        // On recreation the fragment manager restores the existing fragment, so building a new one
        // here would duplicate it. Only a fresh start builds the fragment and queues an upload
        // request; a restore instead reads requestID from the saved state, falling back to
        // Uploader.NO_ID.
        if (savedInstanceState == null) {
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws SQLException {
                    // EXISTING is used when the intent carries no mode.
                    FormInstanceFragment.FormInstanceMode mode = FormInstanceFragment.FormInstanceMode.EXISTING;
                    if (intent.hasExtra("instanceMode")) {
                        mode = (FormInstanceFragment.FormInstanceMode) intent.getSerializableExtra("instanceMode");
                    }

                    // The fragment is opened read-only whenever the instance is not editable.
                    FormInstanceFragment formFragment =
                            FormInstanceFragment.newInstance(caseFormInstance.getFormInstance().getInternalID(),
                                    !caseFormInstance.isEditable(), false, mode, false);

                    formFragment.setPlaceHolders(formRelatable.getFormPlaceHolders());
                    formFragment.setFormProperties(formRelatable.getFormProperties());

                    formFragment.setClients(formRelatable.getClientRelatable().getClients());
                    ParticipantRelatable participantRelatable = formRelatable.getParticipantRelatable();
                    // A missing participant relatable becomes an empty list, so the fragment is
                    // never given null participants.
                    if (participantRelatable == null) {
                        formFragment.setParticipants(new ArrayList<>());
                    } else {
                        formFragment.setParticipants(participantRelatable.listParticipants());
                    }

                    getSupportFragmentManager().beginTransaction().replace(R.id.activity_form_instance_content,
                            formFragment).commit();
                    // An upload request is queued only for editable instances, and only once per
                    // fresh start because of the savedInstanceState check above.
                    if (caseFormInstance.isEditable()) {
                        createUploadRequest();
                    }
                }
            });
        } else {
            requestID = savedInstanceState.getLong("requestID", Uploader.NO_ID);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_form_instance;
    }

    @Override
    public void finish() {
        // blockBackButton can veto finishing, in which case the keyboard is left alone and the
        // activity stays open.
        if (blockBackButton()) {
            return;
        }
        DeviceUtil.toggleKeyboard(false, findViewById(R.id.activity_form_instance_content));
        super.finish();
        // The slide-out transition is applied after super.finish.
        ViewUtil.slideOutActivity(this);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Lets the fragment keep its own state before the base class produces the retained object.
        getFormFragment().onRetainNonConfigurationInstance();
        return super.onRetainCustomNonConfigurationInstance();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the fragment after the base class has handled them.
        getFormFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // The fragment sees each touch first, and the activity dispatches the touch only when the
        // fragment does not handle it. The method returns true in both cases, so the event is
        // always reported as consumed.
        if (!getFormFragment().handleTouchEvent(event)) {
            super.dispatchTouchEvent(event);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Read-only forms leave right away. An editable form that has no server ID and no saved
        // form data gets the save, discard or cancel dialog. Any other editable form is saved
        // through the fragment instead of prompting.
        if (!caseFormInstance.isEditable()) {
            super.onBackPressed();
        } else {
            boolean isNewFormWithoutResponses = Transaction.get(new Transaction.Getter<Boolean>() {
                @Override
                public Boolean get() throws SQLException {
                    return caseFormInstance.getSORCaseFormInstanceID() == null && caseFormInstance.getFormInstance().getFormData() == null;
                }
            });
            if (isNewFormWithoutResponses) {
                ExitDialogFragment dialogFragment = new ExitDialogFragment();
                dialogFragment.show(getSupportFragmentManager(), "exitDialogFragment");
            } else {
                getFormFragment().saveDataToDB(true, false, true);
            }
        }
    }

    /**
     * Dialog for asking if forms should be saved when navigating back
     */
    public static class ExitDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(final Bundle savedInstance) {
            // The dialog cannot be cancelled by tapping outside it, so the user must choose one of
            // the three buttons. The save and discard handlers cast the host to
            // FormInstanceActivity, so the dialog must be shown from this activity.
            final AlertDialog alertDialog = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.form_back_confirmation_title)
                .setMessage(getString(R.string.form_back_confirmation_message))
                .setCancelable(false)
                .create();
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.form_back_confirmation_save),
                (dialogInterface, i) -> {
                    ((FormInstanceActivity) requireActivity()).onFormSaveClick();
                    alertDialog.dismiss();
                });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.form_back_confirmation_discard),
                (dialogInterface, i) -> {
                    ((FormInstanceActivity) requireActivity()).onFormDiscardClick();
                    alertDialog.dismiss();
                });
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.cancel),
                (dialogInterface, i) -> alertDialog.dismiss());

            return alertDialog;
        }
    }


    @Override
    public JSONObject getFormsExternalData() {
        // Uses getFormRelatable so that a null cached field is reloaded first.
        return getFormRelatable().getExternalFormData();
    }

    @Override
    public JSONObject getPrepopulatedFormsExternalData() {
        return getPrepopulatedExternalData();
    }

    /**
     * Loads the relatable on demand when the cached field is null, inside a transaction because
     * getFormRelatable can throw.
     */
    private FormRelatable getFormRelatable() {
        if (formRelatable == null) {
            formRelatable = Transaction.get(new Transaction.Getter<FormRelatable>() {
                @Override
                public FormRelatable get() throws Exception {
                    return caseFormInstance.getFormRelatable();
                }
            });
        }
        return formRelatable;
    }

    /**
     * Enables or disables the form's menu actions together; the items are null until
     * onCreateOptionsMenu has run.
     */
    @Override
    public void setMenuItemsEnabled(boolean enabled) {
        setMenuItemEnabled(completeMenuItem, enabled);
        setMenuItemEnabled(indexMenuItem, enabled);
        setMenuItemEnabled(completeMenuItem, enabled);

        setMenuItemEnabled(deleteMenuItem, enabled);
        setMenuItemEnabled(overviewItem, enabled);
        setMenuItemEnabled(pdfItem, enabled);
    }

    /**
     * Called when save option was chosen on the dialog to ask for saving
     */
    public void onFormSaveClick() {
        getFormFragment().saveDataToDB(true, false, true);
    }

    /**
     * Called when discard option was chosen on the dialog to ask for saving
     */
    public void onFormDiscardClick() {
        // Calls super.onBackPressed so that this class's onBackPressed, which would show the
        // dialog again, is bypassed after the rows are deleted.
        discardInstance();
        super.onBackPressed();
    }

    @Override
    public void discardInstance() {
        // Deletes the FormInstance row, then the CaseFormInstance row, then calls deleteRequest,
        // all in one transaction.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws SQLException {
                FormInstance formInstance = caseFormInstance.getFormInstance();
                FormInstanceDao.getInstance().delete(formInstance);
                CaseFormInstanceDao.getInstance().delete(caseFormInstance);
                deleteRequest();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The save listener is attached only while the activity is resumed, so savingComplete is
        // not called for saves that finish while it is paused. The listener is cleared again in
        // onDestroy.
        getFormFragment().setSaveFormListener(this);
    }

    @Override
    protected void onPause() {
        getFormFragment().setSaveFormListener(null);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        getFormFragment().setSaveFormListener(null);
        super.onDestroy();
    }

    @Override
    public void savingComplete(final SaveFormResult result) {

        // Only saves flagged as exits are handled. A completion request clears the exit flag on
        // the result and, if isDetailsValid passes, shows the completion confirmation, whose
        // answer reaches formAlertChoiceReceiver under FORM_COMPLETE_REQUEST_CODE. A plain exit
        // save calls syncRequest instead.
        if (result.isExit()) {
            Context context = this;
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws SQLException {
                    if (result.isComplete()) {
                        result.setExit(false);
                        if (isDetailsValid(context)) {
                            Bundle bundle = new Bundle();
                            AlertDialogFragment.newInstance(FORM_COMPLETE_REQUEST_CODE,
                                    getString(R.string.case_form_complete_confirmation_title),
                                    getString(R.string.case_form_complete_confirmation_message),
                                    getString(R.string.form_complete_confirm_positive),
                                    getString(R.string.form_complete_confirm_negative),
                                    true, bundle).show(getSupportFragmentManager(), null);
                        }
                    } else {
                        syncRequest();
                    }
                }
            });
        }
    }

    /**
     * Chooses OBJECT_CREATED while the instance has no server ID and OBJECT_MODIFIED after it has
     * one. The returned ID is kept in requestID for the inherited upload handling.
     */
    private void createUploadRequest() throws SQLException {
        if (caseFormInstance.getSORCaseFormInstanceID() == null) {
            requestID = FormInstanceUploadHandler.createUploadRequest(caseFormInstance, UploadAction.OBJECT_CREATED, uploadHandlerGroup, sharedPreferences);
        } else {
            requestID = FormInstanceUploadHandler.createUploadRequest(caseFormInstance, UploadAction.OBJECT_MODIFIED, uploadHandlerGroup, sharedPreferences);
        }
    }

    @Override
    protected long getInstanceInternalID() {
        return caseFormInstance.getInternalID();
    }

    @Override
    protected String getUploadHandlerName() {
        return FormInstanceUploadHandler.getInstance().getName();
    }

    @Override
    protected String getReference() {
        return Transaction.get(new Transaction.Getter<String>() {
            @Override
            public String get() throws Exception {
                FormRelatable formRelatable = caseFormInstance.getFormRelatable();
                return formRelatable.getReference();
            }
        });
    }

    @Override
    protected String getSORID() {
        return caseFormInstance.getSORCaseFormInstanceID();
    }

    @Override
    protected String getFormName() throws SQLException {
        return caseFormInstance.getCaseFormType().getName();
    }

    @Override
    protected HashMap<String, String> getFormDetails() {
        HashMap<String, String> detailsMap = new HashMap<>();
        // Maps field ID to value. If a field ID appears more than once, the later entry overwrites
        // the earlier one.
        for (DynamicData dynamicData : caseFormInstance.getDynamicData()) {
            detailsMap.put(dynamicData.getFieldID(), dynamicData.getValue());
        }
        return detailsMap;
    }

    @Override
    protected List<Client> listClients() throws SQLException {
        return caseFormInstance.getFormRelatable().getClientRelatable().getClients();
    }

    @Override
    protected String getFormTypeEditScreenName() throws SQLException {
        return caseFormInstance.getCaseFormType().getEditFormName();
    }

    @Override
    protected void showDetailsScreen(final boolean editable) {
        FormDetailsOverlayActivity.startActivity(this, caseFormInstance, editable);
    }

    @Override
    public void advance() {
        getFormFragment().next();
    }

    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }

    /**
     * This call back gets called when session timeout
     */
    @Override
    public void onTimeOut() {
        // On timeout the fragment saves the form data when the fragment exists. If the instance is
        // still editable, the case record is then updated in the database in the save callback.
        FormInstanceFragment formInstanceFragment = getFormFragment();
        if(formInstanceFragment != null) {
            formInstanceFragment.saveDataToDB(false, false, true, result -> {
                if (caseFormInstance != null && caseFormInstance.isEditable()) {
                    Transaction.run(new Transaction.Work() {
                        @Override
                        public void work() throws SQLException {
                            CaseFormInstanceDao.getInstance().update(caseFormInstance);
                        }
                    });
                }
            });
        }

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The index, delete and complete actions are shown according to isIndexVisible and the
        // instance's canDelete and canComplete flags. The details action is shown only when the
        // form type has a view screen definition with at least one field; readIfExists can return
        // null, which hides it.
        getMenuInflater().inflate(R.menu.form, menu);
        pdfItem = menu.findItem(R.id.form_actions_pdf);
        overviewItem = menu.findItem(R.id.form_actions_overview);
        indexMenuItem = menu.findItem(R.id.form_actions_index);
        indexMenuItem.setVisible(isIndexVisible());

        deleteMenuItem = menu.findItem(R.id.form_actions_delete);
        completeMenuItem = menu.findItem(R.id.form_actions_complete);
        deleteMenuItem.setVisible(caseFormInstance.isCanDelete());
        completeMenuItem.setVisible(caseFormInstance.isCanComplete());

        DynamicScreenData details = Transaction.get(new Transaction.Getter<DynamicScreenData>() {

            @Override
            public DynamicScreenData get() throws Exception {
                return DynamicScreenLoader.readIfExists(caseFormInstance.getCaseFormType().getViewFormName());
            }
        });
        detailsMenuItem = menu.findItem(R.id.form_actions_details);
        detailsMenuItem.setVisible(details != null && !details.getFields().isEmpty());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.form_actions_complete) {
            // When the form cannot be completed, an informational alert is shown with request code
            // "ignore", which formAlertChoiceReceiver does not act on because it matches neither
            // of its codes.
            if (formRelatable.canCompleteForm()) {
                onCompleteClick();
            } else {
                AlertDialogFragment.newInstance(this,
                        "ignore",
                        R.string.form_complete_emergency_case,
                        R.string.ok,
                        0,
                        new Bundle()).show(getSupportFragmentManager(), null);
            }
            return true;
        } else if (itemId == R.id.form_actions_delete) {
            deleteCaseFormInstance();
            return true;
        } else if (itemId == R.id.form_actions_pdf) {
            onPDFClick();
            return true;
        } else if (itemId == R.id.form_actions_overview) {
            onQuestionsClick();
            return true;
        } else if (itemId == R.id.form_actions_details) {
            showDetailsScreen(false);
            return true;
        } else if (itemId == R.id.form_actions_index) {
            getFormFragment().onIndexClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Listens for the "broadcastAlertChoice" action only between onStart and onStop, so an
        // answer broadcast while the activity is stopped is not received.
        IntentFilter formAlertChoiceIntentFilter = new IntentFilter("broadcastAlertChoice");
        LocalBroadcastManager.getInstance(this).registerReceiver(formAlertChoiceReceiver, formAlertChoiceIntentFilter);
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(formAlertChoiceReceiver);
        super.onStop();
    }

    /**
     * Makes the instance read-only, stamps the completion time in UTC, saves it, syncs it and
     * sends the per-type completion event, all in one transaction. finish is called only after the
     * transaction returns.
     */
    protected void completeForm() {
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws SQLException {
                caseFormInstance.setEditable(false);
                caseFormInstance.setCompletedDateTime(DateUtil.getUTCDateTimeString(new Date()));
                CaseFormInstanceDao.getInstance().update(caseFormInstance);
                syncRequest();
                String formType = caseFormInstance.getCaseFormType().getName();
                getFormFragment().sendAnalyticsEvent(Form_Completed + formType);
            }
        });
        finish();
    }

    /**
     * Also clears canComplete and canDelete, so onCreateOptionsMenu hides those actions from then
     * on. The status is changed only when the "DMFormStatus"/"COMPLETED" lookup returns an entry;
     * otherwise the old status stays. The caller must provide the transaction.
     */
    private void markFormCompleted() throws SQLException {
        caseFormInstance.setEditable(false);
        caseFormInstance.setCanComplete(false);
        caseFormInstance.setCanDelete(false);
        CodeLookupEntry codeLookupEntry = CodeLookupCollection.getInstance().get("DMFormStatus", "COMPLETED", true);
        if (codeLookupEntry != null) {
            String statusValue = codeLookupEntry.getValue();
            caseFormInstance.setStatus(statusValue);
        }
        caseFormInstance.setCompletedDateTime(DateUtil.getUTCDateTimeString(new Date()));
        CaseFormInstanceDao.getInstance().update(caseFormInstance);
    }

    @Override
    protected void onFormCompleted() {
        // Reads the type name on the I/O executor, then posts the analytics call and finish to the
        // main looper, so the fragment and activity are touched on the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        DMExecutors.ioThread(() -> {
            String formType = Transaction.get(new Transaction.Getter<String>() {
                @Override
                public String get() throws Exception {
                    return caseFormInstance.getCaseFormType().getName();
                }
            });
            mainHandler.post(() -> {
                getFormFragment().sendAnalyticsEvent(Form_Completed + formType);
                finish();
            });
        });
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        // Only intents with a "navigateToScreen" extra are handled. An editable form is saved
        // first, and once the save callback runs, syncRequest and the inherited onNewIntent are
        // called in a transaction. Read-only forms, and intents without the extra, are not passed
        // on.
        if (intent != null && intent.hasExtra("navigateToScreen")) {
            if (caseFormInstance.isEditable()) {
                getFormFragment().saveDataToDB(false, false, true, (result) -> {
                    Transaction.run(new Transaction.Work() {
                        @Override
                        public void work() throws Exception {
                            syncRequest();
                            superNewIntent(intent);
                        }
                    });
                });
            }
        }
    }

    /**
     * Lets the anonymous Transaction.Work reach the activity's super implementation of
     * onNewIntent, since super inside that class refers to the inner class's own parent.
     */
    private void superNewIntent(final Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Only asks for confirmation; the actual deletion happens in formAlertChoiceReceiver under
     * FORM_DELETE_REQUEST_CODE.
     */
    private void deleteCaseFormInstance() {
        Bundle extras = new Bundle();
        AlertDialogFragment.newInstance(FORM_DELETE_REQUEST_CODE,
                getString(R.string.case_form_delete_title),
                getString(R.string.case_form_delete_message),
                getString(R.string.form_complete_confirm_positive),
                getString(R.string.form_complete_confirm_negative),
                true,
                extras).show(getSupportFragmentManager(), null);
    }

    @Override
    protected int getCompleteErrorOKTextResID() {
        return R.string.form_complete_error_ok;
    }

    @Override
    protected int getCompleteErrorTextResID() {
        return R.string.form_complete_error;
    }

    @Override
    public MenuItem getIndexMenuItem() {
        return indexMenuItem;
    }

    @Override
    public FormInstance getFormInstance(final long internalID) {
        // Reads the fragment's FormInstance by internal ID inside a transaction.
        return Transaction.get(new Transaction.Getter<FormInstance>() {
            @Override
            public FormInstance get() throws SQLException {
                return FormInstanceDao.getInstance().read(internalID);
            }
        });
    }

    @Override
    public String getRelatedType() {
        // The enum name of the relatable's type and its server ID together identify the object
        // that owns this form.
        return getFormRelatable().getFormRelatableType().name();
    }

    @Override
    public String getRelatedID() {
        return getFormRelatable().getSORID();
    }

    @Override
    protected String getAnalyticsCreatePDFEvent() {
        return Form_PDF_Generated;
    }

    @Override
    public String getCopyErrorMessage() {
        return getString(R.string.error_form_copy);
    }

    @Override
    public String getLoadErrorMessage() {
        return getString(R.string.error_form_load);
    }

    @Override
    public String getCreateErrorMessage() {
        return getString(R.string.error_form_create);
    }

    @Override
    protected void sendCreateAnalytics() {
        Bundle params = new Bundle();
        // The form type is read inside a transaction and then named. Two events are tracked:
        // Form_Created with a "Type" parameter, and "FormCreated_" plus the type name with empty
        // parameters.
        String formType = Transaction.get(new Transaction.Getter<CaseFormType>() {
            @Override
            public CaseFormType get() throws Exception {
                return caseFormInstance.getCaseFormType();
            }
        }).getName();
        params.putString("Type", formType);
        analyticsTracker.trackEvent(Form_Created, params);
        analyticsTracker.trackEvent(Form_Created + "_" + formType, new Bundle());

    }

    @Override
    public String getEarlySubmitButtonLabel() {
        return getString(R.string.form_submit_early_button);
    }

    @Override
    public void showProgress(final String message) {
        // The message is ignored; only the progress bar is shown.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFormLoadComplete(String formJSON) {
        // The form JSON is ignored; the fragment is just told to show the form.
        getFormFragment().showForm();
    }

    @Override
    public BaseFormInstanceDetailsViewModel<CaseFormInstance> createViewModel() {
        // The ViewModelProvider is scoped to this activity, so the same view model instance is
        // returned across configuration changes. The factory is given the application.
        return new ViewModelProvider(this, new FormInstanceDetailsViewModel.Factory(getApplication()))
                .get(FormInstanceDetailsViewModel.class);
    }
}
