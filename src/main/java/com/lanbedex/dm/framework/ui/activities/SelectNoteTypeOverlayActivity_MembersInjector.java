/*
 * Dagger members injector that fills a SelectNoteTypeOverlayActivity's @Inject fields.
 * injectMembers takes one value from each provider and assigns the three BaseActivity fields
 * through BaseActivity_MembersInjector, then the activity's own fileCacheUtil through the static
 * method here. Two providers carry BaseFileCacheUtil because BaseActivity and the subclass each
 * declare such a field. The subclass's value is the one getBaseFileCacheUtil returns.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectNoteTypeOverlayActivity_MembersInjector implements MembersInjector<SelectNoteTypeOverlayActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> baseFileCacheUtilProvider;

  /**
   * Feeds the subclass's own fileCacheUtil. It is separate from baseFileCacheUtilProvider, so the
   * two fields can hold different instances depending on the bindings.
   */
  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  public SelectNoteTypeOverlayActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> baseFileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.baseFileCacheUtilProvider = baseFileCacheUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
  }

  public static MembersInjector<SelectNoteTypeOverlayActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> baseFileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider) {
    return new SelectNoteTypeOverlayActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, baseFileCacheUtilProvider, fileCacheUtilProvider);
  }

  /**
   * Superclass fields are set before the subclass field. The activity triggers this from onCreate
   * through the component's inject method.
   */
  @Override
  public void injectMembers(SelectNoteTypeOverlayActivity instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, baseFileCacheUtilProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
  }

  /**
   * Writes the field directly, so SelectNoteTypeOverlayActivity.fileCacheUtil must stay
   * package-visible.
   */
  public static void injectFileCacheUtil(SelectNoteTypeOverlayActivity instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }
}
