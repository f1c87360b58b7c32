/*
 * Body of a biometric login request. The constructor fills device and app identity from the
 * DeviceUtil singleton and the Android Build class, and callers supply credentials, salt,
 * language, device key, coordinates and config date-time through setters. It does not extend
 * JSONBaseRequest, so it carries no session ID or request key.
 */
package com.lanbedex.dm.framework.json;

import android.os.Build;

import com.lanbedex.dm.framework.utils.DeviceUtil;

public class JSONBiometricLoginRequest {

    private String deviceUUID;
    private String osType;
    private String osVersion;
    private String deviceInfo;
    private int appReleaseNum;
    private String credentials;
    private String preferredLanguage;
    private String deviceAuthKey;
    private String internalAppVersion;
    private String appVersion;
    private String salt;
    private String configDateTime;
    private JSONCoordinates coordinates;

    /**
     * OS version and model come from Build.VERSION.RELEASE and Build.MODEL, and release number and
     * version name from DeviceUtil, while internalAppVersion is a constant assigned here and not
     * read from the device.
     */
    public JSONBiometricLoginRequest() {
        DeviceUtil deviceUtil = DeviceUtil.getInstance();
        this.deviceUUID = deviceUtil.getUUID();
        osType = "Android";
        osVersion = Build.VERSION.RELEASE;
        deviceInfo = Build.MODEL;
        internalAppVersion = "5.11.10";
        appReleaseNum = deviceUtil.getAppVersionCode();
        appVersion = deviceUtil.getAppVersionName();
    }

    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }

    public void setSalt(String salt){
        this.salt = salt;
    }

    public void setPreferredLanguage(String preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }

    public void setDeviceAuthKey(String deviceAuthKey) {
        this.deviceAuthKey = deviceAuthKey;
    }

    public void setCoordinates(JSONCoordinates coordinates) {
        this.coordinates = coordinates;
    }

    public void setConfigDateTime(String configDateTime) {
        this.configDateTime = configDateTime;
    }
}
