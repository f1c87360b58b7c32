/*
 * Sets the shared-preferences field on an AddressPredictionAdapter from a Provider. injectMembers
 * asks the provider for a value on each call and passes it to the static setter, which writes the
 * package-private field directly.
 */
package com.lanbedex.dm.framework.adapters;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressPredictionAdapter_MembersInjector
    implements MembersInjector<AddressPredictionAdapter> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public AddressPredictionAdapter_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<AddressPredictionAdapter> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new AddressPredictionAdapter_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(AddressPredictionAdapter instance) {
    // The adapter's constructor reads this field right after its component inject call, so the
    // field must already be set when that call returns.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(
      AddressPredictionAdapter instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
