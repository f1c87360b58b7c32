/*
 * Sets the logoutRequestUtil and redirectAuthConfiguration fields of a LoggedOutActivity from two
 * Dagger providers. injectMembers pulls one value from each provider and hands it to the matching
 * static setter, which writes the activity's field directly. The fields are therefore filled only
 * once something calls injectMembers or the setters.
 */
package com.lanbedex.dm.framework.login;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoggedOutActivity_MembersInjector implements MembersInjector<LoggedOutActivity> {
  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  private final Provider<RedirectAuthConfiguration> redirectAuthConfigurationProvider;

  public LoggedOutActivity_MembersInjector(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<RedirectAuthConfiguration> redirectAuthConfigurationProvider) {
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
    this.redirectAuthConfigurationProvider = redirectAuthConfigurationProvider;
  }

  public static MembersInjector<LoggedOutActivity> create(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider,
      Provider<RedirectAuthConfiguration> redirectAuthConfigurationProvider) {
    return new LoggedOutActivity_MembersInjector(logoutRequestUtilProvider, redirectAuthConfigurationProvider);
  }

  /**
   * The logout request util is set first. Each call asks both providers again, and whether the
   * values are shared depends on how the providers are bound.
   */
  @Override
  public void injectMembers(LoggedOutActivity instance) {
    injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
    injectRedirectAuthConfiguration(instance, redirectAuthConfigurationProvider.get());
  }

  public static void injectLogoutRequestUtil(LoggedOutActivity instance,
      BaseLogoutRequestUtil logoutRequestUtil) {
    instance.logoutRequestUtil = logoutRequestUtil;
  }

  public static void injectRedirectAuthConfiguration(LoggedOutActivity instance,
      RedirectAuthConfiguration redirectAuthConfiguration) {
    instance.redirectAuthConfiguration = redirectAuthConfiguration;
  }
}
