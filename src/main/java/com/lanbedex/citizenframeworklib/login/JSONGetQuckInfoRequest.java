/*
 * Request body for quick info: the device UUID is captured from DeviceUtil at construction, while
 * the auth key and language must be set afterwards; no getters are declared.
 */
package com.lanbedex.citizenframeworklib.login;

import com.lanbedex.dm.framework.utils.DeviceUtil;

public class JSONGetQuckInfoRequest {

  private String deviceUUID;
  private String deviceAuthKey;
  private String preferredLanguage;

  public JSONGetQuckInfoRequest() {
    deviceUUID = DeviceUtil.getInstance().getUUID();
  }

  public void setDeviceAuthKey(String deviceAuthKey) {
    this.deviceAuthKey = deviceAuthKey;
  }

  public void setPreferredLanguage(String preferredLanguage) {
    this.preferredLanguage = preferredLanguage;
  }
}
