/*
 * A JSONBaseRequest that adds one password field, which can only be set through setPassword.
 */
package com.lanbedex.citizenframeworklib.settings;

import com.lanbedex.dm.framework.json.JSONBaseRequest;

public class JSONVerifyPasswordRequest extends JSONBaseRequest {

    private String password;

    public void setPassword(String password) {
        this.password = password;
    }
}
