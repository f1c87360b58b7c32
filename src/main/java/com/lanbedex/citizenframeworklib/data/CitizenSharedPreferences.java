/*
 * Works on two preference files from the base class: the session file from getSharedPreferences,
 * which clearAll empties, and the persistent file from getPersistentPreferences, which clearAll
 * leaves alone. setConfig copies the login configuration into the session file, and
 * saveUploadsConfig and saveUploadCasesAndApplications store the uploads setup. The many loaded
 * flags tell screens whether their data has been fetched since the last clear. The rating counters
 * live in the persistent file while their thresholds come from the configuration in the session
 * file, so the counts survive logout but the thresholds must be stored again. Most setters apply
 * at once, while those that take an Editor leave the write to the caller.
 */
package com.lanbedex.citizenframeworklib.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanbedex.citizenframeworklib.data.models.UploadApplicationData;
import com.lanbedex.citizenframeworklib.data.models.UploadCaseData;
import com.lanbedex.citizenframeworklib.data.models.UploadDataContainer;
import com.lanbedex.citizenframeworklib.login.JSONConfigData;
import com.lanbedex.citizenframeworklib.uploads.UploadReport;
import com.lanbedex.dm.framework.db.relatables.DynamicScreenItemRelatable;
import com.lanbedex.dm.framework.json.JSONAppStore;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.raltalor.collect.android.preferences.CurrencyCodePreference;

/**
 * Preferences of the citizen self-service screens. The server configuration given at login is
 * kept in the default preferences, which each login clears; the counters behind the rating prompt
 * and the first-launch and quick-info settings are kept in the persistent preferences.
 */
public class CitizenSharedPreferences extends LanbedexSharedPreferences {

    private static final String TAG = "CitizenSharedPreferences";

    // Loaded flags, shared with SelfServiceSharedPreferences
    private static final String CASES_LOADED = "SelfServiceCasesLoaded";
    private static final String PAYMENTS_LOADED = "SelfServicePaymentsLoaded";
    private static final String APPLICATION_CASES_LOADED = "SelfServiceApplicationCasesLoaded";
    private static final String SERVICES_LOADED = "SelfServiceServicesLoaded";
    private static final String DOCUMENTS_LOADED = "SelfServiceDocumentsLoaded";
    private static final String NOTICES_LOADED = "SelfServiceNoticesLoaded";
    private static final String DASHBOARD_LOADED = "SelfServiceDashboardLoaded";
    private static final String PROFILE_LOADED = "SelfServiceProfileLoaded";
    private static final String UPLOAD_CONFIG_LOADED = "SelfServiceUploadConfigLoaded";
    private static final String UPLOAD_HISTORY_LOADED = "SelfServiceUploadHistoryLoaded";
    private static final String UPLOADS_CASES_AND_APPLICATIONS_LOADED = "isUploadsCasesAndApplicationsLoaded";
    private static final String APPOINTMENTS_LOADED = "appointmentsLoaded";
    private static final String HELP_TOPICS_LOADED = "helpTopicsLoaded";
    private static final String OFFICES_LOADED = "officesLoaded";
    private static final String REQUIRED_DOCUMENTS_LOADED = "requiredDocumentsLoaded";
    private static final String BACK_END_SYSTEMS_LOADED = "backEndSystemsLoaded";
    private static final String CASE_PAYMENTS_LOADED = "casePaymentsLoaded";
    /**
     * A key ending in an underscore is a prefix. An id or type is appended to it, giving one flag
     * per value, as in isFormsLoaded.
     */
    private static final String FORMS_LOADED = "formsLoaded_";
    private static final String FORCE_FORMS_REFRESH = "forceFormsRefresh_";
    private static final String FORCE_FORMS_REFRESH_ONLINE = "forceFormsRefreshOnline_";
    private static final String FORCE_APPLICATION_DETAILS_REFRESH = "forceApplicationDetailsRefresh";
    private static final String FORCE_UPLOADS_REFRESH = "forceUploadsRefresh";
    private static final String DYNAMIC_SCREEN_LOADED = "dynamicScreenLoaded_";
    private static final String DYNAMIC_TABLE_LOADED = "dynamicTableLoaded_";
    private static final String REFRESH_FORM_REQUIRED_DOCUMENTS = "refreshFormRequiredDocumentsOnRefresh";
    private static final String CONFIG_LOADED = "configLoaded";

    // Configuration
    private static final String REFRESH_ENABLED = "dataRefreshEnabled";
    private static final String DOCUMENT_DOWNLOAD_ENABLED = "documentDownloadEnabled";
    private static final String KEY_WALKTHROUGH_ENABLED = "walkthroughEnabled";
    private static final String DEVICE_DATA_IN_MEMORY = "deviceDataInMemory";
    private static final String PIN_LOGIN_ENABLED = "pinLoginEnabled";
    private static final String PIN_LOGIN_MIN_LENGTH = "pinLoginMinLength";
    private static final String ADD_BUTTON_PAYMENT_ENABLED = "addButtonPaymentEnabled";
    private static final String EBT_BALANCE_PHONE_NUMBER = "ebtBalancePhoneNumber";
    private static final String IN_PROGRESS_APP_CODE = "inProgressAppStatusCode";
    private static final String IN_PROGRESS_FORM_CODE = "inProgressFormStatusCode";
    private static final String IN_PROGRESS_REPORT_CODE = "inProgressReportStatusCode";
    private static final String CHANGE_PASSWORD_REGEX = "changePasswordRegularExpression";
    private static final String CHANGE_PASSWORD_ENABLED = "changePasswordEnabled";
    private static final String FORMS_REQUIRE_CONNECTED_ACCOUNT = "formsRequireConnectedAccount";
    private static final String SHOW_APPLY_DASHBOARD_BUTTON = "showApplyInApplicationsCard";
    private static final String SAVE_IN_PROGRESS_FORMS = "saveInprogressFormsOnDevice";
    private static final String SAVE_IN_PROGRESS_APPLICATIONS = "saveInprogressApplicationsOnDevice";
    private static final String SAVE_IN_PROGRESS_REPORTS = "saveInprogressReportsOnDevice";
    private static final String DAYS_DELETE_IN_PROGRESS_FORMS = "numDaysDeleteInprogressFormsOnDevice";
    private static final String DAYS_DELETE_IN_PROGRESS_APPLICATIONS = "numDaysDeleteInprogressApplicationsOnDevice";
    private static final String DAYS_DELETE_IN_PROGRESS_REPORTS = "numDaysDeleteInprogressReportsOnDevice";
    private static final String REFRESH_UPLOADS_AFTER_UPLOAD = "refreshUploadsListAfterUpload";
    private static final String APPLICATIONS_URL = "applicationsUrl";
    private static final String HIDE_FORM_SUBMITTED_IMAGE = "hideFormSubmittedScreenImage";
    private static final String HIDE_FORM_COMPLETED_IMAGE = "hideFormCompleteScreenImage";
    private static final String DISPLAY_PROFILE_PHOTO = "displayProfilePhoto";
    private static final String DISPLAY_CASE_STATUS_IMAGE = "displayCaseStatusImage";
    private static final String MIN_SCREEN_COUNT_FOR_RATINGS = "minScreenCountForRatings";
    private static final String MIN_LOGIN_COUNT_FOR_RATINGS = "minLoginCountForRatings";
    private static final String MIN_UPLOADS_FOR_RATING = "minUploadsForRating";
    private static final String MIN_PROFILE_UPDATE_FOR_RATING = "minProfileUpdateForRating";
    private static final String MIN_DAYS_LOGINS_COUNT = "maxDaysBetweenLogins";
    /**
     * Persistent. The user's own quick info switch, kept across logins.
     */
    private static final String QUICK_INFO_ENABLED_LOCAL = "quick_info";
    /**
     * Persistent. The server's quick info setting; isQuickInfoEnabled needs both this and the
     * user's switch.
     */
    private static final String QUICK_INFO_CONFIG = "quick_info_config";
    private static final String PDF_COVER_IMAGE_PROCESSING = "pdfCoverImageProcessing";

    // Custom text
    private static final String CUSTOM_TEXT = "customTextMap";
    private static final String DISCLAIMER_TEXT = "uploadsDisclaimerText";
    private static final String UPLOAD_MENU_TITLE = "uploadMenuTitle";
    private static final String CHANGE_PASSWORD_INSTRUCTIONS = "changePasswordInstructions";
    private static final String CHANGE_PASSWORD_INVALID_NEW_PASSWORD = "changePasswordInvalidNewPassword";
    private static final String DOWNLOAD_APPLICATION_MENU_ITEM_TITLE = "downloadApplicationMenuItemTitle";
    private static final String DOWNLOAD_FORM_MENU_ITEM_TITLE = "downloadFormMenuItemTitle";
    private static final String DOWNLOAD_REPORT_MENU_ITEM_TITLE = "downloadReportMenuItemTitle";

    // Session
    private static final String ACCOUNT_AUTHENTICATED = "accountAuthenticated";
    private static final String ACCOUNT_CONNECTED = "account_connected";
    private static final String PIN_AVAILABLE = "pinAvailable";
    private static final String UNREAD_MESSAGES_COUNT = "unreadMessagesCount";
    private static final String UNREAD_NOTICES_COUNT = "unreadNoticesCount";
    private static final String FORMS_EXTERNAL_DATA = "formsExternalData";
    private static final String LAST_DOCUMENT_DATE_TIME = "lastDocumentDateTime";
    private static final String LAST_NOTICE_DATE_TIME = "lastNoticeDateTime";
    private static final String LAST_PAYMENT_DATE_TIME = "lastPaymentDateTime";
    private static final String SHOW_WELCOME_SCREEN = "showWelcomeScreen";
    private static final String WELCOME_SCREEN_SEEN = "welcomeScreenSeen";
    private static final String HAS_EDITED_PROFILE = "hasEditedProfile";
    private static final String LAST_PROFILE_EDIT_SUCCESS = "lastProfileEditSuccess";
    /**
     * Used as a prefix: show_informational_ followed by the id holds whether that text is shown.
     */
    private static final String SHOW_INFORMATIONAL = "show_informational_";
    /**
     * Used as a suffix: the id followed by _informational holds the text itself.
     */
    private static final String SET_INFORMATIONAL = "_informational";
    private static final String SEEN_WARNING_FOR_DOCUMENT_TYPE = "seenWarningForDocumentType_";

    // Uploads
    private static final String UPLOAD_SESSION_ID = "uploadSessionID";
    private static final String UPLOAD_TYPE = "uploadType";
    private static final String UPLOAD_SUB_TYPE = "uploadSubType";
    private static final String UPLOAD_FOR_SESSION = "uploadForSession";
    private static final String UPLOADS_DISCLAIMER_SEEN = "uploads_disclaimer_seen";
    private static final String DISABLE_UPLOADS_SCREEN_FAB = "disableUploadsScreenFab";
    /**
     * These uploads keys are also the JSON field names that saveUploadsConfig reads from the
     * configuration object.
     */
    private static final String KEY_UPLOAD_METHODS = "uploadMethods";
    private static final String KEY_SHOW_UPLOADS_CASES = "uploadShowCases";
    private static final String KEY_SHOW_UPLOADS_CLIENTS = "uploadShowCaseMembers";
    private static final String KEY_SHOW_UPLOADS_REPORTS = "showUploadReports";
    private static final String KEY_DISCLAIMER_ENABLED = "disclaimerEnabled";
    private static final String KEY_CANCEL_BUTTON_ENABLED = "cancelButtonEnabled";
    private static final String UPLOAD_CASE_DATA = "caseList";
    private static final String UPLOAD_APPLICATION_DATA = "applicationList";
    private static final String UPLOAD_REPORT_DATA = "reportList";

    // Persistent: first launch, tutorials, quick info and the rating counters
    private static final String INITIAL_APP_LAUNCH = "initialAppLaunch";
    private static final String PHOTO_TUTORIAL_SEEN = "photoTutorialSeen";
    private static final String SCREEN_COUNT = "screenCount";
    private static final String LOGIN_COUNT = "loginCount";
    private static final String LOGIN_DAYS_COUNT = "loginDaysCount";
    private static final String PREVIOUS_LOGIN_DATE = "previousLoginDate";
    private static final String PROFILE_EDIT_COUNT = "profileEditCount";
    private static final String UPLOAD_COUNT = "uploadCount";
    private static final String SUCCESSFUL_UPLOAD_COUNT = "successfulUploadCount";
    private static final String PAYMENT_COUNT = "paymentCount";

    public CitizenSharedPreferences(Context context) {
        super(context);
    }

    /**
     * Clears the session's preferences. With keepConfig the date and file of the last
     * configuration stay, so that a login whose configuration did not change can read it again.
     */
    public void clearAll(boolean keepConfig) {
        SharedPreferences preferences = getSharedPreferences();
        // Read before the clear, which would otherwise discard it.
        String configDateTime = preferences.getString(CONFIG_DATE_TIME, null);
        // Only the session file is cleared, so persistent values such as the rating counters stay.
        // An Editor applies clear before its puts whatever the call order, so the date put below
        // survives.
        SharedPreferences.Editor editor = preferences.edit().clear();
        if (keepConfig) {
            // With no stored date this puts null, and putString with null removes the key, so
            // nothing is kept.
            editor.putString(CONFIG_DATE_TIME, configDateTime);
        } else {
            // Without keepConfig the configuration file is deleted as well. Its date was already
            // cleared with the rest.
            getConfigFile().delete();
        }
        // commit writes synchronously, unlike the apply used elsewhere, so the cleared file is on
        // disk before the method returns.
        editor.commit();
    }

    private File getConfigFile() {
        // A fixed name in the app's private files directory, so each load replaces the same file.
        return new File(getContext().getFilesDir(), CONFIG_FILE_NAME);
    }

    /**
     * Keeps the given initial data file as the configuration; with null the one kept at the last
     * login is returned.
     */
    public File loadConfig(File newConfigFile) {
        File configFile = getConfigFile();
        if (newConfigFile != null) {
            // The previous file is deleted before the move, so from here on the old configuration
            // is gone even if the rename fails.
            configFile.delete();
            // When the move fails the new file is returned at its own path, so the caller still
            // reads the new configuration.
            if (!newConfigFile.renameTo(configFile)) {
                return newConfigFile;
            }
        }
        return configFile;
    }

    public void setConfig(JSONConfigData config) {
        // Everything up to the apply below goes into this one editor, so these values are written
        // together.
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_WALKTHROUGH_ENABLED, config.isWalkthroughEnabled());
        // A timeout of zero or less leaves any stored timeout in place. The warning below follows
        // the same rule.
        if (config.getMobileappSessionTimeout() > 0) {
            editor.putLong(TIMEOUT, config.getMobileappSessionTimeout());
        }
        if (config.getClientTimeoutWarning() > 0) {
            editor.putLong(TIMEOUT_WARNING, config.getClientTimeoutWarning());
        }
        editor.putBoolean(DEVICE_DATA_IN_MEMORY, config.isDeviceDataInMemory());
        editor.putBoolean(REFRESH_ENABLED, config.isDataRefreshEnabled());
        editor.putBoolean(DOCUMENT_DOWNLOAD_ENABLED, config.isDocumentDownloadEnabled());
        editor.putBoolean(PIN_LOGIN_ENABLED, config.isPinLoginEnabled());
        editor.putInt(PIN_LOGIN_MIN_LENGTH, config.getPinLoginMinLength());
        // Writes into this same editor, so the ratings setting is applied along with the rest.
        setRatingsEnabled(config.isSelfserviceRatingEnabled(), editor);
        // The rating thresholds go to the session file and are lost on clearAll, while the
        // counters they are compared with are persistent.
        editor.putInt(MIN_DAYS_LOGINS_COUNT, config.getSelfserviceRatingMinNumberDays());
        editor.putInt(MIN_PROFILE_UPDATE_FOR_RATING, config.getSelfserviceRatingMinNumberProfileUpdates());
        editor.putInt(MIN_UPLOADS_FOR_RATING, config.getSelfserviceRatingMinNumberUploads());
        editor.putInt(MIN_SCREEN_COUNT_FOR_RATINGS, config.getSelfserviceRatingNumberScreensVisited());
        editor.putInt(MIN_LOGIN_COUNT_FOR_RATINGS, config.getSelfserviceRatingMinNumberLogins());
        editor.putBoolean(ADD_BUTTON_PAYMENT_ENABLED, config.isPaymentAddToCalendarEnabled());
        // A null phone number removes the key, because putString with null acts as a removal. The
        // same holds for the other strings here.
        editor.putString(EBT_BALANCE_PHONE_NUMBER, config.getEbtBalancePhoneNumber());
        // Zero means the server gave no zoom level, so the defaults stay.
        if (config.getMinPlaceMapZoomLevel() > 0) {
            editor.putFloat(MIN_PLACES_MAP_ZOOM_LEVEL, config.getMinPlaceMapZoomLevel());
        }
        if (config.getDefaultPlaceMapZoomLevel() > 0) {
            editor.putFloat(DEFAULT_PLACES_MAP_ZOOM_LEVEL, config.getDefaultPlaceMapZoomLevel());
        }
        editor.putString(IN_PROGRESS_APP_CODE, config.getInProgressAppStatusCode());
        editor.putString(IN_PROGRESS_FORM_CODE, config.getInProgressFormStatusCode());
        editor.putString(IN_PROGRESS_REPORT_CODE, config.getInProgressReportStatusCode());
        editor.putString(CHANGE_PASSWORD_REGEX, config.getChangePasswordRegularExpression());
        editor.putBoolean(CHANGE_PASSWORD_ENABLED, config.isChangePasswordEnabled());
        editor.putBoolean(FORMS_REQUIRE_CONNECTED_ACCOUNT, config.isFormsRequireConnectedAccount());
        editor.putBoolean(SHOW_APPLY_DASHBOARD_BUTTON, config.isShowApplyInApplicationsCard());
        editor.putBoolean(SAVE_IN_PROGRESS_FORMS, config.isSaveInprogressFormsOnDevice());
        editor.putBoolean(SAVE_IN_PROGRESS_APPLICATIONS, config.isSaveInprogressApplicationsOnDevice());
        editor.putBoolean(SAVE_IN_PROGRESS_REPORTS, config.isSaveInprogressReportsOnDevice());
        editor.putInt(DAYS_DELETE_IN_PROGRESS_FORMS, config.getNumDaysDeleteInprogressFormsOnDevice());
        editor.putInt(DAYS_DELETE_IN_PROGRESS_APPLICATIONS, config.getNumDaysDeleteInprogressApplicationsOnDevice());
        editor.putInt(DAYS_DELETE_IN_PROGRESS_REPORTS, config.getNumDaysDeleteInprogressReportsOnDevice());
        editor.putBoolean(REFRESH_UPLOADS_AFTER_UPLOAD, config.isRefreshUploadsListAfterUpload());
        editor.putString(DISTANCE_UNIT, config.getDistanceUnit());
        editor.putString(APPLICATIONS_URL, config.getApplicationsUrl());
        editor.putBoolean(HIDE_FORM_SUBMITTED_IMAGE, config.isHideFormSubmittedScreenImage());
        editor.putBoolean(HIDE_FORM_COMPLETED_IMAGE, config.isHideFormCompleteScreenImage());
        editor.putBoolean(DISPLAY_PROFILE_PHOTO, config.isDisplayProfilePhoto());
        editor.putBoolean(DISPLAY_CASE_STATUS_IMAGE, config.isDisplayCaseStatusImage());
        editor.putBoolean(SCREEN_CAPTURE_ENABLED, config.isScreenCaptureEnabled());
        // Set in the same batch, so isConfigLoaded becomes true together with the values above.
        editor.putBoolean(CONFIG_LOADED, true);
        // apply writes to disk in the background, but reads through this class see the new values
        // at once.
        editor.apply();

        // The address lookup and geocoding are read from the configuration's JSON form, by name.
        try {
            // Gson names the JSON keys after JSONConfigData's fields as it serializes them, so the
            // two lookups depend on those names.
            JSONObject json = new JSONObject(new Gson().toJson(config));
            saveAddressLookup(json);
            saveGeocodeConfig(json);
        } catch (JSONException e) {
            // A failure is only logged. The values already applied stay, and the app store,
            // currency and quick info steps still run.
            LogUtil.error(TAG, e);
        }

        JSONAppStore appStore = config.getAppStoreUrl();
        // Stored only when the server sent a non-empty address; otherwise the earlier value stays.
        if (appStore != null && !StringUtil.isNullOrEmpty(appStore.getURL())) {
            setAppStoreUrl(appStore.getURL());
        }
        // An empty or missing code keeps the currency that is already stored.
        if (!StringUtil.isNullOrEmpty(config.getCurrencyCode())) {
            CurrencyCodePreference.loadPreference(getContext()).set(config.getCurrencyCode());
        }
        // Goes to the persistent file, so the server's quick info setting outlives clearAll.
        setQuickInfoConfig(config.isQuickInfoEnabled());
        setFingerprintLoginConfig(config.isFingerprintAuthenticationEnabled());
    }

    public void saveAddressLookup(JSONObject json) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        try {
            // The apply sits inside the try, so a parse failure drops the editor and none of its
            // changes are written.
            saveAddressLookup(editor, json);
            editor.apply();
        } catch (JSONException e) {
            LogUtil.error(TAG, e);
        }
    }

    public void saveGeocodeConfig(JSONObject json) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // The editor form throws no checked exception, so this always applies.
        saveGeocodeConfig(editor, json);
        editor.apply();
    }

    /**
     * Set by setConfig or setConfigLoaded and cleared by clearAll.
     */
    public boolean isConfigLoaded() {
        return getSharedPreferences().getBoolean(CONFIG_LOADED, false);
    }

    public void setConfigLoaded(boolean loaded) {
        getSharedPreferences().edit().putBoolean(CONFIG_LOADED, loaded).apply();
    }

    /**
     * Like the configuration getters below, this returns false, 0 or null when no configuration
     * has been stored since the last clear.
     */
    public boolean isWalkthroughEnabled() {
        return getSharedPreferences().getBoolean(KEY_WALKTHROUGH_ENABLED, false);
    }

    public boolean isDeviceDataInMemory() {
        return getSharedPreferences().getBoolean(DEVICE_DATA_IN_MEMORY, false);
    }

    public boolean isRefreshEnabled() {
        return getSharedPreferences().getBoolean(REFRESH_ENABLED, false);
    }

    public boolean isDocumentDownloadEnabled() {
        return getSharedPreferences().getBoolean(DOCUMENT_DOWNLOAD_ENABLED, false);
    }

    public boolean isPINEnabled() {
        return getSharedPreferences().getBoolean(PIN_LOGIN_ENABLED, false);
    }

    /**
     * 0 when no configuration is stored.
     */
    public int getPinLoginMinLength() {
        return getSharedPreferences().getInt(PIN_LOGIN_MIN_LENGTH, 0);
    }

    public boolean isChangePasswordEnabled() {
        return getSharedPreferences().getBoolean(CHANGE_PASSWORD_ENABLED, false);
    }

    /**
     * null when the server sent no rule, so callers must handle a missing pattern.
     */
    public String getChangePasswordRegex() {
        return getSharedPreferences().getString(CHANGE_PASSWORD_REGEX, null);
    }

    /**
     * The settings screen has something to show when PINs, quick info or password changes are on.
     */
    public boolean isSettingsAvailable() {
        return isPINEnabled() || isQuickInfoConfigEnabled() || isChangePasswordEnabled();
    }

    public String getEbtBalancePhoneNumber() {
        return getSharedPreferences().getString(EBT_BALANCE_PHONE_NUMBER, null);
    }

    public String getApplicationsUrl() {
        return getSharedPreferences().getString(APPLICATIONS_URL, null);
    }

    public String getInProgressAppCode() {
        return getSharedPreferences().getString(IN_PROGRESS_APP_CODE, null);
    }

    public String getInProgressFormCode() {
        return getSharedPreferences().getString(IN_PROGRESS_FORM_CODE, null);
    }

    public String getInProgressReportCode() {
        return getSharedPreferences().getString(IN_PROGRESS_REPORT_CODE, null);
    }

    public boolean isFormsRequireConnectedAccount() {
        return getSharedPreferences().getBoolean(FORMS_REQUIRE_CONNECTED_ACCOUNT, false);
    }

    public boolean isShowApplyDashboardButton() {
        return getSharedPreferences().getBoolean(SHOW_APPLY_DASHBOARD_BUTTON, false);
    }

    public boolean getSaveInProgressFormsOnDevice() {
        return getSharedPreferences().getBoolean(SAVE_IN_PROGRESS_FORMS, false);
    }

    public boolean getSaveInProgressApplicationsOnDevice() {
        return getSharedPreferences().getBoolean(SAVE_IN_PROGRESS_APPLICATIONS, false);
    }

    public boolean getSaveInProgressReportsOnDevice() {
        return getSharedPreferences().getBoolean(SAVE_IN_PROGRESS_REPORTS, false);
    }

    public int getNumberOfDaysDeleteInprogressFormsOnDevice() {
        return getSharedPreferences().getInt(DAYS_DELETE_IN_PROGRESS_FORMS, 0);
    }

    public int getNumberOfDaysDeleteInprogressApplicationsOnDevice() {
        return getSharedPreferences().getInt(DAYS_DELETE_IN_PROGRESS_APPLICATIONS, 0);
    }

    public int getNumberOfDaysDeleteInprogressReportsOnDevice() {
        return getSharedPreferences().getInt(DAYS_DELETE_IN_PROGRESS_REPORTS, 0);
    }

    public boolean isRefreshUploadsAfterUpload() {
        return getSharedPreferences().getBoolean(REFRESH_UPLOADS_AFTER_UPLOAD, false);
    }

    public boolean isHideFormSubmittedScreenImage() {
        return getSharedPreferences().getBoolean(HIDE_FORM_SUBMITTED_IMAGE, false);
    }

    public boolean isHideFormCompletedScreenImage() {
        return getSharedPreferences().getBoolean(HIDE_FORM_COMPLETED_IMAGE, false);
    }

    public boolean isDisplayProfilePhoto() {
        return getSharedPreferences().getBoolean(DISPLAY_PROFILE_PHOTO, false);
    }

    public boolean showCaseStatusIcon() {
        return getSharedPreferences().getBoolean(DISPLAY_CASE_STATUS_IMAGE, false);
    }

    public void setPdfCoverImageProcessing(boolean enabled) {
        // Stored in the persistent file, so the choice outlives clearAll.
        getPersistentPreferences().edit().putBoolean(PDF_COVER_IMAGE_PROCESSING, enabled).apply();
    }

    // Quick info: the server's setting and the user's own switch

    public void setQuickInfoConfig(boolean enabled) {
        getPersistentPreferences().edit().putBoolean(QUICK_INFO_CONFIG, enabled).apply();
    }

    public boolean isQuickInfoConfigEnabled() {
        return getPersistentPreferences().getBoolean(QUICK_INFO_CONFIG, false);
    }

    /**
     * The user's own switch, written to the persistent file.
     */
    public void setQuickInfoLocal(boolean enabled) {
        getPersistentPreferences().edit().putBoolean(QUICK_INFO_ENABLED_LOCAL, enabled).apply();
    }

    public boolean isQuickInfoLocalEnabled() {
        // Defaults to true, so quick info follows the server's setting until the user turns it
        // off.
        return getPersistentPreferences().getBoolean(QUICK_INFO_ENABLED_LOCAL, true);
    }

    public boolean isQuickInfoEnabled() {
        // Example: server on and user never toggled gives true. Server off gives false whatever
        // the user chose.
        return isQuickInfoConfigEnabled() && isQuickInfoLocalEnabled();
    }

    // Custom text

    public void saveCustomText(Map<String, String> customText) {
        // The whole map is stored as one JSON string and replaces the previous map rather than
        // merging with it.
        addCustomText(customText);
        getSharedPreferences().edit().putString(CUSTOM_TEXT, new Gson().toJson(customText)).apply();
    }

    public Map<String, String> getCustomText() {
        // Gson returns null for a null string, so with nothing stored the result is a new empty,
        // modifiable map.
        Map<String, String> customText = new Gson().fromJson(getSharedPreferences().getString(CUSTOM_TEXT, null),
                new TypeToken<Map<String, String>>() {}.getType());
        return customText == null ? new HashMap<>() : customText;
    }

    /**
     * Setters that take an Editor only stage the value. The caller must apply or commit that
     * editor.
     */
    public void setDisclaimerText(String text, SharedPreferences.Editor editor) {
        editor.putString(DISCLAIMER_TEXT, text);
    }

    public String getDisclaimerText() {
        return getSharedPreferences().getString(DISCLAIMER_TEXT, null);
    }

    public void setUploadMenuTitle(String title, SharedPreferences.Editor editor) {
        editor.putString(UPLOAD_MENU_TITLE, title);
    }

    public String getUploadMenutitle() {
        return getSharedPreferences().getString(UPLOAD_MENU_TITLE, null);
    }

    public void setChangePasswordInstructions(String text, SharedPreferences.Editor editor) {
        editor.putString(CHANGE_PASSWORD_INSTRUCTIONS, text);
    }

    public String getChangePasswordInstructions() {
        return getSharedPreferences().getString(CHANGE_PASSWORD_INSTRUCTIONS, null);
    }

    public void setChangePasswordInvalidNewPassword(String text, SharedPreferences.Editor editor) {
        editor.putString(CHANGE_PASSWORD_INVALID_NEW_PASSWORD, text);
    }

    public String getChangePasswordInvalidNewPassword() {
        return getSharedPreferences().getString(CHANGE_PASSWORD_INVALID_NEW_PASSWORD, null);
    }

    public void setDownloadApplicationMenuItemTitle(String title, SharedPreferences.Editor editor) {
        editor.putString(DOWNLOAD_APPLICATION_MENU_ITEM_TITLE, title);
    }

    public String getDownloadApplicationMenuItemTitle() {
        return getSharedPreferences().getString(DOWNLOAD_APPLICATION_MENU_ITEM_TITLE, null);
    }

    public void setDownloadFormMenuItemTitle(String title, SharedPreferences.Editor editor) {
        editor.putString(DOWNLOAD_FORM_MENU_ITEM_TITLE, title);
    }

    public String getDownloadFormMenuItemTitle() {
        return getSharedPreferences().getString(DOWNLOAD_FORM_MENU_ITEM_TITLE, null);
    }

    public void setDownloadReportMenuItemTitle(String title, SharedPreferences.Editor editor) {
        editor.putString(DOWNLOAD_REPORT_MENU_ITEM_TITLE, title);
    }

    public String getDownloadReportMenuItemTitle() {
        return getSharedPreferences().getString(DOWNLOAD_REPORT_MENU_ITEM_TITLE, null);
    }

    // Session values from the login response

    public void setAccountAuthenticated(boolean authenticated) {
        // Session values from here on live in the session file and are lost on clearAll.
        getSharedPreferences().edit().putBoolean(ACCOUNT_AUTHENTICATED, authenticated).apply();
    }

    public void setAccountConnected(boolean connected) {
        getSharedPreferences().edit().putBoolean(ACCOUNT_CONNECTED, connected).apply();
    }

    public void setPinAvailable(boolean available) {
        getSharedPreferences().edit().putBoolean(PIN_AVAILABLE, available).apply();
    }

    public boolean isPinAvailable() {
        return getSharedPreferences().getBoolean(PIN_AVAILABLE, false);
    }

    /**
     * This overload batches the count with other values in the caller's editor; the overload below
     * applies at once.
     */
    public void setUnreadMessagesCount(int count, SharedPreferences.Editor editor) {
        editor.putInt(UNREAD_MESSAGES_COUNT, count);
    }

    public void setUnreadMessagesCount(int count) {
        getSharedPreferences().edit().putInt(UNREAD_MESSAGES_COUNT, count).apply();
    }

    public int getUnreadMessagesCount() {
        return getSharedPreferences().getInt(UNREAD_MESSAGES_COUNT, 0);
    }

    public void setUnreadNoticesCount(int count, SharedPreferences.Editor editor) {
        editor.putInt(UNREAD_NOTICES_COUNT, count);
    }

    public void setUnreadNoticesCount(int count) {
        getSharedPreferences().edit().putInt(UNREAD_NOTICES_COUNT, count).apply();
    }

    public int getUnreadNoticesCount() {
        return getSharedPreferences().getInt(UNREAD_NOTICES_COUNT, 0);
    }

    /**
     * Stored as a JSON string. A null map is written by Gson as the text null.
     */
    public void setFormsExternalData(Map<String, String> data, SharedPreferences.Editor editor) {
        editor.putString(FORMS_EXTERNAL_DATA, new Gson().toJson(data));
    }

    /**
     * Never null: with no stored data an empty object is returned.
     */
    public JSONObject getFormsExternalData() {
        String data = getSharedPreferences().getString(FORMS_EXTERNAL_DATA, null);
        try {
            // Example: a null map saved by setFormsExternalData is stored as the text null, which
            // JSONObject rejects, so the catch returns an empty object.
            return data == null ? new JSONObject() : new JSONObject(data);
        } catch (JSONException e) {
            LogUtil.error(TAG, e);
            return new JSONObject();
        }
    }

    /**
     * null until a value is set. The string is stored exactly as given, without parsing.
     */
    public String lastDocumentDateTime() {
        return getSharedPreferences().getString(LAST_DOCUMENT_DATE_TIME, null);
    }

    public void setLastDocumentDateTime(String dateTime) {
        getSharedPreferences().edit().putString(LAST_DOCUMENT_DATE_TIME, dateTime).apply();
    }

    public String lastNoticeDateTime() {
        return getSharedPreferences().getString(LAST_NOTICE_DATE_TIME, null);
    }

    public void setLastNoticeDateTime(String dateTime) {
        getSharedPreferences().edit().putString(LAST_NOTICE_DATE_TIME, dateTime).apply();
    }

    public String lastPaymentDateTime() {
        return getSharedPreferences().getString(LAST_PAYMENT_DATE_TIME, null);
    }

    public void setLastPaymentDateTime(String dateTime) {
        getSharedPreferences().edit().putString(LAST_PAYMENT_DATE_TIME, dateTime).apply();
    }

    // First launch and welcome screen

    public boolean isInitialAppLaunch(Context context) {
        // Read from the persistent file and true by default, so a new install counts as the first
        // launch until this is set to false.
        return getPersistentPreferences().getBoolean(INITIAL_APP_LAUNCH, true);
    }

    public void setInitialAppLaunch(Context context, boolean initial) {
        getPersistentPreferences().edit().putBoolean(INITIAL_APP_LAUNCH, initial).apply();
    }

    public boolean shouldShowWelcomeScreen() {
        // True by default, so the welcome screen shows until it is turned off. The flag is reset
        // by clearAll with the rest of the session file.
        return getSharedPreferences().getBoolean(SHOW_WELCOME_SCREEN, true);
    }

    public void setShowWelcomeScreen(boolean show) {
        getSharedPreferences().edit().putBoolean(SHOW_WELCOME_SCREEN, show).apply();
    }

    public boolean hasSeenWelcomeScreen() {
        return getSharedPreferences().getBoolean(WELCOME_SCREEN_SEEN, false);
    }

    public void setWelcomeScreenSeen(boolean seen) {
        getSharedPreferences().edit().putBoolean(WELCOME_SCREEN_SEEN, seen).apply();
    }

    // Informational messages of the list screens

    public String getInformationalFor(String id) {
        // The key is the id followed by _informational. Example: the id cases gives
        // cases_informational.
        return getSharedPreferences().getString(id + SET_INFORMATIONAL, null);
    }

    public boolean showInformationalFor(String id) {
        // The key is show_informational_ followed by the id. It is false until a text has been
        // set.
        return getSharedPreferences().getBoolean(SHOW_INFORMATIONAL + id, false);
    }

    public void setShowInformationalFor(String id, boolean show) {
        getSharedPreferences().edit().putBoolean(SHOW_INFORMATIONAL + id, show).apply();
    }

    /**
     * A new text is shown until dismissed; the same text again keeps its dismissed state.
     */
    public void setInformationalFor(String id, String text) {
        // Read before the edit so that the new text can be compared with the old one.
        String previous = getInformationalFor(id);
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(id + SET_INFORMATIONAL, text);
        // A null or empty text hides the message.
        if (StringUtil.isNullOrEmpty(text)) {
            editor.putBoolean(SHOW_INFORMATIONAL + id, false);
        } else if (!text.equals(previous)) {
            editor.putBoolean(SHOW_INFORMATIONAL + id, true);
        }
        editor.apply();
    }

    // Loaded flags

    private boolean isLoaded(String key) {
        // Every flag read here defaults to false, so data counts as not loaded until set. They
        // live in the session file, so clearAll resets them all, including the non-loading flags
        // that reuse these helpers.
        return getSharedPreferences().getBoolean(key, false);
    }

    private void setLoaded(String key, boolean loaded) {
        // Each call applies its own one-key edit.
        getSharedPreferences().edit().putBoolean(key, loaded).apply();
    }

    public boolean isCasesLoaded() {
        return isLoaded(CASES_LOADED);
    }

    public void setCasesLoaded(boolean loaded) {
        setLoaded(CASES_LOADED, loaded);
    }

    public boolean isPaymentsLoaded() {
        return isLoaded(PAYMENTS_LOADED);
    }

    public void setPaymentsLoaded(boolean loaded) {
        setLoaded(PAYMENTS_LOADED, loaded);
    }

    public boolean isApplicationCasesLoaded() {
        return isLoaded(APPLICATION_CASES_LOADED);
    }

    public void setApplicationCasesLoaded(boolean loaded) {
        setLoaded(APPLICATION_CASES_LOADED, loaded);
    }

    public boolean isServicesLoaded() {
        return isLoaded(SERVICES_LOADED);
    }

    public void setServicesLoaded(boolean loaded) {
        setLoaded(SERVICES_LOADED, loaded);
    }

    public boolean isDocumentsLoaded() {
        return isLoaded(DOCUMENTS_LOADED);
    }

    public void setDocumentsLoaded(boolean loaded) {
        setLoaded(DOCUMENTS_LOADED, loaded);
    }

    public boolean isNoticesLoaded() {
        return isLoaded(NOTICES_LOADED);
    }

    public void setNoticesLoaded(boolean loaded) {
        setLoaded(NOTICES_LOADED, loaded);
    }

    public boolean isDashboardLoaded() {
        return isLoaded(DASHBOARD_LOADED);
    }

    public void setDashboardLoaded(boolean loaded) {
        setLoaded(DASHBOARD_LOADED, loaded);
    }

    public boolean isProfileLoaded() {
        return isLoaded(PROFILE_LOADED);
    }

    public void setProfileLoaded(boolean loaded) {
        setLoaded(PROFILE_LOADED, loaded);
    }

    public boolean isUploadConfigLoaded() {
        return isLoaded(UPLOAD_CONFIG_LOADED);
    }

    public void setUploadConfigurationLoaded(boolean loaded) {
        setLoaded(UPLOAD_CONFIG_LOADED, loaded);
    }

    public boolean isUploadHistoryLoaded() {
        return isLoaded(UPLOAD_HISTORY_LOADED);
    }

    public void setUploadHistoryLoaded(boolean loaded) {
        setLoaded(UPLOAD_HISTORY_LOADED, loaded);
    }

    public boolean isAppointmentsLoaded() {
        return isLoaded(APPOINTMENTS_LOADED);
    }

    public void setAppointmentsLoaded(boolean loaded) {
        setLoaded(APPOINTMENTS_LOADED, loaded);
    }

    public boolean isHelpTopicsLoaded() {
        return isLoaded(HELP_TOPICS_LOADED);
    }

    public void setHelpTopicsLoaded(boolean loaded) {
        setLoaded(HELP_TOPICS_LOADED, loaded);
    }

    public boolean isOfficesLoaded() {
        return isLoaded(OFFICES_LOADED);
    }

    public void setOfficesLoaded(boolean loaded) {
        setLoaded(OFFICES_LOADED, loaded);
    }

    public boolean isRequiredDocumentsLoaded() {
        return isLoaded(REQUIRED_DOCUMENTS_LOADED);
    }

    public void setRequiredDocumentsLoaded(boolean loaded) {
        setLoaded(REQUIRED_DOCUMENTS_LOADED, loaded);
    }

    public boolean isBackEndSystemsLoaded() {
        return isLoaded(BACK_END_SYSTEMS_LOADED);
    }

    public void setBackEndSystemsLoaded(boolean loaded) {
        setLoaded(BACK_END_SYSTEMS_LOADED, loaded);
    }

    public boolean isCasePaymentsLoaded(String caseID) {
        // There is no separator: case 42 gives casePaymentsLoaded42, and a null id gives
        // casePaymentsLoadednull.
        return isLoaded(CASE_PAYMENTS_LOADED + caseID);
    }

    /**
     * This can only set the flag to true. No method here sets it back to false; clearAll removes
     * it.
     */
    public void setCasePaymentsLoaded(String caseID) {
        setLoaded(CASE_PAYMENTS_LOADED + caseID, true);
    }

    public boolean isFormsLoaded(String formType) {
        // Example: the type APPLICATION gives formsLoaded_APPLICATION, which is the flag
        // isSubmittedApplicationsLoaded reads.
        return isLoaded(FORMS_LOADED + formType);
    }

    public void setFormsLoaded(String formType, boolean loaded) {
        setLoaded(FORMS_LOADED + formType, loaded);
    }

    /**
     * Submitted applications and reports come with the application forms list.
     */
    public boolean isSubmittedApplicationsLoaded() {
        return isFormsLoaded("APPLICATION");
    }

    public boolean getForceFormsRefresh(String formType) {
        // Stored with the loaded flags, so it is false until set and is cleared by clearAll.
        return isLoaded(FORCE_FORMS_REFRESH + formType);
    }

    public void setForceFormsRefresh(String formType, boolean force) {
        setLoaded(FORCE_FORMS_REFRESH + formType, force);
    }

    public boolean getForceFormsRefreshOnline(String formType) {
        return isLoaded(FORCE_FORMS_REFRESH_ONLINE + formType);
    }

    public void setForceFormsRefreshOnline(String formType, boolean force) {
        setLoaded(FORCE_FORMS_REFRESH_ONLINE + formType, force);
    }

    public boolean isForceApplicationDetailsRefresh() {
        return isLoaded(FORCE_APPLICATION_DETAILS_REFRESH);
    }

    public void setForceApplicationDetailsRefresh(boolean force) {
        setLoaded(FORCE_APPLICATION_DETAILS_REFRESH, force);
    }

    public boolean isForceUploadsRefresh() {
        return isLoaded(FORCE_UPLOADS_REFRESH);
    }

    public void setForceUploadsRefresh(boolean force) {
        setLoaded(FORCE_UPLOADS_REFRESH, force);
    }

    public boolean isRefreshFormRequiredDocumentsOnRefresh() {
        return isLoaded(REFRESH_FORM_REQUIRED_DOCUMENTS);
    }

    public void setRefreshFormRequiredDocumentsOnRefresh(boolean refresh) {
        setLoaded(REFRESH_FORM_REQUIRED_DOCUMENTS, refresh);
    }

    public boolean isDynamicScreenDataLoaded(String screenID, DynamicScreenItemRelatable.RELATABLE_TYPE relatedType, String relatedID) {
        // Example: screen S1, related id 7 and a related type whose toString is T give
        // dynamicScreenLoaded_S1_T_7. Null parts appear as the text null.
        return isLoaded(DYNAMIC_SCREEN_LOADED + screenID + "_" + relatedType + "_" + relatedID);
    }

    public void setDynamicScreenDataLoaded(String screenID, DynamicScreenItemRelatable.RELATABLE_TYPE relatedType, String relatedID, boolean loaded) {
        setLoaded(DYNAMIC_SCREEN_LOADED + screenID + "_" + relatedType + "_" + relatedID, loaded);
    }

    public boolean isDynamicTableDataLoaded(String screenID, String relatedType, String relatedID) {
        // Same key shape as the screen flags, but with its own prefix and a plain string type.
        return isLoaded(DYNAMIC_TABLE_LOADED + screenID + "_" + relatedType + "_" + relatedID);
    }

    public void setDynamicTableDataLoaded(String screenID, String relatedType, String relatedID, boolean loaded) {
        setLoaded(DYNAMIC_TABLE_LOADED + screenID + "_" + relatedType + "_" + relatedID, loaded);
    }

    // Profile edits

    public boolean hasEditedProfile() {
        // No method here unsets this flag; clearAll removes it.
        return isLoaded(HAS_EDITED_PROFILE);
    }

    public void setEditedProfile() {
        setLoaded(HAS_EDITED_PROFILE, true);
    }

    public boolean isLastProfileEditSuccess() {
        return isLoaded(LAST_PROFILE_EDIT_SUCCESS);
    }

    public void setLastProfileEditSuccess(boolean success) {
        setLoaded(LAST_PROFILE_EDIT_SUCCESS, success);
    }

    // Uploads

    public void setUploadSessionID(String sessionID) {
        getSharedPreferences().edit().putString(UPLOAD_SESSION_ID, sessionID).apply();
    }

    public void setUploadType(String type) {
        getSharedPreferences().edit().putString(UPLOAD_TYPE, type).apply();
    }

    public void setUploadSubType(String subType) {
        getSharedPreferences().edit().putString(UPLOAD_SUB_TYPE, subType).apply();
    }

    public String getUploadSubType() {
        return getSharedPreferences().getString(UPLOAD_SUB_TYPE, null);
    }

    public boolean hasUploadForSession() {
        // Marks that an upload happened in this session. It is cleared with the session file.
        return isLoaded(UPLOAD_FOR_SESSION);
    }

    public void setUploadForSession() {
        setLoaded(UPLOAD_FOR_SESSION, true);
    }

    public boolean isDisclaimerSeen() {
        return isLoaded(UPLOADS_DISCLAIMER_SEEN);
    }

    public void setDisclaimerSeen() {
        setLoaded(UPLOADS_DISCLAIMER_SEEN, true);
    }

    public boolean isPhotoTutorialSeen() {
        // Persistent, so having seen the tutorial is remembered across logins.
        return getPersistentPreferences().getBoolean(PHOTO_TUTORIAL_SEEN, false);
    }

    public void setPhotoTutorialSeen() {
        getPersistentPreferences().edit().putBoolean(PHOTO_TUTORIAL_SEEN, true).apply();
    }

    public boolean isSeenWarningForDocumentType(String documentType) {
        // The key is the prefix followed by the type. Example: type ID gives
        // seenWarningForDocumentType_ID.
        return isLoaded(SEEN_WARNING_FOR_DOCUMENT_TYPE + documentType);
    }

    public void setSeenWarningForDocumentType(String documentType, boolean seen) {
        setLoaded(SEEN_WARNING_FOR_DOCUMENT_TYPE + documentType, seen);
    }

    public boolean isDisableUploadsScreenFab() {
        return isLoaded(DISABLE_UPLOADS_SCREEN_FAB);
    }

    public void setDisableUploadsScreenFab(boolean disable) {
        setLoaded(DISABLE_UPLOADS_SCREEN_FAB, disable);
    }

    /**
     * Keeps the uploads configuration: how documents can be added and which choices the uploads
     * screen offers.
     */
    public void saveUploadsConfig(JSONObject configData) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // optJSONArray gives null when the key is missing or not an array, and an empty set is
        // stored instead.
        JSONArray methods = configData.optJSONArray(KEY_UPLOAD_METHODS);
        editor.putStringSet(KEY_UPLOAD_METHODS, methods == null ? new HashSet<>() : parseStringSet(methods));
        // optBoolean falls back to false when the key is absent or cannot be read as a boolean.
        editor.putBoolean(KEY_SHOW_UPLOADS_CASES, configData.optBoolean(KEY_SHOW_UPLOADS_CASES, false));
        editor.putBoolean(KEY_SHOW_UPLOADS_CLIENTS, configData.optBoolean(KEY_SHOW_UPLOADS_CLIENTS, false));
        editor.putBoolean(KEY_SHOW_UPLOADS_REPORTS, configData.optBoolean(KEY_SHOW_UPLOADS_REPORTS, false));
        editor.putBoolean(KEY_DISCLAIMER_ENABLED, configData.optBoolean(KEY_DISCLAIMER_ENABLED, false));
        editor.putBoolean(KEY_CANCEL_BUTTON_ENABLED, configData.optBoolean(KEY_CANCEL_BUTTON_ENABLED, false));
        // All six values are written in one apply.
        editor.apply();
    }

    public Set<String> getUploadMethods() {
        // getStringSet returns a set that must not be modified, so callers copy it before changing
        // it.
        return getSharedPreferences().getStringSet(KEY_UPLOAD_METHODS, new HashSet<>());
    }

    public boolean showUploadCases() {
        // Read through isLoaded, so the result is false both when the server sent false and when
        // no uploads configuration was saved.
        return isLoaded(KEY_SHOW_UPLOADS_CASES);
    }

    public boolean showUploadClients() {
        return isLoaded(KEY_SHOW_UPLOADS_CLIENTS);
    }

    public boolean showUploadReports() {
        return isLoaded(KEY_SHOW_UPLOADS_REPORTS);
    }

    public boolean isDisclaimerEnabled() {
        return isLoaded(KEY_DISCLAIMER_ENABLED);
    }

    public boolean isCancelButtonEnabled() {
        return isLoaded(KEY_CANCEL_BUTTON_ENABLED);
    }

    /**
     * Keeps the cases, applications and reports that documents can be uploaded for, as the
     * uploads configuration lists them.
     */
    public void saveUploadCasesAndApplications(JSONObject configResponse) {
        // optJSONArray gives null for a missing key. That is stored as an empty array, so the list
        // methods always have an array to parse.
        JSONArray cases = configResponse.optJSONArray("cases");
        JSONArray applications = configResponse.optJSONArray("applications");
        JSONArray reports = configResponse.optJSONArray("reports");
        // The loaded flag goes in the same apply as the three lists.
        getSharedPreferences().edit()
                .putString(UPLOAD_CASE_DATA, cases == null ? "[]" : cases.toString())
                .putString(UPLOAD_APPLICATION_DATA, applications == null ? "[]" : applications.toString())
                .putString(UPLOAD_REPORT_DATA, reports == null ? "[]" : reports.toString())
                .putBoolean(UPLOADS_CASES_AND_APPLICATIONS_LOADED, true)
                .apply();
    }

    public boolean isUploadCasesAndApplicationsLoaded() {
        return isLoaded(UPLOADS_CASES_AND_APPLICATIONS_LOADED);
    }

    /**
     * The stored cases followed by the stored applications.
     */
    public List<UploadDataContainer> listUploadCases() throws JSONException {
        Gson gson = new Gson();
        List<UploadDataContainer> containers = new ArrayList<>();
        // The stored string is parsed on every call. An entry that is not an object throws
        // JSONException out of this method.
        JSONArray cases = new JSONArray(getSharedPreferences().getString(UPLOAD_CASE_DATA, "[]"));
        for (int i = 0; i < cases.length(); i++) {
            // Each element goes through its string form and is read by Gson as the case model.
            containers.add(gson.fromJson(cases.getJSONObject(i).toString(), UploadCaseData.class));
        }
        // Applications follow the cases in the same list. Reports are not included;
        // listUploadReports reads them.
        JSONArray applications = new JSONArray(getSharedPreferences().getString(UPLOAD_APPLICATION_DATA, "[]"));
        for (int i = 0; i < applications.length(); i++) {
            containers.add(gson.fromJson(applications.getJSONObject(i).toString(), UploadApplicationData.class));
        }
        return containers;
    }

    /**
     * Reports are shown by their type's name from the DMReportType code table.
     */
    public List<UploadReport> listUploadReports() {
        List<UploadReport> reports = new ArrayList<>();
        try {
            // A JSONException ends the loop, so the reports read before the bad entry are still
            // returned.
            JSONArray array = new JSONArray(getSharedPreferences().getString(UPLOAD_REPORT_DATA, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject report = array.getJSONObject(i);
                // optString gives an empty string when the type is missing.
                String rawType = report.optString("type");
                // The code table's value is the display name. When it is empty the raw type is
                // shown instead; for example, raw type X with no table text shows X.
                String type = CodeLookupCollection.getInstance().get("DMReportType", rawType).getValue();
                // The reference is null when its key is absent, rather than the empty string that
                // optString would give.
                reports.add(new UploadReport(report.optString("reportID"), StringUtil.isNullOrEmpty(type) ? rawType : type,
                        rawType, DateUtil.getSystemFormattedDate(getContext(), report.optString("submittedDateTime")),
                        report.has("reference") ? report.optString("reference") : null));
            }
        } catch (JSONException e) {
            LogUtil.error(TAG, e);
        }
        return reports;
    }

    // Counters of the rating prompt

    private int getCount(String key) {
        // The counters live in the persistent file with default 0 and survive clearAll. The
        // thresholds they are compared with come from the session file.
        return getPersistentPreferences().getInt(key, 0);
    }

    private void incrementCount(String key) {
        // Reads and then writes, so a stored 3 becomes 4.
        getPersistentPreferences().edit().putInt(key, getCount(key) + 1).apply();
    }

    private void resetCount(String key) {
        getPersistentPreferences().edit().putInt(key, 0).apply();
    }

    public int getMinLoginCountForRatings() {
        // 0 until a configuration is stored, and 0 again after clearAll.
        return getSharedPreferences().getInt(MIN_LOGIN_COUNT_FOR_RATINGS, 0);
    }

    public int getMinDaysLoginCount() {
        return getSharedPreferences().getInt(MIN_DAYS_LOGINS_COUNT, 0);
    }

    public int getMinScreenCountForRatings() {
        return getSharedPreferences().getInt(MIN_SCREEN_COUNT_FOR_RATINGS, 0);
    }

    public int getMinProfileUpdatesForRating() {
        return getSharedPreferences().getInt(MIN_PROFILE_UPDATE_FOR_RATING, 0);
    }

    public int getMinUploadsForRating() {
        return getSharedPreferences().getInt(MIN_UPLOADS_FOR_RATING, 0);
    }

    public int getRatingsMinUploads() {
        // Returns the same value as getMinUploadsForRating.
        return getMinUploadsForRating();
    }

    public int getLoginCount() {
        return getCount(LOGIN_COUNT);
    }

    public void incrementLoginCount() {
        incrementCount(LOGIN_COUNT);
    }

    public void resetLoginCount() {
        resetCount(LOGIN_COUNT);
    }

    public int getLoginDaysCount() {
        return getCount(LOGIN_DAYS_COUNT);
    }

    public void incrementLoginDaysCount() {
        incrementCount(LOGIN_DAYS_COUNT);
    }

    public void resetLoginDaysCount() {
        resetCount(LOGIN_DAYS_COUNT);
    }

    public Date getPreviousLoginDate() {
        String date = getPersistentPreferences().getString(PREVIOUS_LOGIN_DATE, null);
        // Stored as a UTC date-time string. Returns null when no login date has been saved.
        return date == null ? null : DateUtil.parseUTCDateTimeString(date);
    }

    public void setPreviousLoginDate(Date date) {
        // Written in the same form that parseUTCDateTimeString reads back.
        getPersistentPreferences().edit().putString(PREVIOUS_LOGIN_DATE, DateUtil.getUTCDateTimeString(date)).apply();
    }

    public int getScreenCount() {
        return getCount(SCREEN_COUNT);
    }

    public void incrementScreenCount() {
        incrementCount(SCREEN_COUNT);
    }

    public int getProfileEditCount() {
        return getCount(PROFILE_EDIT_COUNT);
    }

    public void incrementProfileEditCount() {
        incrementCount(PROFILE_EDIT_COUNT);
    }

    public void resetProfileEditCount() {
        resetCount(PROFILE_EDIT_COUNT);
    }

    public int getUploadCount() {
        return getCount(UPLOAD_COUNT);
    }

    public void incrementUploadCount() {
        incrementCount(UPLOAD_COUNT);
    }

    public void resetUploadCount() {
        // Both the upload count and the successful upload count go back to 0, in two separate
        // applies.
        resetCount(UPLOAD_COUNT);
        resetCount(SUCCESSFUL_UPLOAD_COUNT);
    }

    public int getSuccessfulUploadCount() {
        return getCount(SUCCESSFUL_UPLOAD_COUNT);
    }

    public void addSuccessfulUpload() {
        // Kept separate from the count that incrementUploadCount raises. Both are reset together
        // by resetUploadCount.
        incrementCount(SUCCESSFUL_UPLOAD_COUNT);
    }

    public void resetPaymentCount() {
        resetCount(PAYMENT_COUNT);
    }
}
