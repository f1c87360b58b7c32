/*
 * Injects the logout request util into a BaseSelfServiceActivity. create wraps a provider, and
 * each injectMembers call takes a value from that provider and assigns the activity's
 * package-private field directly.
 */
package com.lanbedex.citizenframeworklib.base;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSelfServiceActivity_MembersInjector implements MembersInjector<BaseSelfServiceActivity> {
  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  public BaseSelfServiceActivity_MembersInjector(Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider) {
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
  }

  public static MembersInjector<BaseSelfServiceActivity> create(
      Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider) {
    return new BaseSelfServiceActivity_MembersInjector(logoutRequestUtilProvider);
  }

  @Override
  public void injectMembers(BaseSelfServiceActivity instance) {
    // get is called on every injection, so whether activities share one instance depends on the
    // provider's scope.
    injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
  }

  public static void injectLogoutRequestUtil(BaseSelfServiceActivity instance,
      BaseLogoutRequestUtil logoutRequestUtil) {
    instance.logoutRequestUtil = logoutRequestUtil;
  }
}
