/*
 * Sets the one injected field of AddPersonOverlayFragment, its shared preferences. injectMembers
 * takes a value from the provider and passes it to the static setter, which writes the field
 * directly and can also be called on its own.
 */
package com.lanbedex.dm.framework.personsearch;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddPersonOverlayFragment_MembersInjector implements MembersInjector<AddPersonOverlayFragment> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public AddPersonOverlayFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<AddPersonOverlayFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new AddPersonOverlayFragment_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(AddPersonOverlayFragment instance) {
    // A fresh get() runs on every injection, so the provider's scope decides whether fragments
    // share one preferences object.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(AddPersonOverlayFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
