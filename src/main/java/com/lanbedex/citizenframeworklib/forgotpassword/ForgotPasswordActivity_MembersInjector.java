/*
 * Implements dependency injection for ForgotPasswordActivity. It assigns one
 * BaseLogoutRequestUtil, taken from a Provider, to the activity's logoutRequestUtil field. The
 * activity is built outside this class, so the field is set after construction. injectMembers and
 * the static helper both write that same field.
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
public final class ForgotPasswordActivity_MembersInjector implements MembersInjector<ForgotPasswordActivity> {
  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  public ForgotPasswordActivity_MembersInjector(Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider) {
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
  }

  public static MembersInjector<ForgotPasswordActivity> create(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider) {
    return new ForgotPasswordActivity_MembersInjector(logoutRequestUtilProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordActivity instance) {
    // The provider is asked again on every injectMembers call. Whether that returns a shared or a
    // new instance depends on how the provider was bound.
    injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
  }

  public static void injectLogoutRequestUtil(ForgotPasswordActivity instance,
      BaseLogoutRequestUtil logoutRequestUtil) {
    // A direct field write like this compiles only because logoutRequestUtil is not private and
    // both classes share this package.
    instance.logoutRequestUtil = logoutRequestUtil;
  }
}
