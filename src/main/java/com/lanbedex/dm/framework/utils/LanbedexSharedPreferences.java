package com.lanbedex.dm.framework.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.core.data.AssetLoader;
import com.lanbedex.dm.core.data.PersistedPreferences;
import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenIDs;
import com.lanbedex.dm.framework.db.AllegationType;
import com.lanbedex.dm.framework.db.AllegationTypeDao;
import com.lanbedex.dm.framework.db.Case;
import com.lanbedex.dm.framework.db.CaseWorker;
import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.db.DynamicScreenDao;
import com.lanbedex.dm.framework.db.FormType;
import com.lanbedex.dm.framework.db.FormTypeVersion;
import com.lanbedex.dm.framework.db.FormTypeVersionDao;
import com.lanbedex.dm.framework.db.Investigation;
import com.lanbedex.dm.framework.db.NoteType;
import com.lanbedex.dm.framework.db.SavedPerson;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.PersonRelatable;
import com.lanbedex.dm.framework.emergencycases.EmergencyCaseTransferStrategy;
import com.lanbedex.dm.framework.forms.FormTypeConfigParser;
import com.lanbedex.dm.framework.json.JSONAddressGeocoding;
import com.lanbedex.dm.framework.json.JSONAddressLookup;
import com.lanbedex.dm.framework.json.JSONAllegationType;
import com.lanbedex.dm.framework.json.JSONCodeLookup;
import com.lanbedex.dm.framework.json.JSONCodeLookupValue;
import com.lanbedex.dm.framework.json.JSONCustomField;
import com.lanbedex.dm.framework.json.JSONDynamicScreensConfig;
import com.lanbedex.dm.framework.json.JSONFormTypeBinary;
import com.lanbedex.dm.framework.json.JSONGeocodingCache;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.json.JSONNotificationMessage;
import com.lanbedex.dm.framework.json.JSONNotifications;
import com.lanbedex.dm.framework.json.JSONVideoQuality;
import com.lanbedex.dm.framework.logging.MultiOperationLogger;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.networking.NetworkStateChangeReporter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.raltalor.collect.android.preferences.CurrencyCodePreference;

/**
 * A helper class which abstracts the handling of shared preferences.
 */
public abstract class LanbedexSharedPreferences {

    private static final String DAYS_LOADED_LIST = "days.loaded.list";
    private static final String APP_STORE_URL = "appStoreUrl";
    private static final String APP_STORE_PACKAGE = "<package_name>";
    private static final String APP_EXPIRY = "appExpiry";

    public static final String MAX_DOCUMENTS_CACHE = "maxDocumentCache";
    public static final String ASSESSMENT_ENABLED = "assessmentsEnabled";
    public static final String FORM_ENABLED = "formsEnabled";
    public static final String ADD_REMINDER_ENABLED = "addRemindersEnabled";
    public static final String DISPLAY_EXPECTATION_VISITS_LIST = "showExpectationsEnabled";
    public static final String TAKE_PHOTO_ENABLED = "takePhotoEnabled";
    public static final String RECORD_VIDEO_ENABLED = "recordVideoEnabled";
    public static final String RECORD_AUDIO_ENABLED = "recordAudioEnabled";
    public static final String SCHEDULE_VISIT_ENABLED = "scheduleVisitEnabled";
    public static final String DELETE_VISIT_ENABLED = "deleteVisitEnabled";
    public static final String EMAIL_NOTE_ENABLED = "emailNoteEnabled";
    public static final String ADD_CLIENT_PHONE_ENABLED = "addClientPhoneEnabled";
    public static final String ADD_CLIENT_ADDRESS_ENABLED = "addClientAddressEnabled";
    public static final String ADD_CASE_ENABLED = "addCaseEnabled";
    public static final String VIEW_EXPECTATIONS_ENABLED = "viewExpectationsEnabled";
    public static final String SET_EXPECTATIONS_ENABLED = "setExpectationsEnabled";
    public static final String RESCHEDULE_VISIT_ENABLED = "rescheduleVisitsEnabled";
    public static final String SEARCH_CLIENT_ENABLED = "clientSearchMenuEnabled";
    public static final String SEARCH_PERSON_MENU_ENABLED = "searchPersonEnabled";
    public static final String REGISTER_CLIENT_CASE_ENABLED = "registerClientAndCreateCase";
    public static final String REGISTER_CLIENT_CREATE_CASE_AFTER_SEARCH = "registerClientAndCreateCaseAfterSearch";
    public static final String REGISTER_CLIENT_WITHOUT_SEARCH_ENABLED = "registerClientAddToCaseWithoutSearch";
    public static final String SHOW_ADD_TO_CASE_LOAD_BUTTON = "addToCaseloadEnabled";
    public static final String REOPEN_CASE_MENU_ENABLED = "reopenCaseMenuEnabled";
    public static final String ASSIGN_CASE_MENU_ENABLED = "assignCaseMenuEnabled";
    public static final String OPEN_CASE_AFTER_REGISTERING_CLIENT = "openCaseAfterRegisteringClient";

    public static final String DATA_REFRESH_ENABLED = "dataRefreshEnabled";
    public static final String DATA_REFRESH_INTERVAL = "dataRefreshInterval";
    private static final String NEXT_DATA_REFRESH_TIME = "nextDataRefreshTime";
    public static final String OPTION_CHOOSE_CAMERA_APP = "chooseCameraApp";

    public static final String USE_ALL_CLIENT_ADDRESSES_FILTER = "allClientAddressesFilter";

    public static final String MIN_PLACES_MAP_ZOOM_LEVEL = "minPlacesMapZoomLevel";
    public static final String DEFAULT_PLACES_MAP_ZOOM_LEVEL = "defaultPlacesMapZoomLevel";
    public static final String RECORD_USER_LOCATION = "recordUserLocation";

    public static final String DISTANCE_UNIT = "distanceUnit";
    public static final String DISTANCE_UNIT_KM = "km";
    public static final String DISTANCE_UNIT_MILES = "mi";

    public static final String UPLOAD_METHOD_SETTING_KEY = "upload.method.setting";
    public static final String PREFERRED_NETWORK_SETTING_KEY = "preferred.network.setting";

    public static final String DATA_REFRESH_SETTING_KEY = "data.refresh.setting";
    public static final String NEW_USER_SYNC_REQUESTS = "executePendingSyncRequestsForNewUser";
    public static final String OFFLINE_MODE = "offline.mode";
    public static final String SERVER_URL_OVERRIDE = "server.url.override";
    public static final String REGISTER_CLIENT_CASE_REFERENCE_FORMAT = "REGISTER_CLIENT_CASE_REFERENCE_FORMAT";

    public static final String LAST_UPLOAD_SUCCESS = "lastUploadSuccess";

    public static final String DOCUMENT_CACHE_SETTINGS_KEY = "documents.cache.setting";
    private static final String REFRESH_LOCAL_DATA_FLAG = "refresh.local.data";
    private static final String LOGIN_AUTH_NAME = "login.username";
    private static final String CURRENT_LOGIN_DATE = "login.date.current";
    private static final String PREVIOUS_LOGIN_DATE = "login.date.previous";
    private static final String NEW_CASES = "new_cases";
    private static final String NEW_INVESTIGATIONS = "new_investigations";
    private static final String NEW_INTAKES = "newIntakes";
    private static final String REMINDERS_LOADED = "reminders.loaded";
    private static final String INVESTIGATION_LIST_LOADED = "investigationListLoaded";
    private static final String INVESTIGATION_LIST_DOWNLOAD_TIME = "investigationListDownloadTime";

    private static final String DOWNLOADED_INVESTIGATIONS = "downloadedInvestigations";

    private static final String DOWNLOADED_CASES = "downloadedCases";

    public static final String FORM_VALIDATION_SETTING_KEY = "form.validation.setting";
    public static final String FORM_FOCUS_SETTING_KEY = "form.focus.setting";
    public static final String FORM_NAVIGATION_SETTING_KEY = "form.navigation.setting";
    public static final String WARN_EXIT_BACK_KEY = "warn.exit.back.press";
    public static final String FINGERPRINT_LOGIN_SETTING_KEY = "fingerprint.login.setting";
    public static final String FINGERPRINT_LOGIN_CONFIG_ENABLED = "biometricLoginEnabled";

    private static final String MAX_DOWNLOADS = "maxDownloads";

    private static final String MAX_DOWNLOAD_DAYS = "maxDaysDownload";

    private static final String MESSAGES_LOADED = "AppMessagesLoaded";
    private static final String LAST_MESSAGE_DATE_TIME = "lastMessageDateTime";

    private static final String DEVICE_KEY_FINGERPRINT_ENCODED = "fingerprintEncryptedDeviceKey";
    private static final String DEVICE_KEY_USER_CRED_ENCODED = "userParamEncryptedDeviceKey";
    public static final String LOGIN_CRED = "login_credential";
    public static final String LOGIN_AUTH_SALT = "login_salt";

    private static final String LAST_LOGIN_VERSION_NAME = "lastLoginVersionName";
    private static final String LAST_LOGIN_VERSION_CODE = "lastLoginVersionCode";

    private static final String SESSION_DOWNLOADED_IDS = "sessionDownloadedIDs";

    private static final String USER_TAGS = "tags";
    private static final String AUTH_CURRENT_NAME = "username";
    public static final String LOGIN_DEVICE_KEY = "login_device_key";
    public static final int DEFAULT_MAX_DOCUMENTS_CACHE = 10;
    public static final int DEFAULT_MAX_DOWNLOADS = 2;
    public static final int DEFAULT_MAX_DAYS_DOWNLOAD = 3;
    public static final String TIMEOUT = "timeout";
    public static final String TIMEOUT_WARNING = "timeoutWarning";
    private static final String NEW_MESSAGE_NOTIFICATIONS = "messageNotifications";
    protected static final String NEW_MESSAGE_NOTIFICATION_COUNT = "messageNotificationCount";
    private static final String NEW_STORYBOARD_MENU_ITEM_VISIBLE = "newStoryboardMenuItemVisible";

    public static final String VIDEO_QUALITY_HIGH = "high";
    private static final String VIDEO_QUALITY_MEDIUM = "medium";
    private static final String VIDEO_QUALITY_LOW = "low";
    private static final int DEFAULT_VIDEO_BITRATE = 57344;
    private static final int DEFAULT_MAX_IMAGE_WIDTH = 1280;
    private static final int DEFAULT_MAX_IMAGE_HEIGHT= 800;
    private static final long DEFAULT_VIDEO_SIZE = 20000000;
    private static final int DEFAULT_VIDEO_DURATION = 0;
    private static final String DEFAULT_VIDEO_QUALITY = "low";
    private static final int VIDEO_BITRATE_LOW = 57344;
    private static final int VIDEO_BITRATE_HIGH = 2097152;
    private static final int VIDEO_BITRATE_MEDIUM = 344064;

    private static final int UNLIMITED_DAYS_DOWNLOAD = 0;
    protected static final String MAX_IMAGE_DIMENSION = "maxImageDimension";
    public static final String MAX_IMAGE_HEIGHT = "maxImageHeight";
    public static final String MAX_IMAGE_WIDTH = "maxImageWidth";

    private static final String DEFAULT_TIMEOUT_WARNING = "0";

    private static final String USER_FULL_NAME = "userFullName";
    private static final String USER_FIRST_NAME = "userFirstName";
    private static final String USER_LAST_NAME = "userLastName";
    private static final String REQUEST_USER_NAME = "request.username";
    private static final String REQUEST_USER_FULL_NAME = "request.fullName";
    private static final String REQUEST_KEY = "request.key";
    private static final String LAST_SCREEN = "screen";

    public static final String HAS_RATING_SHOWN_CURRENT_SESSION = "hasRatingShownCurrentSession";
    private static final String RATINGS_ENABLED = "ratingsEnabled";
    private static final String OFFLINE_LOGIN = "offline.login";
    private static final String VIDEO_BITRATE = "bitrate";
    private static final String VIDEO_QUALITY = "quality";
    private static final String VIDEO_SIZE = "videoSize";
    private static final String VIDEO_DURATION = "videoDuration";
    private static final String VIDEO_QUALITY_CONFIGURATION = "videoQualityConfig";

    private static final String IS_LOGGED_IN = "isLoggedIn";
    private static final int DISABLE_DOWNLOADS = 0;

    private static final String SESSION_ID = "sID";
    protected static final String ROUTE_ID_COOKIE = "RouteIDCookie";

    private static final String IS_ONLINE = "isOnline";
    private static final String PUSH_REGISTRATION_REQUIRED = "pushRegistrationRequired";
    protected static final String ADD_PERSON_SUMMARY = "SAVED_ADD_PERSON_SUMMARY_TEXT";
    protected static final String CONFIG_DATE_TIME = "SAVED_CONFIG_DATE_TIME";

    public static final String ADD_PERSON_MENU_ENABLED = "addPersonEnabled";
    private static final String USER_LINK_ID = "userLinkID";

    public static final String NOTE_DRAFT_INDICATOR = "draftNotes";
    public static final String NOTE_DELETE_DRAFT_ENABLED = "deleteDraftNotes";

    protected static final String CONFIG_FILE_NAME = "configFile";

    protected static final String CUSTOM_FIELDS = "customFields";
    protected static final String NOTE_TYPES = "noteTypes";


    public static final String SHOW_ADD_PARTICIPANTS = "addParticipantEnabled";
    public static final String ADD_CLIENT_RELATIONSHIP_VISIBLE = "addClientRelationshipVisible";

    protected static final String RELATIONSHIP_TYPES = "relationshipTypes";
    protected static final String PERSON_SEARCH_RESULTS_MENU = "personSearchResultsMenu";
    private static final String PERSON_DATE_SUFFIX = "_date";
    public static final String DISPLAY_CASE_INFO_PANEL = "displayCaseInfoPanel";
    public static final String DISPLAY_INVESTIGATION_INFO_PANEL = "displayInvestigationInfoPanel";
    private static final String NOTE_SEARCH_ENABLED = "noteSearchEnabled";
    private static final String DOCUMENT_SEARCH_ENABLED = "documentSearchEnabled";
    protected static final String SCREEN_CAPTURE_ENABLED = "screenCaptureEnabled";

    protected static final String ADDRESS_LOOKUP = "addressLookup";
    private static final String DISPLAY_YEARS_IN_CLIENT_AGE = "displayYearsInClientAge";
    public static final String ADDRESS_LOOKUP_ENABLED = "addressLookupEnabled";
    public static final String ADDRESS_LOOKUP_MAX_PREDICTIONS = "addressLookupMaxPredictions";
    public static final String ADDRESS_LOOKUP_BOUNDING_BOX_ENABLED = "addressLookupBoundingBoxEnabled";
    // Note - doubles aren't supported by shared preferences so these are saved as longs after being converted using
    // Double.doubleToLongBits and are converted back using Double.longBitsToDouble.
    public static final String ADDRESS_LOOKUP_BOUNDING_BOX_LOWER_LEFT_LAT = "addressLookupBoundingBoxLowerLeftLat";
    public static final String ADDRESS_LOOKUP_BOUNDING_BOX_LOWER_LEFT_LON = "addressLookupBoundingBoxLowerLeftLon";
    public static final String ADDRESS_LOOKUP_BOUNDING_BOX_UPPER_RIGHT_LAT = "addressLookupBoundingBoxUpperRightLat";
    public static final String ADDRESS_LOOKUP_BOUNDING_BOX_UPPER_RIGHT_LON = "addressLookupBoundingBoxUpperRightLon";
    public static final String COMPLETED_NOTES_EDITABLE = "completedNoteEditable";
    public static final String LOGIN_USERNAME_LOWERCASE_OVERRIDE =  "loginUsernameLowercaseOverride";

    private static final String ADDRESS_GEOCODING =  "addressGeocoding";
    public static final String GEOCODE_ENABLED =  "geocodeEnabled";
    public static final String GEOCODE_CACHE_ENABLED = "geocodeCacheEnabled";
    public static final String GEOCODE_CACHE_FAILED_LOOKUPS = "geocodeCacheFailedLookups";
    public static final String GEOCODE_CACHE_DURATION =  "geocodeCacheDuration";
    public static final String GEOCODING_SERVICE_AVAILABLE =  "geocodingServiceAvailable";

    private static final String STOP_UPLOAD_FLAG = "stop.upload";
    public static final String CLIENT_ROLES_FILTER = "clientsListRoles";
    public static final String NOTE_ABOUT_CLIENT_ROLES_FILTER = "clientsAboutListRoles";
    public static final String FORMS_ADULT_AGE = "formsAdultAge";
    public static final int DEFAULT_FORM_ADULT_AGE = 18;
    protected static final String DRAWING_CANVAS_DIMENSIONS =  "drawingCanvasDimensions";
    public static final String DRAWING_CANVAS_WIDTH =  "drawingCanvasWidth";
    public static final String DRAWING_CANVAS_HEIGHT =  "drawingCanvasHeight";
    private static final String FILTERED_FORM_TYPES_ENABLED = "filteredFormTypesEnabled";
    private static final String CAN_DELETE_PARTICIPANTS = "canDeleteParticipants";


    /**
     * Whether to show menu item to attach case photo to storyboard
     */
    private static final String ATTACH_CASE_PHOTO_MENU_ITEM_VISIBLE = "attachCasePhotoMenuItemVisible";

    /**
     * Whether to show menu item to attach case audio to storyboard
     */
    private static final String ATTACH_CASE_AUDIO_MENU_ITEM_VISIBLE = "attachCaseAudioMenuItemVisible";

    /**
     * Whether to show menu item to attach case video to storyboard
     */
    private static final String ATTACH_CASE_VIDEO_MENU_ITEM_VISIBLE = "attachCaseVideoMenuItemVisible";

    private static final String USE_MAPS = "useMaps";

    /**
     * The number of designees
     */
    private static final String DESIGNEES_COUNT = "designeesCount";

    /**
     * Persisted designees from configuration in JSON format
     */
    private static final String DESIGNEES = "designees";

    private static final String CURRENT_ALLEGATION_ENABLED = "currentAllegationEnabled";

    private static final String SHOW_CLIENT_DETAILS_FIRST = "showClientDetailsFirst";
    private static final String EMERGENCY_CASE_TRANSFER_STRATEGY = "emergencyCaseTransferStrategy";

    private static final String MENU_APP = "appMenu";
    private static final String MENU_CLIENT = "clientMenu";
    private static final String MENU_CLIENT_FILTER = "clientFiltersMenu";
    private static final String MENU_EMERGENCY = "EMERGENCY";

    private final Context context;
    private final SharedPreferences sharedPreferences;
    private final SharedPreferences persistedPreferences;

    public LanbedexSharedPreferences(Context context) {
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.persistedPreferences = PersistedPreferences.INSTANCE.get(context);
        this.context = context;
    }

    /**
     * Gets the user specific shared preferences that should be persisted over app logins.
     *
     * @param username the username to get the shared preferences for
     * @param context the context of the app
     * @return the user specific persistent shared preferences
     */
    public static SharedPreferences openUserSharedPreferences(String username, Context context) {
        // Each user has a file named "lanbedex_" plus the username, kept apart from the default
        // preferences cleared on logout.
        return context.getSharedPreferences("lanbedex_" + username, Context.MODE_PRIVATE);
    }

    /**
     * Null and empty values are dropped, and duplicates collapse because the result is a set.
     */
    public static Set<String> parseStringSet(String[] values) {
        Set<String> set = new HashSet<>();
        for (String value : values) {
            if (!StringUtil.isNullOrEmpty(value)) {
                set.add(value);
            }
        }
        return set;
    }

    public static Set<String> parseStringSet(JSONArray jsonArray) {
        Set<String> set = new HashSet<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // optString returns an empty string for missing or null entries, which are then
            // skipped.
            String value = jsonArray.optString(i);
            if (!StringUtil.isNullOrEmpty(value)) {
                set.add(value);
            }
        }
        return set;
    }

    public static void saveGeocodeConfig(SharedPreferences.Editor sharedPreferencesEditor, JSONAddressGeocoding jsonAddressGeocoding) {
        JSONGeocodingCache geocodingCache = jsonAddressGeocoding.getCache();

        sharedPreferencesEditor.putBoolean(LanbedexSharedPreferences.GEOCODE_ENABLED, jsonAddressGeocoding.isEnabled());
        // getCache must be non-null, or this throws.
        sharedPreferencesEditor.putBoolean(LanbedexSharedPreferences.GEOCODE_CACHE_ENABLED, geocodingCache.isEnabled());
        sharedPreferencesEditor.putBoolean(LanbedexSharedPreferences.GEOCODE_CACHE_FAILED_LOOKUPS, geocodingCache.isCacheFailedLookups());

        sharedPreferencesEditor.putLong(LanbedexSharedPreferences.GEOCODE_CACHE_DURATION, geocodingCache.getDuration());
    }

    private static ArrayList<HashMap<String, CodeLookupEntry>> getCodeLookupEntryList(JSONCodeLookup codeLookup) {
        ArrayList<HashMap<String, CodeLookupEntry>> list = new ArrayList<>();

        List<JSONCodeLookupValue> lookups = codeLookup.getValues();
        for (JSONCodeLookupValue value : lookups) {
            // Each code gets its own one-entry map in the list, so the order from the
            // configuration is kept.
            HashMap<String, CodeLookupEntry> entryItem = new HashMap<>();
            CodeLookupEntry entry = new CodeLookupEntry();
            entry.setValue(value.getValue());
            entry.setReadOnly(value.isReadOnly());
            entryItem.put(value.getCode(), entry);

            list.add(entryItem);
        }

        return list;
    }

    /**
     * A note type with no tags is valid for everyone. A tagged type needs at least one tag that
     * matches a user tag, ignoring case, and it is never valid when the user has no tags.
     */
    private static boolean isValidForUser(NoteType noteType, List<String> userTags) {
        String[] noteTags = noteType.getTags();
        boolean isValid = true;

        if (noteTags != null && noteTags.length != 0) {
            isValid = false;

            if (userTags != null && !userTags.isEmpty()) {
                for (String tag : noteTags) {
                    for (String userTag : userTags) {
                        if (userTag.equalsIgnoreCase(tag)) {
                            isValid = true;
                            break;
                        }
                    }
                }
            }
        }

        return isValid;
    }

    private static FormField getFormField(Map.Entry<String, JSONCustomField> entry) {
        String fieldId = entry.getKey();

        JSONCustomField customField = entry.getValue();
        String codeTableName = customField.getCodeTableName();
        String fieldType = customField.getFieldType();
        boolean multiSelectInd = customField.isMultiSelectInd();
        String label = customField.getLabel();

        FormField.Builder builder = FormField.builder();
        builder.withFieldID(fieldId);
        builder.withCodeTableName(codeTableName);
        builder.withFieldType(fieldType);
        builder.withMultiSelectInd(multiSelectInd);
        builder.withLabel(label);

        return builder.build();
    }

    /**
     * Gets the shared preferences used by this class.
     *
     * @return the shared preferences used by this class
     */
    public SharedPreferences getSharedPreferences() {
        return this.sharedPreferences;
    }

    /**
     * Clears the default preferences, as on logout; the persisted and per-user preferences are kept.
     */
    public void clearAll() {
        sharedPreferences.edit().clear().apply();
    }

    // Accessor methods - add/extend as needed for other preferences

    // Authentication

    public String getSessionID() {
        return sharedPreferences.getString(SESSION_ID, "");
    }

    public void setSessionID(String sID) {
        sharedPreferences.edit().putString(SESSION_ID, sID).apply();
    }

    public void removeSessionID() {
        // The key is removed only when present, which avoids an empty write.
        if(sharedPreferences.contains(SESSION_ID)) {
            this.sharedPreferences.edit().remove(SESSION_ID).apply();
        }
    }

    public String getRouteIDCookie() {
        return sharedPreferences.getString(ROUTE_ID_COOKIE, null);
    }

    public void setRouteIDCookie(String id) {
        sharedPreferences.edit().putString(ROUTE_ID_COOKIE, id).apply();
    }

    public void removeRouteIDCookie() {
        if(sharedPreferences.contains(ROUTE_ID_COOKIE)) {
            this.sharedPreferences.edit().remove(ROUTE_ID_COOKIE).apply();
        }
    }

    public long getTimeoutWarning() {
        // The default comes from a string resource and must parse as a long, or Long.parseLong
        // throws.
        final String defaultWarningTime = context.getResources().getString(R.string.timeoutWarning);
        return getSharedPreferences().getLong(TIMEOUT_WARNING, Long.parseLong(defaultWarningTime));
    }

    public long getTimeout() {
        final long defaultTimeout = Long.parseLong(context.getResources().getString(R.string.timeout));

        final Map<String, ?> preferences = sharedPreferences.getAll();
        final Object preference = preferences.get(TIMEOUT);

        // TIMEOUT can be stored as a String, or as a Long by setTimeout, so both types are read.
        // Any other type, or no value, falls back to the resource default.
        if (preference instanceof String) {
            return Long.parseLong((String) preference);
        } else if (preference instanceof Long) {
            return (long) preference;
        } else {
            return defaultTimeout;
        }
    }

    /**
     * Set the timeout preference based on the configurations of the app.
     * @param timeoutObject configuration json object containing the timeout value.
     */
    public void setTimeout(JSONObject timeoutObject) throws JSONException {
        if(timeoutObject.has(TIMEOUT)) {
            long timeout = timeoutObject.getLong(TIMEOUT);
            sharedPreferences.edit().putLong(TIMEOUT, timeout).apply();
        }
    }

    public String getDistanceUnit() {
        return sharedPreferences.getString(DISTANCE_UNIT, DISTANCE_UNIT_KM);
    }

    /**
     * Save the video configuration to this preference
     * @param quality video quality, the values are high, medium or low.
     * @param duration recording duration.
     * @param size the desired file size in megabytes.
     * @param editor Shared preference editor.
     */
    protected void setVideoConfiguration(JSONVideoQuality quality, int duration, int size, SharedPreferences.Editor editor) {
        String videoQuality = quality.getQuality();

        // A null quality string would throw here, because switch on a String dereferences it.
        switch (videoQuality) {
            case VIDEO_QUALITY_HIGH:
                editor.putString(VIDEO_QUALITY, videoQuality);
                editor.putInt(VIDEO_BITRATE, VIDEO_BITRATE_HIGH);
                break;

            case VIDEO_QUALITY_MEDIUM:
                editor.putString(VIDEO_QUALITY, videoQuality);
                editor.putInt(VIDEO_BITRATE, VIDEO_BITRATE_MEDIUM);
                break;

            // Any unknown quality string is stored as "low", so VIDEO_QUALITY only ever holds one
            // of the three known values.
            case VIDEO_QUALITY_LOW:
            default:
                editor.putString(VIDEO_QUALITY, VIDEO_QUALITY_LOW);
                editor.putInt(VIDEO_BITRATE, VIDEO_BITRATE_LOW);
                break;
        }

        editor.putInt(VIDEO_DURATION, duration);
        // The size is given in megabytes and stored in bytes using decimal megabytes. For example,
        // 20 MB becomes 20000000, which equals DEFAULT_VIDEO_SIZE. The multiplier is a long, so
        // the product cannot overflow int.
        editor.putLong(VIDEO_SIZE, size * 1000000L);
    }

    public String getVideoQuality() {
        return sharedPreferences.getString(VIDEO_QUALITY, DEFAULT_VIDEO_QUALITY);
    }

    public int getVideoBitrate() {
        return sharedPreferences.getInt(VIDEO_BITRATE, DEFAULT_VIDEO_BITRATE);
    }

    public long getVideoSize() {
        return sharedPreferences.getLong(VIDEO_SIZE, DEFAULT_VIDEO_SIZE);
    }

    public int getVideoDuration() {
        return sharedPreferences.getInt(VIDEO_DURATION, DEFAULT_VIDEO_DURATION);
    }

    public boolean isOfflineLogin() {
        return sharedPreferences.getBoolean(OFFLINE_LOGIN, false);
    }

    public void setOfflineLogin(boolean offline) {
        sharedPreferences.edit().putBoolean(OFFLINE_LOGIN, offline).apply();
    }

    // Connection info.

    public boolean isOnline() {
        return sharedPreferences.getBoolean(IS_ONLINE, false);
    }

    public  void setOnline(boolean online) {
        sharedPreferences.edit().putBoolean(IS_ONLINE, online).apply();
    }

    public String getPreferredNetwork() {
        return sharedPreferences.getString(PREFERRED_NETWORK_SETTING_KEY, "0");
    }

    public void setPreferredNetwork(String setting) {
        sharedPreferences.edit().putString(PREFERRED_NETWORK_SETTING_KEY, setting).apply();
    }

    public boolean prefersWiFi () {
        return getPreferredNetwork().equals("1");
    }

    // Data refresh
    public String getDataRefreshPreference() {
        return sharedPreferences.getString(DATA_REFRESH_SETTING_KEY, "0");
    }

    public boolean isRefreshLocalData() {
        return sharedPreferences.getBoolean(REFRESH_LOCAL_DATA_FLAG, false);
    }

    public void setRefreshLocalData(boolean refreshFlag) {
        sharedPreferences.edit().putBoolean(REFRESH_LOCAL_DATA_FLAG, refreshFlag).apply();
    }

    /**
     * The stored setting wins. With no stored setting, an "autoDataUpload" default of true, or no
     * such entry, gives "0" (automatic). Only an explicit false gives "1" (manual).
     */
    public boolean isManualUpload() {
        JSONObject config = getPreferenceDefaults();

        if (config == null) {
            config = new JSONObject();
        }

        // Check if configuration has automatic upload.
        final JSONObject autoDataUpload = config.optJSONObject("autoDataUpload");
        String defaultSetting;

        if (autoDataUpload == null) {
            defaultSetting = "0";
        } else {
            // A missing "value" inside autoDataUpload counts as true, meaning automatic upload.
            boolean valueSet = autoDataUpload.optBoolean("value", true);

            defaultSetting = valueSet ? "0" : "1";
        }

        return sharedPreferences.getString(UPLOAD_METHOD_SETTING_KEY, defaultSetting).equals("1");
    }

    /**
     * The stored setting uses inverted codes: "0" means validate after each page, while the tenant
     * default uses "true" for the same state.
     */
    public boolean isValidateFormAfterPage() {
        String validationSetting = sharedPreferences.getString(FORM_VALIDATION_SETTING_KEY, null);

        // If there is no setting, then get the default value from the tenant configuration and
        // return the enabled state.
        if (validationSetting == null) {
            String validation = getDefaultValue("formPageValidation", "true");
            return validation.equals("true");
        } else {
            return validationSetting.equals("0");
        }
    }

    public boolean isFormAutoFocus() {
        String autoFocusSetting = sharedPreferences.getString(FORM_FOCUS_SETTING_KEY, null);

        // If there is no setting, then get the default value from the tenant configuration and
        // return the enabled state.
        if (autoFocusSetting == null) {
            String focusSetting = getDefaultValue("formAutoFocusFirstField", "true");
            return focusSetting.equals("true");
        } else {
            // Unlike form validation, here "1" means enabled.
            return autoFocusSetting.equals("1");
        }
    }

    public String getPreferredFormNavigation() {
        String setting = getSharedPreferences().getString(FORM_NAVIGATION_SETTING_KEY, null);

        if (setting == null) {
            String defaultSetting = getDefaultValue("formNavigation", "swipe");

            // Maps the tenant default onto the stored setting codes: "0" is swipe and buttons, "1"
            // is swipe, "2" is buttons. Unknown names fall back to swipe.
            switch(defaultSetting) {
                case "swipe_and_buttons":
                    setting = "0";
                    break;
                case "buttons":
                    setting = "2";
                    break;
                case "swipe":
                default:
                    setting = "1";
                    break;
            }
        }

        return setting;
    }

    public boolean isBackWarningEnabled() {
        String backWarningSetting = sharedPreferences.getString(WARN_EXIT_BACK_KEY, null);

        // If there is no setting, then get the default value from the tenant configuration and
        // return the enabled state.
        if (backWarningSetting == null) {
            String warningSetting = getDefaultValue("warnBeforeExitingApp", "false");
            return warningSetting.equals("true");
        } else {
            return backWarningSetting.equals("1");
        }
    }

    // Returns the value to use for the given key.
    private String getDefaultValue(String key, String defaultValue) {
        JSONObject jsonObject = getPreferenceDefaults();

        try {
            if (jsonObject == null) {
                jsonObject = new JSONObject();
                JSONObject defaultDataRefreshJson = new JSONObject();
                defaultDataRefreshJson.put("value", defaultValue);

                jsonObject.put(key, defaultDataRefreshJson);
            }

            return jsonObject.getJSONObject(key).getString("value");
        } catch (JSONException e) {
            LogUtil.error(getClass().getSimpleName(), "Failed to load default value.", e);
        }

        return defaultValue;
    }

    public boolean isStopUpload() {
        return sharedPreferences.getBoolean(STOP_UPLOAD_FLAG, false);
    }

    public void setStopUpload(boolean stopUpload) {
        sharedPreferences.edit().putBoolean(STOP_UPLOAD_FLAG, stopUpload).apply();
    }

    // Full user name
    public void setUserFullName(String userName, SharedPreferences.Editor editor) {
        editor.putString(USER_FULL_NAME, userName);
    }

    public String getUserFullName() {
        return sharedPreferences.getString(USER_FULL_NAME, "");
    }

    public void setUserFullName(String userName) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        setUserFullName(userName, editor);
        editor.apply();
    }

    // First name
    public void setUserFirstName(String userName, SharedPreferences.Editor editor) {
        editor.putString(USER_FIRST_NAME, userName);
    }

    public String getUserFirstName() {
        return sharedPreferences.getString(USER_FIRST_NAME, "");
    }

    public void setUserFirstName(String userName) {
        sharedPreferences.edit().putString(USER_FIRST_NAME, userName).apply();
    }

    // Last name
    public void setUserLastName(String userName, SharedPreferences.Editor editor) {
        editor.putString(USER_LAST_NAME, userName);
    }

    public String getUserLastName() {
        return sharedPreferences.getString(USER_LAST_NAME, "");
    }

    public void setUserLastName(String userName) {
        sharedPreferences.edit().putString(USER_LAST_NAME, userName).apply();
    }

    // Username
    public void setCurrentAuthName(String name, SharedPreferences.Editor editor) {
        editor.putString(AUTH_CURRENT_NAME, name);
    }

    /**
     * Gets the username of the app's current or previous login. If the username does not persist
     * between logins, then {@link LanbedexSharedPreferences#getCurrentAuthName()} is probably a better
     * choice to get the username of the app's current login.
     *
     * @return the username of the app's current or previous login
     */
    public String getLoginAuthName() {
        return getSharedPreferences().getString(LOGIN_AUTH_NAME, null);
    }

    /**
     * Sets the username of the app's current or previous login. If the username does not persist
     * between logins, then {@link LanbedexSharedPreferences#setCurrentAuthName(String)} is probably a
     * better choice to set the username of the app's current login.
     *
     * @param name the username of the app's current or previous login
     */
    public void setLoginAuthName(String name) {
        sharedPreferences.edit().putString(LOGIN_AUTH_NAME, name).apply();
    }

    /**
     * Gets the username of the app's current login. If the username persists between logins, then
     * {@link LanbedexSharedPreferences#getLoginAuthName()} is probably a better choice to get the
     * username of the app's current or previous login.
     *
     * @return the username of the app's current login
     */
    public String getCurrentAuthName() {
        return sharedPreferences.getString(AUTH_CURRENT_NAME, null);
    }

    /**
     * The username of the app's current login, as records created by the user are stamped with it.
     */
    public String getUsername() {
        return getCurrentAuthName();
    }

    /**
     * Sets the username of the app's current login. If the username persists between logins, then
     * {@link LanbedexSharedPreferences#setLoginAuthName(String)} is probably a better choice to set the
     * username of the app's current or previous login.
     *
     * @param name the username of the app's current login
     */
    public void setCurrentAuthName(String name) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        setCurrentAuthName(name, editor);
        editor.apply();
    }

    // User tag
    public void setUserTags(String userTags, SharedPreferences.Editor editor) {
        editor.putString(USER_TAGS, userTags);
    }

    public List<String> getUserTags() {
        List<String> tags = new ArrayList<>();
        String userTags = sharedPreferences.getString(USER_TAGS, null);

        if (!StringUtil.isNullOrEmpty(userTags)) {
            // Split for each comma.
            String[] userTagArray = userTags.split("\\s*,\\s*");
            // The list is copied into a new ArrayList because callers append case tags to it, and
            // the list returned by Arrays.asList cannot grow.
            tags = new ArrayList<>(Arrays.asList(userTagArray));
        }

        return tags;
    }

    public void setUserTags(String userTags) {
        // Tags are lower-cased only on this path. The editor overload stores them as given, which
        // is why matching uses equalsIgnoreCase.
        userTags = userTags.toLowerCase();
        sharedPreferences.edit().putString(USER_TAGS, userTags).apply();
    }

    /**
     * Sets the user name and auth key that will be used for requests.
     */
    public void setRequestUserDetails() {
        // The name, full name and key are copied at this moment, so later changes to the current
        // user or auth key do not reach the request values until this runs again.
        sharedPreferences.edit().putString(REQUEST_USER_NAME, getCurrentAuthName()).apply();

        String fullName = getUserFullName();

        // The full name falls back to the username, so REQUEST_USER_FULL_NAME is never empty when
        // a username exists.
        if (StringUtil.isNullOrEmpty(fullName)) {
            fullName = getCurrentAuthName();
        }

        sharedPreferences.edit().putString(REQUEST_USER_FULL_NAME, fullName).apply();
        sharedPreferences.edit().putString(REQUEST_KEY, getAuthKey()).apply();
    }

    /**
     * Gets the username used for requests.
     *
     * @return the username used for requests
     */
    public String getRequestUsername() {
        return sharedPreferences.getString(REQUEST_USER_NAME, null);
    }

    /**
     * Gets the full name of the user used for requests.
     *
     * @return the full name of the user used for requests
     */
    public String getRequestUserFullName() {
        return sharedPreferences.getString(REQUEST_USER_FULL_NAME, "");
    }

    /**
     * Gets the authentication key used for requests.
     *
     * @return the authentication key used for requests
     */
    public String getRequestKey() {
        return sharedPreferences.getString(REQUEST_KEY, "");
    }

    // Login date

    /**
     * Gets the current login date.
     *
     * @return the current login date
     */
    public Date getCurrentLoginDate() {
        String current = sharedPreferences.getString(CURRENT_LOGIN_DATE, null);

        if (current == null) {
            return null;
        }
        return DateUtil.parseUTCDateTimeString(current);
    }

    /**
     * Sets the current login date.
     *
     * @param date the current login date
     */
    public void setCurrentLoginDate(Date date) {
        sharedPreferences.edit().putString(CURRENT_LOGIN_DATE, DateUtil.getUTCDateTimeString(date)).apply();
    }

    /**
     * Gets the previous login date.
     *
     * @return the previous login date
     */
    public Date getLastLoginDate() {
        // With local data, this always returns yesterday in place of the stored value.
        if (BootstrapProperties.getInstance().useLocalData()) {
            return new LocalDate().minusDays(1).toDate();
        } else {
            // The previous login date lives in the persistent preferences, so it survives a
            // logout, while the current date lives in the default preferences.
            String previous = getPersistentPreferences().getString(PREVIOUS_LOGIN_DATE, null);
            if (previous == null) {
                return null;
            }

            return DateUtil.parseUTCDateTimeString(previous);
        }
    }

    /**
     * Sets the previous login date.
     *
     * @param date the previous login date
     */
    public void setLastLoginDate(Date date) {
        SharedPreferences.Editor editor = getPersistentPreferences().edit();
        if (date == null) {
            // Putting null removes the key, so getLastLoginDate then returns null.
            editor.putString(PREVIOUS_LOGIN_DATE, null);
        } else {
            editor.putString(PREVIOUS_LOGIN_DATE, DateUtil.getUTCDateTimeString(date));
        }

        editor.apply();
    }

    // Documents

    // Number of documents per case
    public int getNoOfDocumentsPerCase () {
        JSONObject config = getPreferenceDefaults();
        int defaultNoOfDocs = 0;

        if (config != null) {
            // Check if configuration has automatic document download setting.
            final JSONObject autoDocumentDownload = config.optJSONObject("autoDownloadDocuments");

            if (autoDocumentDownload != null) {
                defaultNoOfDocs = autoDocumentDownload.optInt("value", 0);
            }
        }

        return sharedPreferences.getInt(DOCUMENT_CACHE_SETTINGS_KEY, defaultNoOfDocs);
    }

    public void setNoOfDocumentsPerCase (int noOfDocuments) {
        sharedPreferences.edit().putInt(DOCUMENT_CACHE_SETTINGS_KEY, noOfDocuments).apply();
    }

    // Get the max documents to download
    public int getMaxDocumentsCache() {
        return sharedPreferences.getInt(MAX_DOCUMENTS_CACHE, DEFAULT_MAX_DOCUMENTS_CACHE);
    }

    /**
     * Gets the default preferences loaded from the bundled JSON asset.
     */
    public JSONObject getPreferenceDefaults() {
        return AssetLoader.getJSONFromAsset(context, "DMDefaultPreferences.json");
    }

    // Contact reminders.
    public int getPreferredReminderFilter() {
        return sharedPreferences.getInt("reminder_filter", 0);
    }

    public void setPreferredReminderFilter(int setting) {
        sharedPreferences.edit().putInt("reminder_filter", setting).apply();
    }

    public boolean isRemindersLoaded() {
        return sharedPreferences.getBoolean(REMINDERS_LOADED, false);
    }

    public void setRemindersLoaded(boolean loaded) {
        sharedPreferences.edit().putBoolean(REMINDERS_LOADED, loaded).apply();
    }

    public void setVisitsLoadedForDate(Date date) {
        String dateStr = DateUtil.getISODateString(date);
        // The stored set is copied before it is changed. The set returned by getStringSet must not
        // be modified, and a changed instance may not be saved.
        Set<String> set = new HashSet<>(sharedPreferences.getStringSet(DAYS_LOADED_LIST, new HashSet<String>()));
        set.add(dateStr);


        sharedPreferences.edit().putStringSet(DAYS_LOADED_LIST, set).apply();
    }

    public void setVisitsNotLoadedForDate(Date date) {
        String dateStr = DateUtil.getISODateString(date);
        Set<String> set = new HashSet<>(sharedPreferences.getStringSet(DAYS_LOADED_LIST, new HashSet<String>()));
        set.remove(dateStr);

        sharedPreferences.edit().putStringSet(DAYS_LOADED_LIST, set).apply();
    }

    public boolean isVisitsLoadedForDate(Date date) {
        String dateStr = DateUtil.getISODateString(date);
        // This set is only read, so it needs no copy.
        Set<String> set = sharedPreferences.getStringSet(DAYS_LOADED_LIST, new HashSet<String>());

        return set.contains(dateStr);
    }

    public void resetVisitsLoaded() {
        if (sharedPreferences.contains(DAYS_LOADED_LIST)) {
            sharedPreferences.edit().remove(DAYS_LOADED_LIST).apply();
        }
    }

    public boolean isViewExpectationsEnabled() {
        return sharedPreferences.getBoolean(VIEW_EXPECTATIONS_ENABLED, false);
    }
    public boolean isSetExpectationsEnabled() {
        return sharedPreferences.getBoolean(SET_EXPECTATIONS_ENABLED, false);
    }

    public boolean isAddRemindersEnabled() {
        return sharedPreferences.getBoolean(ADD_REMINDER_ENABLED, true);
    }

    public boolean isTakingPhotoEnabled() {
        return sharedPreferences.getBoolean(TAKE_PHOTO_ENABLED, true);
    }

    public boolean isRecordVideoEnabled() {
        return sharedPreferences.getBoolean(RECORD_VIDEO_ENABLED, true);
    }

    public boolean isRecordAudioEnabled() {
        return sharedPreferences.getBoolean(RECORD_AUDIO_ENABLED, true);
    }

    public boolean isScheduleVisitEnabled() {
        return sharedPreferences.getBoolean(SCHEDULE_VISIT_ENABLED, true);
    }

    public boolean isDeleteVisitEnabled() {
        return sharedPreferences.getBoolean(DELETE_VISIT_ENABLED, false);
    }

    public boolean isAssessmentEnabled() {
        return sharedPreferences.getBoolean(ASSESSMENT_ENABLED, false);
    }

    public boolean isFormEnabled() {
        return sharedPreferences.getBoolean(FORM_ENABLED, false);
    }

    public boolean isEmailNoteEnabled() {
        return sharedPreferences.getBoolean(EMAIL_NOTE_ENABLED, false);
    }

    public boolean isAddNoteEnabled(String[] menuTags) {
        List<NoteType> noteTypes = listNoteTypes(false, menuTags);
        boolean addNoteEnabled = false;

        for (NoteType type : noteTypes) {
            if (type.isCreateEnabled()) {
                addNoteEnabled = true;
                break;
            }
        }

        return addNoteEnabled;
    }

    public boolean isAddClientPhoneEnabled() {
        return sharedPreferences.getBoolean(ADD_CLIENT_PHONE_ENABLED, true);
    }

    public boolean isAddClientAddressEnabled() {
        return sharedPreferences.getBoolean(ADD_CLIENT_ADDRESS_ENABLED, true);
    }

    public boolean isRescheduleVisitsEnabled() {
        return sharedPreferences.getBoolean(RESCHEDULE_VISIT_ENABLED, true);
    }

    public boolean isShowCameraAppChooser() {
        return sharedPreferences.getBoolean(OPTION_CHOOSE_CAMERA_APP, false);
    }

    public boolean registerClientAndCaseEnabled() {
        return sharedPreferences.getBoolean(REGISTER_CLIENT_CASE_ENABLED, false);
    }

    public boolean isSearchClientEnabled() {
        return sharedPreferences.getBoolean(SEARCH_CLIENT_ENABLED, false);
    }

    public boolean registerClientAndCreateCaseAfterSearchEnabled() {
        return sharedPreferences.getBoolean(REGISTER_CLIENT_CREATE_CASE_AFTER_SEARCH, false);
    }

    //Record Downloaded investigations
    public void addDownloadedInvestigation(final Context context, final Investigation investigation) {
        String key = investigation.getSorID();
        String currentUserName = getCurrentAuthName();
        getDownloadedInvestigationsSharedPreferences(context, currentUserName).edit()
                .putLong(key, new Date().getTime()).apply();
    }

    /**
     * Removes the given investigation from the downloaded investigation {@link SharedPreferences}.
     *
     * @param context the context of the calling activity
     * @param investigation the investigation to be removed
     */
    public void removeDownloadedInvestigation(Context context, Investigation investigation) {
        String investigationId = investigation.getSorID();
        String currentUserName = getCurrentAuthName();
        getDownloadedInvestigationsSharedPreferences(context, currentUserName).edit()
                .remove(investigationId).apply();
    }

    /**
     * Gets the investigation IDs of all the downloaded investigations for the given username.
     *
     * @param context the context of the calling activity
     * @param downloadName the username used as part of the shared preferences' name
     * @return the investigation IDs of all the downloaded investigations for the given username
     */
    public List<String> getAllDownloadedInvestigationIDs(Context context, String downloadName) {
        List<String> downloadedInvestigationIDs = new ArrayList<>();
        Map<String, Long> allDownloadedInvestigations = getAllDownloadedInvestigationIDsAndDates(context, downloadName);

        // All keys in the per-user preferences file are investigation IDs, so its full key set is
        // the download list.
        for (Map.Entry<String, ?> investigation : allDownloadedInvestigations.entrySet()) {
            downloadedInvestigationIDs.add(investigation.getKey());
        }

        return downloadedInvestigationIDs;
    }

    /**
     * Gets the IDs and download times of all the downloaded investigations for the given username.
     *
     * @param context the context of the calling activity
     * @param username the username used as part of the shared preferences' name
     * @return the IDs and download times of all the downloaded investigations for the given username
     */
    public Map<String, Long> getAllDownloadedInvestigationIDsAndDates(Context context, String username) {
        SharedPreferences sharedPreferences = getDownloadedInvestigationsSharedPreferences(context, username);
        // The cast holds only while every value in this file is a Long download time written by
        // addDownloadedInvestigation.
        @SuppressWarnings("unchecked")
        Map<String, Long> downloadedIDs = (Map<String, Long>) sharedPreferences.getAll();
        return downloadedIDs;
    }

    /**
     * Gets the downloaded investigations shared preferences for the given username.
     *
     * @param context the context of the calling activity
     * @param username the username used as part of the shared preferences' name
     * @return the downloaded investigations shared preferences for the given username
     */
    private SharedPreferences getDownloadedInvestigationsSharedPreferences(Context context, String username) {
        // The preferences file name is the username followed by a fixed suffix, so each user has a
        // separate download list.
        return context.getSharedPreferences(username + DOWNLOADED_INVESTIGATIONS, Context.MODE_PRIVATE);
    }

    //Alerts
    public void markInvestigationAsNew(String investigationID) {

        Set<String> newIDs = new HashSet<>(getNewInvestigationIDs());
        newIDs.add(investigationID);

        updateNewIDs(NEW_INVESTIGATIONS, newIDs);
    }

    public void markInvestigationAsOld(String investigationID) {
        Set<String> newIDs = new HashSet<>(getNewInvestigationIDs());

        newIDs.remove(investigationID);
        updateNewIDs(NEW_INVESTIGATIONS, newIDs);
    }

    public void clearNewInvestigationIDs() {
        // With local data, the new-item markers are kept, so local test data keeps its flags.
        if (!BootstrapProperties.getInstance().useLocalData()) {
            sharedPreferences.edit().putStringSet(NEW_INVESTIGATIONS, new HashSet<String>()).apply();
        }
    }

    public void removeDownloadedCase(Context context, Case iCase) {
        String caseID = iCase.getSORID();
        String currentUserName = getCurrentAuthName();

        getDownloadedCasesSharedPreferences(context, currentUserName).edit().remove(caseID).apply();
    }

    public void markCaseAsNew(String caseID) {
        Set<String> newIDs = new HashSet<>(getNewCaseIDs());
        newIDs.add(caseID);
        updateNewIDs(NEW_CASES, newIDs);
    }

    public void markCaseAsOld(String caseID) {
        Set<String> newIDs = new HashSet<>(getNewCaseIDs());

        // The update and the broadcast happen only when the ID was marked as new. This avoids a
        // redundant write and a "caseUpdated" event for cases that were already old.
        if (newIDs.remove(caseID)) {
            updateNewIDs(NEW_CASES, newIDs);

            // Send broadcast for old cases
            Context context = getContext();
            LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(context);
            Intent caseUpdatedIntent = new Intent("caseUpdated");
            caseUpdatedIntent.putExtra("caseID", caseID);
            broadcaster.sendBroadcast(caseUpdatedIntent);
        }
    }

    public void clearNewCaseIDs() {
        if (!BootstrapProperties.getInstance().useLocalData()) {
            sharedPreferences.edit().putStringSet(NEW_CASES, new HashSet<String>()).apply();
        }
    }

    public Set<String> getNewCaseIDs() {
        return sharedPreferences.getStringSet(NEW_CASES, new HashSet<String>());
    }

    public void setMaxDownloads(int max, SharedPreferences.Editor editor) {
        editor.putInt(MAX_DOWNLOADS, max);
    }

    public int getMaxDownloads() {
        return sharedPreferences.getInt(MAX_DOWNLOADS, DEFAULT_MAX_DOWNLOADS);
    }

    public boolean isUnlimitedDaysDownloadEnabled() {
        // A day limit of 0 means unlimited, not none.
        return getMaxDaysDownload() == UNLIMITED_DAYS_DOWNLOAD;
    }

    public void setMaxDownloadDays(int max, SharedPreferences.Editor editor) {
        editor.putInt(MAX_DOWNLOAD_DAYS, max);
    }

    public int getMaxDaysDownload() {
        return sharedPreferences.getInt(MAX_DOWNLOAD_DAYS, DEFAULT_MAX_DAYS_DOWNLOAD);
    }

    public boolean isDownloadEnabled() {
        // A download count of 0 turns downloads off. Note the contrast with days, where 0 means
        // unlimited.
        return (getMaxDownloads() != DISABLE_DOWNLOADS);
    }

    public Set<String> getNewInvestigationIDs() {
        return sharedPreferences.getStringSet(NEW_INVESTIGATIONS, new HashSet<String>());
    }

    private void updateNewIDs(String key, Set<String> values) {
        sharedPreferences.edit().putStringSet(key, values).apply();
    }

    public void markIntakeAsNew(String intakeID) {
        Set<String> newIDs = new HashSet<>(getNewIntakeIDs());
        newIDs.add(intakeID);
        updateNewIntakes(newIDs);
    }

    public void markIntakeAsOld(String intakeID) {
        Set<String> newIDs = new HashSet<>(getNewIntakeIDs());
        newIDs.remove(intakeID);
        updateNewIntakes(newIDs);
    }

    public void clearNewIntakeIDs() {
        if (!BootstrapProperties.getInstance().useLocalData()) {
            sharedPreferences.edit().putStringSet(NEW_INTAKES, new HashSet<String>()).apply();
        }
    }

    public Set<String> getNewIntakeIDs() {
        return sharedPreferences.getStringSet(NEW_INTAKES, new HashSet<String>());
    }

    private void updateNewIntakes(Set<String> values) {
        sharedPreferences.edit().putStringSet(NEW_INTAKES, values).apply();
    }

    // App level
    public boolean isInvestigationListLoaded() {
        return getSharedPreferences().getBoolean(INVESTIGATION_LIST_LOADED, false);
    }

    public void setInvestigationListLoaded(boolean loaded) {
        getSharedPreferences().edit().putBoolean(INVESTIGATION_LIST_LOADED, loaded).apply();
    }

    public Date getInvestigationDownloadTime() {
        Date downloadTime = null;
        long time = getSharedPreferences().getLong(INVESTIGATION_LIST_DOWNLOAD_TIME, 0);

        // A stored 0, or no value, is reported as null, meaning the list was never downloaded.
        if (time != 0) {
            downloadTime = new Date(time);
        }
        return downloadTime;
    }

    public void setInvestigationDownloadTime(Date date) {
        getSharedPreferences().edit().putLong(INVESTIGATION_LIST_DOWNLOAD_TIME, date.getTime()).apply();
    }

    public void clearDownloadedInvestigations(Context context) {
        getDownloadedInvestigationsSharedPreferences(context, getCurrentAuthName()).edit()
                .clear().apply();
    }

    /**
     * Adds the case to the downloaded case {@link SharedPreferences}.
     *
     * @param context the context of the calling activity
     * @param aCase the downloaded case to be added.
     */
    public void addDownloadedCase(Context context, Case aCase) {
        String key = aCase.getSORID();
        String currentUserName = getCurrentAuthName();
        getDownloadedCasesSharedPreferences(context, currentUserName).edit().putLong(key, new Date().getTime()).apply();
    }

    /**
     * Gets the case IDs of all the downloaded cases for the given username.
     *
     * @param context the context of the calling activity
     * @param downloadName the username used as part of the shared preferences' name
     * @return the case IDs of all the downloaded cases for the given username
     */
    public List<String> getAllDownloadedCaseIDs(Context context, String downloadName) {
        List<String> downloadedCaseIDs = new ArrayList<>();
        Map<String, Long> allDownloadedCases = getAllDownloadedCaseIDsAndDates(context, downloadName);

        for (Map.Entry<String, ?> aCase : allDownloadedCases.entrySet()) {
            downloadedCaseIDs.add(aCase.getKey());
        }

        return downloadedCaseIDs;
    }

    /**
     * Gets the IDs and download times of all the downloaded cases for the given username.
     *
     * @param context the context of the calling activity
     * @param username the username used as part of the shared preferences' name
     * @return the IDs and download times of all the downloaded cases for the given username
     */
    public Map<String, Long> getAllDownloadedCaseIDsAndDates(Context context, String username) {
        SharedPreferences sharedPreferences = getDownloadedCasesSharedPreferences(context, username);

        @SuppressWarnings("unchecked")
        Map<String, Long> downloadedIDs = (Map<String, Long>) sharedPreferences.getAll();
        return downloadedIDs;
    }

    /**
     * Gets the downloaded cases shared preferences for the given username.
     *
     * @param context the context of the calling activity
     * @param username the username used as part of the shared preferences' name
     * @return the downloaded cases shared preferences for the given username
     */
    private SharedPreferences getDownloadedCasesSharedPreferences(Context context, String username) {
        return context.getSharedPreferences(username + DOWNLOADED_CASES, Context.MODE_PRIVATE);
    }

    public void clearDownloadedCases(Context context) {
        getDownloadedCasesSharedPreferences(context, getCurrentAuthName()).edit()
                .clear().apply();
    }

    public void saveConfiguration(JSONObject configObject, MultiOperationLogger logger) {
        // No-op by default.
    }

    public List<String> listCurrentDownloadIDs(String currentUserName) {
        // Empty by default.
        return new ArrayList<>();
    }

    public List<String> listCurrentDownloadIDs() {
        // Empty by default.
        return new ArrayList<>();
    }

    public FormTypeVersion createFormTypeVersion(FormType formType, int version, boolean mostCurrent, String
            formTypeDirName, FormTypeVersionDao formTypeVersionDao, String checkSum,
                                                 List<JSONFormTypeBinary> formBinaryList, String binaryChecksum, boolean isDraft, boolean shouldUpdateFTV ) throws SQLException {
        FormTypeConfigParser formTypeConfigParser = new FormTypeConfigParser();
        return formTypeConfigParser.createFormTypeVersion(formType, version, mostCurrent, formTypeDirName,
                formTypeVersionDao, checkSum, formBinaryList, binaryChecksum, isDraft, shouldUpdateFTV,
                getFileCacheUtil());
    }

    public List<String> saveCodeLookupsConfig(List<JSONCodeLookup> codeLookups) throws Exception {
        return saveCodeLookupsConfig(codeLookups, new ArrayList<String>());
    }

    protected List<String> saveCodeLookupsConfig(List<JSONCodeLookup> codeLookups, List<String> existingCodeLookupNames) throws SQLException {
        List<String> savedCodeLookupNames = new ArrayList<>();
        // Code lookups with the same name overwrite earlier ones in the map, so the last one in
        // the list wins.
        if (codeLookups != null && !codeLookups.isEmpty()) {
            Map<String, List<HashMap<String, CodeLookupEntry>>> lookups = new HashMap<>();

            for (JSONCodeLookup codeLookup : codeLookups) {
                String table = codeLookup.getName();
                List<HashMap<String, CodeLookupEntry>> entryList = getCodeLookupEntryList(codeLookup);

                lookups.put(table, entryList);
            }

            Set<Map.Entry<String, List<HashMap<String, CodeLookupEntry>>>> entrySet = lookups.entrySet();
            for (Map.Entry<String, List<HashMap<String, CodeLookupEntry>>> entry : entrySet) {
                String table = entry.getKey();
                List<HashMap<String, CodeLookupEntry>> entryList = entry.getValue();

                CodeLookupCollection codeLookupCollection = CodeLookupCollection.getInstance();
                codeLookupCollection.add(table, entryList);
            }
        }

        return savedCodeLookupNames;
    }

    public void onDatabaseDeleted() {
        // No-op by default.
    }

    /**
     * Creates and returns a new {@link BaseFileCacheUtil} object.
     *
     * @return the {@link BaseFileCacheUtil} object
     */
    public BaseFileCacheUtil getFileCacheUtil() {
        return new BaseFileCacheUtil(context);
    }

    /**
     * List all the newly added persons.
     * @return a list of {@link SavedPerson}
     */
    public List<SavedPerson> listAllTemporaryPersonsForCurrentUser(Context context) {
        SharedPreferences sharedPref = getPersonSharedPreferences(context);
        SharedPreferences sharedPrefDate = getPersonDateAddedSharedPreferences(context);
        Map<String, ?> allEntries = sharedPref.getAll();
        List<SavedPerson> savedPersons = new ArrayList<>();
        String summaryTxt = getCustomText(ADD_PERSON_SUMMARY);

        for (Map.Entry<String, ?> entry: allEntries.entrySet()) {
            // Every value in the person file must be a String made by SavedPerson, or this cast
            // fails.
            SavedPerson savedPerson = SavedPerson.newInstance((String)entry.getValue(), summaryTxt);
            savedPersons.add(savedPerson);
            String dateAddedKey = entry.getKey() + PERSON_DATE_SUFFIX;
            // The date is optional, so a person whose date entry is missing is still listed.
            if (sharedPrefDate.contains(dateAddedKey)) {
                savedPerson.setDateAdded(sharedPrefDate.getString(dateAddedKey,""));
            }
        }

        savedPersons = PersonUtil.sortPersons(savedPersons);

        return savedPersons;
    }

    /**
     * Add new person to the temporary storage.
     * @param personToAdd The person JSON object that will be added
     * @param relatable the relatable the person is added to
     */
    public void addTemporaryPerson(Context context, JSONObject personToAdd, PersonRelatable relatable) {
        SharedPreferences sharedPref = getPersonSharedPreferences(context);
        // The key combines the relatable ID, the current entry count and a random string. The
        // count alone could repeat after deletions, so the random part keeps keys distinct.
        int personCount = sharedPref.getAll().size();
        // Create a more unique key value
        String key = relatable.getInternalID() + "_" + personCount + StringUtil.randomString();
        String dateAdded = String.valueOf(new Date().getTime());
        String personKey = SavedPerson.savePerson(key, relatable, dateAdded, personToAdd);
        String dateAddedKey = key + PERSON_DATE_SUFFIX;

        // The person and the date added are kept in two files under matching keys. The date file
        // key is the person key plus "_date".
        sharedPref.edit().putString(key, personKey).apply();

        // Store the date in a separate preferences file.
        sharedPref = getPersonDateAddedSharedPreferences(context);
        sharedPref.edit().putString(dateAddedKey, dateAdded).apply();
    }

    public void updateSavedPerson (Context context, SavedPerson savedPerson) {
        SharedPreferences sharedPref = getPersonSharedPreferences(context);
        String key = savedPerson.getTempID();
        String serializedPerson = SavedPerson.convertToString(savedPerson);

        sharedPref.edit().putString(key, serializedPerson).apply();
    }

    /**
     * Delete the person from the temporary storage.
     * @param tempID the unique temp ID of the person
     */
    public void deleteTemporaryPerson(Context context, String tempID) {
        SharedPreferences sharedPref = getPersonSharedPreferences(context);

        // The date entry is removed only when the person exists, which keeps the two files in
        // step.
        if(sharedPref.contains(tempID)) {
            sharedPref.edit().remove(tempID).apply();
            sharedPref = getPersonDateAddedSharedPreferences(context);
            sharedPref.edit().remove(tempID + PERSON_DATE_SUFFIX).apply();
        }
    }

    /**
     * Get the person data from the temporary storage.
     * @param tempID the unique temp ID of the person.
     * @return the JSON representation of the person.
     */
    public String getTempPersonData(Context context, String tempID) {
        return getPersonSharedPreferences(context).getString(tempID, "");
    }

    /**
     * Gets shared preferences used to store the saved persons of the current user.
     *
     * @param context the context of the calling activity
     * @return the shared preferences used to store the saved persons
     */
    private SharedPreferences getPersonSharedPreferences(Context context) {
        // The file name includes the current username, so a null username maps to a "personnull"
        // file.
        return context.getSharedPreferences("person" + getCurrentAuthName(), Context.MODE_PRIVATE);
    }

    /**
     * Gets shared preferences used to store the date the person was added by creating a new {@link
     * SharedPreferences} for each user.
     *
     * @param context the context of the calling activity
     * @return the shared preferences used to store the date the person was added
     */
    private SharedPreferences getPersonDateAddedSharedPreferences(Context context) {
        return context.getSharedPreferences("personDateAdded" + getCurrentAuthName(), Context.MODE_PRIVATE);
    }

    /**
     * Gets the persistent preferences, which are kept across subsequent logins.
     *
     * @return the persistent preferences
     */
    public SharedPreferences getPersistentPreferences() {
        return this.persistedPreferences;
    }

    public String getAuthKey() {
        return getPersistentPreferences().getString("deviceAuthKey", null);
    }

    public void setAuthKey(String key) {
        getPersistentPreferences().edit().putString("deviceAuthKey", key).apply();
    }

    /**
     * Gets the date and time as a String of when the current configuration update began.
     *
     * @return the date and time as a String of when the current configuration update began
     */
    public String getConfigDateTime() {
        return getSharedPreferences().getString(CONFIG_DATE_TIME, null);
    }

    /**
     * Sets the current date and time as a String of the configuration update currently under way
     * and saves it to shared preferences.
     *
     * @param configDateTime the date and time as a String of the configuration update currently
     * under way
     */
    public void setConfigDateTime(String configDateTime) {
        getSharedPreferences().edit().putString(CONFIG_DATE_TIME, configDateTime).apply();
    }

    /**
     * Clears the date and time of the last configuration update from shared preferences.
     */
    public void clearConfigDateTime() {
        getSharedPreferences().edit().putString(CONFIG_DATE_TIME, null).apply();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Gets the name of the last screen open for the current user.
     *
     * @return the name of the last screen open for the current user
     */
    public String getLastScreen() {
        return getSharedPreferences().getString(LAST_SCREEN, null);
    }

    /**
     * Sets the name of the current top level screen open for the current user.
     *
     * @param screenName the name of the current top level screen open for the current user
     */
    public void setLastScreen(String screenName) {
        getSharedPreferences().edit().putString(LAST_SCREEN, screenName).apply();
    }

    public void setAppStoreUrl(String appStoreUrl, SharedPreferences.Editor editor) {
        editor.putString(APP_STORE_URL, appStoreUrl);
    }

    public String getAppStoreUrl() {
        String appStoreUrl = getPersistentPreferences().getString(APP_STORE_URL, null);

        if (StringUtil.isNullOrEmpty(appStoreUrl)) {
            // An empty or missing stored URL falls back to the public Play Store apps page.
            appStoreUrl = "https://play.google.com/store/apps";
        }

        return appStoreUrl;
    }

    public void setAppStoreUrl(String appStoreUrl) {
        getPersistentPreferences().edit().putString(APP_STORE_URL, appStoreUrl).apply();
    }

    public void setAppExpiry(String appExpiry, SharedPreferences.Editor editor) {
        editor.putString(APP_EXPIRY, appExpiry);
    }

    public String getAppExpiry() {
        return getSharedPreferences().getString(APP_EXPIRY, null);
    }

    public void setAppExpiry(String appExpiry) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        setAppExpiry(appExpiry, editor);
        editor.apply();
    }

    /**
     * Gets whether or not someone was logged in the last time the app was used.
     *
     * @return {@code true} if someone was logged in the last time the app was used, else {@code
     * false}
     */
    public boolean isLoggedIn() {
        return  getSharedPreferences().getBoolean(IS_LOGGED_IN, false);
    }

    public void setLoggedIn(boolean isLoggedIn) {
        // commit writes synchronously, so the logged-in flag is on disk before this returns,
        // unlike the apply calls used elsewhere.
        getSharedPreferences().edit().putBoolean(IS_LOGGED_IN, isLoggedIn).commit();
    }

    public boolean getLoginUsernameLowercaseOverride() {
        return getSharedPreferences().getBoolean(LOGIN_USERNAME_LOWERCASE_OVERRIDE, false);
    }

    public String getServerURLOverride() {
        return getSharedPreferences().getString(SERVER_URL_OVERRIDE, "");
    }

    public void setServerUrlOverride(String url) {
        sharedPreferences.edit().putString(SERVER_URL_OVERRIDE, url).apply();
    }

    /**
     * Checks whether offline mode is enabled.
     * @return true when offline mode is enabled.
     */
    public boolean isOfflineMode() {
        return getSharedPreferences().getBoolean(OFFLINE_MODE, false);
    }

    public void setOfflineMode(boolean enableOfflineMode){
        this.sharedPreferences.edit().putBoolean(OFFLINE_MODE, enableOfflineMode).apply();
        // The network state is refreshed after the flag is saved, so listeners see the new offline
        // mode.
        NetworkStateChangeReporter.refreshNetwork(this.context);
    }

    public void setPushRegistrationRequired(boolean required, SharedPreferences.Editor editor) {
        editor.putBoolean(PUSH_REGISTRATION_REQUIRED, required);
    }

    public boolean isPushRegistrationRequired() {
        return getSharedPreferences().getBoolean(PUSH_REGISTRATION_REQUIRED, false);
    }

    public void setPushRegistrationRequired(boolean pushRegRequired) {
        getSharedPreferences().edit().putBoolean(PUSH_REGISTRATION_REQUIRED, pushRegRequired).apply();
    }

    public int getNewMessageNotificationCount() {
        return getSharedPreferences().getInt(NEW_MESSAGE_NOTIFICATION_COUNT, 0);
    }

    public void setNewMessageNotificationCount(int count) {
        getSharedPreferences().edit().putInt(NEW_MESSAGE_NOTIFICATION_COUNT, count).apply();
    }

    public void incrementNewMessageNotificationCount() {
        int currentCount = getNewMessageNotificationCount();
        // Read-increment-write is not atomic. Two calls at the same time can lose a count.
        getSharedPreferences().edit().putInt(NEW_MESSAGE_NOTIFICATION_COUNT, ++currentCount).apply();
    }

    public void addNewNotificationMessaage(JSONNotificationMessage message) {
        // The current list is read, extended and written back whole as a JSONNotifications object
        // made by Gson.
        List<JSONNotificationMessage> messages = getNewNotificationMessagess();
        messages.add(message);

        JSONNotifications notifications = new JSONNotifications();
        notifications.setNotifications(messages);

        Gson gson = new Gson();
        String serialisedNotifications = gson.toJson(notifications);

        getSharedPreferences().edit().putString(NEW_MESSAGE_NOTIFICATIONS, serialisedNotifications).apply();
    }

    public List<JSONNotificationMessage> getNewNotificationMessagess() {
        List<JSONNotificationMessage> messages;
        String serialisedNotifications = getSharedPreferences().getString(NEW_MESSAGE_NOTIFICATIONS, null);

        if (serialisedNotifications == null) {
            messages = new ArrayList<>();
        } else {
            Gson gson = new Gson();
            messages = gson.fromJson(serialisedNotifications, JSONNotifications.class).getNotifications();
        }

        return messages;
    }

    public void resetNewNotificationMessagess() {
        getSharedPreferences().edit().remove(NEW_MESSAGE_NOTIFICATIONS).apply();
    }

    public boolean isMessagesLoaded() {
        return getSharedPreferences().getBoolean(MESSAGES_LOADED, false);
    }

    public void setMessagesLoaded(boolean isLoaded) {
        getSharedPreferences().edit().putBoolean(MESSAGES_LOADED, isLoaded).apply();
    }

    public void setLastMessageDateTime(String dateTime) {
        getSharedPreferences().edit().putString(LAST_MESSAGE_DATE_TIME, dateTime).apply();
    }

    public String lastMessageDateTime() {
        return getSharedPreferences().getString(LAST_MESSAGE_DATE_TIME, null);
    }

    public void setRatingsEnabled(boolean isEnabled, SharedPreferences.Editor editor) {
        editor.putBoolean(RATINGS_ENABLED, isEnabled);
    }

    public boolean isRatingsEnabled() {
        return getSharedPreferences().getBoolean(RATINGS_ENABLED, false);
    }

    public void setRatingsEnabled(boolean isEnabled) {
        getSharedPreferences().edit().putBoolean(RATINGS_ENABLED, isEnabled).apply();
    }

    public boolean hasRatingDisplayedCurrentSession() {
        return getSharedPreferences().getBoolean(HAS_RATING_SHOWN_CURRENT_SESSION, false);
    }

    public void setRatingsDisplayedCurrentSession() {
        getSharedPreferences().edit().putBoolean(HAS_RATING_SHOWN_CURRENT_SESSION, true).apply();
    }

    public void resetRatingsDisplayedCurrentSession() {
        getSharedPreferences().edit().putBoolean(HAS_RATING_SHOWN_CURRENT_SESSION, false).apply();
    }

    public List<String> listDocumentRelatableIDsForInitialDownload() {
        // Empty by default.
        return new ArrayList<>();
    }

    public boolean isLastUploadSuccess() {
        return getSharedPreferences().getBoolean(LAST_UPLOAD_SUCCESS, false);
    }

    public void setLastUploadSuccess(boolean isLastUploadSuccess) {
        getSharedPreferences().edit().putBoolean(LAST_UPLOAD_SUCCESS, isLastUploadSuccess).apply();
    }

    public void saveAppMenus(List<JSONMenu> menus) {
        for (JSONMenu menu: menus) {
            if (menu.isDynamic()) {
                // The drawable is found by the lower-cased screen ID. If none exists, menu_dynamic
                // is used.
                String defaultImage = menu.getScreenID().toLowerCase();
                int drawableId = DrawableUtil.getDrawableResourceID(getContext(),
                        defaultImage, R.drawable.menu_dynamic);

                menu.setImageResourceID(drawableId);
            }
        }

        setJSONMenuList(MENU_APP, menus);
    }

    protected void saveClientMenus(List<JSONMenu> menus) {
        boolean showDetailsFirst;

        try {
            // The client details come first only when the first menu item ID is "DETAILS". A null
            // ID or a null item counts as false.
            showDetailsFirst = menus.size() > 0 && menus.get(0).getMenuItemID().equals("DETAILS");
        } catch (Exception e) {
            showDetailsFirst = false;
        }

        getSharedPreferences().edit().putBoolean(SHOW_CLIENT_DETAILS_FIRST, showDetailsFirst).apply();

        setJSONMenuList(MENU_CLIENT, menus);
    }

    protected void saveEmergencyCaseMenus(List<JSONMenu> menus) {
        setJSONMenuList(MENU_EMERGENCY, menus);
    }

    public boolean showClientDetailsFirst() {
        return getSharedPreferences().getBoolean(SHOW_CLIENT_DETAILS_FIRST, false);
    }

    protected void saveClientsFilter(List<JSONMenu> menus) {
        setJSONMenuList(MENU_CLIENT_FILTER, menus);
    }

    public List<JSONMenu> getAppMenus() {
        return getJSONMenus(MENU_APP, null);
    }

    /**
     * Checks the given menu item ID belongs to a menu item listed in the app menus. This method is
     * typically used to check if a given navigation target is defined as an app menu item.
     *
     * @param menuItemID the menu item ID to be checked.
     * @return {@code true} if the menuItemID belongs to an app menu item, else {@code false}.
     */
    public boolean isValidTopLevelNavigationTarget(String menuItemID) {
        for (JSONMenu menu : getAppMenus()) {
            // menuItemID is the receiver, so a null argument throws here.
            if (menuItemID.equals(menu.getMenuItemID())) {
                return true;
            }
        }

        return false;
    }

    public JSONMenu getMenuItem(String menuKey, String menuId) {
        List<JSONMenu> menuList = getJSONMenus(menuKey, null);

        for(JSONMenu jsonMenu: menuList) {
            // A menu with a null item ID throws here.
            if(jsonMenu.getMenuItemID().equals(menuId)) {
                return jsonMenu;
            }
        }

        return null;
    }

    /**
     * Gets the client menus saved during configuration filtered by the user's tags and the given
     * case tags.
     *
     * @param caseTags the caseTags to filter the client menus by
     * @return the list of client menus saved during configuration filtered by the user's tags and
     * the given case tags
     */
    public List<JSONMenu> getClientMenus(String[] caseTags) {
        return getJSONMenus(MENU_CLIENT, caseTags);
    }

    public List<JSONMenu> getClientFilterMenus() {
        return getJSONMenus(MENU_CLIENT_FILTER, null);
    }

    public List<JSONMenu> getEmergencyCaseMenus(String[] caseTags) {
        return getJSONMenus(MENU_EMERGENCY, caseTags);
    }

    /**
     * Serializes the {@link JSONMenu} list into a JSON string and writes it into the shared
     * preferences.
     *
     * @param key the key to identify the shared preferences
     * @param menus the {@link JSONMenu} list which needs to be written into shared preferences
     */
    protected void setJSONMenuList(String key, List<JSONMenu> menus) {
        String menuListString = new Gson().toJson(menus);
        getSharedPreferences().edit().putString(key, menuListString).apply();
    }

    /**
     * Gets a list of menu items based on the menu key and deserializes them into a {@link JSONMenu}
     * list. The menu items with no tags and the ones which are applicable are only added to the
     * list.
     *
     * @param menuKey the key to identify the menu
     * @param additionalTags any additional tags from the case that need to be included in checking
     * @return the list of menu items identified by the menu key and tags
     */
    public List<JSONMenu> getJSONMenus(String menuKey, String[] additionalTags) {
        List<String> tags = Arrays.asList(additionalTags == null ? new String[0] : additionalTags);
        String menuString = getSharedPreferences().getString(menuKey, null);
        // Gson returns null for a null input string, so a menu key that was never saved falls
        // through to the empty list below.
        Type collectionType = new TypeToken<List<JSONMenu>>(){}.getType();
        Gson gson = new Gson();

        List<JSONMenu> allMenus = gson.fromJson(menuString, collectionType);
        if (allMenus == null) {
            return new ArrayList<>();
        }

        // The list of menus that are available for this installation.
        List<JSONMenu> menus = new ArrayList<>();

        for (JSONMenu menu : allMenus) {
            // Only menus whose type is exactly "Dynamic" are checked against the database. Any
            // other type, including a different letter case, is kept without a check.
            if (!menu.getMenuItemType().equals("Dynamic") ) {
                // Non-dynamic menus are always added.
                menus.add(menu);
            } else {
                String screenID = menu.getScreenID();

                // Add dynamic menu only if the screen is actually present in the configuration.
                boolean isScreenPresent = Transaction.get(new Transaction.Getter<Boolean>() { @Override public Boolean get() throws Exception {
                    DynamicScreenIDs dynamicScreenIDs = new DynamicScreenIDs(screenID);
                    List<String> screenList = dynamicScreenIDs.listScreenIDs();

                    // If at least one screen ID is present, return true.
                    boolean validScreenId = false;

                    for (String screenId : screenList) {
                        boolean hasScreen = DynamicScreenDao.getInstance().isDynamicScreenPresent(screenId);
                        if (hasScreen) {
                            validScreenId = true;
                            break;
                        }
                    }

                    return validScreenId;
                }});

                if (isScreenPresent) {
                    menus.add(menu);
                }
            }
        }

        // We need an extra list of menus which will be returned as result.
        // This will contain filtered menu's only (based on logged in user's tags).
        List<JSONMenu> resultMenuList = new ArrayList<>();

        // Get the tags belonging to the logged in user and add the tags belonging to any additional tags.
        List<String> userTags = getUserTags();
        userTags.addAll(tags);

        // Filter the menu items by the tags:
        // - menus with no tags are always included
        // - menus with tags are included when they are applicable to the user
        for(JSONMenu menu : menus) {
            String[] menuTags = menu.getTags();
            // untagged menus are always valid; a tagged menu needs only one matching tag
            boolean validMenu = menuTags == null || menuTags.length == 0;

            // The break only leaves the inner loop. The outer loop keeps running, but validMenu
            // can only go from false to true, so the result is the same.
            if (!validMenu && userTags != null && !userTags.isEmpty()) {
                for (String tag : menuTags) {
                    for (String userTag : userTags) {
                        if (userTag.equalsIgnoreCase(tag)) {
                            validMenu = true;
                            break;
                        }
                    }
                }
            }

            // Add it to the filtered list if it's a valid menu for the user.
            if(validMenu) {
                resultMenuList.add(menu);
            }
        }

        return resultMenuList;
    }

    public List<String> saveDynamicScreenConfig(JSONDynamicScreensConfig dynamicScreensConfig, List<String> configCodeLookupNames)
            throws Exception {
        return saveDynamicScreenConfig(dynamicScreensConfig, configCodeLookupNames, false);
    }

    /**
     * Saves the dynamic screen and its code lookup configurations. The dynamic screen configuration
     * will always be inserted whereas the code lookup may override depending
     * on the given {@code overwriteCodeLookup} parameter. Code lookups whose names are in the given
     * list are skipped.
     *
     * @param dynamicScreensConfig the dynamic screen configuration object.
     * @param configCodeLookupNames the config names of the existing code lookups.
     * @param overwriteCodeLookup a flag indicating whether or not existing code lookups will be overwritten.
     * @return the list of config names of the successfully saved code lookups.
     * @throws Exception if there is an error while accessing the database.
     */
    public List<String> saveDynamicScreenConfig(JSONDynamicScreensConfig dynamicScreensConfig, List<String> configCodeLookupNames, boolean overwriteCodeLookup)
            throws Exception {
        List<String> savedCodeLookupNames = new ArrayList<>();

        if (dynamicScreensConfig == null) {
            return savedCodeLookupNames;
        }

        // Save the dynamic screen.

        final List<DynamicScreenData> screens = dynamicScreensConfig.getScreens();
        for (DynamicScreenData dynamicScreenData : screens) {
            saveDynamicScreen(dynamicScreenData);
        }

        Map<String, List<JSONCodeLookupValue>> codeLookupList = dynamicScreensConfig.getCodeLookups();
        List<String> addedLookups = saveCodeLookups(codeLookupList, configCodeLookupNames, overwriteCodeLookup);
        savedCodeLookupNames.addAll(addedLookups);

        return savedCodeLookupNames;
    }

    /**
     * Saves the dynamic screen and its code lookup configurations without overwriting existing
     * code lookups.
     *
     * @param dynamicScreensConfig the dynamic screen configuration object
     * @return the list of config names of the successfully saved code lookups
     * @throws SQLException if there is an error while saving to the database
     */
    public List<String> saveDynamicScreenConfig(JSONDynamicScreensConfig dynamicScreensConfig) throws SQLException {
        List<String> savedCodeLookupNames = new ArrayList<>();

        if (dynamicScreensConfig == null) {
            return savedCodeLookupNames;
        }

        // Save the dynamic screen configuration.

        List<DynamicScreenData> dynamicScreens = dynamicScreensConfig.getScreens();
        for (DynamicScreenData screen : dynamicScreens) {
            saveDynamicScreen(screen);
        }

        // Save the code lookups.

        Map<String, List<JSONCodeLookupValue>> codeLookups = dynamicScreensConfig.getCodeLookups();
        List<String> codeLookupNames = new ArrayList<>();
        List<String> savedLookupNames = saveCodeLookups(codeLookups, codeLookupNames, false);
        savedCodeLookupNames.addAll(savedLookupNames);

        return savedCodeLookupNames;
    }

    /**
     * Saves all the code lookups in the given map without overwriting.
     *
     * @param codeLookupMap the map which contains code lookup configuration.
     * @throws SQLException if there is an error while accessing the database.
     */
    public void saveCodeLookups(HashMap<String, List<JSONCodeLookupValue>> codeLookupMap) throws SQLException {
        saveCodeLookups(codeLookupMap, new ArrayList<String>(), false);
    }

    /**
     * Saves the code lookup configurations which is not already saved in the given {@code configCodeLookupNames}.
     * The code lookup may override depending on the given {@code overwriteCodeLookup} parameter.
     *
     * @param codeLookupMap the map which contains code lookup configuration.
     * @param configCodeLookupNames the config names of the existing code lookups.
     * @param overwriteCodeLookup a flag indicating whether or not existing code lookups will be overwritten.
     * @return the list of config names of the successfully saved code lookups.
     * @throws SQLException if there is an error while accessing the database.
     */
    public List<String> saveCodeLookups(Map<String, List<JSONCodeLookupValue>> codeLookupMap, List<String> configCodeLookupNames, boolean overwriteCodeLookup) throws SQLException {
        long start = new Date().getTime();

        if (codeLookupMap == null) {
            codeLookupMap = new HashMap<>();
        }

        LogUtil.debug("LOGIN", "Start saving code lookups. There are " + codeLookupMap.size() + " lookups.");

        CodeLookupCollection codeLookupCollection = CodeLookupCollection.getInstance();
        Map<String, List<Pair<String, CodeLookupEntry>>> lookups = new HashMap<>();

        for (Map.Entry<String, List<JSONCodeLookupValue>> codeLookup : codeLookupMap.entrySet()) {
            List<JSONCodeLookupValue> codeLookupValueList = codeLookup.getValue();
            List<Pair<String, CodeLookupEntry>> entryList = new ArrayList<>();

            for (JSONCodeLookupValue value : codeLookupValueList) {
                CodeLookupEntry entry = new CodeLookupEntry();
                entry.setCode(value.getCode());
                entry.setValue(value.getValue());
                entry.setReadOnly(value.isReadOnly());

                entryList.add(Pair.create(value.getCode(), entry));
            }

            String codeLookupConfigName = codeLookup.getKey();
            lookups.put(codeLookupConfigName, entryList);
        }

        List<String> addedLookups = new ArrayList<>();

        for (Map.Entry<String, List<Pair<String, CodeLookupEntry>>> lookup : lookups.entrySet()) {
            String codeLookupConfigName = lookup.getKey();

            // Names already in configCodeLookupNames are skipped, and only the names passed on are
            // returned as added.
            if (!configCodeLookupNames.contains(codeLookupConfigName)) {
                codeLookupCollection.addEntry(codeLookupConfigName, lookup.getValue(), overwriteCodeLookup);
                addedLookups.add(codeLookupConfigName);
            }
        }

        LogUtil.debug("LOGIN", "End saving code lookups.");

        // The duration is computed only when debug logging for "LOGIN" is on.
        if (LogUtil.isLoggable("LOGIN", Log.DEBUG)) {
            long stop = new Date().getTime();
            long duration = stop - start;

            LogUtil.debug("LOGIN", "Duration: " + duration);
        }

        return addedLookups;
    }

    /**
     * Saves the dynamic screen configuration.
     *
     * @param dynamicScreenData the dynamic screen data.
     * @throws SQLException if there is an error while saving the configuration.
     */
    private void saveDynamicScreen(DynamicScreenData dynamicScreenData) throws SQLException {
        DynamicScreenDao dynamicScreenDao = DynamicScreenDao.getInstance();
        // Each screen is inserted separately, with no check for an existing screen.
        dynamicScreenDao.insert(dynamicScreenData.toDBObject());
    }

    public void setPreferredFilter(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public String getPreferredFilter(String key) {
        return getSharedPreferences().getString(key, null);
    }

    public boolean isNoteDraftEnabled() {
        return getSharedPreferences().getBoolean(NOTE_DRAFT_INDICATOR, false);
    }

    public boolean isDeleteDraftNoteEnabled() {
        return getSharedPreferences().getBoolean(NOTE_DELETE_DRAFT_ENABLED, false);
    }

    public Set<String> getClientRolesFilter() {
        return getSharedPreferences().getStringSet(CLIENT_ROLES_FILTER, new HashSet<String>());
    }

    public Set<String> getNotesAboutClientRolesFilter() {
        return getSharedPreferences().getStringSet(NOTE_ABOUT_CLIENT_ROLES_FILTER, new HashSet<String>());
    }

    protected void addNoteTypes(Map<String, NoteType> noteTypes) {
        List<NoteType> noteTypeList = new ArrayList<>();

        for (Map.Entry<String, NoteType> entry : noteTypes.entrySet()) {
            String entryKey = entry.getKey();
            NoteType noteType = entry.getValue();
            noteType.setReference(entryKey);

            noteTypeList.add(noteType);
        }

        String noteTypesString = new Gson().toJson(noteTypeList);
        getSharedPreferences().edit().putString(NOTE_TYPES, noteTypesString).apply();
    }

    public NoteType readNoteType(String reference) {
        List<NoteType> noteTypes = listNoteTypes(true, null);
        NoteType noteType = null;

        if (noteTypes != null) {
            for (NoteType nt : noteTypes) {
                if (nt.getReference().equals(reference)) {
                    noteType = nt;
                    break;
                }
            }
        }

        return noteType;
    }

    public List<NoteType> listNoteTypes(boolean getAllNoteType, String[] additionalTags) {
        String noteTypeString = getSharedPreferences().getString(NOTE_TYPES, null);
        Type collectionType = new TypeToken<List<NoteType>>(){}.getType();
        Gson gson = new Gson();

        // A missing NOTE_TYPES value parses to null and gives an empty list, not an exception.
        List<NoteType> allNoteTypes = gson.fromJson(noteTypeString, collectionType);

        if (allNoteTypes == null) {
            return new ArrayList<>();
        }

        List<NoteType> dashboardNoteTypes = new ArrayList<>();

        // With getAllNoteType the user and case tags are ignored, so readNoteType can find any
        // stored type by its reference.
        if (getAllNoteType) {
            dashboardNoteTypes.addAll(allNoteTypes);
        } else {
            List<String> userTags = getUserTags();

            if (additionalTags != null) {
                userTags.addAll(Arrays.asList(additionalTags));
            }

            for (NoteType noteType : allNoteTypes) {
                if (isValidForUser(noteType, userTags)) {
                    dashboardNoteTypes.add(noteType);
                }
            }
        }

        // Sorting happens on both paths, so callers always get the order set by
        // NoteType.NoteTypeComparator.
        Collections.sort(dashboardNoteTypes, NoteType.NoteTypeComparator);
        return dashboardNoteTypes;
    }

    protected void addCustomText(Map<String, String> customTextMap) {
        if (customTextMap != null) {
            for (Map.Entry<String, String> entry : customTextMap.entrySet()) {
                // Each entry gets its own editor and apply. All keys go to the shared "customText"
                // file, and later maps overwrite earlier keys.
                getCustomTextPreferences().edit().putString(entry.getKey(), entry.getValue()).apply();
            }
        }
    }

    private SharedPreferences getCustomTextPreferences() {
        return context.getSharedPreferences("customText", Context.MODE_PRIVATE);
    }

    public String getCustomText(String key) {
        return getCustomTextPreferences().getString(key, "");
    }

    protected void addCustomFields(Map<String, Map<String, JSONCustomField>> customFieldMap) {
        if (customFieldMap != null) {
            for (Map.Entry<String, Map<String, JSONCustomField>> entry : customFieldMap.entrySet()) {
                List<FormField> customFieldList = new ArrayList<>();
                String group = entry.getKey();
                Map<String, JSONCustomField> customFields = entry.getValue();

                for (Map.Entry<String, JSONCustomField> customFieldEntry : customFields.entrySet()) {
                    FormField formField = getFormField(customFieldEntry);
                    customFieldList.add(formField);
                }

                String customFieldsString = new Gson().toJson(customFieldList);
                // Each group is stored under "customField" plus the group name, and
                // listCustomFields reads it back with the same key.
                String key = getCustomFieldGroupKey(group);
                getSharedPreferences().edit().putString(key, customFieldsString).apply();
            }
        }
    }

    public List<FormField> listCustomFields(String group) {
        String customFieldsString = getSharedPreferences().getString(getCustomFieldGroupKey(group), null);
        Type collectionType = new TypeToken<List<FormField>>(){}.getType();
        Gson gson = new Gson();

        List<FormField> customFields = gson.fromJson(customFieldsString, collectionType);
        return customFields == null ? new ArrayList<FormField>() : customFields;
    }

    protected String getCustomFieldGroupKey(String group) {
        return "customField" + group;
    }

    public boolean isSearchPersonEnabled() {
        return getSharedPreferences().getBoolean(SEARCH_PERSON_MENU_ENABLED, false);
    }

    public boolean isAddClientWithoutSearchEnabled() {
        return getSharedPreferences().getBoolean(REGISTER_CLIENT_WITHOUT_SEARCH_ENABLED, false);
    }

    public boolean isAddPersonEnabled() {
        return getSharedPreferences().getBoolean(ADD_PERSON_MENU_ENABLED, true);
    }

    public boolean isFingerprintLoginConfigEnabled() {
        return getPersistentPreferences().getBoolean(FINGERPRINT_LOGIN_CONFIG_ENABLED, false);
    }

    /**
     * Sets biometric login preference to the specified {@code enable} and performs cryptographic operations
     * needed for either enabling or disabling biometric authentication.
     *
     * @param enable true if biometric login preference should be enabled, false otherwise.
     */
    public void setFingerprintLoginConfig(boolean enable) {
        // The flag, the device key storage and the setting run together on the security thread, so
        // this returns before they finish.
        SecurityUtil.securityThread(() -> {
            getPersistentPreferences().edit().putBoolean(FINGERPRINT_LOGIN_CONFIG_ENABLED, enable).apply();
            SecurityUtil.getInstance().storeDeviceKeyForFingerprintAuth();

            // The user setting defaults to "1", so it is re-enabled unless the user turned it off
            // in settings.
            if (isFingerprintSettingEnabled()) {
                // The user has not turned off biometric login in the app settings. Enable it.
                enableFingerprintLoginSetting();
            }
        });
    }

    /**
     * Returns true if the device supports fingerprint authentication.
     *
     * @return true if the device supports fingerprint authentication.
     */
    public boolean isFingerprintAuthSupported() {

        if (!isFingerprintLoginConfigEnabled()) {
            return false;
        }

        // The configuration flag and the permission are checked before the system service is
        // called. A null manager means no fingerprint support.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        FingerprintManager fingerprintManager = (FingerprintManager) getContext().getSystemService(Context.FINGERPRINT_SERVICE);
        return fingerprintManager != null && fingerprintManager.isHardwareDetected();
    }


    public boolean isFingerprintSettingEnabled() {
        // A missing setting counts as enabled.
        return "1".equals(getPersistentPreferences().getString(FINGERPRINT_LOGIN_SETTING_KEY, "1"));
    }

    public void disableFingerprintLoginSetting() {
        getPersistentPreferences().edit().putString(FINGERPRINT_LOGIN_SETTING_KEY, "0").apply();
    }

    public void enableFingerprintLoginSetting() {
        getPersistentPreferences().edit().putString(FINGERPRINT_LOGIN_SETTING_KEY, "1").apply();
    }

    public List<JSONMenu> getPersonSearchResultsMenus() {
        return getJSONMenus(PERSON_SEARCH_RESULTS_MENU, null);
    }

    public boolean canShowAddParticipants() {
        return getSharedPreferences().getBoolean(SHOW_ADD_PARTICIPANTS, false);
    }

    public boolean showAddClientRelationship() {
        return getSharedPreferences().getBoolean(ADD_CLIENT_RELATIONSHIP_VISIBLE, false);
    }

    public boolean showReopenCaseMenu() {
        return getSharedPreferences().getBoolean(REOPEN_CASE_MENU_ENABLED, false);
    }

    public boolean showAssignCaseMenu() {
        return getSharedPreferences().getBoolean(ASSIGN_CASE_MENU_ENABLED, false);
    }

    public boolean canUploadClientRelatable() {
        // True by default.
        return true;
    }

    public boolean newUserExecuteSyncRequests() {
        return getSharedPreferences().getBoolean(NEW_USER_SYNC_REQUESTS, true);
    }

    public boolean isAddressLookupEnabled() {
        return getSharedPreferences().getBoolean(ADDRESS_LOOKUP_ENABLED, true);
    }

    public boolean showExpectationsInVisitsList() {
        return getSharedPreferences().getBoolean(DISPLAY_EXPECTATION_VISITS_LIST, false);
    }

    public String getRegisterClientCaseReferenceFormat() {
        return getCustomText(REGISTER_CLIENT_CASE_REFERENCE_FORMAT);
    }

    public boolean openCaseAfterRegisteringClient() {
        return getSharedPreferences().getBoolean(OPEN_CASE_AFTER_REGISTERING_CLIENT, false);
    }

    protected void saveAddressLookup(SharedPreferences.Editor editor, JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(ADDRESS_LOOKUP)) {
            JSONObject addressLookupJsonObject = jsonObject.getJSONObject(ADDRESS_LOOKUP);
            Gson gson = new Gson();
            JSONAddressLookup jsonAddressLookup = gson.fromJson(addressLookupJsonObject.toString(), JSONAddressLookup.class);
            JSONAddressLookup.JSONBoundingBox jsonBoundingBox = jsonAddressLookup.getBoundingBox();

            editor.putBoolean(ADDRESS_LOOKUP_ENABLED, jsonAddressLookup.isEnabled());
            editor.putInt(ADDRESS_LOOKUP_MAX_PREDICTIONS, jsonAddressLookup.getMaxResults());
            editor.putBoolean(ADDRESS_LOOKUP_BOUNDING_BOX_ENABLED, jsonBoundingBox.isEnabled());

            Double latSW = jsonBoundingBox.getLowerLeftLatitude();
            Double lngSW = jsonBoundingBox.getLowerLeftLongitude();
            Double latNE = jsonBoundingBox.getUpperRightLatitude();
            Double lngNE = jsonBoundingBox.getUpperRightLongitude();

            // If any corner is missing, all four keys are removed, so the stored box is either
            // complete or absent.
            if (latNE == null || lngNE == null || latSW == null || lngSW == null) {
                editor.remove(ADDRESS_LOOKUP_BOUNDING_BOX_LOWER_LEFT_LAT);
                editor.remove(ADDRESS_LOOKUP_BOUNDING_BOX_LOWER_LEFT_LON);
                editor.remove(ADDRESS_LOOKUP_BOUNDING_BOX_UPPER_RIGHT_LAT);
                editor.remove(ADDRESS_LOOKUP_BOUNDING_BOX_UPPER_RIGHT_LON);
            } else {
                // The doubles are stored as raw long bits, and convertLongToDouble reverses this
                // with Double.longBitsToDouble.
                editor.putLong(ADDRESS_LOOKUP_BOUNDING_BOX_LOWER_LEFT_LAT, Double.doubleToLongBits(latSW));
                editor.putLong(ADDRESS_LOOKUP_BOUNDING_BOX_LOWER_LEFT_LON, Double.doubleToLongBits(lngSW));
                editor.putLong(ADDRESS_LOOKUP_BOUNDING_BOX_UPPER_RIGHT_LAT, Double.doubleToLongBits(latNE));
                editor.putLong(ADDRESS_LOOKUP_BOUNDING_BOX_UPPER_RIGHT_LON, Double.doubleToLongBits(lngNE));
            }
        }
    }

    protected void saveGeocodeConfig(SharedPreferences.Editor editor, JSONObject jsonObject) {
        if (jsonObject.has(ADDRESS_GEOCODING)) {
            // has is checked first, but optJSONObject gives null if the value is not an object,
            // which would throw on toString.
            JSONObject geocodeConfigJsonObject = jsonObject.optJSONObject(ADDRESS_GEOCODING);
            Gson gson = new Gson();
            JSONAddressGeocoding jsonGeocoding = gson.fromJson(geocodeConfigJsonObject.toString(), JSONAddressGeocoding.class);

            saveGeocodeConfig(editor, jsonGeocoding);
        }

    }

    public boolean isAddressLookupBoundingBoxEnabled() {
        return getSharedPreferences().getBoolean(ADDRESS_LOOKUP_BOUNDING_BOX_ENABLED, false);
    }

    private Double convertLongToDouble(String key) {
        Double doubleValue = null;
        SharedPreferences preferences = getSharedPreferences();

        // Returns null when the key is absent, so a missing corner is not read as 0.0.
        if (preferences.contains(key)) {
            long longValue = preferences.getLong(key, 0);
            doubleValue = Double.longBitsToDouble(longValue);
        }

        return doubleValue;
    }

    public Double getBoundingBoxLowerLeftLatitude() {
        return convertLongToDouble(ADDRESS_LOOKUP_BOUNDING_BOX_LOWER_LEFT_LAT);
    }

    public Double getBoundingBoxLowerLeftLongitude() {
        return convertLongToDouble(ADDRESS_LOOKUP_BOUNDING_BOX_LOWER_LEFT_LON);
    }

    public Double getBoundingBoxUpperRightLatitude() {
        return convertLongToDouble(ADDRESS_LOOKUP_BOUNDING_BOX_UPPER_RIGHT_LAT);
    }

    public Double getBoundingBoxUpperRightLongitude() {
        return convertLongToDouble(ADDRESS_LOOKUP_BOUNDING_BOX_UPPER_RIGHT_LON);
    }

    public int getMaxAddressLookupResults() {
        return getSharedPreferences().getInt(ADDRESS_LOOKUP_MAX_PREDICTIONS, 0);
    }

    public boolean isGeocodingEnabled() {
        return getSharedPreferences().getBoolean(GEOCODE_ENABLED, false);
    }

    boolean isGeocodeCacheEnabled() {
        return getSharedPreferences().getBoolean(GEOCODE_CACHE_ENABLED, false);
    }

    long getGeocodeCacheDuration() {
        return getSharedPreferences().getLong(GEOCODE_CACHE_DURATION, 0);
    }

    boolean isFailedGeocodeCacheEnabled() {
        return getSharedPreferences().getBoolean(GEOCODE_CACHE_FAILED_LOOKUPS, false);
    }

    boolean isGeocodingServiceAvailable() {
        return getSharedPreferences().getBoolean(GEOCODING_SERVICE_AVAILABLE, true);
    }

    public void setGeocodingServiceAvailable(boolean serviceAvailable) {
        getSharedPreferences().edit().putBoolean(GEOCODING_SERVICE_AVAILABLE, serviceAvailable).apply();
    }

    /**
     * Saves the allegation types to the database.
     * @param allegationTypeList A list of {@link JSONAllegationType} to be saved.
     */
    public void saveAllegationTypes(List<JSONAllegationType> allegationTypeList) {
        if (allegationTypeList != null  && allegationTypeList.size() > 0) {
            final AllegationTypeDao allegationTypeDao = AllegationTypeDao.getInstance();
            for (JSONAllegationType jsonAllegationType: allegationTypeList) {
                final AllegationType allegationType = jsonAllegationType.assignValues(context);

                // Each insert runs in its own transaction, so a failure leaves the earlier types
                // saved.
                Transaction.run(new Transaction.Work() {
                    @Override
                    public void work() throws Exception {
                        allegationTypeDao.insert(allegationType);
                    }
                });
            }
        }
    }

    /**
     * Set record user location enabled or disabled.
     *
     * @param recordUserLocationEnabled location enabled or disabled.
     */
    protected void setRecordUserLocation(boolean recordUserLocationEnabled) {
        this.sharedPreferences.edit().putBoolean(RECORD_USER_LOCATION, recordUserLocationEnabled).apply();
    }

    /**
     * Check if location enabled or not.
     *
     * @return true if location is enabled.
     */
    public boolean isRecordUserLocationEnabled() {
        return this.sharedPreferences.getBoolean(RECORD_USER_LOCATION, false);
    }

    public boolean isAutoDocumentDownloadSupported() {
        return true;
    }

    public boolean getShowFormNotesDefault() {
        return true;
    }

    /**
     * Data refresh functions.
     */
    public boolean isDataRefreshEnabled() {
        return this.sharedPreferences.getBoolean(DATA_REFRESH_ENABLED, false);
    }

    private void setDataRefreshEnabled(boolean dataRefreshSetting) {
        this.sharedPreferences.edit().putBoolean(DATA_REFRESH_ENABLED, dataRefreshSetting).apply();
    }

    public int getDataRefreshInterval() {
        return this.sharedPreferences.getInt(DATA_REFRESH_INTERVAL, 0);
    }

    private void setDataRefreshInterval(int dataRefreshInterval) {
        this.sharedPreferences.edit().putInt(DATA_REFRESH_INTERVAL, dataRefreshInterval).apply();
    }

    /**
     * Set the next data refresh time to now plus the data refresh interval in seconds.
     */
    public void setNextDataRefreshTime() {
        int refreshInterval = getDataRefreshInterval();
        // An interval of 0 or less leaves the previous next refresh time as it was.
        if (refreshInterval > 0) {
            // For example, an interval of 3600 sets the next refresh to one hour from now, stored
            // as epoch milliseconds.
            DateTime dateTime = DateTime.now().plusSeconds(refreshInterval);
            Date refreshDate = dateTime.toDate();

            this.sharedPreferences.edit().putLong(NEXT_DATA_REFRESH_TIME, refreshDate.getTime()).apply();
        }
    }

    /**
     * Get the next data refresh time.
     * @return the next data refresh time.
     */
    public Date getNextDataRefreshTime() {
        long timeInMilliseconds = this.sharedPreferences.getLong(NEXT_DATA_REFRESH_TIME, -1);

        // -1 marks that no time is stored, and null is returned.
        if (timeInMilliseconds == -1) {
            return null;
        }

        return new Date(timeInMilliseconds);
    }

    protected void saveDataRefreshProperties(JSONObject jsonObject) {
        boolean isEnabled =  jsonObject.optBoolean(DATA_REFRESH_ENABLED, false);
        int dataRefreshInterval = jsonObject.optInt(DATA_REFRESH_INTERVAL, 0);

        this.setDataRefreshEnabled(isEnabled);
        this.setDataRefreshInterval(dataRefreshInterval);
    }

    public String getLoginCredentials () {
        return getPersistentPreferences().getString(LOGIN_CRED, null);
    }

    void setLoginCredentials(String username) {
        getPersistentPreferences().edit().putString(LOGIN_CRED, username).apply();
    }

    public String getLoginSalt() {
        return getPersistentPreferences().getString(LOGIN_AUTH_SALT, null);
    }

    void setLoginSalt(String salt) {
        getPersistentPreferences().edit().putString(LOGIN_AUTH_SALT, salt).apply();
    }

    public String getFingerprintEncryptedDeviceKey() {
        return getPersistentPreferences().getString(DEVICE_KEY_FINGERPRINT_ENCODED, null);
    }

    void setFingerprintEncryptedDeviceKey(String deviceKey) {
        getPersistentPreferences().edit().putString(DEVICE_KEY_FINGERPRINT_ENCODED, deviceKey).apply();
    }

    String getUserEncryptedDeviceKey() {
        return getPersistentPreferences().getString(DEVICE_KEY_USER_CRED_ENCODED, null);
    }

    void setUserEncryptedDeviceKey(String deviceKey) {
        getPersistentPreferences().edit().putString(DEVICE_KEY_USER_CRED_ENCODED, deviceKey).apply();
    }

    protected void saveDrawingCanvasDimensions(JSONObject jsonObject, SharedPreferences.Editor sharedPreferencesEditor) {
        int height = jsonObject.optInt("height");
        int width = jsonObject.optInt("width");
        sharedPreferencesEditor.putInt(DRAWING_CANVAS_HEIGHT, height);
        sharedPreferencesEditor.putInt(DRAWING_CANVAS_WIDTH, width);
    }

    /**
     * Returns the width of the drawing canvas, or 0 if it was not set.
     *
     * @return the  width of the drawing canvas.
     */
    public int getDrawingCanvasWidth() {
        return this.sharedPreferences.getInt(DRAWING_CANVAS_WIDTH, 0);
    }

    /**
     * Returns the height of the drawing canvas, or 0 if it was not set.
     *
     * @return the  height of the drawing canvas.
     */
    public int getDrawingCanvasHeight() {
        return this.sharedPreferences.getInt(DRAWING_CANVAS_HEIGHT, 0);
    }

    protected void saveMaxImageDimension(int maxImageDimension, SharedPreferences.Editor sharedPreferencesEditor) {
        // One configured value sets both the width and the height limit.
        sharedPreferencesEditor.putInt(MAX_IMAGE_HEIGHT, maxImageDimension);
        sharedPreferencesEditor.putInt(MAX_IMAGE_WIDTH, maxImageDimension);
    }

    /**
     * Get the maximum image width.
     * @return max image width
     */
    public int getMaxImageWidth() {
        return this.sharedPreferences.getInt(MAX_IMAGE_WIDTH, DEFAULT_MAX_IMAGE_WIDTH);
    }

    /**
     * Get the maximum image height.
     * @return max image height
     */
    public int getMaxImageHeight() {
        return this.sharedPreferences.getInt(MAX_IMAGE_HEIGHT, DEFAULT_MAX_IMAGE_HEIGHT);
    }

    public String getCurrencyCode() {
        return CurrencyCodePreference.loadPreference(context).get();
    }

    public boolean isCompletedNoteEditable() {
        return getSharedPreferences().getBoolean(COMPLETED_NOTES_EDITABLE, false);
    }

    public boolean showAssessments() {
        return false;
    }

    public boolean showForms() {
        return false;
    }

    public boolean useFirebaseScreenTracking() {
        return true;
    }

    public void updateDownloadedIDs(List<String> currentRelatables) {
        // No-op by default.
    }

    public boolean showAddToCaseLoadButton() {
        return getSharedPreferences().getBoolean(SHOW_ADD_TO_CASE_LOAD_BUTTON, false);
    }

    public int getFormsAdultAge() {
        return getSharedPreferences().getInt(FORMS_ADULT_AGE, DEFAULT_FORM_ADULT_AGE);
    }

    public boolean useAllClientAddressesFilter() {
        return getSharedPreferences().getBoolean(USE_ALL_CLIENT_ADDRESSES_FILTER, false);
    }

    public boolean isFilteredFormTypesEnabled() {
        return getSharedPreferences().getBoolean(FILTERED_FORM_TYPES_ENABLED, false);
    }

    public void setFilteredFormTypesEnabled(boolean enabled) {
        getSharedPreferences().edit().putBoolean(FILTERED_FORM_TYPES_ENABLED, enabled).apply();
    }

    public boolean showFilterableFormTypesLists() {
        return DeviceUtil.getInstance().isSmallScreen() || isFilteredFormTypesEnabled();
    }

    public String getLastLoginVersionName() {
        return getSharedPreferences().getString(LAST_LOGIN_VERSION_NAME, "");
    }

    public int getLastLoginVersionCode() {
        return getSharedPreferences().getInt(LAST_LOGIN_VERSION_CODE, -1);
    }

    /**
     * Updates the app version details on which last login was performed.
     */
    public void persistLastLoginVersionInformation() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        DeviceUtil deviceUtil = DeviceUtil.getInstance();
        editor.putString(LAST_LOGIN_VERSION_NAME, deviceUtil.getAppVersionName());
        editor.putInt(LAST_LOGIN_VERSION_CODE, deviceUtil.getAppVersionCode());
        editor.apply();
    }

    public float getDefaultOfficesMapZoomLevel() {
        return getSharedPreferences().getFloat(DEFAULT_PLACES_MAP_ZOOM_LEVEL, 15.0F);
    }

/** Gets the minimum places map zoom level.
     *
     * @return the minimum places map zoom level
     */
    public float getMinPlacesMapZoomLevel() {
        return getSharedPreferences().getFloat(MIN_PLACES_MAP_ZOOM_LEVEL, 7.0F);
    }

    /**
     * Gets the set of IDs downloaded for the current session.
     *
     * @return the set of IDs downloaded for the current session
     */
    public Set<String> listIDsDownloadedForSession() {
        return getSharedPreferences().getStringSet(SESSION_DOWNLOADED_IDS, new HashSet<String>());
    }

    /**
     * Clears all IDs that were downloaded for the session from shared preferences.
     */
    public void clearIDsDownloadedForSession() {
        getSharedPreferences().edit().remove(SESSION_DOWNLOADED_IDS).apply();
    }

    /**
     * Adds the ID to the set of IDs that were downloaded for the current session and writes it into
     * shared preferences.
     *
     * @param id the ID to add to the set of downloaded IDs that was downloaded for the current
     * session
     */
    public void addDownloadedIDForSession(String id) {
        Set<String> idsDownloadedForSession = new HashSet<>(listIDsDownloadedForSession());
        idsDownloadedForSession.add(id);
        getSharedPreferences().edit().putStringSet(SESSION_DOWNLOADED_IDS, idsDownloadedForSession).apply();
    }


    public boolean isAttachCasePhotoMenuItemVisible() {
        return getSharedPreferences().getBoolean(ATTACH_CASE_PHOTO_MENU_ITEM_VISIBLE, false);
    }

    /**
     * Sets whether the menu item to attach case photo to storyboard should be visible.
     *
     * @param isVisible {@code true} if the menu item should be visible, else {@code false}
     */
    public void setAttachCasePhotoMenuItemVisible (boolean isVisible) {
        getSharedPreferences().edit().putBoolean(ATTACH_CASE_PHOTO_MENU_ITEM_VISIBLE, isVisible).apply();
    }

    public boolean isAttachCaseAudioMenuItemVisible() {
        return getSharedPreferences().getBoolean(ATTACH_CASE_AUDIO_MENU_ITEM_VISIBLE, false);
    }

    /**
     * Sets whether the menu item to attach case audio to storyboard should be visible.
     *
     * @param isVisible {@code true} if the menu item should be visible, else {@code false}
     */
    public void setAttachCaseAudioMenuItemVisible (boolean isVisible) {
        getSharedPreferences().edit().putBoolean(ATTACH_CASE_AUDIO_MENU_ITEM_VISIBLE, isVisible).apply();
    }


    public boolean isAttachCaseVideoMenuItemVisible() {
        return getSharedPreferences().getBoolean(ATTACH_CASE_VIDEO_MENU_ITEM_VISIBLE, false);
    }

    /**
     * Sets whether the menu item to attach case video to storyboard should be visible.
     *
     * @param isVisible {@code true} if the menu item should be visible, else {@code false}
     */
    public void setAttachCaseVideoMenuItemVisible (boolean isVisible) {
        getSharedPreferences().edit().putBoolean(ATTACH_CASE_VIDEO_MENU_ITEM_VISIBLE, isVisible).apply();
    }

    /**
     * Gets the number of designees
     * @return count
     */
    public int getDesigneesCount() {
        return getSharedPreferences().getInt(DESIGNEES_COUNT, 0);
    }

    /**
     * Set designees count
     * @param count designees count
     */
    public void setDesigneesCount(int count) {
        getSharedPreferences().edit().putInt(DESIGNEES_COUNT, count).apply();
    }

    public void saveDesignees(String designees) {
        getSharedPreferences().edit().putString(DESIGNEES, designees).apply();
    }

    /**
     * Gets a list of {@link CaseWorker} configured
     * @return designees
     */
    public List<CaseWorker> listDesignees() {
        List<CaseWorker> designees = new ArrayList<>();
        try {
            String designeesJson = getSharedPreferences().getString(DESIGNEES, null);
            if (!StringUtil.isNullOrEmpty(designeesJson)) {
                JSONArray designeeArray = new JSONArray(designeesJson);
                // Missing fields become empty strings through optString. A malformed array is
                // logged and the designees parsed so far are still returned.
                for (int i = 0; i < designeeArray.length(); i++) {
                    JSONObject object = designeeArray.getJSONObject(i);
                    CaseWorker worker = new CaseWorker();
                    worker.setUserName(object.optString("username"));
                    worker.setFullName(object.optString("fullName"));
                    worker.setLandlinePhoneNumber(object.optString("landlinePhoneNumber"));
                    worker.setMobilePhoneNumber(object.optString("mobilePhoneNumber"));
                    worker.setEmailAddress(object.optString("emailAddress"));
                    worker.setFromDate(object.optString("fromDate"));
                    worker.setToDate(object.optString("toDate"));
                    worker.setComments(object.optString("comments"));

                    designees.add(worker);
                }
            }
        } catch (JSONException exception) {
            LogUtil.error(this.getClass().getSimpleName(), exception);
        }

        return designees;
    }

    public boolean isNewStoryboardMenuItemVisible() {
        return getSharedPreferences().getBoolean(NEW_STORYBOARD_MENU_ITEM_VISIBLE, false);
    }

    /**
     * Sets whether the menu item to create a new storyboard entry should be visible.
     *
     * @param isVisible {@code true} if the menu item should be visible, else {@code false}
     */
    public void setNewStoryboardMenuItemVisible (boolean isVisible) {
        getSharedPreferences().edit().putBoolean(NEW_STORYBOARD_MENU_ITEM_VISIBLE, isVisible).apply();
    }

    private String getUserDynamicListKey(String listID) {
        return "UserDynamicListLoaded_" + listID;
    }

    public SharedPreferences getUserDynamicScreenSharedPreferences() {
        return context.getSharedPreferences("dynamicScreens", Context.MODE_PRIVATE);
    }

    public void setUserDynamicListLoaded(String listID, boolean loaded) {
        getUserDynamicScreenSharedPreferences().edit().putBoolean(getUserDynamicListKey(listID), loaded).apply();
    }

    public boolean isUserDynamicListLoaded(String listID) {
        return getUserDynamicScreenSharedPreferences().getBoolean(getUserDynamicListKey(listID), false);
    }

    /**
     * Gets the emergency case transfer strategy
     * @return the emergency case transfer strategy
     */
    public EmergencyCaseTransferStrategy getEmergencyCaseTransferStrategy () {
        EmergencyCaseTransferStrategy transferStrategy;
        // The default is used when nothing is stored. An unknown stored string makes valueOf
        // throw.
        String transferStrategyValue = EmergencyCaseTransferStrategy.TRANSFER_TO_EXISTING_CASE.toString();

        transferStrategyValue = getSharedPreferences().getString(EMERGENCY_CASE_TRANSFER_STRATEGY, transferStrategyValue);

        transferStrategy = EmergencyCaseTransferStrategy.valueOf(transferStrategyValue);

        return transferStrategy;
    }

    /**
     * Sets the emergency case transfer strategy
     * @param transferStrategy the emergency case transfer strategy
     */
    public void setEmergencyCaseTransferStrategy (EmergencyCaseTransferStrategy transferStrategy) {

        // A null strategy leaves the stored value unchanged.
        if (transferStrategy != null) {
            getSharedPreferences().edit().putString(EMERGENCY_CASE_TRANSFER_STRATEGY, transferStrategy.toString()).apply();
        }
    }

    /**
     * Sets whether to use maps or not
     * @param useMaps a flag to use maps or not.
     */
    public void setUseMaps(boolean useMaps) {
        getSharedPreferences().edit().putBoolean(USE_MAPS, useMaps).apply();
    }

    /**
     * Checks If tenant is using maps or not
     * @return the flag indicating whether a tenant uses maps or not.
     */
    public boolean isUseMapsEnabled() {
        return  getSharedPreferences().getBoolean(USE_MAPS, true);
    }

    /**
     * Sets if the user can delete participants
     * @param canDelete permission to delete participants
     */
    public void setCanDeleteParticipants(boolean canDelete) {
        getSharedPreferences().edit().putBoolean(CAN_DELETE_PARTICIPANTS, canDelete).apply();
    }

    public boolean canDeleteParticipants() {
        return getSharedPreferences().getBoolean(CAN_DELETE_PARTICIPANTS, false);
    }

    public List<String> getSelectableCaseTypes() {
        // Empty by default.
        return new ArrayList<>();
    }

    public void setDisplayYearsInClientAge(boolean displayAgeAsYearInClientDetails) {
        getSharedPreferences().edit().putBoolean(DISPLAY_YEARS_IN_CLIENT_AGE, displayAgeAsYearInClientDetails).apply();
    }

    public boolean isDisplayYearInClientAgeEnabled() {
        return getSharedPreferences().getBoolean(DISPLAY_YEARS_IN_CLIENT_AGE, false);
    }

    public boolean isNoteSearchEnabled() {
        return getSharedPreferences().getBoolean(NOTE_SEARCH_ENABLED, false);
    }

    public void setNoteSearchEnabled(boolean noteSearchEnabled) {
        getSharedPreferences().edit().putBoolean(NOTE_SEARCH_ENABLED, noteSearchEnabled).apply();
    }

    public boolean isDocumentSearchEnabled() {
        return getSharedPreferences().getBoolean(DOCUMENT_SEARCH_ENABLED, false);
    }

    public void setDocumentSearchEnabled(boolean documentSearchEnabled) {
        getSharedPreferences().edit().putBoolean(DOCUMENT_SEARCH_ENABLED, documentSearchEnabled).apply();
    }

    public String getUserLinkId() {
        return sharedPreferences.getString(USER_LINK_ID, "");
    }

    public void setUserLinkID(String userLinkID, SharedPreferences.Editor editor) {
        editor.putString(USER_LINK_ID, userLinkID);
    }

    public boolean isMessageMapViewsEnabled() {
        return true;
    }

    public boolean isScreenCaptureEnabled() {
        return getSharedPreferences().getBoolean(SCREEN_CAPTURE_ENABLED, true);
    }

}
