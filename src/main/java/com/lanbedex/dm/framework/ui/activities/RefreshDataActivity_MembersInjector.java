/*
 * Fills a RefreshDataActivity's fields via Dagger's MembersInjector. injectMembers pulls one value
 * from each of five stored providers. Three go to BaseActivity fields through
 * BaseActivity_MembersInjector; then this class's static setters assign the activity's own
 * fileCacheUtil and mainScreenClass. The mainScreenClass string is what RefreshDataActivity later
 * resolves with Class.forName to open the main screen after a refresh completes.
 */
package com.lanbedex.dm.framework.ui.activities;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class RefreshDataActivity_MembersInjector implements MembersInjector<RefreshDataActivity> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilDirectProvider;

  private final Provider<String> mainScreenClassProvider;

  public RefreshDataActivity_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilDirectProvider,
      Provider<String> mainScreenClassProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.fileCacheUtilDirectProvider = fileCacheUtilDirectProvider;
    this.mainScreenClassProvider = mainScreenClassProvider;
  }

  public static MembersInjector<RefreshDataActivity> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilDirectProvider,
      Provider<String> mainScreenClassProvider) {
    return new RefreshDataActivity_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider, fileCacheUtilProvider, fileCacheUtilDirectProvider, mainScreenClassProvider);
  }

  @Override
  public void injectMembers(RefreshDataActivity instance) {
    // Base-class fields are filled first, so the activity's own fields are always assigned after
    // its inherited ones.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    BaseActivity_MembersInjector.injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    // Fills the fileCacheUtil declared on RefreshDataActivity, which is the value
    // getBaseFileCacheUtil returns. It comes from its own get() call, separate from the base-class
    // field above.
    injectFileCacheUtil(instance, fileCacheUtilDirectProvider.get());
    injectMainScreenClass(instance, mainScreenClassProvider.get());
  }

  public static void injectFileCacheUtil(RefreshDataActivity instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  /**
   * The qualifier on this setter matches the one on the activity's field and names which String
   * binding supplies the value.
   */
  @Named("mainScreenClassName")
  public static void injectMainScreenClass(RefreshDataActivity instance,
      String mainScreenClass) {
    instance.mainScreenClass = mainScreenClass;
  }
}
