/*
 * Queues upload requests for objects in a store reached through UploadRequestDao. Each new request
 * is merged with any stored request for the same object and equal arguments, and a background
 * UploadAsyncTask may then be started. The createUploadRequest(s) overloads all lead to one
 * method, filling in online state from ConnectionUtil and, where not given, safeToUpload as true.
 * Two static fields are shared: the listener collection and activeTask. processUploadRequests
 * starts a task only while activeTask is null, and clearActiveTask or cancel reset it. The
 * remaining methods delete stored requests or mark them safe to upload.
 */
package com.lanbedex.dm.framework.upload;

import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.UploadRequestDao;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.LogUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class Uploader {

	private static final String TAG = Uploader.class.getSimpleName();

	/**
	 * Listeners added through addListener. createUploadRequests calls onUploadDeferred on each of
	 * them when an automatic upload is queued while offline.
	 */
	private static final Collection<UploadListener> LISTENERS = new ArrayList<UploadListener>();

	/**
	 * Set by processUploadRequests when it starts a task and reset to null by clearActiveTask or
	 * cancel; a new task starts only while it is null.
	 */
	private static UploadAsyncTask activeTask = null;

	/**
	 * Returned when no detail took the plain insert path, for example in local-data mode or when
	 * every request merged into an existing one.
	 */
	public static final Long NO_ID = -1L;

	private Uploader() {
	}

	/**
	 * Discards the returned ID and defaults safeToUpload to true.
	 */
	public static void createUploadRequest(UploadHandler uploadHandler, long objectInternalID, String objectSORID, UploadAction uploadAction, long uploadSize, UploadHandlerGroup uploadHandlerGroup, boolean automaticUpload, HashMap<String, String> arguments) throws SQLException {
		createUploadRequest(uploadHandler, objectInternalID, objectSORID, uploadAction, uploadSize, uploadHandlerGroup, automaticUpload, arguments, true);
	}

	public static long createUploadRequest(UploadHandler uploadHandler, long objectInternalID, String objectSORID, UploadAction uploadAction, long uploadSize, UploadHandlerGroup uploadHandlerGroup, boolean automaticUpload, HashMap<String, String> arguments, boolean safeToUpload) throws SQLException {
		// The online state is read once, at call time, and decides below whether the upload starts
		// at once or is deferred.
		return createUploadRequest(uploadHandler, objectInternalID, objectSORID, uploadAction, ConnectionUtil.getInstance().isOnline(), uploadSize, uploadHandlerGroup, automaticUpload, arguments, safeToUpload);
	}

	public static long createUploadRequest(UploadHandler uploadHandler, long objectInternalID, String objectSORID, UploadAction uploadAction, boolean isOnline, long uploadSize, UploadHandlerGroup uploadHandlerGroup, boolean automaticUpload, HashMap<String, String> arguments, boolean safeToUpload) throws SQLException {
		// The single detail is wrapped in a singleton set, so the result is the new request's ID
		// or NO_ID.
		UploadRequestDetails uploadDetails = new UploadRequestDetails(uploadHandler, objectInternalID, objectSORID, uploadAction, uploadSize);
		return createUploadRequests(isOnline, Collections.singleton(uploadDetails), uploadHandlerGroup, automaticUpload, arguments, safeToUpload);
	}

	public static void createUploadRequests(Iterable<UploadRequestDetails> uploadRequestDetails, UploadHandlerGroup uploadHandlerGroup, boolean automaticUpload, HashMap<String, String> arguments) throws SQLException {
		// Same defaults as the single-object form: safeToUpload true, result discarded.
		createUploadRequests(uploadRequestDetails, uploadHandlerGroup, automaticUpload, arguments, true);
	}

	public static Long createUploadRequests(Iterable<UploadRequestDetails> uploadRequestDetails, UploadHandlerGroup uploadHandlerGroup, boolean automaticUpload, HashMap<String, String> arguments, boolean safeToUpload) throws SQLException {
		boolean isOnline = ConnectionUtil.getInstance().isOnline();
		return createUploadRequests(isOnline, uploadRequestDetails, uploadHandlerGroup, automaticUpload, arguments, safeToUpload);
	}


	/*
	 * This function inserts or deletes requests according to the existing
	 * unprocessed request for the same object:
	 *
	 * existing request: new request:
	 *
	 * created   created   ignore the new request.
	 *           modified  ignore the new request.
	 *           removed   delete the existing request.
	 *
	 * modified  created   error (object cannot be created after it has been modified)
	 *           modified  ignore the new request.
	 *           removed   delete the existing request and insert the new one.
	 *
	 * removed   created   error (object cannot be recreated with the same internal ID)
	 *           modified  error (object cannot be modified after it has been removed)
	 *           removed   ignore the new request.
	 */
	public static Long createUploadRequests(boolean isOnline, Iterable<UploadRequestDetails> uploadRequestDetails, UploadHandlerGroup uploadHandlerGroup, boolean automaticUpload, HashMap<String, String> arguments, boolean safeToUpload) throws SQLException {
		Long objectID = NO_ID;
		// In local-data mode nothing is queued or uploaded, and NO_ID is returned.
		if (BootstrapProperties.getInstance().useLocalData()) {
			return objectID;
		}

		// Set when an existing create request in ERROR absorbs a new create or modify, so the
		// upload started below shows the error alert.
		boolean displayUploadErrorAlert = false;

		// Requests are written one detail at a time, so if a later detail throws, those already
		// handled in this call stay stored.
		for (UploadRequestDetails requestDetails : uploadRequestDetails) {
			UploadAction uploadAction = requestDetails.getUploadAction();
			UploadHandler uploadHandler = requestDetails.getUploadHandler();
			String objectSORID = requestDetails.getObjectSORID();
			long objectInternalID = requestDetails.getObjectInternalID();
			long uploadSize = requestDetails.getUploadSize();

			if (uploadAction == null) {
				throw new RuntimeException("Upload action cannot be null.");
			}

			if (uploadHandler == null) {
				throw new RuntimeException("Upload handler cannot be null.");
			}

			String objectType = uploadHandler.getName();
			// The handler must be registered in the group under its getName(); otherwise the call
			// fails before touching the store.
			if (uploadHandlerGroup.getUploadHandlers().get(objectType) == null) {
				throw new RuntimeException("Unknown upload handler '" + objectType + "'.");
			}

			UploadRequestDao requestDao = UploadRequestDao.getInstance();
			// Stored requests for the object are narrowed to those whose arguments the handler
			// considers equal to the new ones, so one object can hold separate requests for
			// different argument sets.
			List<UploadRequest> listByObject = requestDao.listByObject(objectType, objectInternalID);
			List<UploadRequest> uploadRequestMatchArguments = new ArrayList<UploadRequest>();
			for (UploadRequest uploadRequest : listByObject) {
				if (uploadHandler.equals(arguments, uploadRequest.getArguments())) {
					uploadRequestMatchArguments.add(uploadRequest);
				}
			}

			// The number of matches picks the path: 0 inserts, 1 merges as in the table above, and
			// 2 or more is rejected.
			switch (uploadRequestMatchArguments.size()) {
			case 0:
				// Only this insert sets the returned ID; with several details, the last plain
				// insert wins.
				objectID = insert(requestDao, objectType, objectInternalID, objectSORID, uploadAction, uploadSize, arguments, safeToUpload);
				break; // request created, record the ID of the inserted request

			case 1:
				UploadRequest uploadRequest = uploadRequestMatchArguments.get(0);
				UploadAction existingAction = uploadRequest.getUploadAction();
				switch (existingAction) {
				case OBJECT_CREATED:
					switch (uploadAction) {
					case OBJECT_CREATED:
					case OBJECT_MODIFIED:
						if (uploadRequest.getUploadRequestStatus() == UploadRequestStatus.ERROR) {
							displayUploadErrorAlert = true;
						}
						ignore(objectType, objectInternalID, existingAction, uploadAction);
						break; // ignore the new request
					// A pending create followed by a removal cancel out, so the old request is
					// deleted and nothing new is stored.
					case OBJECT_REMOVED:
						delete(requestDao, uploadRequest, uploadAction);
						break; // remove the old request
					}
					break;

				case OBJECT_MODIFIED:
					switch (uploadAction) {
					case OBJECT_CREATED:
						throw new RuntimeException("Upload request for '" + objectType + "' failed for objectID " + objectInternalID + " - Object cannot be created after it has been modified.");

					case OBJECT_MODIFIED:
						ignore(objectType, objectInternalID, existingAction, uploadAction);
						break; // ignore the new request

					case OBJECT_REMOVED:
						// Deleting first leaves exactly one match for this object and these
						// arguments; without it, the next request for the object would reach the
						// default branch and throw.
						delete(requestDao, uploadRequest, uploadAction);
						insert(requestDao, objectType, objectInternalID, objectSORID, uploadAction, uploadSize, arguments, safeToUpload);
						break; // remove the old request, insert the new one
					}
					break;

				case OBJECT_REMOVED:
					switch (uploadAction) {
					case OBJECT_CREATED:
						throw new RuntimeException("Upload request for '" + objectType + "' failed for objectID " + objectInternalID + " - Object cannot be recreated with the same internal ID.");

					case OBJECT_MODIFIED:
						throw new RuntimeException("Upload request for '" + objectType + "' failed for objectID " + objectInternalID + " - Object cannot be modified after it has been removed.");

					case OBJECT_REMOVED:
						ignore(objectType, objectInternalID, existingAction, uploadAction);
						break; // ignore the new request
					}
				}
				break;

			default:
				throw new RuntimeException("Upload request for '" + objectType + "' failed for objectID " + objectInternalID + " - More than one request for this object already isLoaded.");
			}
		}

		// automaticUpload and online start an upload; offline only notifies listeners; manual mode
		// only logs. In every case the new requests stay stored.
		if (automaticUpload) {
			if (isOnline) {
				LogUtil.info(TAG, "Commencing upload immediately because the device is online.");

				// If a task is already running, this returns false without starting another, and
				// the requests wait for a later run.
				processUploadRequests(displayUploadErrorAlert, false);
			} else {
				LogUtil.info(TAG, "Upload deferred because the device is offline.  Deferring upload until the device is next online.");

				for (UploadListener uploadListener : LISTENERS) {
					uploadListener.onUploadDeferred();
				}
			}
		} else {
			LogUtil.info(TAG, "Upload deferred as manual uploads are switched on.");
		}

		return objectID;
	}

	private static void delete(UploadRequestDao requestDao, UploadRequest uploadRequest, UploadAction newAction) throws SQLException {
		requestDao.delete(uploadRequest);
		LogUtil.debug(TAG, "Removed exist unprocessed upload request for object type '" + uploadRequest.getObjectType() + "', object ID " + uploadRequest.getObjectInternalID() + " on foot of action '" + uploadRequest.getUploadAction() + "', because a new '" + newAction + "' request was received.");
	}

	private static long insert(UploadRequestDao requestDao, String objectType, long objectInternalID, String objectSORID, UploadAction uploadAction, long uploadSize, HashMap<String, String> arguments, boolean safeToUpload) throws SQLException {
		// Guards against any action value other than the three handled here before anything is
		// written.
		switch (uploadAction) {
		case OBJECT_CREATED:
		case OBJECT_MODIFIED:
		case OBJECT_REMOVED:
			break;
		default:
			throw new RuntimeException("Unrecognised Upload Action '" + uploadAction + "'.");
		}

		UploadRequest uploadRequest = new UploadRequest(objectType, objectInternalID, objectSORID, uploadAction, UploadRequestStatus.NOT_YET_PROCESSED, uploadSize, arguments, safeToUpload);
		requestDao.insert(uploadRequest);
		LogUtil.debug(TAG, "Inserted new upload request for object type '" + objectType + "', object ID " + objectInternalID + " on foot of action '" + uploadAction + "'.");
		// The ID is read from the request object after requestDao.insert has stored it.
		return uploadRequest.getInternalUploadRequestID();
	}

	private static void ignore(String objectType, long objectInternalID, UploadAction existingAction, UploadAction newAction) {
		LogUtil.debug(TAG, "Ignored request to create new upload request for object type '" + objectType + "', object ID " + objectInternalID + " on foot of action '" + newAction + "', because an unprocessed '" + existingAction + "' request already isLoaded.");
	}

	/**
	 * Deletes every stored request for the object, whatever its action, arguments or status.
	 */
	public static void removeAllRequestsByObject(String objectType, long objectInternalID) throws SQLException {
		UploadRequestDao requestDao = UploadRequestDao.getInstance();
		requestDao.deleteByObject(objectType, objectInternalID);
	}

	public static synchronized boolean processUploadRequests() {
		// Default run: error alert on, and not started by the user's button.
		return processUploadRequests(true, false);
	}

	/**
	 * Synchronized so that two callers cannot both see a null activeTask and start two tasks;
	 * returns true only when a new task was started here.
	 */
	public static synchronized boolean processUploadRequests(boolean displayUploadErrorAlert, boolean buttonClickedByUser) {

		if (activeTask == null) {
			activeTask = new UploadAsyncTask();
			// The button flag is passed as ignoreUnsafeRequests, so automatic runs started from
			// createUploadRequests pass false.
			activeTask.setIgnoreUnsafeRequests(buttonClickedByUser);
			activeTask.execute(displayUploadErrorAlert);
			return true;
		}

		return false;
	}

	public static void addListener(UploadListener listener) {
		LISTENERS.add(listener);
	}

	public static void removeListener(UploadListener listener) {
		LISTENERS.remove(listener);
	}

	public static void removeAllListeners() {
		LISTENERS.clear();
	}

	public static Collection<UploadListener> getListeners() {
		// Callers get a read-only view; they must change the listeners through addListener and
		// removeListener.
		return Collections.unmodifiableCollection(LISTENERS);
	}

	/**
	 * Package-private; after this, the next processUploadRequests call can start a new task.
	 */
	static synchronized void clearActiveTask() {
		activeTask = null;
	}

	public static boolean isUploadInProgress() {
		// Reads activeTask without taking the class lock.
		return activeTask != null;
	}

	public static synchronized void removeRequests(UploadAction accessAction, long objectInternalID, String objectType) throws SQLException {
		// Wraps the single action in a one-element list.
		removeRequests(Collections.singletonList(accessAction), objectInternalID, objectType);
	}

	/**
	 * Scans every stored request and deletes those whose action is in the list and whose internal
	 * ID and type both match; arguments are not compared, and an empty list deletes nothing.
	 */
	public static synchronized void removeRequests(List<UploadAction> accessActions, long objectInternalID, String objectType) throws SQLException {
		UploadRequestDao uploadRequestDao = UploadRequestDao.getInstance();
		List<UploadRequest> uploadRequests = uploadRequestDao.listAll();
		for (UploadRequest uploadRequest : uploadRequests) {

			boolean isAction = accessActions.contains(uploadRequest.getUploadAction());
			boolean isObjectID = uploadRequest.getObjectInternalID() == objectInternalID;
			boolean isObjectType = uploadRequest.getObjectType().equals(objectType);

			if (isAction && isObjectID && isObjectType) {
				uploadRequestDao.delete(uploadRequest);
			}
		}
	}

	/**
	 * Besides setting the safe flag, this resets each matching request's status to
	 * NOT_YET_PROCESSED, including requests that were SKIPPED_PROCESSING or ERROR.
	 */
	public static synchronized void markRequestsSafeToUpload(long pObjectRefID, String pObjectType) throws SQLException {
		UploadRequestDao uploadRequestDao = UploadRequestDao.getInstance();
		List<UploadRequest> uploadRequests = uploadRequestDao.listAll();
		for (UploadRequest uploadRequest : uploadRequests) {

			boolean isObjectID = uploadRequest.getObjectInternalID() == pObjectRefID;
			boolean isObjectType = uploadRequest.getObjectType().equals(pObjectType);

			if (isObjectID && isObjectType) {
				uploadRequest.setSafeToUpload(true);
				uploadRequest.setUploadRequestStatus(UploadRequestStatus.NOT_YET_PROCESSED);
				uploadRequestDao.update(uploadRequest);
			}
		}
	}

	/**
	 * Every stored request is updated inside one Transaction.run; unlike markRequestsSafeToUpload,
	 * statuses are left as they are.
	 */
	public static synchronized void markAllRequestsSafeToUpload() {
		Transaction.run(new Transaction.Work() {
			@Override
			public void work() throws Exception {
				UploadRequestDao dao = UploadRequestDao.getInstance();
				for (UploadRequest request : dao.listAll()) {
					request.setSafeToUpload(true);
					dao.update(request);
				}
			}
		});
	}

	public static void cancel() {
		// Copies activeTask into a local so the null check and the cancel act on the same task
		// even if the field changes in between.
		UploadAsyncTask localTask = activeTask;
		if (localTask != null) {
			localTask.cancel();
			// Clearing the field lets the next processUploadRequests call start a fresh task.
			activeTask = null;
		}
	}
}
