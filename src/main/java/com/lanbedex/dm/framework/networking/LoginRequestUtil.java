/*
 * Logs a user in, either online through the server or offline against locally stored credentials,
 * and turns the server's JSON reply into stored session, user and designee state. The online entry
 * points point the shared baseServerRequestUtil at the serverResponse callback and start an
 * asynchronous request. The callback parses the reply on an io thread, opens the database with the
 * returned device key and reports to LoginCallback on the main thread. Parsed user details stay in
 * fields until onLoginComplete writes them to preferences and resets them with clear. cancel sets
 * a flag that the callback checks before and after its thread switch.
 */
package com.lanbedex.dm.framework.networking;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.CaseWorker;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequestDao;
import com.lanbedex.dm.framework.json.JSONBiometricLoginRequest;
import com.lanbedex.dm.framework.json.JSONLoginRequest;
import com.lanbedex.dm.framework.listeners.CurrentLocationListener;
import com.lanbedex.dm.framework.login.AccessCode;
import com.lanbedex.dm.framework.login.LoginOperationLogger;
import com.lanbedex.dm.framework.messaging.MessagingRegistration;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LocationUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.SecurityUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class for handling server response from login request
 */
public class LoginRequestUtil {
    /**
     * Key read from the login reply; if it is absent, DEVICE_KEY_DEFAULT is used to open the
     * database instead.
     */
    private static final String DEVICE_KEY_PARAM = "deviceKey";
    /**
     * Fallback device key passed to SecurityUtil and DatabaseHelper when the reply has no
     * deviceKey entry.
     */
    private static final String DEVICE_KEY_DEFAULT = "!£$%^&";
    private static final String DEVICE_AUTH_KEY = "deviceAuthKey";
    private static final String SID_PARAM = "sID";
    private static final String USER_PARAM = "user";
    private static final String USER_ID_PARAM = "username";
    private static final String USER_TAGS = "tags";
    private static final String USER_REPORT_PROPERTIES = "reportProperties";
    private static final String FIRST_NAME_PARAM = "firstname";
    private static final String LAST_NAME_PARAM = "lastname";
    /**
     * A reply counts as successful only if this key is true and SID_PARAM is also present.
     */
    private static final String SUCCESS_PARAM = "success";
    private static final String UNREAD_MESSAGES_COUNT = "unreadMessagesCount";
    private static final String REGISTRATION_REQUIRED = "registrationRequired";
    /**
     * Stored as the notification count when the cached reply has no unreadMessagesCount value.
     */
    private static final int DEFAULT_UNREAD_MESSAGES_COUNT = 0;
    private static final String TAG = "LoginRequestUtil";
    private final Context context;
    private final LoginCallback loginCallback;
    @Inject
    BaseServerRequestUtil baseServerRequestUtil;
    @Inject
    LanbedexSharedPreferences lanbedexSharedPreferences;
    /**
     * When false, a login without connectivity fails with the offline_login_disabled message and
     * stored credentials are not checked.
     */
    private final boolean offlineLoginEnabled;
    /**
     * User details parsed by the response callback and held here until onLoginComplete writes them
     * to preferences.
     */
    private String firstName;
    private String lastName;
    private String sorUserName;
    /**
     * Set only by the username/password online path, so credentials are stored after success only
     * for that kind of login.
     */
    private String loginUsername;
    private String password;
    private String userFullName;
    /**
     * Built by appending in the response callback, joined with commas, and saved as one string by
     * onLoginComplete.
     */
    private final StringBuilder tags = new StringBuilder();
    /**
     * Holds the raw reply of every non-cancelled response, including failures, and onLoginComplete
     * reads the unread count and registration flag from it.
     */
    private JSONObject cachedLoginResponse;
    /**
     * Parsed designees and their raw JSON text. Both stay null when the reply has no
     * designeeForUsers array.
     */
    private List<CaseWorker> designeeForUsers;
    private String designeesForusersString;
    /**
     * Handle of the in-flight request, used only by cancel. The access-code path does not set it.
     */
    private HTTPUtil httpUtil;
    /**
     * Checked by serverResponse so that a reply arriving after cancel is dropped.
     */
    private boolean cancelled = false;
    /**
     * Set when an online reply succeeds. onLoginComplete writes the user details to preferences
     * only when it is true.
     */
    private boolean onlineLogin;
    @Inject
    AnalyticsTracker analyticsTracker;
    private static final String LOG_DATABASE_PREPARATIONS = "Database preparations";
    private static final String LOG_PARSING_DESIGNEES = "Parsing designees";
    private static final String LOG_SERVER_AUTHENTICATION = "Server authentication.";
    @Inject
    LoginOperationLogger loginOperationLogger;

    /**
     * onLoginSuccess receives true after an offline login and false after an online one. The last
     * failure flag is false only when the server gave no usable reply.
     */
    public interface LoginCallback {
        void onLoginSuccess( boolean offlineLogin);
        void onLoginFailure(
            String messageCode,
            String message,
            String title,
            boolean openContactUsScreen,
            boolean showAlert,
            boolean isBackendServerAvailable);
    }

    /**
     * Offline login is enabled by default.
     */
    public LoginRequestUtil(Context context, LoginCallback loginCallback) {
        this(context, loginCallback, true);
    }

    public LoginRequestUtil(Context context, LoginCallback loginCallback, boolean offlineLoginEnabled) {
        this.context = context;
        this.loginCallback = loginCallback;
        this.offlineLoginEnabled = offlineLoginEnabled;

        // Fills the @Inject fields. Every login method depends on baseServerRequestUtil and the
        // preferences, so this must run in the constructor.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    /**
     * Uses the normal connectivity check, with no forced offline attempt.
     */
    public void login(String username, String password, String properties, String facilityCode) {
        this.login(username, password, properties, false, facilityCode);
    }

    /**
     * Validate network connectivity and credentials against server. Force offline check
     * would simulate no network connectivity
     * @param username username
     * @param password password
     * @param properties logged in user details
     * @param forceOfflineCheck force offline check if true, else default check
     * @param facilityCode {@link String}
     */
    public void login(
        String username,
        String password,
        String properties,
        boolean forceOfflineCheck,
        String facilityCode) {
        // Reset first so that a failed attempt does not leave an earlier offline-login state
        // behind.
        lanbedexSharedPreferences.setOfflineLogin(false);
        //send username and password off to the server
        ConnectionUtil connectionUtil = ConnectionUtil.getInstance();

        // The online path runs when connected and not forced offline, or whenever bootstrap
        // useLocalData is set. That second case applies even when forceOfflineCheck is true or
        // there is no network.
        if ((!forceOfflineCheck && connectionUtil.isConnected()) || BootstrapProperties.getInstance().useLocalData()) {
            // Kept so that the callback can store offline credentials built from the same username
            // and password after a successful login.
            loginUsername = username;
            this.password = password;

            // Routes the asynchronous reply to serverResponse.
            baseServerRequestUtil.init(context, serverResponse, null, HTTPExecutionMode.ASYNCHRONOUS);
            // Clears any earlier cancel so that this attempt's reply is not ignored.
            cancelled = false;
            initLogging();
            loginOperationLogger.logOperationStart(LOG_SERVER_AUTHENTICATION);
            httpUtil = baseServerRequestUtil.login(username, password, properties, facilityCode);
        } else if (offlineLoginEnabled) {
            SecurityUtil securityUtil = SecurityUtil.getInstance();
            // Read before the check and used only to choose the error message when the check
            // fails.
            boolean hasOfflineCredentials = securityUtil.hasOfflineCredentials();

            // Same concatenation the callback passes to setOfflineCredentials, so the offline
            // check matches what a previous online login stored.
            String credentials = username + password;

            if (securityUtil.checkOfflineCredentials(credentials)) {
                // The stored version is written by onLoginComplete. After an app upgrade, offline
                // login is refused until an online login has recorded the new version.
                if (this.hasAppVersionChanged()) {
                    onOfflineLoginVersionChanged();
                    return;
                }

                // The stored device key is unlocked with the same credentials string and then
                // opens the encrypted database.
                String deviceKey = securityUtil.decryptDeviceKey(credentials);
                DatabaseHelper.init(context, deviceKey);
                // Check if any errored requests are outstanding
                boolean hasOutstandingRecords = UploadRequestDao.getInstance().countErrorRequests() > 0;
                String currentLoggedInUser = lanbedexSharedPreferences.getRequestUsername();
                // True when no request user is stored or when the same user is logging in again.
                boolean allowDifferentUser = StringUtil.isNullOrEmpty(currentLoggedInUser) || currentLoggedInUser.equals(username);

                // Offline login is blocked only when another user's errored uploads are waiting.
                // Example: stored user "a", two errored requests and login as "b" gives a failure
                // naming "a". The same case with login as "a" proceeds.
                if (!hasOutstandingRecords || allowDifferentUser) {
                    if (this.hasAppVersionChanged()) {
                        onOfflineLoginVersionChanged();
                    } else {
                        lanbedexSharedPreferences.setOfflineLogin(true);
                        lanbedexSharedPreferences.setOnline(false);
                        DatabaseHelper.getInstance().onOfflineLogin();
                        loginCallback.onLoginSuccess(true);
                    }
                } else {
                    String errorMessage = context.getString(R.string.login_server_update_failed_previous_user, currentLoggedInUser);
                    loginCallback.onLoginFailure(null, errorMessage, null, false, true, true);
                }
            } else {
                // Remains null unless an offline check was forced and no offline credentials exist
                // at all, so the callback may receive a null message.
                String errorMessage = null;

                if (forceOfflineCheck && !hasOfflineCredentials) {
                    errorMessage = context.getString(R.string.login_error_offline);
                }

                loginCallback.onLoginFailure(null, errorMessage, null, false, true, true);
            }
        } else {
            String errorMessage = context.getString(R.string.offline_login_disabled);
            loginCallback.onLoginFailure(null, errorMessage, null, false, true, true);
        }
    }

    private void initLogging() {
        this.loginOperationLogger.clear();
    }

    private void onOfflineLoginVersionChanged() {
        String errorMessage = context.getString(R.string.login_offline_upgrade);
        loginCallback.onLoginFailure(null, errorMessage, null, false, true, true);
    }

    /**
     * Returns true when no last-login version has been stored, because equals(null) is false.
     * Assumes the current version name is non-null.
     */
    private boolean hasAppVersionChanged() {
        DeviceUtil deviceUtil = DeviceUtil.getInstance();
        String currentAppVersion = deviceUtil.getAppVersionName();
        String lastLoginVersion = lanbedexSharedPreferences.getLastLoginVersionName();
        return !currentAppVersion.equals(lastLoginVersion);
    }

    /**
     * Used by the biometric path with an already known device key. It skips the version and
     * errored-upload checks made by the password path.
     */
    private void doOfflineLogin(String deviceKey) {
        SecurityUtil securityUtil = SecurityUtil.getInstance();
        securityUtil.setDeviceKey(deviceKey);

        DatabaseHelper.init(context, deviceKey);
        lanbedexSharedPreferences.setOfflineLogin(true);
        loginCallback.onLoginSuccess(true);
    }

    /**
     * The flag makes serverResponse ignore a reply that is still in flight. httpUtil.cancel is
     * called only when a request handle has been recorded.
     */
    public void cancel() {
        cancelled = true;

        if (httpUtil != null) {
            httpUtil.cancel();
        }
    }

    /**
     * Perform login using biometric authentication
     * @param deviceKey key
     * @param forceOfflineCheck force offline check if true, else default check
     */
    public void loginWithFingerPrint(String deviceKey, boolean forceOfflineCheck) {
        // With no connection, or when forced, login goes straight to the offline database using
        // the supplied key.
        ConnectionUtil connectionUtil = ConnectionUtil.getInstance();

        if (!connectionUtil.isConnected() || forceOfflineCheck) {
            //do offline login using the specified device key
            doOfflineLogin(deviceKey);
        } else {
            baseServerRequestUtil.init(context, serverResponse, null, HTTPExecutionMode.ASYNCHRONOUS);
            initLogging();
            loginOperationLogger.logOperationStart(LOG_SERVER_AUTHENTICATION);
            // Used to hand the prepared request back to the main thread.
            Handler handler = new Handler(Looper.getMainLooper());

            // Prepare the biometric login on an io thread, then send it from the main thread
            DMExecutors.ioThread(() -> {
                SecurityUtil securityUtil = SecurityUtil.getInstance();
                securityUtil.setDeviceKey(deviceKey);
                JSONBiometricLoginRequest loginRequest = new JSONBiometricLoginRequest();
                loginRequest.setCredentials(securityUtil.getLoginCredentials());
                loginRequest.setSalt(securityUtil.getLoginSalt());

                handler.post(() -> {
                    // httpUtil is assigned only when this posted task runs, so a cancel before
                    // that point can only set the flag.
                    httpUtil = baseServerRequestUtil.biometricLogin(loginRequest);
                });
            });
        }
    }

    /**
     * Log in against the server using an access code
     * @param accessCode {@link AccessCode}
     */
    public void loginWithAccessCode(AccessCode accessCode) {
        // Needs no connectivity check. The access code and nonce replace the username and password
        // in the request, and the reply goes to the same serverResponse.
        baseServerRequestUtil.init(context, serverResponse, null, HTTPExecutionMode.ASYNCHRONOUS);
        JSONLoginRequest loginRequest = new JSONLoginRequest();
        loginRequest.setAccessCode(accessCode.getCode());
        loginRequest.setNonce(accessCode.getNonce());
        initLogging();
        loginOperationLogger.logOperationStart(LOG_SERVER_AUTHENTICATION);
        baseServerRequestUtil.login(loginRequest);
    }

    /**
     * Writes the details held from the last reply. User details are written only after an online
     * success, but the version record, designee count and designees are written on every call.
     */
    public void onLoginComplete() {
        if (onlineLogin) {
            lanbedexSharedPreferences.setCurrentAuthName(sorUserName);
            lanbedexSharedPreferences.setLoginAuthName(loginUsername);
            lanbedexSharedPreferences.setUserTags(tags.toString());
            lanbedexSharedPreferences.setUserFullName(userFullName);
            lanbedexSharedPreferences.setUserFirstName(firstName);
            lanbedexSharedPreferences.setUserLastName(lastName);

            // Runs after the user fields above are set.
            lanbedexSharedPreferences.setRequestUserDetails();

            //Clear State from the Content screen.
            SharedPreferences preferences = lanbedexSharedPreferences.getUserDynamicScreenSharedPreferences();
            // Removes saved content-screen state so the new session starts without it.
            preferences.edit().clear().apply();
        }

        // Record last login
        lanbedexSharedPreferences.persistLastLoginVersionInformation();

        if (cachedLoginResponse != null) {
            int unreadMessagesCount = cachedLoginResponse.optInt(UNREAD_MESSAGES_COUNT, DEFAULT_UNREAD_MESSAGES_COUNT);
            lanbedexSharedPreferences.setNewMessageNotificationCount(unreadMessagesCount);

            boolean registrationRequired = cachedLoginResponse.optBoolean(REGISTRATION_REQUIRED);

            // Only a true value is written, so a pending registration from an earlier login is not
            // cleared by a reply that omits the flag.
            if(registrationRequired) {
                lanbedexSharedPreferences.setPushRegistrationRequired(registrationRequired);
            }

            // Reads the stored flag, so a registration still outstanding from earlier is retried
            // even when this reply did not ask for it.
            if(lanbedexSharedPreferences.isPushRegistrationRequired()) {
                // if the push message registration is still outstanding with the backend
                // then attempt registration on login.
                MessagingRegistration messagingRegistration = new MessagingRegistration();
                messagingRegistration.sendRegistrationToServer(context);
            }
        }

        // Counts designations active today. It stays 0 when there are no designees.
        int validDesignees = 0;

        if( designeeForUsers != null && designeeForUsers.size() > 0 ) {
            Date currentDate = DateUtil.getCurrentDateWithoutTime();

            // Get yesterday's date for comparison with dates on or after.
            Date yesterday = LocalDate.fromDateFields(currentDate).minusDays(1).toDate();
            Date tomorrow = LocalDate.fromDateFields(currentDate).plusDays(1).toDate();

            for (CaseWorker worker : designeeForUsers) {
                // Skip designations without a start date or starting after today.
                String fromdateStr = worker.getFromDate();
                // Missing dates arrive as empty strings from optString and are treated as absent.
                Date fromDate = StringUtil.isNullOrEmpty(fromdateStr) ? null : DateUtil.parseISODateString(fromdateStr);

                if(fromDate == null || !fromDate.before(tomorrow)) {
                    continue;
                }

                // Skip designations that ended before today.
                String toDateStr = worker.getToDate();
                Date toDate = StringUtil.isNullOrEmpty(toDateStr) ? null : DateUtil.parseISODateString(toDateStr);

                if(toDate != null && !toDate.after(yesterday)) {
                    continue;
                }

                validDesignees++;
            }
        }

        // Written even when zero, so a previous user's count is replaced.
        lanbedexSharedPreferences.setDesigneesCount(validDesignees);
        // Store the designees against the current user.
        lanbedexSharedPreferences.saveDesignees(designeesForusersString);
        // Clear cached data
        this.clear();
    }

    /**
     * Wipes the held credentials and reply data. onLoginComplete calls it, and so does the
     * callback when there is no usable reply.
     */
    public void clear() {
        loginUsername = "";
        password = "";
        sorUserName = "";
        userFullName = "";
        cachedLoginResponse = null;
        designeeForUsers = null;
        designeesForusersString = null;
    }

    /**
     * Receives replies for all three online login paths. Network-level failure is handled on the
     * calling thread, and the rest of the parsing runs on an io thread.
     */
    private final ServerResponse serverResponse = new ServerResponse() {
        @Override
        public void onServerResponse(final HTTPResult httpResult) {
            // Ends the timing before the cancel check, so the log entry is closed even for a
            // cancelled login.
            loginOperationLogger.logOperationEnd(LOG_SERVER_AUTHENTICATION);

            if (cancelled) {
                return;
            }

            final JSONObject response = httpResult.getJsonResponse();
            cachedLoginResponse = httpResult.getJsonResponse();

            // A null JSON reply means the server could not be used. The backend-available flag is
            // passed as false, and the server's error text is used if present, otherwise a generic
            // message.
            if (response == null ) {

                String message = httpResult.getErrorMessage();

                if( StringUtil.isNullOrEmpty(message)) {
                    message = context.getString(R.string.login_no_server_alert_message);
                }

                loginCallback.onLoginFailure(null, message, null, false, true, false);
                LoginRequestUtil.this.clear();
            } else {

                final Handler handler = new Handler(Looper.getMainLooper());

                // Execute further login on an io thread
                Runnable backgroundRunnable = () -> {

                    // Checked again because cancel may have been called while this task was
                    // waiting for the io thread.
                    if(cancelled) {
                        return;
                    }

                    try {
                        boolean success = false;

                        if (response != null && response.has(SUCCESS_PARAM) && response.getBoolean(SUCCESS_PARAM) && response.has(SID_PARAM)) {
                            success = true;
                        }

                        loginOperationLogger.logMessage("Login Success: " + success);

                        if (!success) {
                            // optString yields an empty string for any field the reply lacks.
                            String errorCode = response.optString("error");
                            String errorMessage = response.optString("message");
                            String title = response.optString("title");

                            // Failure is reported on the main thread, with the backend flag taken
                            // from the result.
                            handler.post(() -> loginCallback.onLoginFailure(errorCode, errorMessage, title, false, true, httpResult.isBackendAvailable()));
                        } else {
                            onlineLogin = true;
                            loginOperationLogger.logOperationStart(LOG_DATABASE_PREPARATIONS);
                            // Falls back to the default key when deviceKey is absent. optString
                            // also applies the default if the key holds null.
                            String deviceKey = DEVICE_KEY_DEFAULT;
                            SecurityUtil securityUtil = SecurityUtil.getInstance();

                            if (response.has(DEVICE_KEY_PARAM)) {
                                deviceKey = response.optString(DEVICE_KEY_PARAM, DEVICE_KEY_DEFAULT);
                            }

                            securityUtil.setDeviceKey(deviceKey);

                            // The database must be opened with this key before any DAO use below,
                            // such as the upload count.
                            DatabaseHelper.init(context, deviceKey);
                            DatabaseHelper.getInstance().resetRelatableDAOs();
                            loginOperationLogger.logOperationEnd(LOG_DATABASE_PREPARATIONS);
                            String lanbedexSID = response.getString(SID_PARAM);
                            lanbedexSharedPreferences.setSessionID(lanbedexSID);
                            lanbedexSharedPreferences.setOnline(true);
                            // Empty string when the reply has no auth key.
                            String lanbedexAuthKey = response.optString(DEVICE_AUTH_KEY);
                            lanbedexSharedPreferences.setAuthKey(lanbedexAuthKey);

                            // Compared below with "0" and "1" to decide whether local data is
                            // refreshed for a returning user.
                            String dataRefreshPreference = lanbedexSharedPreferences.getDataRefreshPreference();

                            boolean getUserDetails = false;

                            // A present but JSON-null user entry is treated as no user details.
                            if (response.has(USER_PARAM) && !response.isNull(USER_PARAM)) {
                                getUserDetails = true;
                            }

                            String currentUser = "";
                            JSONObject user = null;

                            if (getUserDetails) {
                                user = response.getJSONObject(USER_PARAM);
                                // The API also returns details about the logged on user.
                                currentUser = user.optString(USER_ID_PARAM, "");

                                // This local array shadows the field, so the parsed list is
                                // assigned through LoginRequestUtil.this.
                                JSONArray designeeForUsers = user.optJSONArray("designeeForUsers");

                                if (designeeForUsers != null) {
                                    loginOperationLogger.logOperationStart(LOG_PARSING_DESIGNEES);
                                    // Keep the raw designees for saving to shared preferences.
                                    designeesForusersString = designeeForUsers.toString();
                                    LoginRequestUtil.this.designeeForUsers = new ArrayList<>();

                                    for (int n = 0; n < designeeForUsers.length(); n++) {
                                        JSONObject designeeJSON = designeeForUsers.getJSONObject(n);
                                        CaseWorker designee = new CaseWorker();
                                        designee.setUserName(designeeJSON.optString("username"));
                                        designee.setFullName(designeeJSON.optString( "fullName"));
                                        designee.setLandlinePhoneNumber(designeeJSON.optString( "landlinePhoneNumber"));
                                        designee.setMobilePhoneNumber(designeeJSON.optString( "mobilePhoneNumber"));
                                        designee.setEmailAddress(designeeJSON.optString( "emailAddress"));
                                        designee.setFromDate(designeeJSON.optString( "fromDate"));
                                        designee.setToDate(designeeJSON.optString( "toDate"));
                                        designee.setComments(designeeJSON.optString( "comments"));

                                        LoginRequestUtil.this.designeeForUsers.add(designee);
                                    }

                                    loginOperationLogger.logOperationEnd(LOG_PARSING_DESIGNEES);
                                }
                            }

                            // Compares against the previous login's stored name, which
                            // onLoginComplete has not yet replaced. Without user details
                            // currentUser is "", so it matches only an empty stored name.
                            boolean userSame = currentUser.equals(lanbedexSharedPreferences.getCurrentAuthName());
                            Date lastLoginDate = null;

                            if (userSame) {
                                //At this point current login date would be still be the old one
                                lastLoginDate = lanbedexSharedPreferences.getCurrentLoginDate();
                            }

                            // getString throws JSONException if restoreSalt is missing, which
                            // turns the whole login into the generic failure below.
                            if (response.has("restoreCredentials")) {
                                securityUtil.setRestoreCredentials(
                                        response.getString("restoreCredentials"),
                                        response.getString("restoreSalt"));
                            }

                            if (getUserDetails) {
                                sorUserName = user.optString(USER_ID_PARAM, "");
                                // The old current-login date becomes the last-login date for the
                                // same user. For a different user the last-login date is set to
                                // null.
                                lanbedexSharedPreferences.setCurrentLoginDate(new Date());
                                lanbedexSharedPreferences.setLastLoginDate(lastLoginDate);

                                if (user.has(FIRST_NAME_PARAM)) {
                                    firstName = user.getString(FIRST_NAME_PARAM);
                                } else {
                                    firstName = "";
                                }

                                if (user.has(LAST_NAME_PARAM)) {
                                    lastName = user.getString(LAST_NAME_PARAM);
                                } else {
                                    lastName = "";
                                }

                                // Tags are joined with commas and no trailing separator. Example:
                                // ["a","b","c"] gives "a,b,c".
                                if( user.has(USER_TAGS)) {
                                    JSONArray jsonArray = user.getJSONArray(USER_TAGS);
                                    int len = jsonArray.length();

                                    for (int i = 0; i < len; i++) {
                                        tags.append(jsonArray.get(i));

                                        if (i < len - 1) {
                                            tags.append(",");
                                        }
                                    }
                                }

                                // Each name/value pair with both parts non-empty is sent to
                                // analytics as a user property. Entries missing either part are
                                // skipped.
                                if(user.has(USER_REPORT_PROPERTIES)) {
                                    JSONArray reportProperties = user.getJSONArray(USER_REPORT_PROPERTIES);
                                    for(int i = 0; i < reportProperties.length(); i++) {
                                        JSONObject reportProperty = reportProperties.getJSONObject(i);
                                        String idRef = reportProperty.optString("name");
                                        String idValue = reportProperty.optString("value");
                                        if (!idRef.isEmpty() && !idValue.isEmpty()) {
                                            analyticsTracker.setUserProperty(idRef, idValue);
                                        }
                                    }
                                }
                                // Trimming removes the space when a part is missing. Example:
                                // "Ann" and "" gives "Ann".
                                userFullName = (firstName + " " + lastName).trim();
                            } else {
                                userFullName = "";
                            }

                            // When a different user logs in, all queued uploads are counted inside
                            // a transaction. If any exist and the preference does not let a new
                            // user run them, login fails naming the previous request user.
                            if (!userSame) {
                                int unsentRequests = Transaction.get(new Transaction.Getter<Integer>() {
                                    @Override
                                    public Integer get() throws Exception {
                                        return UploadRequestDao.getInstance().listAll().size();
                                    }
                                });

                                if (unsentRequests > 0 && !lanbedexSharedPreferences.newUserExecuteSyncRequests()) {
                                    String errorMessage = context.getString(R.string.login_pending_sync_requests_previous_user, lanbedexSharedPreferences.getRequestUserFullName());
                                    handler.post(() -> loginCallback.onLoginFailure(null, errorMessage, null, false, true, httpResult.isBackendAvailable()));

                                    // Returns before credentials are stored or success is
                                    // reported, although the session and database set up above are
                                    // already in place.
                                    return;
                                } else {
                                    lanbedexSharedPreferences.setRefreshLocalData(true);
                                }
                            } else if (dataRefreshPreference.equals("0")) {
                                lanbedexSharedPreferences.setRefreshLocalData(true);
                            } else if (dataRefreshPreference.equals("1")) {
                                if (lastLoginDate == null) {
                                    lanbedexSharedPreferences.setRefreshLocalData(true);
                                } else {
                                    String lastLoginString = DateUtil.getISODateString(lastLoginDate);
                                    String currentDateString = DateUtil.getISODateString(new Date());

                                    // Refresh data if the user has not logged in since the start of the
                                    // day.
                                    if (!lastLoginString.equals(currentDateString)) {
                                        lanbedexSharedPreferences.setRefreshLocalData(true);
                                    }
                                }
                            }

                            // Only the username/password path sets these fields, so biometric and
                            // access-code logins do not replace the stored offline credentials.
                            if (!StringUtil.isNullOrEmpty(loginUsername) && !StringUtil.isNullOrEmpty(password)) {
                                // Store offline credentials
                                securityUtil.setOfflineCredentials(loginUsername + password);
                                securityUtil.storeUserEncryptedDeviceKey(loginUsername + password);
                            }

                            if (lanbedexSharedPreferences.isFingerprintSettingEnabled()) {
                                // Lets a later biometric login reuse this key through
                                // loginWithFingerPrint.
                                securityUtil.storeDeviceKeyForFingerprintAuth(deviceKey);
                            }

                            if (lanbedexSharedPreferences.isRecordUserLocationEnabled()) {
                                // only used as a synchronous request
                                baseServerRequestUtil.init(context, null, null, HTTPExecutionMode.SYNCHRONOUS);

                                CurrentLocationListener listener = new CurrentLocationListener(context, baseServerRequestUtil);

                                // The location request is started from the main thread.
                                handler.post(() -> LocationUtil.getInstance(context).getCurrentLocation(listener, context, false));

                            }
                            handler.post(() -> {
                                loginCallback.onLoginSuccess(false);
                            });
                        }
                    } catch (JSONException e) {
                        LogUtil.error(TAG,"Exception parsing login response", e);
                        String errorMessage = context.getString(R.string.login_no_server_alert_message);
                        handler.post(()-> loginCallback.onLoginFailure(null, errorMessage, null, false, true, true));
                    }
                };

               // Runs the parsing above off the thread that delivered the reply.
               DMExecutors.ioThread(backgroundRunnable);
            }
        }
    };

    /**
     * Name parsed from the reply's user object. It becomes empty after clear.
     */
    public String getSORUserName() {
        return sorUserName;
    }
}
