/*
 * Persists one investigation case as an ORMLite row in the "investigation" table and exposes it
 * through many relatable interfaces, so shared DAOs and screens can treat it like any other case.
 * Related records (clients, notes, visits, forms, allegations, intakes, reminders, participants,
 * dynamic data, case workers) are not stored on the object; each getter queries the matching DAO
 * singleton with `this` on every call. Some of those queries are wrapped in `Transaction.get`
 * getters, whose `get()` may throw checked exceptions such as `SQLException`. The form placeholder
 * and property maps merge column values, dynamic data and the stored external JSON into one string
 * map.
 */
package com.lanbedex.dm.framework.db;

import android.content.Context;
import android.widget.ProgressBar;

import com.lanbedex.dm.framework.address.Locatable;
import com.lanbedex.dm.framework.clients.SelectablePerson;
import com.lanbedex.dm.framework.db.relatables.AllegationRelatable;
import com.lanbedex.dm.framework.db.relatables.AssessmentRelatable;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.DocumentRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicScreenItemRelatable;
import com.lanbedex.dm.framework.db.relatables.FormRelatable;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.db.relatables.IntakeRelatable;
import com.lanbedex.dm.framework.db.relatables.MediaFileRelatable;
import com.lanbedex.dm.framework.db.relatables.NoteRelatable;
import com.lanbedex.dm.framework.db.relatables.ParticipantRelatable;
import com.lanbedex.dm.framework.db.relatables.PersonRelatable;
import com.lanbedex.dm.framework.db.relatables.ReminderRelatable;
import com.lanbedex.dm.framework.db.relatables.StoryboardRelatable;
import com.lanbedex.dm.framework.db.relatables.VisitRelatable;
import com.lanbedex.dm.framework.interfaces.InvestigationListItem;
import com.lanbedex.dm.framework.json.InvestigationLoader;
import com.lanbedex.dm.framework.json.JSONCoordinates;
import com.lanbedex.dm.framework.json.JSONLocation;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.selectablecases.SelectableCase;
import com.lanbedex.dm.framework.upload.Uploadable;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "investigation")
public final class Investigation implements Uploadable,
		ReminderRelatable, ClientRelatable, AssessmentRelatable,
		VisitRelatable, NoteRelatable, DocumentRelatable, FormRelatable,
		IntakeRelatable, AllegationRelatable, PersonRelatable,
		DynamicScreenItemRelatable, ParticipantRelatable,
		DynamicDataRelatable, InvestigationListItem, MediaFileRelatable,
		StoryboardRelatable, SelectableCase, Locatable {

	/**
	 * Category key passed to `CodeLookupCollection` when `getLocalisedPriority` turns the stored
	 * priority code into display text.
	 */
	private static final String DM_INVESTIGATION_PRIORITY = "DMInvestigationPriority";

	/**
	 * Returns the generated key; for a `long` ORMLite generated id it stays 0 until the row has
	 * been created.
	 */
	@Override
	public long getInternalID() {
		return this.getInternalInvestigationID();
	}

	@Override
	public StoryboardRelatable.RelatableType getStoryboardRelatableType() {
		return StoryboardRelatable.RelatableType.INVESTIGATION;
	}

	/**
	 * `setSORID` and `setSorID` both write the same `sorID` field, and `getSORID` and `getSorID`
	 * both read it, so either pair can be used interchangeably.
	 */
	@Override
	public void setSORID(String sorID) {
		this.sorID = sorID;
	}

	public static final String EDIT_INVESTIGATION_SCREEN = "edit_case_details";
	public static final String KEY_INVESTIGATION = "investigation";

	/**
	 * Generated primary key; `listCaseWorkers` passes it as the related ID when looking up case
	 * worker links.
	 */
	@DatabaseField(generatedId = true)
	private long internalInvestigationID;

	@DatabaseField(canBeNull = true)
	private String sorID;

	@DatabaseField(canBeNull = true)
	private String reference;

	public static final String COLUMN_NAME_SOR_ID = "sorID";
	public static final String COLUMN_NAME_REFERENCE = "reference";
	public static final String COLUMN_NAME_PRIORITY = "priority";
	public static final String COLUMN_NAME_DATE_OPENED = "dateOpened";

	@DatabaseField(canBeNull = true)
	private String priority;

	/**
	 * Holds a JSON array of `AllegationType` objects as text; `getAllegationTypes` parses it again
	 * on every call instead of caching the list.
	 */
	@DatabaseField
	private String allegationTypesString;

	public static final String INVESTIGATION_ADDRESS = "address";

	@DatabaseField(canBeNull = true)
	private String address;

	@DatabaseField(canBeNull = true)
	private String dateOpened;

	public static final String INVESTIGATION_PRIORITY = "priority";
	public static final String INVESTIGATION_ADDITIONAL_INFO = "additionalInfo";

	/**
	 * A primitive `boolean` can't be null, so `canBeNull = false` matches the Java type;
	 * `isCustomDataLoaded` also reads this flag.
	 */
	@DatabaseField(canBeNull = false)
	private boolean detailsLoaded;

	/**
	 * Boxed and nullable; `setLocation` always writes latitude and longitude together, using
	 * -999.0 for both when the location has no coordinates.
	 */
	@DatabaseField(canBeNull = true)
	private Double longitude;

	@DatabaseField(canBeNull = true)
	private Double latitude;

	/**
	 * The annotation refers to a constant declared further down; Java allows this because the
	 * value is a compile-time constant.
	 */
	@DatabaseField(columnName = COLUMN_NAME_IS_DOWNLOADED, canBeNull = false)
	private boolean isDownloaded;

	public static final String COLUMN_NAME_IS_DOWNLOADED = "isDownloaded";
	public static final String COLUMN_NAME_DATE_DOWNLOADED = "dateDownloaded";

	public static final String COLUMN_NAME_ADDRESS = "address";

	@DatabaseField(canBeNull = true)
	private Date dateDownloaded;

	/**
	 * Raw JSON text that `getExternalFormData` parses on each call; only its "properties" object
	 * is used by `getFormProperties`.
	 */
	@DatabaseField(columnName = "externalFormData")
	private String externalFormData;

	@DatabaseField(canBeNull = true)
	private Date dateTimeAssigned;

	@DatabaseField(canBeNull = true)
	private Date nextVisitStartDateTime;

	@DatabaseField(canBeNull = true)
	private Date nextVisitEndDateTime;

	@DatabaseField(canBeNull = true)
	private Date lastVisitDateTime;

	@DatabaseField(canBeNull = true)
	private String customText;

	@DatabaseField
	private boolean showInList;

    @DatabaseField(columnName = "caseType")
    private String caseType;

    @DatabaseField(columnName = "localisedCaseType")
    private String localisedCaseType;

    @DatabaseField(columnName = "username")
    private String username;

    /**
     * `DataType.SERIALIZABLE` stores the whole array as Java-serialized bytes in one column, so
     * tags can't be queried individually in SQL.
     */
    @DatabaseField(columnName = "tags", dataType = DataType.SERIALIZABLE)
    private String[] tags;

    public static final String COLUMN_NAME_LATITUDE = "latitude";
    public static final String COLUMN_NAME_LONGITUDE = "longitude";

    /**
     * Not a database field, so it is lost when the object is read back; it stays null until
     * `setSortDisplayValue` is called.
     */
    private String sortDisplayValue;

    public static final String COLUMN_NAME_DETAILS_DOWNLOADED = "detailsDownloaded";

	@Override
	public String getSorID() {
		return this.sorID;
	}

	public void setSorID(String sorID) {
		this.sorID = sorID;
	}

	@Override
	public String getReference() {
		return this.reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getPriority() {
		return this.priority;
	}

	/**
	 * Returns "" for a null or empty priority without a lookup; otherwise the text comes from the
	 * code lookup under `DM_INVESTIGATION_PRIORITY`, so a code with no entry there depends on what
	 * `get` returns.
	 */
	@Override
	public String getLocalisedPriority(){
		if (StringUtil.isNullOrEmpty(priority))
			return "";
		return CodeLookupCollection.getInstance().get(DM_INVESTIGATION_PRIORITY, priority).getValue();
	}
	
	public void setPriority(String priority) {
		this.priority = priority;
	}

	@Override
	public String getAddress() {
		return this.address;
	}

	private void setAddress(String address) {
		this.address = address;
	}

	/**
	 * A null location leaves address and coordinates unchanged. Otherwise the address is always
	 * replaced, and coordinates are either copied or set to -999.0, which lies outside every valid
	 * latitude (-90 to 90) and longitude (-180 to 180).
	 */
	public void setLocation(JSONLocation location) {
		if (location != null) {
			this.setAddress(location.getAddress());

			if (location.hasCoordinates()) {
				JSONCoordinates coords = location.getCoordinates();
				this.setLatitude(coords.getLatitude());
				this.setLongitude(coords.getLongitude());
			} else {
				this.setLatitude(-999.0);
				this.setLongitude(-999.0);
			}
		}

	}

	@Override
	public String getDateOpened() {
		return this.dateOpened;
	}

	public void setDateOpened(String dateOpened) {
		this.dateOpened = dateOpened;
	}

	@Override
	public boolean isDetailsLoaded() {
		return this.detailsLoaded;
	}

	public void setExternalFormData(String externalFormData) {
		this.externalFormData = externalFormData;
	}

	/**
	 * Returns null both when nothing is stored and when the text fails to parse, because the
	 * `JSONException` is swallowed; callers must null-check, as `getFormProperties` does.
	 */
	@Override
	public JSONObject getExternalFormData() {
		JSONObject result = null;
		try {
			if (this.externalFormData!= null) {
				result = new JSONObject(this.externalFormData);

			}
		} catch (JSONException e) {}

		return result;
	}

	public void setDetailsLoaded(boolean detailsLoaded) {
		this.detailsLoaded = detailsLoaded;
	}

	/**
	 * Resolves each client link to its `Client`, then returns the list reordered by
	 * `ClientUtil.sortClientsByAge`, so link order is not kept.
	 */
	@Override
	public List<Client> getClients() throws SQLException {
		List<ClientLink> clientLinks = listClientLinks();
		List<Client> clients = new ArrayList<Client>();

		for (ClientLink clientLink : clientLinks)
			clients.add(clientLink.getClient());

		return ClientUtil.sortClientsByAge(clients);
	}

	@Override
	public List<ClientLink> listClientLinks() throws SQLException {
		return ClientLinkDao.getInstance().readAllClientLinkMembersByClientRelatable(this);
	}

	@Override
	public List<AssessmentInstance> getAssessmentInstances() throws SQLException {
		return AssessmentInstanceDao.getInstance().readByAssessmentRelatable(this);
	}

	public List<Document> getDocuments() throws SQLException {
		return DocumentDao.getInstance().readAllByDocumentRelatable(this);
	}

	@Override
	public List<Note> getNotes() throws SQLException {
		return NoteDao.getInstance().listAllByNoteRelatable(this);
	}

	@Override
	public List<Visit> getVisits() throws SQLException {
		return VisitDao.getInstance().listAllByVisitRelatable(this);
	}

	/**
	 * Resolves each allegation link to its `Allegation`, keeping the order the link DAO returns;
	 * `getAllegationLinks` returns the links themselves.
	 */
	@Override
	public List<Allegation> getAllegations() throws SQLException {
		List<AllegationLink> links = AllegationLinkDao.getInstance().listByAllegationRelatable(this);
		List<Allegation> allegations = new ArrayList<Allegation>();
		for(AllegationLink link : links)
			allegations.add(link.getAllegation());
		return allegations;
	}

	/**
	 * Uses the same DAO query as `getPriorIntakes`; the two differ only in the `Relationship`
	 * filter, CURRENT here and PRIOR there.
	 */
	@Override
	public List<IntakeLink> getIntakes() throws SQLException {
		return IntakeLinkDao.getInstance().listIntakeLinksForInvestigation(this, IntakeLink.Relationship.CURRENT);
	}

	@Override
	public List<IntakeLink> getPriorIntakes() throws SQLException {
		return IntakeLinkDao.getInstance().listIntakeLinksForInvestigation(this, IntakeLink.Relationship.PRIOR);
	}

	public List<Reminder> getReminders() throws SQLException {
		return ReminderDao.getInstance().listByParent(this);
	}

	@Override
	public List<Reminder> listOpenReminders() throws SQLException {
		return ReminderDao.getInstance().listOpenByParent(this);
	}

	public List<CaseFormInstance> getForms() throws SQLException {
		return CaseFormInstanceDao.getInstance().listAllByFormRelatable(this);
	}

	/**
	 * Builds a new `DMLocation` from the stored address and coordinates on each call; the
	 * coordinates may be the -999.0 sentinel written by `setLocation`.
	 */
	@Override
	public DMLocation getLocation() {
		return new DMLocation(this.address, this.latitude, this.longitude, 0L);
	}

	/**
	 * Unboxes the stored `Double`, so a row whose latitude column is null throws
	 * `NullPointerException` here instead of returning a value.
	 */
	public double getLatitude() {
		return this.latitude;
	}

	private void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return this.longitude;
	}

	private void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	@Override
	public boolean isDownloaded() {
		return this.isDownloaded;
	}

	/**
	 * Stops and returns true at the first linked client whose special cautions text is non-empty;
	 * with no clients, or none with cautions, it returns false.
	 */
	@Override
	public boolean hasSpecialCautions() {
		return Transaction.get(new Transaction.Getter<Boolean>() {
			@Override
			public Boolean get() throws Exception {
				for(Client c : getClients())
					if(!StringUtil.isNullOrEmpty(c.getSpecialCautions()))
						return true;
				return false;
			}
		});
	}

	public void setDownloaded(boolean isDownloaded) {
		this.isDownloaded = isDownloaded;
	}

	public Date getDateDownloaded() {
		return dateDownloaded;
	}

	public void setDateDownloaded(Date dateDownloaded) {
		this.dateDownloaded = dateDownloaded;
	}

	@Override
	public String getSORID() {
		return this.sorID;
	}

	@Override
	public void update() throws SQLException {
		InvestigationDao.getInstance().update(this);
	}

	@Override
	public FormRelatable.RELATABLE_TYPE getFormRelatableType() {
		return FormRelatable.RELATABLE_TYPE.INVESTIGATION;
	}

	@Override
	public List<CaseFormInstance> getCaseForms() throws SQLException {
		return CaseFormInstanceDao.getInstance().listAllByFormRelatable(this);
	}

	/**
	 * Keys are wrapped in braces for template substitution. Dynamic data is added after the fixed
	 * keys, so a field whose ID is "reference" overwrites "{reference}"; for example, a field
	 * "riskLevel" with value "High" adds "{riskLevel}" -> "High".
	 */
	@Override
	public Map<String, String> getFormPlaceHolders(){
		Map<String, String> result = new HashMap<String, String>();

		result.put("{reference}", this.getReference());
		result.put("{address}", this.getAddress());
		result.put("{caseID}", this.getSORID());
		result.put("{dateOpened}", this.getDateOpened());
		result.put("{priority}", this.getPriority());
		result.put("{priorityStr}", this.getLocalisedPriority());
		result.put("{customData}",this.customText);

		for(DynamicData data : this.getDynamicData())
			result.put("{" + data.getFieldID() + "}", data.getValue());
		
		return result;
	}

	/**
	 * Uses the same sources as `getFormPlaceHolders` but with bare keys, adds a fixed caseType,
	 * and then applies the external JSON. Later puts win, so a dynamic field named "priority"
	 * replaces the column value, and an external {"properties":{"priority":"P1"}} replaces both.
	 */
	@Override
	public Map<String, String> getFormProperties() {
		Map<String, String> formData = new HashMap<String, String>();

		formData.put("caseReference", this.getReference());
		formData.put("caseAddress", this.getAddress());
		formData.put("caseID", this.getSORID());
		formData.put("caseType", "INVESTIGATION");
		formData.put("dateOpened", this.getDateOpened());
		formData.put("priority", this.getPriority());
        formData.put("priorityStr", this.getLocalisedPriority());
		formData.put("customData",this.customText);

		for(DynamicData data : this.getDynamicData())
			formData.put(data.getFieldID(), data.getValue());

		// `getExternalFormData` returns null for missing or unparseable text, and `optJSONObject`
		// returns null when "properties" is absent or not an object, so both checks are needed
		// before iterating.
		JSONObject externalDataRoot = this.getExternalFormData();
		if(externalDataRoot != null) {
			JSONObject externalData = externalDataRoot.optJSONObject("properties");
			if (externalData != null) {
				// Each value is stored through `toString()`, so nested objects and arrays become
				// their JSON text and a JSON null becomes the string "null".
				for(Iterator it = externalData.keys();it.hasNext();){
					String name = it.next().toString();
					formData.put(name, externalData.opt(name).toString());
				}
			}
		}

		return formData;
	}

	@Override
	public DocumentRelatable.RELATABLE_TYPE getDocumentRelatableType() {
		return DocumentRelatable.RELATABLE_TYPE.INVESTIGATION;
	}

	@Override
	public NoteRelatable.RELATABLE_TYPE getNoteRelatableType() {
		return NoteRelatable.RELATABLE_TYPE.INVESTIGATION;
	}

	@Override
	public VisitRelatable.RELATABLE_TYPE getVisitRelatableType() {
		return VisitRelatable.RELATABLE_TYPE.INVESTIGATION;
	}

	@Override
	public Date getNextVisitStartDateTime() {
		return nextVisitStartDateTime;
	}

	@Override
	public void setNextVisitStartDateTime(Date nextVisitStartDateTime) {
		this.nextVisitStartDateTime = nextVisitStartDateTime;
	}

	@Override
	public void setNextVisitEndDateTime(Date date){
		this.nextVisitEndDateTime = date;
	}

	@Override
	public Date getLastVisitDateTime() {
		return lastVisitDateTime;
	}

	@Override
	public void setLastVisitDateTime(Date date){
		this.lastVisitDateTime = date;
	}

	@Override
	public AssessmentRelatable.RELATABLE_TYPE getAssessmentRelatableType() {
		return AssessmentRelatable.RELATABLE_TYPE.INVESTIGATION;
	}

	@Override
	public ClientRelatable.RELATABLE_TYPE getClientRelatableType() {
		return ClientRelatable.RELATABLE_TYPE.INVESTIGATION;
	}

	@Override
	public ReminderRelatable.RELATABLE_TYPE getReminderRelatableType() {
		return ReminderRelatable.RELATABLE_TYPE.INVESTIGATION;
	}

	@Override
	public Date getNextVisitEndDateTime() {
		return nextVisitEndDateTime;
	}

	/**
	 * Starts a detail download through `InvestigationLoader`, using the username stored on this
	 * case rather than one supplied by the caller.
	 */
	@Override
	public void loadReminderDetails(Context context, ProgressBar progressBar){
		new InvestigationLoader(context, progressBar, username).loadInvestigationDetails(this, true, null, false);
	}

	/**
	 * Broadcast action name returned so reminder code can tell when the load started by
	 * `loadReminderDetails` has finished.
	 */
	@Override
	public String getReminderDetailsLoadedBroadcastConstant() {
		return "investigationDetailsLoaded";
	}

	@Override
	public IntakeRelatable.RELATABLE_TYPE getIntakeRelatableType() {
		return IntakeRelatable.RELATABLE_TYPE.INVESTIGATION;
	}

	@Override
	public AllegationRelatable.RELATABLE_TYPE getAllegationRelatableType() {
		return AllegationRelatable.RELATABLE_TYPE.INVESTIGATION;
	}

	@Override
	public PersonRelatable.RelatableType getPersonRelatableType() {
		return PersonRelatable.RelatableType.INVESTIGATION;
	}

	/**
	 * Names the `sorID` column as this case's identifying field, which matches what `getSORID`
	 * returns.
	 */
	@Override
	public String getIDFieldName() {
		return Investigation.COLUMN_NAME_SOR_ID;
	}

	public long getInternalInvestigationID() {
		return this.internalInvestigationID;
	}

	@Override
	public List<AllegationLink> getAllegationLinks() throws SQLException {
		return AllegationLinkDao.getInstance().listByAllegationRelatable(this);
	}

	@Override
	public void refresh() throws SQLException {
		InvestigationDao.getInstance().refresh(this);
	}

	public Date getDateTimeAssigned() {
		return dateTimeAssigned;
	}

	public void setDateTimeAssigned(Date dateTimeAssigned) {
		this.dateTimeAssigned = dateTimeAssigned;
	}

	public void setCustomText(String customText){
		this.customText = customText;
	}

	public String getCustomText() {
		return customText;
	}

	@Override
	public DynamicScreenItemRelatable.RELATABLE_TYPE getDynamicScreenItemRelatableType() {
		return DynamicScreenItemRelatable.RELATABLE_TYPE.INVESTIGATION;
	}

	@Override
	public String getDynamicScreenReference() {
		return this.reference;
	}

	public void setAllegationTypesString(String allegationTypesString) {
		this.allegationTypesString = allegationTypesString;
	}

	public String getAllegationTypesString() {
		return allegationTypesString;
	}

	/**
	 * Returns a new empty list when no text is stored. Otherwise Gson parses the JSON, and the
	 * `TypeToken` keeps the generic element type so the items become `AllegationType` objects
	 * rather than maps; malformed text makes Gson throw `JsonSyntaxException`.
	 */
	@Override
	public List<AllegationType> getAllegationTypes() {
		if (StringUtil.isNullOrEmpty(allegationTypesString))
			return new ArrayList<AllegationType>();
		Type type = new TypeToken<List<AllegationType>>(){}.getType();
		Gson gson = new Gson();
		return gson.fromJson(allegationTypesString, type);
	}

	@Override
	public ParticipantRelatable.RelatedType getParticipantRelatedType() {
		return ParticipantRelatable.RelatedType.INVESTIGATION;
	}

	/**
	 * Wraps the participant query in a transaction getter so the DAO's checked exceptions can be
	 * thrown from `get()` while this method declares none.
	 */
	@Override
	public List<Participant> listParticipants() {
		return Transaction.get(new Transaction.Getter<List<Participant>>() {
			@Override
			public List<Participant> get() throws Exception {
				return ParticipantDAO.getInstance().listForRelatable(Investigation.this);
			}
		});
	}

	/**
	 * Clients come first, in age order from `getClients`, followed by participants; no duplicates
	 * are removed between the two lists.
	 */
	@Override
	public List<SelectablePerson> getSelectablePersons(){
		List<SelectablePerson> people = new ArrayList<SelectablePerson>();
		people.addAll(Transaction.get(new Transaction.Getter<List<Client>>() {
			@Override
			public List<Client> get() throws Exception {
				return getClients();
			}
		}));
		people.addAll(listParticipants());
		return people;
	}

	@Override
	public DynamicDataRelatable.RelatableType getDynamicDataRelatableType() {
		return DynamicDataRelatable.RelatableType.INVESTIGATION;
	}

	/**
	 * Queried fresh on every call; both form map builders call it, so each map build makes its own
	 * query.
	 */
	@Override
	public List<DynamicData> getDynamicData() {
		return Transaction.get(new Transaction.Getter<List<DynamicData>>() {
			@Override
			public List<DynamicData> get() throws Exception {
				return DynamicDataDAO.getInstance().listByRelatable(Investigation.this);
			}
		});
	}

	public boolean isShowInList() {
		return showInList;
	}

	public void setShowInList(boolean showInList) {
		this.showInList = showInList;
	}

	/**
	 * Reuses `detailsLoaded`, so custom data counts as loaded exactly when case details have been
	 * loaded.
	 */
	@Override
	public boolean isCustomDataLoaded() {
		return isDetailsLoaded();
	}

	@Override
	public MediaFileRelatable.RELATABLE_TYPE getMediaFileRelatableType() {
		return MediaFileRelatable.RELATABLE_TYPE.INVESTIGATION;
	}

	@Override
	public boolean isReadOnly() {
		return false;
	}

	/**
	 * Derived from `isReadOnly`, which always returns false here, so this always returns true.
	 */
	@Override
    public boolean isModifiable() {
        return !isReadOnly();
    }

	/**
	 * Reads each linked worker by ID, and `contains` skips workers already added, so several links
	 * to the same worker give one entry. This relies on `CaseWorker` equality and takes quadratic
	 * time as the number of links grows.
	 */
	@Override
	public List<CaseWorker> listCaseWorkers() {
		return Transaction.get(new Transaction.Getter<List<CaseWorker>>() {
			@Override
			public List<CaseWorker> get() throws Exception {
				// The related type is passed as the literal "INVESTIGATION" rather than a
				// relatable type enum, so it must match the value stored on the links.
				List<CaseWorkerLink> links = CaseWorkerLinkDao.getInstance().listByRelatedID(internalInvestigationID,
						"INVESTIGATION");
				List<CaseWorker> workers = new ArrayList<CaseWorker>();
				CaseWorkerDao caseWorkerDao = CaseWorkerDao.getInstance();
				for (CaseWorkerLink link : links){
					CaseWorker worker = caseWorkerDao.read(link.getWorkerID());
					if (!workers.contains(worker))
						workers.add(worker);
				}
				return workers;
			}
		});
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String getUsername() {
		return username;
	}

	public String getCaseType() {
		return caseType;
	}

	public void setCaseType(String caseType) {
		this.caseType = caseType;
	}

	@Override
	public String getLocalisedCaseType() {
		return localisedCaseType;
	}

	public void setLocalisedCaseType(String localisedCaseType) {
		this.localisedCaseType = localisedCaseType;
	}

	@Override
	public String[] getTags() {
		return tags;
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}

	/**
	 * Client view, edit and add-person screens are opened by these fixed IDs, independent of any
	 * case data.
	 */
	@Override
	public String getViewScreenID() {
		return "view_client_details";
	}

	@Override
	public String getEditScreenID() {
		return "edit_client";
	}

	@Override
	public String getAddPersonScreenID() {
		return "add_person";
	}

	@Override
	public boolean allowClientSearch() {
		return true;
	}

	@Override
	public boolean allowSharingToAllEmails() {
		return false;
	}

	@Override
	public boolean canCompleteAssessment() {
		return true;
	}

	@Override
	public boolean canCompleteForm() {
		return true;
	}

	@Override
	public boolean canCompleteNote() {
		return true;
	}

	@Override
	public boolean forceEmailNoteOption() {
		return false;
	}

	@Override
	public boolean forceRegisterClientEnabled() {
		return false;
	}

	@Override
	public AllegationRelatable getAllegationRelatable() {
		return this;
	}

	@Override
	public AssessmentRelatable getAssessmentRelatable() {
		return this;
	}

	@Override
	public ClientRelatable getClientRelatable() {
		return this;
	}

	/**
	 * No expectations text is kept: this getter returns null and `setExpectationsText` discards
	 * its argument, which matches `showExpectationsMenus` returning false.
	 */
	@Override
	public String getExpectationsText() {
		return null;
	}

	@Override
	public FormRelatable getFormRelatable() {
		return this;
	}

	/**
	 * Returns null because the class does not implement `ImageRelatable`; unlike the other
	 * relatable getters, callers must handle the null here.
	 */
	@Override
	public ImageRelatable getImageRelatable() {
		return null;
	}

	@Override
	public NoteRelatable getNoteRelatable() {
		return this;
	}

	@Override
	public ParticipantRelatable getParticipantRelatable() {
		return this;
	}

	@Override
	public PersonRelatable getPersonRelatable() {
		return this;
	}

	@Override
	public ReminderRelatable getReminderRelatable() {
		return this;
	}

	@Override
	public VisitRelatable getVisitRelatable() {
		return this;
	}

	@Override
	public void setExpectationsText(String text) {
	}

	@Override
	public boolean showClientDetailsPhoto() {
		return true;
	}

	@Override
	public boolean showExpectationsMenus() {
		return false;
	}

	@Override
	public boolean showLimitedDetailsTabs() {
		return false;
	}

	@Override
	public boolean showReminderMenu() {
		return true;
	}

	@Override
	public boolean showVisitMenu() {
		return true;
    }

	/**
	 * Lower-case type label for the selectable-case list, while `getXFormRelatableType` and the
	 * form properties use "INVESTIGATION".
	 */
	@Override
	public String getSelectableCaseType() {
		return "investigation";
	}

	/**
	 * Cases are ordered by reference after location, so two cases at the same place keep a stable
	 * order.
	 */
	@Override
	public String getLocationSecondarySort() {
		return this.reference;
	}

	/**
	 * Returns whatever `setSortDisplayValue` last set on this instance; it is null on any freshly
	 * loaded row because the field is not persisted.
	 */
	@Override
	public String getSortDisplayValue() {
		return sortDisplayValue;
	}
	
	public void setSortDisplayValue(String sortDisplayValue) {
		this.sortDisplayValue = sortDisplayValue;
	}

    /**
     * Upper-case string, matching the caseType value that `getFormProperties` writes.
     */
    @Override
    public String getXFormRelatableType() {
        return "INVESTIGATION";
    }
}
