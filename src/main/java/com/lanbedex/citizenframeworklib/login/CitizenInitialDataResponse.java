/*
 * Declares the read-only view of data returned after login: unread message and notice counts,
 * per-key code lookup lists, connected account, custom text strings, config timestamp and
 * supported card names.
 */
package com.lanbedex.citizenframeworklib.login;

import com.lanbedex.citizenframeworklib.data.models.ConnectAccountData;
import com.lanbedex.dm.framework.json.JSONCodeLookupValue;

import java.util.HashMap;
import java.util.List;

public interface CitizenInitialDataResponse {

  int getUnreadMessagesCount();

  int getUnreadNoticesCount();

  HashMap<String, List<JSONCodeLookupValue>> getUserCodeLookups();

  ConnectAccountData getConnectAccount();

  HashMap<String, String> getCustomText();

  String getConfigDateTime();

  String[] getSupportedCreditCards();
}
