/*
 * Sets the sharedPreferences field of a DynamicScreenItemRelatableDao under Dagger's
 * MembersInjector contract. create wraps a provider in a new injector. Each injectMembers call
 * takes one value from that provider and passes it to the static injectSharedPreferences, which
 * writes the field directly and can also be called with a value obtained elsewhere.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DynamicScreenItemRelatableDao_MembersInjector implements MembersInjector<DynamicScreenItemRelatableDao> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public DynamicScreenItemRelatableDao_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<DynamicScreenItemRelatableDao> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new DynamicScreenItemRelatableDao_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(DynamicScreenItemRelatableDao instance) {
    // The provider is asked again on every call, so repeated injections get whatever its binding
    // yields each time.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(DynamicScreenItemRelatableDao instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
