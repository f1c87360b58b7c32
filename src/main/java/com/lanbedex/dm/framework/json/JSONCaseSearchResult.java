/*
 * Case search hit from JSON, applied onto a CaseSearchResult model. assignCaseHeaderDetails copies
 * the reference, visit dates, username, expectations and a verified location, then checks shared
 * preferences to mark the result as downloaded. It sets no tags, case type or custom data, and
 * member clients are only exposed through getClients.
 */
package com.lanbedex.dm.framework.json;

import android.content.Context;

import com.lanbedex.dm.framework.db.CaseSearchResult;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LocationUtil;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class JSONCaseSearchResult {

    private String caseID;
    private String reference;
    private Date   nextVisitStartDateTime;
    private Date   nextVisitEndDateTime;
    private Date   lastVisitDateTime;
    private String dateAssigned;
    private String expectations;
    private String username;
    private List<JSONClient> members;
    private JSONLocation location;

    /**
     * Fields start null; nothing in the class assigns them apart from reflective deserialization.
     */
    public JSONCaseSearchResult(){
        // nothing to do here
    }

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


    /**
     * Mutates and returns the given result; result and preferences must be non-null. A present
     * location goes through verifyLocation before it is stored on the result.
     */
    public CaseSearchResult assignCaseHeaderDetails(Context context, CaseSearchResult result, LanbedexSharedPreferences preferences) throws SQLException {
        result.setSORID(getCaseID());
        result.setReference(getReference());
        result.setDateAssigned(getDateAssigned());
        result.setUsername(getUsername());
        result.setNextVisitStartDateTime(getNextVisitStartDateTime());
        result.setNextVisitEndDateTime(getNextVisitEndDateTime());
        result.setLastVisitDateTime(getLastVisitDateTime());
        result.setExpectationsText(getExpectations());
        JSONLocation location = getLocation();
        if(location != null) {
            LocationUtil locationUtil = LocationUtil.getInstance(context);
            locationUtil.verifyLocation(location);

            result.setLocation(location);
        }
        // Keys are SOR case IDs and values epoch milliseconds, read for the payload's username. A
        // match sets the download date, the downloaded flag and the details-loaded flag, so a
        // stored 1000 gives a date one second after the epoch; a miss leaves them unchanged.
        Map<String, Long> casesMap = preferences.getAllDownloadedCaseIDsAndDates(context, username);

        if (casesMap.containsKey(result.getSORID())) {
            result.setDownloadDate(new Date(casesMap.get(result.getSORID())));
            result.setDownloaded(true);
            result.setCaseDetailsLoaded(true);
        }
        return result;
    }

    public String getUsername() {
        return username;
    }

    public List<JSONClient> getClients() {
        return members;
    }

    public String getExpectations() {
        return expectations;
    }
}
