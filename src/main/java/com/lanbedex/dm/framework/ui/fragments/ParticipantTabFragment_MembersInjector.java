/*
 * Fills the two injected fields of a ParticipantTabFragment, both of type
 * LanbedexSharedPreferences. injectMembers first sends one value to the BaseDetailTabListFragment
 * injector for the superclass field. It then writes the other value into the fragment's own
 * sharedPreferences field through injectSharedPreferences. Each provider is asked once per call.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ParticipantTabFragment_MembersInjector implements MembersInjector<ParticipantTabFragment> {
  // Feeds the superclass field through BaseDetailTabListFragment_MembersInjector, not
  // ParticipantTabFragment's own field.
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  // Feeds ParticipantTabFragment's own sharedPreferences field. It has the same type as the
  // provider above, so the constructor argument order decides the wiring.
  private final Provider<LanbedexSharedPreferences> fragmentSharedPreferencesProvider;

  public ParticipantTabFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<LanbedexSharedPreferences> fragmentSharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.fragmentSharedPreferencesProvider = fragmentSharedPreferencesProvider;
  }

  public static MembersInjector<ParticipantTabFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<LanbedexSharedPreferences> fragmentSharedPreferencesProvider) {
    return new ParticipantTabFragment_MembersInjector(sharedPreferencesProvider, fragmentSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ParticipantTabFragment instance) {
    // The base injector's method of the same name runs first for the superclass field; the local
    // static method then sets the subclass field.
    BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectSharedPreferences(instance, fragmentSharedPreferencesProvider.get());
  }

  // Takes a ParticipantTabFragment and writes the subclass field directly, with no null check.
  public static void injectSharedPreferences(ParticipantTabFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
