/*
 * Maps one intake received as JSON onto local data. assignIntakeDetails fills an Intake with
 * header fields, code-table values, allegation types, and responder and assignment details.
 * assignReporterDetails inserts one Reporter row per reporter and links each to a given Intake.
 * insertCustomData upserts custom DynamicData fields against the intake; when it is not handed an
 * intake, it finds one by intakeID.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.db.AllegationType;
import com.lanbedex.dm.framework.db.AllegationTypeDao;
import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.DynamicDataDAO;
import com.lanbedex.dm.framework.db.Intake;
import com.lanbedex.dm.framework.db.IntakeDao;
import com.lanbedex.dm.framework.db.Reporter;
import com.lanbedex.dm.framework.db.ReporterDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class JSONIntake {
  private String intakeID;
  private String reference;
  private String createdDate;
  private String narrative;
  private boolean readOnly;
  private String priority;
  private String specialCaution;
  private List<JSONAllegationType> allegationTypes;
  private JSONInitialResponse initialResponse;
  private List<JSONReporter> reporters;
  private JSONAssigned assigned;

  private String investigationID;

  private List<DynamicData> customData;

  /**
   * Names of the code-lookup collections used to turn the priority and special caution codes into
   * their stored values.
   */
  private static final String DM_SPECIAL_CAUTION = "DMSpecialCaution";
  private static final String DM_INTAKE_PRIORITY = "DMIntakePriority";

  public String getIntakeID() {
    return intakeID;
  }

  public String getInvestigationID() {
    return investigationID;
  }

  public String getCreatedDate() {
    return createdDate;
  }

  public String getNarrative() {
    return narrative;
  }

  /**
   * Fills and returns the same Intake it is given. createdDate is parsed as an ISO date, and the
   * matched allegation types are stored as a JSON string.
   */
  public Intake assignIntakeDetails(final Intake intake) {
    intake.setSORID(intakeID);
    intake.setReference(reference);
    intake.setDate(DateUtil.parseISODateString(createdDate));
    intake.setNarrative(narrative);
    intake.setReadOnly(readOnly);

    // A missing list is replaced with an empty one, so the loop is skipped and the stored
    // allegation string becomes "[]".
    if (allegationTypes == null) {
      allegationTypes = new ArrayList<>();
    }

    // size and the result list are final locals so that the anonymous Work below can read and fill
    // them.
    final int size = allegationTypes.size();

    final List<AllegationType> allegationTypeList = new ArrayList<>();
    // The code lookups, the allegation type reads and the initial response are all done inside one
    // Transaction.run call. Allegation types keep the order of the JSON list.
    Transaction.run(new Transaction.Work() {
      @Override
      public void work() throws Exception {
        intake.setPriority(getCodeTableValue(DM_INTAKE_PRIORITY, priority));
        intake.setCaution(getCodeTableValue(DM_SPECIAL_CAUTION, specialCaution));
        AllegationTypeDao atDao = AllegationTypeDao.getInstance();
        for (int i = 0; i < size; i++) {
          JSONAllegationType atJSON = allegationTypes.get(i);
          allegationTypeList.add(atDao.readAtMostOneBySORID(atJSON.getType()));
        }
        // Initial Concern
        if (initialResponse != null) {
          initialResponse.assignDetail(intake);
        }
      }
    });
    intake.setAllegationTypesString(new Gson().toJson(allegationTypeList));
    // Assignment details are optional and are applied after the transaction work.
    if (assigned != null) {
      assigned.assignedDetails(intake);
    }
    return intake;
  }

  /**
   * A null or empty code gives null. Otherwise the code is looked up in the named collection and
   * its value is returned, so a code that is present is expected to exist there.
   */
  private String getCodeTableValue(String collection, String codeTableValue) throws SQLException {
    if (StringUtil.isNullOrEmpty(codeTableValue)) {
      return null;
    }
    CodeLookupEntry codeLookup = CodeLookupCollection.getInstance().get(collection, codeTableValue);
    return codeLookup.getValue();

  }

  /**
   * Inserts a new Reporter row for each JSON reporter, linked to the given intake; a null list
   * does nothing. Email, telephone and report time are set only when present, with the time parsed
   * as UTC. Name and type are copied even when null.
   */
  public void assignReporterDetails(Intake entity) throws SQLException {

    if (reporters != null) {
      for (JSONReporter json : reporters) {
        Reporter t = new Reporter();
        if (json.getEmail() != null) {
          t.setReporterEmail(json.getEmail());
        }
        t.setReporterName(json.getName());
        if (json.getTelephone() != null) {
          t.setReporterTelephone(json.getTelephone());
        }
        t.setReporterType(json.getType());
        String reportDateTime = json.getReportDateTime();
        if (reportDateTime != null) {
          t.setReportDateTime(DateUtil.parseUTCDateTimeString(reportDateTime));
        }
        t.setIntake(entity);
        ReporterDao.getInstance().insert(t);
      }
    }
  }

  /**
   * Upserts each custom field by fieldID. A field the intake already has gets its value updated,
   * and a new one is linked to the intake and inserted. For example, with stored fields A and B
   * and incoming fields A and C, A is updated and C is inserted.
   */
  public void insertCustomData(Intake intake) throws SQLException {
    //guard: if we have havent passed through an already populated intake, look in the DB for one
    if (intake == null) {
      intake = IntakeDao.getInstance().readBySORID(intakeID);
    }
    //guard: if the intake is null (it we cant read from the DB either) or there is no custom data then there is nothing to do
    if (intake != null && customData != null) {
      DynamicDataDAO dynamicDataDAO = DynamicDataDAO.getInstance();
      DynamicData oldDynamicData;
      List<DynamicData> dynamicDataList = new ArrayList<>();
      for (DynamicData dynamicData : customData) {
        // The stored fields are read again and appended on every pass and are never cleared, so
        // the list only grows. The first entry with a matching fieldID wins, and stored fieldIDs
        // must be non-null for the equals call.
        dynamicDataList.addAll(dynamicDataDAO.listByRelatable(intake));
        oldDynamicData = null;
        for (DynamicData INeedThisLoopVariable : dynamicDataList) {
          if (INeedThisLoopVariable.getFieldID().equals(dynamicData.getFieldID())) {
            oldDynamicData = INeedThisLoopVariable;
            break;
          }
        }
        if (oldDynamicData == null) {
          dynamicData.setRelatable(intake);
          dynamicDataDAO.insert(dynamicData);
        } else {
          oldDynamicData.setValue(dynamicData.getValue());
          dynamicDataDAO.update(oldDynamicData);
        }
      }
    }
  }
}
