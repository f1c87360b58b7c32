/*
 * Sets the serverRequestUtil and sharedPreferences fields on a BaseAttachmentsViewModel. The
 * constructor of BaseAttachmentsViewModel asks the application component to inject it, which ends
 * here, so both fields are set during the base constructor, before any subclass constructor body
 * runs. Typed to the abstract base, it accepts any subclass instance.
 */
package com.lanbedex.dm.framework.attachments;

import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseAttachmentsViewModel_MembersInjector
    implements MembersInjector<BaseAttachmentsViewModel> {
  private final Provider<BaseServerRequestUtil> serverRequestUtilProvider;

  private final Provider<LanbedexSharedPreferences> sharedPreferencesProvider;

  public BaseAttachmentsViewModel_MembersInjector(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    this.serverRequestUtilProvider = serverRequestUtilProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<BaseAttachmentsViewModel> create(
      Provider<BaseServerRequestUtil> serverRequestUtilProvider,
      Provider<LanbedexSharedPreferences> sharedPreferencesProvider) {
    return new BaseAttachmentsViewModel_MembersInjector(serverRequestUtilProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(BaseAttachmentsViewModel instance) {
    // Request utility first, then preferences, each taken fresh from its provider.
    injectServerRequestUtil(instance, serverRequestUtilProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectServerRequestUtil(BaseAttachmentsViewModel instance,
      BaseServerRequestUtil serverRequestUtil) {
    instance.serverRequestUtil = serverRequestUtil;
  }

  public static void injectSharedPreferences(BaseAttachmentsViewModel instance,
      LanbedexSharedPreferences sharedPreferences) {
    // Direct field write, which is why the field cannot be private.
    instance.sharedPreferences = sharedPreferences;
  }
}
