/*
 * Writes the logout utility into LanbedexExceptionHandler, whose constructor requests injection
 * from the application component before it stores the context and default handler. Only one
 * provider is kept, and it is resolved inside injectMembers rather than when the injector is
 * built.
 */
package com.lanbedex.dm.framework.exception;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector that supplies the logout utility field of LanbedexExceptionHandler.
 */
public final class LanbedexExceptionHandler_MembersInjector implements MembersInjector<LanbedexExceptionHandler> {
  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  public LanbedexExceptionHandler_MembersInjector(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider) {
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
  }

  public static MembersInjector<LanbedexExceptionHandler> create(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider) {
    return new LanbedexExceptionHandler_MembersInjector(logoutRequestUtilProvider);
  }

  @Override
  public void injectMembers(LanbedexExceptionHandler instance) {
    // The handler's uncaughtException calls logoutWithoutMessage on this field for both app-init
    // and other exceptions. Injection therefore has to complete before any uncaught exception can
    // reach the handler.
    injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
  }

  public static void injectLogoutRequestUtil(LanbedexExceptionHandler instance,
      BaseLogoutRequestUtil logoutRequestUtil) {
    instance.logoutRequestUtil = logoutRequestUtil;
  }
}
