/*
 * Routes an incoming launch to the landing screen when a session looks active, and otherwise to
 * login. The requested navigateToScreen value is passed along either way.
 */
package com.lanbedex.selfservice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanbedex.citizenframeworklib.navigation.LandingActivity;
import com.lanbedex.selfservice.utils.SelfServiceSharedPreferences;

public class DSSNotificationInterceptorActivity extends Activity {
  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    startActivity(createIntent());
  }

  private Intent createIntent() {
    // isInstantiated is tested first, so the short-circuit stops getInstance from being reached
    // before the preferences exist.
    boolean isLoggedIn = SelfServiceSharedPreferences.isInstantiated()
        && SelfServiceSharedPreferences.getInstance().isOnline()
        && SelfServiceSharedPreferences.getInstance().isConfigLoaded();
    Class<?> intentClass = isLoggedIn ? LandingActivity.class : SelfServiceLoginActivity.class;
    Intent intent = new Intent(this, intentClass);
    intent.putExtra(
        "navigateToScreen",
        getIntent().getStringExtra("navigateToScreen")
    );
    if (isLoggedIn) {
      // Reuses a landing activity already in the task and drops the activities above it instead of
      // stacking a second copy.
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    return intent;
  }
}
