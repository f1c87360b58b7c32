/*
 * Starts a new case form when a view is tapped. onClick shows the progress bar, reads the form
 * type's latest version inside a Transaction, and hands it to createCaseForm. createCaseForm runs
 * on an IO thread: it inserts a FormInstance, builds a CitizenFormInstance whose status depends on
 * its type, and copies the form's defaults folder beside the new instance file. Back on the main
 * thread it either shows an offline toast, or inserts the citizen row, logs analytics and opens
 * CitizenFormInstanceActivity. The @Inject fields are filled in the constructor, so they are set
 * before any click reaches them.
 */
package com.lanbedex.citizenframeworklib.forms;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.db.CitizenFormInstance;
import com.lanbedex.citizenframeworklib.data.db.CitizenFormInstanceDao;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.db.CaseFormType;
import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.db.FormInstance;
import com.lanbedex.dm.framework.db.FormInstanceDao;
import com.lanbedex.dm.framework.db.FormType;
import com.lanbedex.dm.framework.db.FormTypeVersion;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.forms.util.FormFileFactory;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Date;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;
import org.javarosa.core.model.FormIndex;
import org.raltalor.collect.android.logic.FormController;

public class CitizenNewFormClickListener implements View.OnClickListener {

    /**
     * Supplies the in-progress status codes, the current username and the two save-offline flags
     * read in createCaseForm.
     */
    @Inject
    CitizenSharedPreferences sharedPreferences;
    @Inject
    BaseServerRequestUtil serverRequestUtil;
    /**
     * Passed to FormFileFactory.getInstanceFile to locate the cache file of the new instance,
     * whose parent folder receives the copied defaults.
     */
    @Inject
    BaseFileCacheUtil fileCacheUtil;
    @Inject
    AnalyticsTracker analyticsTracker;

    /**
     * Not final because it may be null at construction and then taken from the tapped view in
     * onClick. It is used for the offline toast and for launching the form screen.
     */
    private Activity activity;
    private final CaseFormType caseFormType;
    private final ProgressBar progressBar;
    /**
     * Passed unchanged to CitizenFormInstanceActivity.launchActivity when the new form is opened.
     */
    private final String caseID;

    public CitizenNewFormClickListener(Activity activity,
                                       CaseFormType caseFormType,
                                       ProgressBar progressBar,
                                       String caseID) {
        this.activity = activity;
        this.caseFormType = caseFormType;
        this.progressBar = progressBar;
        this.caseID = caseID;

        // Must run here and not later: createCaseForm reads sharedPreferences, fileCacheUtil and
        // analyticsTracker, and they would still be null without this injection.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
    }

    @Override
    public void onClick(View widget) {
        // The Activity is taken from the tapped view only when none was given and the view's
        // context really is an Activity; otherwise activity stays null.
        if (activity == null && widget != null) {
            Context widgetContext = widget.getContext();
            if (widgetContext instanceof Activity) {
                activity = (Activity) widgetContext;
            }
        }
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        // This lookup runs on the calling thread, before any IO work starts, and the result is
        // captured by the background task.
        FormTypeVersion newestFormTypeVersion = getLatestFormTypeVersion();
        // Null form data is passed through to setFormData and to getInstanceFile, so the instance
        // starts without supplied data.
        createCaseForm(newestFormTypeVersion, null);
    }

    /**
     * The chain caseFormType → form type → latest version is read inside Transaction.get rather
     * than directly.
     */
    private FormTypeVersion getLatestFormTypeVersion() {
        return Transaction.get(new Transaction.Getter<FormTypeVersion>() {
            @Override
            public FormTypeVersion get() throws Exception {
                return caseFormType.getFormType().getLatestFormTypeVersion();
            }
        });
    }

    private void createCaseForm(FormTypeVersion formTypeVersion, String formData) {
        // Created before switching threads so the IO task can post its UI work (progress bar,
        // toast, launch) back to the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        // All database and file work below shares a single Transaction.run on the IO thread, so
        // the two inserts and the folder copy happen inside the same unit of work.
        DMExecutors.ioThread(() -> {
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws SQLException {
                    FormInstance formInstance = new FormInstance();
                    formInstance.setFormData(formData, true);
                    formInstance.setFormTypeVersion(formTypeVersion);
                    // Inserted before the citizen row is built, because that row links to this
                    // FormInstance and getInstanceFile receives it later.
                    FormInstanceDao.getInstance().insert(formInstance);

                    CitizenFormInstance citizenFormInstance = new CitizenFormInstance();
                    citizenFormInstance.setFormInstance(formInstance);
                    citizenFormInstance.setCanDelete(true);
                    citizenFormInstance.setCaseFormType(caseFormType);
                    citizenFormInstance.setType(caseFormType.getType());
                    citizenFormInstance.setEditable(true);
                    citizenFormInstance.setCreatedDateTime(new Date());
                    // For forms that resume from the last saved point, the stored index starts at
                    // the beginning of the form.
                    if (caseFormType.isResumeFromLastSaved()) {
                        citizenFormInstance.setLastFormIndex(
                                FormController.serializeFormIndex(FormIndex.createBeginningOfFormIndex()));
                    }
                    // The status code and its lookup table are chosen by type. For example, type
                    // "FORM" takes the in-progress form code and looks it up in "DMFormStatus".
                    // Any type other than APPLICATION or FORM is treated as a report and uses the
                    // two-argument lookup. If no entry is found, localisedStatus stays empty.
                    String status = "";
                    String localisedStatus = "";
                    String analyticsFormKey, analyticsFormName;
                    CodeLookupCollection codeLookupCollection = CodeLookupCollection.getInstance();
                    if ("APPLICATION".equals(citizenFormInstance.getType())) {
                        status = sharedPreferences.getInProgressAppCode();
                        CodeLookupEntry appStatus = codeLookupCollection.get("DMApplicationStatus", status, true);
                        if (appStatus != null) {
                            localisedStatus = appStatus.getValue();
                        }
                        analyticsFormKey = "application";
                        analyticsFormName = "Application";
                    } else if ("FORM".equals(citizenFormInstance.getType())) {
                        status = sharedPreferences.getInProgressFormCode();
                        CodeLookupEntry formStatus = codeLookupCollection.get("DMFormStatus", status, true);
                        if (formStatus != null) {
                            localisedStatus = formStatus.getValue();
                        }
                        analyticsFormKey = "form";
                        analyticsFormName = "Form";
                    } else {
                        status = sharedPreferences.getInProgressReportCode();
                        CodeLookupEntry reportStatus = codeLookupCollection.get("DMReportStatus", status);
                        if (reportStatus != null) {
                            localisedStatus = reportStatus.getValue();
                        }
                        analyticsFormKey = "report";
                        analyticsFormName = "Report";
                    }

                    citizenFormInstance.setStatus(status);
                    citizenFormInstance.setLocalisedStatus(localisedStatus);
                    citizenFormInstance.setUsername(sharedPreferences.getCurrentAuthName());
                    FormType formType = citizenFormInstance.getCaseFormType().getFormType();
                    // The defaults folder is found from the latest version's path of the form
                    // type, not from the formTypeVersion passed into this method.
                    String latestFormTypePath = formType.getLatestFormTypeVersion().getFormTypePath();
                    File formInForm = FormFileFactory.getFormDefaultsDir(new File(latestFormTypePath));
                    String formIncludedPath = formInForm.getPath();
                    File formIncludedFolder = new File(formIncludedPath);
                    File cacheFile = FormFileFactory.getInstanceFile(formInstance, fileCacheUtil, formData);
                    // Copy the form's defaults next to the new instance file
                    if (formIncludedFolder.exists()) {
                        // A copy failure is logged and rethrown unchecked, so it leaves work()
                        // before the citizen row is inserted and no UI is posted for this click.
                        try {
                            File instanceCacheFolder = cacheFile.getParentFile();
                            File newFormInFormFolder = new File(instanceCacheFolder, "defaults");
                            // The target folder is named "defaults" and sits in the same folder as
                            // the instance cache file.
                            newFormInFormFolder.mkdirs();
                            FileUtils.copyDirectory(formIncludedFolder, newFormInFormFolder);
                        } catch (IOException e) {
                            LogUtil.error(getClass().getSimpleName(), "Failed to copy defaults directory.", e);
                            throw new RuntimeException(e);
                        }
                    }
                    citizenFormInstance.setLocalisedFormType(formType.getLocaleName());
                    // Only APPLICATION uses the application flag; FORM and report types both use
                    // the forms flag.
                    boolean canSaveAppsAndFormsOffline = "APPLICATION".equals(citizenFormInstance.getType()) ?
                            sharedPreferences.getSaveInProgressApplicationsOnDevice() :
                            sharedPreferences.getSaveInProgressFormsOnDevice();
                    // Offline without permission to save on the device, only a toast is shown: the
                    // citizen row is not inserted, and the progress bar is hidden.
                    if (!ConnectionUtil.getInstance().isOnline() && !canSaveAppsAndFormsOffline) {
                        handler.post(() -> {
                            if (progressBar != null)
                                progressBar.setVisibility(View.GONE);
                            Toast.makeText(activity, R.string.create_form_offline,
                                    Toast.LENGTH_LONG).show();
                        });
                    } else {
                        // Only this branch inserts the citizen row. The FormInstance above has
                        // already been inserted in both branches.
                        CitizenFormInstanceDao.getInstance().insert(citizenFormInstance);

                        handler.post(() -> {
                            if (progressBar != null)
                                progressBar.setVisibility(View.GONE);
                            Bundle bundle = new Bundle();
                            // This runs on the main thread inside the posted block, so the
                            // analytics form type is read there in its own Transaction.get.
                            String analyticsFormType = Transaction.get(new Transaction.Getter<String>() {
                                @Override
                                public String get() throws Exception {
                                    return CitizenFormInstanceActivity.getAnalyticsFormType(caseFormType);
                                }
                            });
                            // Example: an application gives the bundle key "lanbedex_applicationType"
                            // and events "Application_Created_All" and "Application_Created_" plus
                            // the form type.
                            bundle.putString("lanbedex_" + analyticsFormKey + "Type", analyticsFormType);
                            analyticsTracker.trackEvent(analyticsFormName + "_Created_All", bundle);
                            analyticsTracker.trackEvent(analyticsFormName + "_Created_" + analyticsFormType, new Bundle());
                            // Passes true and the caseID. The resume path in FormAdapter passes
                            // false and null instead.
                            CitizenFormInstanceActivity
                                    .launchActivity(activity,
                                            citizenFormInstance,
                                            true,
                                            caseFormType.getLoadingMessage(),
                                            caseID);
                        });
                    }
                }
            });
        });
    }
}
