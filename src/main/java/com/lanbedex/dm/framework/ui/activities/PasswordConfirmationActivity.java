package com.lanbedex.dm.framework.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.ui.fragments.PasswordConfirmationFragment;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import javax.inject.Inject;

/**
 * A standalone password confirmation screen containing a password confirmation fragment.
 */
public class PasswordConfirmationActivity extends BaseActivity {
  /**
   * Request code used when launching this activity for a result.
   */
  public static final int REQUEST_CODE = 23;

  public static final String TITLE = "title";
  public static final String PASSWORD = "password";
  private static final String SHOW_STRENGTH_INDICATOR = "showStrengthIndicator";

  /**
   * FileCacheUtil object.
   */
  @Inject
  BaseFileCacheUtil fileCacheUtil;

  /**
   * Launches the password confirmation activity.
   * @param context The context to launch from; nothing is launched unless it is an Activity.
   * @param toolbarTitle The title to set on the activity's toolbar.
   * @param passwordHint The password passed on to the confirmation fragment.
   * @param showStrengthIndicator Whether to show the password strength indicator.
   */
  public static void launch(final Context context, final String toolbarTitle, final String passwordHint, final boolean showStrengthIndicator) {
    // Extras are read back in onCreate under the same keys; renaming a key here without changing
    // it there leaves the screen with null text or a false flag.
    Intent intent = new Intent(context, PasswordConfirmationActivity.class);
    intent.putExtra(TITLE, toolbarTitle);
    intent.putExtra(PASSWORD, passwordHint);
    intent.putExtra(SHOW_STRENGTH_INDICATOR, showStrengthIndicator);
    // From a non-Activity context nothing starts, and no result can come back under REQUEST_CODE.
    if (context instanceof Activity) {
      ViewUtil.startActivityForResult((Activity)context, intent, REQUEST_CODE, true);
    }
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so fileCacheUtil is already set if the base class asks
    // for it while creating.
    InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    // A missing strength flag defaults to false; a missing password extra reaches the fragment as
    // null.
    Fragment fragment = PasswordConfirmationFragment.newInstance(intent.getStringExtra(PASSWORD), intent.getBooleanExtra(SHOW_STRENGTH_INDICATOR, false));
    // Uses replace rather than add, so a recreated activity shows one fragment, not a stacked
    // duplicate.
    getSupportFragmentManager().beginTransaction().replace(R.id.activity_password_confirm_content, fragment).commit();

    setToolbarNavigationIcon(R.drawable.ic_close, R.string.nav_button_close, view -> onBackPressed());

    setTitle(intent.getStringExtra(TITLE));
  }

  @Override
  public int getLayoutRes() {
    return R.layout.activity_password_confirmation;
  }

  @Override
  public BaseFileCacheUtil getBaseFileCacheUtil() {
    return fileCacheUtil;
  }


  /**
   * The slide-out transition is applied after super.finish so that it replaces the default exit
   * animation.
   */
  @Override
  public void finish() {
    super.finish();
    ViewUtil.slideOutActivity(this);
  }
}
