/*
 * Implements Dagger's MembersInjector for SaveVideoOverlayActivity, filling fields declared at
 * three levels of its hierarchy. BaseActivity's fields are set through
 * BaseActivity_MembersInjector, SaveMediaOverlayActivity's fileCacheUtil through its own injector,
 * and SaveVideoOverlayActivity's fileCacheUtil through this class. Each of the three
 * BaseFileCacheUtil providers feeds exactly one of those same-named fields and is asked once per
 * injection.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SaveVideoOverlayActivity_MembersInjector implements MembersInjector<SaveVideoOverlayActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  /**
   * Of the three BaseFileCacheUtil providers, this one feeds BaseActivity, the second feeds
   * SaveMediaOverlayActivity and the third feeds SaveVideoOverlayActivity.
   */
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider2;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider3;

  /**
   * Arguments are positional; swapping any of the three BaseFileCacheUtil providers still compiles
   * but sends an object to the wrong level's field.
   */
  public SaveVideoOverlayActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider2,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider3) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.fileCacheUtilProvider2 = fileCacheUtilProvider2;
    this.fileCacheUtilProvider3 = fileCacheUtilProvider3;
  }

  public static MembersInjector<SaveVideoOverlayActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider2,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider3) {
    return new SaveVideoOverlayActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, fileCacheUtilProvider, fileCacheUtilProvider2, fileCacheUtilProvider3);
  }

  /**
   * Fields are set from the top of the hierarchy down, ending with this class's own field.
   */
  @Override
  public void injectMembers(SaveVideoOverlayActivity instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    SaveMediaOverlayActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider2.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider3.get());
  }

  /**
   * Because SaveVideoOverlayActivity declares its own fileCacheUtil, access through that static
   * type reaches that field, which hides the same-named fields in its superclasses. A null
   * argument is stored as given.
   */
  public static void injectFileCacheUtil(SaveVideoOverlayActivity instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
