/*
 * Runs the shared citizen login screen with this app's Dagger component and its own login request
 * helper.
 */
package com.lanbedex.selfservice.activity;

import android.os.Bundle;
import android.widget.ProgressBar;

import com.lanbedex.citizenframeworklib.login.CitizenLoginActivity;
import com.lanbedex.citizenframeworklib.login.CitizenLoginRequestUtil;
import com.lanbedex.selfservice.app.SelfServiceInjectionWrapper;
import com.lanbedex.selfservice.networking.SelfServiceLoginRequestUtil;

public class SelfServiceLoginActivity extends CitizenLoginActivity {
  @Override
  public void onCreate(final Bundle savedInstanceState) {
    /*
     This component injects into SelfServiceLoginActivity,
     so this should be called before super.onCreate().
    */
    SelfServiceInjectionWrapper.getInstance().getSelfServiceApplication().selfServiceComponent.inject(this);

    super.onCreate(savedInstanceState);
  }

  @Override
  protected CitizenLoginRequestUtil createNewCitizenLoginRequestUtil(final ProgressBar progressBar) {
    // Returns a new SelfServiceLoginRequestUtil tied to this activity and to the progress bar the
    // base class passes in, so the base login flow sends its requests through the self-service
    // implementation.
    return new SelfServiceLoginRequestUtil(this, progressBar);
  }
}
