/*
 * Body of a device authentication request; the constructor fixes the device identity and OS type,
 * and callers fill the auth key, language and version fields through setters.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.utils.DeviceUtil;

public class JSONAuthenticateDeviceRequest {

    private final String deviceUUID;
    private final String osType;
    private String deviceAuthKey;
    private String preferredLanguage;
    private int appReleaseNum;
    private String internalAppVersion;

    /**
     * The device UUID comes from the DeviceUtil singleton at construction, so DeviceUtil must
     * already be usable when this object is created; both final fields cannot change afterwards.
     */
    public JSONAuthenticateDeviceRequest() {
        this.deviceUUID = DeviceUtil.getInstance().getUUID();
        osType = "Android";
    }

    public void setDeviceAuthKey(String deviceAuthKey) {
        this.deviceAuthKey = deviceAuthKey;
    }

    public void setPreferredLanguage(String preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }

    public void setAppReleaseNum(int appReleaseNum) {
        this.appReleaseNum = appReleaseNum;
    }

    public void setInternalAppVersion(String version) {
        this.internalAppVersion = version;
    }
}
