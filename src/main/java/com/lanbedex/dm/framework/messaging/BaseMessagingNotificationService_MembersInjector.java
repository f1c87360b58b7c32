/*
 * Puts a LanbedexSharedPreferences instance from a Dagger provider into
 * BaseMessagingNotificationService's sharedPreferences field. create and the constructor only
 * store the provider. injectMembers reads it through the static setter, which can also be called
 * alone.
 */
package com.lanbedex.dm.framework.messaging;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMessagingNotificationService_MembersInjector implements MembersInjector<BaseMessagingNotificationService> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public BaseMessagingNotificationService_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<BaseMessagingNotificationService> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new BaseMessagingNotificationService_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(BaseMessagingNotificationService instance) {
    // The provider is asked on every call, so injecting the same service twice can replace its
    // preferences instance.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(BaseMessagingNotificationService instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
