/*
 * Fills the two @Inject fields of a CaseSummary from providers. injectMembers asks each provider
 * for a value at call time and assigns it straight to the field, so those fields must stay
 * non-private and in this package. The static inject methods let one field be set from an existing
 * value without going through a provider.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

public final class CaseSummary_MembersInjector implements MembersInjector<CaseSummary> {
  private final javax.inject.Provider<BaseFileCacheUtil> fileCacheUtilProvider;
  private final javax.inject.Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public CaseSummary_MembersInjector(
      javax.inject.Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      javax.inject.Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<CaseSummary> create(
      javax.inject.Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      javax.inject.Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new CaseSummary_MembersInjector(fileCacheUtilProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(CaseSummary instance) {
    // Every call takes fresh values from the providers; whether two summaries end up with the same
    // instances depends on how each provider is scoped.
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectFileCacheUtil(CaseSummary instance, BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectSharedPreferences(CaseSummary instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
