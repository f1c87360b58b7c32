/*
 * Request body carrying one member ID, exposed through accessors named for a case member ID.
 */
package com.lanbedex.dm.framework.json;

public class JSONReadCaseMemberPhotoRequest extends JSONBaseRequest {

    private String memberID;

    public String getCaseMemberID() {
        return memberID;
    }

    public void setCaseMemberID(String memberID) {
        this.memberID = memberID;
    }
}
