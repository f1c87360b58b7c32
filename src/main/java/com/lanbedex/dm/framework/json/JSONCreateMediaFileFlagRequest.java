/*
 * Request body for creating a flag on a media file: an int position plus the attachment header id,
 * a label and the related type, each set by its own setter and never read back here.
 */
package com.lanbedex.dm.framework.json;

public class JSONCreateMediaFileFlagRequest extends JSONBaseRequest {

    private int position;
    private String attachmentHeaderID;
    private String label;
    private String relatedType;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setAttachmentHeaderID(String attachmentHeaderID) {
        this.attachmentHeaderID = attachmentHeaderID;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRelatedType(String relatedType) {
        this.relatedType = relatedType;
    }
}
