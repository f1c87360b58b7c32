/*
 * Sets the sharedPreferences field of BaseFormTypesContainerFragment from a Dagger provider,
 * calling the provider's get once on every injectMembers call.
 */
package com.lanbedex.dm.framework.forms.types;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFormTypesContainerFragment_MembersInjector implements MembersInjector<BaseFormTypesContainerFragment> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public BaseFormTypesContainerFragment_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<BaseFormTypesContainerFragment> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new BaseFormTypesContainerFragment_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(BaseFormTypesContainerFragment instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Static so injectors of subclasses can fill this inherited field; it assigns the field
   * directly, so the field must be visible from this package.
   */
  public static void injectSharedPreferences(BaseFormTypesContainerFragment instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
