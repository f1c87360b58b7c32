/*
 * Holds the account password and the new PIN for a set-PIN request; the class offers setters only,
 * and each field stays null until its setter is called.
 */
package com.lanbedex.citizenframeworklib.settings;

import com.lanbedex.dm.framework.json.JSONBaseRequest;

/**
 * Request body of setPin: the account password confirms the new PIN.
 */
public class JSONSetPINRequest extends JSONBaseRequest {

    private String password;
    private String pin;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
