/*
 * Uploads phone numbers to the server as create, modify and remove requests, as a
 * BaseUploadHandler backed by PhoneNumberDao. createUploadRequest queues the work and stores the
 * owning client's SOR ID in the hierarchy parameters; modify and remove read that ID back to
 * address the phone under its client. Each perform method builds a JSON request, initialises the
 * shared injected serverRequestUtil with a response callback in synchronous mode, and then sends
 * it. The create and modify callbacks write the phone ID from the response back through the DAO.
 * Database reads of relatables and dynamic data run inside Transaction.get.
 */
package com.lanbedex.dm.framework.upload;

import android.content.res.Resources;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.PhoneNumber;
import com.lanbedex.dm.framework.db.PhoneNumberDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.Transaction.Getter;
import com.lanbedex.dm.framework.db.Transaction.Work;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.relatables.PhoneRelatable;
import com.lanbedex.dm.framework.json.JSONCreatePhoneNumberRequest;
import com.lanbedex.dm.framework.json.JSONDeletePhoneRequest;
import com.lanbedex.dm.framework.json.JSONUpdatePhoneRequest;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defines the methods required to handle the upload of a phone number: creation, modification and removal.
 */
public final class PhoneNumberUploadHandler extends BaseUploadHandler<PhoneNumber> {
	public static final String BROADCAST_PHONE_UPDATED = "phoneUpdatedBroadcast";

	/**
	 * Key of the phone ID in server responses; both the create and the modify callbacks read it.
	 */
	private static final String PHONE_ID = "phoneID";
	/**
	 * Key under which createUploadRequest stores the client SOR ID in the hierarchy parameters;
	 * performUploadModify and performUploadRemove look it up with the same key.
	 */
	private static final String CLIENT_ID = "clientID";

	/**
	 * One shared util that each perform method re-initialises with its own callback before
	 * sending.
	 */
	@Inject
	BaseServerRequestUtil serverRequestUtil;

	public PhoneNumberUploadHandler() {
		super(PhoneNumberDao.getInstance());
		// Injects through the application's component field, unlike PersonUploadHandler, which
		// uses getLanbedexComponent().
		InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
	}

	// --Singleton pattern
	private static UploadHandler instance;

	/**
	 * Replaces any existing instance. createUploadRequest reads the static field directly, so init
	 * or getInstance must run before requests are queued, or the detail carries a null handler.
	 */
	public static void init() {
		instance = new PhoneNumberUploadHandler();
	}

	public static UploadHandler getInstance() {
		if (instance == null) {
			instance = new PhoneNumberUploadHandler();
		}

		return instance;
	}
	// ~~ end of singleton

	public static void createUploadRequest(PhoneNumber object, String clientSorID, UploadAction action,
			UploadHandlerGroup uploadHandlerGroup, LanbedexSharedPreferences sharedPreferences) throws SQLException {
		// A single detail is queued, holding this handler, the phone's internal ID, its phone ID
		// and the action.
		List<UploadRequestDetails> details = new ArrayList<UploadRequestDetails>();
		details.add(new UploadRequestDetails(instance,
						object.getInternalID(), object.getPhoneID(),
						action, 100L));

		HashMap<String, String> hierarchyParams = new HashMap<String, String>();
		hierarchyParams.put(CLIENT_ID, clientSorID);

		// The start flag is the inverse of the manual-upload setting: false when manual upload is
		// on, true otherwise.
		Uploader.createUploadRequests(details, uploadHandlerGroup, !sharedPreferences.isManualUpload(), hierarchyParams);
	}

	/**
	 * Returns the human-readable name of the object of type PhoneNumber.
	 */
	@Override
	public String getName() {
		return "PhoneNumber";
	}

	/**
	 * Returns the localisable name for this Entity.
	 */
	@Override
	public String getLocalisedName(UploadRequest request) {
		return DatabaseHelper.getInstance().getApplicationContext().getString(R.string.client_phone_localised_name);
	}

	/**
	 * The error "title" to display. For phone number it is its type.
	 */
	@Override
	public String getErrorTitle(final UploadRequest uploadRequest) {
		return Transaction.get(new Getter<String>() {
			@Override
			public String get() throws Exception {
				return PhoneNumberDao.getInstance().read(uploadRequest.getObjectInternalID()).getLocalisedPhoneType();
			}
		});
	}

	/**
	 * Returns the error "description" to display. For phone number it is its localised type and its phone number.
	 */
	@Override
	public String getErrorDescription(final UploadRequest uploadRequest) {
		final Resources resources = DatabaseHelper.getInstance().getApplicationContext().getResources();
		return Transaction.get(new Getter<String>() {
			@Override
			public String get() throws Exception {
				PhoneNumber phoneNumber = PhoneNumberDao.getInstance().read(uploadRequest.getObjectInternalID());
				return resources.getString(R.string.upload_error_client_phone_description,
						phoneNumber.getLocalisedPhoneType(), phoneNumber.getPhoneNumber());
			}
		});
	}

	/**
	 * Sends the creation request for the phone number. The server response carries the new phone ID, which is
	 * stored locally. Returns false if the owning object has no SOR ID yet.
	 */
	@Override
	protected boolean performUploadCreate(UploadRequest uploadRequest, final PhoneNumber phoneNumber) {
		// Built before the SOR ID check; if that check fails, the callback is never registered and
		// no request goes out.
		PostCreationServerResponse response = new PostCreationServerResponse(uploadRequest, phoneNumber) {
			@Override
			protected String getSORID(JSONObject jsonResponse) throws JSONException {
				return jsonResponse.getString(PHONE_ID);
			}

			// Runs the base step first, then writes the captured phone back through the DAO.
			@Override
			protected void postSetSORID(PhoneNumber object, JSONObject jsonResponse) throws SQLException {
				super.postSetSORID(object, jsonResponse);
				PhoneNumberDao.getInstance().update(phoneNumber);
			}
		};

		// Resolves the owner's SOR ID inside a transaction; a phone with no relatable yields null.
		String sorID = Transaction.get(new Getter<String>() {

            @Override
            public String get() throws Exception {
                PhoneRelatable phoneRelatable = phoneNumber.getPhoneRelatable();
                if (phoneRelatable == null) {
                    return null;
                } else {
                    return phoneRelatable.getSORID();
                }
            }
        });

		// A null or empty owner ID returns false before any request is built or sent.
		if (StringUtil.isNullOrEmpty(sorID)) {
			return false;
		}

		String type = phoneNumber.getPhoneType();
		String numberValue = phoneNumber.getPhoneNumber();
		String note = phoneNumber.getDescription();
		// Dynamic data is loaded inside a transaction. A null list sends null custom data, and an
		// empty list sends an empty map.
		HashMap<String, String> customData = Transaction.get(new Getter<HashMap<String, String>>() {
            @Override
            public HashMap<String, String> get() throws Exception {
				return parseCustomData(phoneNumber);
            }
        });

		JSONCreatePhoneNumberRequest createRequest = new JSONCreatePhoneNumberRequest(sorID, type, numberValue, note,
				customData);
		// init must come before the send, because it binds the context and this call's response
		// callback to the shared util.
		serverRequestUtil.init(getContext(), response, null, HTTPExecutionMode.SYNCHRONOUS);
		serverRequestUtil.sendCreateClientPhoneNumber(createRequest);
		return true;
	}

	/**
	 * Sends the update request for the phone number. If the server response contains a phone ID, it is stored
	 * as the phone's SOR ID.
	 */
	@Override
	protected boolean performUploadModify(String sorID, final PhoneNumber phoneNumber, HashMap<String, String> hierarchyParams) {
		ServerResponse response = new ServerResponse() {
            @Override
            public void onServerResponse(final HTTPResult result) {
				Transaction.run(new Work() {
                    @Override
                    public void work() throws Exception {
                        JSONObject jsonResponseObject = result.getJsonResponse();
                        // Only a response that carries phoneID changes the stored phone. toString
                        // also turns a numeric value such as 42 into "42".
                        if (jsonResponseObject.has(PHONE_ID)) {
                            String newSORPhoneNumberID = jsonResponseObject.get(PHONE_ID).toString();
                            phoneNumber.setSORPhoneNumberID(newSORPhoneNumberID);
                            PhoneNumberDao.getInstance().update(phoneNumber);
                        }
                    }
                });
            }
        };

		String type = phoneNumber.getPhoneType();
		String numberValue = phoneNumber.getPhoneNumber();
		String note = phoneNumber.getDescription();
		HashMap<String, String> customData = Transaction.get(new Getter<HashMap<String, String>>() {
            @Override
            public HashMap<String, String> get() throws Exception {
				return parseCustomData(phoneNumber);
            }
        });

		// The client SOR ID comes from the hierarchy parameters under CLIENT_ID; if the key is
		// absent, null is passed.
		JSONUpdatePhoneRequest updateRequest = new JSONUpdatePhoneRequest(hierarchyParams.get(CLIENT_ID), sorID, type,
				numberValue, note, customData);
		serverRequestUtil.init(getContext(), response, null, HTTPExecutionMode.SYNCHRONOUS);
		serverRequestUtil.sendUpdateClientPhoneNumber(updateRequest);

		return true;
	}

	/**
	 * Parses custom data from local custom data structure to that required for upload step
	 */
	private HashMap<String, String> parseCustomData(PhoneNumber phoneNumber) throws SQLException {
		// Null, not an empty map, is returned when the phone has no dynamic data list, so the
		// request then carries null custom data.
		HashMap<String, String> result = null;

		List<DynamicData> dynamicDataList = phoneNumber.getDynamicData();
		if (dynamicDataList != null) {
			result = new HashMap<String, String>();

			for (DynamicData dynamicData : dynamicDataList) {
				// If a field ID repeats, the value of its last entry in the list wins.
				result.put(dynamicData.getFieldID(), dynamicData.getValue());
			}
		}

		return result;
	}

	/**
	 * Sends the removal request for the phone number. The server response is ignored.
	 * @param sorID object SOR ID
	 */
	@Override
	protected void performUploadRemove(final String sorID, HashMap<String, String> hierarchyParams) {

		// No local object is read here; both IDs come from the arguments, the client one from the
		// hierarchy parameters.
		String relevantSORClientID = hierarchyParams.get(CLIENT_ID);
		JSONDeletePhoneRequest deleteRequest = new JSONDeletePhoneRequest(relevantSORClientID, sorID);
		serverRequestUtil.init(DatabaseHelper.getInstance().getApplicationContext(),
				NOTHING_TO_DO,
				null, HTTPExecutionMode.SYNCHRONOUS);
		serverRequestUtil.sendDeleteClientPhoneNumber(deleteRequest);
	}
}
