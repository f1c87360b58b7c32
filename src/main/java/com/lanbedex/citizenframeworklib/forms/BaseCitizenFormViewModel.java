/*
 * Loads, saves, deletes and downloads documents for citizen forms, and reports each outcome to the
 * UI as events. preLoad works on an IO thread and asks the server to pre-populate the form when
 * its type requires it; the response fills the pre-populated fields and fires onPreloadEvent or
 * onPreloadErrorEvent. onFormLoaded may then insert a new form on the server before firing
 * onPostLoadComplete. downloadDocument and documentDownloadResponse share submittedID and
 * downloadInProgress. deleteForm chooses a local or a remote delete from the save-on-device
 * setting and the form's SORID.
 */
package com.lanbedex.citizenframeworklib.forms;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.applications.FormDocumentFile;
import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.db.CitizenFormInstance;
import com.lanbedex.citizenframeworklib.data.db.CitizenFormInstanceDao;
import com.lanbedex.citizenframeworklib.data.db.SubmittedForm;
import com.lanbedex.citizenframeworklib.data.db.SubmittedFormDao;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.data.AlertData;
import com.lanbedex.dm.framework.db.CaseFormType;
import com.lanbedex.dm.framework.db.FormInstance;
import com.lanbedex.dm.framework.db.FormType;
import com.lanbedex.dm.framework.db.FormTypeVersion;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.json.JSONPrePopulateFormRequest;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.ui.viewmodels.BaseViewModel;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.CipherUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.SingleLiveEvent;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.io.File;
import java.sql.SQLException;
import java.util.Date;

import javax.inject.Inject;

import org.javarosa.core.model.FormIndex;
import org.javarosa.core.services.PropertyManager;
import org.json.JSONObject;
import org.raltalor.collect.android.application.Collect;
import org.raltalor.collect.android.logic.FormController;

public abstract class BaseCitizenFormViewModel extends BaseViewModel {

	@Inject
	CitizenServerRequestUtil serverRequestUtil;
	@Inject
	BaseFileCacheUtil fileCacheUtil;
	@Inject
	CitizenSharedPreferences sharedPreferences;
	@Inject
	CitizenDataAccess citizenDataAccess;

	/**
	 * These three fields are set only by a successful pre-populate response with a body. They stay
	 * null when the form type needs no pre-population.
	 */
	private JSONObject prePopulatedExternalData;
	private String prePopulatedFormInstance;
	private JSONObject prePopulatedProperties;
	/**
	 * Blocks a second download request while one is running; a null value counts as false. It is
	 * set true on the main thread and reset once the response is handled.
	 */
	protected final MutableLiveData<Boolean> downloadInProgress = new MutableLiveData<>();

	/**
	 * JSON key of the Base64 document payload in a download response.
	 */
	private static final String BINARY_DATA = "binaryData";

	/**
	 * SORID of the document being downloaded. downloadDocument writes it, and
	 * documentDownloadResponse uses it to find the SubmittedForm row and then clears it.
	 */
	private String submittedID;
	private CitizenFormInstance citizenFormInstance;
	/**
	 * preLoad sets this and onFormLoaded reads it, so preLoad has to run first. Its inverse is
	 * sent as the resumeForm flag.
	 */
	private boolean isNewForm;
	/**
	 * One-shot outcome events; the getters below expose them only as read-only LiveData.
	 */
	private final SingleLiveEvent<Boolean> onPreloadEvent = new SingleLiveEvent<>();
	private final SingleLiveEvent<Void> onPostLoadComplete = new SingleLiveEvent<>();
	private final SingleLiveEvent<Void> onFormDeleted = new SingleLiveEvent<>();
	private final SingleLiveEvent<AlertData> onPreloadErrorEvent = new SingleLiveEvent<>();
	private final SingleLiveEvent<AlertData> onErrorEvent = new SingleLiveEvent<>();
	private final SingleLiveEvent<FormDocumentFile> onDocumentDownloadedEvent = new SingleLiveEvent<>();

	public BaseCitizenFormViewModel(Application application) {
		super(application);
	}

	public JSONObject getPrePopulatedExternalData() {
		return prePopulatedExternalData;
	}

	public String getPrePopulatedFormInstance() {
		return prePopulatedFormInstance;
	}

	public JSONObject getPrePopulatedProperties() {
		return prePopulatedProperties;
	}

	/**
	 * Uses setValue, so callers must be on the main thread.
	 */
	protected void showError(String errorMessage){
		AlertData errorData = new AlertData(errorMessage,null);

		onErrorEvent.setValue(errorData);
	}

	/**
	 * A document that was already downloaded is shown straight from the stored row. Otherwise a
	 * request starts only if no download is in progress.
	 */
	public void downloadDocument(SubmittedForm form) {
		if(form.isFileDownloaded()){
			showDocument(form);
		}else{
			Boolean downloadInProgressBool = downloadInProgress.getValue();
			if(downloadInProgressBool==null || !downloadInProgressBool){
				downloadInProgress.setValue(true);
				// The shared serverRequestUtil is rebound to documentDownloadResponse before
				// sending, so this request's reply goes to that handler.
				serverRequestUtil.init(getContext(),documentDownloadResponse,null, HTTPExecutionMode.ASYNCHRONOUS);
				// Stored before sending because the response handler looks up the row by this ID.
				submittedID = form.getSubmittedID();
				// Each of FORM, REPORT and APPLICATION calls its own endpoint method; any other
				// type sends no request.
				switch (form.getType()){
					case "FORM":
						serverRequestUtil.sendGetFormDocumentRequest(submittedID);break;
					case "REPORT":
						serverRequestUtil.sendGetReportDocumentRequest(submittedID);break;
					case "APPLICATION":
						serverRequestUtil.sendGetApplicationDocumentRequest(submittedID);break;
				}
			}
		}
	}

	private void showDocument(SubmittedForm form) {
		FormDocumentFile file = new FormDocumentFile(form.getFileName(),form.getFileExtension(),form.getFileTitle());
		onDocumentDownloadedEvent.setValue(file);
	}

	/**
	 * The database reads and the connectivity check run on an IO thread. Results come back through
	 * onPreloadEvent, onPreloadErrorEvent or the pre-populate response handler.
	 */
	public void preLoad(Context context, CitizenFormInstance citizenFormInstance, boolean isNewForm) {
		this.citizenFormInstance = citizenFormInstance;
		this.isNewForm=isNewForm;
		DMExecutors.ioThread(() -> {
			// Each database read is wrapped in Transaction.get and runs on the IO thread.
			CaseFormType citizenFormType = Transaction.get(new Transaction.Getter<CaseFormType>() {
				@Override
				public CaseFormType get() throws Exception {
					return citizenFormInstance.getCaseFormType();
				}
			});

			FormTypeVersion latestFormTypeVersion = Transaction.get(new Transaction.Getter<FormTypeVersion>() {
				@Override
				public FormTypeVersion get() throws Exception {
					return citizenFormType.getFormType().getLatestFormTypeVersion();
				}
			});
			// Server data is needed when the type pre-populates or fetches data on resume.
			// Otherwise onPreloadEvent fires at once with true.
			if(citizenFormType.isPrePopulate() || citizenFormType.isGetDataOnResume()){
				if(ConnectionUtil.getInstance().isOnline()){
					JSONPrePopulateFormRequest request = Transaction.get(new Transaction.Getter<JSONPrePopulateFormRequest>() {
						@Override
						public JSONPrePopulateFormRequest get() throws Exception {
							JSONPrePopulateFormRequest prePopulateFormRequest = new JSONPrePopulateFormRequest();
							FormType formType = citizenFormType.getFormType();
							prePopulateFormRequest.setRelatedType("USER");
							prePopulateFormRequest.setFormDefinitionName(formType.getName());
							prePopulateFormRequest.setFormDefinitionVersionNumber(latestFormTypeVersion.getFormTypeVersionNumber());
							prePopulateFormRequest.setResumeForm(!isNewForm);
							// Example: an instance with SORID A1 sends formID A1 and its type. A
							// null or empty SORID leaves both unset.
							String instanceSORID = citizenFormInstance.getSORID();
							if(StringUtil.isNotNullOrEmpty(instanceSORID)){
								prePopulateFormRequest.setFormID(instanceSORID);
								prePopulateFormRequest.setFormType(citizenFormInstance.getType());
							}
							return prePopulateFormRequest;
						}
					});
					// A separate request util is bound to prePopulateFormServerResponse, so the
					// callback of the shared serverRequestUtil is left as it is.
					CitizenServerRequestUtil prePopulateFormServerRequestUtil = new CitizenServerRequestUtil(context,prePopulateFormServerResponse,null,HTTPExecutionMode.ASYNCHRONOUS);
					LogUtil.debug("FORM_LOADING","Sending prepopulate server call.");
					// Send the request from the UI thread
					(new Handler(Looper.getMainLooper())).post(() -> {
						prePopulateFormServerRequestUtil.prePopulateForm(request);
					});
				}else{
					String offlineErrorMessage = context.getString(R.string.pre_populate_form_offline_message);
					AlertData alertData = new AlertData(offlineErrorMessage,null);
					// postValue is used because this code runs off the main thread.
					onPreloadErrorEvent.postValue(alertData);
				}
			}else{
				onPreloadEvent.postValue(true);
			}
		});
	}

	/**
	 * Handles the pre-populate reply and turns it into either stored pre-populated data plus
	 * onPreloadEvent, or an alert on onPreloadErrorEvent.
	 */
	private final ServerResponse prePopulateFormServerResponse = serverResponse -> {
		LogUtil.debug("FORM_LOADING","Prepopulate response received.");
		JSONObject jsonResponse = serverResponse.getJsonResponse();
		String userMessage;
		// A failed response with no body or no userMessage gets a generic message. A successful
		// response with a null body counts as success with no pre-populated data.
		if(jsonResponse==null){
			userMessage = serverResponse.isSuccess() ? null : getContext().getString(R.string.form_prepopulate_error);
		}else{
			userMessage = jsonResponse.optString("userMessage");
			if(userMessage.isEmpty() && !serverResponse.isSuccess()){
				userMessage = getContext().getString(R.string.form_prepopulate_error);
			}
		}
		// A missing or empty userMessage on a successful call counts as success; any other text is
		// shown as the error.
		if(userMessage==null || userMessage.isEmpty()){
			LogUtil.debug("FORM_LOADING","Prepopulate call successful.");
			// A successful reply with a null body fires the preload event without touching the
			// stored fields.
			if(jsonResponse!=null){
				prePopulatedFormInstance = jsonResponse.optString("formData");
				prePopulatedExternalData = jsonResponse.optJSONObject("externalData");
				if(prePopulatedExternalData!=null){
					prePopulatedProperties = prePopulatedExternalData.optJSONObject("properties");
					// Example: externalData {"a":1,"properties":{"p":2}} leaves
					// prePopulatedExternalData as {"a":1} and prePopulatedProperties as {"p":2}.
					prePopulatedExternalData.remove("properties");
				}
			}
			onPreloadEvent.postCall();
		}else{
			LogUtil.debug("FORM_LOADING","Error message returned. ");
			String alertTitle = jsonResponse!=null ? jsonResponse.optString("alertTitle","") : "";
			AlertData alertData = new AlertData(userMessage,alertTitle,null);
			// setValue requires this callback to run on the main thread.
			onPreloadErrorEvent.setValue(alertData);
		}
	};

	/**
	 * Takes the form's serialized data once the form has loaded. The server insert happens only
	 * for a new form, and onPostLoadComplete fires when there is nothing to save or the save
	 * succeeds.
	 */
	public void onFormLoaded(CitizenFormInstance citizenFormInstance, String formData) {
		LogUtil.debug("FORM_LOADING","Form loaded successfully.");
		String formTypeName = citizenFormInstance.getType();
		boolean saveInProgressOnDevice;
		// Applications and other form types each read their own save-on-device setting.
		if("APPLICATION".equals(formTypeName)){
			saveInProgressOnDevice = sharedPreferences.getSaveInProgressApplicationsOnDevice();
		}else{
			saveInProgressOnDevice = sharedPreferences.getSaveInProgressFormsOnDevice();
		}
		// Only a new form whose type is not kept on the device is inserted on the server. Every
		// other case completes at once.
		if (isNewForm && !saveInProgressOnDevice){
			DMExecutors.ioThread(() -> {
				CaseFormType caseFormType = Transaction.get(new Transaction.Getter<CaseFormType>() {
					@Override
					public CaseFormType get() throws Exception {
						return citizenFormInstance.getCaseFormType();
					}
				});
				CitizenServerRequestUtil citizenServerRequestUtil = serverRequestUtil.newCitizenServerRequestUtilInstance();
				// On success, the version and server ID are applied, the form is persisted, and
				// then load completion fires. On failure, the server's message goes to
				// onPreloadErrorEvent.
				ServerResponse progressServerResponse = serverResponse -> {
					if(serverResponse.isSuccess()){
						onFormSaveResult(serverResponse.getJsonResponse(),citizenFormInstance,caseFormType);
						citizenDataAccess.updateInProgressForm(citizenFormInstance);
						onPostLoadComplete.postCall();
					} else {
						String errorMessage = serverResponse.getErrorMessage();
						AlertData alertData = new AlertData(errorMessage,null);
						onPreloadErrorEvent.postValue(alertData);
					}
				};

				citizenServerRequestUtil.init(getContext(),progressServerResponse,null,HTTPExecutionMode.ASYNCHRONOUS);
				FormInstance formInstance = Transaction.get(new Transaction.Getter<FormInstance>() {
					@Override
					public FormInstance get() throws Exception {
						return citizenFormInstance.getFormInstance();
					}
				});
				FormTypeVersion formTypeVersion = Transaction.get(new Transaction.Getter<FormTypeVersion>() {
					@Override
					public FormTypeVersion get() throws Exception {
						return formInstance.getFormTypeVersion();
					}
				});
				Date createdDate = citizenFormInstance.getCreatedDateTime();
				String createdDateISODate = DateUtil.getISODateString(createdDate);
				String createdDateTimeString = DateUtil.getUTCDateTimeString(createdDate);

				// Example: a FORM sends the ISO date and a null date-time, while a REPORT sends a
				// null date and the UTC date-time.
				boolean isNotReport = !"REPORT".equals(formTypeName);
				String formIndexSerialized = null;
				// The current position is read from the global Collect form controller only when
				// the type resumes from the last saved point.
				if(caseFormType.isResumeFromLastSaved()){
					FormIndex formIndex = Collect.getInstance().getFormController().getFormIndex();
					formIndexSerialized = FormController.serializeFormIndex(formIndex);
				}

				// The version sent is savedVersionNumber + 1, so 4 is sent when 3 is saved. On
				// success onFormSaveResult makes the same increment, so the local and sent numbers
				// match.
				JSONInProgressFormRequest jsonFormRequest = new JSONInProgressFormRequest(null,null,null,caseFormType.getName(),
						String.valueOf(formTypeVersion.getFormTypeVersionNumber()),isNotReport ? createdDateISODate : null,isNotReport ? null : createdDateTimeString,formData,formInstance.getSummary(),
						String.valueOf(citizenFormInstance.getSavedVersionNumber()+1),formIndexSerialized);
				String formInstanceFormDataDir = Transaction.get(new Transaction.Getter<String>() {
					@Override
					public String get() throws Exception {
						return formInstance.getFormDataDir();
					}
				});
				citizenServerRequestUtil.sendInsertFormRequest(jsonFormRequest,formTypeName,formInstanceFormDataDir);
			});
		} else {
			onPostLoadComplete.postCall();
		}
	}

	/**
	 * Increments the saved version, clears the local-changes flag, and records the server ID from
	 * the response. The ID key follows caseFormType's type: applicationID, reportID or
	 * selfServiceFormID. A missing or empty ID leaves the SORID as it was.
	 */
	public void onFormSaveResult(JSONObject formServerResponse, CitizenFormInstance citizenFormInstance, CaseFormType caseFormType) {
		int newVersionNumber = citizenFormInstance.getSavedVersionNumber() + 1;
		citizenFormInstance.setSavedVersionNumber(newVersionNumber);
		citizenFormInstance.setLocalChanges(false);
		if (formServerResponse != null) {
			String responseId = null;
			String formType = caseFormType.getType();
			if("APPLICATION".equals(formType)){
				responseId = formServerResponse.optString("applicationID");
			}else if("REPORT".equals(formType)){
				responseId = formServerResponse.optString("reportID");
			}else{
				responseId = formServerResponse.optString("selfServiceFormID");
			}

			if (!StringUtil.isNullOrEmpty(responseId)) {
				citizenFormInstance.setSORCaseFormInstanceID(responseId);
				// The ID is also published as the instanceSORID property.
				PropertyManager.__().setProperty("instanceSORID", responseId);
			}
		}
	}

	/**
	 * Runs on an IO thread. A successful reply is stored on the SubmittedForm row found by
	 * submittedID and shown on the main thread. A failed reply shows its error.
	 */
	private final ServerResponse documentDownloadResponse = serverResponse -> {
		Handler mainHandler = new Handler(Looper.getMainLooper());
		DMExecutors.ioThread(() -> {
			if (serverResponse.isSuccess()) {
				Transaction.run(new Transaction.Work() {
					@Override
					public void work() throws Exception {
						SubmittedFormDao submittedFormDAO = SubmittedFormDao.getInstance();
						SubmittedForm submittedForm = submittedFormDAO.readAtMostOneBySORID(submittedID);
						JSONObject jsonResponse = serverResponse.getJsonResponse();
						// The Base64 payload is decoded, passed through CipherUtil.encryptBytes,
						// and saved as an internal file. The file's name, extension and title are
						// written to the row.
						if (serverResponse.isSuccess() && jsonResponse != null && (jsonResponse.has(BINARY_DATA))) {
							String binaryDataString = jsonResponse.optString(BINARY_DATA);
							byte[] decodedBytes = Base64.decode(binaryDataString, Base64.DEFAULT);
							byte[] encryptedBytes = CipherUtil.getInstance().encryptBytes(decodedBytes, getContext());
							File file = fileCacheUtil.saveInternalFile(null,null, encryptedBytes, true);
							submittedForm.setFileDownloaded(true);
							submittedForm.setFileName(file.getName());
							submittedForm.setFileExtension(jsonResponse.optString("documentExtension"));
							submittedForm.setFileTitle(jsonResponse.optString("documentName"));
							submittedFormDAO.update(submittedForm);
							mainHandler.post(() -> {
								showDocument(submittedForm);
							});
						}else if(jsonResponse != null && jsonResponse.has("alertMessage")) {
							String alertMessage = jsonResponse.getString("alertMessage");
							String alertTitle = jsonResponse.optString("alertTitle");
							onErrorEvent.postValue(new AlertData(alertMessage, alertTitle));
							downloadInProgress.postValue(false);
						}
					}
				});
				// submittedID is cleared only after the transaction, because the lookup inside it
				// reads the field.
				submittedID = null;
				mainHandler.post(() -> downloadInProgress.setValue(false));
			} else {
				mainHandler.post(() -> {
					String errorMessage = serverResponse.getErrorMessage();
					// Empty messages and user errors are not shown; in both cases the in-progress
					// flag is still reset.
					if (!StringUtil.isNullOrEmpty(errorMessage) && !serverResponse.isUserError()) {
						AlertData alertData = new AlertData(errorMessage,null);
						onErrorEvent.setValue(alertData);
					}
					downloadInProgress.setValue(false);
				});
			}
		});
	};

	public LiveData<FormDocumentFile> getOnDocumentDownloadedEvent() {
		return onDocumentDownloadedEvent;
	}

	public LiveData<AlertData> getOnErrorEvent() {
		return onErrorEvent;
	}

	public LiveData<Boolean> getOnPreloadEvent() {
		return onPreloadEvent;
	}

	public LiveData<AlertData> getOnPreloadErrorEvent() {
		return onPreloadErrorEvent;
	}

	public LiveData<Boolean> getDownloadInProgress() {
		return downloadInProgress;
	}

	public LiveData<Void> getOnPostLoadCompleteEvent() {
		return onPostLoadComplete;
	}

	public LiveData<Void> getOnFormDeletedEvent(){
		return onFormDeleted;
	}

	/**
	 * A form kept on the device, or one never saved remotely, is deleted locally only. Otherwise
	 * the server delete has to succeed first.
	 */
	public void deleteForm(CitizenFormInstance citizenFormInstance){
		LogUtil.debug("FORM_LOADING","Start BaseCitizenFormViewModel#deleteForm.");
		String formTypeName = citizenFormInstance.getType();
		Transaction.run(new Transaction.Work() {
			@Override
			public void work() throws Exception {
				// The instance is refreshed through its DAO before its SORID is read below.
				CitizenFormInstanceDao.getInstance().refresh(citizenFormInstance);
			}
		});

		sharedPreferences.getForceFormsRefresh(formTypeName);
		boolean isApplication = "APPLICATION".equals(formTypeName);
		boolean saveInProgressOnDevice = isApplication ? sharedPreferences.getSaveInProgressApplicationsOnDevice() : sharedPreferences.getSaveInProgressFormsOnDevice();
		boolean formHasBeenSavedRemotely = !StringUtil.isNullOrEmpty(citizenFormInstance.getSORID());

		// Example: a FORM with an empty SORID is deleted locally. The same form with SORID A1,
		// when forms are not saved on device, needs a server delete.
		if(saveInProgressOnDevice || !formHasBeenSavedRemotely){
			deleteLocalForm(citizenFormInstance);
			onFormDeleted.postCall();
		}else{
			if(ConnectionUtil.getInstance().isOnline()){
				LogUtil.debug("FORM_LOADING","Deleting remotely.");
				ServerResponse deleteFormResponse = serverResponse -> {
					DMExecutors.ioThread(() -> {
						if (serverResponse.isSuccess()) {
							deleteLocalForm(citizenFormInstance);
							onFormDeleted.postCall();
						} else {
							String errorMessage = serverResponse.getErrorMessage();
							if(StringUtil.isNullOrEmpty(errorMessage)){
								// A failure with no message falls back to the generic error
								// string.
								errorMessage = getContext().getString(R.string.error_occured);
							}
							AlertData alertData = new AlertData(errorMessage,null);
							onPreloadErrorEvent.postValue(alertData);
						}
					});
				};
				CitizenServerRequestUtil citizenServerRequestUtil = serverRequestUtil.newCitizenServerRequestUtilInstance();
				String sorID = citizenFormInstance.getSORID();
				String appSORID = null;
				String selfServiceSORID = null;
				String reportSORID = null;

				// Only the ID slot matching the type gets the SORID; the other two stay null in
				// the request.
				switch (formTypeName){
					case "APPLICATION":
						appSORID = sorID;
						break;
					case "FORM":
						selfServiceSORID = sorID;
						break;
					case "REPORT":
						reportSORID = sorID;
							break;
				}
				JSONDeleteFormRequest jsonDeleteFormRequest = new JSONDeleteFormRequest(selfServiceSORID,appSORID,reportSORID);
				citizenServerRequestUtil.init(getContext(),deleteFormResponse,null,HTTPExecutionMode.ASYNCHRONOUS);
				citizenServerRequestUtil.sendDeleteFormRequest(jsonDeleteFormRequest,formTypeName);
			}else{
				(new Handler(Looper.getMainLooper())).post(() -> {
					Toast.makeText(getContext(),R.string.delete_form_offline,Toast.LENGTH_LONG).show();
					onFormDeleted.postCall();
				});
			}
		}
	}

	/**
	 * Removes the instance through its DAO inside a transaction; the server is not contacted.
	 */
	private void deleteLocalForm(CitizenFormInstance citizenFormInstance){
		Transaction.run(new Transaction.Work() {
			@Override
			public void work() throws SQLException {
				LogUtil.debug("FORM_LOADING","Start local delete form.");
				CitizenFormInstanceDao.getInstance().delete(citizenFormInstance);
				LogUtil.debug("FORM_LOADING","End local delete form.");
			}
		});
	}
}
