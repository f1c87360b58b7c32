/*
 * Only the member ID is held; the photo bytes are not part of this object.
 */
package com.lanbedex.dm.framework.json;

/**
 * Names the case member a photo is uploaded for.
 */
public class JSONUploadClientPhotoRequest extends JSONBaseRequest {

    private String memberID;

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }
}
