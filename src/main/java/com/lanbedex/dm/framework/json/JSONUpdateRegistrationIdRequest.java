/*
 * Holds a device registration token and platform name, each set by a setter and neither readable
 * here.
 */
package com.lanbedex.dm.framework.json;

public class JSONUpdateRegistrationIdRequest extends JSONBaseRequest {

    private String deviceRegistrationToken;

    private String platform;

    public void setDeviceRegistrationToken(String deviceRegistrationToken) {
        this.deviceRegistrationToken = deviceRegistrationToken;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
