/*
 * Shows the list of form instances of one type (the string from getType, "FORM" here) and lets the
 * user delete them. Loading is handed to citizenDataAccess. The list is read back with listForms
 * when the base list fragment hears the broadcast named by getBroadcastAction. Deleting is a
 * chain: the adapter's delete callback opens a confirmation dialog carrying the record ID and an
 * editable flag. The local broadcast receiver, registered only between onStart and onStop, gets
 * the choice and stores both values in fields. It then either deletes from the database at once or
 * sends a server delete whose asynchronous response does the local delete on success. The receiver
 * and the response share deletedFormID and isDeletedFormEditable, so a second confirmation before
 * the server answers replaces the values the response will use.
 */
package com.lanbedex.citizenframeworklib.forms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseDMListFragment;
import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.db.CitizenFormInstance;
import com.lanbedex.citizenframeworklib.data.db.CitizenFormInstanceDao;
import com.lanbedex.citizenframeworklib.data.db.SubmittedForm;
import com.lanbedex.citizenframeworklib.data.db.SubmittedFormDao;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.data.models.FormsLoader;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment;
import com.lanbedex.dm.framework.utils.AlertUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.CaptionView;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

public class FormsFragment extends BaseDMListFragment<FormAdapter, FormInstanceListRow> {
    /**
     * Request code that marks this fragment's delete dialog; the receiver ignores alert-choice
     * broadcasts carrying any other code.
     */
    private static final String FORM_DELETE_REQUEST_CODE = FormsFragment.class.getSimpleName() + "_delete";
    /**
     * Bundle key for the record's internal ID, written into the dialog extras in initAdapter and
     * read back in the receiver.
     */
    private static final String FORM_INSTANCE_ID = "formInstanceID";
    /**
     * Bundle key for whether the record is a CitizenFormInstance, which decides the table it is
     * read from and deleted in.
     */
    private static final String IS_DELETED_FORM_EDITABLE = "isDeletedFormEditable";
    public static final String INFORMATIONAL_KEY = "forms";
    @Inject
    protected CitizenDataAccess citizenDataAccess;
    @Inject
    CitizenSharedPreferences sharedPreferences;
    @Inject
    CitizenServerRequestUtil serverRequestUtil;
    @Inject
    AnalyticsTracker analyticsTracker;
    /**
     * Set by the receiver from the dialog extras (-1 when absent) and read by
     * inProgressFormDeleteResponse once the server confirms the delete.
     */
    private long deletedFormID;
    /**
     * Set alongside deletedFormID; true selects CitizenFormInstanceDao, false selects
     * SubmittedFormDao.
     */
    private boolean isDeletedFormEditable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CitizenInjectionWrapper injectionWrapper = CitizenInjectionWrapper.getInstance();
        // The @Inject fields stay null until this line runs, so nothing may use them before
        // onCreate.
        injectionWrapper.getCitizenApplication().citizenComponent.inject(this);
    }



    @Override
    public boolean isDataLoaded() {
        CitizenSharedPreferences sharedPreferences = new CitizenSharedPreferences(getContext());
        return sharedPreferences.isFormsLoaded(getType());
    }

    /**
     * The type string drives every lookup here; initAdapter accepts only "FORM", "APPLICATION" and
     * "REPORT" and throws for anything else.
     */
    protected String getType() {
        return "FORM";
    }

    @Override
    public void loadDataFromServer(boolean isForced) {
        // A forced load is passed no progress bar, so only non-forced loads show progress.
        ProgressBar progressBar = isForced ? null : getProgressBar();
        citizenDataAccess.loadForms(getType(), isForced, progressBar);
    }

    @Override
    public List<FormInstanceListRow> getDataListToDisplay() {
        return citizenDataAccess.listForms(getType());
    }

    @Override
    public FormAdapter initAdapter() {
        // The lambda is the per-record delete callback; it only opens the confirmation dialog, and
        // the actual delete waits for the broadcast choice.
        return new FormAdapter(requireActivity(), showFormDateTime(), analyticsTracker, record -> {

            Bundle bundle = new Bundle();
            bundle.putLong(FORM_INSTANCE_ID, record.getInternalID());
            // CitizenFormInstance rows are later read from CitizenFormInstanceDao and every other
            // row from SubmittedFormDao, so this flag picks the table.
            boolean isRecordEditable = record instanceof CitizenFormInstance;
            bundle.putBoolean(IS_DELETED_FORM_EDITABLE, isRecordEditable);
            String title;
            String body;
            // Chooses type-specific dialog strings; an unknown type throws here, before any dialog
            // is shown.
            switch (getType()) {
                case "FORM": {
                    title = getString(R.string.form_delete_alert_title);
                    body = getString(R.string.form_delete_alert_body);
                    break;
                }
                case "APPLICATION": {
                    title = getString(R.string.application_delete_alert_title);
                    body = getString(R.string.application_delete_alert_body);
                    break;
                }
                case "REPORT": {
                    title = getString(R.string.report_delete_alert_title);
                    body = getString(R.string.report_delete_alert_body);
                    break;
                }
                default:
                    throw new RuntimeException("Invalid form type: " + getType());
            }

            // The bundle passed here comes back as the "alertExtras" extra of the choice
            // broadcast, which is how the receiver learns which record to delete.
            final AlertDialogFragment dialog = AlertDialogFragment.newInstance(FORM_DELETE_REQUEST_CODE,
                    title,
                    body,
                    getString(R.string.form_delete_alert_yes),
                    getString(R.string.form_delete_alert_no),
                    true,
                    bundle);
            dialog.show(getChildFragmentManager(), AlertDialogFragment.TAG);
        });

    }

    private final BroadcastReceiver formAlertChoiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every alert dialog's choice arrives on the same action, so the request code is the
            // filter.
            if (FORM_DELETE_REQUEST_CODE.equals(intent.getStringExtra("alertRequestCode"))) {
                final boolean positiveSelected = intent.getBooleanExtra("positiveButton", false);
                // A negative choice, or a broadcast without the button extra, deletes nothing.
                if (positiveSelected) {

                    Bundle bundle = intent.getBundleExtra("alertExtras");

                    // Missing extras fall back to an empty bundle, so the ID becomes -1 and the
                    // record is looked up in SubmittedFormDao.
                    if (bundle == null) {
                        bundle = new Bundle();
                    }

                    deletedFormID = bundle.getLong(FORM_INSTANCE_ID, -1);
                    isDeletedFormEditable = bundle.getBoolean(IS_DELETED_FORM_EDITABLE, false);
                    final String formType = getType();

                    // One-element array so the anonymous Getter can hand a value back; it stays
                    // null when the record is not a CitizenFormInstance.
                    final String[] analyticsFormType = {null};
                    FormInstanceListRow form = Transaction.get(new Transaction.Getter<FormInstanceListRow>() {
                        @Nullable
                        @Override
                        public FormInstanceListRow get() throws Exception {
                            FormInstanceListRow formInstanceListRow;
                            if (isDeletedFormEditable) {
                                formInstanceListRow = CitizenFormInstanceDao.getInstance().read(deletedFormID);
                                analyticsFormType[0] = CitizenFormInstanceActivity.getAnalyticsFormType(((CitizenFormInstance) formInstanceListRow).getCaseFormType());
                            } else {
                                formInstanceListRow = SubmittedFormDao.getInstance().read(deletedFormID);
                            }
                            return formInstanceListRow;
                        }
                    });

                    // The event is tracked before any delete is attempted, so it is sent even when
                    // the device is offline or the server delete fails.
                    trackFormDeleted(analyticsTracker, analyticsFormType[0], formType);

                    // With no server ID, or when local forms are in use for this type, the record
                    // is removed from the database without any network call.
                    if (StringUtil.isNullOrEmpty(form.getSORID()) || CitizenFormInstanceActivity.useLocalForms(getType(), sharedPreferences)) {
                        deleteForm(deletedFormID, isDeletedFormEditable);
                    } else {
                        ConnectionUtil connectionUtil = ConnectionUtil.getInstance();
                        if (connectionUtil.isOnline()) {
                            String formSORID = null;
                            String reportSORID = null;
                            String applicationSORID = null;

                            // Exactly one of the three IDs is set, by type; any type other than
                            // APPLICATION or REPORT goes into formSORID.
                            if ("APPLICATION".equals(formType)) {
                                applicationSORID = form.getSORID();
                            } else if ("REPORT".equals(formType)) {
                                reportSORID = form.getSORID();
                            } else {
                                formSORID = form.getSORID();
                            }

                            JSONDeleteFormRequest request = new JSONDeleteFormRequest(formSORID,
                                    applicationSORID,
                                    reportSORID);

                            // init must come before the send because it binds
                            // inProgressFormDeleteResponse; in asynchronous mode the local delete
                            // happens only when that callback runs.
                            serverRequestUtil.init(requireContext(), inProgressFormDeleteResponse, null, HTTPExecutionMode.ASYNCHRONOUS);
                            serverRequestUtil.sendDeleteFormRequest(request, formType);
                        } else {
                            // Offline, the user is told and the record is kept.
                            new AlertUtil().showNotificationAlert(requireContext(), getString(R.string.delete_form_offline), getString(R.string.ok));
                        }
                    }
                }
            }
        }
    };

    /**
     * Completes a server-side delete: the local row is removed only after the server reports
     * success.
     */
    private final ServerResponse inProgressFormDeleteResponse = result -> {
        JSONObject json = result.getJsonResponse();

        // Success needs both the success flag and a non-null JSON body; success with no body does
        // nothing.
        if ((result.isSuccess()) && json != null) {
            deleteForm(deletedFormID, isDeletedFormEditable);
        } else if ((!result.isUserError()) && !StringUtil.isNullOrEmpty(result.getErrorMessage())) {
            String msg = result.getErrorMessage();
            new AlertUtil().showNotificationAlert(requireContext(), msg, getString(R.string.ok));
        }
    };

    /**
     * trackFormDeleted
     * tracks delete form event to analytics tracker
     * @param analyticsTracker - the tracker that is used to send the event
     * @param formType - the analytics type of the form deleted
     * @param currentTabType - the currently active tab (it can be FORM,APPLICATION,REPORT)
     * */
    public static void trackFormDeleted(AnalyticsTracker analyticsTracker, String formType, String currentTabType) {

        String typeAsLower;
        String type;

        // Maps the tab type to two labels; any value other than FORM or APPLICATION, including
        // null, becomes Report. Example: tab "APPLICATION" and formType "X" send
        // "Application_Deleted_All" with "lanbedex_applicationType" = "X", then
        // "Application_Deleted_X" with an empty bundle.
        if ("FORM".equals(currentTabType)) {
            type = "Form";
            typeAsLower = "form";
        } else if ("APPLICATION".equals(currentTabType)) {
            type = "Application";
            typeAsLower = "application";
        } else {
            type = "Report";
            typeAsLower = "report";
        }

        Bundle bundle = new Bundle();
        bundle.putString("lanbedex_" + typeAsLower + "Type", formType);
        analyticsTracker.trackEvent(type + "_Deleted_All", bundle);
        analyticsTracker.trackEvent(type + "_Deleted_" + formType, new Bundle());
    }

    /**
     * Reads and deletes the row in one transaction, then reloads the list so the row disappears
     * from the screen.
     */
    private void deleteForm(long formId, boolean editableForm) {
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws SQLException {
                if (editableForm) {
                    CitizenFormInstanceDao formInstanceDao = CitizenFormInstanceDao.getInstance();
                    CitizenFormInstance form = formInstanceDao.read(formId);
                    formInstanceDao.delete(form);
                } else {
                    SubmittedFormDao submittedFormDao = SubmittedFormDao.getInstance();
                    SubmittedForm form = submittedFormDao.read(formId);
                    submittedFormDao.delete(form);
                }
            }
        });
        // Runs after the transaction so the reloaded list no longer contains the deleted row.
        loadList();
    }

    @Override
    public String getBroadcastAction() {
        // The broadcast key depends on the type, so loads of other types do not refresh this list.
        return CitizenDataAccess.getFormsLoadedBroadcastKey(getType());
    }

    @Override
    public String getName() {
        return "forms";
    }

    @Override
    public String getFABContentDescription() {
        return getString(R.string.add_form);
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter("broadcastAlertChoice");
        // Registered only while started; a dialog choice broadcast while the fragment is stopped
        // is not received and nothing is deleted.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(formAlertChoiceReceiver, filter);
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop, mirroring the registration after super.onStart.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(formAlertChoiceReceiver);
        super.onStop();
    }

    @Override
    protected String getInformationalKey() {
        return INFORMATIONAL_KEY;
    }

    @Override
    public boolean isFabVisible() {
        final Context context = getContext();

        // The button is hidden for an invalid context, when forms need a connected account that is
        // not connected, or when no form definitions exist for this type.
        if (ViewUtil.isValidContext(context)) {
            CitizenSharedPreferences citizenSharedPreferences = new CitizenSharedPreferences(context);
            if (citizenSharedPreferences.isFormsRequireConnectedAccount() && !isAccountConnected()) {
                return false;
            }
            return hasFormDefinitions();
        } else {
            return false;
        }
    }

    public boolean hasFormDefinitions() {
        // The definitions check runs inside a Transaction.get, so its database read goes through
        // the same transaction helper as the other reads here.
        return Transaction.get(new Transaction.Getter<Boolean>() {
            @Nullable
            @Override
            public Boolean get() throws Exception {
                return FormsLoader.hasFormDefinitions(getType());
            }
        });
    }

    @Override
    protected int getFABIconResID() {
        return R.drawable.ic_add;
    }

    @Override
    protected void onFABClick(View v) {
        // Opens the type picker for this fragment's type with a title that subclasses can change
        // through getTypesScreenTitle.
        CitizenFormTypesActivity.launch(requireContext(), getType(), getTypesScreenTitle());
    }

    protected String getTypesScreenTitle() {
        return getString(R.string.activity_label_type_forms);
    }

    protected void updateEmptyState(CaptionView captionView) {

    }

    @Override
    public void onResume() {
        super.onResume();

        final String type = getType();

        // An online refresh takes priority. The data-load receiver is registered before loading so
        // the completion broadcast is caught, and each flag is cleared after use so the refresh
        // happens once.
        if (sharedPreferences.getForceFormsRefreshOnline(type)) {
            registerDataLoadReceiver();
            loadDataFromServer(true);
            sharedPreferences.setForceFormsRefreshOnline(type, false);
        } else if (sharedPreferences.isFormsLoaded(type) && sharedPreferences.getForceFormsRefresh(type)) {
            loadList();
            sharedPreferences.setForceFormsRefresh(type, false);
        }
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.forms_empty_body);
    }

    @Override
    protected ContentType getContentType() {
        return ContentType.LIST;
    }

    @Override
    protected String getScreenID() {
        return "FORMS";
    }

    /**
     * Passed to FormAdapter in initAdapter; this class never shows the date and time.
     */
    protected boolean showFormDateTime() {
        return false;
    }

    @Override
    protected boolean requiresConnectedAccount() {
        CitizenSharedPreferences citizenSharedPreferences = new CitizenSharedPreferences(requireContext());
        return citizenSharedPreferences.isFormsRequireConnectedAccount();
    }
}
