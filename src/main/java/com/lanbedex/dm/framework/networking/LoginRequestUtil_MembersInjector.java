/*
 * Fills the four injectable fields of a LoginRequestUtil (base server request helper, shared
 * preferences wrapper, analytics tracker and login operation logger) from providers handed in at
 * construction. injectMembers asks each provider for a value in a fixed order and passes it to a
 * static setter, which assigns the matching package-visible field directly. The static setters can
 * also be called alone to set a single field. The injector holds no state besides the providers,
 * so one instance can serve any number of LoginRequestUtil objects.
 */
package com.lanbedex.dm.framework.networking;

import com.lanbedex.dm.framework.login.LoginOperationLogger;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginRequestUtil_MembersInjector implements MembersInjector<LoginRequestUtil> {
  private final Provider<BaseServerRequestUtil> baseServerRequestUtilProvider;

  private final Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<LoginOperationLogger> loginOperationLoggerProvider;

  public LoginRequestUtil_MembersInjector(
      Provider<BaseServerRequestUtil> baseServerRequestUtilProvider,
      Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<LoginOperationLogger> loginOperationLoggerProvider) {
    this.baseServerRequestUtilProvider = baseServerRequestUtilProvider;
    this.lanbedexSharedPreferencesProvider = lanbedexSharedPreferencesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.loginOperationLoggerProvider = loginOperationLoggerProvider;
  }

  /**
   * Static factory with the same effect as the constructor; it returns the injector typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<LoginRequestUtil> create(
      Provider<BaseServerRequestUtil> baseServerRequestUtilProvider,
      Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<LoginOperationLogger> loginOperationLoggerProvider) {
    return new LoginRequestUtil_MembersInjector(baseServerRequestUtilProvider, lanbedexSharedPreferencesProvider, analyticsTrackerProvider, loginOperationLoggerProvider);
  }

  @Override
  public void injectMembers(LoginRequestUtil instance) {
    // Each call asks every provider again, so whether two instances get the same object depends on
    // the provider, not on this class; fields are filled in declaration order and no value is
    // checked for null.
    injectBaseServerRequestUtil(instance, baseServerRequestUtilProvider.get());
    injectLanbedexSharedPreferences(instance, lanbedexSharedPreferencesProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectLoginOperationLogger(instance, loginOperationLoggerProvider.get());
  }

  public static void injectBaseServerRequestUtil(LoginRequestUtil instance,
      BaseServerRequestUtil baseServerRequestUtil) {
    // Plain field assignment: a later call overwrites an earlier value and a null argument is
    // stored as is.
    instance.baseServerRequestUtil = baseServerRequestUtil;
  }

  public static void injectLanbedexSharedPreferences(LoginRequestUtil instance,
      LanbedexSharedPreferences lanbedexSharedPreferences) {
    instance.lanbedexSharedPreferences = lanbedexSharedPreferences;
  }

  public static void injectAnalyticsTracker(LoginRequestUtil instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectLoginOperationLogger(LoginRequestUtil instance,
      LoginOperationLogger loginOperationLogger) {
    instance.loginOperationLogger = loginOperationLogger;
  }
}
