/*
 * Dagger MembersInjector that assigns the two @Inject fields of EmergencyCaseDetailsViewModel.
 * Each provider is held from construction. injectMembers calls get on both, the server request
 * util first and then the preferences, and passes each value to a static setter that writes the
 * package-private field directly.
 */
package com.lanbedex.dm.framework.ui.viewmodels;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmergencyCaseDetailsViewModel_MembersInjector implements MembersInjector<EmergencyCaseDetailsViewModel> {
  private final Provider<BaseServerRequestUtil> sharedServerRequestUtilProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public EmergencyCaseDetailsViewModel_MembersInjector(
      Provider<BaseServerRequestUtil> sharedServerRequestUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.sharedServerRequestUtilProvider = sharedServerRequestUtilProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Only wraps the two providers; no value is resolved until injectMembers runs.
   */
  public static MembersInjector<EmergencyCaseDetailsViewModel> create(
      Provider<BaseServerRequestUtil> sharedServerRequestUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new EmergencyCaseDetailsViewModel_MembersInjector(sharedServerRequestUtilProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(EmergencyCaseDetailsViewModel instance) {
    injectSharedServerRequestUtil(instance, sharedServerRequestUtilProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Static, so a single field can be set without a provider; this works because the field is
   * package-private in the same package.
   */
  public static void injectSharedServerRequestUtil(EmergencyCaseDetailsViewModel instance,
      BaseServerRequestUtil sharedServerRequestUtil) {
    instance.sharedServerRequestUtil = sharedServerRequestUtil;
  }

  public static void injectSharedPreferences(EmergencyCaseDetailsViewModel instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
