/*
 * Fills the three injected fields of a CitizenDynamicTableViewModel from Dagger providers. A
 * caller builds the injector through the constructor or create, then calls injectMembers once per
 * view model. That method takes one value from each provider and hands it to the matching static
 * setter. Each setter writes straight into a non-private field of the view model. The field names
 * differ from the types: the CitizenDataAccess value lands in dataAccessUtil, and the shared
 * preferences land in sharedPreferences.
 */
package com.lanbedex.citizenframeworklib.dynamic;

import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CitizenDynamicTableViewModel_MembersInjector implements MembersInjector<CitizenDynamicTableViewModel> {
  // Supplies the server request helper on each injection; the provider is not read until
  // injectMembers runs.
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<CitizenDataAccess> dataAccessUtilProvider;

  public CitizenDynamicTableViewModel_MembersInjector(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<CitizenDataAccess> dataAccessUtilProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.dataAccessUtilProvider = dataAccessUtilProvider;
  }

  public static MembersInjector<CitizenDynamicTableViewModel> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<CitizenDataAccess> dataAccessUtilProvider) {
    return new CitizenDynamicTableViewModel_MembersInjector(serverRequestUtilProvider, sharedPreferencesProvider, dataAccessUtilProvider);
  }

  // Assigns the server request helper, then the shared preferences, then data access. The order
  // matters only if a provider depends on an earlier one having been read.
  @Override
  public void injectMembers(CitizenDynamicTableViewModel instance) {
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectDataAccessUtil(instance, dataAccessUtilProvider.get());
  }

  public static void injectServerRequestUtil(CitizenDynamicTableViewModel instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static void injectSharedPreferences(CitizenDynamicTableViewModel instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  // Assigns a CitizenDataAccess to the view model's dataAccessUtil field. The injector's create
  // parameter carries the same name.
  public static void injectDataAccessUtil(CitizenDynamicTableViewModel instance,
      CitizenDataAccess dataAccessUtil) {
    instance.dataAccessUtil = dataAccessUtil;
  }
}
