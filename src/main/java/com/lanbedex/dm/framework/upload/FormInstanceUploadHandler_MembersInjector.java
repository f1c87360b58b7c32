/*
 * Dagger members injector for FormInstanceUploadHandler. It keeps one Provider for each of the
 * handler's two @Inject fields. On injectMembers it fetches a value from each provider and assigns
 * it directly, serverRequestUtil first and then sharedPreferences. The static inject methods set
 * one field at a time, and create builds an injector exactly as the constructor does.
 */
package com.lanbedex.dm.framework.upload;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormInstanceUploadHandler_MembersInjector implements MembersInjector<FormInstanceUploadHandler> {
  /**
   * Supplies the BaseServerRequestUtil that the form handler's perform methods send requests
   * through.
   */
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public FormInstanceUploadHandler_MembersInjector(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<FormInstanceUploadHandler> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new FormInstanceUploadHandler_MembersInjector(serverRequestUtilProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(FormInstanceUploadHandler instance) {
    // Both providers are asked again on every call, so the objects received follow the providers'
    // own bindings.
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectServerRequestUtil(FormInstanceUploadHandler instance,
      BaseServerRequestUtil serverRequestUtil) {
    // Works only because serverRequestUtil is package-private and this class is in the same
    // package as the handler.
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static void injectSharedPreferences(FormInstanceUploadHandler instance,
      LanbedexSharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
