/*
 * Full case payload from JSON and the logic that copies it onto the local Case model.
 * assignCaseDetails sets scalar fields, the case type with its localised name, tags, a verified
 * location and the downloaded state from shared preferences. insertCustomData upserts case custom
 * data by field ID, looking the Case up by SOR case ID if given null, and addCaseWorkerDetails
 * links the caseworker by the Case's internal ID. Nested lists such as members, notes, documents,
 * attachments, storyboards, assessments and forms are only exposed through getters.
 */
package com.lanbedex.dm.framework.json;

import android.content.Context;

import com.lanbedex.dm.framework.db.Case;
import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.DynamicDataDAO;
import com.lanbedex.dm.framework.db.DynamicScreenItem;
import com.lanbedex.dm.framework.forms.util.ExternalFormsDataTypeAdapter;
import com.lanbedex.dm.framework.storyboards.JSONStoryboard;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LocationUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.annotations.JsonAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class JSONCaseDetails {

    private static final String TAG = "JSONCaseDetails";

    private String caseID;
    private String reference;
    private Date   nextVisitStartDateTime;
    private Date   nextVisitEndDateTime;
    private Date   lastVisitDateTime;
    private String dateAssigned;
    private String expectations;
    private String username;
    private List<JSONClient> members;
    private List<JSONDocument> documentHeaders;
    private List<JSONAttachmentHeader> attachmentHeaders;
    private List<JSONStoryboard> storyboards;
    private List<JSONNote> notes;
    private String[] tags;
    private JSONLocation location;
    private String customData;
    private List<DynamicData> caseCustomData;
    private List<DynamicScreenItem> dynamicScreens;
    private List<JSONAssessment> assessments;
    private List<JSONFormInstance> forms;
    private String caseType;
    private List<JSONParticipant> participants;
    /**
     * Gson uses ExternalFormsDataTypeAdapter for this field, so the JSON value reaches this String
     * through that adapter rather than default string parsing.
     */
    @JsonAdapter(ExternalFormsDataTypeAdapter.class)
    private String externalFormData;
    private JSONCaseWorker caseworkerDetails;

    public String getCaseID() {
        return caseID;
    }

    public String getReference() {
        return reference;
    }

    public String getDateAssigned() {
        return dateAssigned;
    }

    public Date getNextVisitStartDateTime() {
        return nextVisitStartDateTime;
    }

    public Date getLastVisitDateTime() {
        return lastVisitDateTime;
    }

    public JSONLocation getLocation() {
        return location;
    }

    public Date getNextVisitEndDateTime() {
        return nextVisitEndDateTime;
    }

    public String getExpectations() {
        return expectations;
    }

    public List<JSONClient> getMembers() {
        return members;
    }

    public List<JSONNote> getNotes() {
        return notes;
    }

    public List<JSONDocument> getCaseDocuments() {
        return documentHeaders;
    }

    public List<JSONAttachmentHeader> getAttachmentHeaders() {
        return attachmentHeaders;
    }

    public List<JSONStoryboard> getStoryboards() {
        return storyboards;
    }

    /**
     * Mutates and returns the same Case it was given; c and preferences are dereferenced without
     * checks, so both must be non-null.
     */
    public Case assignCaseDetails(Context context, Case c, LanbedexSharedPreferences preferences) throws SQLException {
        c.setSORID(getCaseID());
        c.setReference(getReference());
        c.setExpectationsText(getExpectations());
        c.setDateAssigned(getDateAssigned());
        c.setUsername(getUsername());
        c.setNextVisitStartDateTime(getNextVisitStartDateTime());
        c.setNextVisitEndDateTime(getNextVisitEndDateTime());
        c.setLastVisitDateTime(getLastVisitDateTime());
        // Set unconditionally here, whereas JSONCaseHeader sets this flag only for cases found in
        // the downloaded map.
        c.setCaseDetailsLoaded(true);
        c.setCustomData(customData);
        c.setExternalFormData(externalFormData);

        // A null or empty caseType leaves the Case's type and localised type unchanged; a code
        // with no DMCaseType entry sets the raw type but no localised text.
        if (!StringUtil.isNullOrEmpty(caseType)) {
            c.setCaseType(caseType);
            CodeLookupEntry cle = CodeLookupCollection.getInstance().get("DMCaseType", caseType);
            if (cle != null) {
                c.setLocalisedCaseType(cle.getValue());
            }
        }

        // Null tags keep whatever tags the Case already has instead of clearing them.
        if (tags != null) {
            c.setTags(tags);
        }
        JSONLocation location = getLocation();
        if (location != null) {
            // The location goes through verifyLocation before it is stored, so the object the
            // check saw is the one attached to the Case.
            LocationUtil locationUtil = LocationUtil.getInstance(context);
            locationUtil.verifyLocation(location);
            c.setLocation(location);
        }
        // The map is read for the username carried in the payload, keyed by SOR case ID with a
        // download time in epoch milliseconds; a match sets the download date and downloaded flag.
        // For example a stored 1000 gives a Date one second after the epoch, and a miss leaves
        // both as they were.
        Map<String, Long> downloadedCaseMap = preferences.getAllDownloadedCaseIDsAndDates(context, username);
        LogUtil.debug(TAG, "Loaded downloaded Cases Map with "+downloadedCaseMap.size()+" entries");
        if (downloadedCaseMap.containsKey(c.getSORID())) {
            LogUtil.debug(TAG, "Found Case ID for "+c.getReference());
            c.setDownloadDate(new Date(downloadedCaseMap.get(c.getSORID())));
            c.setDownloaded(true);
        }
        return c;
    }

    /**
     * Upserts each custom-data item against the rows already related to the Case. An existing row
     * with the same field ID gets only its value replaced; otherwise the incoming item is related
     * to the Case and inserted. With a null Case it first reads at most one Case by this payload's
     * case ID, and if none is found or caseCustomData is null, nothing is written.
     */
    public void insertCustomData(Case c) throws SQLException {

        if (c == null) {
            CaseDao caseDao = CaseDao.getInstance();
            c = caseDao.readAtMostOneBySORCaseID(getCaseID());
        }
        if (c != null && caseCustomData != null) {
            DynamicDataDAO dynamicDataDao = DynamicDataDAO.getInstance();
            Case finalC = c;
            List<DynamicData>existingDynamicData = new ArrayList<>();
            for (DynamicData dd : caseCustomData) {
                // Existing rows are listed again for each incoming item, so a row inserted for an
                // earlier item can be matched by a later item with the same field ID.
                existingDynamicData.addAll(dynamicDataDao.listByRelatable(finalC));
                DynamicData existingDynamicDatum = null;

                for(DynamicData existingData:existingDynamicData) {
                    // The first existing row in list order whose field ID equals the incoming one
                    // is used.
                    if (existingData.getFieldID().equals(dd.getFieldID())) {
                        existingDynamicDatum = existingData;
                        break;
                    }
                }
                if (existingDynamicDatum == null) {
                    dd.setRelatable(finalC);
                    dynamicDataDao.insert(dd);
                } else {
                    // Only the value is copied across; other properties of the incoming item are
                    // not applied to an existing row.
                    existingDynamicDatum.setValue(dd.getValue());
                    dynamicDataDao.update(existingDynamicDatum);
                }
            }
        }
    }

    /**
     * Links this payload's caseworker to the Case by its internal ID under the fixed type "CASE";
     * a missing caseworker does nothing.
     */
    public void addCaseWorkerDetails(Case c) throws SQLException {
        upsertCaseWorker(c, caseworkerDetails);
    }

    private void upsertCaseWorker(Case c, JSONCaseWorker json) throws SQLException {
        if (json != null) {
            json.insertAndLink(c.getInternalID(), "CASE");
        }
    }

    public List<JSONAssessment> getAssessments() {
        return assessments;
    }

    public List<JSONFormInstance> getForms() {
        return forms;
    }

    public String getUsername() {
        return username;
    }

    public String getCustomData() {
        return customData;
    }

    /**
     * Returns an empty list rather than null when the payload has no dynamic screens, so callers
     * can iterate directly; that empty list is new on each call and is not stored.
     */
    public List<DynamicScreenItem> getDynamicScreens() {
        return dynamicScreens == null ? new ArrayList<>() : dynamicScreens;
    }

    public List<JSONParticipant> getParticipants(){
        return participants;
    }
}
