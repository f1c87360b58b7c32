/*
 * Logs the user out when the server is unreachable, except for requests from the login-related
 * functions listed below.
 */
package com.lanbedex.citizenframeworklib.login;

import android.content.Context;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.networking.ServerUnavailableHandler;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

/**
 * Server unavailable handler that logs the user out
 */
public class LogoutServerUnavailableHandler implements ServerUnavailableHandler {

  private static final String[] WHITE_LISTED_FUNCTIONS = {"login", "logout", "authenticateDevice",
      "biometricLogin"};

  private final BaseLogoutRequestUtil logoutRequestUtil;

  /**
   * Constructor
   *
   * @param logoutRequestUtil used to perform the logout
   */
  public LogoutServerUnavailableHandler(BaseLogoutRequestUtil logoutRequestUtil) {

    this.logoutRequestUtil = logoutRequestUtil;
  }

  @Override
  public void onServerUnavailable(Exception e, LanbedexSharedPreferences sharedPreferences,
      Context context, String function) {

    // Starts from the login state, so nothing happens when no user is logged in; while logged in,
    // any function name outside the list triggers logout and login does not.
    boolean shouldLogout = sharedPreferences.isLoggedIn();

    // no logout for white listed functions
    for (String name : WHITE_LISTED_FUNCTIONS) {

      // function.equals throws NullPointerException if the function name is null; the match is
      // exact and case-sensitive.
      if (function.equals(name)) {

        shouldLogout = false;
      }
    }

    if (shouldLogout) {

      logoutRequestUtil.logout(true, false, false, null, true);
    }
  }
}
