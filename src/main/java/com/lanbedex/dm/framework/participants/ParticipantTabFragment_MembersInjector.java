/*
 * Fills both LanbedexSharedPreferences fields of a ParticipantTabFragment. injectMembers takes one
 * value from each provider per call. It writes the base-class field through
 * BaseDetailTabListFragment_MembersInjector, then the fragment's own sharedPreferences field.
 */
package com.lanbedex.dm.framework.participants;

import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabListFragment_MembersInjector;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParticipantTabFragment_MembersInjector implements MembersInjector<ParticipantTabFragment> {
  private final Provider<LanbedexSharedPreferences> baseSharedPreferencesProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public ParticipantTabFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> baseSharedPreferencesProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ParticipantTabFragment> create(
      Provider<LanbedexSharedPreferences> baseSharedPreferencesProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    // Both providers have the same type, so swapping the arguments compiles but fills the wrong
    // fields.
    return new ParticipantTabFragment_MembersInjector(baseSharedPreferencesProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ParticipantTabFragment instance) {
    // The base field is written first; a throwing provider leaves the fragment's own field unset.
    BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, baseSharedPreferencesProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(ParticipantTabFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    // Sets only the field declared on ParticipantTabFragment, which getFABIcon and
    // getFABClickListener read.
    instance.sharedPreferences = sharedPreferences;
  }
}
