/*
 * Sets the data access and shared preferences fields of a DynamicTableLoader through Dagger's
 * MembersInjector contract. The loader's constructor triggers this injection. injectMembers reads
 * both providers, data access first, and hands the values to static setters that write the
 * loader's non-private fields. Either setter can also be called on its own, without an injector
 * instance.
 */
package com.lanbedex.citizenframeworklib.dynamic;

import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DynamicTableLoader_MembersInjector implements MembersInjector<DynamicTableLoader> {
  private final Provider<CitizenDataAccess> citizenDataAccessProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public DynamicTableLoader_MembersInjector(
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.citizenDataAccessProvider = citizenDataAccessProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<DynamicTableLoader> create(
      Provider<CitizenDataAccess> citizenDataAccessProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new DynamicTableLoader_MembersInjector(citizenDataAccessProvider, sharedPreferencesProvider);
  }

  // Both fields are set in one call, so the loader's callback can use citizenDataAccess right
  // after construction.
  @Override
  public void injectMembers(DynamicTableLoader instance) {
    injectCitizenDataAccess(instance, citizenDataAccessProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectCitizenDataAccess(DynamicTableLoader instance,
      CitizenDataAccess citizenDataAccess) {
    instance.citizenDataAccess = citizenDataAccess;
  }

  // Writes the loader's sharedPreferences field with the given instance. The argument is stored as
  // is.
  public static void injectSharedPreferences(DynamicTableLoader instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
