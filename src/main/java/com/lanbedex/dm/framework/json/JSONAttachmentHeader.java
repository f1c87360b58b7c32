/*
 * Read-only view of one attachment header as received in JSON: header, thumbnail-binary and
 * data-binary identifiers, type, name, creation time, duration, size, an optional inline thumbnail
 * string, a read-only flag, custom data and flags. The class has no setters or constructor, so
 * values arrive only by reflective deserialization, and absent numbers read as 0 and absent
 * booleans as false.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.db.DynamicData;

import java.util.Date;
import java.util.List;

public class JSONAttachmentHeader {

    private String attachmentHeaderID;
    private String type;
    private String name;
    private Date createdDateTime;
    private int duration;
    private int size;
    private String attachmentThumbnailBinaryID;
    /**
     * Only identifiers of the thumbnail and data binaries are held here; thumbnailData is the one
     * field that carries thumbnail content directly, as a string.
     */
    private String attachmentDataBinaryID;
    private String thumbnailData;
    private boolean readOnly;
    private List<DynamicData> customData;
    private List<JSONFlag> attachmentFlags;

    public String getAttachmentHeaderID() {
        return attachmentHeaderID;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public Date getCreatedDateTime() {
        return createdDateTime;
    }

    public int getDuration() {
        return duration;
    }

    public int getSize() {
        return size;
    }

    public String getAttachmentThumbnailBinaryID() {
        return attachmentThumbnailBinaryID;
    }

    public String getAttachmentDataBinaryID() {
        return attachmentDataBinaryID;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public String getThumbnailData() {
        return thumbnailData;
    }
    public List<JSONFlag> getAttachmentFlags() {
        return attachmentFlags;
    }

    public List<DynamicData> getCustomData() {
        return customData;
    }
}
