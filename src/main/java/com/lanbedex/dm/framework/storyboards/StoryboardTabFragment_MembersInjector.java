/*
 * Injects two preference dependencies into StoryboardTabFragment, one through its base list
 * fragment's setter and one through its own.
 */
package com.lanbedex.dm.framework.storyboards;

import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabListFragment_MembersInjector;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoryboardTabFragment_MembersInjector implements MembersInjector<StoryboardTabFragment> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<LanbedexSharedPreferences> storyboardSharedPreferencesProvider;

  public StoryboardTabFragment_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<LanbedexSharedPreferences> storyboardSharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.storyboardSharedPreferencesProvider = storyboardSharedPreferencesProvider;
  }

  public static MembersInjector<StoryboardTabFragment> create(Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<LanbedexSharedPreferences> storyboardSharedPreferencesProvider) {
    return new StoryboardTabFragment_MembersInjector(sharedPreferencesProvider, storyboardSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(StoryboardTabFragment instance) {
    // The base class setter runs first and this class's setter second. Each draws from a separate
    // provider, so the two fields can receive differently bound preference objects.
    BaseDetailTabListFragment_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectSharedPreferences(instance, storyboardSharedPreferencesProvider.get());
  }

  /**
   * Assigns the field as seen through StoryboardTabFragment, which is the one fed by the second
   * provider.
   */
  public static void injectSharedPreferences(StoryboardTabFragment instance, LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
