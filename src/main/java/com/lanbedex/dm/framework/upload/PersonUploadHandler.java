package com.lanbedex.dm.framework.upload;

import android.content.Context;
import android.content.res.Resources;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientLink;
import com.lanbedex.dm.framework.db.ClientLinkDao;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.Transaction.Getter;
import com.lanbedex.dm.framework.db.Transaction.Work;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.json.JSONAddExistingClientRequest;
import com.lanbedex.dm.framework.json.JSONClient;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;

import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defines the actions to perform when we have upload requests pending for the link between a Person and a
 * client relatable object.
 */
public final class PersonUploadHandler extends BaseUploadHandler<ClientLink> {
	// Injected fields
	@Inject
	BaseServerRequestUtil serverRequestUtil;
	@Inject
	LanbedexSharedPreferences sharedPreferences;

	// --Singleton pattern
	private static UploadHandler instance;
	
	/**
	 * Replaces any existing instance unconditionally, unlike getInstance which only creates one
	 * when none exists.
	 */
	public static void init() {
		instance = new PersonUploadHandler();
	}

	public static UploadHandler getInstance() {
		if (instance == null) {
			instance = new PersonUploadHandler();
		}
		
		return instance;
	}
	// ~~ end of singleton
	
	public PersonUploadHandler() {
		// The DAO must be handed to the base class before injection runs, as super() always comes
		// first in a constructor.
		super(ClientLinkDao.getInstance());
		
		// Fills serverRequestUtil and sharedPreferences; both stay null until this line, so
		// nothing in the constructor may use them earlier.
		InjectionWrapper.getInstance().getLanbedexComponent().inject(this);
	}

	/**
	 * Returns the human-readable name of the object of type Person
	 */
	@Override
	public String getName() {
		return "Person";
	}
	
	/**
	 * Returns the localisable name for this Entity.
	 */
	@Override
	public String getLocalisedName(UploadRequest request) {
		return DatabaseHelper.getInstance().getApplicationContext().getResources().
				getString(R.string.upload_object_type_client_link);
	}
	
	/**
	 * The error "title" to display. For Person link it is name.
	 */
	@Override
	public String getErrorTitle(final UploadRequest uploadRequest) {
		// The link and its client are read inside a transaction; a missing link or client surfaces
		// as an exception from read or getClient.
		return Transaction.get(new Getter<String>() {
			@Override
			public String get() throws Exception {
				return ClientLinkDao.getInstance().read(uploadRequest.getObjectInternalID()).getClient().getName();
			}
		});
	}
	
	/**
	 * Returns the error "description" to display. For Person link it is name and gender.
	 */
	@Override
	public String getErrorDescription(final UploadRequest uploadRequest) {
		final Resources resources = DatabaseHelper.getInstance().getApplicationContext().getResources();
		return Transaction.get(new Getter<String>() {
			@Override
			public String get() throws Exception {
				Client client = ClientLinkDao.getInstance().read(uploadRequest.getObjectInternalID()).getClient();
				// The format string takes two arguments in this order: name, then localized
				// gender.
				return String.format(resources.getString(R.string.upload_error_client_description),
						client.getName(), client.getGenderLocalizedString());
			}
		});
	}
	
	/**
	 * Sends the link, with its custom data, to the middleware and stores the client returned in the response
	 * into the local database.
	 * 
	 * @param sorID link SOR ID
	 * @param clientLink ClientLink object to upload
	 * @param hierarchyParams parameters identifying this and previous level SOR objects
	 */
	@Override
	protected boolean performUploadModify(String sorID, final ClientLink clientLink, HashMap<String, String> hierarchyParams) {
		// Fetching the relatable needs a transaction, while the client is taken directly from the
		// link.
		ClientRelatable relatable = Transaction.get(new Getter<ClientRelatable>() {
			@Override
			public ClientRelatable get() throws Exception {
				return clientLink.getClientRelatable();
			}
		});
		Client client = clientLink.getClient();
		
		// The existing link is updated through the add-client call
		JSONAddExistingClientRequest request = new JSONAddExistingClientRequest();
		request.setClientID(client.getSORID());
		request.setRelatedID(relatable.getSORID());
		request.setRelatedType(relatable.getClientRelatableType());
		request.setRole(clientLink.getRole());
		request.setClientData(getCustomData(clientLink));
		final Context context = DatabaseHelper.getInstance().getApplicationContext();
		ServerResponse response = new ServerResponse() {
			@Override
			public void onServerResponse(HTTPResult result) {
				final JSONObject jsonResponse = result.getJsonResponse();
				
				Transaction.run(new Work() {
					@Override
					public void work() throws Exception {
						try {
							// Reserialising with indent 2 only affects whitespace; Gson then maps
							// the text onto JSONClient. toString(2) is what declares
							// JSONException.
							JSONClient jsonClient = new Gson().fromJson(jsonResponse.toString(2), JSONClient.class);
							// the client is stored as enabled
							jsonClient.insertClient(context, true, sharedPreferences);
							// Screens and custom data are inserted after the client, inside the
							// same transaction as the client insert.
							jsonClient.insertDynamicScreens();
							jsonClient.insertCustomData();
						} catch (JSONException e) {
							// A JSON failure is only logged, so no client is stored, yet
							// performUploadModify still returns true.
							LogUtil.error(this.getClass().getSimpleName(), e);
						}
					}
				});
			}
		};
		
		// Synchronous mode means addClient blocks until the response callback has run.
		serverRequestUtil.init(context, response, null, HTTPExecutionMode.SYNCHRONOUS);
		serverRequestUtil.addClient(request);
		
		// Always true, whatever the server replies.
		return true;
	}
	
	/**
	 * Gets custom data ready for upload to middleware, from client-to-link many-to-many structure.
	 * 
	 * @param clientLink
	 *            data source
	 * @return key: fieldID, value: formated value (for upload)
	 */
	private HashMap<String, String> getCustomData(ClientLink clientLink) {
		HashMap<String, String> result = new HashMap<String, String>();
		
		FormField field;
		// Each field's value is formatted against its definition on the add_existing_client
		// screen, looked up by field ID. That screen is reloaded on every dynamic data entry.
		for (DynamicData dynamicData : clientLink.getDynamicData()) {
			String value = dynamicData.getValue();
			field = null;
			for (FormField f : DynamicScreenLoader.read("add_existing_client").getFields()) {
				if (f.getFieldID().equals(dynamicData.getFieldID())) {
					field = f;
					break;
				}
			}
			if (field != null) {
				// This overwrites the value stored on the DynamicData object, not just the copy
				// sent upstream.
				dynamicData.setValue(DynamicScreenLoader.formatCustomDataForUpload(value, field));
			}
			
			// Formats the original value a second time, now possibly with a null field when no
			// match was found.
			value = DynamicScreenLoader.formatCustomDataForUpload(value, field);
			if (StringUtil.isNullOrEmpty(value)) {
				// Null or empty results are sent as an empty string, so every field ID still
				// appears in the map.
				value = "";
			}
			
			result.put(dynamicData.getFieldID(), value);
		}
		
		return result;
	}

	/**
	 * @param clientLink the link to upload
	 * 
	 * @param uploadHandlerGroup
	 *            group to upload this request together with
	 * @param sharedPreferences
	 *            used to decide whether the upload starts automatically
	 */
	public static void createUploadRequest(final ClientLink clientLink, final UploadHandlerGroup uploadHandlerGroup,
			final LanbedexSharedPreferences sharedPreferences) {
		Transaction.run(new Work() {
			@Override
			public void work() throws Exception {
				// Uses the static instance directly; if neither init nor getInstance has run it is
				// null. Objects are keyed by link internal ID and client SOR ID. The request
				// auto-starts unless manual upload is set.
				Uploader.createUploadRequest(PersonUploadHandler.instance, clientLink.getInternalID(),
						clientLink.getClient().getSORID(), UploadAction.OBJECT_MODIFIED,
						134L, uploadHandlerGroup, !sharedPreferences.isManualUpload(),
						null);
			}
		});
	}
}
