/*
 * Uploads locally stored visits to the server as create, update and delete requests, and queues
 * those requests through Uploader. The three performUpload methods override BaseUploadHandler
 * hooks. Each one builds a JSON request and sends it through the injected serverRequestUtil in
 * synchronous mode. Create and modify both rewrite every dynamic field value in place for upload,
 * and they turn the "with" field into a list of server IDs through convertInternalIDsToSORIDs.
 * Database reads run inside Transaction.get, and createUploadRequest registers requests against
 * the static instance that init or getInstance sets.
 */
package com.lanbedex.dm.framework.upload;

import android.content.Context;
import android.content.res.Resources;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.SelectedItem;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.Participant;
import com.lanbedex.dm.framework.db.ParticipantDAO;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.Visit;
import com.lanbedex.dm.framework.db.VisitDao;
import com.lanbedex.dm.framework.db.relatables.VisitRelatable;
import com.lanbedex.dm.framework.json.JSONCoordinates;
import com.lanbedex.dm.framework.json.JSONCreateVisitRequest;
import com.lanbedex.dm.framework.json.JSONDateTime;
import com.lanbedex.dm.framework.json.JSONDeleteVisitRequest;
import com.lanbedex.dm.framework.json.JSONLocation;
import com.lanbedex.dm.framework.json.JSONUpdateVisitRequest;
import com.lanbedex.dm.framework.json.JSONUpdateVisitResponse;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public final class VisitScheduleUploadHandler extends BaseUploadHandler<Visit> {

	/**
	 * Shared handler. createUploadRequest reads this field directly, so init or getInstance has to
	 * have run before any visit request is queued.
	 */
	private static UploadHandler instance;

	/**
	 * The component's inject call in the constructor fills these fields. They stay package-visible
	 * so the members injector can assign them.
	 */
	@Inject BaseServerRequestUtil serverRequestUtil;
	@Inject LanbedexSharedPreferences sharedPreferences;

	public VisitScheduleUploadHandler() {
		super(VisitDao.getInstance());
		// This runs after super(...), so both injected fields are set before the constructor
		// returns.
		InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
	}

	/**
	 * Replaces any existing instance with a fresh one. getInstance, by contrast, only creates an
	 * instance when none exists.
	 */
	public static void init() {
		VisitScheduleUploadHandler.instance = new VisitScheduleUploadHandler();
	}

	public static UploadHandler getInstance() {
		if (VisitScheduleUploadHandler.instance == null) {VisitScheduleUploadHandler.instance = new VisitScheduleUploadHandler();}
		return VisitScheduleUploadHandler.instance;
	}

	/**
	 * Queues a visit upload under the visit's internal and server IDs. The flag passed to Uploader
	 * is true only when the manual-upload preference is off.
	 */
	public static void createUploadRequest(final Visit visit, final UploadAction action, final UploadHandlerGroup group, final LanbedexSharedPreferences sharedPreferences) throws SQLException {
		// OBJECT_CREATED uses the create size estimate and every other action the modify one.
		final long uploadSize = action.equals(UploadAction.OBJECT_CREATED) ? UploadConstants.CREATE_VISIT_REQUEST_SIZE : UploadConstants.MODIFY_VISIT_REQUEST_SIZE;
		Uploader.createUploadRequest(VisitScheduleUploadHandler.instance, visit.getInternalID(), visit.getSorVisitID(), action, uploadSize, group, !sharedPreferences.isManualUpload(), null);
	}

	@Override
	public String getName() {
		// A fixed type name for this handler, separate from the localised display name below.
		return "CaseVisitSchedule";
	}

	@Override
	public String getLocalisedName(final UploadRequest uploadRequest) {
		final Context context = DatabaseHelper.getInstance().getApplicationContext();
		return context.getResources().getString(R.string.upload_object_type_visit);
	}

	@Override
	public String getErrorTitle(final UploadRequest uploadRequest) {
		return Transaction.get(new Transaction.Getter<String>() {
			@Override
			public String get() throws Exception {
				// Reads the visit inside a transaction. A visit deleted since the request was
				// queued gives null here, and the object type name is used instead.
				final Visit visit = VisitDao.getInstance().read(uploadRequest.getObjectInternalID());
				if (visit == null) {return VisitScheduleUploadHandler.this.getLocalisedName(uploadRequest);}
				return visit.getVisitRelatable().getReference();
			}
		});
	}

	@Override
	public String getErrorDescription(final UploadRequest uploadRequest) {
		final Context context = DatabaseHelper.getInstance().getApplicationContext();
		final Resources resources = context.getResources();
			// Fills the localised description with four values in order: start date, start time,
			// end date and end time, each taken from the visit.
			return Transaction.get(new Transaction.Getter<String>() {
				@Override
				public String get() throws Exception {
					final Visit visit = VisitDao.getInstance().read(uploadRequest.getObjectInternalID());
					return String.format(resources.getString(R.string.upload_error_visit_description),
							DateUtil.getSystemFormattedHumanReadableDate(context, visit.getStartDateTime()),
							DateUtil.getTimeFromDateTime(context, visit.getStartDateTime()),
							DateUtil.getSystemFormattedHumanReadableDate(context, visit.getEndDateTime()),
							DateUtil.getTimeFromDateTime(context, visit.getEndDateTime()));
				}
			});
	}

	@Override
	protected boolean performUploadCreate(final UploadRequest uploadRequest, final Visit visit) {
		// Without a server ID for the related object the request cannot reference it, so nothing
		// is sent and false is returned.
		if (visit.getVisitRelatable().getSORID() == null) {return false;}
		final JSONCreateVisitRequest json = Transaction.get(new Transaction.Getter<JSONCreateVisitRequest>() {
			@Override
			public JSONCreateVisitRequest get() throws SQLException {
				final VisitRelatable relatable = visit.getVisitRelatable();

				final JSONCreateVisitRequest json = new JSONCreateVisitRequest();
				json.setRelatedID(relatable.getSORID());
				json.setRelatedType(relatable.getVisitRelatableType());
				json.setStartDateTime(JSONDateTime.from(visit.getStartDateTime()));
				json.setEndDateTime(JSONDateTime.from(visit.getEndDateTime()));

				// Each dynamic field becomes one key in this map. If a field ID repeats, the last
				// value wins.
				final Map<String, String> attributes = new HashMap<>();
				for (DynamicData dynamicData : visit.getDynamicData()) {
					// withClients is read on every pass but only used for the "with" field.
					final ArrayList<SelectedItem> withClients = visit.getWithClients();
					if (!dynamicData.getFieldID().equals("with")) {
						final String rawValue = dynamicData.getValue();
						FormField field = null;
						// Field definitions come from the "update_case_visit" screen, for creates
						// as well. A field with no matching definition keeps its raw value.
						for (FormField f : DynamicScreenLoader.read("update_case_visit").getFields()) {
							if (f.getFieldID().equals(dynamicData.getFieldID())) {
								field = f;
								break;
							}
						}
						if (field != null) {
							// Writes the formatted value back onto the visit's DynamicData object,
							// so that object now holds the upload form of the value.
							dynamicData.setValue(DynamicScreenLoader.formatCustomDataForUpload(rawValue, field));
						}
					} else {
						// The "with" field is sent as a JSON list of SOR IDs
						final List<SelectedItem> converted = convertInternalIDsToSORIDs(withClients);
						// A null result means some selected item had no server ID. The field then
						// keeps the value it already had.
						if (converted != null) {
							dynamicData.setValue(new Gson().toJson(converted));
						}
					}
					attributes.put(dynamicData.getFieldID(), dynamicData.getValue());
				}
				json.setData(attributes);
				return json;
			}
		});

		// Reads the new server ID from the "visitID" key of the create response.
		// PostCreationServerResponse handles the rest of the response.
		final PostCreationServerResponse response = new PostCreationServerResponse(uploadRequest, visit) {
			@Override
			protected String getSORID(final JSONObject jsonObject) throws JSONException {
				return jsonObject.getString("visitID");
			}
		};
		serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(), response, null, HTTPExecutionMode.SYNCHRONOUS);
		serverRequestUtil.createVisit(json);
		// True means a request was sent. The outcome arrives through the response object.
		return true;
	}

	/**
	 * Maps each selected client or participant to a copy that carries only its server ID and type.
	 * Null input gives an empty list, which Gson writes as "[]". If any item has no record or an
	 * empty server ID, the whole result is null. For example, with two clients where the second
	 * has no server ID, the first conversion is dropped and null is returned.
	 */
	private static List<SelectedItem> convertInternalIDsToSORIDs(final List<SelectedItem> internalIDs) {
		if (internalIDs == null) {
			return new ArrayList<>();
		}
		final List<SelectedItem> converted = new ArrayList<>();

		final ClientDao clientDao = ClientDao.getInstance();
		final ParticipantDAO participantDAO = ParticipantDAO.getInstance();
		for (int i = 0, internalIDsSize = internalIDs.size() ; i < internalIDsSize ; i++) {
			SelectedItem item = internalIDs.get(i);
			// Every item whose type is not CLIENT is looked up as a participant.
			if (item.getType() == SelectedItem.Type.CLIENT) {
				final Client client = Transaction.get(new Transaction.Getter<Client>() {
					@Override public Client get() throws Exception {
						// Each lookup runs in its own transaction, so a list of n items opens n
						// transactions.
						return clientDao.readAtMostOne(item);
					}
				});
				final String sorID = client == null ? null : client.getSORID();
				if (StringUtil.isNullOrEmpty(sorID)) return null;
				else converted.add(new SelectedItem(null, sorID, item.getType()));
			} else {
				final Participant participant = Transaction.get(new Transaction.Getter<Participant>() {
					@Override public Participant get() throws Exception {
						return participantDAO.readAtMostOne(item);
					}
				});
				final String sorID = participant == null ? null : participant.getSorID();
				if (StringUtil.isNullOrEmpty(sorID)) return null;
				else converted.add(new SelectedItem(null, sorID, item.getType()));
			}
		}
		return converted;
	}

	@Override
	protected boolean performUploadModify(final String SORID, final Visit visit, final HashMap<String, String> changedFields) {
		// The relatable is loaded inside a transaction and kept, because the response handler
		// writes to it and updates it later.
		final VisitRelatable relatable = Transaction.get(new Transaction.Getter<VisitRelatable>() {
			@Override
			public VisitRelatable get() throws Exception {
				return visit.getVisitRelatable();
			}
		});
		if (relatable.getSORID() == null) {return false;}

		final Context context = DatabaseHelper.getInstance().getApplicationContext();

		final JSONUpdateVisitRequest json = new JSONUpdateVisitRequest();
		// Modify sends the server visit ID and the device's current time along with the dates.
		// Unlike create, it does not send the related type.
		json.setVisitID(SORID);
		json.setStartDateTime(JSONDateTime.from(visit.getStartDateTime()));
		json.setEndDateTime(JSONDateTime.from(visit.getEndDateTime()));
		json.setRelatedID(relatable.getSORID());
		json.setClientDateTime(JSONDateTime.from(new Date()));

		final Map<String, String> attributes = new HashMap<>();
		// The same per-field rewriting as in performUploadCreate, including the in-place update of
		// each DynamicData value.
		for(DynamicData dynamicData : visit.getDynamicData()){
			if (!dynamicData.getFieldID().equals("with")) {
				final String rawValue = dynamicData.getValue();
				FormField field = null;
				for (FormField f : DynamicScreenLoader.read("update_case_visit").getFields()) {
					if (f.getFieldID().equals(dynamicData.getFieldID())) {
						field = f;
						break;
					}
				}
				if (field != null) {
					dynamicData.setValue(DynamicScreenLoader.formatCustomDataForUpload(rawValue, field));
				}
			} else {
				final List<SelectedItem> converted = convertInternalIDsToSORIDs(visit.getWithClients());
				if (converted != null) {
					dynamicData.setValue(new Gson().toJson(converted));
				}
			}
			attributes.put(dynamicData.getFieldID(), dynamicData.getValue());
		}
		json.setData(attributes);
		// The location is sent only when it has a non-empty address. Coordinates are added only
		// when hasValidCoordinates passes, so an address without coordinates is still sent.
		final DMLocation location = visit.getVisitLocation();
		if (location != null && !StringUtil.isNullOrEmpty(location.getAddress())) {
			final JSONLocation jsonLocation = new JSONLocation();
			jsonLocation.setAddress(location.getAddress());
			if (location.hasValidCoordinates()) {
				final JSONCoordinates coordinates = new JSONCoordinates();
				coordinates.setLatitude(location.getLatitude());
				coordinates.setLongitude(location.getLongitude());

				jsonLocation.setCoordinates(coordinates);
			}
			json.setLocation(jsonLocation);
		}

		final ServerResponse response = new ServerResponse() {
			@Override
			public void onServerResponse(final HTTPResult result) {
				final JSONObject jsonObject = result.getJsonResponse();

				try {
					// Converts the org.json response to text so Gson can map it. toString(2) is
					// the call that can throw the caught JSONException.
					String jsonString = jsonObject == null ? null : jsonObject.toString(2);
					final Gson gson = new Gson();
					JSONUpdateVisitResponse response = gson.fromJson(jsonString, JSONUpdateVisitResponse.class);
					// The response carries the next visit's start and end times. They are stored
					// on the related object and persisted with update inside a transaction.
					relatable.setNextVisitStartDateTime(response.getNextVisitStartDateTime());
					relatable.setNextVisitEndDateTime(response.getNextVisitEndDateTime());
					Transaction.run(new Transaction.Work() {
						@Override
						public void work() throws Exception {
							relatable.update();
						}
					});
				} catch (JSONException e) {
					LogUtil.error("VisitScheduleUploadHandler", "Error parsing case details json response", e);
				}
			}
		};
		serverRequestUtil.init(context, response, null, HTTPExecutionMode.SYNCHRONOUS);
		serverRequestUtil.updateVisit(json);
		return true;
	}

	@Override
	protected void performUploadRemove(final String SORID, final HashMap<String, String> versions) {
		final JSONDeleteVisitRequest json = new JSONDeleteVisitRequest(SORID);
		// NOTHING_TO_DO is passed as the response, so the delete result gets no handling in this
		// class.
		serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(), NOTHING_TO_DO, null, HTTPExecutionMode.SYNCHRONOUS);
		serverRequestUtil.deleteVisit(json);
	}
}
