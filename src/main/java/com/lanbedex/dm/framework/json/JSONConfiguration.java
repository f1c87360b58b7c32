/*
 * Copies a parsed configuration object into the app's settings, which are split across a
 * SharedPreferences editor, a preferences wrapper, two injected helpers and the storyboard type
 * table. save is the entry point: it injects its two helpers, writes the flat flags, then calls
 * private helpers for client role lists, timeouts, canvas size, geocoding and address lookup, and
 * last inserts storyboard types inside a database transaction. Nothing here calls apply or commit
 * on the editor, so the caller must do that after save returns. Relationship types are written
 * separately through saveRelationshipTypes, and note types, custom fields and video settings are
 * only handed out through getters.
 */
package com.lanbedex.dm.framework.json;

import android.content.SharedPreferences;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.address.AddressConfig;
import com.lanbedex.dm.framework.annotations.AttachmentAnnotationsPreference;
import com.lanbedex.dm.framework.data.RelationshipLoader;
import com.lanbedex.dm.framework.db.NoteType;
import com.lanbedex.dm.framework.db.RelationshipType;
import com.lanbedex.dm.framework.db.StoryboardType;
import com.lanbedex.dm.framework.db.StoryboardTypeDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.emergencycases.EmergencyCaseTransferStrategy;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class JSONConfiguration {

    /**
     * Starts as "km", and save writes this default under distanceUnit unless the parsed data
     * replaced it.
     */
    private String distanceUnit = "km";
    private float defaultPlaceMapZoomLevel;
    private float minPlaceMapZoomLevel;
    private boolean addClientAddressEnabled;
    private boolean addClientPhoneEnabled;
    private boolean addClientRelationshipVisible;
    private boolean addParticipantEnabled;
    private boolean addPersonEnabled;
    private boolean searchPersonEnabled;
    private boolean addRemindersEnabled;
    private boolean assessmentsEnabled;
    private boolean formsEnabled;
    private boolean scheduleVisitEnabled;
    private boolean rescheduleVisitsEnabled;
    private boolean deleteVisitEnabled;
    private boolean draftNotes;
    private boolean completedNoteEditable;
    private boolean deleteDraftNotes;
    private boolean deleteCaseParticipants;
    private boolean emailNoteEnabled;
    private boolean recordUserLocation;
    private boolean displayYearInClientAge;
    /**
     * One value feeds both the maxImageHeight and the maxImageWidth keys, so the two stored limits
     * are always equal.
     */
    private int maxImageDimension;
    private boolean recordVideoEnabled;
    private boolean recordAudioEnabled;
    private boolean takePhotoEnabled;
    private boolean chooseCameraApp;
    private boolean newStoryboardMenuItemVisible;
    private boolean dataRefreshEnabled;
    private int dataRefreshInterval;
    private int formsAdultAge;
    /**
     * Paired with timeoutWarning; saveTimeoutConfig drops the warning to 0 unless it is strictly
     * smaller than this value.
     */
    private long timeout;
    private long timeoutWarning;
    private int maxDocumentCache;
    private String formattedAddressFieldSeparator;
    private String[] formattedAddressFields;
    private String[] clientsListRoles;
    private String[] clientsAboutListRoles;
    private boolean executePendingSyncRequestsForNewUser;
    private boolean addressLookupEnabled;
    private boolean addToCaseloadEnabled;
    private boolean registerClientAddToCaseWithoutSearch;
    /**
     * Only the exact string "single-column" turns filtered form types on; null or any other value
     * turns them off.
     */
    private String newFormScreen;
    private boolean allClientAddressesNearestFilter;
    private JSONAddressLookup addressLookup;
    private JSONAddressGeocoding addressGeocoding;
    private JSONDimensions drawingCanvasDimensions;
    private RelationshipType[] relationshipTypes;
    private List<JSONStoryboardType> storyboardTypes;
    private Map<String, NoteType> noteTypes;
    private Map<String, Map<String, JSONCustomField>> customFields;
    private JSONVideoQuality videoQualityConfig;
    private boolean biometricLoginEnabled;
    private int videoDuration;
    private int videoSize;
    private boolean attachCasePhotoMenuItemVisible;
    private boolean attachCaseAudioMenuItemVisible;
    private boolean attachCaseVideoMenuItemVisible;
    /**
     * Boxed so that a missing value (null) can be told apart from false; save stores null as true.
     */
    private Boolean useMaps;
    private boolean enableImageAttachmentAnnotation;
    private boolean saveAnnotatedImages;
    private boolean noteSearchEnabled;
    private boolean documentSearchEnabled;
    private EmergencyCaseTransferStrategy emergencyCaseTransferStrategy;

    /**
     * Package-visible so the members injector can assign it; it stays null until the inject call
     * at the start of save runs.
     */
    @Inject AttachmentAnnotationsPreference attachmentAnnotationsPreference;
    @Inject AddressConfig addressConfig;

    /**
     * Writes every setting in one pass: editor keys first, then wrapper setters, helper objects
     * and the storyboard table. A value that is null or absent in the parsed data is written as
     * the Java default (false, 0 or null) for primitives, but the optional sections are skipped
     * rather than cleared.
     */
    public void save(SharedPreferences.Editor editor, LanbedexSharedPreferences preferences) {
        // Must come first: attachmentAnnotationsPreference and addressConfig are used further down
        // and would be null without this injection.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        editor.putBoolean("addClientAddressEnabled", addClientAddressEnabled);
        editor.putBoolean("addClientPhoneEnabled", addClientPhoneEnabled);
        editor.putBoolean("addClientRelationshipVisible", addClientRelationshipVisible);
        editor.putBoolean("addParticipantEnabled", addParticipantEnabled);
        editor.putBoolean("addPersonEnabled", addPersonEnabled);
        editor.putBoolean("searchPersonEnabled", searchPersonEnabled);
        editor.putString("distanceUnit", distanceUnit);
        editor.putInt("maxDocumentCache", maxDocumentCache);
        editor.putBoolean("addRemindersEnabled", addRemindersEnabled);
        editor.putBoolean("assessmentsEnabled", assessmentsEnabled);
        editor.putBoolean("formsEnabled", formsEnabled);
        editor.putBoolean("scheduleVisitEnabled", scheduleVisitEnabled);
        editor.putBoolean("rescheduleVisitsEnabled", rescheduleVisitsEnabled);
        editor.putBoolean("deleteVisitEnabled", deleteVisitEnabled);
        editor.putBoolean("recordVideoEnabled", recordVideoEnabled);
        editor.putBoolean("recordAudioEnabled", recordAudioEnabled);
        editor.putBoolean("takePhotoEnabled", takePhotoEnabled);
        editor.putBoolean("chooseCameraApp", chooseCameraApp);
        editor.putBoolean("emailNoteEnabled", emailNoteEnabled);
        editor.putBoolean("draftNotes", draftNotes);
        editor.putBoolean("deleteDraftNotes", deleteDraftNotes);
        // The single dimension is stored under both height and width keys; for example 1024 writes
        // maxImageHeight=1024 and maxImageWidth=1024.
        editor.putInt("maxImageHeight", maxImageDimension);
        editor.putInt("maxImageWidth", maxImageDimension);
        editor.putBoolean("recordUserLocation", recordUserLocation);
        editor.putBoolean("dataRefreshEnabled", dataRefreshEnabled);
        editor.putInt("dataRefreshInterval", dataRefreshInterval);
        editor.putInt("formsAdultAge", formsAdultAge);
        editor.putBoolean("executePendingSyncRequestsForNewUser", executePendingSyncRequestsForNewUser);
        editor.putBoolean("completedNoteEditable", completedNoteEditable);
        editor.putBoolean("addToCaseloadEnabled", addToCaseloadEnabled);
        editor.putBoolean("registerClientAddToCaseWithoutSearch", registerClientAddToCaseWithoutSearch);
        // The key is "allClientAddressesFilter", not the field's name, so any reader has to use
        // that key.
        editor.putBoolean("allClientAddressesFilter", allClientAddressesNearestFilter);
        // The biometric flag is stored through the wrapper's fingerprint setter rather than the
        // editor.
        preferences.setFingerprintLoginConfig(biometricLoginEnabled);
        preferences.setNewStoryboardMenuItemVisible(newStoryboardMenuItemVisible);
        // These helpers write into the same editor, so their keys are committed together with the
        // ones above when the caller saves the editor.
        saveClientLists(editor);
        saveTimeoutConfig(editor);
        saveCanvasConfig(editor);
        saveGeocodingConfig(editor);
        saveAddressLookupConfig(editor);
        // equals is called on the literal, so a null newFormScreen gives false instead of
        // throwing.
        preferences.setFilteredFormTypesEnabled("single-column".equals(newFormScreen));
        attachmentAnnotationsPreference.setEnabled(enableImageAttachmentAnnotation);
        attachmentAnnotationsPreference.setSaveAnnotationImages(saveAnnotatedImages);
        preferences.setAttachCasePhotoMenuItemVisible(attachCasePhotoMenuItemVisible);
        preferences.setAttachCaseAudioMenuItemVisible(attachCaseAudioMenuItemVisible);
        preferences.setAttachCaseVideoMenuItemVisible(attachCaseVideoMenuItemVisible);
        preferences.setEmergencyCaseTransferStrategy(emergencyCaseTransferStrategy);
        // Replaces null with true on the field itself, so a second call to save sees true rather
        // than null.
        if (useMaps == null) {
            useMaps = true; // if not set set default
        }
        preferences.setUseMaps(useMaps);
        preferences.setCanDeleteParticipants(deleteCaseParticipants);
        preferences.setDisplayYearsInClientAge(displayYearInClientAge);
        addressConfig.saveArray(formattedAddressFields);
        addressConfig.setFormattedAddressSeparator(formattedAddressFieldSeparator);
        preferences.setNoteSearchEnabled(noteSearchEnabled);
        preferences.setDocumentSearchEnabled(documentSearchEnabled);
        // A null or empty list leaves the storyboard table untouched; otherwise every entry is
        // inserted within one transaction.
        if (storyboardTypes != null && !storyboardTypes.isEmpty()) {
            // Running all inserts in one Transaction.run groups them as a single unit of work for
            // the DAO.
            Transaction.run(new Transaction.Work() {
                @Override public void work() throws Exception {
                    StoryboardTypeDao dao = StoryboardTypeDao.getInstance();
                    for (JSONStoryboardType json : storyboardTypes) {
                        StoryboardType type = new StoryboardType();
                        type.setReference(json.getReference());
                        type.setName(json.getName());
                        type.setCanCopyAsNew(json.getCanCopyAsNew());
                        dao.insert(type);
                    }
                }
            });
        }
    }

    /**
     * The top-level addressLookupEnabled is written first; when an addressLookup section exists,
     * its own enabled flag overwrites that same key, so the section's value wins.
     */
    private void saveAddressLookupConfig(SharedPreferences.Editor editor) {
        editor.putBoolean("addressLookupEnabled", addressLookupEnabled);
        if (addressLookup != null) {
            JSONAddressLookup.JSONBoundingBox boundingBox = addressLookup.getBoundingBox();
            editor.putBoolean("addressLookupEnabled", addressLookup.isEnabled());
            editor.putInt("addressLookupMaxPredictions", addressLookup.getMaxResults());
            editor.putBoolean("addressLookupBoundingBoxEnabled", boundingBox.isEnabled());
            Double lowerLeftLatitude = boundingBox.getLowerLeftLatitude();
            Double lowerLeftLongitude = boundingBox.getLowerLeftLongitude();
            Double upperRightLatitude = boundingBox.getUpperRightLatitude();
            Double upperRightLongitude = boundingBox.getUpperRightLongitude();
            // The four corner values are stored only when all of them are present; otherwise any
            // stored corners are removed, so earlier corners never mix with new ones.
            if (upperRightLatitude != null && upperRightLongitude != null && lowerLeftLatitude != null && lowerLeftLongitude != null) {
                // SharedPreferences has no double type, so each coordinate is stored as its IEEE
                // bit pattern in a long and must be read back with Double.longBitsToDouble.
                editor.putLong("addressLookupBoundingBoxLowerLeftLat", Double.doubleToLongBits(lowerLeftLatitude));
                editor.putLong("addressLookupBoundingBoxLowerLeftLon", Double.doubleToLongBits(lowerLeftLongitude));
                editor.putLong("addressLookupBoundingBoxUpperRightLat", Double.doubleToLongBits(upperRightLatitude));
                editor.putLong("addressLookupBoundingBoxUpperRightLon", Double.doubleToLongBits(upperRightLongitude));
            } else {
                editor.remove("addressLookupBoundingBoxLowerLeftLat");
                editor.remove("addressLookupBoundingBoxLowerLeftLon");
                editor.remove("addressLookupBoundingBoxUpperRightLat");
                editor.remove("addressLookupBoundingBoxUpperRightLon");
            }
        }
    }

    /**
     * Each role list is written only when present; a null array leaves any earlier stored set as
     * it was.
     */
    private void saveClientLists(SharedPreferences.Editor editor) {
        if (clientsListRoles != null) {
            // The array is turned into a string set because the editor only stores sets, not
            // arrays.
            editor.putStringSet("clientsListRoles", LanbedexSharedPreferences.parseStringSet(clientsListRoles));
        }
        if (clientsAboutListRoles != null) {
            editor.putStringSet("clientsAboutListRoles", LanbedexSharedPreferences.parseStringSet(clientsAboutListRoles));
        }
    }

    private void saveTimeoutConfig(SharedPreferences.Editor editor) {
        // A warning at or past the timeout could never fire first, so it is cleared: timeout 600
        // with warning 600 stores warning 0, while warning 60 is kept.
        if (timeoutWarning >= timeout) { // if invalid remove warning time
            timeoutWarning = 0;
        }
        editor.putLong("timeout", timeout);
        editor.putLong("timeoutWarning", timeoutWarning);
    }

    private void saveCanvasConfig(SharedPreferences.Editor editor) {
        // Without a dimensions section the stored canvas height and width keep their earlier
        // values.
        if (drawingCanvasDimensions != null) {
            editor.putInt("drawingCanvasHeight", drawingCanvasDimensions.getHeight());
            editor.putInt("drawingCanvasWidth", drawingCanvasDimensions.getWidth());
        }
    }

    private void saveGeocodingConfig(SharedPreferences.Editor editor) {
        if (addressGeocoding != null) {
            // The cache section is read unconditionally once geocoding is present, and its three
            // settings are stored beside the enabled flag.
            JSONGeocodingCache cache = addressGeocoding.getCache();
            editor.putBoolean("geocodeEnabled", addressGeocoding.isEnabled());
            editor.putBoolean("geocodeCacheEnabled", cache.isEnabled());
            editor.putBoolean("geocodeCacheFailedLookups", cache.isCacheFailedLookups());
            editor.putLong("geocodeCacheDuration", cache.getDuration());
        }
    }

    public Map<String, NoteType> getNoteTypes() {
        return noteTypes;
    }

    /**
     * Relationship types go to the database through RelationshipLoader instead of through save, so
     * the caller invokes this separately and handles its SQLException.
     */
    public void saveRelationshipTypes() throws SQLException {
        RelationshipLoader.saveRelationshipTypes(relationshipTypes);
    }

    public Map<String, Map<String, JSONCustomField>> getCustomFields() {
        return customFields;
    }

    public JSONVideoQuality getVideoQualityConfig() {
        return videoQualityConfig;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public boolean isEnableImageAttachmentAnnotation() {
        return enableImageAttachmentAnnotation;
    }

    public boolean isSaveAnnotatedImages() {
        return saveAnnotatedImages;
    }
}
