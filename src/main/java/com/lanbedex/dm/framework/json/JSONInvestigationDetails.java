/*
 * Holds one investigation received as JSON, including its header, location, caseworker, members,
 * allegations, documents, notes, visit, assessments, forms, attachments, dynamic screens, prior
 * intakes and participants. Callers use it to build local rows. assignInvestigationHeaderDetails
 * fills an Investigation, and addCaseWorkerDetails links the caseworker through that
 * investigation's internal ID. insertVisit stores the visit against a relatable, and
 * insertCustomData upserts custom fields. The other lists are only exposed through getters.
 */
package com.lanbedex.dm.framework.json;

import android.content.Context;

import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.DynamicDataDAO;
import com.lanbedex.dm.framework.db.DynamicScreenItem;
import com.lanbedex.dm.framework.db.Investigation;
import com.lanbedex.dm.framework.db.InvestigationDao;
import com.lanbedex.dm.framework.db.NoteDao;
import com.lanbedex.dm.framework.db.Visit;
import com.lanbedex.dm.framework.db.VisitDao;
import com.lanbedex.dm.framework.db.relatables.VisitRelatable;
import com.lanbedex.dm.framework.forms.util.ExternalFormsDataTypeAdapter;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.LocationUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.annotations.JsonAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JSONInvestigationDetails {

  private String investigationID;
  private String reference;
  private String dateOpened;
  private JSONLocation location;
  private String type;
  private Date dateTimeAssigned;
  private JSONCaseWorker caseworkerDetails;
  private List<JSONClient> investigationMembers;
  private List<JSONClient> otherMembers;
  private JSONAllegationContainer allegations;
  private List<JSONDocument> documentHeaders;
  private String visitLocation;
  private String visitNoteID;
  private List<JSONNote> notes;
  private String visitID;
  private Date visitStartDateTime;
  private Date visitEndDateTime;
  /**
   * The external forms data is read into a plain String through ExternalFormsDataTypeAdapter and
   * then copied unchanged onto the entity.
   */
  @JsonAdapter(ExternalFormsDataTypeAdapter.class)
  private String externalFormData;
  private List<JSONAssessment> assessments;
  private List<JSONFormInstance> forms;
  private List<JSONAttachmentHeader> attachmentHeaders;

  /**
   * Free custom text, copied onto the entity with setCustomText; the structured custom fields live
   * in investigationCustomData instead.
   */
  private String customData;
  private List<DynamicScreenItem> dynamicScreens;
  
  private List<DynamicScreenItem> intakeDynamicScreens;

  private String username;

  private String priority;

  private String[] tags;
  
  private List<JSONIntake> priorIntakes;
  
  private List<JSONParticipant> participants;
  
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

  public List<JSONAssessment> getAssessments() {
    return assessments;
  }

  public void setAssessments(List<JSONAssessment> assessments) {
    this.assessments = assessments;
  }

  public List<JSONFormInstance> getForms() {
    return forms;
  }

  public void setForms(List<JSONFormInstance> forms) {
    this.forms = forms;
  }

  public List<JSONAttachmentHeader> getAttachmentHeaders() {
    return attachmentHeaders;
  }

  /**
   * Overwrites the header fields on the given entity and returns it. username and tags replace
   * existing values only when present, while the other header fields, priority included, are
   * copied even when null.
   */
  public Investigation assignInvestigationHeaderDetails(Context activityContext, Investigation entity)
      throws SQLException {
    entity.setSorID(investigationID);
    entity.setReference(reference);
    entity.setDateOpened(dateOpened);
    entity.setDateTimeAssigned(dateTimeAssigned);
    entity.setCustomText(customData);
    entity.setExternalFormData(externalFormData);

    if (!StringUtil.isNullOrEmpty(username)) {
      entity.setUsername(username);
    }

    if (tags != null) {
      entity.setTags(tags);
    }

    if (location != null) {
      // The location is checked through LocationUtil before it is stored on the entity.
      LocationUtil.getInstance(activityContext).verifyLocation(location);
      entity.setLocation(location);
    }

    // The raw case type is always kept when non-empty. The localised label is set only when the
    // DMCaseType collection has an entry for that type, so an unknown type leaves the old label in
    // place.
    if (!StringUtil.isNullOrEmpty(type)) {
      entity.setCaseType(type);
	  CodeLookupEntry typeLookup = CodeLookupCollection.getInstance().get("DMCaseType", type);
	  if (typeLookup != null) {
		entity.setLocalisedCaseType(typeLookup.getValue());
	  }
    }

    entity.setPriority(priority);

    return entity;
  }

  /**
   * Reads the investigation's internal ID, so call it only once that ID is set. When the JSON has
   * no caseworker, it does nothing.
   */
  public void addCaseWorkerDetails(Investigation entity) throws SQLException {
    upsertCaseWorker(entity, caseworkerDetails);
  }

  private void upsertCaseWorker(Investigation investigation, JSONCaseWorker caseWorker) throws SQLException {
    if (caseWorker != null) {
      // The caseworker is linked to that internal ID under the "INVESTIGATION" kind.
      caseWorker.insertAndLink(investigation.getInternalID(), "INVESTIGATION");
    }
  }

  public List<JSONClient> getOtherMembers() {
    return otherMembers;
  }

  public JSONAllegationContainer getAllegation() {
    return allegations;
  }

  public void setAllegation(JSONAllegationContainer allegation) {
    this.allegations = allegation;
  }

  public List<JSONDocument> getDocumentHeaders() {
    return documentHeaders;
  }

  public void setVisitID(String visitID) {
    this.visitID = visitID;
  }

  public String getVisitID() {
    return visitID;
  }

  public void setVisitStartDateTime(Date visitStartDateTime) {
    this.visitStartDateTime = visitStartDateTime;
  }

  public void setVisitEndDateTime(Date visitEndDateTime) {
    this.visitEndDateTime = visitEndDateTime;
  }

  public Date getVisitStartDateTime() {
    return visitStartDateTime;
  }

  public Date getVisitEndDateTime() {
    return visitEndDateTime;
  }

  public void setVisitLocation(String visitLocation) {
    this.visitLocation = visitLocation;
  }

  public String getVisitLocation() {
    return visitLocation;
  }

  public String getVisitNoteID() {
    return visitNoteID;
  }

  /**
   * Builds a Visit from the visit fields, ties it to the given relatable and inserts it. A note
   * ID, when given, must match exactly one stored note by its SOR note ID.
   */
  public void insertVisit(VisitRelatable relatable) throws SQLException {

    Visit visit = new Visit();
    visit.setSORID(getVisitID());
    visit.setVisitRelatable(relatable);
    visit.setStartDateTime(getVisitStartDateTime());
    visit.setEndDateTime(getVisitEndDateTime());
    String noteID = getVisitNoteID();
    if (noteID != null) {
      visit.setNote(NoteDao.getInstance().readExactlyOneBySORNoteID(noteID));
    }
    VisitDao.getInstance().insert(visit);
  }

  /**
   * Counts as a visit only when both the start and end times are set; a missing visit ID or
   * location does not affect the result.
   */
  public boolean isVisit() {
    return getVisitStartDateTime() != null && getVisitEndDateTime() != null;
  }

  public List<JSONNote> getNotes() {
    return notes;
  }

  public String getCustomText() {
    return customData;
  }

  /**
   * A missing list yields a new empty list on each call, so any items added to it are not kept.
   */
  public List<DynamicScreenItem> getDynamicScreens() {
    return dynamicScreens == null ? new ArrayList<DynamicScreenItem>() : dynamicScreens;
  }
  
  /**
   * Uses the same empty-list fallback as getDynamicScreens, here for the intake screens.
   */
  public List<DynamicScreenItem> getIntakeDynamicScreens() {
	return intakeDynamicScreens == null ? new ArrayList<DynamicScreenItem>() : intakeDynamicScreens;
  }

  public List<JSONIntake> getPriorIntakes() {
    return priorIntakes;
  }

  public List<JSONParticipant> getParticipants() {
    return participants;
  }

  /**
   * Does the same upsert by fieldID as JSONIntake.insertCustomData, but against the investigation,
   * which is found by investigationID when none is passed. When no investigation is found or there
   * are no custom fields, it does nothing.
   */
  public void insertCustomData(Investigation investigation) throws SQLException {
    //guard: if we have not passed through investigation, look to see if we can find it in the DB
    if (investigation == null) {
      investigation = InvestigationDao.getInstance().readAtMostOneBySORID(getInvestigationID());
    }
    //guard: if no investigation or not custom data
    if (investigation != null && investigationCustomData != null) {
      DynamicDataDAO dynamicDataDAO = DynamicDataDAO.getInstance();
      DynamicData oldDynamicData;
      List<DynamicData> dynamicDataList = new ArrayList<>();
      for (DynamicData dynamicData : investigationCustomData) {
        // Stored fields are re-read and appended on each pass, so the list only grows, and the
        // first entry whose fieldID matches wins.
        dynamicDataList.addAll(dynamicDataDAO.listByRelatable(investigation));
        oldDynamicData = null;
        for (DynamicData LoopVariable : dynamicDataList) {
          if (LoopVariable.getFieldID().equals(dynamicData.getFieldID())) {
            oldDynamicData = LoopVariable;
            break;
          }
        }
        if (oldDynamicData == null) {
          dynamicData.setRelatable(investigation);
          dynamicDataDAO.insert(dynamicData);
        } else {
          oldDynamicData.setValue(dynamicData.getValue());
          dynamicDataDAO.update(oldDynamicData);
        }
      }
    }
  }
}
