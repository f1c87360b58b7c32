/*
 * Fills the two LanbedexSharedPreferences fields of a NoteTabFragment. injectMembers reads one
 * value from each provider per call. It writes the base-class field through
 * BaseDetailTabListFragment_MembersInjector before the field declared on NoteTabFragment.
 */
package com.lanbedex.dm.framework.notes;

import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabListFragment_MembersInjector;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Both providers have the same type. The first feeds the BaseDetailTabListFragment field and the
 * second feeds lanbedexSharedPreferences.
 */
public final class NoteTabFragment_MembersInjector implements MembersInjector<NoteTabFragment> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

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
    // Arguments keep constructor order; swapping them still type-checks because both have the same
    // type.
    return new NoteTabFragment_MembersInjector(sharedPreferencesProvider, lanbedexSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(NoteTabFragment instance) {
    // The base field is written first through the base class's own injector; if its provider
    // throws, lanbedexSharedPreferences is left unset.
    BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectLanbedexSharedPreferences(instance, lanbedexSharedPreferencesProvider.get());
  }

  public static void injectLanbedexSharedPreferences(NoteTabFragment instance,
      LanbedexSharedPreferences lanbedexSharedPreferences) {
    // Assigns the value as given, null included, and can be called alone to replace just this
    // field.
    instance.lanbedexSharedPreferences = lanbedexSharedPreferences;
  }
}
