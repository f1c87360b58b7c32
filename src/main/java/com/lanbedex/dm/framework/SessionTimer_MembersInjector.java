/*
 * Fills the two injected fields of a SessionTimer from Dagger providers. injectMembers takes one
 * value from each provider and hands it to the static setters, which assign the package-private
 * fields directly. Each setter can also be called alone to set just one field.
 */
package com.lanbedex.dm.framework;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionTimer_MembersInjector implements MembersInjector<SessionTimer> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  /**
   * Providers are kept instead of values, so lookup happens only when a SessionTimer is injected.
   */
  public SessionTimer_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
  }

  public static MembersInjector<SessionTimer> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider) {
    return new SessionTimer_MembersInjector(sharedPreferencesProvider, logoutRequestUtilProvider);
  }

  @Override
  public void injectMembers(SessionTimer instance) {
    // Every call asks the providers again, so whether the same instance comes back depends on how
    // each provider is scoped.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
  }

  public static void injectSharedPreferences(SessionTimer instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectLogoutRequestUtil(SessionTimer instance,
      BaseLogoutRequestUtil logoutRequestUtil) {
    instance.logoutRequestUtil = logoutRequestUtil;
  }
}
