/*
 * Maps one emergency case to a row of the emergencyCase table through ORMLite and presents it to
 * the rest of the app through the relatable interfaces it implements. Most overrides return fixed
 * values: relatable-type enums, screen IDs, menu and permission flags, and either this or null for
 * each related-object accessor. Notes, case forms, assessments and client links are fetched from
 * DAO singletons on each call by passing this case, and nothing is cached in the entity. The
 * external form data column holds JSON text that is parsed again on every read and merged into the
 * form properties.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.AllegationRelatable;
import com.lanbedex.dm.framework.db.relatables.AssessmentRelatable;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.DocumentRelatable;
import com.lanbedex.dm.framework.db.relatables.FormRelatable;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.db.relatables.MediaFileRelatable;
import com.lanbedex.dm.framework.db.relatables.NoteRelatable;
import com.lanbedex.dm.framework.db.relatables.ParticipantRelatable;
import com.lanbedex.dm.framework.db.relatables.PersonRelatable;
import com.lanbedex.dm.framework.db.relatables.ReminderRelatable;
import com.lanbedex.dm.framework.db.relatables.VisitRelatable;
import com.lanbedex.dm.framework.upload.Uploadable;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "emergencyCase")
public class EmergencyCase extends LogicallyDeletable implements Uploadable, NoteRelatable, ClientRelatable,
        FormRelatable, AssessmentRelatable, PersonRelatable, DocumentRelatable, MediaFileRelatable {
    public static final String EMERGENCY_CASE_ID = "emergencyCaseID";
    /**
     * Primary key assigned by the database on insert and returned by getInternalID; it stays 0
     * until the row is created.
     */
    @DatabaseField(generatedId = true)
    private long internalID;
    @DatabaseField(columnName = "reference")
    private String reference;
    @DatabaseField(columnName = "createdDateTime")
    private String createdDateTime;
    @DatabaseField(columnName = "detailsLoaded")
    private boolean detailsLoaded;
    /**
     * Holds the case's own SOR ID in the column named sorID, which getSORID, setSORID and
     * getIDFieldName all refer to.
     */
    @DatabaseField(columnName = "sorID")
    private String emergencyCaseID;
    @DatabaseField(columnName = "caseReference")
    private String caseReference;
    /**
     * Second SOR ID, stored in column sorCaseID, read and written only through getCaseSORID and
     * setCaseSORID.
     */
    @DatabaseField(columnName = "sorCaseID")
    private String caseSORID;
    /**
     * Free-form status text; the only value the code tests is INTRANSFER, through isInTransfer.
     */
    @DatabaseField(columnName = "status")
    private String status;
    /**
     * Raw JSON text; getExternalFormData parses it on every call instead of keeping a parsed copy.
     */
    @DatabaseField(columnName = "externalFormData")
    private String externalFormData;

    @Override
    public long getInternalID() {
        return internalID;
    }

    @Override
    public void setSORID(String sorID) {
        this.emergencyCaseID = sorID;
    }

    @Override
    public String getSORID() {
        return emergencyCaseID;
    }

    @Override
    public boolean isModifiable() {
        return true;
    }

    @Override
    public void update() throws SQLException {
    }

    @Override
    public void refresh() throws SQLException {
    }

    @Override
    public AssessmentRelatable.RELATABLE_TYPE getAssessmentRelatableType() {
        return AssessmentRelatable.RELATABLE_TYPE.EMERGENCYCASE;
    }

    /**
     * Queries AssessmentInstanceDao with this case each time, so the list reflects the database at
     * the moment of the call.
     */
    @Override
    public List<AssessmentInstance> getAssessmentInstances() throws SQLException {
        return AssessmentInstanceDao.getInstance().readByAssessmentRelatable(this);
    }

    @Override
    public String getViewScreenID() {
        return "ec_view_client_details";
    }

    @Override
    public String getEditScreenID() {
        return "ec_edit_client";
    }

    @Override
    public ClientRelatable.RELATABLE_TYPE getClientRelatableType() {
        return ClientRelatable.RELATABLE_TYPE.EMERGENCYCASE;
    }

    @Override
    public boolean showReminderMenu() {
        return false;
    }

    @Override
    public boolean showVisitMenu() {
        return false;
    }

    @Override
    public boolean forceRegisterClientEnabled() {
        return true;
    }

    @Override
    public boolean showExpectationsMenus() {
        return false;
    }

    @Override
    public PersonRelatable.RelatableType getPersonRelatableType() {
        return PersonRelatable.RelatableType.EMERGENCY_CASE;
    }

    @Override
    public boolean allowSharingToAllEmails() {
        return true;
    }

    /**
     * Matches the column name given to emergencyCaseID, so this name points at the column holding
     * the case's SOR ID.
     */
    @Override
    public String getIDFieldName() {
        return "sorID";
    }

    @Override
    public String getAddPersonScreenID() {
        return "ec_add_person";
    }

    @Override
    public FormRelatable.RELATABLE_TYPE getFormRelatableType() {
        return FormRelatable.RELATABLE_TYPE.EMERGENCYCASE;
    }

    @Override
    public String getXFormRelatableType() {
        return "EMERGENCYCASE";
    }

    @Override
    public List<CaseFormInstance> getCaseForms() throws SQLException {
        return CaseFormInstanceDao.getInstance().listAllByFormRelatable(this);
    }

    @Override
    public NoteRelatable.RELATABLE_TYPE getNoteRelatableType() {
        return NoteRelatable.RELATABLE_TYPE.EMERGENCYCASE;
    }

    @Override
    public DocumentRelatable.RELATABLE_TYPE getDocumentRelatableType() {
        return DocumentRelatable.RELATABLE_TYPE.EMERGENCYCASE;
    }

    @Override
    public boolean isDetailsLoaded() {
        return detailsLoaded;
    }

    /**
     * Returns a new empty list on each call, so this case never reports participants and a caller
     * changing the list affects nothing else.
     */
    @Override
    public List<Participant> listParticipants() throws SQLException {
        return new ArrayList<>();
    }

    @Override
    public boolean showLimitedDetailsTabs() {
        return true;
    }

    /**
     * Email is forced for notes only while status is exactly INTRANSFER; a null status or any
     * other text, including a different letter case, gives false.
     */
    @Override
    public boolean forceEmailNoteOption() {
        return isInTransfer();
    }

    @Override
    public boolean canCompleteForm() {
        return false;
    }

    @Override
    public boolean canCompleteNote() {
        return false;
    }

    @Override
    public boolean canCompleteAssessment() {
        return false;
    }

    @Override
    public boolean allowClientSearch() {
        return false;
    }

    @Override
    public boolean showClientDetailsPhoto() {
        return false;
    }

    /**
     * Of the related-object accessors, client, person, form and assessment return this case, while
     * allegation, visit, image, reminder and participant return null, so callers get null from
     * those five.
     */
    @Override
    public ClientRelatable getClientRelatable() {
        return this;
    }

    @Override
    public PersonRelatable getPersonRelatable() {
        return this;
    }

    @Override
    public AllegationRelatable getAllegationRelatable() {
        return null;
    }

    @Override
    public FormRelatable getFormRelatable() {
        return this;
    }

    @Override
    public AssessmentRelatable getAssessmentRelatable() {
        return this;
    }

    @Override
    public VisitRelatable getVisitRelatable() {
        return null;
    }

    @Override
    public ImageRelatable getImageRelatable() {
        return null;
    }

    @Override
    public ReminderRelatable getReminderRelatable() {
        return null;
    }

    @Override
    public ParticipantRelatable getParticipantRelatable() {
        return null;
    }

    @Override
    public String[] getTags() {
        return new String[]{"EMERGENCY_CASE"};
    }

    @Override
    public String getExpectationsText() {
        return null;
    }

    @Override
    public void setExpectationsText(String expectationsText) {
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    @Override
    public String getReference() {
        return reference;
    }

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public void setDetailsLoaded(boolean detailsLoaded) {
        this.detailsLoaded = detailsLoaded;
    }

    public String getCaseSORID() {
        return caseSORID;
    }

    public void setCaseSORID(String caseSORID) {
        this.caseSORID = caseSORID;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isInTransfer() {
        return "INTRANSFER".equals(status);
    }

    public String getCaseReference() {
        return caseReference;
    }

    public void setCaseReference(String caseReference) {
        this.caseReference = caseReference;
    }

    /**
     * Notes come from NoteDao on every call, looked up with this case as the note relatable.
     */
    @Override
    public List<Note> getNotes() throws SQLException {
        return NoteDao.getInstance().listAllByNoteRelatable(this);
    }

    @Override
    public Map<String, String> getFormPlaceHolders() {
        // Keys carry braces, such as {reference}, unlike the plain keys in getFormProperties; both
        // maps take the reference field, not caseReference, and the SOR ID as caseID, and a null
        // value is stored as-is.
        Map<String, String> propertiesMap = new HashMap<>();

        propertiesMap.put("{reference}", getReference());
        propertiesMap.put("{caseID}", getSORID());
        return propertiesMap;
    }

    @Override
    public Map<String, String> getFormProperties() {
        // Built-in keys go in first, so an external property with the same name, such as caseID,
        // replaces the built-in value.
        Map<String, String> placeHolders = new HashMap<>();
        placeHolders.put("caseReference", getReference());
        placeHolders.put("caseID", getSORID());
        placeHolders.put("caseType", "EMERGENCYCASE");

        // For externalFormData {"properties":{"ward":"A","beds":3}} the map gains ward=A and
        // beds=3, each value turned to text by toString; absent or malformed JSON, or a missing
        // properties object, leaves only the three built-in keys.
        JSONObject externalFormData = getExternalFormData();
        if (externalFormData != null) {
            JSONObject props = externalFormData.optJSONObject("properties");
            if (props != null) {
                Iterator<String> iterator = props.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = props.opt(key).toString();
                    placeHolders.put(key, value);
                }
            }
        }
        return placeHolders;
    }

    @Override
    public List<Client> getClients() throws SQLException {
        // Each ClientLink adds its client in the order the DAO returns the links; the final order
        // is whatever ClientUtil.sortClientsByAge produces.
        List<ClientLink> clientLinks = listClientLinks();
        List<Client> clients = new ArrayList<>();
        for (ClientLink clientLink :
                clientLinks) {
            clients.add(clientLink.getClient());
        }
        return ClientUtil.sortClientsByAge(clients);
    }

    @Override
    public List<ClientLink> listClientLinks() throws SQLException {
        return ClientLinkDao.getInstance().readAllClientLinksByClientRelatable(this);
    }

    public void setExternalFormData(String externalFormData) {
        this.externalFormData = externalFormData;
    }

    @Override
    public JSONObject getExternalFormData() {
        // A JSONException is caught and ignored, so malformed text yields null just as a null
        // column does.
        JSONObject res = null;
        try {
            if (externalFormData != null) {
                res = new JSONObject(externalFormData);
            }
        } catch (JSONException e) {
        }
        return res;
    }

    @Override
    public MediaFileRelatable.RELATABLE_TYPE getMediaFileRelatableType() {
        return MediaFileRelatable.RELATABLE_TYPE.EMERGENCYCASE;
    }
}
