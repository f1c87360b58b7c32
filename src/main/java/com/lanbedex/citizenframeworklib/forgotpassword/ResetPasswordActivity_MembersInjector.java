/*
 * Sets the logoutRequestUtil field on ResetPasswordActivity from an injected Provider, in the same
 * way as the forgot-password injector. Callers can use create plus injectMembers, or call the
 * static injectLogoutRequestUtil with an instance they already have.
 */
package com.lanbedex.citizenframeworklib.forgotpassword;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ResetPasswordActivity_MembersInjector implements MembersInjector<ResetPasswordActivity> {
  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  public ResetPasswordActivity_MembersInjector(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider) {
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
  }

  public static MembersInjector<ResetPasswordActivity> create(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider) {
    return new ResetPasswordActivity_MembersInjector(logoutRequestUtilProvider);
  }

  @Override
  public void injectMembers(ResetPasswordActivity instance) {
    // get() runs once per injected activity, so injecting two activities makes two provider
    // lookups.
    injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
  }

  public static void injectLogoutRequestUtil(ResetPasswordActivity instance,
      BaseLogoutRequestUtil logoutRequestUtil) {
    // The target field must stay non-private, or this assignment from the same package will not
    // compile.
    instance.logoutRequestUtil = logoutRequestUtil;
  }
}
