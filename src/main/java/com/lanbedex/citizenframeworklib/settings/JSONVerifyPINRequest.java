/*
 * A JSONBaseRequest that adds one pin field, which can only be set through setPin.
 */
package com.lanbedex.citizenframeworklib.settings;

import com.lanbedex.dm.framework.json.JSONBaseRequest;

public class JSONVerifyPINRequest extends JSONBaseRequest {

    private String pin;

    public void setPin(String pin) {
        this.pin = pin;
    }
}
