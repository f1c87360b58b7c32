/*
 * Injects four dependencies into an InvestigationLoader: the shared preferences, the server
 * request helper, the file cache helper and the form help preference. Each is held as a
 * javax.inject Provider and is only fetched when injectMembers runs. That method asks each
 * provider for a value and writes it straight into the loader's field through a matching static
 * helper. The loader's fields are assigned directly, so they must stay visible to this package.
 * The injector keeps no state besides the four providers, so one instance can inject any number of
 * loaders.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.raltalor.collect.android.logic.FormHelpPreference;

public final class InvestigationLoader_MembersInjector implements MembersInjector<InvestigationLoader> {
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<BaseFileCacheUtil> fileCacheUtilProvider;

  private final Provider<FormHelpPreference> formHelpPreferenceProvider;

  public InvestigationLoader_MembersInjector(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<FormHelpPreference> formHelpPreferenceProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.fileCacheUtilProvider = fileCacheUtilProvider;
    this.formHelpPreferenceProvider = formHelpPreferenceProvider;
  }

  /**
   * Static factory that does the same as the constructor and returns the injector typed as the
   * Dagger MembersInjector interface.
   */
  public static MembersInjector<InvestigationLoader> create(
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider,
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<BaseFileCacheUtil> fileCacheUtilProvider,
      Provider<FormHelpPreference> formHelpPreferenceProvider) {
    return new InvestigationLoader_MembersInjector(sharedPreferencesProvider,
        serverRequestUtilProvider, fileCacheUtilProvider, formHelpPreferenceProvider);
  }

  /**
   * Calls get() on every provider each time it runs, so whether two loaders share an instance
   * depends on how each provider was bound. The order is fixed, but the four assignments do not
   * depend on one another.
   */
  @Override
  public void injectMembers(InvestigationLoader instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectFileCacheUtil(instance, fileCacheUtilProvider.get());
    injectFormHelpPreference(instance, formHelpPreferenceProvider.get());
  }

  /**
   * The static setters let a caller assign one field with a value it already has, without going
   * through a provider.
   */
  public static void injectSharedPreferences(InvestigationLoader instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectServerRequestUtil(InvestigationLoader instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static void injectFileCacheUtil(InvestigationLoader instance,
      BaseFileCacheUtil fileCacheUtil) {
    instance.fileCacheUtil = fileCacheUtil;
  }

  public static void injectFormHelpPreference(InvestigationLoader instance,
      FormHelpPreference formHelpPreference) {
    instance.formHelpPreference = formHelpPreference;
  }
}
