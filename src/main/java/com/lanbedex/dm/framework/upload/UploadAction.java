package com.lanbedex.dm.framework.upload;

import java.util.Arrays;
import java.util.List;

/**
 * An action to apply to a particular upload request when carrying out
 * an upload.
 */
public enum UploadAction {
    
    /**
     * A create upload request. Will create a record in the server that
     * matches the associated object.
     */
    OBJECT_CREATED,
    
    /**
     * A modify upload request. Will modify the associated object in the 
     * server.
     */
    OBJECT_MODIFIED,
    
    /**
     * A deletion upload request. Will remove the associated object from
     * the server.
     */
    OBJECT_REMOVED;
    
    /**
     * List all the possible actions.
     * @return a list containing all {@code UploadAction} values.
     */
    public static List<UploadAction> listAll(){
        // Arrays.asList returns a list with a fixed size that is backed by the copy from values(),
        // so adding to it or removing from it throws.
        UploadAction[] values = UploadAction.values();
        return Arrays.asList(values);
    }
}
