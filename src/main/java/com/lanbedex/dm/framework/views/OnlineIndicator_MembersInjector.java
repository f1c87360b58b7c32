/*
 * Fills the sharedPreferences field of an OnlineIndicator. injectMembers pulls a value from the
 * provider on each call and passes it to the static injectSharedPreferences, which assigns the
 * field directly, so that method can also be called without a provider.
 */
package com.lanbedex.dm.framework.views;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnlineIndicator_MembersInjector implements MembersInjector<OnlineIndicator> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public OnlineIndicator_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<OnlineIndicator> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new OnlineIndicator_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(OnlineIndicator instance) {
    // The provider is asked again on every injection; whether each call returns the same instance
    // depends on its binding.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(
      OnlineIndicator instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
