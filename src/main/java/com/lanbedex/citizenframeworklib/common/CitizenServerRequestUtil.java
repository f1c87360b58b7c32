/*
 * Builds and sends the citizen self-service server calls, each named by an endpoint string, on top
 * of the base request utility, which holds the context, response callback, progress bar and
 * execution mode. A call goes to the base sendRequest directly, through sendRequestInternal, or
 * through a hand-built HTTPUtil when files are attached. With local data switched on, many calls
 * skip the network and answer from a JSON asset named after the endpoint, delivered to the same
 * ServerResponse callback. Demo PIN state is kept in a private "demo" SharedPreferences file, and
 * demo documents and e-notices are copied, encrypted, into the file cache before their list is
 * returned.
 */
package com.lanbedex.citizenframeworklib.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.widget.ProgressBar;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.applications.JSONGetApplicationDocumentRequest;
import com.lanbedex.citizenframeworklib.applications.JSONGetCitizenFormDocumentRequest;
import com.lanbedex.citizenframeworklib.applications.JSONGetReportDocumentRequest;
import com.lanbedex.citizenframeworklib.applications.JSONSubmitCSEApplicationRequest;
import com.lanbedex.citizenframeworklib.applications.JSONSubmitCitizenFormRequest;
import com.lanbedex.citizenframeworklib.applications.JSONSubmitReportRequest;
import com.lanbedex.citizenframeworklib.applications.JSONWithdrawRequest;
import com.lanbedex.citizenframeworklib.cases.JSONReadCaseDetailsRequest;
import com.lanbedex.citizenframeworklib.connectaccount.JSONConnectAccountRequest;
import com.lanbedex.citizenframeworklib.createaccount.JSONCreateAccount;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.documents.JSONDocumentRequest;
import com.lanbedex.citizenframeworklib.documents.JSONNoticeRequest;
import com.lanbedex.citizenframeworklib.documents.JSONReadDocumentRequest;
import com.lanbedex.citizenframeworklib.documents.JSONReadENoticeDocumentRequest;
import com.lanbedex.citizenframeworklib.dynamic.JSONListDynamicScreenItemsRequest;
import com.lanbedex.citizenframeworklib.dynamic.JSONListDynamicTableDataRequest;
import com.lanbedex.citizenframeworklib.dynamic.JSONUpdateDynamicTableRequest;
import com.lanbedex.citizenframeworklib.forgotpassword.JSONForgotPasswordRequest;
import com.lanbedex.citizenframeworklib.forgotpassword.JSONResetPasswordRequest;
import com.lanbedex.citizenframeworklib.forms.JSONDeleteFormRequest;
import com.lanbedex.citizenframeworklib.forms.JSONInProgressFormRequest;
import com.lanbedex.citizenframeworklib.forms.JSONListFormsRequest;
import com.lanbedex.citizenframeworklib.login.JSONGetQuckInfoRequest;
import com.lanbedex.citizenframeworklib.messages.JSONMessageRequest;
import com.lanbedex.citizenframeworklib.password.JSONChangePasswordRequest;
import com.lanbedex.citizenframeworklib.payments.JSONPaymentRequest;
import com.lanbedex.citizenframeworklib.profile.JSONUpsertProfileItemRequest;
import com.lanbedex.citizenframeworklib.requiredocuments.JSONListRequiredDocumentsForForm;
import com.lanbedex.citizenframeworklib.settings.JSONChangePINRequest;
import com.lanbedex.citizenframeworklib.settings.JSONSetPINRequest;
import com.lanbedex.citizenframeworklib.settings.JSONVerifyPINRequest;
import com.lanbedex.citizenframeworklib.settings.JSONVerifyPasswordRequest;
import com.lanbedex.citizenframeworklib.uploads.JSONReadUploadedDocumentRequest;
import com.lanbedex.citizenframeworklib.uploads.JSONUploadCompleteRequest;
import com.lanbedex.citizenframeworklib.uploads.JSONUploadHeaderRequest;
import com.lanbedex.dm.core.data.AssetLoader;
import com.lanbedex.dm.core.networking.progress.DownloadProgressCallback;
import com.lanbedex.dm.framework.json.JSONGetLocationImageRequest;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.HTTPUtil;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.networking.UploadableFile;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.CipherUtil;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CitizenServerRequestUtil extends BaseServerRequestUtil {
    /**
     * Delay in milliseconds before the local-data answer to the location image request; the
     * delayed demo answers for upload header, profile update and connect account use the 1000 ms
     * value below instead.
     */
    private static final int GET_SERVER_REQUEST_DEMO_DELAY = 200;
    protected static final int UPDATE_SERVER_REQUEST_DEMO_DELAY = 1000;
    /**
     * Endpoint names, passed as the request type to the base sendRequest; when a call answers from
     * local data through sendRequestInternal or respondWithDemoDataJSONFile, the same name plus
     * ".json" picks the asset, so "listPayments" reads listPayments.json.
     */
    private static final String CHANGE_PIN = "changePin";
    private static final String SET_PIN = "setPin";
    private static final String VERIFY_PIN = "verifyPin";
    private static final String VERIFY_PASSWORD = "verifyPassword";
    private static final String REMOVE_PIN = "removePin";
    /**
     * Not an endpoint but a key in the private "demo" preferences: the demo setPIN sets it, the
     * demo removePIN deletes it, and the demo initial-data and authenticate answers read it.
     */
    private static final String HAS_PIN = "hasPIN";
    /**
     * The upload endpoint names are public, and the upload methods below refer to them through the
     * class name.
     */
    public static final String SEND_UPLOAD_DOCUMENTS = "uploadDocumentContents";
    public static final String COMPLETE_UPLOAD = "completeUpload";
    public static final String SEND_UPLOAD_HEADER = "uploadDocumentHeader";
    private static final String GET_FORMS_LIST = "listSelfServiceForms";
    private static final String GET_APPOINTMENTS_LIST = "listAppointments";
    private static final String GET_CASE_LIST = "listCases";
    private static final String GET_APPLICATIONCASE_LIST = "listApplications";
    private static final String GET_PAYMENT_LIST = "listPayments";
    private static final String GET_PROFILE = "listProfileItems";
    private static final String GET_UPLOADS = "listUploads";
    public static final String GET_UPLOAD_CONFIG = "getUploadsConfiguration";
    private static final String UPSERT_PROFILE_ITEM = "upsertProfileItem";

    private static final String GET_MESSAGE_LIST = "listMessages";
    private static final String GET_NOTICES_LIST = "listENotices";
    private static final String GET_DOCUMENTS_LIST = "listDocuments";
    private static final String LIST_SERVICES = "listServices";
    private static final String LIST_DASHBOARD_ITEMS = "listDashboardItems";
    private static final String GET_DOCUMENT_CONTENTS = "readDocumentContents";
    private static final String GET_E_NOTICE_CONTENTS = "getENoticeDocumentContents";
    private static final String QUICK_INFO = "getQuickInfo";
    private static final String CONNECT_ACCOUNT = "connectAccount";
    private static final String GET_HELP = "listHelp";


    public CitizenServerRequestUtil(){
       super();
    }

    /**
     * Everything is handed to the base class; the methods here read it back through getContext,
     * getServerResponse, getProgressBar and getHttpExecutionMode.
     */
    public CitizenServerRequestUtil(Context context, ServerResponse serverResponse, ProgressBar progressBar,
                                    HTTPExecutionMode httpExecutionMode){
       super(context, serverResponse, progressBar, httpExecutionMode);
    }

    @Override
    protected boolean saveLoginResponseToFile() {
        return true;
    }

    public void dashboardRequest() {
        sendRequestInternal(LIST_DASHBOARD_ITEMS, new JSONSelfServiceRequest(), Requesttype.LIST);
    }

    /**
     * Used only when sendRequestInternal answers from local data: LIST serves the endpoint's own
     * asset, REFRESH serves emptyData.json and UPLOAD serves successResponse.json. When the
     * request goes to the server the value is neither sent nor used.
     */
    public enum Requesttype {
        LIST, REFRESH, UPLOAD
    }

    /**
     * Asks for the full list when no last payment date is stored (null or empty), and otherwise
     * sends that date as dateTime and marks the call REFRESH, so in local-data mode the refresh
     * answer is emptyData.json.
     */
    public void sendPaymentRequest() {
        JSONPaymentRequest req = new JSONPaymentRequest();
        CitizenSharedPreferences citizenSharedPreferences = new CitizenSharedPreferences(getContext());
        String msgDate = citizenSharedPreferences.lastPaymentDateTime();
        if (StringUtil.isNullOrEmpty(msgDate)) {
            sendRequestInternal(getPaymentRequestName(), req, Requesttype.LIST);
        } else {
            req.setDateTime(msgDate);
            sendRequestInternal(getPaymentRequestName(), req, Requesttype.REFRESH);
        }
    }

    /**
     * Overridable so a subclass can send the payment list to another endpoint while keeping the
     * date-based LIST or REFRESH choice above.
     */
    protected String getPaymentRequestName() {
        return GET_PAYMENT_LIST;
    }

    public void sendProfileRequest() {
        sendRequestInternal(GET_PROFILE, new JSONSelfServiceRequest(), Requesttype.LIST);
    }

    /**
     * Endpoint comes from the overridable getCaseListEndpoint, which returns "listCases" here.
     */
    public void sendCasesRequest() {
        sendRequestInternal(getCaseListEndpoint(), new JSONSelfServiceRequest(), Requesttype.LIST);
    }

    public void sendClientCasesRequest() {
        sendRequestInternal("listClientCases", new JSONSelfServiceRequest(), Requesttype.LIST);
    }

    /**
     * The case id reaches only the server request; in local-data mode the default branch of
     * sendRequestInternal serves readCSECase.json whatever the id.
     */
    public void sendCaseDetailsRequest(String caseId) {
        sendRequestInternal("readCSECase", new JSONReadCaseDetailsRequest(caseId), Requesttype.LIST);
    }

    protected String getCaseListEndpoint() {
        return GET_CASE_LIST;
    }

    public void sendAppointmentsRequest() {
        sendRequestInternal(GET_APPOINTMENTS_LIST, new JSONSelfServiceRequest(), Requesttype.LIST);
    }

    /**
     * A null stored message date asks for the full list; any other stored value is sent as
     * dateTime and the call is marked REFRESH.
     */
    public void sendMessagesRequest() {
        JSONMessageRequest req = new JSONMessageRequest();
        CitizenSharedPreferences citizenSharedPreferences = new CitizenSharedPreferences(getContext());
        String msgDate = citizenSharedPreferences.lastMessageDateTime();
        if (msgDate == null) {
            sendRequestInternal(GET_MESSAGE_LIST, req, Requesttype.LIST);
        } else {
            req.setDateTime(msgDate);
            sendRequestInternal(GET_MESSAGE_LIST, req, Requesttype.REFRESH);
        }
    }

    public void sendApplicationRequest() {
        sendRequestInternal(GET_APPLICATIONCASE_LIST, new JSONSelfServiceRequest(), Requesttype.LIST);
    }

    public void sendFormsRequest() {
        sendRequestInternal(GET_FORMS_LIST, new JSONListFormsRequest(), Requesttype.LIST);
    }

    /**
     * A stored date, null or empty excepted, turns this into a refresh. Only the LIST path in
     * local-data mode copies the listed document assets into the encrypted file cache through
     * addDocumentsToFileCache.
     */
    public void sendDocumentRequest() {
        JSONDocumentRequest req = new JSONDocumentRequest();
        CitizenSharedPreferences citizenSharedPreferences = new CitizenSharedPreferences(getContext());
        String documentDate = citizenSharedPreferences.lastDocumentDateTime();
        if (StringUtil.isNullOrEmpty(documentDate)) {
            sendRequestInternal(GET_DOCUMENTS_LIST, req, Requesttype.LIST);
        } else {
            req.setDateTime(documentDate);
            sendRequestInternal(GET_DOCUMENTS_LIST, req, Requesttype.REFRESH);
        }
    }

    /**
     * Same choice as for documents, keyed off the last notice date; null or empty asks for the
     * full e-notice list.
     */
    public void sendNoticeRequest() {
        JSONNoticeRequest req = new JSONNoticeRequest();
        CitizenSharedPreferences citizenSharedPreferences = new CitizenSharedPreferences(getContext());
        String lastNoticeDate = citizenSharedPreferences.lastNoticeDateTime();
        if (StringUtil.isNullOrEmpty(lastNoticeDate)) {
            sendRequestInternal(GET_NOTICES_LIST, req, Requesttype.LIST);
        } else {
            req.setDateTime(lastNoticeDate);
            sendRequestInternal(GET_NOTICES_LIST, req, Requesttype.REFRESH);
        }
    }

    public void sendServicesRequest() {
        sendRequestInternal(LIST_SERVICES, new JSONSelfServiceRequest(), Requesttype.LIST);
    }

    public void sendUploadsRequest() {
        sendRequestInternal(GET_UPLOADS, new JSONSelfServiceRequest(), Requesttype.LIST);
    }

    /**
     * Always goes to the server, with no local-data branch, and returns the HTTPUtil from the base
     * sendRequest with its three flags passed as given.
     */
    public HTTPUtil sendReadDocumentRequest(JSONReadDocumentRequest readDocumentRequest) {
        return sendRequest(GET_DOCUMENT_CONTENTS, readDocumentRequest, true, false, true);
    }

    public HTTPUtil sendReadENoticeDocumentRequest(JSONReadENoticeDocumentRequest readDocumentRequest) {
        return sendRequest(GET_E_NOTICE_CONTENTS, readDocumentRequest, true, false, true);
    }

    /**
     * In local-data mode the answer is the asset "binarydata/<imageBinaryID>.json", posted after
     * 200 ms through a Handler on the calling thread's Looper, so it arrives after this method
     * returns.
     */
    @Override
    public void sendGetLocationImageRequest(JSONGetLocationImageRequest jsonGetLocationImageRequest) {
        if (isUseLocalData()) {
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                respondWithDemoDataJSONFile("binarydata/" + jsonGetLocationImageRequest.getImageBinaryID());
            }, GET_SERVER_REQUEST_DEMO_DELAY);
        } else {
            sendRequest("getLocationImageByID", jsonGetLocationImageRequest);
        }
    }

    /**
     * Returns a bare instance made with the no-argument constructor; the caller has to give it
     * anything the base class needs.
     */
    @Override
    public BaseServerRequestUtil newInstance() {
        return new CitizenServerRequestUtil();
    }

    /**
     * Same as newInstance, but typed as this class so callers can reach the citizen methods
     * without a cast.
     */
    public CitizenServerRequestUtil newCitizenServerRequestUtilInstance() {
        return new CitizenServerRequestUtil();
    }

    /**
     * In local-data mode, answers successResponse.json after one second without sending anything;
     * otherwise sends the header to the "uploadDocumentHeader" endpoint.
     */
    public void sendUploadHeaderRequest(JSONUploadHeaderRequest requestData) {
        if (isUseLocalData()) {
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                respondWithDemoDataJSONFile("successResponse");
            }, UPDATE_SERVER_REQUEST_DEMO_DELAY);
        } else {
            sendRequest(CitizenServerRequestUtil.SEND_UPLOAD_HEADER, requestData);
        }
    }

    public void sendHelpRequest() {
        sendRequestInternal(GET_HELP, new JSONSelfServiceRequest(), Requesttype.LIST);
    }

    /**
     * Sends one file as a multipart upload with no local-data branch; the JSON part carries the
     * session id, the file's index and the tID that ties it to an upload, presumably the one whose
     * header was sent earlier. mimeType must not be null, since it is lower-cased before use.
     */
    public void sendUploadDocumentsRequest(Uri uri, int index, String tId, DownloadProgressCallback cb,
                                           String fileName, String mimeType, int pageCount) {
        JSONObject json = new JSONObject();
        try {
            json.put("sID", getSharedPreferences().getSessionID());
            json.put("index", index);
            json.put("tID", tId);
            // The check ignores case and matches anywhere, so "application/pdf" or
            // "APPLICATION/PDF" both add numPagesInPDF; other types never send a page count.
            if (mimeType.toLowerCase().contains("pdf")) {
                json.put("numPagesInPDF", pageCount);
            }
            HTTPUtil httpUtil = new HTTPUtil(CitizenServerRequestUtil.SEND_UPLOAD_DOCUMENTS, json, getContext(),
                    getServerResponse(), getProgressBar());
            List<UploadableFile> uploadableFiles = new ArrayList<>();
            // A null or empty file name is sent as "blob"; the form field is always "file".
            String uploadFileName = StringUtil.isNullOrEmpty(fileName) ? "blob" : fileName;
            uploadableFiles.add(new UploadableFile(uploadFileName, "file", uri,
                    mimeType));
            httpUtil.setUploadableFiles(uploadableFiles);
            httpUtil.setSendNoOfFiles(false);
            httpUtil.setOnProgressListener(cb);
            httpUtil.execute(getHttpExecutionMode());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * In local-data mode, answers successResponse.json at once on the calling thread, before
     * returning; otherwise sends the tID to "completeUpload".
     */
    public void completeUpload(String tId) {
        if (BootstrapProperties.getInstance().useLocalData()) {
            respondWithDemoDataJSONFile("successResponse");
        } else {
            JSONUploadCompleteRequest req = new JSONUploadCompleteRequest();
            req.settID(tId);
            sendRequest(CitizenServerRequestUtil.COMPLETE_UPLOAD, req);
        }
    }

    public void sendGetUploadConfigRequest() {
        sendRequestInternal(CitizenServerRequestUtil.GET_UPLOAD_CONFIG, new JSONSelfServiceRequest(), Requesttype.LIST);
    }

    /**
     * In local-data mode nothing is saved; successResponse.json comes back after one second
     * whatever the item was.
     */
    public void sendUpdateProfileItemRequest(JSONUpsertProfileItemRequest jsonUpsertProfileItemRequest) {
        if (isUseLocalData()) {
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                respondWithDemoDataJSONFile("successResponse");
            }, UPDATE_SERVER_REQUEST_DEMO_DELAY);
        } else {
            sendRequest(UPSERT_PROFILE_ITEM, jsonUpsertProfileItemRequest);
        }
    }

    /**
     * In local-data mode, answers on the spot, with the expired-app error if the bootstrap
     * properties say so and the demo initial data otherwise, and returns null, so callers must
     * handle a null HTTPUtil. Otherwise calls the base login and returns its HTTPUtil.
     */
    @Override
    public HTTPUtil login(String applicationName, String version, String deviceNameAndType, String configDateTime, String formId) {
        if (isUseLocalData()) {
            if (BootstrapProperties.getInstance().isAppExpired()) {
                respondWithExpiredAppMessage();
            } else {
                respondWithDemoInitialData();
            }
            return null;
        } else {
            return super.login(applicationName, version, deviceNameAndType, configDateTime, null);
        }
    }

    /**
     * Follows the same local-data rule as the login above: an expired app gets the expiry error,
     * any other gets the demo initial data, whatever the user name and password.
     */
    @Override
    public void login(String userName, String password) {
        if (isUseLocalData()) {
            if (BootstrapProperties.getInstance().isAppExpired()) {
                respondWithExpiredAppMessage();
            } else {
                respondWithDemoInitialData();
            }
        } else {
            super.login(userName, password);
        }
    }

    /**
     * Reads initialData.json and adds pinAvailable from the demo preferences, so a PIN set earlier
     * through the demo setPIN shows up here. A failure to add the flag is ignored and the data is
     * sent without it.
     */
    private void respondWithDemoInitialData() {
        JSONObject demoData = readJSONObjectFromAssets("initialData");
        try {
            demoData.put("pinAvailable",
                    getDemoSharedPreferences().getBoolean(HAS_PIN, false));
        } catch (JSONException e) {
            // Errors ignored
        }
        respondWithDemoDataJSON(demoData);
    }

    /**
     * Central router for the calls that can answer from local data. With the server, the mode is
     * dropped and the call goes to the base sendRequest. In local-data mode the answer is chosen
     * by mode and then by request type and posted to the calling thread's Handler with no delay,
     * so it still arrives after this method returns.
     */
    protected void sendRequestInternal(String requestType, Object request, Requesttype mode) {
        if (isUseLocalData()) {
            Handler handler = new Handler();
            handler.post(() -> {
                JSONObject json;
                switch (mode) {
                    case LIST -> {
                        switch (requestType) {
                            // The quick-info asset gets readable dates through
                            // replaceDateTokensWithReadableDate, unlike the other assets, which go
                            // through replaceDateTokens.
                            case QUICK_INFO -> {
                                json = AssetLoader.getJSONFromAsset(getContext(), "getQuickInfo.json");
                                DateUtil.replaceDateTokensWithReadableDate(getContext(), json);
                                respondWithDemoDataJSON(json);
                            }
                            case GET_MESSAGE_LIST -> {
                                json = AssetLoader.getJSONFromAsset(getContext(), "listMessages.json");
                                DateUtil.replaceDateTokens(json);
                                // Copies each e-notice's document into the encrypted cache and
                                // marks the entry downloaded before the list is delivered, so a
                                // screen reading the list can open the files at once.
                                addENoticesToFileCache(json);
                                respondWithDemoDataJSON(json);
                            }
                            case GET_DOCUMENTS_LIST -> {
                                json = AssetLoader.getJSONFromAsset(getContext(), "listDocuments.json");
                                DateUtil.replaceDateTokens(json);
                                addDocumentsToFileCache(json);
                                respondWithDemoDataJSON(json);
                            }
                            // Any other request type is served from "<requestType>.json", for
                            // example "listServices" reads listServices.json; the request object
                            // is never looked at.
                            default -> respondWithDemoDataJSONFile(requestType);
                        }
                    }
                    case REFRESH -> respondWithDemoDataJSONFile("emptyData");
                    case UPLOAD -> respondWithDemoDataJSONFile("successResponse");
                }
            });
        } else {
            sendRequest(requestType, request);
        }
    }

    /**
     * Reads "<requestType>.json" from the assets, replaces its date tokens and delivers it;
     * callers also pass names that are not endpoints, such as "successResponse" and "emptyData".
     */
    protected void respondWithDemoDataJSONFile(String requestType) {
        JSONObject json = DateUtil.replaceDateTokens(readJSONObjectFromAssets(requestType));
        respondWithDemoDataJSON(json);
    }

    /**
     * Wraps the JSON in an HTTPResult and calls onServerResponse directly on the current thread;
     * with no ServerResponse set the answer is dropped without error.
     */
    private void respondWithDemoDataJSON(JSONObject json) {
        ServerResponse response = getServerResponse();
        if (response != null) {
            HTTPResult result = new HTTPResult(json, true, "");
            response.onServerResponse(result);
        }
    }

    /**
     * For each entry of the "data" array, loads the asset
     * "documents/<documentDataBinaryID>.<extension>", for example id 42 with extension pdf gives
     * documents/42.pdf. If it exists, the bytes are encrypted, saved as an internal cache file,
     * and the entry gets downloaded=true and that file's name. A missing asset leaves the entry
     * unchanged; a missing key throws a RuntimeException.
     */
    private JSONObject addDocumentsToFileCache(JSONObject json) {
        JSONArray dataArray;
        try {
            dataArray = json.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject document = dataArray.getJSONObject(i);
                String path = "documents/" + document.getString("documentDataBinaryID") + "."
                        + document.getString("extension");
                byte[] bytes = AssetLoader.getBytesFromAsset(getContext(), path);
                if (bytes != null) {
                    byte[] encryptedBytes = CipherUtil.getInstance().encryptBytes(bytes, getContext());
                    File file = SelfServiceFileCacheUtil.getInstance().saveInternalFile(encryptedBytes);
                    document.put("downloaded", true);
                    document.put("fileName", file.getName());
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return json;
    }

    /**
     * Only entries whose "type" is exactly "E_NOTICE" are handled. Their document id and extension
     * come from the nested "details" object, but the downloaded flag and file name go on the outer
     * entry, the same as for documents. A missing key throws a RuntimeException.
     */
    private JSONObject addENoticesToFileCache(JSONObject json) {
        JSONArray dataArray;
        try {
            dataArray = json.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject jsonObject = dataArray.getJSONObject(i);
                String string = jsonObject.getString("type");
                if (string.equals("E_NOTICE")) {
                    JSONObject notice = jsonObject.getJSONObject("details");
                    String path = "documents/" + notice.getString("eNoticeDocumentID") + "."
                            + notice.getString("eNoticeDocumentExtension");
                    byte[] bytes = AssetLoader.getBytesFromAsset(getContext(), path);
                    if (bytes != null) {
                        byte[] encryptedBytes = CipherUtil.getInstance().encryptBytes(bytes, getContext());
                        File file = SelfServiceFileCacheUtil.getInstance().saveInternalFile(encryptedBytes);
                        jsonObject.put("downloaded", true);
                        jsonObject.put("fileName", file.getName());
                    }
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return json;
    }

    /**
     * Adds ".json" to the name and loads that asset through AssetLoader.
     */
    private JSONObject readJSONObjectFromAssets(String requestType) {
        String fileName = requestType + ".json";
        return AssetLoader.getJSONFromAsset(getContext(), fileName);
    }

    /**
     * In local-data mode any password passes; successResponse.json comes back at once.
     */
    public void sendVerifyPasswordRequest(String password) {
        if (isUseLocalData()) {
            respondWithDemoDataJSONFile("successResponse");
        } else {
            JSONVerifyPasswordRequest requestData = new JSONVerifyPasswordRequest();
            requestData.setPassword(password);
            sendRequest(VERIFY_PASSWORD, requestData);
        }
    }

    /**
     * In local-data mode the password and PIN are not stored; only the flag is set, so that later
     * demo logins and device checks report a PIN. apply writes the change in the background, but
     * later reads of the same preferences already see it.
     */
    public void sendSetPINRequest(String password, String pin) {
        if (isUseLocalData()) {
            getDemoSharedPreferences()
                    .edit()
                    .putBoolean(HAS_PIN, true)
                    .apply();
            respondWithDemoDataJSONFile("successResponse");
        } else {
            JSONSetPINRequest requestData = new JSONSetPINRequest();
            requestData.setPassword(password);
            requestData.setPin(pin);
            sendRequest(SET_PIN, requestData);
        }
    }

    /**
     * Deleting the flag makes the demo authenticate answer fall back to "DEFAULT" and pinAvailable
     * to false.
     */
    public void sendRemovePINRequest() {
        if (isUseLocalData()) {
            getDemoSharedPreferences()
                    .edit()
                    .remove(HAS_PIN)
                    .apply();
            respondWithDemoDataJSONFile("successResponse");
        } else {
            sendRequest(REMOVE_PIN, new JSONSelfServiceRequest());
        }
    }

    /**
     * In local-data mode any PIN passes, whether or not one was set.
     */
    public void sendVerifyPINRequest(String pin) {
        if (isUseLocalData()) {
            respondWithDemoDataJSONFile("successResponse");
        } else {
            JSONVerifyPINRequest requestData = new JSONVerifyPINRequest();
            requestData.setPin(pin);
            sendRequest(VERIFY_PIN, requestData);
        }
    }

    /**
     * In local-data mode the old PIN is not checked and nothing is stored; the call just answers
     * successResponse.json.
     */
    public void sendChangePINRequest(String oldPIN, String newPIN) {
        if (isUseLocalData()) {
            respondWithDemoDataJSONFile("successResponse");
        } else {
            JSONChangePINRequest requestData = new JSONChangePINRequest();
            requestData.setNewPin(newPIN);
            requestData.setOldPin(oldPIN);
            sendRequest(CHANGE_PIN, requestData);
        }
    }

    @Override
    public void authenticateDevice() {
        if (isUseLocalData()) {
            if (BootstrapProperties.getInstance().isAppExpired()) {
                respondWithExpiredAppMessage();
            } else {
                respondWithAuthenticateJSON();
            }
        } else {
            super.authenticateDevice();
        }
    }

    /**
     * Reads authenticateDevice.json and sets loginType to "PIN" when the demo flag is set and to
     * "DEFAULT" otherwise.
     */
    private void respondWithAuthenticateJSON() {
        String loginType = getDemoSharedPreferences().getBoolean(HAS_PIN, false) ? "PIN" : "DEFAULT";
        JSONObject demoData = readJSONObjectFromAssets("authenticateDevice");
        try {
            demoData.put("loginType", loginType);
            respondWithDemoDataJSON(demoData);
        } catch (JSONException e) {
            throw new RuntimeException("Failed to add login type to authenticate response", e);
        }
    }

    /**
     * Builds the error answer in code, with no asset, so it works even when the assets cannot be
     * read; error is "APP_EXPIRED".
     */
    private void respondWithExpiredAppMessage() {
        JSONObject demoData = new JSONObject();
        try {
            demoData.put("error", "APP_EXPIRED");
            demoData.put("message", "Your evaluation of Acme Portal has expired.");
            respondWithDemoDataJSON(demoData);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Sends the stored device auth key and the app's preferredLanguage string resource; through
     * sendRequestInternal, local-data mode serves getQuickInfo.json with readable dates.
     */
    public void sendQuickInfoRequest() {
        JSONGetQuckInfoRequest req = new JSONGetQuckInfoRequest();
        CitizenSharedPreferences citizenSharedPreferences = new CitizenSharedPreferences(getContext());
        req.setDeviceAuthKey(citizenSharedPreferences.getAuthKey());
        req.setPreferredLanguage(getContext().getString(R.string.preferredLanguage));
        sendRequestInternal(QUICK_INFO, req, Requesttype.LIST);
    }

    /**
     * Private preferences file named "demo", written only by the local-data PIN calls and separate
     * from CitizenSharedPreferences.
     */
    private SharedPreferences getDemoSharedPreferences() {
        return getContext().getSharedPreferences("demo", Context.MODE_PRIVATE);
    }

    /**
     * In local-data mode the account details are ignored and successResponse.json comes back after
     * one second.
     */
    public void sendConnectAccountRequest(JSONConnectAccountRequest jsonConnectAccountRequest) {
        if (isUseLocalData()) {
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                respondWithDemoDataJSONFile("successResponse");
            }, UPDATE_SERVER_REQUEST_DEMO_DELAY);
        } else {
            sendRequest(CONNECT_ACCOUNT, jsonConnectAccountRequest);
        }

    }

    /**
     * Always goes to the server. The device UUID is sent as the application name, along with the
     * app version code and the fixed device type "Android".
     */
    public void sendCreateAccountRequest(
            Context context,
            String username,
            String password) {
        DeviceUtil deviceUtil = DeviceUtil.getInstance();
        String preferredLanguage = context.getString(R.string.preferredLanguage);
        String applicationName = deviceUtil.getUUID();
        int version = deviceUtil.getAppVersionCode();
        String deviceNameAndType = "Android";
        sendRequest("createAccount",
                new JSONCreateAccount(
                        preferredLanguage,
                        applicationName,
                        deviceNameAndType,
                        version,
                        username,
                        password));
    }

    /**
     * Sends the same device fields as account creation, plus the server URL and the reset-password
     * deep link from the bootstrap properties.
     */
    public void sendForgotPasswordRequest(
            Context context,
            String username) {
        DeviceUtil deviceUtil = DeviceUtil.getInstance();
        String preferredLanguage = context.getString(R.string.preferredLanguage);
        String applicationName = deviceUtil.getUUID();
        int version = deviceUtil.getAppVersionCode();
        String deviceNameAndType = "Android";
        sendRequest("forgotPassword",
                new JSONForgotPasswordRequest(
                        preferredLanguage,
                        applicationName,
                        deviceNameAndType,
                        version,
                        username,
                        BootstrapProperties.getInstance().getServerUrl(),
                        BootstrapProperties.getInstance().getResetPasswordDeepLink()
                ));
    }

    /**
     * Sends only the language, the device UUID as application name, the user name and the new
     * password, with no device type or version.
     */
    public void sendResetPasswordRequest(
            Context context,
            String username,
            String password) {
        DeviceUtil deviceUtil = DeviceUtil.getInstance();
        String preferredLanguage = context.getString(R.string.preferredLanguage);
        String applicationName = deviceUtil.getUUID();
        sendRequest("resetPassword",
                new JSONResetPasswordRequest(
                        preferredLanguage,
                        applicationName,
                        username,
                        password));
    }

    public void sendChangePasswordRequest(
            String oldPassword, String newPassword) {
        sendRequest("changePassword",
                new JSONChangePasswordRequest(
                        oldPassword, newPassword));
    }

    public void sendListOfficesRequest() {
        sendRequest("listOffices", new JSONSelfServiceRequest());
    }

    public void sendListCSEApplicationsRequest() {
        sendRequest("listApplicationForms", new JSONSelfServiceRequest());
    }

    public void sendListReportsRequest() {
        sendRequestInternal("listReports", new JSONSelfServiceRequest(), Requesttype.LIST);
    }

    /**
     * Order matters: setDefaultRequestParams fills the base fields, addFormFiles reads the form
     * data directory, and only then is the directory cleared on the request, before execute runs
     * with the base execution mode.
     */
    public void submitApplication(JSONSubmitCSEApplicationRequest request) {
        setDefaultRequestParams(request);
        HTTPUtil httpUtil = new HTTPUtil("submitApplicationForm", request, getContext(),
                getServerResponse(),
                getProgressBar());
        // Attaches every entry of the form data directory, if it exists and is not empty.
        addFormFiles(request.getFormDataDir(), httpUtil);
        httpUtil.setSendNoOfFiles(false);
        // Cleared after the files are attached; clearing it before addFormFiles would leave no
        // directory to read.
        request.setFormDataDir(null);
        httpUtil.execute(getHttpExecutionMode());
    }

    public void sendGetApplicationDocumentRequest(String id) {
        sendRequest("getApplicationFormDocument", new JSONGetApplicationDocumentRequest(id));
    }

    public void sendGetReportDocumentRequest(String id) {
        sendRequest("getReportDocument", new JSONGetReportDocumentRequest(id));
    }

    public void sendSubmitCitizenFormRequest(JSONSubmitCitizenFormRequest request) {
        setDefaultRequestParams(request);
        HTTPUtil httpUtil = new HTTPUtil("submitSelfServiceForm", request, getContext(),
                getServerResponse(),
                getProgressBar());
        addFormFiles(request.getFormDataDir(), httpUtil);
        httpUtil.setSendNoOfFiles(false);
        request.setFormDataDir(null);
        httpUtil.execute(getHttpExecutionMode());
    }

    public void sendSubmitReportRequest(JSONSubmitReportRequest request) {
        setDefaultRequestParams(request);
        HTTPUtil httpUtil = new HTTPUtil("submitReport", request, getContext(),
                getServerResponse(),
                getProgressBar());
        addFormFiles(request.getFormDataDir(), httpUtil);
        httpUtil.setSendNoOfFiles(false);
        request.setFormDataDir(null);
        httpUtil.execute(getHttpExecutionMode());
    }

    public void sendGetFormDocumentRequest(String id) {
        sendRequest("getSelfServiceFormDocument", new JSONGetCitizenFormDocumentRequest(id));
    }

    public void sendRequiredDocumentsRequest() {
        sendRequestInternal("listRequiredDocuments", new JSONSelfServiceRequest(), Requesttype.LIST);
    }

    public void sendRequiredDocumentsRequest(String id, String type) {
        sendRequestInternal("listRequiredDocumentsForForm",
                new JSONListRequiredDocumentsForForm(type, id), Requesttype.LIST);
    }

    /**
     * formType "REPORT" picks insertReport, "APPLICATION" picks insertApplicationForm, and
     * anything else, null included, picks insertSelfServiceForm; the same three-way choice is used
     * by delete and update below.
     */
    public void sendInsertFormRequest(JSONInProgressFormRequest request, String formType, String formDataDir) {
        String endPoint;
        if ("REPORT".equals(formType)) {
            endPoint = "insertReport";
        } else if ("APPLICATION".equals(formType)) {
            endPoint = "insertApplicationForm";
        } else {
            endPoint = "insertSelfServiceForm";
        }
        setDefaultRequestParams(request);
        HTTPUtil httpUtil = new HTTPUtil(endPoint, request, getContext(), getServerResponse(), getProgressBar());
        addFormFiles(formDataDir, httpUtil);
        httpUtil.execute(getHttpExecutionMode());
    }

    /**
     * Sent without default request params or files, unlike insert and update.
     */
    public void sendDeleteFormRequest(JSONDeleteFormRequest request, String formType) {
        String endPoint;
        if ("REPORT".equals(formType)) {
            endPoint = "deleteReport";
        } else if ("APPLICATION".equals(formType)) {
            endPoint = "deleteApplicationForm";
        } else {
            endPoint = "deleteSelfServiceForm";
        }
        sendRequest(endPoint, request);
    }

    public void sendUpdateFormRequest(JSONInProgressFormRequest request, String formType, String formDataDir) {
        String endPoint;
        if ("REPORT".equals(formType)) {
            endPoint = "updateReport";
        } else if ("APPLICATION".equals(formType)) {
            endPoint = "updateApplicationForm";
        } else {
            endPoint = "updateSelfServiceForm";
        }
        setDefaultRequestParams(request);
        HTTPUtil httpUtil = new HTTPUtil(endPoint, request, getContext(), getServerResponse(), getProgressBar());
        addFormFiles(formDataDir, httpUtil);
        httpUtil.execute(getHttpExecutionMode());
    }

    /**
     * The directory is looked up through the inherited fileCacheUtil. If it exists and lists at
     * least one entry, every entry becomes a form file; an empty or missing directory attaches
     * nothing and the request still goes out.
     */
    private void addFormFiles(String formDataDir, HTTPUtil httpUtil) {
        File formDir = fileCacheUtil.getInternalFile(formDataDir, false);
        if (formDir.exists()) {
            File[] formFiles = formDir.listFiles();
            if (formFiles != null && formFiles.length > 0) {
                httpUtil.setFormFiles(Arrays.asList(formFiles));
            }
        }
        // Set here for every form request, with or without files, so callers need not set it
        // themselves.
        httpUtil.setSendNoOfFiles(false);
    }

    /**
     * The three dynamic-screen calls go straight to the server with no local-data branch.
     */
    public void sendListDynamicScreenItemsRequest(String screenId, String screenType, String activationParameter) {
        sendRequest("listDynamicScreenItems",
                new JSONListDynamicScreenItemsRequest(screenId, screenType, activationParameter));
    }

    public void sendListDynamicTableItemsRequest(String screenId, String screenType, String activationParameter) {
        sendRequest("readDynamicTableScreen",
                new JSONListDynamicTableDataRequest(screenId, screenType, activationParameter));
    }

    public void sendUpdateDynamicTableRequest(JSONUpdateDynamicTableRequest request) {
        sendRequest("updateDynamicTableScreen", request);
    }

    public void sendWithdrawProgramRequest(JSONWithdrawRequest request) {
        sendRequest("withdrawApplicationForm", request);
    }

    /**
     * Through sendRequestInternal, so in local-data mode listBackendSystems.json is served.
     */
    public void sendListBackEndSystemsRequest() {
        sendRequestInternal("listBackendSystems", new JSONSelfServiceRequest(), Requesttype.LIST);
    }

    /**
     * Like the document-content reads above, this skips local-data mode and returns the base
     * sendRequest's HTTPUtil, with the same three flags.
     */
    public HTTPUtil sendReadUploadedDocumentRequest(JSONReadUploadedDocumentRequest request) {
        return sendRequest("getUploadDocumentContents", request, true, false, true);
    }
}
