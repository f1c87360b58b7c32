/*
 * Supplies a VisitAddAddressFragment with its LanbedexSharedPreferences through Dagger's
 * MembersInjector contract. The Provider is kept from construction and read on every injectMembers
 * call, and the result is written straight into the fragment's sharedPreferences field.
 */
package com.lanbedex.dm.framework.visit;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VisitAddAddressFragment_MembersInjector implements MembersInjector<VisitAddAddressFragment> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public VisitAddAddressFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<VisitAddAddressFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new VisitAddAddressFragment_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(VisitAddAddressFragment instance) {
    // A fresh get() per call means the instance received depends on the Provider's scope.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(VisitAddAddressFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
