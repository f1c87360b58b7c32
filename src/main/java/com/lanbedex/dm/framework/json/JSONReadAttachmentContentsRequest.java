/*
 * Request body naming an attachment header ID and a related type, both fixed at construction.
 */
package com.lanbedex.dm.framework.json;

public class JSONReadAttachmentContentsRequest extends JSONBaseRequest {

    private String attachmentHeaderID;
    private String relatedType;

    /**
     * header is stored as the attachment header ID and type as the related type; only the ID can
     * be read back.
     */
    public JSONReadAttachmentContentsRequest(String header, String type) {
        super();
        this.attachmentHeaderID = header;
        this.relatedType = type;
    }

    public String getAttachmentHeaderID() {
        return attachmentHeaderID;
    }
}
