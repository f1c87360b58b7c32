/*
 * Carries the initial data returned after login and implements CitizenInitialDataResponse over it.
 * It also gives access to the nested configuration and dynamic screen settings, which that
 * interface does not cover. It has no setters, so fields keep their defaults unless they are
 * filled from outside.
 */
package com.lanbedex.citizenframeworklib.login;

import com.lanbedex.citizenframeworklib.data.models.ConnectAccountData;
import com.lanbedex.dm.framework.json.JSONCodeLookupValue;
import com.lanbedex.dm.framework.json.JSONDynamicScreensConfig;

import java.util.HashMap;
import java.util.List;

public class JSONInitialData implements CitizenInitialDataResponse {

  private JSONConfigData config;
  private String configDateTime;

  // counts
  private int unreadMessagesCount;
  private int unreadENoticesCount;

  // user code lookups
  private HashMap<String, List<JSONCodeLookupValue>> userCodeLookups;

  private ConnectAccountData connectAccount;

  private JSONDynamicScreensConfig dynamicScreenConfig;

  // custom text configuration
  private HashMap<String, String> customText;

  public JSONConfigData getConfig() {
    return config;
  }

  public int getUnreadMessagesCount() {
    return unreadMessagesCount;
  }

  /**
   * Reads unreadENoticesCount; the field name and the getter name differ.
   */
  public int getUnreadNoticesCount() {
    return unreadENoticesCount;
  }

  public HashMap<String, List<JSONCodeLookupValue>> getUserCodeLookups() {
    return userCodeLookups;
  }

  public ConnectAccountData getConnectAccount() {
    return connectAccount;
  }

  public HashMap<String, String> getCustomText() {
    return customText;
  }

  public String getConfigDateTime() {
    return configDateTime;
  }

  public String[] getSupportedCreditCards() {
    // Delegates to the nested config, so it throws NullPointerException when config is absent
    // instead of returning null.
    return config.getSupportedCreditCards();
  }

  public JSONDynamicScreensConfig getDynamicScreenConfig() {
    return dynamicScreenConfig;
  }
}
