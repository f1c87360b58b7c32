/*
 * Dagger members injector that supplies the logout utility for BaseExceptionHandler, whose
 * constructor asks the application component to inject the handler itself. injectMembers reads the
 * provider once and assigns the value through injectLogoutRequestUtil.
 */
package com.lanbedex.dm.framework.exception;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseExceptionHandler_MembersInjector implements MembersInjector<BaseExceptionHandler> {
  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  public BaseExceptionHandler_MembersInjector(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider) {
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
  }

  public static MembersInjector<BaseExceptionHandler> create(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider) {
    return new BaseExceptionHandler_MembersInjector(logoutRequestUtilProvider);
  }

  @Override
  public void injectMembers(BaseExceptionHandler instance) {
    // This must finish before uncaughtException runs, since that method calls logoutWithoutMessage
    // on the field without a null check.
    injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
  }

  public static void injectLogoutRequestUtil(BaseExceptionHandler instance,
      BaseLogoutRequestUtil logoutRequestUtil) {
    instance.logoutRequestUtil = logoutRequestUtil;
  }
}
