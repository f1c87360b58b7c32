/*
 * Holds the current and the new PIN for a PIN change request; both fields are set only through the
 * setters and stay null until then.
 */
package com.lanbedex.citizenframeworklib.settings;

import com.lanbedex.dm.framework.json.JSONBaseRequest;

/**
 * Request body of changePin.
 */
public class JSONChangePINRequest extends JSONBaseRequest {

    private String oldPin;
    private String newPin;

    public void setOldPin(String oldPin) {
        this.oldPin = oldPin;
    }

    public void setNewPin(String newPin) {
        this.newPin = newPin;
    }
}
