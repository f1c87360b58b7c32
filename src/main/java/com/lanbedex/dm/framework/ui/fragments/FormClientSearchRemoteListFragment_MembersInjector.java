/*
 * Fills the injectable fields of FormClientSearchRemoteListFragment from two providers.
 * injectMembers first sets the base list fragment's shared-preferences field, through
 * FormClientSearchListFragment_MembersInjector, and then assigns placementRecordLoader. Every call
 * fetches fresh values with get(), so reuse of the same objects depends on each provider's scope.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.data.PlacementRecordLoader;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Keeps the providers, not their values, so each injection resolves them again.
 */
public final class FormClientSearchRemoteListFragment_MembersInjector implements MembersInjector<FormClientSearchRemoteListFragment> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<PlacementRecordLoader> placementRecordLoaderProvider;

  public FormClientSearchRemoteListFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<PlacementRecordLoader> placementRecordLoaderProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.placementRecordLoaderProvider = placementRecordLoaderProvider;
  }

  public static MembersInjector<FormClientSearchRemoteListFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<PlacementRecordLoader> placementRecordLoaderProvider) {
    return new FormClientSearchRemoteListFragment_MembersInjector(sharedPreferencesProvider, placementRecordLoaderProvider);
  }

  @Override
  public void injectMembers(FormClientSearchRemoteListFragment instance) {
    FormClientSearchListFragment_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectPlacementRecordLoader(instance, placementRecordLoaderProvider.get());
  }

  /**
   * Static, so it works without an injector instance. It writes the field directly, which needs
   * placementRecordLoader to be non-private and in this package.
   */
  public static void injectPlacementRecordLoader(FormClientSearchRemoteListFragment instance,
      PlacementRecordLoader placementRecordLoader) {
    instance.placementRecordLoader = placementRecordLoader;
  }
}
