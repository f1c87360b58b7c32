package com.lanbedex.dm.framework.upload;

import com.lanbedex.dm.framework.db.UploadRequest;

import java.util.HashMap;

/**
 * Interface implemented by each object type that may be uploaded to the
 * server (e.g. Cases, Clients).
 */
public interface UploadHandler {      

    /**
     * Return the name of the type of object (e.g. "Case").
     * @return the type name
     */
    String getName();
            
    /**
     * Returns the object type name localised for display. It takes the request so that an
     * implementation can vary the name by request.
     */
    public String getLocalisedName(UploadRequest uploadRequest);
    
    /**
     * @return a {@code String} representing the title of the given 
     * upload request in the error list.
     */
    String getErrorTitle(UploadRequest uploadRequest);
    
    /**
     * Returns a textual description of the error behind an upload request
     * that is suitable for display.
     * 
     * @param uploadRequest
     * @return A {@code String} object describing the error.
     */
    String getErrorDescription(UploadRequest uploadRequest);
    
    /** Returns the (short) error message to use in the upload error page.
     * 
     * @return the error message
     */
    String getErrorMessage(UploadRequest uploadRequest);
    
    /** Returns a short summary of the changes that are going to be undone 
     * when an error is discarded.
     * @param uploadRequest
     * @return the error summary
     */
    String getErrorSummary(UploadRequest uploadRequest);
    
    /**
     * Return the text to display when the user asks to permanently delete
     * the upload request.
     * 
     * @param uploadRequest
     * @return The alert message.
     */
    String getDeleteAlertText(UploadRequest uploadRequest);
    
    /**
     * Returns whether or not is possible to email this type of request.
     * If not possible, the email action should not be available to the user.
     * @param uploadRequest the request to check
     * @return true if the email action is available
     */
    boolean isEmailErrorActionAvailable(UploadRequest uploadRequest);
    
    /**
     * This method is invoked when the user asks to email the directly
     * affected data behind the given {@link UploadRequest}.
     * @param uploadRequest the request whose data is emailed
     */
    void emailErrorContents(UploadRequest uploadRequest);
    
    /**
     * This method is invoked to undo the action taken locally in anticipation
     * of the request succeeding remotely.
     * @param uploadRequest The upload request to find the local data to undo.
     */
    void undoDeletion(UploadRequest uploadRequest);
    
    /**
     * Remove an object from the DB completely. Should include any dependent records.
     * @param uploadRequest
     * @param uploadHandlerGroup
     */
    void deleteItem(UploadRequest uploadRequest, UploadHandlerGroup uploadHandlerGroup);
    
    /**
     * This method is invoked when an upload request has been marked
     * for discarding on foot of a user action.
     * @param uploadRequest The request that should be discarded or whose
     * effects are to be undone.
     */
    void discardUploadRequest(UploadRequest uploadRequest);
    
    /**
     * Called when a sync fails - provides an opportunity to undo local DB changes
     * dependent on upload being complete.
     * @param syncFailCause
     */
    public void onSyncFail(UploadRequest uploadRequest, Exception syncFailCause);
    
    /**
     * Compares two hashmaps for equality based on their values instead
     * of the references returned by an equals comparison.
     * @param extraData1 The extra data to compare.
     * @param extraData2 The extra data to compare.
     * @return True if equal, false for any other reason.
     */
    boolean equals(HashMap<String, String> extraData1, HashMap<String, String> extraData2);
    
    /**
     * Uploads the given request.
     * @return false if the request was skipped and should be retried later.
     */
    boolean performUpload(UploadRequest uploadRequest);

}
