/*
 * Backs a form-filling screen: it tracks UI state such as index-field presence, repeat-group
 * choice and per-group progress, runs form callouts, and requests server-generated PDFs of a form.
 * loadCalloutData evaluates an XPath callout expression against the current form and hands the
 * resulting CalloutData to formCalloutLoader. The loader's callback is gated by
 * awaitingCallOutResult; it writes returned properties into the JavaRosa property manager and the
 * external data instance on an IO thread, then posts the result. cancelLoadCallout clears that
 * gate so a late result is dropped. downloadPDF builds a generation request inside a database
 * transaction and sends it asynchronously; its handler decodes, encrypts and caches the PDF, then
 * signals success or failure.
 */
package com.lanbedex.dm.framework.ui.viewmodels;

import android.app.Application;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.db.FormType;
import com.lanbedex.dm.framework.db.FormTypeVersion;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.forms.callouts.CalloutData;
import com.lanbedex.dm.framework.forms.callouts.CalloutOperation;
import com.lanbedex.dm.framework.forms.callouts.CalloutResult;
import com.lanbedex.dm.framework.forms.callouts.FormCalloutCallback;
import com.lanbedex.dm.framework.forms.callouts.FormCalloutLoader;
import com.lanbedex.dm.framework.forms.callouts.FormsCalloutFunctionHandler;
import com.lanbedex.dm.framework.json.JSONPDFFormGenerationRequest;
import com.lanbedex.dm.framework.models.PDFResponse;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.CipherUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.SingleLiveEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import org.apache.commons.io.IOUtils;
import org.javarosa.core.model.FormIndex;
import org.javarosa.core.model.condition.EvaluationContext;
import org.javarosa.core.model.instance.FormInstance;
import org.javarosa.core.services.IPropertyManager;
import org.javarosa.core.services.PropertyManager;
import org.javarosa.form.api.FormEntryPrompt;
import org.javarosa.xpath.expr.XPathFuncExpr;
import org.json.JSONException;
import org.json.JSONObject;
import org.raltalor.collect.android.application.Collect;
import org.raltalor.collect.android.logic.FormController;

public class FormInstanceViewModel extends BaseViewModel {
    /**
     * Response keys: PDF holds the Base64-encoded document and FILE_NAME the suggested name, as
     * read by savePDFToFile.
     */
    private static final String PDF = "pdf";
    private static final String FILE_NAME = "fileName";

    @Inject
    BaseServerRequestUtil serverRequestUtil;
    @Inject
    BaseFileCacheUtil fileCacheUtil;

    private final MutableLiveData<Boolean> hasIndexFields = new MutableLiveData<>();
    private final MutableLiveData<Void> formIndexed = new MutableLiveData<>();
    private final MutableLiveData<Boolean> operationInProgress = new MutableLiveData<>();

    private final SingleLiveEvent<CalloutResult> callOutResultEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> calloutErrorEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<List<String>> updateTriggersEvent = new SingleLiveEvent<>();

    private final SingleLiveEvent<PDFResponse> downloadPDFSuccessEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> downloadPDFErrorEvent = new SingleLiveEvent<>();

    /**
     * Last repeat-group choice as (label, isEditGroup); null means no choice is stored (see
     * isSelected).
     */
    private Pair<String, Boolean> createRepeatGroupValue = null;
    /**
     * Last reported completion percentage per group, kept until overwritten for the view model's
     * lifetime.
     */
    private final Map<FormIndex, Integer> groupProgress = new HashMap<>();
    /**
     * True only while a callout started by loadCalloutData is outstanding; onComplete discards
     * results while it is false.
     */
    private boolean awaitingCallOutResult = false;

    private CalloutOperation calloutOperation;
    private final FormCalloutLoader formCalloutLoader = new FormCalloutLoader(new FormCalloutCallback() {
        @Override
        public void onComplete(CalloutResult calloutResult) {
            // Drops results that arrive after cancelLoadCallout or when no callout was started.
            // The flag and operation are reset before the background work, so a second delivery is
            // ignored.
            if (awaitingCallOutResult) {
                awaitingCallOutResult = false;
                calloutOperation = null;

                // Update the form properties off the UI thread, then publish the result
                DMExecutors.ioThread(() -> {
                    IPropertyManager propertyManager = PropertyManager.__();
                    final JSONObject returnData = calloutResult.getData();
                    // Only the nested properties object feeds the property manager; the whole
                    // returnData is still copied into external data below.
                    final JSONObject properties = returnData.optJSONObject("properties");

                    if (properties != null) {
                        List<String> updatedProperties = new ArrayList<>();
                        Iterator<String> propertyKeysIt = properties.keys();
                        // Captured before the loop consumes the iterator, so the triggers event
                        // fires whenever properties had any key, even if none changed.
                        boolean hasPropertyKeys = propertyKeysIt.hasNext();

                        while (propertyKeysIt.hasNext()) {
                            String next = propertyKeysIt.next();
                            String singularProperty = propertyManager.getSingularProperty(next);
                            Object value = properties.opt(next);
                            // Values are compared as strings. For example, a numeric 5 becomes "5"
                            // and is written, and its key reported, only if the current property
                            // differs.
                            String stringValue = value == null ? "" : value.toString();

                            if (!Objects.equals(singularProperty, stringValue)) {
                                propertyManager.setProperty(next, stringValue);
                                updatedProperties.add(next);
                            }
                        }

                        // If every key already matches, an empty list is posted; an empty
                        // properties object posts nothing.
                        if (hasPropertyKeys) {
                            updateTriggersEvent.postValue(updatedProperties);
                        }
                    }

                    // Update the external data instance with our new data.
                    Iterator<String> dataKeysIt = returnData.keys();
                    // Every top-level key, including properties itself, overwrites the same key in
                    // the shared external data object.
                    JSONObject externalData = Collect.getInstance().getExternalDataManager().getExternalData();

                    try {
                        while (dataKeysIt.hasNext()) {
                            String next = dataKeysIt.next();
                            externalData.put(next, returnData.opt(next));
                        }
                    } catch (JSONException e) {
                        LogUtil.error(getClass().getSimpleName(), e);
                    }

                    // Uses postValue because this runs on the IO thread; observers receive the
                    // result after both updates are done.
                    callOutResultEvent.postValue(calloutResult);
                });
            }
        }

        @Override
        public void onError(String s) {
            // Posts the error whatever awaitingCallOutResult holds, and leaves the flag and
            // calloutOperation unchanged.
            calloutErrorEvent.postValue(s);
        }
    });

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;

        public Factory(@NonNull Application application) {
            this.application = application;
        }

        @SuppressWarnings({"unchecked"})
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Ignores modelClass and always builds a FormInstanceViewModel; the private
            // constructor's injection call fills serverRequestUtil and fileCacheUtil.
            return (T) new FormInstanceViewModel(application);
        }
    }

    private FormInstanceViewModel(@NonNull Application application) {
        super(application);
        InjectionWrapper.getInstance().getLanbedexComponent().inject(this);
        // Gives observers an initial false before any setHasIndexFields call.
        hasIndexFields.setValue(false);
    }

    public void setHasIndexFields(boolean hasIndexFields) {
        // postValue lets callers report from any thread; the value reaches observers on the main
        // thread later.
        this.hasIndexFields.postValue(hasIndexFields);
    }

    public void setCreateRepeatGroupValue(String label, boolean isEditGroup) {
        createRepeatGroupValue = Pair.create(label, isEditGroup);
    }

    public LiveData<Boolean> getHasIndexFieldsEvent() {
        return hasIndexFields;
    }

    public LiveData<Boolean> getOperationInProgressEvent() {
        return operationInProgress;
    }

    /**
     * Three-way answer: null when no choice is stored or the label differs, otherwise the stored
     * isEditGroup flag. For example, after setCreateRepeatGroupValue("Visit", true),
     * isSelected("Visit") is true and isSelected("Other") is null.
     */
    public Boolean isSelected(String label) {
        if (createRepeatGroupValue == null) {
            return null;
        }

        return label.equals(createRepeatGroupValue.first) ? createRepeatGroupValue.second : null;
    }

    public void clearRepeatValue() {
        createRepeatGroupValue = null;
    }

    public void updateGroupProgress(FormIndex formIndex, int percentage) {
        groupProgress.put(formIndex, percentage);
    }

    /**
     * Null for a group never reported through updateGroupProgress.
     */
    public Integer getPercentForGroup(FormIndex formIndex) {
        return groupProgress.get(formIndex);
    }

    public void setFormIndexed() {
        // A Void signal: the posted null carries no data, only the notification.
        formIndexed.postValue(null);
    }

    public LiveData<Void> getFormIndexedEvent() {
        return formIndexed;
    }

    public LiveData<CalloutResult> getCallOutResultEvent() {
        return callOutResultEvent;
    }

    public LiveData<List<String>> getUpdateTriggersEvent() {
        return updateTriggersEvent;
    }

    public LiveData<String> getCalloutErrorEvent() {
        return calloutErrorEvent;
    }

    public LiveData<PDFResponse> getDownloadPDFSuccessEvent() {
        return downloadPDFSuccessEvent;
    }

    public LiveData<String> getDownloadPDFErrorEvent() {
        return downloadPDFErrorEvent;
    }

    public void loadCalloutData(XPathFuncExpr xpathFuncExpr, String serviceName, int id, String fieldName, String recordType, String query, String queryServiceName, FormEntryPrompt formEntryPrompt) {
        // Instantiate a new evaluation context for the prompt's reference
        FormInstance formInstance = Collect.getInstance().getFormController().getFormDef().getInstance();
        EvaluationContext ec = new EvaluationContext(formInstance);
        // The child context is scoped to the prompt's reference, so relative paths in the
        // expression resolve against the current question. The added callout handler lets the call
        // evaluate to CalloutData.
        ec = new EvaluationContext(ec, formEntryPrompt.getIndex().getReference());
        ec.addFunctionHandler(new FormsCalloutFunctionHandler());

        Object res = xpathFuncExpr.eval(ec);

        // Any other result starts nothing and leaves awaitingCallOutResult untouched.
        if (res instanceof CalloutData) {
            CalloutData calloutData = (CalloutData) res;
            // Set before load, so a result delivered while load runs is still accepted.
            awaitingCallOutResult = true;
            calloutOperation = formCalloutLoader.load(getContext(), calloutData, recordType, query, serviceName, id, fieldName, queryServiceName);
        }
    }

    public void cancelLoadCallout() {
        // Clearing the flag is enough for onComplete to discard a late result; the running
        // operation is also flagged cancelled and then forgotten.
        awaitingCallOutResult = false;

        if (calloutOperation != null) {
            calloutOperation.setCancelled(true);
            calloutOperation = null;
        }
    }

    public void downloadPDF(com.lanbedex.dm.framework.db.FormInstance form, FormController formController,
                            String referenceNumber, String relatedID,
                            boolean isCompleted, boolean openOnDownload,
                            String fileDescriptor) {
        // The form's type and version are resolved inside Transaction.get, which returns the built
        // request to this method.
        JSONPDFFormGenerationRequest request = Transaction.get(new Transaction.Getter<JSONPDFFormGenerationRequest>() {
            @Override
            public JSONPDFFormGenerationRequest get() throws Exception {
                String formData;
                FormTypeVersion formTypeVersion = form.getFormTypeVersion();
                FormType formType = formTypeVersion.getFormType();
                JSONPDFFormGenerationRequest formRequest = new JSONPDFFormGenerationRequest();

                formRequest.setComplete(isCompleted);

                String formDataDir = form.getFormDataDir();
                // A completed form sends its stored data; an open one serialises the controller's
                // current filled-in XML, so answers not yet saved still appear in the PDF.
                formData = isCompleted ? form.getFormData() : IOUtils.toString(formController.getFilledInFormXml().getPayloadStream());

                formRequest.setFormData(formData);
                formRequest.setFormDataDir(formDataDir);
                formRequest.setFormTypeName(formType.getName());
                formRequest.setFormTypeVersionNumber(formTypeVersion.getFormTypeVersionNumber());
                formRequest.setReference(referenceNumber);
                formRequest.setRelatedID(relatedID);

                return formRequest;
            }
        });

        ServerResponse pdfResponseHandler = response -> {
            JSONObject jsonResponse = response.getJsonResponse();

            // A missing JSON body or a missing pdf key takes the error path.
            if (jsonResponse != null && jsonResponse.has(PDF)) {
                String downloadPath = savePDFToFile(jsonResponse);

                if (downloadPath == null) {
                    // TODO - Handle Error
                    return;
                }

                // Progress is cleared before the success event is posted, so observers see it off
                // when they handle the event.
                operationInProgress.postValue(false);
                downloadPDFSuccessEvent.postValue(new PDFResponse(downloadPath, openOnDownload, fileDescriptor));
            } else {
                LogUtil.error(getClass().getSimpleName(), "A PDF document was not returned from the server.");
                // The error path clears operationInProgress before reporting the error.
                operationInProgress.postValue(false);
                downloadPDFErrorEvent.postValue(null);
            }
        };

        // init is called first so that the handler passed here is in place when createPDFForm
        // sends the request.
        serverRequestUtil.init(getContext(), pdfResponseHandler, null, HTTPExecutionMode.ASYNCHRONOUS);
        // Raised before the request is sent, so the handler's later false always follows it.
        operationInProgress.postValue(true);
        serverRequestUtil.createPDFForm(request);
    }

    private String savePDFToFile(JSONObject jsonResponse) {
        // optString would give an empty string for an absent key, but this method runs only after
        // has(PDF) succeeded.
        byte[] bytes = Base64.decode(jsonResponse.optString(PDF), Base64.DEFAULT);
        // getName keeps only the last path segment; for example, "reports/case 12.pdf" becomes
        // "case 12.pdf". A name reduced to empty, "." or ".." falls back to downloaded.pdf.
        String filename = jsonResponse.has(FILE_NAME) ? new File(jsonResponse.optString(FILE_NAME)).getName() : "downloaded.pdf";
        if (filename.isEmpty() || filename.equals(".") || filename.equals("..")) {
            filename = "downloaded.pdf";
        }
        // The cached file holds encrypted bytes, not the raw PDF.
        byte[] data = CipherUtil.getInstance().encryptBytes(bytes, getContext());

        // Returns null with nothing written; the caller then returns without posting any event.
        if (fileCacheUtil == null) {
            return null;
        }

        fileCacheUtil.saveInternalFile(null, filename, data, true);

        // Returns the bare file name, which PDFResponse carries as the download path.
        return filename;
    }
}
