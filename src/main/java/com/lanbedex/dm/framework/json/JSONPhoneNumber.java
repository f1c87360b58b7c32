/*
 * Holds one phone number read from a JSON payload through Gson field binding, exposed only through
 * getters.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.db.DynamicData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSONPhoneNumber {

    /**
     * Gson accepts either phoneID or phoneNumberID as the key, and either number or phoneNumber
     * below; the first name is the one used when writing.
     */
    @SerializedName(value = "phoneID", alternate = {"phoneNumberID"})
    private final String phoneID = null;
    @SerializedName(value = "number", alternate = {"phoneNumber"})
    private final String number = null;
    private List<DynamicData> customData;
    private boolean readOnly;
    private final String phoneType = null;
    private String description;

    public String getPhoneID() {
        return this.phoneID;
    }

    public String getNumber() {
        return number;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getDescription() {
        return description;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public List<DynamicData> getCustomData() {
        return customData;
    }
}
