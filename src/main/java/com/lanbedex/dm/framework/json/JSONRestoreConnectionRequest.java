/*
 * Request body carrying credentials, a salt and a preferred language, each set through its own
 * setter and none readable back; the no-argument constructor leaves all three null.
 */
package com.lanbedex.dm.framework.json;

public class JSONRestoreConnectionRequest extends JSONBaseRequest {
    private String credentials;
    private String salt;
    private String preferredLanguage;

    public JSONRestoreConnectionRequest() {}

    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setPreferredLanguage(String preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }
}
