/*
 * Dagger members injector for EmergencyCaseUploadHandler. It holds one javax.inject Provider for
 * each @Inject field. On injectMembers it asks each provider for a value and writes it straight
 * into the handler's package-private field, serverRequestUtil first and then sharedPreferences.
 * The static inject methods each set a single field without needing an injector object. create is
 * a factory that does the same as calling the constructor with the two providers.
 */
package com.lanbedex.dm.framework.upload;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmergencyCaseUploadHandler_MembersInjector implements MembersInjector<EmergencyCaseUploadHandler> {
  /**
   * Supplies the BaseServerRequestUtil that is written into serverRequestUtil on each injection.
   */
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public EmergencyCaseUploadHandler_MembersInjector(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<EmergencyCaseUploadHandler> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new EmergencyCaseUploadHandler_MembersInjector(serverRequestUtilProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(EmergencyCaseUploadHandler instance) {
    // Each injectMembers call asks both providers again. Whether the handler gets a shared or a
    // new object depends on how the providers are bound.
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectServerRequestUtil(EmergencyCaseUploadHandler instance,
      BaseServerRequestUtil serverRequestUtil) {
    // Direct field assignment works only because the field is package-private and this class is in
    // the same package.
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static void injectSharedPreferences(EmergencyCaseUploadHandler instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
