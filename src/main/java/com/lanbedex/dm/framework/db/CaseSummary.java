/*
 * Stores a case summary as a row of the CaseSummary table, and the same object also serves as a
 * client, dynamic-data and image relatable. Scalar columns are filled through setters such as
 * setLocation. Related rows (case-worker links, client links, dynamic data) are not held on the
 * entity; they are fetched on demand through the singleton DAOs. The constructor injects the
 * file-cache util and shared preferences from the application component, so that component must
 * exist before any instance is created, including the ones ORMLite builds through the no-argument
 * constructor when it reads rows. Image files are keyed by relatable type and SOR case id, and
 * photo reads go to the server as an asynchronous request.
 */
package com.lanbedex.dm.framework.db;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.db.relatables.ParticipantRelatable;
import com.lanbedex.dm.framework.db.relatables.PersonRelatable;
import com.lanbedex.dm.framework.json.JSONCoordinates;
import com.lanbedex.dm.framework.json.JSONLocation;
import com.lanbedex.dm.framework.json.JSONReadCasePhotoRequest;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.ClientUtil;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@DatabaseTable(tableName = "CaseSummary")
public class CaseSummary implements ClientRelatable, DynamicDataRelatable, ImageRelatable {

	/**
	 * KEY_CASE_ID matches the generated-id field name. KEY_PERSON_ID is the column ORMLite uses
	 * for the foreign person field, and CaseSummaryDao.listForPerson filters on it.
	 */
	public final static String KEY_CASE_ID = "internalCaseID";
	public final static String KEY_PERSON_ID = "person_id";

	@DatabaseField(canBeNull = true)
	private Double latitude;
	@DatabaseField(canBeNull = true)
	private Double longitude;
	@DatabaseField(generatedId = true)
	private long internalCaseID;
	@DatabaseField(columnName = "dateOpened")
	private String dateOpened;
	@DatabaseField(columnName = "dateClosed")
	private String dateClosed;

	private int order;

	/**
	 * Used by CaseSummaryDao.readAtMostOneBySORCaseID and returned by getIDFieldName. It must
	 * equal the sorCaseID field name, because that field sets no explicit columnName.
	 */
	static final String COLUMN_NAME_SOR_CASE_ID = "sorCaseID";

	@DatabaseField(canBeNull = true)
	private String sorCaseID;

	@DatabaseField(canBeNull = true)
	private String status;

	@DatabaseField(canBeNull = true)
	private String statusDate;

	@DatabaseField(canBeNull = true)
	private String reference;

	@DatabaseField(canBeNull = true)
	private String address;

	@DatabaseField(canBeNull = true)
	private String thumbnailPhotoFileName;

	@DatabaseField(canBeNull = true)
	private String fullPhotoFileName;

	/**
	 * Eager, so ORMLite loads the related case workers together with the summary instead of on
	 * first access.
	 */
	@ForeignCollectionField(eager = true)
	private ForeignCollection<CaseWorker> caseWorkers;

	/**
	 * Set by the constructor's injection call; saveImageToDisk writes images through this field.
	 */
	@Inject
	BaseFileCacheUtil fileCacheUtil;

	/**
	 * Set by the constructor's injection call; isCaseAssignedToCurrentUser reads the signed-in
	 * name from it.
	 */
	@Inject
	LanbedexSharedPreferences sharedPreferences;

	@DatabaseField(foreign = true)
	private Person person;
	@DatabaseField
	private boolean viewFullCaseDetails;

	@DatabaseField(canBeNull = true)
	private String dateAssigned;

	@DatabaseField
	private String type;

	@DatabaseField(canBeNull = true)
	private String customData;

	@DatabaseField(canBeNull = true)
	private String username;

	@DatabaseField(canBeNull = true)
	private long uploadSize;

	public String getStatus() {

		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLocalizedStatusString() {
		return getLocalisedString("DMCaseStatus", status);
	}

	public String getLocalizedTypeString() {
		return getLocalisedString("DMCaseType", type);
	}

	/**
	 * Returns an empty string when the identifier is null or empty, or when the named collection
	 * has no entry for it; otherwise it returns that entry's value.
	 */
	private String getLocalisedString(String codeCollectionName, String codeEntryIdentifier) {
		String localisedString = "";

		if (!StringUtil.isNullOrEmpty(codeEntryIdentifier)) {
			CodeLookupCollection codeLookupCollection = CodeLookupCollection.getInstance();
			CodeLookupEntry codeLookupEntry = codeLookupCollection.get(codeCollectionName, codeEntryIdentifier, true);

			if (codeLookupEntry != null)
				localisedString = codeLookupEntry.getValue();
		}

		return localisedString;
	}

	public String getStatusDate() {
		return statusDate;
	}

	public void setStatusDate(String statusDate) {
		this.statusDate = statusDate;
	}


	/**
	 * Lists links whose relatedID is this summary's internal id and whose type is the assigned
	 * type; the list is empty when nothing is linked.
	 */
	public List<CaseWorkerLink> getAssignedCaseWorkerLinks() throws SQLException {
		CaseWorkerLinkDao caseWorkerLinkDao = CaseWorkerLinkDao.getInstance();
		return caseWorkerLinkDao.listByRelatedID(this.getInternalID(), CaseWorkerLink.RELATED_TYPE_CASE_SUMMARY_ASSIGNED);
	}

	/**
	 * Returns the owner link only when exactly one exists; zero links or two or more links both
	 * give null.
	 */
	public CaseWorkerLink getCaseOwner() throws SQLException {
		CaseWorkerLinkDao caseWorkerLinkDao = CaseWorkerLinkDao.getInstance();
		List<CaseWorkerLink> caseWorkerLinks = caseWorkerLinkDao.listByRelatedID(this.getInternalID(), CaseWorkerLink.RELATED_TYPE_CASE_SUMMARY_OWNER);

		if (caseWorkerLinks.size() == 1)
			return caseWorkerLinks.get(0);

		return null;
	}

	/**
	 * Inside a Transaction, reads every assigned link and loads the CaseWorker each link names by
	 * workerID. It then checks whether any of those workers has the signed-in user name. For
	 * example, links to workers 4, 4 and 7 yield workers 4 and 7, and the result is true if either
	 * one's user name equals the current auth name.
	 */
	public boolean isCaseAssignedToCurrentUser() {

		List<CaseWorker> caseWorkers = Transaction.get(new Transaction.Getter<List<CaseWorker>>() {
			@Override
			public List<CaseWorker> get() throws Exception {
				CaseWorkerDao caseWorkerDao = CaseWorkerDao.getInstance();

				CaseWorkerLinkDao caseWorkerLinkDao = CaseWorkerLinkDao.getInstance();
				List<CaseWorkerLink> assignedCaseWorkerLinks = caseWorkerLinkDao.listByRelatedID(internalCaseID, CaseWorkerLink.RELATED_TYPE_CASE_SUMMARY_ASSIGNED);
				List<CaseWorker> caseWorkers = new ArrayList<>();
				for (CaseWorkerLink assignedCaseWorkerLink : assignedCaseWorkerLinks) {
					CaseWorker caseWorker = caseWorkerDao.read(assignedCaseWorkerLink.getWorkerID());
					// Skips a worker already gathered, as judged by List.contains, so repeated
					// links to one worker add it only once.
					if (!caseWorkers.contains(caseWorker))
						caseWorkers.add(caseWorker);
				}
				return caseWorkers;
			}
		});

		String currentUsername = sharedPreferences.getCurrentAuthName();

		for (CaseWorker caseWorker : caseWorkers) {
			// The comparison is an exact, case-sensitive equals on the signed-in name.
			if (currentUsername.equals(caseWorker.getUserName())) {
				return true;
			}
		}

		return false;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	@Override
	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	@Override
	public long getInternalID() {
		return internalCaseID;
	}

	public DMLocation getLocation() {
		// Builds a new DMLocation on every call. Latitude and longitude may be null when no
		// coordinates were ever set.
		return new DMLocation(address, latitude, longitude, 0L);
	}

	/**
	 * A null location leaves all fields unchanged. A non-null one always replaces the address, but
	 * it replaces the coordinates only when it carries some, so earlier coordinates survive an
	 * update without them.
	 */
	public void setLocation(JSONLocation jsonLocation) {
		if (jsonLocation == null) {
			return;
		}
		setAddress(jsonLocation.getAddress());

		if (jsonLocation.hasCoordinates()) {
			JSONCoordinates jsonCoordinates = jsonLocation.getCoordinates();
			setLatitude(jsonCoordinates.getLatitude());
			setLongitude(jsonCoordinates.getLongitude());
		}
	}

	@Override
	public String getSORID() {
		return sorCaseID;
	}

	public void setSORID(String sorCaseID) {
		this.sorCaseID = sorCaseID;
	}

	private void setAddress(String address) {
		this.address = address;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public String getDateAssigned() {
		return dateAssigned;
	}

	public void setDateAssigned(String dateAssigned) {
		this.dateAssigned = dateAssigned;
	}

	@Override
	public String getFullPhotoFileName() {
		return this.fullPhotoFileName;
	}

	@Override
	public void setFullPhotoFileName(String fullPhotoFileName) {
		this.fullPhotoFileName = fullPhotoFileName;
	}

	@Override
	public String getThumbnailPhotoFileName() {
		return this.thumbnailPhotoFileName;
	}

	@Override
	public void setThumbnailPhotoFileName(String thumbnailPhotoFileName) {
		this.thumbnailPhotoFileName = thumbnailPhotoFileName;
	}

	public CaseSummary() {
		// Fills the @Inject fields at construction, so every instance, whether made in code or by
		// ORMLite, has its cache util and preferences before any method uses them.
		InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public boolean isDetailsLoaded() {
		return true;
	}

	@Override
	public void uploadImage(UploadHandlerGroup uploadHandlerGroup) {

	}

	@Override
	public void saveImageToDisk(BaseFileCacheUtil fileCacheUtil, Bitmap unscaledBitmap, boolean thumbnailRequired) {
		// With a thumbnail, the scaled copy and the original are saved together. Without one, null
		// goes in the first image slot and the given bitmap in the second.
		if (thumbnailRequired) {
			Bitmap scaledBitmap = BaseImageUtil.getImageThumbnail(unscaledBitmap);
			this.fileCacheUtil.saveImage(this, unscaledBitmap, scaledBitmap);
		} else
			this.fileCacheUtil.saveImage(this, null, unscaledBitmap);
	}

	@Override
	public String getServerResponseKeyThumbnail() {
		return "caseImage";
	}

	@Override
	public String getServerResponseKeyImage() {
		return "caseImage";
	}

	@Override
	public ImageRelatable.RELATABLE_TYPE getImageRelatableType() {
		return ImageRelatable.RELATABLE_TYPE.CASE;
	}

	@Override
	public String getImageType(Context context) {
		return context.getString(R.string.case_photo_header);
	}


	@Override
	public String getOfflineText(Context context) {
		return context.getString(R.string.dialog_case_photo_offline_message);
	}

	public String getCustomData() {
		return customData;
	}

	public void setCustomData(String customData) {
		this.customData = customData;
	}

	@Override
	public ImageRelatable getImageRelatable() {
		return this;
	}

	@Override
	public DynamicDataRelatable.RelatableType getDynamicDataRelatableType() {
		return RelatableType.CASESUMMARY;
	}

	@Override
	public List<DynamicData> getDynamicData() {

		// Runs inside a Transaction and returns whatever DynamicDataDAO lists for this summary as
		// the relatable.
		return Transaction.get(new Transaction.Getter<List<DynamicData>>() {
			@Override
			public List<DynamicData> get() throws Exception {
				DynamicDataDAO dynamicDataDao = DynamicDataDAO.getInstance();
				return dynamicDataDao.listByRelatable(CaseSummary.this);
			}
		});
	}

	@Override
	public boolean isCustomDataLoaded() {
		return this.isDetailsLoaded();
	}

	@Override
	public ClientRelatable.RELATABLE_TYPE getClientRelatableType() {
		return ClientRelatable.RELATABLE_TYPE.CASESUMMARY;
	}

	@Override
	public String getIDFieldName() {
		return COLUMN_NAME_SOR_CASE_ID;
	}

	@Override
	public List<Client> getClients() throws SQLException {
		return this.getCaseMembersByAge();
	}

	/**
	 * Resolves each client link to its Client and returns them ordered by
	 * ClientUtil.sortClientsByAge. Two links to the same client give that client twice.
	 */
	public List<Client> getCaseMembersByAge() throws SQLException {
		List<ClientLink> clientLinks = listClientLinks();
		List<Client> clients = new ArrayList<>();
		for(ClientLink clientLink : clientLinks)
			clients.add(clientLink.getClient());
		return ClientUtil.sortClientsByAge(clients);
	}

	@Override
	public List<ClientLink> listClientLinks() throws SQLException {
		ClientLinkDao clientLinkDao = ClientLinkDao.getInstance();
		return clientLinkDao.readAllClientLinkMembersByClientRelatable(this);
	}

	@Override
	public void refresh() throws SQLException {
		CaseSummaryDao.getInstance().refresh(this);
	}

	@Override
	public void createNetworkRequest(BaseServerRequestUtil serverRequestUtil, Context context, boolean shouldAddToUploadQueue, ServerResponse serverResponseHandler) {
		JSONReadCasePhotoRequest jsonRequest = new JSONReadCasePhotoRequest();
		jsonRequest.setCaseID(sorCaseID);

		serverRequestUtil.init(context, serverResponseHandler, null, HTTPExecutionMode.ASYNCHRONOUS);
		serverRequestUtil.readCasePhoto(jsonRequest);
	}

	@Override
	public String getDialogHeading(Context context) {
		return reference;
	}

	@Override
	public long getUploadSize() {
		return uploadSize;
	}

	@Override
	public void setUploadSize(long uploadSize) {
		this.uploadSize = uploadSize;
	}

	@Override
	public String getKey() {
		return getImageRelatableType().toString() + "_" + sorCaseID;
	}

	@Override
	public void update() throws SQLException {
		CaseSummaryDao.getInstance().update(this);
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDateOpened() {
		return dateOpened;
	}

	public void setDateOpened(String dateOpened) {
		this.dateOpened = dateOpened;
	}

	public String getDateClosed() {
		return dateClosed;
	}

	public void setDateClosed(String dateClosed) {
		this.dateClosed = dateClosed;
	}

	public boolean isViewFullCaseDetails() {
		return viewFullCaseDetails;
	}

	public void setViewFullCaseDetails(boolean viewFullCaseDetails) {
		this.viewFullCaseDetails = viewFullCaseDetails;
	}

	/**
	 * From here on the overrides return fixed answers: no participant, person or nested client
	 * relatable, fixed screen ids, a camera request code of -1, and null save-button and
	 * expectations text.
	 */
	@Override
	public ParticipantRelatable getParticipantRelatable() {
		return null;
	}

	@Override
	public boolean showClientDetailsPhoto() {
		return true;
	}

	@Override
	public boolean showLimitedDetailsTabs() {
		return false;
	}

	@Override
	public PersonRelatable getPersonRelatable() {
		return null;
	}

	@Override
	public boolean isReadOnly() {
		return false;
	}

	@Override
	public boolean allowClientSearch() {
		return true;
	}

	@Override
	public boolean isAllowRename() {
		return false;
	}

	@Override
	public boolean forceRegisterClientEnabled() {
		return false;
	}

	@Override
	public ClientRelatable getClientRelatable() {
		return null;
	}

	@Override
	public String getViewScreenID() {
		return "view_client_details";
	}

	@Override
	public String getAddPersonScreenID() {
		return "add_person";
	}

	@Override
	public String getEditScreenID() {
		return "edit_client";
	}

	@Override
	public int getCameraRequestCode() {
		return -1;
	}


	@Override
	public String getSaveButtonText(Context context) {
		return null;
	}

	@Override
	public String getExpectationsText() {
		return null;
	}

	@Override
	public void setExpectationsText(String expectationsText) {

	}
}
