/*
 * Fills the injectable fields of FormClientSearchLocalFragment from two providers. injectMembers
 * first sets the shared-preferences field declared on FormClientSearchListFragment, through that
 * class's own injector, and then sets placementRecordLoader directly. get() is called on each
 * provider for every injected instance, so whether two fragments share one object depends on how
 * each provider is scoped.
 */
package com.lanbedex.dm.framework.ui.fragments;

import com.lanbedex.dm.framework.data.PlacementRecordLoader;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Keeps the providers rather than their values, so each injectMembers call resolves them again.
 */
public final class FormClientSearchLocalFragment_MembersInjector implements MembersInjector<FormClientSearchLocalFragment> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<PlacementRecordLoader> placementRecordLoaderProvider;

  public FormClientSearchLocalFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<PlacementRecordLoader> placementRecordLoaderProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.placementRecordLoaderProvider = placementRecordLoaderProvider;
  }

  public static MembersInjector<FormClientSearchLocalFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<PlacementRecordLoader> placementRecordLoaderProvider) {
    return new FormClientSearchLocalFragment_MembersInjector(sharedPreferencesProvider, placementRecordLoaderProvider);
  }

  @Override
  public void injectMembers(FormClientSearchLocalFragment instance) {
    FormClientSearchListFragment_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectPlacementRecordLoader(instance, placementRecordLoaderProvider.get());
  }

  /**
   * Static, so a single field can be set without an injector instance. It assigns the field
   * directly, which needs placementRecordLoader to be non-private and in this package.
   */
  public static void injectPlacementRecordLoader(FormClientSearchLocalFragment instance,
      PlacementRecordLoader placementRecordLoader) {
    instance.placementRecordLoader = placementRecordLoader;
  }
}
