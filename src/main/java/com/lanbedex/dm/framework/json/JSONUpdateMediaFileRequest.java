/*
 * Holds a media file update: the attachment header ID, a string-to-string map of custom values and
 * a related type, each set by a setter.
 */
package com.lanbedex.dm.framework.json;

import java.util.HashMap;

public class JSONUpdateMediaFileRequest extends JSONBaseRequest {

    private String attachmentHeaderID;

    private HashMap<String, String> customData;

    private String relatedType;

    public void setRelatedType(String relatedType) {
        this.relatedType = relatedType;
    }

    /**
     * The map reference is kept as given, so changes made to it after this call show through this
     * object.
     */
    public void setCustomData(HashMap<String, String> customData) {
        this.customData = customData;
    }

    public void setAttachmentHeaderID(String attachmentHeaderID) {
        this.attachmentHeaderID = attachmentHeaderID;
    }
}
