/*
 * Builds request payloads for named server functions and dispatches them through HTTPUtil, which
 * reports each outcome to a ServerResponse callback. A typical call passes an optional guard
 * first: in local-data mode, or in some cases when offline or without a session ID, the method
 * answers the callback at once with a canned or failed HTTPResult. Otherwise it goes to
 * sendRequest, where setDefaultRequestParams stamps the session ID and, for on-behalf-of requests,
 * the request username and key. It then builds an HTTPUtil from the shared context, callback and
 * progress bar and runs it in the configured execution mode. Upload methods build HTTPUtil
 * themselves so they can attach files, and so they stamp the defaults on their own. Every request
 * method reads the state set by init, so an instance made with the no-argument constructor must
 * have init called before use.
 */
package com.lanbedex.dm.framework.networking;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;

import com.lanbedex.dm.core.data.AssetLoader;
import com.lanbedex.dm.core.text.TextValidator;
import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.annotations.JSONAnnotationRequest;
import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.VisitRelatable;
import com.lanbedex.dm.framework.documents.JSONSearchDocuments;
import com.lanbedex.dm.framework.dynamic.JSONUserDynamicListRequest;
import com.lanbedex.dm.framework.emergencycases.JSONTransferToNewCaseRequest;
import com.lanbedex.dm.framework.forms.callouts.JSONFormCalloutRequest;
import com.lanbedex.dm.framework.json.JSONAddExistingClientRequest;
import com.lanbedex.dm.framework.json.JSONAddNewClientRequest;
import com.lanbedex.dm.framework.json.JSONAddParticipantRequest;
import com.lanbedex.dm.framework.json.JSONAddToCaseLoadRequest;
import com.lanbedex.dm.framework.json.JSONAuthenticateDeviceRequest;
import com.lanbedex.dm.framework.json.JSONBaseRequest;
import com.lanbedex.dm.framework.json.JSONBiometricLoginRequest;
import com.lanbedex.dm.framework.json.JSONCaseAssignRequest;
import com.lanbedex.dm.framework.json.JSONCaseReopenRequest;
import com.lanbedex.dm.framework.json.JSONCaseSearchRequest;
import com.lanbedex.dm.framework.json.JSONCaseSummariesRequest;
import com.lanbedex.dm.framework.json.JSONClientSearchRequest;
import com.lanbedex.dm.framework.json.JSONCompleteNoteRequest;
import com.lanbedex.dm.framework.json.JSONCreateAddressRequest;
import com.lanbedex.dm.framework.json.JSONCreateAssessmentInstanceRequest;
import com.lanbedex.dm.framework.json.JSONCreateCaseRequest;
import com.lanbedex.dm.framework.json.JSONCreateDynamicScreenItemRequest;
import com.lanbedex.dm.framework.json.JSONCreateEmergencyCase;
import com.lanbedex.dm.framework.json.JSONCreateFormInstanceRequest;
import com.lanbedex.dm.framework.json.JSONCreateMediaFileFlagRequest;
import com.lanbedex.dm.framework.json.JSONCreateMediaFileRequest;
import com.lanbedex.dm.framework.json.JSONCreateNoteRequest;
import com.lanbedex.dm.framework.json.JSONCreatePhoneNumberRequest;
import com.lanbedex.dm.framework.json.JSONCreateRelationshipRequest;
import com.lanbedex.dm.framework.json.JSONCreateReminderRequest;
import com.lanbedex.dm.framework.json.JSONCreateVisitRequest;
import com.lanbedex.dm.framework.json.JSONDeleteAddressRequest;
import com.lanbedex.dm.framework.json.JSONDeleteAssessmentInstanceRequest;
import com.lanbedex.dm.framework.json.JSONDeleteDraftNoteRequest;
import com.lanbedex.dm.framework.json.JSONDeleteDynamicScreenItemRequest;
import com.lanbedex.dm.framework.json.JSONDeleteEmergencyCase;
import com.lanbedex.dm.framework.json.JSONDeleteFormInstanceRequest;
import com.lanbedex.dm.framework.json.JSONDeleteMediaFileFlagRequest;
import com.lanbedex.dm.framework.json.JSONDeleteMediaFileRequest;
import com.lanbedex.dm.framework.json.JSONDeleteParticipantRequest;
import com.lanbedex.dm.framework.json.JSONDeletePhoneRequest;
import com.lanbedex.dm.framework.json.JSONDeleteRelationshipRequest;
import com.lanbedex.dm.framework.json.JSONDeleteReminderRequest;
import com.lanbedex.dm.framework.json.JSONDeleteVisitRequest;
import com.lanbedex.dm.framework.json.JSONDocumentsRequest;
import com.lanbedex.dm.framework.json.JSONEditCaseRequest;
import com.lanbedex.dm.framework.json.JSONEditParticipantRequest;
import com.lanbedex.dm.framework.json.JSONGetClientDetailsRequest;
import com.lanbedex.dm.framework.json.JSONGetFosterHomePhotoRequest;
import com.lanbedex.dm.framework.json.JSONGetLocationImageRequest;
import com.lanbedex.dm.framework.json.JSONGetTransferCaseIDRequest;
import com.lanbedex.dm.framework.json.JSONInvestigationDetailsRequest;
import com.lanbedex.dm.framework.json.JSONInvestigationSummariesRequest;
import com.lanbedex.dm.framework.json.JSONListAllMyRemindersRequest;
import com.lanbedex.dm.framework.json.JSONListAttachmentSummariesRequest;
import com.lanbedex.dm.framework.json.JSONListMessages;
import com.lanbedex.dm.framework.json.JSONListPlacementClientsRequest;
import com.lanbedex.dm.framework.json.JSONListVisitsForDateRequest;
import com.lanbedex.dm.framework.json.JSONLocation;
import com.lanbedex.dm.framework.json.JSONLoginRequest;
import com.lanbedex.dm.framework.json.JSONLogoutRequest;
import com.lanbedex.dm.framework.json.JSONModifyEmergencyCase;
import com.lanbedex.dm.framework.json.JSONMultipleCaseDetailsRequest;
import com.lanbedex.dm.framework.json.JSONMultipleInvestigationDetailsRequest;
import com.lanbedex.dm.framework.json.JSONPDFFormGenerationRequest;
import com.lanbedex.dm.framework.json.JSONPlacementClientsSearchRequest;
import com.lanbedex.dm.framework.json.JSONPrePopulateFormRequest;
import com.lanbedex.dm.framework.json.JSONReadAttachmentContentsRequest;
import com.lanbedex.dm.framework.json.JSONReadCaseDetailsRequest;
import com.lanbedex.dm.framework.json.JSONReadCaseMemberPhotoRequest;
import com.lanbedex.dm.framework.json.JSONReadCasePhotoRequest;
import com.lanbedex.dm.framework.json.JSONReadCaseThumbnailsRequest;
import com.lanbedex.dm.framework.json.JSONReadClientThumbnailsRequest;
import com.lanbedex.dm.framework.json.JSONReadDocumentContentsRequest;
import com.lanbedex.dm.framework.json.JSONReadEmergencyCaseDetailsRequest;
import com.lanbedex.dm.framework.json.JSONRegisterClientCaseRequest;
import com.lanbedex.dm.framework.json.JSONResetSessionRequest;
import com.lanbedex.dm.framework.json.JSONRestoreConnectionRequest;
import com.lanbedex.dm.framework.json.JSONSetCaseExpectationsRequest;
import com.lanbedex.dm.framework.json.JSONSetSessionLocationRequest;
import com.lanbedex.dm.framework.json.JSONTransferEmergencyCaseRequest;
import com.lanbedex.dm.framework.json.JSONUpdateAddressRequest;
import com.lanbedex.dm.framework.json.JSONUpdateAssessmentInstanceRequest;
import com.lanbedex.dm.framework.json.JSONUpdateClientRequest;
import com.lanbedex.dm.framework.json.JSONUpdateDynamicScreenItemRequest;
import com.lanbedex.dm.framework.json.JSONUpdateDynamicTableRequest;
import com.lanbedex.dm.framework.json.JSONUpdateFormInstanceRequest;
import com.lanbedex.dm.framework.json.JSONUpdateInitialResponseRequest;
import com.lanbedex.dm.framework.json.JSONUpdateMediaFileFlagRequest;
import com.lanbedex.dm.framework.json.JSONUpdateMediaFileRequest;
import com.lanbedex.dm.framework.json.JSONUpdateNoteRequest;
import com.lanbedex.dm.framework.json.JSONUpdatePhoneRequest;
import com.lanbedex.dm.framework.json.JSONUpdateRegistrationIdRequest;
import com.lanbedex.dm.framework.json.JSONUpdateReminderRequest;
import com.lanbedex.dm.framework.json.JSONUpdateVisitRequest;
import com.lanbedex.dm.framework.json.JSONUploadCasePhotoRequest;
import com.lanbedex.dm.framework.json.JSONUploadClientPhotoRequest;
import com.lanbedex.dm.framework.models.CasePhoto;
import com.lanbedex.dm.framework.models.ClientPhoto;
import com.lanbedex.dm.framework.multifactorauth.JSONVerifyMultiFactorAuthRequest;
import com.lanbedex.dm.framework.notes.JSONReadNote;
import com.lanbedex.dm.framework.notes.JSONSearchNotes;
import com.lanbedex.dm.framework.storyboards.JSONCompleteStoryboardRequest;
import com.lanbedex.dm.framework.storyboards.JSONCopyStoryboardRequest;
import com.lanbedex.dm.framework.storyboards.JSONCreateFrameRequest;
import com.lanbedex.dm.framework.storyboards.JSONCreateStoryboardRequest;
import com.lanbedex.dm.framework.storyboards.JSONDeleteFrameRequest;
import com.lanbedex.dm.framework.storyboards.JSONDeleteStoryboardRequest;
import com.lanbedex.dm.framework.storyboards.JSONDownloadStoryboardRequest;
import com.lanbedex.dm.framework.storyboards.JSONReadStoryboardRequest;
import com.lanbedex.dm.framework.storyboards.JSONStoryboardFrameOrderRequest;
import com.lanbedex.dm.framework.storyboards.JSONUpdateFrameRequest;
import com.lanbedex.dm.framework.storyboards.JSONUpdateStoryboardRequest;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must implement newInstance and may override the protected hooks getSearchCasesURL,
 * saveLoginResponseToFile and setDefaultRequestParams to change the function name, response saving
 * or stamping.
 */
public abstract class BaseServerRequestUtil {

    /**
     * Server function names passed to HTTPUtil as the target of a request; the public ones can
     * also be read by other classes, for example to match a response to the call that produced it.
     */
    public static final String AUTHENTICATE_DEVICE                         = "authenticateDevice";
    public static final String FORM_CALL_OUT                               = "formCallOut";
    private static final String REQUEST_UPDATE_CLIENT                      = "editClient";
    /**
     * JSON keys written into the locally built responses below, so a callback reads a local-data
     * result the same way it reads a server one.
     */
    public static final String SUCCESS_PARAM                               = "success";
    public static final String SESSION_ID_PARAM                            = "sID";
    protected static final String GET_LOCATION_IMAGE                       = "getLocationImageByID";
    public static final String GET_INVESTIGATIONS_OFFLINE_DATA_FUNCTION_NAME = "getInvestigationsOfflineData_p";
    private static final String UPDATE_CASE_FUNCTION_NAME                  = "editCaseDetails";
    private static final String LIST_CASE_VISITS_BY_DATE                   = "listCaseVisitsByDate_p";
    private static final String LIST_INVESTIGATION_VISITS_BY_DATE          = "listInvestigationVisitsByDate_p";
    private static final String ADD_PARTICIPANT                            = "addParticipant";
    private static final String DELETE_PARTICIPANT                         = "removeParticipant";
    private static final String EDIT_PARTICIPANT                           = "modifyParticipant";
    public static final String READ_ATTACHMENT_CONTENTS_FUNCTION_NAME     = "readAttachmentContents_p";
    public static final String READ_DOCUMENT_CONTENTS_FUNCTION_NAME       = "readDocumentContents_p";
    private static final String DELETE_ATTACHMENT_FUNCTION_NAME            = "deleteAttachment_p";
    private static final String CREATE_FORM_INSTANCE_FUNCTION_NAME         = "createForm_p";
    private static final String GET_CASE_SUMMARIES_FUNCTION_NAME           = "readCaseSummaries";
    private static final String CREATE_NOTE_FUNCTION_NAME                  = "createNote_p";
    private static final String DELETE_DRAFT_NOTE_FUNCTION_NAME            = "deleteNote";
    private static final String UPDATE_NOTE_FUNCTION_NAME                  = "updateNote_p";
    private static final String COMPLETE_NOTE_FUNCTION_NAME                = "completeNote";
    private static final String GET_INVESTIGATION_SUMMARIES_FUNCTION_NAME  = "readInvestigationSummaries";
    private static final String DELETE_ASSESSMENT_INSTANCE_FUNCTION_NAME   = "deleteAssessment_p";
    private static final String GET_INVESTIGATION_DETAILS_FUNCTION_NAME    = "getInvestigationDetails_p";
    private static final String CREATE_VISIT_FUNCTION_NAME                 = "createVisit_p";
    private static final String DELETE_VISIT_FUNCTION_NAME                 = "deleteVisit";
    private static final String CREATE_CASE_FUNCTION_NAME                  = "createCase";
    private static final String UPDATE_VISIT_FUNCTION_NAME                 = "updateVisit_p";
    private static final String READ_CASE_DETAILS_FUNCTION_NAME            = "readCaseDetails_p";
    private static final String CREATE_ATTACHMENT_FUNCTION_NAME            = "createAttachment_p";
    private static final String CREATE_ATTACHMENT_FLAG_FUNCTION_NAME       = "createAttachmentFlag_p";
    private static final String UPDATE_ATTACHMENT_FLAG_FUNCTION_NAME       = "updateAttachmentFlag_p";
    private static final String DELETE_ATTACHMENT_FLAG_FUNCTION_NAME       = "deleteAttachmentFlag_p";
    private static final String UPDATE_ASSESSMENT_INSTANCE_FUNCTION_NAME   = "updateAssessment_p";
    public static final String GET_DOCUMENTS_FUNCTION_NAME                 = "getDocuments_p";
    public static final String GET_VISITS_OFFLINE_DATA_FUNCTION_NAME       = "getVisitsOfflineData_p";
    private static final String LIST_ATTACHMENT_SUMMARIES_FUNCTION_NAME    = "listAttachmentSummaries_p";
    private static final String GET_CASE_THUMBNAILS_FUNCTION_NAME		   = "listThumbnailsForCases_p";
    private static final String GET_CLIENT_THUMBNAILS_FUNCTION_NAME		   = "listThumbnailsForClients_p";
    private static final String GET_CASE_PHOTO_NAME_FUNCTION_NAME          = "getCasePhoto_p";
    private static final String GET_CASEMEMBER_PHOTO_NAME_FUNCTION_NAME    = "getCaseMemberPhoto_p";
    private static final String GET_CASEMEMBER_THUMBNAIL_FUNCTION_NAME     = "getThumbnailImage_p";
    private static final String GET_FOSTERHOME_PHOTO_NAME_FUNCTION_NAME    = "getFosterHomePhoto";
    private static final String GET_FOSTERHOME_THUMBNAIL_FUNCTION_NAME     = "getFosterHomeThumbnail";
    private static final String UPDATE_PHONE_NUMBER                        = "modifyClientPhoneNumber";
    private static final String DELETE_PHONE_NUMBER                        = "deleteClientPhoneNumber";
    private static final String CREATE_PHONE_NUMBER                        = "insertClientPhoneNumber";
    private static final String UPDATE_ADDRESS                             = "modifyClientAddress";
    private static final String DELETE_ADDRESS                             = "deleteClientAddress";
    private static final String CREATE_ADDRESS                             = "insertClientAddress";
    private static final String CREATE_REMINDER_FUNCTION_NAME              = "createReminder_p";
    private static final String UPDATE_REMINDER_FUNCTION_NAME              = "updateReminder_p";
    private static final String DELETE_REMINDER_FUNCTION_NAME              = "deleteReminder_p";
    private static final String ASSIGN_CASE_FUNCTION_NAME                  = "assignCase";
    private static final String REOPEN_CASE_FUNCTION_NAME                  = "reopenCase";
    private static final String GET_CLIENT_DETAILS_FUNCTION_NAME           = "readClientSearchAdditionalDetails";
    private static final String CREATE_RELATIONSHIP                        = "addClientRelationship";
    private static final String DELETE_RELATIONSHIP                        = "removeClientRelationship";
    private static final String PRE_POPULATE_FORM_FUNCTION_NAME            = "prePopulateForm";
    private static final String CREATE_ASSESSMENT_INSTANCE_FUNCTION_NAME   = "createAssessment_p";
    private static final String KEEP_SESSION_ALIVE_FUNCTION_NAME           = "sessionKeepAlive";
    private static final String LIST_MESSAGES                              = "listMessages";
    private static final String RESTORE_CONNECT_FUNCTION_NAME              = "restoreConnection";
    private static final String UPDATE_FORM_INSTANCE_FUNCTION_NAME         = "updateForm_p";
    private static final String DELETE_FORM_INSTANCE_FUNCTION_NAME         = "deleteForm_p";
    private static final String REGISTER_CLIENT_CREATE_CASE_FUNCTION_NAME  = "registerClientCreateCase";
    private static final String SET_CASE_EXPECTATIONS_FUNCTION_NAME        = "setCaseExpectations_p";
    public static final String LOGIN_FUNCTION_NAME                         = "login";
	public static final String LOGOUT_FUNCTION_NAME                        = "logout";
	private static final String UPLOAD_CASE_PHOTO_FUNCTION_NAME            = "uploadCasePhotoAndThumbnail_p";
	private static final String UPLOAD_CASE_MEMBER_PHOTO_FUNCTION_NAME     = "uploadCaseMemberPhotoAndThumbnail_p";
	private static final String SEARCH_CLIENTS_FUNCTION_NAME               = "clientSearch";
	private static final String ADD_CLIENT_FUNCTION_NAME                   = "addExistingClientAsMember";
	protected static final String ADD_NEW_CLIENT_FUNCTION_NAME             = "addNewClientAsMember";
    /**
     * Platform value sent with the push registration token in updateGCMRegistrationToken.
     */
    private static final String PLATFORM                                   = "android";
    private static final String SEND_UPDATE_REGISTRATION                   = "updateDeviceRegistration";
    private static final String LIST_PLACEMENT_CLIENTS                     = "listPlacementRecordClients";
    private static final String SEARCH_PLACEMENT_CLIENTS                   = "searchPlacementRecordClients";
    private static final String ADD_TO_CASE_LOAD                           = "addToCaseLoad";
    private static final String ADD_EMERGENCY_CASE                         = "insertEmergencyCase";
    private static final String READ_EMERGENCY_CASE                        = "readEmergencyCase";
    private static final String DELETE_EMERGENCY_CASE                      = "deleteEmergencyCase";
    private static final String EDIT_EMERGENCY_CASE                        = "editEmergencyCase";
    private static final String TRANSFER_EMERGENCY_CASE                    = "transferEmergencyCase";
	private static final String CREATE_DYNAMIC_SCREEN_ITEM                 = "createDynamicScreen";
	private static final String DELETE_DYNAMIC_SCREEN_ITEM                 = "deleteDynamicScreen";
	private static final String UPDATE_DYNAMIC_SCREEN_ITEM                 = "updateDynamicScreen";
	private static final String UPDATE_INITIAL_RESPONSE                    = "updateInitialResponseForIntake";
	private static final String SET_SESSION_LOCATION                       = "setSessionLocation";
	private static final String LIST_MY_CLOSED_REMINDERS_FUNCTION_NAME     = "listMyClosedReminders";
    private static final String CREATE_PDF_FORM_FUNCTION_NAME              = "createPDFForm_p";


	/**
	 * Analytics event name and parameter key used by both login paths; the parameter value is one
	 * of "External", "Credential" or "Biometric".
	 */
	private static final String ANALYTICS_EVENT_LOGIN                      = "Login";
	private static final String ANALYTICS_ARG_METHOD                       = "lanbedex_loginMethod";
    public static final String BIOMETRIC_LOGIN_FUNCTION_NAME               = "biometricLogin";

    /**
     * Callback for every request sent through the two public sendRequest overloads and the direct
     * HTTPUtil builds; only updateGCMRegistrationToken can route a result elsewhere.
     */
    private ServerResponse serverResponse;
    /**
     * Copied from BootstrapProperties each time init runs; when true, many methods answer the
     * callback with canned or failed results instead of using the network.
     */
    private boolean useLocalData;
    private Context context;
    /**
     * Handed to each HTTPUtil; childSearch also sets its visibility directly, so it must be
     * non-null there.
     */
    private ProgressBar progressBar;
    /**
     * Passed to every execute call so callers choose how the HTTP work is run.
     */
    private HTTPExecutionMode httpExecutionMode;
    /**
     * Singleton captured once per instance; its isOnline result gates the offline guards in the
     * read methods and in logout.
     */
    private final ConnectionUtil connectionUtil = ConnectionUtil.getInstance();

    /**
     * Resolves the form-data directory names and storyboard picture names into internal files
     * before upload.
     */
    @Inject
    @SuppressWarnings("WeakerAccess")
    protected BaseFileCacheUtil fileCacheUtil;

    /**
     * Source of the session ID, device auth key, on-behalf-of username and key, last message time
     * and the push-registration flag.
     */
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    /**
     * Receives one login event per credential, external or biometric login attempt.
     */
    @Inject
    AnalyticsTracker analyticsTracker;

    /**
     * Only injects dependencies; context, callback, progress bar and execution mode stay null
     * until init is called.
     */
    public BaseServerRequestUtil(){
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    /**
     * Injection runs before init so that the injected preferences and file cache exist by the time
     * any request method is called on the new instance.
     */
    public BaseServerRequestUtil(Context context,
                                 ServerResponse serverResponse, ProgressBar progressBar,
                                 HTTPExecutionMode httpExecutionMode)
    {
	    InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        init(context, serverResponse, progressBar, httpExecutionMode);
    }

    /**
     * Can be called again to retarget an existing instance to a new screen or callback;
     * useLocalData is re-read from BootstrapProperties on each call.
     */
    public void init(Context context, ServerResponse serverResponse, ProgressBar progressBar, HTTPExecutionMode httpExecutionMode)
    {
        this.context = context;
        this.serverResponse = serverResponse;
        this.progressBar = progressBar;
        this.useLocalData = BootstrapProperties.getInstance().useLocalData();
        this.httpExecutionMode = httpExecutionMode;
    }

    /**
     * An instance returned here that was built with the no-argument constructor needs init before
     * any request method is used.
     */
    public abstract BaseServerRequestUtil newInstance();

    /**
     * Sends the preferred-language resource, the app version code, a fixed internal version string
     * and the stored device auth key; there is no local-data check, so this goes to the network in
     * either mode.
     */
    public void authenticateDevice(){
        JSONAuthenticateDeviceRequest request = new JSONAuthenticateDeviceRequest();

        DeviceUtil deviceUtil = DeviceUtil.getInstance();

        request.setPreferredLanguage(getContext().getString(R.string.preferredLanguage));
        request.setAppReleaseNum(deviceUtil.getAppVersionCode());
        request.setInternalAppVersion("5.11.10");
	    request.setDeviceAuthKey(sharedPreferences.getAuthKey());

        // Uses the default flags: not cancellable when busy, response not saved to file, not
        // cancellable while reading.
        sendRequest(AUTHENTICATE_DEVICE, request);
    }

	/**
	 * Delegates with a null configDateTime, which the request then carries unset.
	 */
	public HTTPUtil login(String username, String password, String captcha, String accessCode)
	{
		return login(username, password, captcha, null, accessCode);
	}

	/**
	 * Returns the running HTTPUtil so the caller can hold it, or null in local-data mode, so
	 * callers must accept a null handle.
	 */
	public HTTPUtil login(String username, String password, String captcha, String configDateTime, String accessCode) {

		// Local-data mode delivers a fixed successful login JSON with session, restore and
		// device-key fields synchronously on the calling thread, before this method returns.
		if(isUseLocalData()){
			JSONObject json = new JSONObject();
			try {
				json.put(SUCCESS_PARAM, true);
				json.put(SESSION_ID_PARAM, "demo");
				json.put("restoreCredentials", "democreds");
				json.put("restoreSalt", "demosalt");
				json.put("deviceKey", "static");
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
			getServerResponse().onServerResponse(new HTTPResult(json, true, ""));
			return null;
		}

		// Only the credential fields are set here; the preferred language is added in
		// login(JSONLoginRequest), and no device auth key is attached on this path.
		JSONLoginRequest request = new JSONLoginRequest();
		request.setUsername(username);
		request.setPassword(password);
		request.setCaptcha(captcha);
		request.setConfigDateTime(configDateTime);
		request.setAccessCode(accessCode);

        return login(request);
	}

    /**
     * PIN login returns nothing, so the caller gets no HTTPUtil handle; the result arrives only
     * through the callback.
     */
    public void login(String pin, String captcha) {

        if(isUseLocalData()){
            JSONObject json = new JSONObject();
            try {
                json.put(SUCCESS_PARAM, true);
                json.put(SESSION_ID_PARAM, "demo");
                json.put("restoreCredentials", "democreds");
                json.put("restoreSalt", "demosalt");
                json.put("deviceKey", "static");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            // Uses the four-argument HTTPResult constructor with a null final argument, unlike the
            // credential path above.
            getServerResponse().onServerResponse(new HTTPResult(json, true, "", null));
        } else {

            JSONLoginRequest request = new JSONLoginRequest();
	        request.setPin(pin);
            request.setCaptcha(captcha);
	        // The stored device auth key travels with the PIN, which the username path does not
	        // add.
	        request.setDeviceAuthKey(sharedPreferences.getAuthKey());

            login(request);
        }
    }

	/**
	 * Shared by the username and PIN paths; it records analytics, sets the language and sends with
	 * saving decided by saveLoginResponseToFile and cancellation allowed only while reading the
	 * response.
	 */
	public HTTPUtil login(JSONLoginRequest loginRequest){

		Bundle eventParams = new Bundle();

		// A request with no username counts as "External"; the PIN path leaves the username unset,
		// so a PIN login is tracked as "External" as well.
		if(StringUtil.isNullOrEmpty(loginRequest.getUsername()))
			eventParams.putString(ANALYTICS_ARG_METHOD, "External");
		else
			eventParams.putString(ANALYTICS_ARG_METHOD, "Credential");

		// The event is tracked before sending, so failed attempts are counted too.
		analyticsTracker.trackEvent(ANALYTICS_EVENT_LOGIN, eventParams);

		loginRequest.setPreferredLanguage(getContext().getString(R.string.preferredLanguage));
		// There is no local-data check here; the local shortcut exists only in the callers above.
		return sendRequest(LOGIN_FUNCTION_NAME, loginRequest, false, saveLoginResponseToFile(), true);
	}

	/**
	 * Always tracked as "Biometric", then sent with the same flags as a credential login; unlike
	 * the other login paths, there is no local-data shortcut.
	 */
	public HTTPUtil biometricLogin(JSONBiometricLoginRequest request){

		Bundle eventParams = new Bundle();
		eventParams.putString(ANALYTICS_ARG_METHOD, "Biometric");
		analyticsTracker.trackEvent(ANALYTICS_EVENT_LOGIN, eventParams);

		request.setPreferredLanguage(getContext().getString(R.string.preferredLanguage));
		return sendRequest(BIOMETRIC_LOGIN_FUNCTION_NAME, request, false, saveLoginResponseToFile(), true);
	}

    /**
     * Local-data mode returns the same fixed session and restore fields as login, minus the device
     * key.
     */
    public void restoreConnection(JSONRestoreConnectionRequest request) {

        if(isUseLocalData()){
            JSONObject json = new JSONObject();
            try {
                json.put(SUCCESS_PARAM, true);
                json.put(SESSION_ID_PARAM, "demo");
                json.put("restoreCredentials", "democreds");
                json.put("restoreSalt", "demosalt");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            getServerResponse().onServerResponse(new HTTPResult(json, true, ""));
        } else {

            sendRequest(RESTORE_CONNECT_FUNCTION_NAME, request);
        }

    }

    /**
     * Sends the keep-alive function; the request carries nothing beyond the defaults stamped in
     * setDefaultRequestParams.
     */
    public void resetSessionRequest() {

        if(isUseLocalData()){
            JSONObject json = new JSONObject();
            try {
                json.put(SUCCESS_PARAM, true);
            } catch (JSONException e) {
                // Unlike the login paths, a JSON error here is only logged, and the success result
                // is still delivered.
                LogUtil.error(getClass().getSimpleName(), e);
            }
            getServerResponse().onServerResponse(new HTTPResult(json, true, ""));
            return;
        }
        JSONResetSessionRequest request = new JSONResetSessionRequest();

        sendRequest(KEEP_SESSION_ALIVE_FUNCTION_NAME, request);
    }

	/**
	 * When it returns early (local-data mode, offline or no stored session ID), the callback is
	 * not invoked at all, so callers cannot wait on a response in those cases.
	 */
	public void logout() {

		if(isUseLocalData())
			return;

		if(getConnectionUtil().isOnline()) {

            String sessionID = sharedPreferences.getSessionID();
            // Without a session ID there is nothing for the server to end, so no request is made.
            if (StringUtil.isNullOrEmpty(sessionID))
                return;

            sendRequest(LOGOUT_FUNCTION_NAME, new JSONLogoutRequest());
        }
	}

    /**
     * In local-data mode this returns null without notifying the callback, unlike the guarded
     * reads below, which report a failed result.
     */
    public HTTPUtil readAttachmentContents(JSONReadAttachmentContentsRequest requestDescriptor) {

	    if(isUseLocalData()){
		    return null;
	    } else {

		    return sendRequest(READ_ATTACHMENT_CONTENTS_FUNCTION_NAME, requestDescriptor);
		}
	}

	/**
	 * Offline or in local-data mode the callback gets a failed result with null data, so list
	 * screens can stop waiting without a network call.
	 */
	public void listMyClosedReminders(JSONListAllMyRemindersRequest listMyClosedReminders)
	{
		if(isUseLocalData() || !getConnectionUtil().isOnline()) {
			getServerResponse().onServerResponse(new HTTPResult(null, false, ""));
			return;
		}

		sendRequest(LIST_MY_CLOSED_REMINDERS_FUNCTION_NAME, listMyClosedReminders);
	}

	/**
	 * Reminder writes have no local-data or offline guard; the request goes straight to HTTPUtil
	 * in both cases.
	 */
	public void updateReminder(JSONUpdateReminderRequest updateReminderRequestDescriptor)
	{
		sendRequest(UPDATE_REMINDER_FUNCTION_NAME, updateReminderRequestDescriptor);
	}

	public void createReminder(JSONCreateReminderRequest requestDescriptor) {
		sendRequest(CREATE_REMINDER_FUNCTION_NAME, requestDescriptor);
	}

	public void deleteReminder(JSONDeleteReminderRequest requestDescriptor) {
        sendRequest(DELETE_REMINDER_FUNCTION_NAME, requestDescriptor);
	}

	/**
	 * Photo and thumbnail reads share one guard: local-data or offline mode yields a failed
	 * HTTPResult with null data instead of a request.
	 */
	public void readCasePhoto(JSONReadCasePhotoRequest requestDescriptor) {

		if(isUseLocalData() || !getConnectionUtil().isOnline()){
			getServerResponse().onServerResponse(new HTTPResult(null, false, ""));
			return;
		}else {
			sendRequest(GET_CASE_PHOTO_NAME_FUNCTION_NAME, requestDescriptor);
		}
	}

	public void readCaseMemberPhoto(JSONReadCaseMemberPhotoRequest requestDescriptor) {

		if(isUseLocalData() || !getConnectionUtil().isOnline()){
			getServerResponse().onServerResponse(new HTTPResult(null, false, ""));
			return;
		}else {
			sendRequest(GET_CASEMEMBER_PHOTO_NAME_FUNCTION_NAME, requestDescriptor);
		}
	}

	public void readCaseMemberThumbnail(JSONReadCaseMemberPhotoRequest requestDescriptor) {

		if(isUseLocalData() || !getConnectionUtil().isOnline()){
			getServerResponse().onServerResponse(new HTTPResult(null, false, ""));
			return;
		}else {
			sendRequest(GET_CASEMEMBER_THUMBNAIL_FUNCTION_NAME, requestDescriptor);
		}
	}

	public void readFosterHomePhoto(JSONGetFosterHomePhotoRequest requestDescriptor) {

		if(isUseLocalData() || !getConnectionUtil().isOnline()){
			getServerResponse().onServerResponse(new HTTPResult(null, false, ""));
			return;
		}else {
			sendRequest(GET_FOSTERHOME_PHOTO_NAME_FUNCTION_NAME, requestDescriptor);
		}
	}

	public void readFosterHomeThumbnail(JSONGetFosterHomePhotoRequest requestDescriptor) {

		if(isUseLocalData() || !getConnectionUtil().isOnline()){
			getServerResponse().onServerResponse(new HTTPResult(null, false, ""));
			return;
		}else {
			sendRequest(GET_FOSTERHOME_THUMBNAIL_FUNCTION_NAME, requestDescriptor);
		}
	}

	/**
	 * Thumbnail lists also need a stored session ID; without one they fail immediately rather than
	 * send a request with an empty sID.
	 */
	public void readClientThumbnails(JSONReadClientThumbnailsRequest readClientThumbnailsRequestDescriptor) {

		if(isUseLocalData() || !getConnectionUtil().isOnline() || StringUtil.isNullOrEmpty(sharedPreferences.getSessionID())){
			getServerResponse().onServerResponse(new HTTPResult(null, false, ""));
			return;
		}

		sendRequest(GET_CLIENT_THUMBNAILS_FUNCTION_NAME, readClientThumbnailsRequestDescriptor);
	}

	public void readCaseThumbnails(JSONReadCaseThumbnailsRequest readCaseThumbnailsRequestDescriptor) {

		if(isUseLocalData() || !getConnectionUtil().isOnline() || StringUtil.isNullOrEmpty(sharedPreferences.getSessionID())){
			getServerResponse().onServerResponse(new HTTPResult(null, false, ""));
			return;
		}

		sendRequest(GET_CASE_THUMBNAILS_FUNCTION_NAME, readCaseThumbnailsRequestDescriptor);
	}

    /**
     * Builds HTTPUtil directly so it can attach the CasePhoto, which sendRequest cannot do; the
     * five-argument constructor leaves the busy-cancel, save-to-file and read-cancel settings at
     * HTTPUtil's own defaults.
     */
    public void updateCasePhoto(JSONUploadCasePhotoRequest jsonUpdateCasePhoto, CasePhoto casePhoto)

    {
	    // Must run here because this path bypasses sendRequest, which is where stamping otherwise
	    // happens.
	    setDefaultRequestParams(jsonUpdateCasePhoto);

	    HTTPUtil httpUtil = new HTTPUtil(UPLOAD_CASE_PHOTO_FUNCTION_NAME,
			                                    jsonUpdateCasePhoto, getContext(), getServerResponse(),
			                                    getProgressBar());
	    httpUtil.setCasePhoto(casePhoto);

	    httpUtil.execute(getHttpExecutionMode());
    }

    /**
     * Same direct build as updateCasePhoto, attaching a ClientPhoto under the case-member upload
     * function.
     */
    public void updateCaseMemberPhoto(JSONUploadClientPhotoRequest jsonUpdateClientPhoto, ClientPhoto clientPhoto)

	{
	    setDefaultRequestParams(jsonUpdateClientPhoto);

	    HTTPUtil httpUtil = new HTTPUtil(UPLOAD_CASE_MEMBER_PHOTO_FUNCTION_NAME,
		                                        jsonUpdateClientPhoto, getContext(), getServerResponse(),
		                                        getProgressBar());
	    httpUtil.setCaseMemberPhoto(clientPhoto);

	    httpUtil.execute(getHttpExecutionMode());
	}

    /**
     * Uploads every file in the request's form-data directory along with the JSON body.
     */
    public void createAssessmentInstance(JSONCreateAssessmentInstanceRequest requestDescriptor) {

	    setDefaultRequestParams(requestDescriptor);
	    HTTPUtil httpUtil = new HTTPUtil(CREATE_ASSESSMENT_INSTANCE_FUNCTION_NAME,
			                                    requestDescriptor, getContext(), getServerResponse(), getProgressBar());

	    // The directory name comes from the request itself, so it must be read before it is
	    // cleared further down.
	    File dir = fileCacheUtil.getInternalFile(requestDescriptor.getFormDataDirName(), false);

	    // Files are attached only when the directory exists and listFiles returns a non-empty
	    // array; listFiles returns null on an I/O error, which is treated like an empty directory.
	    if(dir.exists()) {
		    File[] files = dir.listFiles();
		    if (files != null && files.length > 0) {
			    httpUtil.setFormFiles(Arrays.asList(files));
		    }
	    }
	    // HTTPUtil holds this same request object, so the directory name is already null when
	    // execute runs.
	    requestDescriptor.setFormDataDirName(null);

	    httpUtil.execute(getHttpExecutionMode());
    }

	/**
	 * Same attach-then-clear sequence as createAssessmentInstance, for the update function.
	 */
	public void updateAssessmentInstance(JSONUpdateAssessmentInstanceRequest requestDescriptor) {

		setDefaultRequestParams(requestDescriptor);
		HTTPUtil httpUtil = new HTTPUtil(UPDATE_ASSESSMENT_INSTANCE_FUNCTION_NAME,
				                                requestDescriptor, getContext(), getServerResponse(), getProgressBar());
		File dir = fileCacheUtil.getInternalFile(requestDescriptor.getFormDataDirName(), false);
		if(dir.exists()) {
			File[] files = dir.listFiles();
			if (files != null && files.length > 0) {
				httpUtil.setFormFiles(Arrays.asList(files));
			}
		}
		requestDescriptor.setFormDataDirName(null);

		httpUtil.execute(getHttpExecutionMode());
	}

	/**
	 * A deletion carries no files, so it goes through plain sendRequest.
	 */
	public void deleteAssessmentInstance(JSONDeleteAssessmentInstanceRequest requestDescriptor) {
		sendRequest(DELETE_ASSESSMENT_INSTANCE_FUNCTION_NAME, requestDescriptor);
	}

	/**
	 * Stamping happens before the guard, so the session fields are set even when no request is
	 * sent.
	 */
	public void createPDFForm(JSONPDFFormGenerationRequest requestDescriptor) {
        setDefaultRequestParams(requestDescriptor);

        ServerResponse serverResponse = getServerResponse();

		// Offline or in local-data mode the callback gets a failed result, and the form-data
		// directory is neither read nor cleared.
		if(isUseLocalData() || !getConnectionUtil().isOnline()) {

			serverResponse.onServerResponse(new HTTPResult(null, false, ""));
			return;
		}
        ProgressBar progressBar = getProgressBar();
        Context context = getContext();
        HTTPUtil httpUtil = new HTTPUtil(CREATE_PDF_FORM_FUNCTION_NAME,
                                                requestDescriptor, context, serverResponse, progressBar);
        // This request type exposes getFormDataDir rather than getFormDataDirName; the same
        // exists-and-non-empty rule decides whether files are attached.
        File dir = fileCacheUtil.getInternalFile(requestDescriptor.getFormDataDir(), false);
        if(dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0){
                httpUtil.setFormFiles(Arrays.asList(files));
            }

        }
        requestDescriptor.setFormDataDir(null);

        httpUtil.execute(getHttpExecutionMode());
    }

	/**
	 * Form instances follow the same attach-then-clear order as assessments; the create request
	 * uses the getFormDataDir accessor, the update request getFormDataDirName.
	 */
	public void createCaseFormInstance(JSONCreateFormInstanceRequest requestDescriptor) {

		setDefaultRequestParams(requestDescriptor);
	    HTTPUtil httpUtil = new HTTPUtil(CREATE_FORM_INSTANCE_FUNCTION_NAME,
			                                    requestDescriptor, getContext(), getServerResponse(), getProgressBar());
	    File dir = fileCacheUtil.getInternalFile(requestDescriptor.getFormDataDir(), false);
	    if(dir.exists()) {
		    File[] files = dir.listFiles();
		    if (files != null && files.length > 0)
			    httpUtil.setFormFiles(Arrays.asList(files));
	    }
	    requestDescriptor.setFormDataDir(null);

	    httpUtil.execute(getHttpExecutionMode());
	}

	public void updateCaseFormInstance(JSONUpdateFormInstanceRequest requestDescriptor) {

		setDefaultRequestParams(requestDescriptor);
		HTTPUtil httpUtil = new HTTPUtil(UPDATE_FORM_INSTANCE_FUNCTION_NAME,
				                                requestDescriptor, getContext(), getServerResponse(), getProgressBar());
		File dir = fileCacheUtil.getInternalFile(requestDescriptor.getFormDataDirName(), false);
		if(dir.exists()) {
			File[] files = dir.listFiles();
			if (files != null && files.length > 0)
				httpUtil.setFormFiles(Arrays.asList(files));
		}
		requestDescriptor.setFormDataDirName(null);

		httpUtil.execute(getHttpExecutionMode());
	}

	/**
	 * Deletion sends only the JSON descriptor, with no directory lookup.
	 */
	public void deleteCaseFormInstance(JSONDeleteFormInstanceRequest requestDescriptor) {
		sendRequest(DELETE_FORM_INSTANCE_FUNCTION_NAME, requestDescriptor);
	}

	/**
	 * Client address, phone and relationship writes are direct sends with default flags and no
	 * local-data or offline guard.
	 */
	public void sendCreateClientAddress(JSONCreateAddressRequest requestDescriptor) {
		sendRequest(CREATE_ADDRESS, requestDescriptor);
	}

	public void sendCreateClientPhoneNumber(JSONCreatePhoneNumberRequest requestDescriptor) {
		sendRequest(CREATE_PHONE_NUMBER, requestDescriptor);
	}

	public void sendUpdateClientPhoneNumber(JSONUpdatePhoneRequest requestDescriptor) {
		sendRequest(UPDATE_PHONE_NUMBER, requestDescriptor);
	}

	public void sendDeleteClientPhoneNumber(JSONDeletePhoneRequest requestDescriptor) {
		sendRequest(DELETE_PHONE_NUMBER, requestDescriptor);
	}

	public void sendUpdateClientAddress(JSONUpdateAddressRequest requestDescriptor) {
		sendRequest(UPDATE_ADDRESS, requestDescriptor);
	}

	public void sendDeleteClientAddress(JSONDeleteAddressRequest requestDescriptor) {
		sendRequest(DELETE_ADDRESS, requestDescriptor);
	}

	public void sendDeleteRelationshipRequest(JSONDeleteRelationshipRequest deleteRelationshipRequest){

		sendRequest(DELETE_RELATIONSHIP, deleteRelationshipRequest);
	}

	public void sendCreateRelationshipRequest(JSONCreateRelationshipRequest createRelationshipRequest)
	{
		sendRequest(CREATE_RELATIONSHIP, createRelationshipRequest);
	}

	/**
	 * These getters are how the request methods and subclasses read the state stored by init.
	 */
	public Context getContext() {
        return context;
    }

    public ServerResponse getServerResponse() {
        return serverResponse;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public boolean isUseLocalData() {
        return useLocalData;
    }

    public HTTPExecutionMode getHttpExecutionMode() {
        return httpExecutionMode;
    }

    public ConnectionUtil getConnectionUtil() {
        return connectionUtil;
    }

    /**
     * Default flags: not cancellable when busy, response not saved to file, not cancellable while
     * reading.
     */
    public HTTPUtil sendRequest(String targetFunction, Object payload){

	    return sendRequest(targetFunction, payload, false, false, false);
    }

    /**
     * Routes results to this instance's serverResponse; only updateGCMRegistrationToken reaches
     * the private overload with a different callback.
     */
    public HTTPUtil sendRequest(String targetFunction, Object payload, boolean canCancelWhenBusy, boolean saveToFile, boolean canCancelWhenReadingResponse)
    {
	    return sendRequest(targetFunction, payload, serverResponse, canCancelWhenBusy, saveToFile, canCancelWhenReadingResponse);
    }

    /**
     * Returns as soon as execute has been called; the outcome arrives later through the callback,
     * and the returned HTTPUtil is the caller's handle to that request.
     */
    private HTTPUtil sendRequest(String targetFunction, Object payload, ServerResponse response, boolean canCancelWhenBusy, boolean saveToFile, boolean canCancelWhenReadingResponse)
    {
	    // Stamping happens before HTTPUtil gets the payload, so the session ID is in place when
	    // the body is built.
	    setDefaultRequestParams(payload);

	    HTTPUtil httpUtil =
			          new HTTPUtil(targetFunction, payload, context, response, progressBar,
			                              canCancelWhenBusy);
	    // Both flags are set before execute so they apply from the start of the request.
	    httpUtil.setSaveResponseToFile(saveToFile);
	    httpUtil.setCanCancelWhenReadingResponse(canCancelWhenReadingResponse);
	    httpUtil.execute(getHttpExecutionMode());

	    return httpUtil;
	}

	/**
	 * Acts only on JSONBaseRequest instances; any other payload object is passed through
	 * unchanged.
	 */
	@SuppressWarnings("WeakerAccess")
	protected void setDefaultRequestParams(Object jsonRequest)
    {
        if (jsonRequest instanceof   JSONBaseRequest){
            JSONBaseRequest baseRequest = (   JSONBaseRequest) jsonRequest;
            // The stored session ID is copied as is, so with no session the request carries
            // whatever getSessionID returned.
            baseRequest.setsID(sharedPreferences.getSessionID());

            String username = sharedPreferences.getRequestUsername();
            String oldUsername = sharedPreferences.getCurrentAuthName();

            // Requests made on behalf of another user carry that user's name and key
            if(TextValidator.isNotNullOrEmpty(username) && TextValidator.isNotNullOrEmpty(oldUsername) && !username.equals(oldUsername)){
                baseRequest.setRequestUsername(username);
	            baseRequest.setRequestKey(sharedPreferences.getRequestKey());
            }
        }
    }

	/**
	 * Case details fail fast offline or in local-data mode, giving the callback a failed result
	 * with null data.
	 */
	public void readCaseDetails(JSONReadCaseDetailsRequest readCaseDetailsRequestDescriptor) {

		if(isUseLocalData() || !getConnectionUtil().isOnline()){
			getServerResponse().onServerResponse(new HTTPResult(null, false, ""));
			return;
		}

		sendRequest(READ_CASE_DETAILS_FUNCTION_NAME, readCaseDetailsRequestDescriptor);
	}

	/**
	 * Case and investigation summaries have no guard and always attempt a network request.
	 */
	public void getGetCaseSummaries(JSONCaseSummariesRequest requestDescriptor) {

		sendRequest(GET_CASE_SUMMARIES_FUNCTION_NAME, requestDescriptor);
	}

	public void getGetInvestigationSummaries(JSONInvestigationSummariesRequest requestDescriptor) {

		sendRequest(GET_INVESTIGATION_SUMMARIES_FUNCTION_NAME, requestDescriptor);
	}

	/**
	 * The bulk visit download may be cancelled while its response is being read, the same setting
	 * the login paths use.
	 */
	public void initialVisitsDataLoad(JSONMultipleCaseDetailsRequest requestDescriptor) {

		sendRequest(GET_VISITS_OFFLINE_DATA_FUNCTION_NAME, requestDescriptor, false, false, true);
	}

	/**
	 * Only local-data mode is short-circuited; offline calls still go to HTTPUtil.
	 */
	public void getDocuments(JSONDocumentsRequest requestDescriptor)
	{
		if(isUseLocalData()) {
			getServerResponse().onServerResponse(new HTTPResult(null, false, ""));
			return;
		}

		sendRequest(GET_DOCUMENTS_FUNCTION_NAME, requestDescriptor);
	}

	/**
	 * The server has separate functions for case and investigation visits, so the descriptor's
	 * related type picks the target.
	 */
	public void listVisitsForDate(JSONListVisitsForDateRequest listVisitsForDateRequestDescriptor) {
		if(isUseLocalData()) {
			getServerResponse().onServerResponse(new HTTPResult(null, false, ""));
			return;
		}

		String functionName;
		// A null related type throws NullPointerException at the equals call below, before any
		// request is built.
		VisitRelatable.RELATABLE_TYPE relatableType = listVisitsForDateRequestDescriptor.getRelatedType();

		// CASE selects the case function and INVESTIGATION the investigation function; any other
		// type throws RuntimeException and nothing is sent.
		if(relatableType.equals(VisitRelatable.RELATABLE_TYPE.CASE))
			functionName = LIST_CASE_VISITS_BY_DATE;
		else if(relatableType.equals(VisitRelatable.RELATABLE_TYPE.INVESTIGATION))
			functionName = LIST_INVESTIGATION_VISITS_BY_DATE;
		else
			throw new RuntimeException("Invalid Visit relatedType value");

		sendRequest(functionName, listVisitsForDateRequestDescriptor);
	}

	/**
	 * In local-data mode attachment summaries return a failed result; offline calls are still
	 * sent.
	 */
	public void listAttachmentSummaries(JSONListAttachmentSummariesRequest listAttachmentSummariesRequestDescriptor) {

	    if(isUseLocalData()){
		    getServerResponse().onServerResponse(new HTTPResult(null, false, ""));
		    return;
	    }

	    sendRequest(LIST_ATTACHMENT_SUMMARIES_FUNCTION_NAME, listAttachmentSummariesRequestDescriptor);
	}

    /**
     * Built directly so the MediaFile can travel as an upload alongside the JSON body.
     */
    public void createMediaFile(JSONCreateMediaFileRequest jsonUpdateMediaFile, MediaFile mediaFile) {

	    setDefaultRequestParams(jsonUpdateMediaFile);

	    HTTPUtil httpUtil = new HTTPUtil(CREATE_ATTACHMENT_FUNCTION_NAME,
			                                    jsonUpdateMediaFile, getContext(), getServerResponse(),
			                                    getProgressBar());
		// Wrapped in a one-element list; a null mediaFile yields a list holding a single null
		// entry.
		httpUtil.setMediaFiles(Collections.singletonList(mediaFile));
	    httpUtil.execute(getHttpExecutionMode());
    }

	/**
	 * The function name is written inline here rather than taken from a constant.
	 */
	public void updateMediaFile(JSONUpdateMediaFileRequest updateMediaFileRequestDescriptor)
	{
		sendRequest("updateAttachment", updateMediaFileRequestDescriptor);
	}

    /**
     * Attachment and flag deletes and updates carry only JSON and have no guard.
     */
    public void deleteMediaFile(JSONDeleteMediaFileRequest deleteMediaFileRequestDescriptor) {
	    sendRequest(DELETE_ATTACHMENT_FUNCTION_NAME, deleteMediaFileRequestDescriptor);
    }

	public void createMediaFileFlag(JSONCreateMediaFileFlagRequest createMediaFileFlagRequestDescriptor)
	{
		sendRequest(CREATE_ATTACHMENT_FLAG_FUNCTION_NAME, createMediaFileFlagRequestDescriptor);
	}

	public void updateMediaFileFlag(JSONUpdateMediaFileFlagRequest updateMediaFileFlagRequestDescriptor)
	{
		sendRequest(UPDATE_ATTACHMENT_FLAG_FUNCTION_NAME, updateMediaFileFlagRequestDescriptor);
	}

	public void deleteMediaFileFlag(JSONDeleteMediaFileFlagRequest deleteMediaFileFlagRequestDescriptor)
	{
		sendRequest(DELETE_ATTACHMENT_FLAG_FUNCTION_NAME, deleteMediaFileFlagRequestDescriptor);
	}

	/**
	 * Note writes go straight to the network; draft deletion uses the non-suffixed deleteNote
	 * function.
	 */
	public void createNote(JSONCreateNoteRequest createNoteRequestDescriptor)
	{
		sendRequest(CREATE_NOTE_FUNCTION_NAME, createNoteRequestDescriptor);
	}

	public void updateNote(JSONUpdateNoteRequest updateNoteRequestDescriptor)
	{
		sendRequest(UPDATE_NOTE_FUNCTION_NAME, updateNoteRequestDescriptor);
	}

	public void completeNote(JSONCompleteNoteRequest completeNoteRequestDescriptor)
	{
		sendRequest(COMPLETE_NOTE_FUNCTION_NAME, completeNoteRequestDescriptor);
	}

	public void sendDeleteDraftNote(JSONDeleteDraftNoteRequest deleteNoteRequestDescriptor)
	{
		sendRequest(DELETE_DRAFT_NOTE_FUNCTION_NAME, deleteNoteRequestDescriptor);
	}

	/**
	 * Visit, case and participant writes are direct sends with default flags.
	 */
	public void createVisit(JSONCreateVisitRequest createVisitRequestDescriptor) {
		sendRequest(CREATE_VISIT_FUNCTION_NAME, createVisitRequestDescriptor);
	}

	public void createCase(JSONCreateCaseRequest createCaseRequestDescriptor)
	{
		sendRequest(CREATE_CASE_FUNCTION_NAME, createCaseRequestDescriptor);
	}

	public void updateCase(JSONEditCaseRequest editCaseRequestDescriptor)
	{
		sendRequest(UPDATE_CASE_FUNCTION_NAME, editCaseRequestDescriptor);
	}

	public void updateVisit(JSONUpdateVisitRequest updateVisitRequestDescriptor) {
		sendRequest(UPDATE_VISIT_FUNCTION_NAME, updateVisitRequestDescriptor);
	}

	public void deleteVisit(JSONDeleteVisitRequest deleteVisitRequestDescriptor) {
		sendRequest(DELETE_VISIT_FUNCTION_NAME, deleteVisitRequestDescriptor);
	}

	public void deleteParticipant(JSONDeleteParticipantRequest deleteParticipantRequestDescriptor) {
		sendRequest(DELETE_PARTICIPANT, deleteParticipantRequestDescriptor);
	}

	public void editParticipant(JSONEditParticipantRequest editParticipantRequestDescriptor) {
		sendRequest(EDIT_PARTICIPANT, editParticipantRequestDescriptor);
	}

	public void addParticipant(JSONAddParticipantRequest addParticipantRequestDescriptor) {
		sendRequest(ADD_PARTICIPANT, addParticipantRequestDescriptor);
	}

    /**
     * Returns the HTTPUtil started by execute, or null after the callback has been told of failure
     * in local-data or offline mode.
     */
    public HTTPUtil readDocumentContents(JSONReadDocumentContentsRequest readDocumentContentsRequestDescriptor) {

	    // Stamped before the guard, so the descriptor carries the session fields even when no
	    // request is sent.
	    setDefaultRequestParams(readDocumentContentsRequestDescriptor);

	    if(isUseLocalData() || !getConnectionUtil().isOnline()){
		    getServerResponse().onServerResponse(new HTTPResult(null, false, ""));
	    }else {
		    HTTPUtil httpUtil = new HTTPUtil(READ_DOCUMENT_CONTENTS_FUNCTION_NAME, readDocumentContentsRequestDescriptor, getContext(), getServerResponse(),
				                                    getProgressBar());
			// Uses the five-argument constructor, leaving cancellation and saving at HTTPUtil's
			// defaults rather than the flags sendRequest sets.
			return httpUtil.execute(getHttpExecutionMode());
	    }

	    return null;
    }

    /**
     * Investigation detail and offline-data reads are direct sends with no guard.
     */
    public void readInvestigationDetails(JSONInvestigationDetailsRequest investigationDetailsRequestDescriptor) {

        sendRequest(GET_INVESTIGATION_DETAILS_FUNCTION_NAME, investigationDetailsRequestDescriptor);
    }

	public void getInvestigationsOfflineData(JSONMultipleInvestigationDetailsRequest requestDescriptor) {

        sendRequest(GET_INVESTIGATIONS_OFFLINE_DATA_FUNCTION_NAME, requestDescriptor);
	}

	public void setCaseExpectations(JSONSetCaseExpectationsRequest setCaseExpectationsRequestDescriptor) {

		sendRequest(SET_CASE_EXPECTATIONS_FUNCTION_NAME, setCaseExpectationsRequestDescriptor);
	}

	/**
	 * In local-data mode the callback gets a bare success object, so the caller proceeds as if the
	 * server had accepted the client.
	 */
	public void addClient(JSONAddExistingClientRequest addExistingClientRequestDescriptor){

		if(isUseLocalData()){
			JSONObject json = new JSONObject();
			try {
				json.put(SUCCESS_PARAM, true);
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
			getServerResponse().onServerResponse(new HTTPResult(json, true, ""));
		} else {
			sendRequest(ADD_CLIENT_FUNCTION_NAME, addExistingClientRequestDescriptor);
		}
	}

	/**
	 * Client updates have no local-data shortcut.
	 */
	public void updateClient(JSONUpdateClientRequest updateClientRequestDescriptor)
	{
		sendRequest(REQUEST_UPDATE_CLIENT, updateClientRequestDescriptor);
	}

	/**
	 * In local-data mode the result is the bundled client-search asset; otherwise the form fields
	 * are turned into search criteria.
	 */
	public void searchPersons(JSONObject formData, String relatedType, String relatedID) {

		if(isUseLocalData()){
			// The asset is loaded on the calling thread, and the callback runs before this method
			// returns.
			JSONObject json = AssetLoader.getJSONFromAsset(context, "demodata/ClientSearch.json");
			getServerResponse().onServerResponse(new HTTPResult(json, true, ""));
			return;
		}

		// Only fields with usable values become criteria, so blank inputs do not narrow the
		// server's search.
		HashMap<String, String> params = new HashMap<>();
		try {

			Iterator<String> paramKeys = formData.keys();

			while (paramKeys.hasNext()) {
				String key = paramKeys.next();
				// Example: {"first":"Ann","last":"  ","dob":"DUMMY"} keeps only first=Ann, because
				// blank and "dummy" values (any case) are dropped; a JSONException stops the loop
				// but keeps the keys already collected.
				String value = formData.getString(key);
				if (value != null && !value.trim().isEmpty() && !value.equalsIgnoreCase("dummy"))
					params.put(key, value);
			}
		} catch (JSONException e) {
			LogUtil.error(getClass().getSimpleName(), e);
		}

			// The search is sent even if parsing failed part-way, using whatever criteria were
			// gathered.
			JSONClientSearchRequest clientSearchRequestDescriptor = new JSONClientSearchRequest();
			clientSearchRequestDescriptor.setSearchCriteria(params);
			clientSearchRequestDescriptor.setRelatedID(relatedID);
			clientSearchRequestDescriptor.setRelatedType(relatedType);


			sendRequest(SEARCH_CLIENTS_FUNCTION_NAME, clientSearchRequestDescriptor);
	}

	/**
	 * In local-data mode client details come back as a failed result with null data.
	 */
	public void getClientDetails(JSONGetClientDetailsRequest getClientDetailsRequestDescriptor)
	{
		if(isUseLocalData()){
			getServerResponse().onServerResponse(new HTTPResult(null, false, ""));
		} else {

			sendRequest(GET_CLIENT_DETAILS_FUNCTION_NAME, getClientDetailsRequestDescriptor);
		}
	}

	/**
	 * In local-data mode the form is echoed back as a new client; otherwise the non-empty fields
	 * are sent as client data tied to the given relatable.
	 */
	public void addNewClient(JSONObject formData, ClientRelatable clientRelatable)
	{
		if(isUseLocalData()){
			try{
				JSONObject resultData = new JSONObject();
				// Only non-empty fields are echoed, matching the filter the network path applies.
				Iterator keys = formData.keys();
				while (keys.hasNext()) {
					String paramName = (String) keys.next();
					String paramValue = formData.optString(paramName);
					if (!StringUtil.isNullOrEmpty(paramValue)) {
						resultData.put(paramName, paramValue);
					}
				}
				// The local client ID is the current time in milliseconds as a string, so two
				// clients created within the same millisecond would share an ID.
				resultData.put("clientID", String.valueOf(new java.util.Date().getTime()));
				// Age is derived only when a dateOfBirth string is present, by parsing it as an
				// ISO date.
				String dob = formData.optString("dateOfBirth");
				if (!StringUtil.isNullOrEmpty(dob))
					resultData.put("age", DateUtil.calculateAge(DateUtil.parseISODateString(dob)));
				resultData.put("registrationDateTime", new Date());
				getServerResponse().onServerResponse(new HTTPResult(resultData, true, ""));
			} catch (JSONException e) {
				LogUtil.error(getClass().getSimpleName(), e);
				getServerResponse().onServerResponse(new HTTPResult(null, false, ""));
			}
			return;
		}

			// Unlike searchPersons, this filter keeps "dummy" values and drops only null or empty
			// ones.
			HashMap<String, String> params = new HashMap<>();
			try {

				Iterator<String> paramKeys = formData.keys();

				while (paramKeys.hasNext()) {
					String key = paramKeys.next();
					String value = formData.getString(key);
					if (!StringUtil.isNullOrEmpty(value))
						params.put(key, value);
				}

				// Put after the loop, so this UTC timestamp replaces any registrationDateTime
				// supplied in the form.
				params.put("registrationDateTime", DateUtil.getUTCDateTimeString(new Date()));

			} catch (JSONException e) {
				LogUtil.error(getClass().getSimpleName(),e);
			}

			JSONAddNewClientRequest addNewClientRequestDescriptor = new JSONAddNewClientRequest();
			// The relatable supplies both the related ID and type, so a null clientRelatable fails
			// here, after the parameters are built.
			addNewClientRequestDescriptor.setRelatedID(clientRelatable.getSORID());
			addNewClientRequestDescriptor.setRelatedType(clientRelatable.getClientRelatableType());
			addNewClientRequestDescriptor.setClientData(params);

			sendRequest(ADD_NEW_CLIENT_FUNCTION_NAME, addNewClientRequestDescriptor);
	}

	/**
	 * In local-data mode the callback gets a bare success object and no request is built.
	 */
	public void registerClientAndCase(JSONRegisterClientCaseRequest registerClientCaseRequestDescriptor) {

		if(isUseLocalData()){
			JSONObject json = new JSONObject();
			try {
				json.put(SUCCESS_PARAM, true);
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
			getServerResponse().onServerResponse(new HTTPResult(json, true, ""));
		} else {
			sendRequest(REGISTER_CLIENT_CREATE_CASE_FUNCTION_NAME, registerClientCaseRequestDescriptor);
		}
	}

	/**
	 * Case reopen and assign requests are direct sends with default flags.
	 */
	public void reopenCase(JSONCaseReopenRequest caseReopenRequestDescriptor)
	{
		sendRequest(REOPEN_CASE_FUNCTION_NAME, caseReopenRequestDescriptor);
	}

	public void assignCase(JSONCaseAssignRequest caseAssignRequestDescriptor)
	{
		sendRequest(ASSIGN_CASE_FUNCTION_NAME, caseAssignRequestDescriptor);
	}

	/**
	 * Form pre-population is fetched from the server with no local-data shortcut.
	 */
	public void prePopulateForm(JSONPrePopulateFormRequest requestDescriptor)
	{
		sendRequest(PRE_POPULATE_FORM_FUNCTION_NAME, requestDescriptor);
	}

	public void sendListMessagesRequest() {

		JSONListMessages listMessages = new JSONListMessages();

        String before = sharedPreferences.lastMessageDateTime();

        // With no stored time, the date is left unset on the request.
        if (before != null)
	        listMessages.setDateTime(before);

		sendRequest(LIST_MESSAGES, listMessages);
	}

	/**
	 * The function name comes from an overridable hook, so a subclass can send the same criteria
	 * to a different server function.
	 */
	public void searchCases(HashMap<String, String> params)
	{
		JSONCaseSearchRequest caseSearchRequest = new JSONCaseSearchRequest();
		caseSearchRequest.setSearchCriteria(params);
		sendRequest(getSearchCasesURL(), caseSearchRequest);
	}

	/**
	 * Default case-search function name for subclasses that do not override it.
	 */
	protected String getSearchCasesURL()
	{
		return "caseSearch";
	}

	/**
	 * Gives subclasses and updateGCMRegistrationToken access to the injected preferences.
	 */
	protected LanbedexSharedPreferences getSharedPreferences()
	{
		return sharedPreferences;
	}

	/**
	 * Hook read by both login paths as their saveToFile flag; returning true would have HTTPUtil
	 * save the login response to a file.
	 */
	@SuppressWarnings("UnusedParameters")
	protected boolean saveLoginResponseToFile()
	{
		return false;
	}

    /**
     * Does nothing in local-data mode; otherwise it either sends the token or marks registration
     * as pending in preferences.
     */
    public void updateGCMRegistrationToken(String currentCGMToken, ServerResponse serverResponse) {
        if (isUseLocalData())
            return;

        JSONUpdateRegistrationIdRequest updateRegistrationIdRequest = new JSONUpdateRegistrationIdRequest();
        updateRegistrationIdRequest.setDeviceRegistrationToken(currentCGMToken);
        updateRegistrationIdRequest.setPlatform(PLATFORM);

        LanbedexSharedPreferences prefs =  getSharedPreferences();

        // Without a session or a token, the pushRegistrationRequired flag is set instead of
        // sending.
        if ((prefs.getSessionID()).isEmpty() || StringUtil.isNullOrEmpty(currentCGMToken)) {
	        prefs.setPushRegistrationRequired(true);
        } else {
            // A null serverResponse argument falls back to this instance's callback; the private
            // overload is the only way to route a result elsewhere.
            sendRequest(SEND_UPDATE_REGISTRATION, updateRegistrationIdRequest,
                        serverResponse != null ? serverResponse : getServerResponse(), false, false, false);
        }
    }


	/**
	 * The params argument is not read; the result is always the bundled child-search asset,
	 * delivered after a two-second pause.
	 */
	public void childSearch(HashMap<String, String> params) {
		progressBar.setVisibility(View.VISIBLE);
		// Created on the calling thread, so the result is posted back to that thread's Looper; the
		// calling thread must have one.
		final Handler handler = new Handler();
		// The asset is loaded and the delay spent on the I/O executor, keeping the calling thread
		// free.
		DMExecutors.ioThread(() -> {
			JSONObject obj = AssetLoader.getJSONFromAsset(context, "child_search.json");
			// TimeUnit.SECONDS.toMillis(2) is 2000 ms of added delay before the result is posted.
			SystemClock.sleep(TimeUnit.SECONDS.toMillis(2));
			// The callback and the progress-bar change both run on the handler's thread, where
			// view updates are allowed.
			handler.post(() -> {
				serverResponse.onServerResponse(new HTTPResult(obj, true, null));
				progressBar.setVisibility(View.GONE);
			});
		});
	}

	/**
	 * Location-image and dynamic-screen requests are direct sends with default flags.
	 */
	public void sendGetLocationImageRequest(JSONGetLocationImageRequest jsonGetLocationImageRequest)
	{
		sendRequest(GET_LOCATION_IMAGE, jsonGetLocationImageRequest);
	}

	public void deleteDynamicScreenItem(JSONDeleteDynamicScreenItemRequest request)
	{
		sendRequest(DELETE_DYNAMIC_SCREEN_ITEM, request);
	}

	public void createDynamicScreenItem(JSONCreateDynamicScreenItemRequest request)
	{
		sendRequest(CREATE_DYNAMIC_SCREEN_ITEM, request);
	}

	public void updateDynamicScreenItem(JSONUpdateDynamicScreenItemRequest request)
	{
		sendRequest(UPDATE_DYNAMIC_SCREEN_ITEM, request);
	}

	public void sendUpdateIntakeInitialResponse(JSONUpdateInitialResponseRequest request)
	{
		sendRequest(UPDATE_INITIAL_RESPONSE, request);
	}

	/**
	 * Wraps the location in a session-location request before sending.
	 */
	public void sendLocationRequest(JSONLocation location)
	{
		JSONSetSessionLocationRequest request = new JSONSetSessionLocationRequest(location);

		sendRequest(SET_SESSION_LOCATION, request);
    }

	/**
	 * Takes no arguments; the request carries only the stamped session defaults.
	 */
	public void sendListPlacementClientsRequest()
	{
		JSONListPlacementClientsRequest request = new JSONListPlacementClientsRequest();
		sendRequest(LIST_PLACEMENT_CLIENTS, request);
    }

	/**
	 * The caller's map is set as the search criteria without filtering.
	 */
	public void sendPlacementClientsSearchRequest(HashMap<String, String> searchCriteria)
	{
		JSONPlacementClientsSearchRequest request = new JSONPlacementClientsSearchRequest();
		request.setSearchCriteria(searchCriteria);
		sendRequest(SEARCH_PLACEMENT_CLIENTS, request);
	}

	/**
	 * Only the placement client ID is needed to build this request.
	 */
	public void sendAddToCaseLoadRequest(String placementClientID) {

		JSONAddToCaseLoadRequest request = new JSONAddToCaseLoadRequest(placementClientID);
		sendRequest(ADD_TO_CASE_LOAD, request);
	}

	/**
	 * Sends a prepared new-client request to the same function that addNewClient uses, without its
	 * form filtering or timestamp.
	 */
	public void createClient(JSONAddNewClientRequest jsonAddNewClientRequest){
		sendRequest(ADD_NEW_CLIENT_FUNCTION_NAME, jsonAddNewClientRequest);
	}

	/**
	 * Emergency-case reads and writes are direct sends with no guard.
	 */
	public void loadEmergencyCaseDetails(JSONReadEmergencyCaseDetailsRequest request){
		sendRequest(READ_EMERGENCY_CASE, request);
	}

	public void createEmergencyCase(JSONCreateEmergencyCase request){
		sendRequest(ADD_EMERGENCY_CASE, request);
	}

	public void modifyEmergencyCase(JSONModifyEmergencyCase request){
		sendRequest(EDIT_EMERGENCY_CASE, request);
	}

    public void deleteEmergencyCase(JSONDeleteEmergencyCase request) {
        sendRequest(DELETE_EMERGENCY_CASE, request);
    }

	/**
	 * The document code is the only input to the request.
	 */
	public void getTransferCaseID(String docCode){

		JSONGetTransferCaseIDRequest jsonGetTransferCaseIDRequest = new JSONGetTransferCaseIDRequest(docCode);
		sendRequest("getTransferCaseID", jsonGetTransferCaseIDRequest);
	}

	public void transferEmergencyCase(JSONTransferEmergencyCaseRequest request){
		sendRequest(TRANSFER_EMERGENCY_CASE, request);
	}

	/**
	 * Function names for the two transfer paths are written inline or taken from a constant; both
	 * use default flags.
	 */
	public void transferEmergencyCaseToNewCase(JSONTransferToNewCaseRequest request){
		sendRequest("transferToNewCase", request);
	}

    /**
     * Insert and update differ only in the function name given to sendImageAnnotationRequest.
     */
    public void insertImageAnnotation(JSONAnnotationRequest request, UploadableFile imageFile, UploadableFile drawingFile, UploadableFile historyFile) {
	    sendImageAnnotationRequest(request, imageFile, drawingFile, historyFile, "insertImageAnnotation");
    }

	public void updateImageAnnotation(JSONAnnotationRequest request, UploadableFile imageFile, UploadableFile drawingFile, UploadableFile historyFile) {
		sendImageAnnotationRequest(request, imageFile, drawingFile, historyFile, "updateImageAnnotation");
	}

	/**
	 * Files are added in a fixed order: image, drawing, then history. A null file is left out.
	 */
	private void sendImageAnnotationRequest(JSONAnnotationRequest requestDescriptor, UploadableFile imageFile, UploadableFile drawingFile, UploadableFile historyFile, String functionName) {
		// Stamped here because this path builds HTTPUtil itself instead of going through
		// sendRequest.
		setDefaultRequestParams(requestDescriptor);

		// The five-argument constructor leaves the cancellation and saving settings at HTTPUtil's
		// defaults.
		HTTPUtil httpUtil = new HTTPUtil(functionName, requestDescriptor, getContext(), getServerResponse(), getProgressBar());
		List<UploadableFile> files = new ArrayList<>();
		if(imageFile != null)
			files.add(imageFile);
		if(drawingFile != null)
			files.add(drawingFile);
		if(historyFile != null)
			files.add(historyFile);
		httpUtil.setUploadableFiles(files);
		// Set even when the list is empty, which happens when all three files are null.
		httpUtil.setSendNoOfFiles(false);
		httpUtil.execute(getHttpExecutionMode());
	}

	/**
	 * Dynamic table updates carry only JSON.
	 */
	public void sendUpdateDynamicTableRequest(JSONUpdateDynamicTableRequest request)
	{
		sendRequest("updateDynamicTableScreen", request);
	}

	/**
	 * Only the image file is uploaded for removal, and a null file is left out. As with the other
	 * annotation calls, no file count is sent.
	 */
	public void removeImageAnnotation(JSONAnnotationRequest request, UploadableFile imageFile) {
		sendImageAnnotationRequest(request, imageFile, null, null, "removeImageAnnotation");
	}

	/**
	 * The MFA code check uses default flags and no local-data shortcut.
	 */
	public void sendVerifyMultiFactorAuthCode(JSONVerifyMultiFactorAuthRequest jsonVerifyMultiFactorAuthRequest) {
    	sendRequest("verifyMFACode", jsonVerifyMultiFactorAuthRequest);
	}

	/**
	 * Storyboard create, update, reorder, delete and complete are plain JSON sends.
	 */
	public void sendCreateStoryboardRequest(JSONCreateStoryboardRequest request) {
    	sendRequest("createStoryboard", request);
	}

	public void sendUpdateStoryboardRequest(JSONUpdateStoryboardRequest request) {
    	sendRequest("updateStoryboard", request);
	}

	public void sendUpdateStoryboardFrameOrderRequest(JSONStoryboardFrameOrderRequest request) {
    	sendRequest("reorderStoryboardFrames", request);
	}

	public void sendDeleteStoryboardRequest(JSONDeleteStoryboardRequest request) {
    	sendRequest("deleteStoryboard", request);
	}

	public void sendCompleteStoryboardRequest(JSONCompleteStoryboardRequest request) {
    	sendRequest("completeStoryboard", request);
	}

	/**
	 * Create and update frames share sendFramePictureRequest; the picture argument is an internal
	 * file name, or empty for no picture.
	 */
	public void sendCreateFrameRequest(JSONCreateFrameRequest jsonCreateFrameRequest, String picture) {
    	sendFramePictureRequest(jsonCreateFrameRequest, picture, "createStoryboardFrame");
	}

	public void sendUpdateFrameRequest(JSONUpdateFrameRequest jsonUpdateFrameRequest, String picture) {
    	sendFramePictureRequest(jsonUpdateFrameRequest, picture, "updateStoryboardFrame");
	}

	/**
	 * Chooses between a plain JSON send and a one-file upload depending on whether a picture name
	 * was given.
	 */
	private void sendFramePictureRequest(final Object jsonRequest, String picture, String requestName) {
    	// A null or empty picture name sends only the JSON through sendRequest with default flags.
    	if(StringUtil.isNullOrEmpty(picture)){
    		sendRequest(requestName, jsonRequest);
	    } else {
		    setDefaultRequestParams(jsonRequest);

		    HTTPUtil httpUtil = new HTTPUtil(requestName, jsonRequest, getContext(), getServerResponse(), getProgressBar());
		    // The picture name is resolved through the file cache into a file Uri and uploaded as
		    // a single "picture" part with an image/jpg type.
		    httpUtil.setUploadableFiles(Collections.singletonList(new UploadableFile("picture", "picture", Uri.fromFile(fileCacheUtil.getInternalFile(picture, true)), "image/jpg", true)));
		    // As with image annotations, the upload goes without a file count.
		    httpUtil.setSendNoOfFiles(false);
		    httpUtil.execute(getHttpExecutionMode());
	    }
	}

	/**
	 * Frame deletion and storyboard reads are plain JSON sends.
	 */
	public void sendDeleteFrameRequest(JSONDeleteFrameRequest jsonDeleteFrameRequest) {
    	sendRequest("deleteStoryboardFrame", jsonDeleteFrameRequest);
	}

	public void sendReadStoryboardRequest(JSONReadStoryboardRequest jsonReadStoryboardRequest) {
    	sendRequest("readStoryboard", jsonReadStoryboardRequest);
	}

	public void sendCopyStoryboardRequest(JSONCopyStoryboardRequest jsonCopyStoryboardRequest) {
    	sendRequest("copyStoryboardAsNew", jsonCopyStoryboardRequest);
	}

	/**
	 * The storyboard download request targets the server's PDF function and uses default flags, so
	 * the response is not saved to file by this call.
	 */
	public void sendDownloadStoryboardRequest(JSONDownloadStoryboardRequest jsonDownloadStoryboardRequest) {
    	sendRequest("getStoryboardPDF", jsonDownloadStoryboardRequest);
	}

	/**
	 * Form callouts use the public FORM_CALL_OUT name so other classes can refer to the same
	 * function.
	 */
	public void sendFormCalloutRequest(JSONFormCalloutRequest request) {

        sendRequest(FORM_CALL_OUT, request);
    }

	/**
	 * The user's dynamic screen list and the note and document searches below are plain sends with
	 * default flags.
	 */
	public void sendUserDynamicScreenRequest(JSONUserDynamicListRequest request) {

        sendRequest("listUserDynamicScreenItems", request);
    }

	/**
	 * Search and read requests for notes and documents have no local-data or offline guard.
	 */
	public void sendSearchNotesRequest(JSONSearchNotes searchNotes) {
    	sendRequest("searchNotes", searchNotes);
	}

	public void sendSearchDocumentsRequest(JSONSearchDocuments jsonSearchDocuments) {
    	sendRequest("searchDocuments", jsonSearchDocuments);
	}

	public void sendReadNoteRequest(JSONReadNote jsonReadNote) {
    	sendRequest("readNote", jsonReadNote);
	}
}
