/*
 * Sets the sharedPreferences field of an already-built DesigneeListViewModel, following Dagger's
 * MembersInjector contract. injectMembers takes a value from the provider and passes it to the
 * static injectSharedPreferences, which assigns the field directly, so that field cannot be
 * private.
 */
package com.lanbedex.dm.framework.designee;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DesigneeListViewModel_MembersInjector implements MembersInjector<DesigneeListViewModel> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public DesigneeListViewModel_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<DesigneeListViewModel> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new DesigneeListViewModel_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(DesigneeListViewModel instance) {
    // The provider is asked again on every call, so one injector can hand out different instances
    // unless the binding is scoped.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(DesigneeListViewModel instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
