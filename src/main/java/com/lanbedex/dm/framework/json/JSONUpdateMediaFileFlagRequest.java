/*
 * Describes one flag on a media file: its position, ID, label and related type, each filled by a
 * setter.
 */
package com.lanbedex.dm.framework.json;

public class JSONUpdateMediaFileFlagRequest extends JSONBaseRequest {

    /**
     * Being an int, position is 0 until setPosition is called, so an unset position cannot be told
     * apart from a flag at 0.
     */
    private int position;
    private String attachmentFlagID;
    private String label;

    private String relatedType;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setAttachmentFlagID(String attachmentFlagID) {
        this.attachmentFlagID = attachmentFlagID;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRelatedType(String relatedType) {
        this.relatedType = relatedType;
    }
}
