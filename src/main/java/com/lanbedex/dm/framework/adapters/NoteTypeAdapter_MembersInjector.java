/*
 * Gives a NoteTypeAdapter its shared-preferences field. injectMembers takes one value from the
 * stored Provider on each call and passes it to the static injectSharedPreferences. That method
 * assigns the field directly, so the field must stay non-private and visible to this package.
 */
package com.lanbedex.dm.framework.adapters;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoteTypeAdapter_MembersInjector implements MembersInjector<NoteTypeAdapter> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public NoteTypeAdapter_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<NoteTypeAdapter> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new NoteTypeAdapter_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(NoteTypeAdapter instance) {
    // get() is called once per injection. Whether each injected adapter gets the same preferences
    // object depends on how the provider is bound.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(NoteTypeAdapter instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
