/*
 * Holds one intake as an ORMLite record: narrative, date, priority, caution, a reference, a JSON
 * list of allegation types, and who responded to it and who it is assigned to. Related reporters,
 * allegations, allegation links and dynamic data are not read from its own fields but fetched on
 * each call through the singleton DAOs of those types. Several interface methods share one field:
 * getInternalID and getInternalIntakeID, getSORID and getSorID, and getReference and
 * getDynamicScreenReference.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.AllegationRelatable;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicScreenItemRelatable;
import com.lanbedex.dm.framework.upload.Uploadable;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Intake implements Uploadable, DynamicScreenItemRelatable, AllegationRelatable, DynamicDataRelatable {

    /**
     * JSON text for the allegation types, parsed anew by getAllegationTypes on each call.
     */
    @DatabaseField
    private String allegationTypesString;
    /**
     * Set by ORMLite when the row is inserted; getInternalID returns it.
     */
    @DatabaseField(generatedId = true)
    private long internalIntakeID;
    /**
     * sorID may be null; getAllegations and IntakeDao.readBySORID both key on this value.
     */
    @DatabaseField(canBeNull = true)
    private String sorID;
    /**
     * Narrative and date are NOT NULL columns, so both must be set before the record is inserted
     * or updated.
     */
    @DatabaseField(canBeNull = false)
    private String narrative;
    @DatabaseField(canBeNull = false)
    private Date date;
    /**
     * getReporters does not read this collection; it queries ReporterDao instead.
     */
    @ForeignCollectionField(eager=true)
    private ForeignCollection<Reporter> reporters;
    @DatabaseField(canBeNull = true)
    private String priority;
    @DatabaseField(canBeNull = true)
    private String caution;
    @DatabaseField
    private String reference;
    @DatabaseField
    private boolean detailsLoaded;
    @DatabaseField
    private String responderName;
    @DatabaseField
    private String responseFullName;
    @DatabaseField
    private String responsePhoneNumber;
    @DatabaseField
    private String responseEmail;
    @DatabaseField
    private String responseType;
    @DatabaseField
    private Date responseDateTime;
    @DatabaseField
    private String responseUsername;
    @DatabaseField
    private String assignedFullName;
    @DatabaseField
    private String assignedEmail;
    @DatabaseField
    private String assignedPhoneNumber;
    @DatabaseField
    private Date assignedDateTime;
    @DatabaseField
    private String assignedUserName;
    @DatabaseField
    private boolean readOnly;

    /**
     * Code table name used to turn responseType into display text.
     */
    private static final String DM_RESPONDER_TYPE_CODE_TABLE = "DMResponderType";

    public Intake() {
	}

	/**
	 * IntakeDao uses COLUMN_NAME_SOR_ID for its sorID lookup. The names must match the field
	 * names, because those fields set no explicit columnName.
	 */
	public static final String COLUMN_NAME_DATE = "date";
	public static final String COLUMN_NAME_SOR_ID = "sorID";

	@Override
	public long getInternalID() {
		return getInternalIntakeID();
	}

	@Override
	public String getSORID() {
		return sorID;
	}

	@Override
	public void setSORID(String sorID) {
		this.sorID = sorID;
	}

	public String getSorID() {
		return sorID;
	}

	public long getInternalIntakeID() {
		return internalIntakeID;
	}

	public String getNarrative() {
		return narrative;
	}

	public void setNarrative(String narrative) {
		this.narrative = narrative;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public List<Reporter> getReporters() {
		// Transaction.get runs the getter, whose get may throw checked exceptions. Since this
		// method declares none, callers need not handle SQLException here.
		return Transaction.get(new Transaction.Getter<List<Reporter>>() {
			@Override
			public List<Reporter> get() throws Exception {
				return ReporterDao.getInstance().listForIntake(Intake.this);
			}
		});
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getCaution() {
		return caution;
	}

	public void setCaution(String caution) {
		this.caution = caution;
	}

	@Override
	public ClientRelatable getClientRelatable() {
		return null;
	}

	@Override
	public DynamicScreenItemRelatable.RELATABLE_TYPE getDynamicScreenItemRelatableType() {
		return DynamicScreenItemRelatable.RELATABLE_TYPE.INTAKE;
	}

	@Override
	public String getDynamicScreenReference() {
		return reference;
	}

	/**
	 * Answers from the same detailsLoaded flag as isDetailsLoaded, so setDetailsLoaded controls
	 * both checks.
	 */
	@Override
	public boolean isCustomDataLoaded() {
		return isDetailsLoaded();
	}

	public void setDetailsLoaded(boolean detailsLoaded) {
		this.detailsLoaded = detailsLoaded;
	}

	@Override
	public AllegationRelatable.RELATABLE_TYPE getAllegationRelatableType() {
		return AllegationRelatable.RELATABLE_TYPE.INTAKE;
	}

	@Override
	public List<Allegation> getAllegations() throws SQLException {
		// Looks allegations up by sorID, whereas getAllegationLinks passes the whole intake to its
		// DAO.
		return AllegationDao.getInstance().readAllegationForIntake(getSorID());
	}

	@Override
	public List<AllegationLink> getAllegationLinks() throws SQLException {
		return AllegationLinkDao.getInstance().listByAllegationRelatable(this);
	}

	@Override
	public boolean isDetailsLoaded() {
		return detailsLoaded;
	}

	@Override
	public void update() throws SQLException {
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	@Override
	public String getReference() {
		return reference;
	}

	public List<AllegationType> getAllegationTypes() {
		// A null or empty string yields a new empty list rather than null. Otherwise Gson parses
		// the JSON array; for example, "[]" also gives an empty list. Malformed JSON makes Gson
		// throw a JsonSyntaxException.
		if (StringUtil.isNullOrEmpty(allegationTypesString))
			return new ArrayList<AllegationType>();
		// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
		// AllegationType objects instead of maps.
		Type type = new TypeToken<List<AllegationType>>() {
		}.getType();
		return new Gson().fromJson(allegationTypesString, type);
	}

	public void setAllegationTypesString(String allegationTypesString) {
		this.allegationTypesString = allegationTypesString;
	}

	public String getResponseEmail() {
		return responseEmail;
	}

	public void setResponseEmail(String responseEmail) {
		this.responseEmail = responseEmail;
	}

	public String getResponsePhoneNumber() {
		return responsePhoneNumber;
	}

	public void setResponsePhoneNumber(String responsePhoneNumber) {
		this.responsePhoneNumber = responsePhoneNumber;
	}

	public String getResponseFullName() {
		return responseFullName;
	}

	public void setResponseFullName(String responseFullName) {
		this.responseFullName = responseFullName;
	}

	public String getResponseUsername() {
		return responseUsername;
	}

	public void setResponseUsername(String responseUsername) {
		this.responseUsername = responseUsername;
	}

	public String getResponseType() {
		return responseType;
	}

	public String getLocalisedResponseType(){
		// Returns null for a missing code. Otherwise the code is looked up in the DMResponderType
		// table and that entry's value is returned.
		if (StringUtil.isNullOrEmpty(responseType)) return null;
		return CodeLookupCollection.getInstance().get(DM_RESPONDER_TYPE_CODE_TABLE, responseType).getValue();
	}

	public void setResponseType(String responseType) {
		this.responseType = responseType;
	}

	public Date getResponseDateTime() {
		return responseDateTime;
	}

	public void setResponseDateTime(Date responseDateTime) {
		this.responseDateTime = responseDateTime;
	}

	@Override
	public DynamicDataRelatable.RelatableType getDynamicDataRelatableType() {
		return DynamicDataRelatable.RelatableType.INTAKE;
	}

	@Override
	public List<DynamicData> getDynamicData() {
		// Same pattern as getReporters: the DAO query runs inside Transaction.get, so no checked
		// exception reaches the caller.
		return Transaction.get(new Transaction.Getter<List<DynamicData>>() {
			@Override
			public List<DynamicData> get() throws Exception {
				return DynamicDataDAO.getInstance().listByRelatable(
						Intake.this);
			}
		});
	}

	@Override
	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public String getAssignedFullName() {
		return assignedFullName;
	}

	public void setAssignedFullName(String assignedFullName) {
		this.assignedFullName = assignedFullName;
	}

	public String getAssignedEmail() {
		return assignedEmail;
	}

	public void setAssignedEmail(String assignedEmail) {
		this.assignedEmail = assignedEmail;
	}

	public String getAssignedPhoneNumber() {
		return assignedPhoneNumber;
	}

	public void setAssignedPhoneNumber(String assignedPhoneNumber) {
		this.assignedPhoneNumber = assignedPhoneNumber;
	}

	public Date getAssignedDateTime() {
		return assignedDateTime;
	}

	public void setAssignedDateTime(Date assignedDateTime) {
		this.assignedDateTime = assignedDateTime;
	}

	public String getAssignedUserName() {
		return assignedUserName;
	}

	public void setAssignedUserName(String assignedUserName) {
		this.assignedUserName = assignedUserName;
	}

	public String getResponderName() {
		return responderName;
	}

	public void setResponderName(String responderName) {
		this.responderName = responderName;
	}

}
