/*
 * Dagger members injector for LogoutListener. It stores one provider, and on each injectMembers
 * call it gets a BaseLogoutRequestUtil and assigns it to the listener through the static
 * injectLogoutRequestUtil.
 */
package com.lanbedex.dm.framework.listeners;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogoutListener_MembersInjector implements MembersInjector<LogoutListener> {
  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  public LogoutListener_MembersInjector(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider) {
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
  }

  public static MembersInjector<LogoutListener> create(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider) {
    return new LogoutListener_MembersInjector(logoutRequestUtilProvider);
  }

  @Override
  public void injectMembers(LogoutListener instance) {
    injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
  }

  public static void injectLogoutRequestUtil(LogoutListener instance,
      BaseLogoutRequestUtil logoutRequestUtil) {
    // Assigns the field directly, so LogoutListener's field cannot be private.
    instance.logoutRequestUtil = logoutRequestUtil;
  }
}
