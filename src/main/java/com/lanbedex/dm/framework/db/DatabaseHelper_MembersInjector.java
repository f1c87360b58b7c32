/*
 * Fills DatabaseHelper's three injected fields from providers. injectMembers takes one value from
 * each provider, in the order shared preferences, additions, upload handler group, and assigns
 * each through a static setter that writes the package-private field directly.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

public final class DatabaseHelper_MembersInjector implements MembersInjector<DatabaseHelper> {
  /**
   * Providers are stored rather than values, so each injectMembers call asks them again. Whether
   * that gives a new object depends on how each one is bound.
   */
  private final javax.inject.Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider;

  private final javax.inject.Provider<DatabaseAdditions> databaseAdditionsProvider;

  private final javax.inject.Provider<UploadHandlerGroup> uploadHandlerGroupProvider;

  public DatabaseHelper_MembersInjector(
      javax.inject.Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider,
      javax.inject.Provider<DatabaseAdditions> databaseAdditionsProvider,
      javax.inject.Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
    this.lanbedexSharedPreferencesProvider = lanbedexSharedPreferencesProvider;
    this.databaseAdditionsProvider = databaseAdditionsProvider;
    this.uploadHandlerGroupProvider = uploadHandlerGroupProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<DatabaseHelper> create(
      javax.inject.Provider<LanbedexSharedPreferences> lanbedexSharedPreferencesProvider,
      javax.inject.Provider<DatabaseAdditions> databaseAdditionsProvider,
      javax.inject.Provider<UploadHandlerGroup> uploadHandlerGroupProvider) {
    return new DatabaseHelper_MembersInjector(
        lanbedexSharedPreferencesProvider, databaseAdditionsProvider, uploadHandlerGroupProvider);
  }

  /**
   * Must finish before DatabaseHelper reads these fields. A provider that returns null leaves its
   * field null, and databaseAdditions is the only one of the three that DatabaseHelper checks for
   * null.
   */
  @Override
  public void injectMembers(DatabaseHelper instance) {
    injectLanbedexSharedPreferences(instance, lanbedexSharedPreferencesProvider.get());
    injectDatabaseAdditions(instance, databaseAdditionsProvider.get());
    injectUploadHandlerGroup(instance, uploadHandlerGroupProvider.get());
  }

  /**
   * Static setters let a single field be assigned without going through the providers.
   */
  public static void injectLanbedexSharedPreferences(
      DatabaseHelper instance, LanbedexSharedPreferences lanbedexSharedPreferences) {
    instance.lanbedexSharedPreferences = lanbedexSharedPreferences;
  }

  public static void injectDatabaseAdditions(
      DatabaseHelper instance, DatabaseAdditions databaseAdditions) {
    instance.databaseAdditions = databaseAdditions;
  }

  public static void injectUploadHandlerGroup(
      DatabaseHelper instance, UploadHandlerGroup uploadHandlerGroup) {
    instance.uploadHandlerGroup = uploadHandlerGroup;
  }
}
