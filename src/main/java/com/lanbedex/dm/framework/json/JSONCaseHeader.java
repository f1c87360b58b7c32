/*
 * Case summary from JSON and the logic that applies it to a local Case. assignCaseHeaderDetails
 * copies visit dates, reference, expectations, tags, the case type with localised text and a
 * verified location. It then marks the case downloaded and details-loaded if shared preferences
 * record a download for its SOR case ID. insertCustomData upserts custom-data rows by field ID,
 * addCaseWorkerDetails links the caseworker by the Case's internal ID, and member clients are only
 * exposed through getClients.
 */
package com.lanbedex.dm.framework.json;

import android.content.Context;

import com.lanbedex.dm.framework.db.Case;
import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.DynamicDataDAO;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LocationUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class JSONCaseHeader {

    private String caseID;
    private String reference;
    private Date   nextVisitStartDateTime;
    private Date   nextVisitEndDateTime;
    private Date   lastVisitDateTime;
    private String dateAssigned;
    private String expectations;
    private String username;
    private List<JSONClient> members;
    private String[] tags;
    private JSONLocation location;
    private List<DynamicData> caseCustomData;
    private String caseType;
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

    /**
     * Mutates and returns the given Case; c and preferences are dereferenced without checks, so
     * both must be non-null.
     */
    public Case assignCaseHeaderDetails(Context context, Case c, LanbedexSharedPreferences preferences) throws SQLException {
        c.setSORID(getCaseID());
        c.setReference(getReference());
        c.setDateAssigned(getDateAssigned());
        c.setUsername(getUsername());
        c.setNextVisitStartDateTime(getNextVisitStartDateTime());
        c.setNextVisitEndDateTime(getNextVisitEndDateTime());
        c.setLastVisitDateTime(getLastVisitDateTime());
        c.setExpectationsText(getExpectations());
        // Null tags or an empty case type leave the Case's existing values in place rather than
        // clearing them; a type with no DMCaseType entry gets no localised text.
        if (tags != null) {
            c.setTags(tags);
        }
        if (!StringUtil.isNullOrEmpty(caseType)) {
            c.setCaseType(caseType);
            CodeLookupEntry cle = CodeLookupCollection.getInstance().get("DMCaseType", caseType);
            if (cle != null) {
                c.setLocalisedCaseType(cle.getValue());
            }
        }
        JSONLocation location = getLocation();
        if(location != null) {
            LocationUtil locationUtil = LocationUtil.getInstance(context);
            locationUtil.verifyLocation(location);

            c.setLocation(location);
        }
        // The download map, read for the payload's username, is keyed by SOR case ID and holds
        // epoch milliseconds. A hit sets the download date, the downloaded flag and the
        // details-loaded flag, so a stored 60000 gives a download date one minute after the epoch;
        // a miss leaves all three as they were.
        Map<String, Long> casesMap = preferences.getAllDownloadedCaseIDsAndDates(context, username);
        if (casesMap.containsKey(c.getSORID())) {
            c.setDownloadDate(new Date(casesMap.get(c.getSORID())));
            c.setDownloaded(true);
            c.setCaseDetailsLoaded(true);
        }
        return c;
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

    /**
     * Does nothing when the payload has no caseworker; otherwise links it under the type "CASE" by
     * the Case's internal ID.
     */
    public void addCaseWorkerDetails(Case c) throws SQLException {
        upsertCaseWorker(c, caseworkerDetails);
    }

    private void upsertCaseWorker(Case c, JSONCaseWorker json) throws SQLException {
        if (json != null) {
            json.insertAndLink(c.getInternalID(), "CASE");
        }
    }

    /**
     * With a null Case it reads one by SOR case ID, then for each incoming item either updates the
     * value of the existing row with the same field ID or relates the item to the Case and inserts
     * it. Nothing is written when no Case is found or caseCustomData is null.
     */
    public void insertCustomData(Case c) throws SQLException {

        if (c == null) {
            CaseDao caseDao = CaseDao.getInstance();
            c = caseDao.readAtMostOneBySORCaseID(getCaseID());
        }
        if (c != null && caseCustomData != null) {
            DynamicDataDAO dynamicDataDao = DynamicDataDAO.getInstance();
            Case finalC = c;
            List<DynamicData>existingDynamicDataList = new ArrayList<>();
            for (DynamicData dd : caseCustomData) {
                // The Case's rows are listed again on every iteration, so the search also covers
                // rows written for earlier items, and the first field-ID match in list order is
                // used.
                existingDynamicDataList.addAll(dynamicDataDao.listByRelatable(finalC));
                DynamicData existingDynamicDatum = null;
                for(DynamicData existingData:existingDynamicDataList) {
                    if (existingData.getFieldID().equals(dd.getFieldID())) {
                        existingDynamicDatum = existingData;
                        break;
                    }
                }
                if (existingDynamicDatum == null) {
                    dd.setRelatable(finalC);
                    dynamicDataDao.insert(dd);
                } else {
                    existingDynamicDatum.setValue(dd.getValue());
                    dynamicDataDao.update(existingDynamicDatum);
                }
            }
        }
    }
}
