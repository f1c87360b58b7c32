/*
 * Stores the self-service app's flags, menu data and config values in Android SharedPreferences,
 * on top of CitizenSharedPreferences, reached app-wide through one instance that init must create
 * before getInstance is called. Most values go to the store from getSharedPreferences(); only the
 * initial-launch flag goes to getPersistentPreferences(). Each loaded flag is a boolean that reads
 * false until a setter writes it, and per-case flags append the case id to a fixed key. Writes go
 * through an Editor committed with apply(), so the in-memory value changes at once while the disk
 * write happens in the background.
 */
package com.lanbedex.selfservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This SharedPreferences provide data stored in Application level SharedPreferences
 */
public class SelfServiceSharedPreferences extends CitizenSharedPreferences {
    //Constants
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
    private static final String IS_UPLOADS_CASES_AND_APPLICATIONS_LOADED = "isUploadsCasesAndApplicationsLoaded";
    private static final String APPOINTMENTS_LOADED = "appointmentsLoaded";
    private static final String HELP_TOPICS_LOADED = "helpTopicsLoaded";
    public static final String LAST_PROFILE_EDIT_SUCCESS = "lastProfileEditSuccess";
    private static final String KEY_WALKTHROUGH_ENABLED = "walkthroughEnabled";
    private static final String HAS_EDITED_PROFILE = "hasEditedProfile";
    private static final String KEY_CONNECT_ACCOUNT_SUCCESS_DISPLAYED = "connectAccountSuccessDisplayed";
    private static final String UPLOAD_CASE_DATA = "caseList";
    private static final String UPLOAD_APPLICATION_DATA = "applicationList";
    private static final String UPLOAD_FOR_SESSION = "uploadForSession";
    private static final String UPLOAD_COUNT = "uploadCount";
    private static final String SHOW_WELCOME_SCREEN = "showWelcomeScreen";
    private static final String CONFIG_LOADED = "configLoaded";
    private static final String ACCOUNT_AUTHENTICATED = "accountAuthenticated";
    private static final String UNREAD_MESSAGES_COUNT = "unreadMessagesCount";
    private static final String UNREAD_NOTICES_COUNT = "unreadNoticesCount";
    private static final String APPLICATIONS_URL = "applicationsUrl";
    private static final String REFRESH_ENABLED = "dataRefreshEnabled";
    private static final String DOCUMENT_DOWNLOAD_ENABLED = "documentDownloadEnabled";
    private static final String ACCOUNT_CONNECTED = "account_connected";
    private static final String LAST_DOCUMENT_DATE_TIME = "lastDocumentDateTime";
    private static final String LAST_NOTICE_DATE_TIME = "lastNoticeDateTime";
    private static final String LAST_PAYMENT_DATE_TIME = "lastPaymentDateTime";
    private static final String PIN_AVAILABLE = "pinAvailable";
    private static final String PIN_LOGIN_ENABLED = "pinLoginEnabled";
    private static final String INITIAL_APP_LAUNCH = "initialAppLaunch";
    private static final String PHOTO_TUTORIAL_SEEN = "photoTutorialSeen";
    private static final String UPLOADS_DISCLAIMER_SEEN = "uploads_disclaimer_seen";
    private static final String MENU_ITEMS = "MenuItems";
    private static final String QUICK_INFO_ENABLED_LOCAL = "quick_info";
    private static final String QUICK_INFO_CONFIG = "quick_info_config";
    private static final String MEMBERS_LOADED = "membersLoaded";
    private static final String PROGRAMS_LOADED = "programsLoaded";
    private static final String KEY_MENU_CASE_DETAILS = "caseDetails";
    private static final String ADD_BUTTON_PAYMENT_ENABLED = "addButtonPaymentEnabled";
    private static final String KEY_SHOW_UPLOADS_CASES = "uploadShowCases";
    private static final String KEY_SHOW_UPLOADS_CLIENTS = "uploadShowCaseMembers";

    //Log in attempts variables
    private static final String LOGIN_ATTEMPT_COUNT = "loginAttemptCount";
    /**
     * Prefix for the per-id flag saying whether an informational text should be shown;
     * setInformationalFor stores it as this prefix plus the id, e.g. id "home" gives
     * "show_informational_home".
     */
    private static final String SHOW_INFORMATIONAL = "show_informational_";
    /**
     * Suffix for the stored informational text itself, e.g. id "home" gives "home_informational",
     * so the text and its show flag never share a key.
     */
    private static final String SET_INFORMATIONAL = "_informational";

    private static final String KEY_DEVICE_DATA_IN_MEMORY = "deviceDataInMemory";

    // AppRate related Preferences
    private static final String SCREEN_COUNT = "screenCount";
    private static final String PROFILE_EDIT_COUNT = "profileEditCount";
    private static final String LOGIN_DAYS_COUNT = "loginDaysCount";
    private static final String PREVIOUS_LOGIN_DATE = "previousLoginDate";
    private static final String MIN_SCREEN_COUNT_FOR_RATINGS = "minScreenCountForRatings";
    private static final String MIN_LOGIN_COUNT_FOR_RATINGS = "minLoginCountForRatings";
    private static final String MIN_UPLOADS_FOR_RATING = "minUploadsForRating";
    private static final String MIN_PROFILE_UPDATE_FOR_RATING = "minProfileUpdateForRating";
    private static final String MIN_DAYS_LOGINS_COUNT = "maxDaysBetweenLogins";
    private static final String PIN_LOGIN_MIN_LENGTH = "pinLoginMinLength";

    //Static instance of this shared preferences
    private static volatile SelfServiceSharedPreferences instance;

    /**
     * Init method to initialise the singleton
     */
    public static void init(Context context) {
        // Any exception from the constructor is swallowed and instance stays null; isInstantiated
        // then returns false and getInstance throws, so callers can still detect a failed init.
        try {
            // Repeated calls keep the first instance, so the context passed to a later call is
            // ignored once setup has succeeded.
            if (instance == null) {
                instance = new SelfServiceSharedPreferences(context);
            }
        } catch (Exception ignore) { }
    }

    /**
     * Is the static instance initialised
     * @return boolean
     */
    public static boolean isInstantiated() {
        // Lets callers check first and avoid the RuntimeException that getInstance throws before
        // init.
        return instance != null;
    }

    /**
     * Getter to get the static instance.
     * @return the singleton instance
     * @throws RuntimeException if {@code init} has not been called.
     */
    public static SelfServiceSharedPreferences getInstance() {
        if (instance != null) {
            return instance;
        } else {
            // Throw a runtime exception to limit the chances of calling apps trying to work
            // with a null object reference as things will not work as expected.
            throw new RuntimeException(SelfServiceSharedPreferences.class.getSimpleName() + " singleton accessed before initialisation.");
        }
    }


    /**
     * Creates the preferences for the given context.
     */
    public SelfServiceSharedPreferences(Context context) {
        // All storage access goes through the parent's getSharedPreferences and
        // getPersistentPreferences.
        super(context);
    }

    /**
     * Returns null, so any caller of getFileCacheUtil on this class gets no cache helper and must
     * handle null.
     */
    @Override
    public BaseFileCacheUtil getFileCacheUtil() {
        return null;
    }

    /**
     * Forms and assessments are switched off for this app no matter what is stored.
     */
    @Override
    public boolean showForms() {
        return false;
    }

    @Override
    public boolean showAssessments() {
        return false;
    }

    @Override
    public void setWelcomeScreenSeen(boolean seen) {
        getSharedPreferences().edit().putBoolean(SHOW_WELCOME_SCREEN, seen).apply();
    }

    /**
     * The default of true means a store without this key reports an initial launch until
     * setInitialAppLaunch writes false. The context argument is not used, and the value lives in
     * the persistent store, apart from the flags in getSharedPreferences.
     */
    @Override
    public boolean isInitialAppLaunch(Context context) {
        return getPersistentPreferences().getBoolean(INITIAL_APP_LAUNCH, true);
    }

    @Override
    public void setInitialAppLaunch(Context context, boolean initial) {
        getPersistentPreferences().edit().putBoolean(INITIAL_APP_LAUNCH, initial).apply();
    }

    @Override
    public void setConfigLoaded(boolean loaded) {
        getSharedPreferences().edit().putBoolean(CONFIG_LOADED, loaded).apply();
    }

    /**
     * Defaults to false, so configuration counts as not loaded until setConfigLoaded(true) is
     * called.
     */
    @Override
    public boolean isConfigLoaded() {
        return getSharedPreferences().getBoolean(CONFIG_LOADED, false);
    }

    /**
     * Refresh and document download both read as off when their keys have never been written.
     */
    @Override
    public boolean isRefreshEnabled() {
        return getSharedPreferences().getBoolean(REFRESH_ENABLED, false);
    }

    @Override
    public boolean isDocumentDownloadEnabled() {
        return getSharedPreferences().getBoolean(DOCUMENT_DOWNLOAD_ENABLED, false);
    }

    @Override
    public void setInformationalFor(String id, String text) {
        // The getters read the stored preferences, not this editor, and the editor's puts stay
        // invisible until apply, so both reads see the values from before this call.
        SharedPreferences.Editor e = getSharedPreferences().edit();
        String previous = getInformationalFor(id);
        boolean showPrevious = showInformationalFor(id);
        // The text is stored every time, even when empty or null, replacing the previous text.
        e.putString(id + SET_INFORMATIONAL, text);
        boolean show = !StringUtil.isNullOrEmpty(text);
        // The show flag is only touched when it is currently off and the new text is non-empty; a
        // flag that is already on stays on, and empty text never changes it.
        if(!showPrevious && show) {
            // Example: stored "A", flag off, new text "B" gives newTx true and the flag is set on;
            // new text "A" again gives newTx false and the flag is written off, so unchanged text
            // does not turn it on.
            boolean newTx = StringUtil.isNullOrEmpty(previous) ||
                    !previous.equals(text);
            e.putBoolean(SHOW_INFORMATIONAL + id, show && newTx);
        }
        e.apply();
    }

    public boolean isPaymentAddToCalendarEnabled() {
        // Defaults to true, unlike the loaded flags, so the add-to-calendar option is on unless
        // the key was written false.
        return getSharedPreferences().getBoolean(ADD_BUTTON_PAYMENT_ENABLED, true);
    }

    public void saveCaseDetailsMenu(List<JSONMenu> cases) {
        // The menu list is stored and read under the single "caseDetails" key through the parent's
        // setJSONMenuList and getJSONMenus; the permissions array is handed to getJSONMenus
        // unchanged.
        setJSONMenuList(KEY_MENU_CASE_DETAILS, cases);
    }

    public List<JSONMenu> getCaseDetailsMenu(String[] permissions) {
        return getJSONMenus(KEY_MENU_CASE_DETAILS, permissions);
    }

    public boolean isCaseMembersLoaded(String caseId) {
        // The key is the fixed prefix plus the id, e.g. caseId "42" reads "membersLoaded42"; a
        // null id becomes "membersLoadednull" through string concatenation. Ids never set read
        // false.
        return getSharedPreferences().getBoolean(MEMBERS_LOADED + caseId, false);
    }

    /**
     * Used to set that case members have been loaded for the case with the given id.
     *
     * @param caseId The id of the case.
     */
    public void setCaseMembersLoaded(String caseId) {
        // Only ever writes true; no method here clears the flag for a single case.
        getSharedPreferences().edit().putBoolean(MEMBERS_LOADED + caseId, true).apply();
    }

    /**
     * Checks if the case with the specified id has been loaded or not.
     *
     * @param caseId The id of the case.
     * @return true if the case programs have been loaded for this case, false otherwise.
     */
    public boolean isCaseProgramsLoaded(String caseId) {
        // Same key scheme as the members flag with the "programsLoaded" prefix, so case "42" maps
        // to "programsLoaded42"; the differing prefixes keep the two flags from colliding for any
        // id.
        return getSharedPreferences().getBoolean(PROGRAMS_LOADED + caseId, false);
    }

    /**
     * Used to set that case programs have been loaded for the case with the given id.
     *
     * @param caseId The if of the case.
     */
    public void setCaseProgramsLoaded(String caseId) {
        getSharedPreferences().edit().putBoolean(PROGRAMS_LOADED + caseId, true).apply();
    }

    /**
     * Each loaded flag from here on follows one pattern: the getter defaults to false and the
     * setter writes the given value, so passing false returns the flag to its default state.
     */
    @Override
    public boolean isPaymentsLoaded() {
        return getSharedPreferences().getBoolean(PAYMENTS_LOADED, false);
    }

    @Override
    public void setPaymentsLoaded(boolean loaded) {
        getSharedPreferences().edit().putBoolean(PAYMENTS_LOADED, loaded).apply();
    }

    @Override
    public boolean isApplicationCasesLoaded() {
        return getSharedPreferences().getBoolean(APPLICATION_CASES_LOADED, false);
    }

    @Override
    public void setApplicationCasesLoaded(boolean loaded) {
        getSharedPreferences().edit().putBoolean(APPLICATION_CASES_LOADED, loaded).apply();
    }

    @Override
    public boolean isServicesLoaded() {
        return getSharedPreferences().getBoolean(SERVICES_LOADED, false);
    }

    @Override
    public void setServicesLoaded(boolean loaded) {
        getSharedPreferences().edit().putBoolean(SERVICES_LOADED, loaded).apply();
    }

    @Override
    public boolean isDocumentsLoaded() {
        return getSharedPreferences().getBoolean(DOCUMENTS_LOADED, false);
    }

    @Override
    public void setDocumentsLoaded(boolean loaded) {
        getSharedPreferences().edit().putBoolean(DOCUMENTS_LOADED, loaded).apply();
    }

    @Override
    public boolean isNoticesLoaded() {
        return getSharedPreferences().getBoolean(NOTICES_LOADED, false);
    }

    @Override
    public void setNoticesLoaded(boolean loaded) {
        getSharedPreferences().edit().putBoolean(NOTICES_LOADED, loaded).apply();
    }

    @Override
    public boolean isDashboardLoaded() {
        return getSharedPreferences().getBoolean(DASHBOARD_LOADED, false);
    }

    @Override
    public void setDashboardLoaded(boolean loaded) {
        getSharedPreferences().edit().putBoolean(DASHBOARD_LOADED, loaded).apply();
    }

    @Override
    public boolean isProfileLoaded() {
        return getSharedPreferences().getBoolean(PROFILE_LOADED, false);
    }

    @Override
    public void setProfileLoaded(boolean loaded) {
        getSharedPreferences().edit().putBoolean(PROFILE_LOADED, loaded).apply();
    }

    @Override
    public boolean isCasesLoaded() {
        return getSharedPreferences().getBoolean(CASES_LOADED, false);
    }

    @Override
    public void setCasesLoaded(boolean loaded) {
        getSharedPreferences().edit().putBoolean(CASES_LOADED, loaded).apply();
    }

    @Override
    public boolean isUploadHistoryLoaded() {
        return getSharedPreferences().getBoolean(UPLOAD_HISTORY_LOADED, false);
    }

    @Override
    public void setUploadHistoryLoaded(boolean loaded) {
        getSharedPreferences().edit().putBoolean(UPLOAD_HISTORY_LOADED, loaded).apply();
    }

    @Override
    public boolean isAppointmentsLoaded() {
        return getSharedPreferences().getBoolean(APPOINTMENTS_LOADED, false);
    }

    @Override
    public void setAppointmentsLoaded(boolean loaded) {
        getSharedPreferences().edit().putBoolean(APPOINTMENTS_LOADED, loaded).apply();
    }

    @Override
    public boolean isHelpTopicsLoaded() {
        return getSharedPreferences().getBoolean(HELP_TOPICS_LOADED, false);
    }

    @Override
    public void setHelpTopicsLoaded(boolean loaded) {
        getSharedPreferences().edit().putBoolean(HELP_TOPICS_LOADED, loaded).apply();
    }

    @Override
    public boolean isUploadConfigLoaded() {
        return getSharedPreferences().getBoolean(UPLOAD_CONFIG_LOADED, false);
    }

    /**
     * Writes the same key that isUploadConfigLoaded reads, even though the method names differ.
     */
    @Override
    public void setUploadConfigurationLoaded(boolean loaded) {
        getSharedPreferences().edit().putBoolean(UPLOAD_CONFIG_LOADED, loaded).apply();
    }

    @Override
    public void saveAddressLookup(JSONObject json) {
        // The parent's saveAddressLookup(e, json) puts its values into this editor. If it throws
        // JSONException, the editor is never applied, so no partial address data is saved and the
        // error is only logged.
        SharedPreferences.Editor e = getSharedPreferences().edit();
        try {
            saveAddressLookup(e, json);
            e.apply();
        } catch (JSONException ex) {
            LogUtil.error(SelfServiceSharedPreferences.class.getSimpleName(), ex);
        }
    }
    @Override
    public void saveGeocodeConfig(JSONObject json) {
        SharedPreferences.Editor e = getSharedPreferences().edit();
        // Unlike saveAddressLookup, no exception is caught here; whatever the parent helper puts
        // is applied as one batch.
        saveGeocodeConfig(e, json);
        e.apply();
    }
    @Override
    public void saveUploadsConfig(JSONObject configData) {
        SharedPreferences.Editor e = getSharedPreferences().edit();
        // Only keys present in configData are written, so a config that omits one keeps its stored
        // value. optBoolean falls back to false for a value that is neither a boolean nor a
        // "true"/"false" string, e.g. "yes" is stored as false. A null configData throws
        // NullPointerException at the first has call.
        String key = KEY_SHOW_UPLOADS_CASES;
        if(configData.has(key)) {
            e.putBoolean(key, configData.optBoolean(key, false));
        }
        key = KEY_SHOW_UPLOADS_CLIENTS;
        if(configData.has(key)) {
            e.putBoolean(key, configData.optBoolean(key, false));
        }
        // Both flags are committed together in one apply, even when neither key was present and
        // the editor holds no changes.
        e.apply();
    }
}
