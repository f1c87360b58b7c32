package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.widget.ProgressBar;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.applications.JSONSubmittedForm;
import com.lanbedex.citizenframeworklib.applications.JSONWithdrawRequest;
import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.db.CitizenFormInstance;
import com.lanbedex.citizenframeworklib.data.db.CitizenFormInstanceDao;
import com.lanbedex.citizenframeworklib.data.db.SubmittedForm;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.citizenframeworklib.forms.CitizenFormInstanceActivity;
import com.lanbedex.citizenframeworklib.forms.JSONInProgressForm;
import com.lanbedex.dm.framework.db.CaseFormType;
import com.lanbedex.dm.framework.db.CaseFormTypeCategory;
import com.lanbedex.dm.framework.db.CaseFormTypeCategoryDao;
import com.lanbedex.dm.framework.db.CaseFormTypeDao;
import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.db.FormInstance;
import com.lanbedex.dm.framework.db.FormInstanceDao;
import com.lanbedex.dm.framework.db.FormType;
import com.lanbedex.dm.framework.db.FormTypeVersion;
import com.lanbedex.dm.framework.db.FormTypeVersionDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.json.FormLoader;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class for retrieving forms and applications from the server and persisting them in the database.
 */
public class FormsLoader {

    private static final String INFORMATIONAL_MESSAGE = "informationalText";
    @Inject CitizenDataAccess citizenDataAccess;
    @Inject BaseFileCacheUtil fileCacheUtil;
    @Inject CitizenSharedPreferences sharedPreferences;
    @Inject CitizenServerRequestUtil serverRequestUtil;

    /**
     * Each listener tags the parsed response with the type it was requested for. The same type
     * string is used for saving, for the loaded flag and for the broadcast key.
     */
    private final ServerResponse formsServerResponse = result -> parseSubmittedFormsServerResponse(result.getJsonResponse(), "FORM");
    private final ServerResponse applicationsServerResponse = result -> parseSubmittedFormsServerResponse(result.getJsonResponse(), "APPLICATION");
    private final ServerResponse reportsServerResponse = result -> parseSubmittedFormsServerResponse(result.getJsonResponse(), "REPORT");

    private final Context context;
    private final ProgressBar progressBar;

    /**
     * @param context the context in which the class is used, e.g. an Activity
     * @param progressBar the ProgressBar that should be shown while the server-request is running
     */
    public FormsLoader(Context context, ProgressBar progressBar) {
        this.context = context;
        this.progressBar = progressBar;

        // The @Inject fields stay null until this call, so nothing may use them before the
        // constructor finishes.
        CitizenInjectionWrapper.getInstance().getCitizenComponent().inject(this);
    }

    /**
     * Check in the database whether there is any active CaseFormType for specified form type.
     *
     * @param formType filter to apply
     * @return true if any CaseFormType exists for specified form type.
     * @throws SQLException on database access error
     */
    public static boolean hasFormDefinitions(String formType) throws SQLException {
        final List<CaseFormType> formDefs = new ArrayList<>();
        iterateCaseFormTypes(false, caseFormType -> {
            formDefs.add(caseFormType);
            // Returning true stops the scan at the first match, so one matching definition is
            // enough to answer the check.
            return true; // stop iterating
        }, formType);

        return formDefs.size() > 0;
    }

    /**
     * List all active CaseFormTypes for specified form type.
     *
     * @param formType filter to apply
     * @return a list of CaseFormTypes
     * @throws SQLException on database access error
     */
    public static List<CaseFormType> listValidCaseFormTypes(String formType) throws SQLException {
        final List<CaseFormType> formDefs = new ArrayList<>();
        iterateCaseFormTypes(false, caseFormType -> {
            formDefs.add(caseFormType);
            return false; // iterate through all forms
        }, formType);

        return formDefs;
    }

    /**
     * List all CaseFormTypes (including inactive ones) for specified form type.
     *
     * @param formType filter to apply
     * @return a list of CaseFormTypes
     * @throws SQLException on database access error
     */
    public static List<CaseFormType> listCaseFormTypes(String formType) throws SQLException {
        final List<CaseFormType> formDefs = new ArrayList<>();
        iterateCaseFormTypes(true, caseFormType -> {
            formDefs.add(caseFormType);
            return false; // iterate through all forms
        }, formType);

        return formDefs;
    }

    /**
     * Retrieve all CaseFormTypes from the database and perform an action described by the specified listener
     * (e.g. add them to a list or check if a form definition exists).
     * The requested set of CaseFormTypes depends on whether inactive CaseFormTypes are included, and on the
     * filter for formType.
     *
     * @param includeInactiveOrDeleted set to true if inactive CaseFormTypes should be considered
     * @param formDefinitionListener the actions to perform on each CaseFormType
     * @param formType filter to apply
     * @throws SQLException on database access error
     */
    private static void iterateCaseFormTypes(boolean includeInactiveOrDeleted, FormDefinitionListener formDefinitionListener,
                                             String formType) throws SQLException {

        // iterate over all Form Type Categories
        for (CaseFormTypeCategory caseFormTypeCategory : CaseFormTypeCategoryDao.getInstance().readAll()) {
            // Inactive categories are skipped whole unless inactive entries are requested, even
            // when some of their form types are active.
            if (!caseFormTypeCategory.isActive() && !includeInactiveOrDeleted) {
                continue;
            }

            // Get all Case Form Types configured
            final List<CaseFormType> caseFormTypes = caseFormTypeCategory.getCaseFormTypes(null, includeInactiveOrDeleted);

            for (CaseFormType caseFormType : caseFormTypes) {
                if (!caseFormType.isActive() && !includeInactiveOrDeleted) {
                    continue;
                }

                // A CaseFormType with a null type matches every formType filter. Only a non-null
                // type that differs from the filter is skipped.
                if (caseFormType.getType() != null && !caseFormType.getType().equals(formType)) {
                    continue;
                }

                // The listener's return value decides early exit. A true return ends both loops at
                // once.
                if (formDefinitionListener.onFormDefinitionRead(caseFormType)) {
                    // stop iterating, if the implementation returns true
                    return;
                }
            }
        }
    }

    /**
     * @param status the key to retrieve the status locale name
     * @param type the type of the form, e.g. "APPLICATION", "FORM" or "REPORT"
     * @param codeLookups {@link CodeLookupCollection}
     * @return The locale status for the status, or empty if not found
     */
    public static String getLocalisedStatus(String status, String type, CodeLookupCollection codeLookups) {
        CodeLookupEntry lookupEntry;
        if ("APPLICATION".equals(type)) {
            lookupEntry = codeLookups.get("DMApplicationStatus", status, true);
            return lookupEntry != null ? lookupEntry.getValue() : "";
        }
        if ("FORM".equals(type)) {
            lookupEntry = codeLookups.get("DMFormStatus", status, true);
            return lookupEntry != null ? lookupEntry.getValue() : "";
        }
        // Reports use the two-argument lookup, while applications and forms pass true as a third
        // argument.
        lookupEntry = codeLookups.get("DMReportStatus", status);
        return lookupEntry != null ? lookupEntry.getValue() : "";
    }

    /**
     * Remove all forms for specified type that are older than specified number of days
     *
     * @param type                    the type of the form to clear
     * @param clearFormsOlderThanDays threshold in days
     * @throws SQLException on database access failure
     */
    public static void clearExpiredForms(String type, int clearFormsOlderThanDays) throws SQLException {
        // A threshold of zero or less turns expiry off, so no form is deleted.
        if (clearFormsOlderThanDays <= 0) {
            return;
        }
        Date now = new Date();
        CitizenFormInstanceDao citizenFormInstanceDao = CitizenFormInstanceDao.getInstance();
        for (CitizenFormInstance citizenFormInstance : citizenFormInstanceDao.listAll(type)) {
            // Deletes when the calendar-day difference reaches the threshold. With a threshold of
            // 7, a form created 7 calendar days ago is removed.
            if (DateUtil.getCalendarDayDiff(citizenFormInstance.getCreatedDateTime(), now) >= clearFormsOlderThanDays) {
                citizenFormInstanceDao.delete(citizenFormInstance);
            }
        }
    }

    /**
     * Request forms from the server and persist these forms in the database
     */
    void loadForms() {
        new CitizenServerRequestUtil(context, formsServerResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS).sendFormsRequest();
    }

    /**
     * Request applications from the server and persist them in the database
     */
    void loadSubmittedApplications() {
        new CitizenServerRequestUtil(context, applicationsServerResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS).sendListCSEApplicationsRequest();
    }

    /**
     * Request reports from the server and persist them in the database
     */
    void loadSubmittedReports() {
        new CitizenServerRequestUtil(context, reportsServerResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS).sendListReportsRequest();
    }

    /**
     * Persist the forms received from the server in the database
     *
     * @param responseJSON contains the forms to save
     * @param type         the form type
     */
    private void parseSubmittedFormsServerResponse(final JSONObject responseJSON, final String type) {
        // Parsing and database writes run on the IO executor, off the thread that delivered the
        // response.
        DMExecutors.ioThread(() -> {
            boolean success = responseJSON != null;

            if (success) {
                // Retrieve informational text and persist in SharedPreferences
                String infoText = responseJSON.optString(INFORMATIONAL_MESSAGE);
                // The informational text is saved even if the "data" parsing below fails.
                new CitizenSharedPreferences(context).setInformationalFor("forms", infoText);

                // Without a "data" key nothing is saved or cleaned up, yet the type is still
                // marked loaded and the broadcast reports success.
                if (responseJSON.has("data")) {
                    ParsedForms forms;
                    try {
                        forms = parseJSONForSubmittedForms(responseJSON, type);
                        citizenDataAccess.saveSubmittedForms(forms.submittedForms, type);
                        citizenDataAccess.saveForms(type, forms.citizenFormInstances, true);
                    } catch (JSONException e) {
                        LogUtil.error(getClass().getSimpleName(), e);
                        citizenDataAccess.saveForms(type, new ArrayList<>(), false);
                        return;
                    }
                }
                // Set only after a non-null response was handled without a JSON error.
                sharedPreferences.setFormsLoaded(type, true);
            } else {
                citizenDataAccess.saveForms(type, new ArrayList<>(), false);
            }
            // The broadcast reports success as "response was not null". It runs on every path
            // except a JSON failure.
            citizenDataAccess.sendBroadcast(CitizenDataAccess.getFormsLoadedBroadcastKey(type), success);
        });
    }

    /**
     * Holds both parsed lists so they can be saved after parsing is complete.
     */
    private static class ParsedForms {
        private final List<SubmittedForm> submittedForms;
        private final List<CitizenFormInstance> citizenFormInstances;

        private ParsedForms(List<SubmittedForm> submittedForms, List<CitizenFormInstance> citizenFormInstances) {
            this.submittedForms = submittedForms;
            this.citizenFormInstances = citizenFormInstances;
        }
    }

    /**
     * Make submitted forms and in-progress form instances from the JSON data
     *
     * @param responseJSON the JSON form data
     * @param type         the form type
     * @return the parsed forms
     * @throws JSONException on JSON parse error
     */
    @SuppressWarnings("CodeBlock2Expr")
    private ParsedForms parseJSONForSubmittedForms(JSONObject responseJSON, final String type) throws JSONException {
        final List<SubmittedForm> submittedForms = new ArrayList<>();
        final List<CitizenFormInstance> citizenFormInstances = new ArrayList<>();
        JSONArray jsonArray = responseJSON.optJSONArray("data");

        // Collects the server IDs of in-progress forms. Stored forms whose IDs are absent are then
        // removed by cleanupForms.
        final List<String> formIDs = new ArrayList<>();

        if (jsonArray != null) {
            final Gson gson = new Gson();

            for (int arrIdx = 0; arrIdx < jsonArray.length(); arrIdx++) {
                // optJSONObject returns null for a non-object element, and toString on it would
                // then throw.
                JSONObject thisObj = jsonArray.optJSONObject(arrIdx);
                final String jsonStr = thisObj.toString();

                // Entries with "formData" are in-progress form instances. All other entries are
                // submitted forms.
                if (thisObj.has("formData")) {
                    // parse / save citizenFormInstances
                    Transaction.run(new Transaction.Work() {
                        @Override
                        public void work() throws Exception {
                            JSONInProgressForm jsonInProgressForm = gson.fromJson(jsonStr, JSONInProgressForm.class);
                            String sorID = jsonInProgressForm.getSorID();
                            // The ID is recorded even when the local copy is kept, so cleanup
                            // below does not delete a form the server still has.
                            formIDs.add(sorID);
                            CitizenFormInstance currentForm = citizenDataAccess.readInProgressForm(sorID);

                            if (shouldUseNewForm(currentForm, jsonInProgressForm)) {
                                CitizenFormInstance newForm = parseCitizenFormInstance(jsonInProgressForm, currentForm, type);
                                if (newForm != null) {
                                    citizenFormInstances.add(newForm);
                                }
                            }
                        }
                    });
                } else {
                    // parse / save submittedForms
                    SubmittedForm submittedForm = gson.fromJson(jsonStr, JSONSubmittedForm.class).toSubmittedForm(type);
                    // custom data
                    JSONArray jsonCustomDataArray = thisObj.optJSONArray("customData");
                    if (jsonCustomDataArray != null) {
                        submittedForm.setCustomData(jsonCustomDataArray.toString());
                    }
                    submittedForms.add(submittedForm);
                    if (thisObj.has("programs")) {
                        // Programs are saved right away in the database. The submitted form itself
                        // is saved later by the caller.
                        ProgramsLoader.savePrograms(thisObj, submittedForm.getSubmittedID(), "application", citizenDataAccess);
                    }
                }
            }
        }

        // delete forms no longer on the server
        if (!CitizenFormInstanceActivity.useLocalForms(type, sharedPreferences)) {
            citizenDataAccess.cleanupForms(formIDs, type);
        }

        return new ParsedForms(submittedForms, citizenFormInstances);
    }

    /**
     * Build a {@link CitizenFormInstance} from a {@link JSONInProgressForm} and
     * a previously saved form
     *
     * @param inputForm form to parse
     * @param previousForm form to delete, can be null
     * @param type the type of the form
     * @return the new {@link CitizenFormInstance}, or null if the form name has no stored definition
     * @throws SQLException on SQL error during database operation
     */
    private CitizenFormInstance parseCitizenFormInstance(JSONInProgressForm inputForm, final CitizenFormInstance previousForm, String type) throws SQLException {
        CaseFormType caseFormType = CaseFormTypeDao.getInstance().readAtMostOneByName(inputForm.getFormName());
        if (caseFormType == null) {
            return null;
        }
        // The old row is deleted before the new one is built, so only one copy is stored for each
        // server ID.
        if (previousForm != null) { // delete previous form
            CitizenFormInstanceDao.getInstance().delete(previousForm);
        }

        CitizenFormInstance result = new CitizenFormInstance();
        result.setSORCaseFormInstanceID(inputForm.getSorID());
        result.setCanDelete(inputForm.getCanDelete());
        result.setLastFormIndex(inputForm.getFormIndex());
        result.setCaseFormType(caseFormType);
        String dateCreated = inputForm.getDateCreated();
        String createdDateTime = inputForm.getCreatedDateTime();
        Date date;
        // dateCreated, an ISO date, wins over createdDateTime, a UTC date-time. If neither is
        // present the created date stays null.
        if (!StringUtil.isNullOrEmpty(dateCreated)) {
            date = DateUtil.parseISODateString(dateCreated);
        } else if (!StringUtil.isNullOrEmpty(createdDateTime)) {
            date = DateUtil.parseUTCDateTimeString(createdDateTime);
        } else {
            date = null;
        }
        result.setCreatedDateTime(date);
        result.setEditable(true);
        String status = inputForm.getStatus();
        result.setStatus(status);
        CodeLookupCollection codeLookups = CodeLookupCollection.getInstance();
        // The localised status is set only for a non-empty status code.
        if (!StringUtil.isNullOrEmpty(status)) {
            result.setLocalisedStatus(getLocalisedStatus(status, type, codeLookups));
        }
        result.setSavedVersionNumber(inputForm.getSavedVersionNumber());
        result.setUsername(sharedPreferences.getCurrentAuthName());
        result.setType(type);
        // caseFormType comes from the form name and was checked for null above.
        result.setLocalisedFormType(caseFormType.getLocaleName());
        FormType formType = caseFormType.getFormType();
        // Exactly one version must exist for the form type and version number.
        FormTypeVersion formVersion = FormTypeVersionDao.getInstance().readExactlyOneByFormTypeAndVersionNumber(formType, inputForm.getFormVersionNumber());

        FormInstance formInstance = new FormInstance();
        formInstance.setFormData(inputForm.getFormData());
        formInstance.setFormTypeVersion(formVersion);
        formInstance.setSummary(inputForm.getSummary());
        // The FormInstance is inserted first so the form binaries below can be saved against it.
        FormInstanceDao.getInstance().insert(formInstance);
        result.setFormInstance(formInstance);

        FormLoader.saveFormBinaries(fileCacheUtil, inputForm.getBinaries(), formInstance);
        return result;
    }

    /**
     * @param curForm current form that was saved in the DB
     * @param inProgressForm newly received from server
     * @return true, if newForm should be persisted in the database
     */
    private boolean shouldUseNewForm(CitizenFormInstance curForm, JSONInProgressForm inProgressForm) {
        if (curForm == null) {
            return true; // use newForm when first received
        }
        // use received form unless the saved form is at least as new and has local changes
        return !(curForm.getSavedVersionNumber() >= inProgressForm.getSavedVersionNumber()
                && curForm.hasLocalChanges());
    }

    /**
     * Request to withdraw an application<br>
     * Server Response calls will be provided through {@link FormWithdrawCallback}
     *
     * @param submittedId application's submitted id
     * @param programData application's program, can be null
     * @param callback for server response
     */
    public void withdrawApplication(String submittedId, ProgramData programData, FormWithdrawCallback callback) {
        // When offline, failure is reported at once with the generic message and no request is
        // sent.
        if (ConnectionUtil.getInstance().isOnline()) {
            CitizenServerRequestUtil requestUtil = serverRequestUtil.newCitizenServerRequestUtilInstance();
            String programID = programData != null ? programData.getProgramID() : null;
            // The response handler moves to the IO thread, so the callback is called from that
            // thread.
            requestUtil.init(context, result -> DMExecutors.ioThread(() -> {
                if (result != null && result.isSuccess()) {
                    // Assumes a successful response has an "application" object. If it is missing,
                    // applicationJson is null and the next line throws.
                    JSONObject applicationJson = result.getJsonResponse().optJSONObject("application");
                    String json = applicationJson.toString();
                    SubmittedForm submittedForm = new Gson().fromJson(json, JSONSubmittedForm.class).toSubmittedForm("APPLICATION");
                    if (applicationJson.has("programs")) {
                        try {
                            ProgramsLoader.savePrograms(applicationJson, submittedForm.getSubmittedID(), "application", citizenDataAccess);
                        } catch (JSONException e) {
                            LogUtil.error(getClass().getSimpleName(), e);
                        }
                    }
                    // custom data
                    JSONArray jsonCustomDataArray = applicationJson.optJSONArray("customData");
                    if (jsonCustomDataArray != null) {
                        submittedForm.setCustomData(jsonCustomDataArray.toString());
                    }
                    citizenDataAccess.saveSubmittedForm(submittedForm);
                    // Both refresh flags are set so the next load fetches the updated application
                    // and list from the server.
                    sharedPreferences.setForceApplicationDetailsRefresh(true);
                    sharedPreferences.setForceFormsRefresh("APPLICATION", true);

                    callback.onWithdrawSuccess();
                } else {
                    String resultMessage = result == null ? null : result.getErrorMessage();
                    // The server's error message is used when present. Otherwise the generic
                    // withdraw message is shown.
                    String errorMessage = StringUtil.isNullOrEmpty(resultMessage) ? context.getString(R.string.application_withdraw_error) : resultMessage;
                    callback.onWithdrawFailure(errorMessage);
                }
            }), null, HTTPExecutionMode.ASYNCHRONOUS);

            JSONWithdrawRequest jsonWithdrawRequest = new JSONWithdrawRequest(submittedId, programID);
            requestUtil.sendWithdrawProgramRequest(jsonWithdrawRequest);
        } else {
            callback.onWithdrawFailure(context.getString(R.string.application_withdraw_error));
        }
    }

    public interface FormWithdrawCallback {
        void onWithdrawSuccess();
        void onWithdrawFailure(String error);
    }

    /**
     * Used by iterateCaseFormTypes to collect or stop at matching CaseFormTypes.
     */
    private interface FormDefinitionListener {
        /**
         * This method will be called for each CaseFormType residing in the database that passes the filter
         *
         * @param formDef the CaseFormType
         * @return if true, stop iterating over the form definitions. If false, continue iterating.
         */
        boolean onFormDefinitionRead(CaseFormType formDef);
    }
}
