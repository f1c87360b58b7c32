/*
 * Request body carrying a single tID value set through settID.
 */
package com.lanbedex.citizenframeworklib.uploads;

import com.lanbedex.dm.framework.json.JSONBaseRequest;

public class JSONUploadCompleteRequest extends JSONBaseRequest
{
    private String tID;

    public void settID(String tID)
    {
        this.tID = tID;
    }
}
