/*
 * Sets the three injected fields of CitizenDynamicScreenDetailsViewModel from javax.inject
 * providers. The constructor and create only store the providers. injectMembers pulls one value
 * from each provider and writes it through the static inject methods. Those methods can also be
 * called on their own to set a single field.
 */
package com.lanbedex.citizenframeworklib.dynamic;

import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CitizenDynamicScreenDetailsViewModel_MembersInjector implements MembersInjector<CitizenDynamicScreenDetailsViewModel> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  /**
   * Providers are stored, not resolved, so each injectMembers call asks them again; whether that
   * yields a new or shared value depends on each provider.
   */
  public CitizenDynamicScreenDetailsViewModel_MembersInjector(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.citizenDataAccessProvider = citizenDataAccessProvider;
  }

  /**
   * Static equivalent of the constructor.
   */
  public static MembersInjector<CitizenDynamicScreenDetailsViewModel> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<CitizenDataAccess> citizenDataAccessProvider) {
    return new CitizenDynamicScreenDetailsViewModel_MembersInjector(serverRequestUtilProvider, sharedPreferencesProvider, citizenDataAccessProvider);
  }

  /**
   * Calls get once on each provider per instance, in the order request utility, shared
   * preferences, data access.
   */
  @Override
  public void injectMembers(CitizenDynamicScreenDetailsViewModel instance) {
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
  }

  /**
   * Writes the package-private field directly, which works because this class lives in the view
   * model's package.
   */
  public static void injectServerRequestUtil(CitizenDynamicScreenDetailsViewModel instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static void injectSharedPreferences(CitizenDynamicScreenDetailsViewModel instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectCitizenDataAccess(CitizenDynamicScreenDetailsViewModel instance,
      CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }
}
