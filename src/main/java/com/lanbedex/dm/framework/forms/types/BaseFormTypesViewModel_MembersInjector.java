/*
 * Sets the sharedPreferences field of BaseFormTypesViewModel; the view model requests this in its
 * constructor, before it builds its StarredFormsPreference from that field.
 */
package com.lanbedex.dm.framework.forms.types;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFormTypesViewModel_MembersInjector implements MembersInjector<BaseFormTypesViewModel> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public BaseFormTypesViewModel_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<BaseFormTypesViewModel> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new BaseFormTypesViewModel_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(BaseFormTypesViewModel instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Static so subclass injectors can reuse it; it assigns the package-private field directly, so
   * it must stay in this package.
   */
  public static void injectSharedPreferences(BaseFormTypesViewModel instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
