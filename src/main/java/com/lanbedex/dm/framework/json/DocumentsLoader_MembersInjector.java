/*
 * Fills DocumentsLoader's two injected fields from their providers. injectMembers asks each
 * provider for a value on every call, request utility first and preferences second, and the static
 * inject methods write the package-private fields directly, which is why those fields cannot be
 * private or leave this package.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocumentsLoader_MembersInjector implements MembersInjector<DocumentsLoader> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public DocumentsLoader_MembersInjector(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<DocumentsLoader> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new DocumentsLoader_MembersInjector(
        serverRequestUtilProvider, sharedPreferencesProvider);
  }

  /**
   * Each call takes fresh values from the providers, so whether loaders share one request utility
   * or one preferences object depends on how those providers are bound.
   */
  @Override
  public void injectMembers(DocumentsLoader instance) {
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectServerRequestUtil(DocumentsLoader instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static void injectSharedPreferences(DocumentsLoader instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
