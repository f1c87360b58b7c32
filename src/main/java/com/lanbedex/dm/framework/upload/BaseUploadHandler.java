package com.lanbedex.dm.framework.upload;

import android.content.Context;
import android.content.res.Resources;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.DMDao;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.LogicallyDeletable;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.UploadRequest;
import com.lanbedex.dm.framework.db.UploadRequestDao;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for handlers that upload one kind of local record of type T; each request is mapped to a
 * create, modify or remove hook that subclasses override as needed.
 */
public abstract class BaseUploadHandler<T extends Uploadable> implements UploadHandler {

    /**
     * The ID to use locally while we're waiting for a record to be saved to the SOR.
     */
    public static final String TEMP_SOR_ID = "(pending return of call to server to stored the created object on the SOR)";

    /**
     * Shared response for uploads whose server reply needs no local change; it ignores the result.
     */
    protected static final ServerResponse NOTHING_TO_DO = new ServerResponse() {
        @Override
        public void onServerResponse(HTTPResult result) {
            // nothing to do here
        }
    };

    private final DMDao<T> dmDao;

    protected BaseUploadHandler(DMDao<T> dmDao) {
        this.dmDao = dmDao;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final boolean performUpload(final UploadRequest uploadRequest) {
        final long internalObjectID = uploadRequest.getObjectInternalID();
        final UploadAction uploadAction = uploadRequest.getUploadAction();
        // Reads the record again by internal ID inside a transaction, so the upload acts on the
        // stored state rather than the copy held when the request was queued; readAtMostOne may
        // yield null if the record is gone.
        final Transaction.Getter<T> getter  = new Transaction.Getter<T>() {
            @Override
            public T get() throws SQLException {
                return dmDao.readAtMostOne(internalObjectID);
            }
        };
        switch (uploadAction) {
            case OBJECT_CREATED:
                final T uploadObjectCreate = Transaction.get(getter);
                // The placeholder SOR ID is written and committed before the upload starts, so
                // while the call is in flight the record reads as having a SOR ID.
                if (requiresTempIDDuringCreate()) {
                    // If we need a temporary ID, set it before performing the object creation upload
                    Transaction.run(new Transaction.Work() {
                        @Override
                        public void work() throws SQLException {
                            uploadObjectCreate.setSORID(TEMP_SOR_ID);
                            dmDao.update(uploadObjectCreate);
                        }
                    });
                }
                try {
                    final boolean success = performUploadCreate(uploadRequest, uploadObjectCreate);
                    // A failed create must not leave the placeholder behind, or the record would
                    // look uploaded and later steps would send the placeholder text as a real SOR
                    // ID.
                    if (!success && requiresTempIDDuringCreate()) {
                        // if the upload didn't succeed and we had set a temporary ID, make sure it's set to null.
                        Transaction.run(new Transaction.Work() {
                            @Override
                            public void work() throws SQLException {
                                uploadObjectCreate.setSORID(null);
                                dmDao.update(uploadObjectCreate);
                            }
                        });
                    }
                    return success;
                } catch (Exception e) {
                    // Same cleanup when the create hook throws; the exception is then rethrown so
                    // the caller still sees the failure.
                    if (requiresTempIDDuringCreate()) {
                        Transaction.run(new Transaction.Work() {
                            @Override
                            public void work() throws SQLException {
                                uploadObjectCreate.setSORID(null);
                                dmDao.update(uploadObjectCreate);
                            }
                        });
                    }
                    throw e;
                }
            case OBJECT_MODIFIED:
                final T uploadObjectModify = Transaction.get(getter);
                return performUploadModify(uploadRequest.getObjectSORID(), uploadObjectModify, uploadRequest.getArguments());
            // A remove is counted as successful whenever the hook returns normally; failure can
            // only be reported by throwing.
            case OBJECT_REMOVED:
                performUploadRemove(uploadRequest.getObjectSORID(), uploadRequest.getArguments());
                return true;
            default:
                throw new RuntimeException("Unrecognised Upload Action '" + uploadAction + "'.");
        }
    }

    /**
     * Override if your object requires a temporary ID be set during object creation.
     * @return whether a temporary ID will be required
     */
    protected boolean requiresTempIDDuringCreate() {
        // Defaults to true, so every create sets and clears the placeholder unless a subclass opts
        // out.
        return true;
    }

    /**
     * Override to perform a remove operation upload.
     * @param sorID the SOR Id of the object to remove.
     * @param arguments the arguments of the original upload request.
     */
    protected void performUploadRemove(String sorID, HashMap<String,String> arguments) {
        notImplemented();
    }

    /**
     * Override to perform a modify operation upload.
     * @param sorID the SOR Id of the object to modify, as stored on the upload request.
     * @param object the object to upload, as currently stored locally.
     * @param arguments the arguments of the original upload request.
     * @return whether the upload succeeded
     */
    protected boolean performUploadModify(String sorID, T object, HashMap<String,String> arguments) {
        notImplemented();
        return false;
    }

    /**
     * Override to perform a create operation upload.
     * @param uploadRequest the upload request triggering this upload
     * @param object the object to upload, as currently stored locally.
     * @return whether the upload succeeded
     */
    protected boolean performUploadCreate(UploadRequest uploadRequest, T object) {
        notImplemented();
        return false;
    }

    /**
     * The default hooks throw, so a handler that receives an action it does not override fails
     * loudly rather than reporting a silent success.
     */
    private void notImplemented() {
        throw new RuntimeException("Not implemented.");
    }

    @Override
    public String getErrorSummary(UploadRequest request) {
        Context context = DatabaseHelper.getInstance().getApplicationContext();
        Resources res = context.getResources();
        switch (request.getUploadAction()) {
            case OBJECT_CREATED:
                return res.getString(R.string.upload_create_error_summary, getLocalisedName(request));
            case OBJECT_MODIFIED:
                return res.getString(R.string.upload_modify_error_summary, getLocalisedName(request));
            case OBJECT_REMOVED:
                return res.getString(R.string.upload_remove_error_summary, getLocalisedName(request));
            default:
                throw new RuntimeException("Unexpected upload action for " + request.getObjectType());
        }
    }

    @Override
    public String getErrorMessage(UploadRequest uploadRequest) {
        return uploadRequest.getUserErrorMessage();
    }

    /**
     * {@inheritDoc}
     * <p/>
     * The default implementation is simply to delete the upload request in this case. You may
     * override as you require.
     */
    @Override
    public void discardUploadRequest(final UploadRequest uploadRequest) {
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                UploadRequestDao.getInstance().delete(uploadRequest);
            }
        });
    }

    /**
     * {@inheritDoc}
     * <p/>
     * The default implementation throws a "not implemented" error if the email action is
     * available. Override as you require.
     */
    @Override
    public void emailErrorContents(UploadRequest request) {
        // Only throws when the email action is offered; with the default of false this is a no-op.
        if (isEmailErrorActionAvailable(request)) {
            notImplemented();
        }
    }

    /**
     * @inheritDoc
     * <p/>
     * The default implementation checks that each value in the map of the original upload
     * request has the same value in the map of the processed upload request.
     */
    @Override
    public boolean equals(HashMap<String, String> originalUploadRequestArgumentsMap, HashMap<String, String> processedUploadRequestArgumentsMap) {
        boolean equal = true;
        // If either map is null the maps count as equal.
        if (originalUploadRequestArgumentsMap != null && processedUploadRequestArgumentsMap != null) {
            for (Map.Entry<String, String> entry : originalUploadRequestArgumentsMap.entrySet()) {
                // Only keys of the original map are checked, so extra keys in the processed map
                // are ignored. A key missing from the processed map gives null here and throws
                // NullPointerException.
                if (!processedUploadRequestArgumentsMap.get(entry.getKey()).equals(entry.getValue())) {
                    equal = false;
                }
            }
        }
        return equal;
    }

    protected Context getContext() {
        return DatabaseHelper.getInstance().getApplicationContext();
    }

    @Override
    public void onSyncFail(UploadRequest uploadRequest, Exception e) {
    }

    /**
     * Restores the record of the upload request to active status if it is logically deletable.
     */
    @Override
    public void undoDeletion(final UploadRequest uploadRequest) {
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                T uploadRecord = dmDao.readAtMostOne(uploadRequest.getObjectInternalID());
                // The instanceof check also rejects null; records that cannot be logically deleted
                // are left untouched.
                if (uploadRecord != null && uploadRecord instanceof LogicallyDeletable) {
                    ((LogicallyDeletable) uploadRecord).setRecordStatus("active");
                    dmDao.update(uploadRecord);
                }
            }
        });
    }

    @Override
    public void deleteItem(final UploadRequest uploadRequest, final UploadHandlerGroup uploadHandlerGroup) {
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                // Deletes whatever readAtMostOne returns, including null when the record no longer
                // exists.
                T uploadRecord = dmDao.readAtMostOne(uploadRequest.getObjectInternalID());
                dmDao.delete(uploadRecord);
            }
        });
    }

    /**
     * Returns the text to display on an alert asking to confirm a delete. The default
     * implementation is a generic text.
     */
    @Override
    public String getDeleteAlertText(UploadRequest uploadRequest) {
        return getContext().getString(R.string.dialog_upload_error_delete_alert_message);
    }

    /**
     * Removes every queued upload request for each object, matched by this handler's name and the
     * object's internal ID.
     */
    public void deleteRequestsForObjects(List<T> objectsToDelete) throws SQLException {
        for (T object : objectsToDelete) {
            Uploader.removeAllRequestsByObject(getName(), object.getInternalID());
        }
    }

    @Override
    public boolean isEmailErrorActionAvailable(UploadRequest request) {
        return false;
    }

    /**
     * Server response for a creation upload: stores the returned SOR ID on the created object
     * and on the pending upload requests for that object.
     */
    public abstract class PostCreationServerResponse implements ServerResponse {

        private final UploadRequest uploadRequest;
        private final Uploadable uploadable;

        protected PostCreationServerResponse(UploadRequest uploadRequest, Uploadable uploadable) {
            this.uploadRequest = uploadRequest;
            this.uploadable = uploadable;
        }

        /**
         * Runs the whole update in one transaction, so the record's SOR ID and the pending
         * requests change together or not at all.
         */
        @Override
        public final void onServerResponse(final HTTPResult result) {
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws JSONException, SQLException {
                    boolean success = result.isSuccess();
                    JSONObject jsonObject = result.getJsonResponse();
                    // On failure sorID stays null, which clears the placeholder set before the
                    // create.
                    String sorID = null;
                    if (success) {
                        sorID = getSORID(jsonObject);
                    }
                    T latestUploadable = dmDao.readAtMostOne(uploadable.getInternalID());
                    // A record deleted while the create was in flight gets no update, but the
                    // pending requests below are still rewritten.
                    if (latestUploadable == null) {
                        // do nothing - the object has been deleted
                    } else {
                        latestUploadable.setSORID(sorID);
                        dmDao.update(latestUploadable);
                        if (success) {
                            postSetSORID(latestUploadable, jsonObject);
                        }
                    }
                    // Later modify and remove requests were queued before the SOR ID existed, so
                    // they are pointed at the returned ID here.
                    setSORIDOnUnprocessedUploadRequests(uploadRequest, sorID);
                }
            });
        }

        protected abstract String getSORID(JSONObject response) throws JSONException;

        protected void postSetSORID(T object, JSONObject response) throws SQLException {
        }

        private void setSORIDOnUnprocessedUploadRequests(UploadRequest uploadRequest, String sorID) throws SQLException {
            UploadRequestDao uploadRequestDao = UploadRequestDao.getInstance();
            List<UploadRequest> allRequests = uploadRequestDao.listAll();
            for (UploadRequest request : allRequests) {
                // Create requests are skipped; only modify and remove requests carry a SOR ID to
                // correct.
                switch (request.getUploadAction()) {
                    case OBJECT_MODIFIED:
                    case OBJECT_REMOVED:
                        if (shouldUpdateSorID(uploadRequest, request, sorID)) {
                            request.setObjectSORID(sorID);
                            uploadRequestDao.update(request);
                        }
                        break;
                }
            }
        }

        /**
         * Overridable checking to decide whether a given upload/with currently obsolete SOR ID needs
         * updating. Checks on other properties (other than ID) can be performed if wished
         * @param createdObjectRequest the creation request
         * @param modifiedObjectRequest the modify/remove request to possible update
         * @param sorID the SOR ID
         * @return whether the SOR ID needs updating to that SOR ID
         */
        protected boolean shouldUpdateSorID(UploadRequest createdObjectRequest, UploadRequest modifiedObjectRequest, String sorID) {
            // Matches the same object by internal ID and type, and skips requests that already
            // hold this SOR ID. A null sorID, as after a failed create, is compared as null.
            return modifiedObjectRequest.getObjectInternalID() == createdObjectRequest.getObjectInternalID() &&
                    modifiedObjectRequest.getObjectType().equals(createdObjectRequest.getObjectType()) &&
                    !Objects.equals(sorID, modifiedObjectRequest.getObjectSORID());
        }
    }

}
