/*
 * Maps a case payload onto a local CaseSummary. createCaseSummaryHeader copies the header fields
 * and replaces the case worker links. insertCustomData upserts custom data by field ID, and
 * JSONSearchDetails calls the two in that order after the summary row exists. The member list is
 * exposed as received through getClients.
 */
package com.lanbedex.dm.framework.json;

import android.content.Context;

import com.lanbedex.dm.framework.db.CaseSummary;
import com.lanbedex.dm.framework.db.CaseSummaryDao;
import com.lanbedex.dm.framework.db.CaseWorkerLink;
import com.lanbedex.dm.framework.db.CaseWorkerLinkDao;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.DynamicDataDAO;
import com.lanbedex.dm.framework.utils.LocationUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class JSONPersonCase {
    private String caseID;
    private String caseReference;
    private String dateAssigned;
    private String dateOpened;
    private String dateClosed;
    private String username;
    private String type;
    private boolean viewFullCaseDetails;
    private JSONLocation caseAddress;
    private List<JSONCaseWorker> assignedTo;
    private String status;
    private String statusDate;
    private JSONCaseWorker caseOwner;
    private String reference;
    private List<JSONClient> members;
    private List<DynamicData> customData;

    public String getCaseID() {
        return caseID;
    }

    /**
     * Overwrites the summary's header fields with the payload's, including nulls, then rebuilds
     * its case worker links. The summary must already have an internal ID, since the new links are
     * created against it.
     */
    public void createCaseSummaryHeader(Context context, CaseSummary summary) throws SQLException {
        summary.setReference(caseReference);
        summary.setDateAssigned(dateAssigned);
        summary.setDateOpened(dateOpened);
        summary.setDateClosed(dateClosed);
        summary.setUsername(username);

        summary.setType(type);
        summary.setViewFullCaseDetails(viewFullCaseDetails);

        if (caseAddress != null) {
            // The location goes through LocationUtil's check before being stored on the summary;
            // with no case address the stored location is left as it was.
            LocationUtil.getInstance(context).verifyLocation(caseAddress);
            summary.setLocation(caseAddress);
        }
        summary.setSORID(caseID);
        summary.setStatus(status);

        summary.setStatusDate(statusDate);

        List<CaseWorkerLink> caseWorkerList = summary.getAssignedCaseWorkerLinks();
        CaseWorkerLinkDao cwDao = CaseWorkerLinkDao.getInstance();
        // Every assigned link and the owner link are deleted first so the payload's workers fully
        // replace them; without this, links absent from the payload would remain.
        if (caseWorkerList != null) {
            //delete all assigned case workers
            for (CaseWorkerLink cw : caseWorkerList) {
                cwDao.delete(cw);
            }
        }
        CaseWorkerLink owner = summary.getCaseOwner();
        if (owner != null) {
            cwDao.delete(owner);
        }
        if (assignedTo != null) {
            for (JSONCaseWorker link : assignedTo) {
                // Assigned workers are linked with "CASE_SUMMARY_ASSIGNED" and the owner with
                // "CASE_SUMMARY_OWNER", which is how the two roles are told apart.
                link.insertAndLink(summary.getInternalID(), "CASE_SUMMARY_ASSIGNED");
            }
        }
        if (caseOwner != null) {
            caseOwner.insertAndLink(summary.getInternalID(), "CASE_SUMMARY_OWNER");
        }
    }

    public List<JSONClient> getClients() {
        return this.members;
    }

    /**
     * A null summary is looked up by caseID; if none is found, nothing is stored.
     */
    public void insertCustomData(CaseSummary caseSummary) throws SQLException {
        if (caseSummary == null) { caseSummary = CaseSummaryDao.getInstance().readAtMostOneBySORCaseID(getCaseID()); }
        if (caseSummary != null && customData != null) {
            DynamicDataDAO dataDAO = DynamicDataDAO.getInstance();
            List<DynamicData> existingDynamicData = new ArrayList<>();
            for (DynamicData cd : customData) {
                existingDynamicData.addAll(dataDAO.listByRelatable(caseSummary));
                DynamicData exists = null;
                // The first existing entry with the same field ID is updated in place; with no
                // match, the payload entry is attached to the summary and inserted.
                for (DynamicData data : existingDynamicData) {
                    if (data.getFieldID().equals(cd.getFieldID())) {
                        exists = data;
                        break;
                    }
                }
                if (exists == null) {
                    cd.setRelatable(caseSummary);
                    dataDAO.insert(cd);
                } else {
                    exists.setValue(cd.getValue());
                    dataDAO.update(exists);
                }
            }
        }
    }
}
