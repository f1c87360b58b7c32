/*
 * Sets the two injected fields of a MediaFileFlagUploadHandler from Dagger providers.
 * injectMembers asks each provider for a value and assigns it directly to the handler's
 * package-visible field, sharedPreferences first and serverRequestUtil second.
 */
package com.lanbedex.dm.framework.upload;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaFileFlagUploadHandler_MembersInjector implements MembersInjector<MediaFileFlagUploadHandler> {
  /**
   * Providers are queried on every injectMembers call, so each injection receives whatever
   * instance the provider returns at that moment.
   */
  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  public MediaFileFlagUploadHandler_MembersInjector(Provider<LanbedexSharedPreferences> sharedPreferencesProvider, Provider<BaseServerRequestUtil> serverRequestUtilProvider) {  
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.serverRequestUtilProvider = serverRequestUtilProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<MediaFileFlagUploadHandler> create(Provider<LanbedexSharedPreferences> sharedPreferencesProvider, Provider<BaseServerRequestUtil> serverRequestUtilProvider) {  
      return new MediaFileFlagUploadHandler_MembersInjector(sharedPreferencesProvider, serverRequestUtilProvider);
  }

  @Override
  public void injectMembers(MediaFileFlagUploadHandler instance) {  
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
  }

  /**
   * Direct assignment with no null check; these static setters let a caller set one field without
   * running the full injector.
   */
  public static void injectSharedPreferences(MediaFileFlagUploadHandler instance, LanbedexSharedPreferences sharedPreferences) {    instance.sharedPreferences = sharedPreferences;  }

  public static void injectServerRequestUtil(MediaFileFlagUploadHandler instance, BaseServerRequestUtil serverRequestUtil) {    instance.serverRequestUtil = serverRequestUtil;  }
}
