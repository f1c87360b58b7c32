/*
 * Stores emergency cases from server JSON and fetches a case's full details on demand.
 * parseEmergencyCasesResponse inserts case headers not stored yet; loadEmergencyCaseDetails either
 * hands the case to the listener at once or sends an asynchronous request whose callback writes
 * the case with its members, notes, assessments, forms, documents and media inside one
 * Transaction.run and then notifies the listener. The context and listener saved by the load call
 * are what that callback later uses.
 */
package com.lanbedex.dm.framework.json;

import android.content.Context;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.db.EmergencyCase;
import com.lanbedex.dm.framework.db.EmergencyCaseDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.google.gson.Gson;

import java.sql.SQLException;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmergencyCaseLoader {
	/**
	 * Name of the response member holding the array of emergency case objects.
	 */
	private static final String EMERGENCY_CASE_HEADERS = "emergencyCases";

	private Context context;
	private EmergencyCaseLoadedListener listener;

	@Inject
	BaseFileCacheUtil fileCacheUtil;

	@Inject
	BaseServerRequestUtil serverRequestUtil;

	@Inject
	LanbedexSharedPreferences sharedPreferences;

	public EmergencyCaseLoader() {
		InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
	}


	/**
	 * Parse the given Emergency case response and insert every emergency case it contains that is
	 * not stored yet.
	 *
	 * @param responseObject The overall response, is completely parsed into the data mode.
	 * @throws JSONException When parsing goes wrong
	 * @throws SQLException  When inserting goes wrong
	 */
	public void parseEmergencyCasesResponse(JSONObject responseObject)
			throws JSONException, SQLException {

		if (responseObject != null) {
			// Insert Emergency Cases
			if (responseObject.has(EMERGENCY_CASE_HEADERS)) {
				JSONArray emergencyCaseHeadersJSON = responseObject
						.getJSONArray(EMERGENCY_CASE_HEADERS);

				Gson gson = new Gson();
				EmergencyCaseDao dao = EmergencyCaseDao.getInstance();
				for (int i = 0; i < emergencyCaseHeadersJSON.length(); ++i) {
					// Each element is turned back into a string and reparsed by Gson straight into
					// the stored entity type.
					EmergencyCase emergencyCase = gson.fromJson
							(emergencyCaseHeadersJSON.getJSONObject(i).toString(), EmergencyCase.class);
					// Only inserts cases whose SORID is not stored yet, so parsing the same response
					// twice does not add the cases again.
					if (dao.readAtMostOneBySORID(emergencyCase.getSORID()) == null) {
						dao.insert(emergencyCase);
					}
				}
			}
		}
	}

	public void loadEmergencyCaseDetails(Context context, final EmergencyCase emergencyCase,
			EmergencyCaseLoadedListener listener) {
		// The response callback reads these fields, so a later call replaces the context and
		// listener that an earlier pending request reports to.
		this.context = context;
		this.listener = listener;
		// Returns the stored case without a request when its details are already loaded or the
		// device is offline, so an offline caller gets whatever was stored before.
		if (!emergencyCase.isDetailsLoaded() && ConnectionUtil.getInstance().isOnline()) {
			serverRequestUtil.init(context, detailsLoadedResponse, null, HTTPExecutionMode.ASYNCHRONOUS);
			serverRequestUtil.loadEmergencyCaseDetails(
					new JSONReadEmergencyCaseDetailsRequest(emergencyCase.getSORID()));
		} else {
			listener.loaded(emergencyCase);
		}
	}

	private final ServerResponse detailsLoadedResponse = new ServerResponse() {
		@Override
		public void onServerResponse(HTTPResult result) {

			// A null or failed result goes to the error path; on success the whole body is parsed
			// into the details object before the transaction starts.
			if (result != null && result.isSuccess()) {
				JSONObject httpResponse = result.getJsonResponse();
				final JSONEmergencyCaseDetails details = new Gson().fromJson
						(httpResponse.toString(), JSONEmergencyCaseDetails.class);

				Transaction.run(new Transaction.Work() {
					@Override
					public void work() throws Exception {
						// Insert and/or update the Emergency Case Details
						EmergencyCaseDao dao = EmergencyCaseDao.getInstance();
						String emergencyCaseSORID = details.getEmergencyCaseID();

						EmergencyCase emergencyCase = dao.readAtMostOneBySORID(emergencyCaseSORID);
						boolean isNew = emergencyCase == null;

						if (isNew == true) {
							emergencyCase = new EmergencyCase();
						}

						// Every header field is overwritten from the details, including with null
						// values, and the case is marked as fully loaded.
						emergencyCase.setSORID(emergencyCaseSORID);
						emergencyCase.setReference(details.getReference());
						emergencyCase.setCreatedDateTime(details.getCreatedDateTime());
						emergencyCase.setStatus(details.getStatus());
						emergencyCase.setCaseSORID(details.getTransferCaseID());
						emergencyCase.setCaseReference(details.getTransferCaseReference());
						emergencyCase.setExternalFormData(details.getExternalFormData());
						emergencyCase.setDetailsLoaded(true); // Consider the case details loaded

						// insert Parties
						ClientLoader.insertClientsAndLinks(context, details.getMembers(), emergencyCase, true, sharedPreferences);

						// Insert Notes and Assessment forms as well as Forms
						NotesLoader.insertNotes(context, fileCacheUtil, details.getNotes(), emergencyCase);
						FormLoader.insertAssessments(fileCacheUtil, details.getAssessments(), emergencyCase);
						FormLoader.insertForms(fileCacheUtil, details.getForms(), emergencyCase);
						DocumentsLoader.insertDocuments(details.getDocumentHeaders(), emergencyCase);
						MediaFileLoader.insertMediaFiles(context, fileCacheUtil,
								emergencyCase, details.getAttachmentHeaders());

						// The case row is written after its related items, and the listener is
						// called inside the same work, so a write that throws stops before the
						// listener hears anything.
						if (isNew == true) {
							dao.insert(emergencyCase);
						} else {
							dao.update(emergencyCase);
						}
						listener.loaded(emergencyCase);
					}
				});
			} else {
				String errorMessage = null;

				// A null result or a user error reaches the listener with a null message; only
				// other failures pass their error text on.
				if (result != null && !result.isUserError()) {
					errorMessage = result.getErrorMessage();
				}

				listener.onError(errorMessage);
			}
		}
	};

	public interface EmergencyCaseLoadedListener {
		void loaded(EmergencyCase emergencyCase);

		void onError(String errorMessage);
	}
}
