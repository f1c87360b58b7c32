/*
 * Represents one visit and copies its details onto local records. assignCaseDetails and
 * assignInvestigationDetails take an existing Case or Investigation, overwrite its fields from the
 * matching nested details and return the same object. The case variant also checks the per-user
 * record of downloaded cases. insertCustomData saves the visit's dynamic data against a stored
 * Visit. None of the fields has a setter, so they stay null unless filled from outside this class.
 */
package com.lanbedex.dm.framework.json;

import android.content.Context;

import com.lanbedex.dm.framework.adapters.SelectedItem;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Case;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.Investigation;
import com.lanbedex.dm.framework.db.Visit;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class JSONVisit {

    private String visitID;

    private String noteID;

    private String relatedID;

    private String relatedType;

    private Date startDateTime;

    private Date endDateTime;

    private JSONLocation location;

    /**
     * People or items the visit was made with.
     */
    private List<SelectedItem> with;

    /**
     * At most one of relatedCase and relatedInvestigation is expected to be read per visit: the
     * case path uses the first and the investigation path the second.
     */
    private JSONCaseDetails relatedCase;

    private JSONInvestigationDetails relatedInvestigation;

    /**
     * Names the user whose downloaded-case record assignCaseDetails looks up.
     */
    private String username;

    /**
     * No getter; only insertCustomData reads it.
     */
    private List<DynamicData> customData;

    public String getRelatedID() {
        return relatedID;
    }

    public String getRelatedType() {
        return relatedType;
    }

    public Date getEndDateTime() {
        return endDateTime;
    }

    public String getVisitID() {
        return visitID;
    }

    public String getNoteID() {
        return noteID;
    }

    public Date getStartDateTime() {
        return startDateTime;
    }

    public List<SelectedItem> getWith() {
        return with;
    }

    public JSONLocation getLocation() {
        return location;
    }

    /**
     * relatedCase must be non-null, because each copy step calls a getter on it. The Case's SORID
     * becomes this visit's relatedID, which then serves as the key into the downloaded-case map.
     */
    public Case assignCaseDetails(Context context, Case visitCase, LanbedexSharedPreferences sharedPreferences) {
        visitCase.setSORID(getRelatedID());
        visitCase.setReference(getRelatedCase().getReference());
        visitCase.setExpectationsText(getRelatedCase().getExpectations());
        visitCase.setDateAssigned(getRelatedCase().getDateAssigned());
        visitCase.setUsername(getRelatedCase().getUsername());
        visitCase.setNextVisitStartDateTime(getRelatedCase().getNextVisitStartDateTime());
        visitCase.setNextVisitEndDateTime(getRelatedCase().getNextVisitEndDateTime());
        visitCase.setLastVisitDateTime(getRelatedCase().getLastVisitDateTime());
        visitCase.setCaseDetailsLoaded(true);
        visitCase.setCustomData(getRelatedCase().getCustomData());
        visitCase.setLocation(getRelatedCase().getLocation());

        // The map is looked up for this visit's username, so a case downloaded under a different
        // user is not matched.
        Map<String, Long> downloadedCaseMap = sharedPreferences.getAllDownloadedCaseIDsAndDates(context, username);
        // For example, if the map holds the ID C1 with value 1500 and relatedID is C1, the
        // download date becomes new Date(1500), meaning 1500 ms after the epoch, and the case is
        // marked downloaded. A case missing from the map keeps whatever download fields it already
        // had.
        if (downloadedCaseMap.containsKey(visitCase.getSORID())) {
            visitCase.setDownloadDate(new Date(downloadedCaseMap.get(visitCase.getSORID())));
            visitCase.setDownloaded(true);
            visitCase.setCaseDetailsLoaded(true);
        }
        return visitCase;
    }

    /**
     * relatedInvestigation must be non-null. The same Investigation instance is updated and
     * returned, with its SORID set to relatedID and no downloaded-state lookup.
     */
    public Investigation assignInvestigationDetails(Investigation visitInvestigation) {
        visitInvestigation.setSORID(getRelatedID());
        visitInvestigation.setReference(getRelatedInvestigation().getReference());
        visitInvestigation.setDetailsLoaded(true);
        visitInvestigation.setDateOpened(getRelatedInvestigation().getDateOpened());
        visitInvestigation.setCustomText(getRelatedInvestigation().getCustomText());
        visitInvestigation.setLocation(getRelatedInvestigation().getLocation());
        return visitInvestigation;
    }

    public JSONCaseDetails getRelatedCase() {
        return relatedCase;
    }

    public JSONInvestigationDetails getRelatedInvestigation() {
        return relatedInvestigation;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Skips quietly when either the visit or customData is null. Otherwise the data is attached to
     * the given visit, which is expected to be already stored.
     */
    public void insertCustomData(Visit visit) throws SQLException {
        if (visit != null && customData != null) {
            DynamicScreenLoader.insertDynamicData(visit, customData);
        }
    }
}
