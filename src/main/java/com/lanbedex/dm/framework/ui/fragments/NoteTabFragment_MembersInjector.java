/*
 * Fills the two injected fields of a NoteTabFragment, both of type LanbedexSharedPreferences.
 * injectMembers first passes one value to the BaseDetailTabListFragment injector for the
 * superclass field. It then writes the other value into the fragment's lanbedexSharedPreferences
 * field. Each provider is asked once per call.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NoteTabFragment_MembersInjector implements MembersInjector<NoteTabFragment> {
  // Feeds the superclass field through BaseDetailTabListFragment_MembersInjector.
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  // Feeds NoteTabFragment's own lanbedexSharedPreferences field. Its type matches the field above,
  // so constructor argument order decides which field gets which value.
  private final Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider;

  public NoteTabFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.lanbedexSharedPreferencesProvider = lanbedexSharedPreferencesProvider;
  }

  public static MembersInjector<NoteTabFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider) {
    return new NoteTabFragment_MembersInjector(sharedPreferencesProvider, lanbedexSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(NoteTabFragment instance) {
    // The superclass field is set before the subclass field.
    BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectLanbedexSharedPreferences(instance, lanbedexSharedPreferencesProvider.get());
  }

  // Writes the package-visible field directly; it is static so other generated code can call it
  // without an injector instance.
  public static void injectLanbedexSharedPreferences(NoteTabFragment instance,
      LanbedexSharedPreferences lanbedexSharedPreferences) {
    instance.lanbedexSharedPreferences = lanbedexSharedPreferences;
  }
}
