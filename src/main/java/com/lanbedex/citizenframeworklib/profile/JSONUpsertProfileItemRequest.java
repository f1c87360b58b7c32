/*
 * Request body for a profile item update, carrying the dynamic data ID, the profile item ID, a map
 * of field values and a form-data string, each set through its own setter.
 */
package com.lanbedex.citizenframeworklib.profile;

import com.lanbedex.dm.framework.json.JSONBaseRequest;

import java.util.HashMap;

public class JSONUpsertProfileItemRequest extends JSONBaseRequest
{
    private String dynamicDataID;
    private String profileItemID;
    private HashMap<String, String> values;
    private String formData;

    public void setDynamicDataID(String dynamicDataID)
    {
        this.dynamicDataID = dynamicDataID;
    }

    public void setProfileItemID(String profileItemID)
    {
        this.profileItemID = profileItemID;
    }

    /**
     * The caller's map is stored as the same object, so later changes to it show up in this
     * request.
     */
    public void setData(HashMap<String, String> data)
    {
        values = data;
    }

    public void setFormData(String formData)
    {
        this.formData = formData;
    }
}
