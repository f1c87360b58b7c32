package com.lanbedex.citizenframeworklib.uploads;

/**
 * Used to get the result of uploading a document from the upload class
 */
class UploadDocumentResult {
    /**
     * A single static slot shared by every upload. The next setMessage overwrites it, and nothing
     * here makes it thread-safe.
     */
    private static String message;
    static void setMessage(String message){
        UploadDocumentResult.message = message;
    }

    /**
     * returns the message of the previous upload or null if none has been set
     * This will reset the result so for each upload this should be checked for a result straight away
     * @return the message of the previous upload or null
     */
    static String getMessage(){
        // Read-and-clear: a second call returns null until the next setMessage.
        String message = UploadDocumentResult.message;
        UploadDocumentResult.setMessage(null);
        return message;
    }

}
