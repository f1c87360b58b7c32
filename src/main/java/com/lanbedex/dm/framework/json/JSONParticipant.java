/*
 * Saves a participant received as JSON into the local database, either inserting or updating it,
 * and then saves its custom data. The first insertParticipant looks the participant up by ID and
 * chooses add or update mode. It then passes control to the second, which copies fields, saves the
 * participant and calls insertCustomData.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.DynamicDataDAO;
import com.lanbedex.dm.framework.db.Participant;
import com.lanbedex.dm.framework.db.ParticipantDAO;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.db.relatables.ParticipantRelatable;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.sql.SQLException;
import java.util.List;

public class JSONParticipant {
    
    private String participantID;
    private String type;
    private String name;
    private boolean readOnly;
    private List<DynamicData> customData;

    /**
     * Reads by participantID; if nothing is found, a new Participant is created and add mode is
     * chosen. The order is set to index in both cases.
     */
    public Participant insertParticipant(ParticipantRelatable relatable, int index) throws SQLException {
        // add this one:
        Participant existingParticipant = ParticipantDAO.getInstance().read(participantID);
        boolean addMode = existingParticipant == null;

        if(addMode) {
            existingParticipant = new Participant();
        }
        existingParticipant.setOrder(index);

        return insertParticipant(relatable, existingParticipant, addMode);
    }

    /**
     * In add mode, name and type are always written, even when null. In update mode they are only
     * written when non-empty, so a blank value keeps the stored one. Relatable, readOnly and SOR
     * ID are always written. For example, updating with name "" and type "X" keeps the old name
     * and sets type X.
     */
    public Participant insertParticipant(ParticipantRelatable relatable, Participant existingParticipant, boolean addMode) throws SQLException {
        ParticipantDAO pDAO = ParticipantDAO.getInstance();
        if (addMode || !StringUtil.isNullOrEmpty(name)) {
            existingParticipant.setName(name);
        }
        if (addMode || !StringUtil.isNullOrEmpty(type)) {
            existingParticipant.setType(type);
            CodeLookupCollection ccl = CodeLookupCollection.getInstance();
            CodeLookupEntry participantType = ccl.get("DMParticipantType", type);
            // The localised type is set to null when the code lookup has no entry for the type.
            existingParticipant.setLocalisedType(participantType != null ? participantType.getValue() : null);
        }
        existingParticipant.setRelatable(relatable);
        existingParticipant.setReadOnly(readOnly);
        existingParticipant.setSORID(participantID);
        if(addMode) {
            pDAO.insert(existingParticipant);
        } else {
            pDAO.update(existingParticipant);
        }

        // Runs after the insert or update, so each lookup uses the participant as it was just
        // saved.
        insertCustomData(existingParticipant);


        return existingParticipant;
    }

    /**
     * Upserts each custom item, keyed by field ID, the PARTICIPANT relatable type and the
     * participant's internal ID. Nothing happens when the participant or the custom data is null.
     */
    private void insertCustomData(Participant existingParticipant) throws SQLException {
        if (existingParticipant != null && customData != null) {
            DynamicDataDAO ddDAO = DynamicDataDAO.getInstance();
            for (DynamicData dd : customData) {
                // see if we already have it?
                DynamicData existingDD = ddDAO.readAtMostOne(dd.getFieldID(), DynamicDataRelatable.RelatableType.PARTICIPANT,
                        existingParticipant.getInternalID());
                if (existingDD == null) {
                    dd.setRelatable(existingParticipant);
                    ddDAO.insert(dd);
                } else {
                    // update instead:
                    existingDD.setValue(dd.getValue());
                    ddDAO.update(existingDD);
                }
            }
        }
    }

}
