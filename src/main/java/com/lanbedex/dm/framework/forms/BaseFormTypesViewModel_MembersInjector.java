/*
 * Fills the package-private sharedPreferences field of a BaseFormTypesViewModel. injectMembers
 * asks the provider for a value on each call and hands it to the static injectSharedPreferences,
 * which writes the field directly.
 */
package com.lanbedex.dm.framework.forms;

import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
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
    // This must run before the view model's constructor reads sharedPreferences.getUsername(), or
    // that read fails.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  @InjectedFieldSignature("com.lanbedex.dm.framework.forms.BaseFormTypesViewModel.sharedPreferences")
  public static void injectSharedPreferences(BaseFormTypesViewModel instance,
      LanbedexSharedPreferences sharedPreferences) {
    // A direct field write works only because this class shares the field's package.
    instance.sharedPreferences = sharedPreferences;
  }
}
