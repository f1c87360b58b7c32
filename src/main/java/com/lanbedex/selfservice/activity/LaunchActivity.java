/*
 * Plugs the self-service app into the shared launch flow. A session counts as online only when the
 * preferences exist, report online and have their config loaded. Logged-out users go to
 * SelfServiceLoginActivity, and the last screen is read from the stored preferences.
 */
package com.lanbedex.selfservice.activity;

import com.lanbedex.citizenframeworklib.login.CitizenLoginActivity;
import com.lanbedex.citizenframeworklib.navigation.CitizenLaunchActivity;
import com.lanbedex.selfservice.utils.SelfServiceSharedPreferences;

public class LaunchActivity extends CitizenLaunchActivity {
  @Override
  protected boolean isOnline() {
    return SelfServiceSharedPreferences.isInstantiated()
        && SelfServiceSharedPreferences.getInstance().isOnline()
        && SelfServiceSharedPreferences.getInstance().isConfigLoaded();
  }

  @Override
  protected Class<? extends CitizenLoginActivity> getLoginScreenClass() {
    return SelfServiceLoginActivity.class;
  }

  @Override
  protected String getLastScreen() {
    return SelfServiceSharedPreferences.getInstance().getLastScreen();
  }
}
