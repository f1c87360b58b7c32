/*
 * Copies an investigation header received as JSON onto a local Investigation record, and stores
 * the header's custom data against that investigation. assignInvestigationHeaderDetails first
 * copies the plain fields, then checks the location with LocationUtil, then looks up the localised
 * case type under "DMCaseType". Inside a Transaction.Work it resolves each allegation type by its
 * SOR ID, creating a temporary record for any that are missing. The resolved list is then stored
 * on the investigation as a Gson JSON string. insertCustomData is a separate step that inserts or
 * updates DynamicData rows for the investigation, matched by field ID.
 */
package com.lanbedex.dm.framework.json;

import android.content.Context;

import com.lanbedex.dm.framework.db.AllegationType;
import com.lanbedex.dm.framework.db.AllegationTypeDao;
import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.DynamicDataDAO;
import com.lanbedex.dm.framework.db.Investigation;
import com.lanbedex.dm.framework.db.InvestigationDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.LocationUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Has no setters for its fields; it is only read through the getters and the two methods below.
 */
class JSONInvestigationHeader {

    private String investigationID;
    private String dateOpened;
    private Date dateTimeAssigned;
    private String username;
    private String reference;
    private String priority;
    private String type;
    private List<JSONAllegationType> allegationTypes;
    private String[] tags;

    private JSONLocation location;

    private List<JSONClient> investigationMembers;

    private List<JSONIntake> intakes;

    private List<DynamicData> investigationCustomData;

    public List<JSONClient> getInvestigationMembers() {
        return investigationMembers;
    }

    public String getReference() {
        return reference;
    }

    public String getDateOpened() {
        return dateOpened;
    }

    public JSONLocation getLocation() {
        return location;
    }

    public String getInvestigationID() {
        return investigationID;
    }

    /**
     * Changes the Investigation passed in and returns that same instance; nothing here saves the
     * investigation itself. The ID, reference, dates and username are always overwritten, even
     * with null. The location is only replaced when non-null, the case type only when non-empty,
     * and the tags only when non-null, so otherwise the investigation keeps its current values.
     * Allegation types are always rebuilt from this header.
     */
    Investigation assignInvestigationHeaderDetails(Context context, final Investigation investigation) throws SQLException {
        investigation.setSorID(investigationID);
        investigation.setReference(reference);

        investigation.setDateOpened(dateOpened);
        investigation.setDateTimeAssigned(dateTimeAssigned);
        investigation.setUsername(username);

        if (location != null) {
            // The location is checked through LocationUtil before it is assigned.
            LocationUtil.getInstance(context).verifyLocation(location);
            investigation.setLocation(location);
        }


        if (!StringUtil.isNullOrEmpty(type)) {
            investigation.setCaseType(type);
            CodeLookupEntry caseType = CodeLookupCollection.getInstance().get("DMCaseType", type);
            // If the code lookup has no entry for the type, the localised case type keeps its
            // previous value while the raw type is still updated.
            if(caseType != null) {
                investigation.setLocalisedCaseType(caseType.getValue());
            }
        }

        if(tags != null) {
            investigation.setTags(tags);
        }

        // add/update the allegation type(s):
        if (allegationTypes == null) {
            // A null list becomes empty, so the loop below does nothing and the stored allegation
            // string becomes "[]". Any allegation types already on the investigation are replaced
            // by that empty array.
            allegationTypes = new ArrayList<>();
        }
        // Copied into a final local so the anonymous Work class can use it as the loop bound.
        final int size = allegationTypes.size();

        // Final so the Work closure can add to it; it is filled inside the transaction and
        // serialised once run returns.
        final List<AllegationType> allegationTypeList = new ArrayList<>();

        // The allegation type reads and inserts, plus the priority assignment, all run inside one
        // Transaction.Work.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                AllegationTypeDao dao = AllegationTypeDao.getInstance();
                for (int i = 0; i < size; i++) {
                    JSONAllegationType at = allegationTypes.get(i);
                    // The JSON entry's type is used as the SOR ID to find an existing
                    // AllegationType; if none is found, a temporary one is inserted so every entry
                    // yields a record.
                    AllegationType existingAT = dao.readAtMostOneBySORID(at.getType());
                    if (existingAT == null) {
                        // create a temp version:
                        existingAT = at.insertTempAllegationType(dao);
                    }
                    allegationTypeList.add(existingAT);
                }

                investigation.setPriority(priority);
            }
        });
        // Stores the resolved records in serialised form as a Gson JSON array string, one element
        // per JSON entry and in input order.
        String allegationString = new Gson().toJson(allegationTypeList);
        investigation.setAllegationTypesString(allegationString);

        return investigation;
    }

    public List<JSONIntake> getIntakes() {
        return intakes;
    }

    /**
     * When investigation is null, it is read by this header's investigationID; if that read also
     * finds nothing, or there is no custom data, the method does nothing. Each custom data item
     * updates the existing row with the same field ID, or is inserted with the investigation as
     * its relatable.
     */
    public void insertCustomData(Investigation investigation) throws SQLException {
        if(investigation == null) {
            investigation = InvestigationDao.getInstance().readAtMostOneBySORID(getInvestigationID());
        }

        if(investigation != null && investigationCustomData != null) {
            DynamicDataDAO ddDAO = DynamicDataDAO.getInstance();
            List<DynamicData> existingDynamicData = new ArrayList<>();
            for(DynamicData dd : investigationCustomData) {
                // The stored rows are read again on every pass, so a row inserted for an earlier
                // item is visible to later ones. For example, if two items share field ID "F", the
                // first is inserted and the second updates that row.
                existingDynamicData.addAll(ddDAO.listByRelatable(investigation));

                DynamicData existingDD = null;
                for(DynamicData existing : existingDynamicData) {
                    if(existing.getFieldID().equals(dd.getFieldID())) {
                        existingDD = existing;
                        break;
                    }
                }

                if(existingDD == null) {
                    dd.setRelatable(investigation);
                    ddDAO.insert(dd);
                } else {
                    existingDD.setValue(dd.getValue());
                    ddDAO.update(existingDD);
                }
            }
        }
    }

}
