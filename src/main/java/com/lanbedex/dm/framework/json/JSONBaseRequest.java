/*
 * Common fields for request bodies: the device UUID is captured once at construction, while the
 * session ID, request key and requesting username are set afterwards through setters.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.utils.DeviceUtil;

public abstract class JSONBaseRequest {

    private final String deviceUUID;
    private String sID;
    private String requestKey;
    private String requestUsername;

    /**
     * Every subclass constructor runs this, so each request carries the UUID that the DeviceUtil
     * singleton reports when the request is created.
     */
    public JSONBaseRequest(){
        this.deviceUUID = DeviceUtil.getInstance().getUUID();
    }

    public String getsID() {
        return sID;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public void setsID(String sID) {
        this.sID = sID;
    }

    public void setRequestUsername(String requestUsername) {
        this.requestUsername = requestUsername;
    }

    public void setRequestKey(String key) {
        this.requestKey = key;
    }
}
