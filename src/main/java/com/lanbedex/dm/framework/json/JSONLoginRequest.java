package com.lanbedex.dm.framework.json;

import android.os.Build;

import com.lanbedex.dm.framework.utils.DeviceUtil;

/**
 * Login payload; device, OS and app version fields are filled at construction, credentials through
 * setters.
 */
public class JSONLoginRequest {

    public static final String OS_TYPE_ANDROID = "Android";

    private String username;
    private String password;
    private String pin;
    private String nonce;
    private String deviceAuthKey;

    /**
     * the current preferred language of the device.
     * */
    private String preferredLanguage;
    /**
     * the UUID of the device.
     */
    private String deviceUUID;
    /**
     * the type of the OS running on the device
     */
    private String osType;
    /**
     * The version of the device's OS
     */
    private String osVersion;
    /**
     * The coordinates of the device
     */
    private JSONCoordinates coordinates;
    /**
     * information about the device
     */
    private String deviceInfo;
    /**
     * Internal app version
     */
    private String internalAppVersion;

    private String accessCode;

    private String captchaResponseKey;
    private String configDateTime;

    /**
     * the build number of the app the device is using.
     */
    private int appReleaseNum;
    /**
     * The version name of the app the device is using.
     */
    private String appVersion;


    public JSONLoginRequest() {
        DeviceUtil deviceUtil = DeviceUtil.getInstance();
        deviceUUID = deviceUtil.getUUID();
        osType = OS_TYPE_ANDROID;
        osVersion = Build.VERSION.RELEASE;
        deviceInfo = Build.MODEL;
        // Fixed string sent as the internal version, independent of the version code and name
        // below.
        internalAppVersion = "5.11.10";

        // Build number and version name come from DeviceUtil rather than being hard-coded.
        appReleaseNum = deviceUtil.getAppVersionCode();
        appVersion = deviceUtil.getAppVersionName();
    }

    /**
     * Set the user's username
     * @param username the username
     */
    @SuppressWarnings("unused")
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Set the user's password
     * @param password the password
     */
    @SuppressWarnings("unused")
    public void setPassword(String password) {
        this.password = password;
    }

    @SuppressWarnings("unused")
    public String getUsername() {
        return username;
    }

    @SuppressWarnings("unused")
    public String getPassword() {
        return password;
    }

    public void setPreferredLanguage(String preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setDeviceAuthKey(String deviceAuthKey) {
        this.deviceAuthKey = deviceAuthKey;
    }

    public void setCaptcha(String captchaResponseKey) {
        this.captchaResponseKey = captchaResponseKey;
    }

    public void setCoordinates(JSONCoordinates coords) {
        coordinates = coords;
    }

    public void setConfigDateTime(String configDateTime) {
        this.configDateTime = configDateTime;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }
}
