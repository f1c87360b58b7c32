/*
 * Drains the local upload request queue on a background thread. Each request goes to the handler
 * registered for its object type, and is then deleted, marked skipped or marked as an error.
 * doInBackground loops over passes until a pass has nothing to process or the shared stop flag is
 * set, while the main-thread callbacks send start, remaining count and end-with-errors state to
 * Uploader's listeners. The first pass takes every request or only unprocessed ones, depending on
 * the boolean argument. Later passes take unprocessed and skipped requests, but only while at
 * least one of them is unprocessed or errored. cancel sets the stop flag and onPostExecute clears
 * it.
 */
package com.lanbedex.dm.framework.upload;

import android.os.AsyncTask;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.UploadRequestDao;
import com.lanbedex.dm.framework.networking.NetworkRequestManager;
import com.lanbedex.dm.framework.networking.ServerException;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import javax.inject.Inject;

/**
 * Used to process pending items in the upload queue.
 * <p>
 * When an action is performed that results in the database being modified,
 * the corresponding changes required in the server need to be made. Rather
 * than making these changes straight away, an entry is instead added to a
 * local database table that functions as an upload request queue. Entries
 * in this queue are then processed asynchronously by this task.
 */
public class UploadAsyncTask extends AsyncTask<Boolean, Integer, Void> {

    /** Debug TAG. */
    private static final String TAG = "UploadAsyncTask";

    /**
     * When true, requests that are not safe to upload are dropped before a pass starts. When
     * false, they are counted into progress and then marked skipped.
     */
    private boolean ignoreUnsafeRequests = false;

    /**
     * Maps each request's object type to the handler that uploads it. A type with no entry makes
     * getUploadHandler throw.
     */
    @Inject
    UploadHandlerGroup uploadHandlerGroup;

    /**
     * Source of the stop flag, which is polled before each pass and before each request, and of
     * the manual-upload setting.
     */
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    /**
     * Instantiates a new <code>UploadAsyncTask</code> object and
     * performs dependency injections.
     */
    public UploadAsyncTask() {
        // Injection must happen in the constructor so that both fields are set before execute runs
        // any callback.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent
                .inject(this);
    }

    @Override
    protected void onPreExecute() {
        // The listener list may change while it is being walked. A ConcurrentModificationException
        // is logged and ends notification of the remaining listeners instead of failing the task.
        try {
            for (UploadListener listener : Uploader.getListeners()) {
                listener.onUploadStart();
            }
        } catch (ConcurrentModificationException cme) {
            LogUtil.error(getClass().getSimpleName(), cme);
        }
    }

    @Override
    protected Void doInBackground(Boolean... params) {

        LogUtil.info(TAG, "Processing upload requests...");

        final UploadRequestDao uploadRequestDao = UploadRequestDao.getInstance();
        boolean firstPass = true;
        // execute must be given at least one non-null Boolean. True makes the first pass list
        // every queued request, whatever its status.
        boolean retryFailed = params[0];

        // Each iteration is one pass. The loop ends when a pass finds nothing to process or when
        // the stop flag is set.
        while (!sharedPreferences.isStopUpload()) {

            // Obtain requests to process.
            final boolean retryFailedFinal = retryFailed;
            // These final copies let the anonymous Getter read the flags for the current pass.
            final boolean firstPassFinal = firstPass;
            List<UploadRequest> requests = Transaction
                    .get(new Transaction.Getter<List<UploadRequest>>() {
                        @Override
                        public List<UploadRequest> get() throws SQLException {
                            List<UploadRequest> uploadRequests;

                            // retryFailed takes precedence over firstPass. Both are cleared after
                            // the first pass, so only that pass can list everything.
                            if (retryFailedFinal) {
                                uploadRequests = uploadRequestDao.listAll();
                            } else if (firstPassFinal) {
                                uploadRequests = uploadRequestDao.listUnprocessed();
                            } else {
                                uploadRequests = uploadRequestDao
                                        .listUnprocessedAndSkipped();

                                // If every listed request is SKIPPED_PROCESSING, the list is
                                // emptied. This ends the loop instead of retrying only skipped
                                // requests pass after pass.
                                boolean foundTargetType = false;
                                for (UploadRequest uploadRequest : uploadRequests) {
                                    UploadRequestStatus status = uploadRequest
                                            .getUploadRequestStatus();

                                    if (status.equals(UploadRequestStatus.NOT_YET_PROCESSED)
                                            || status.equals(UploadRequestStatus.ERROR)) {
                                        foundTargetType = true;
                                        break;
                                    }
                                }

                                if (!foundTargetType) {
                                    uploadRequests = new ArrayList<UploadRequest>();
                                }

                            }
                            return uploadRequests;
                        }
                    });

            List<UploadRequest> safeRequests = new ArrayList<UploadRequest>();

            for (UploadRequest uploadRequest : requests) {
                if (ignoreUnsafeRequests && !uploadRequest.isSafeToUpload()) {
                    continue;
                }

                safeRequests.add(uploadRequest);
            }

            // size stays fixed for the pass, so progress counts down from it. With 5 requests the
            // listeners receive 5, 4, 3, 2, 1.
            final int size = safeRequests.size();
            if (size == 0) {
                LogUtil.info(TAG, "Data Upload Complete.");
                break;
            }

            for (int i = 0; i < size; i++) {
                // Checked before each request, so cancel takes effect after the current request
                // finishes; the outer loop then sees the flag and ends.
                if (sharedPreferences.isStopUpload()) {
                    break;
                }
                final UploadRequest uploadRequest = safeRequests.get(i);

                LogUtil.info(TAG,
                        "Processing upload request '"
                                + uploadRequest.getUploadAction()
                                + "' for '"
                                + uploadRequest.getObjectType()
                                + "' with ID '"
                                + uploadRequest.getObjectInternalID()
                                + "'...");

                final long uploadRequestID = uploadRequest.getInternalUploadRequestID();

                // The request may have been removed since the list was read. A missing request is
                // passed over with no progress update and no listener call.
                boolean exists = Transaction.get(new Transaction.Getter<Boolean>() {
                    @Override
                    public Boolean get() throws Exception {
                        return (uploadRequestDao.readAtMostOne(uploadRequestID) != null);
                    }
                });

                if (exists) {

                    // The in-progress mark is saved in its own transaction before any upload work
                    // starts.
                    Transaction.run(new Transaction.Work() {
                        @Override
                        public void work() throws Exception {
                            uploadRequest.setInProgress(true);
                            UploadRequestDao.getInstance().update(uploadRequest);
                        }
                    });

                    publishProgress(size - i);

                    // Called outside the try block below, so an unrecognized object type is not
                    // recorded as a request error and instead propagates out of doInBackground.
                    final UploadHandler uploadHandler = getUploadHandler(uploadRequest);

                    // Run the upload itself, handling completion/failure as
                    // required.
                    try {
                        // Runs before the upload. A removal whose object never got a server ID
                        // counts as done without a server call. On later passes, a modification
                        // still lacking a server ID throws into the error branch.
                        boolean uploaded = validateSORID(uploadRequest,
                                firstPass);

                        // An unsafe request is skipped even when validation reported it done.
                        // performUpload runs only when validation did not already finish the
                        // request, and true from either path deletes the request.
                        if (uploadRequest.isSafeToUpload()
                                && (uploaded || uploadHandler.performUpload(uploadRequest))) {

                            // The request has been completed, so we are free
                            // to remove it.
                            Transaction.run(new Transaction.Work() {
                                @Override
                                public void work() throws SQLException {
                                    LogUtil.debug(TAG,
                                            "Upload request "
                                                    + uploadRequestID
                                                    + " for object type '"
                                                    + uploadRequest.getObjectType()
                                                    + "' for object id "
                                                    + uploadRequest.getObjectInternalID()
                                                    + " on foot of action '"
                                                    + uploadRequest.getUploadAction()
                                                    + "' was processed successfully.");

                                    uploadRequestDao.delete(uploadRequest);
                                }
                            });
                        } else {
                            Transaction.run(new Transaction.Work() {
                                @Override
                                public void work() throws SQLException {
                                    LogUtil.info(TAG,
                                            "Skipped Upload request "
                                                    + uploadRequestID
                                                    + " for object type '"
                                                    + uploadRequest
                                                            .getObjectType()
                                                    + "' for object id "
                                                    + uploadRequest
                                                            .getObjectInternalID()
                                                    + " on foot of action '"
                                                    + uploadRequest
                                                            .getUploadAction()
                                                    + "'.\n"
                                                    + "This operation will be retried.");
                                    // Clearing in-progress and setting SKIPPED_PROCESSING leaves
                                    // the request queued so a later pass can pick it up again.
                                    uploadRequest.setInProgress(false);
                                    uploadRequest
                                            .setUploadRequestStatus(UploadRequestStatus.SKIPPED_PROCESSING);

                                    // Checked again after the upload attempt so that a request
                                    // removed in the meantime is not written back.
                                    boolean exists = Transaction
                                            .get(new Transaction.Getter<Boolean>() {
                                                @Override
                                                public Boolean get()
                                                        throws Exception {
                                                    return (uploadRequestDao
                                                            .readAtMostOne(uploadRequestID) != null);
                                                }
                                            });

                                    if (exists) {
                                        uploadRequestDao.update(uploadRequest);
                                    }
                                }
                            });
                        }

                    } catch (final Exception e) {
                        Transaction.run(new Transaction.Work() {
                            @Override
                            public void work() throws SQLException {
                                LogUtil.info(TAG,
                                        "Error processing upload request "
                                                + uploadRequestID
                                                + " for object type '"
                                                + uploadRequest.getObjectType()
                                                + "' for object id "
                                                + uploadRequest.getObjectInternalID()
                                                + " on foot of action '"
                                                + uploadRequest.getUploadAction()
                                                + "': " + e.getMessage());

                                LogUtil.info(TAG,
                                        "This operation will be retried next time data uploading runs.");

                                /*
                                 * If the SYNC process failed, then we should use
                                 * the uploadHandler implementation to perform an
                                 * appropriate 'undo' from within the local
                                 * database.
                                 */
                                uploadHandler.onSyncFail(uploadRequest, e);

                                // Only a ServerException that is the direct cause supplies a
                                // user-facing message. Other failures leave the stored message
                                // unchanged.
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    if (cause instanceof ServerException) {
                                        ServerException se = (ServerException) cause;
                                        uploadRequest.setUserErrorMessage(se
                                                .getErrorMessage());
                                    }
                                }

                                // Update the upload request with the error status
                                uploadRequest.setInProgress(false);
                                // ERROR is one of the two statuses that let a later pass run.
                                uploadRequest
                                        .setUploadRequestStatus(UploadRequestStatus.ERROR);

                                // A non-positive ID is treated as never stored, so no read is
                                // attempted.
                                if (uploadRequestID > 0) {
                                    // Do we still exist in the DB?
                                    if (uploadRequestDao.read(uploadRequestID) != null) {
                                        uploadRequestDao.update(uploadRequest);
                                    }
                                }
                            }
                        });
                    }

                    // Runs after success, skip or error alike, but never for requests that no
                    // longer existed. Unlike the other listener loops, this one has no guard
                    // against concurrent modification.
                    for (UploadListener listener : Uploader.getListeners()) {
                        listener.onIndividualUploadEnd();
                    }
                }
            }

            // From the second pass on, listing switches to unprocessed and skipped requests, and
            // validateSORID applies its later-pass rules.
            firstPass = false;
            retryFailed = false;
        }

        return null;
    }

    /**
     * Attempts to cancel processing of the upload queue.
     *
     * @return boolean value which is 'true' if queue processing was
     *         successfully cancelled.
     */
    public boolean cancel() {
        // Sets the flag first so the loops stop at their next check, then asks the network layer
        // to cancel synchronous requests already in flight. The return value comes only from that
        // cancel.
        sharedPreferences.setStopUpload(true);
        return NetworkRequestManager.getInstance().cancelSyncRequests();
    }

    /**
     * Get an appropriate concrete UploadHandler for this upload request.
     *
     * @param uploadRequest the upload request to get the UploadHandler for
     * @return the appropriate derived UploadHandler
     * @throws RuntimeException if the object type is not recognized
     */
    private UploadHandler getUploadHandler(UploadRequest uploadRequest) {
        String objectType = uploadRequest.getObjectType();
        UploadHandler uploadHandler = uploadHandlerGroup.getUploadHandlers().get(
                objectType);

        if (uploadHandler == null) {
            throw new RuntimeException(
                    "Unrecognized object type '"
                            + objectType
                            + "' in upload request with ID "
                            + uploadRequest.getInternalUploadRequestID() + ".");
        }
        return uploadHandler;
    }

    /**
     * Checks the SOR ID of the request against its action.
     *
     * @return true if the request can be treated as done without contacting
     *         the server
     */
    private boolean validateSORID(UploadRequest uploadRequest, boolean firstPass)
            throws Exception {
        // Only removals can return true. Creates never throw and never count as done here.
        boolean doRemove = false;
        UploadAction uploadAction = uploadRequest.getUploadAction();

        // On the first pass a modification is not checked, so one whose object has no server ID
        // still reaches performUpload.
        if (firstPass) {
            switch (uploadAction) {
                case OBJECT_REMOVED:
                    if (uploadRequest.getObjectSORID() == null) {
                        doRemove = true;
                    }
                    break;

                case OBJECT_CREATED:
                case OBJECT_MODIFIED:
                default:
                    break;
            }
        } else {
            // Later passes: removals are treated as done only if the object never reached the
            // server. Modifications reload the request
            // to pick up a server ID assigned meanwhile, and fail if it is still missing.
            switch (uploadAction) {
                case OBJECT_REMOVED:
                    if (uploadRequest.getObjectSORID() == null) {
                        doRemove = true;
                    }
                    break;

                case OBJECT_CREATED:
                    break;

                case OBJECT_MODIFIED:
                default:
                    UploadRequestDao.getInstance().refresh(uploadRequest);

                    if (uploadRequest.getObjectSORID() == null) {
                        throw new Exception(
                                "objectSORID cannot be null for uploadAction '"
                                        + uploadAction + "'.");
                    }
                    break;
            }
        }

        return doRemove;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Clears the active task and the stop flag before notifying listeners, so a new upload can
        // start and is not stopped at once by an earlier cancel.
        Uploader.clearActiveTask();
        sharedPreferences.setStopUpload(false);

        // Checks the whole queue for error requests, not only those processed in this run.
        final Boolean hasErrors = Transaction.get(new Transaction.Getter<Boolean>() {
            @Override
            public Boolean get() throws SQLException {
                return (UploadRequestDao.getInstance().listErrorRequests().size() > 0);
            }
        });

        try {
            for (UploadListener listener : Uploader.getListeners()) {
                listener.onUploadEnd(hasErrors);
            }
        } catch (ConcurrentModificationException cme) {
            LogUtil.error(getClass().getSimpleName(), cme);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // The number of requests left in the current pass, counting the one that is about to
        // start.
        int progress = values[0];

        try {
            for (UploadListener listener : Uploader.getListeners()) {
                if (listener != null) {
                    listener.onUploadProgress(progress);
                }
            }
        } catch (ConcurrentModificationException cme) {
            LogUtil.error(getClass().getSimpleName(), cme);
        }
    }

    /**
     * Checks if the upload is manual.
     *
     * @return true, if the upload is manual, false otherwise
     */
    boolean isManualUpload() {
        return sharedPreferences.isManualUpload();
    }

    /**
     * The field is read at the start of every pass, so a change takes effect from the next pass.
     */
    public void setIgnoreUnsafeRequests(boolean ignoreUnsafeRequests) {
        this.ignoreUnsafeRequests = ignoreUnsafeRequests;
    }
}
