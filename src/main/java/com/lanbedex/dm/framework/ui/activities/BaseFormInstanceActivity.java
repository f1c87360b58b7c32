/*
 * Base activity for editing one form instance of type FORM_TYPE. Subclasses supply the view model,
 * the form details, the identifiers and the upload handler name. onCreate links the view model's
 * LiveData to the UI: a progress bar, an error dialog, and, once a submit completes, removal of
 * the instance's pending create and modify upload requests followed by onFormCompleted.
 * syncRequest marks the instance's upload requests as ready and starts uploading only when the
 * device is online and manual upload is off. isDetailsValid checks the fields of the edit screen
 * before completion. The camera hooks keep a gallery image ID across a capture.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.UploadRequestDao;
import com.lanbedex.dm.framework.forms.callouts.CallOutErrorHandler;
import com.lanbedex.dm.framework.interfaces.OptionsMenuContainer;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment;
import com.lanbedex.dm.framework.ui.fragments.FormInstanceFragment;
import com.lanbedex.dm.framework.ui.viewmodels.BaseFormInstanceDetailsViewModel;
import com.lanbedex.dm.framework.ui.viewmodels.XFormInstance;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.Uploader;
import com.lanbedex.dm.framework.utils.CameraUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;
import org.raltalor.collect.android.utilities.CameraContainer;
import org.raltalor.collect.android.utilities.MediaUtils;

public abstract class BaseFormInstanceActivity<FORM_TYPE extends XFormInstance> extends BaseActivity implements CameraContainer, CallOutErrorHandler, OptionsMenuContainer {
    private static final String NEW_LINE = "\n";
    protected static final String REQUEST_ID = "requestID";
    private static final String PREVIOUS_IMAGE_ID = "previousImageID";
    protected static final String PREPOPULATED_EXTERNAL_DATA = "prepopulatedExternalData";

    protected BaseFormInstanceDetailsViewModel<FORM_TYPE> viewModel;

    /**
     * NO_ID means no upload request is tied to this activity, and deleteRequest then does nothing.
     */
    protected long requestID = Uploader.NO_ID;
    /**
     * -1 means no image ID is recorded. It is saved in onSaveInstanceState and restored in
     * onCreate, so a capture can survive the activity being recreated.
     */
    private volatile int previousImageID = -1;

    @Inject
    AnalyticsTracker analyticsTracker;

    @Override
    protected void onCreate(final Bundle onSaveInstanceState) {
        super.onCreate(onSaveInstanceState);

        // The bundle is non-null only when the activity is being recreated.
        if (onSaveInstanceState != null) {
            previousImageID = onSaveInstanceState.getInt(PREVIOUS_IMAGE_ID, -1);
        }

        // The view model must exist before the observers below are attached. Until then,
        // blockBackButton returns false.
        viewModel = createViewModel();

        ProgressBar progressBar = findViewById(R.id.activity_form_instance_progress);

        viewModel.getCompleteInProgress().observe(this, inProcess -> {
            if (inProcess) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        });
        viewModel.getErrorEvent().observe(this, message -> {
            AlertDialogFragment dialog = AlertDialogFragment.newInstance("ignore", null, message, getString(R.string.ok), null, true, new Bundle());
            dialog.show(getSupportFragmentManager(), null);
        });
        // Any emission triggers this, whatever its value. The work runs on the IO thread, so
        // onFormCompleted is also called on that background thread, after the transaction.
        viewModel.getSubmitComplete().observe(this, complete -> {
            DMExecutors.ioThread(() -> {
                Transaction.run(new Transaction.Work() {
                    @Override
                    public void work() throws Exception {
                        removeFormUploadRequests();
                    }
                });
                onFormCompleted();
            });
        });
    }

    abstract BaseFormInstanceDetailsViewModel<FORM_TYPE> createViewModel();

    /**
     * isNew comes from setIsNew, and sendCreateAnalytics does nothing unless overridden.
     */
    protected void syncRequest() {
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                if (isNew) {
                    sendCreateAnalytics();
                }

                Uploader.markRequestsSafeToUpload(getInstanceInternalID(), getUploadHandlerName());

                // Uploading starts only if the device is online and manual upload is off.
                // Otherwise the requests stay marked and are processed later.
                boolean needToStartUpload = ConnectionUtil.getInstance().isOnline() &&
                        !sharedPreferences.isManualUpload();
                if (needToStartUpload) {
                    Uploader.processUploadRequests();
                }
            }
        });
    }

    protected void deleteRequest() throws SQLException {
        if (requestID != Uploader.NO_ID) {
            UploadRequestDao instance = UploadRequestDao.getInstance();
            // The request is read by ID, and the resulting row is what gets deleted.
            instance.delete((UploadRequest) instance.read(requestID));
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Both values are put into the bundle before the superclass saves its own state.
        outState.putLong(REQUEST_ID, requestID);
        outState.putInt(PREVIOUS_IMAGE_ID, previousImageID);
        super.onSaveInstanceState(outState);
    }

    protected void removeFormUploadRequests() throws SQLException {
        // Only created and modified requests are removed. Requests for other actions on this
        // instance are left in place.
        List<UploadAction> actions = Arrays.asList(UploadAction.OBJECT_CREATED, UploadAction.OBJECT_MODIFIED);
        Uploader.removeRequests(actions, getInstanceInternalID(), getUploadHandlerName());
    }

    public void onCompleteClick() {
        getFormFragment().saveDataToDB(
                true,
                true,
                true
        );
    }

    public void onQuestionsClick() {
        getFormFragment().onQuestionsClick();
    }

    public void onPDFClick() {
        // The event name is the prefix joined with the form name, for example "pdf_" and "Survey"
        // give "pdf_Survey". It is tracked only when the fragment reports success.
        boolean success = getFormFragment().onPDFClick(getReference(), getSORID());
        if (success) {
            String name = Transaction.get(new Transaction.Getter<String>() {
                @Override
                public String get() throws Exception {
                    return getFormName();
                }
            });
            analyticsTracker.trackEvent(getAnalyticsCreatePDFEvent() + name, new Bundle());
        }
    }

    abstract protected void showDetailsScreen(final boolean detailsWithErrors);

    protected FormInstanceFragment getFormFragment() {
        return (FormInstanceFragment) getSupportFragmentManager().findFragmentById(R.id.activity_form_instance_content);
    }

    /**
     * Returns true when no edit screen name is given or no screen data exists. Cross-field checks
     * run only when every mandatory field is filled. On failure a dialog is shown and false is
     * returned at once, without waiting for the dialog.
     */
    protected boolean isDetailsValid(final Context activity) throws SQLException {
        HashMap<String, String> details = getFormDetails();
        List<String> errorMessages = new ArrayList<>();
        String screenName = getFormTypeEditScreenName();
        if (screenName == null) {
            return true;
        }

        DynamicScreenData screenData = DynamicScreenLoader.readIfExists(screenName);
        if (screenData == null) {
            return true;
        }
        for (FormField field : screenData.getFields()) {
            String value = details.get(field.getFieldID());
            // For note fields, a value of "[]" (an empty list) counts as empty, so a mandatory
            // note with no entries fails the check.
            if (field.getFieldType().equals("noteAbout") || field.getFieldType().equals("noteWith")) {
                if (value != null && value.equals("[]")) {
                    value = null;
                }
            }
            if (field.isMandatory() && StringUtil.isNullOrEmpty(value)) {
                errorMessages.add(getString(R.string.assessment_details_error_item, field.getLabel()));
            }
        }
        if (errorMessages.isEmpty()) {
            List<String> complexErrorMessages = validateCrossFieldErrors(activity, screenData);
            if (!complexErrorMessages.isEmpty()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                StringBuilder message = new StringBuilder();
                for (String errorMessage : complexErrorMessages) {
                    message.append(errorMessage);
                    message.append(NEW_LINE);
                }
                builder.setMessage(message);
                builder.setPositiveButton(getCompleteErrorOKTextResID(),
                        (dialogInterface, i) -> showDetailsScreen(true));
                builder.show();
                return false;
            } else {
                return true;
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Message layout: the header, a blank line, then one error per line. Two errors give
            // "header\n\nerr1\nerr2".
            StringBuilder message = new StringBuilder(activity.getString(getCompleteErrorTextResID()));
            message.append(NEW_LINE);
            for (String errorMessage : errorMessages) {
                message.append(NEW_LINE).append(errorMessage);
            }
            builder.setMessage(message);
            // Pressing OK reopens the details screen in its error state.
            builder.setPositiveButton(getCompleteErrorOKTextResID(),
                    (dialogInterface, i) -> showDetailsScreen(true));
            builder.show();
            return false;
        }
    }


    /**
     * Builds the form into a throwaway LinearLayout that is never shown, only to run the screen's
     * validations against the current details and clients.
     */
    private List<String> validateCrossFieldErrors(final Context activity, final DynamicScreenData screenData) throws SQLException {
        FormGenerator generator = new FormGenerator();
        LinearLayout layout = new LinearLayout(activity);
        HashMap<String, String> data = getFormDetails();
        List<Client> availableClients = listClients();
        generator.generateForm("form", screenData.getFields(), data, layout, activity, null, screenData.getValidations(), availableClients, null);
        return generator.listValidationErrors(false);
    }

    protected abstract int getCompleteErrorTextResID();

    protected abstract String getFormTypeEditScreenName() throws SQLException;

    protected abstract int getCompleteErrorOKTextResID();

    protected abstract void onFormCompleted();

    protected abstract HashMap<String, String> getFormDetails();

    protected abstract List<Client> listClients() throws SQLException;

    protected abstract String getFormName() throws SQLException;

    protected abstract long getInstanceInternalID();

    protected abstract String getReference();

    protected abstract String getSORID();

    protected abstract String getAnalyticsCreatePDFEvent();

    protected abstract String getUploadHandlerName();

    @Override
    public void onPreCameraCapture() {
        // Records the newest gallery image ID before the camera opens.
        previousImageID = MediaUtils.getLastImageId(this);
    }

    @Override
    public void onPostCameraCapture(boolean success) {
        // With a recorded ID and a successful capture, that ID is passed to
        // CameraUtil.removeGalleryImage. The ID is cleared whatever the outcome.
        if (success && previousImageID != -1) {
            CameraUtil.removeGalleryImage(previousImageID, this);
        }
        previousImageID = -1;
    }

    /**
     * These are fixed English messages that subclasses may override.
     */
    public String getCreateErrorMessage() {
        return "This XForm instance could not be created.";
    }

    public String getCopyErrorMessage() {
        return "This XForm instance could not be copied.";
    }

    public String getLoadErrorMessage() {
        return "This XForm instance could not be loaded.";
    }

    public abstract void discardInstance();

    /**
     * false until setIsNew is called. syncRequest reads it.
     */
    private boolean isNew;

    protected void setIsNew(final boolean isNew) {
        this.isNew = isNew;
    }

    protected void sendCreateAnalytics() {
    }

    public void updateIndexIcon(final boolean display) {
        // The flag is kept so isIndexVisible still reports it after the menu is rebuilt. With the
        // default getIndexMenuItem returning null, only the flag changes.
        indexVisible = display;
        MenuItem item = getIndexMenuItem();
        if (item != null) {
            item.setVisible(display);
        }
    }

    protected MenuItem getIndexMenuItem() {
        return null;
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The fragment is told the screen is closing before the back press, and only if it
                // is attached.
                FormInstanceFragment fragment = getFormFragment();
                if (fragment != null) {
                    fragment.onScreenClose();
                }
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void callSynchronousComplete(final FORM_TYPE formInstance) {
        // The result arrives through the submitComplete observer set up in onCreate, not as a
        // return value.
        viewModel.submitForm(formInstance);

    }

    private boolean indexVisible;

    public boolean isIndexVisible() {
        return indexVisible;
    }

    @Override
    protected void onServerErrorDismissed(final String functionName) {
        // Only the "formCallOut" tag used by onCallOutError steps the fragment back to its
        // previous view. Other tags are ignored here.
        if (functionName.equals("formCallOut")) {
            FormInstanceFragment fragment = getFormFragment();
            if (fragment != null) {
                fragment.showPreviousView();
            }
        }
    }

    /**
     * Returns null when the extra is absent or is not valid JSON.
     */
    protected JSONObject getPrepopulatedExternalData() {
        String preopulatedData = getIntent().getStringExtra(PREPOPULATED_EXTERNAL_DATA);
        if (preopulatedData == null) {
            return null;
        }
        try {
            return new JSONObject(preopulatedData);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void onCallOutError(final String errorMessage) {
        showServerErrorMessage(errorMessage, "formCallOut");
    }

    protected void setMenuItemEnabled(final MenuItem menuItem, final boolean enabled) {
        if (menuItem != null) {
            menuItem.setEnabled(enabled);
        }
    }

    protected boolean blockBackButton() {
        // true only while the completion flag holds exactly true. A missing view model or an unset
        // value allows the back action.
        return viewModel != null &&
                viewModel.getCompleteInProgress().getValue() != null &&
                viewModel.getCompleteInProgress().getValue();
    }
}
