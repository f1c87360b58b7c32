/*
 * Injects a BaseLogoutRequestUtil into an AccountCreatedActivity. The instance method takes one
 * value from the provider and passes it to the static setter. That setter writes the activity's
 * logoutRequestUtil field directly, so the field must stay visible to this package.
 */
package com.lanbedex.citizenframeworklib.createaccount;

import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("PMD.UnusedPrivateField")
public final class AccountCreatedActivity_MembersInjector implements MembersInjector<AccountCreatedActivity> {
  private final Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider;

  public AccountCreatedActivity_MembersInjector(Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider) {
    this.logoutRequestUtilProvider = logoutRequestUtilProvider;
  }

  public static MembersInjector<AccountCreatedActivity> create(Provider<BaseLogoutRequestUtil> logoutRequestUtilProvider) {
    return new AccountCreatedActivity_MembersInjector(logoutRequestUtilProvider);
  }

  @Override
  public void injectMembers(AccountCreatedActivity instance) {
    // Each injection calls get() once, and whatever the provider returns is what the activity
    // keeps.
    injectLogoutRequestUtil(instance, logoutRequestUtilProvider.get());
  }

  @SuppressWarnings("PMD.UnusedPrivateField")
  public static void injectLogoutRequestUtil(AccountCreatedActivity instance,
      BaseLogoutRequestUtil logoutRequestUtil) {
    instance.logoutRequestUtil = logoutRequestUtil;
  }
}
